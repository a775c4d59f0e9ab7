/*
 * Shows the page from the "url" extra in an in-app WebView with JavaScript on, titled by the
 * "from" extra. Values 1 to 4 pick one of four fixed titles; any other value, including the
 * default 0, keeps the layout's title.
 */
package activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;

/**
 *
 * @Title: QuestionActivity.java
 * @Description: 问题界面
 */
public class QuestionActivity extends BaseActivity {
    private WebView web;
    private String url;
    private int from; // 1:常见问题；2：会员指南；3：申请代理；4：查看证书
    private TextView question_title;// 标题

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_question);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            from = getIntent().getIntExtra("from", 0);
        }
        web = (WebView) f(R.id.question_web);
        question_title = (TextView) f(R.id.question_title);

        if (from == 1) {
            question_title.setText("常见问题");
        } else if (from == 2) {
            question_title.setText("会员指南");
        } else if (from == 3) {
            question_title.setText("申请代理");
        } else if (from == 4) {
            question_title.setText("查看证书");
        }

        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link here and returning true keeps every followed link inside this
                // WebView rather than opening another app.
                view.loadUrl(url);

                return true;
            }
        });
        // If the intent carried no url extra, url is null here.
        web.loadUrl(url);

        findViewById(R.id.question_backRel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
