/*
 * Runs the login screen: a looping background video behind phone and password fields, a
 * first-launch consent dialog, and a login button that posts the credentials and then picks the
 * next screen. initView binds the views, reads the "flag" extra into loginFlag, sets up the video
 * listeners, then calls init and checkFirst. The handler hand takes messages with what 200 and
 * branches on arg1: 1 for a login result, 2 for a video address, 3 for a store list. Requests
 * built here set arg1 2 or 3 and pass hand as their handler. The login button goes through
 * HttpHelper instead, and its callback writes the same session preferences as the arg1 1 branch.
 */
package activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.LoginInfo;
import bean.NetStrInfo;
import bean.StoreInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newutils.SpUtil;

import okhttp3.FormBody;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.JSONUtils;
import utils.ShareUtils;

import view.CustomVideoView;
import view.RoundImageView;
import view.SuperDialog;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private CustomVideoView login_video;//视频控件
    private EditText login_phoneEdt, login_passwordEdt;//账号EditText，密码EditText
    private RelativeLayout login_seeRel;//显示密码
    private ImageView login_seeImg;//显示密码图片
    private Button login_forgetBtn;//忘记密码
    private Button login_Btn, login_newBtn;//登录，注册
    private TextView login_line1, login_line2, login_err;//EditText下面的线，错误提示
    private RoundImageView img;
    private ShareUtils share;
    /**
     * Tracks whether the password is shown as plain text. onClick flips it together with the
     * transformation method and the eye icon, so the three stay in step.
     */
    private boolean flag = false;
    /**
     * Set only in onFocusChange, when the password field gains focus. The login button does
     * nothing while it is false. Example: typing a phone number and then tapping the password
     * field sets it to true; clearing the phone number afterwards leaves it true until the
     * password field gains focus again.
     */
    private boolean btnFlag = false;
    private String loginFlag = null;//判断是从那里跳转来的登录页面
    private IsNetUtils netUtils;
    /**
     * Held as a field so the button listeners in checkFirst can dismiss it. It stays null when
     * consent was already saved.
     */
    private SuperDialog firstDialog;
    /**
     * Passed as the handler of every NetStrInfo request built in this class, so results of the
     * pool requests arrive here.
     */
    BaseHandler hand = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message without a result object is dropped before any branch, so no list below is
            // read from a null object.
            if (msg.obj == null)
                return;
            // Only what 200 is handled; any other value passes through the switch with no effect.
            switch (msg.what) {
                case 200:
                    if (msg.arg1 == 1) {
                        List<LoginInfo> logList = new ArrayList<>();
                        logList = (List<LoginInfo>) msg.obj;
                        // Only the first LoginInfo is read. A sucess of "1" stores the session,
                        // "0" shows the error label and clears the password, and any other value
                        // leaves the screen unchanged.
                        if (logList.get(0).sucess.equals("1")) {
                            share.writeXML("userId", logList.get(0).userId);
                            share.writeXML("name", logList.get(0).name);
                            share.writeXML("headImg", logList.get(0).headImg);
                            share.writeXML("passport", logList.get(0).passport);
                            share.writeXML("kf_yu", logList.get(0).kf_yu);
                            share.writeXML("VIP", logList.get(0).VIP + "");
                            // Expiry stored as now plus 604800000 ms, which is 7 × 24 × 60 × 60 ×
                            // 1000, that is seven days ahead.
                            share.writeXML("Time", (System.currentTimeMillis() + 604800000) + "");
                            share.writeXML("token", logList.get(0).token);
                            share.writeXML("dailijibie", logList.get(0).dailijibie + "");
                            share.writeXML("oldVip", logList.get(0).oldVip + "");
                            share.writeXML("isInShop", logList.get(0).isInShop + "");
                            SpUtil.saveData(LoginActivity.this, "islogin", true);

                            // After the session is saved, a store-list request is posted with arg1
                            // 3, the value the store-list branch below handles.
                            NetStrInfo n = new NetStrInfo();
                            n.arg1 = 3;
                            n.ctx = LoginActivity.this;
                            n.GetPramase = HttpModel.GetPramas(LoginActivity.this);

                            n.hand = hand;
                            n.interfaceStr = HttpModel.login_passportUrl;
                            n.netFlag = 2;
                            MyApplication Global = (MyApplication) getApplicationContext();
                            Global.pool.execute(new HttpThread(n));

                            // The screen is finished right after posting, so the arg1 3 branch
                            // runs after finish() has already been called here.
                            LoginActivity.this.finish();
                        } else if (logList.get(0).sucess.equals("0")) {
                            login_err.setVisibility(View.VISIBLE);
                            login_passwordEdt.setText("");
                        }
                    } else if (msg.arg1 == 2) {
                        List<String> videoList = new ArrayList<>();
                        videoList = (List<String>) msg.obj;
                        // The first item is a status and the second an address. Only status "0"
                        // with a non-empty address plays the remote video. For example ["0", ""]
                        // or ["1", anything] falls back to the bundled raw video_one.
                        if (videoList.get(0).equals("0")) {
                            if (!videoList.get(1).equals("")) {
                                login_video.setVideoURI(Uri.parse(videoList.get(1)));
                            } else {
                                login_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_one));
                            }
                        } else {
                            login_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_one));
                        }
                    } else if (msg.arg1 == 3) {
                        List<StoreInfo> sh = (List<StoreInfo>) msg.obj;
                        // A non-zero err leaves everything as it is. With err 0, more than one
                        // store opens StoreActivity so one can be chosen, and zero or one store
                        // routes by loginFlag.
                        if (sh.get(0).err == 0) {

                            if (sh.get(0).list.size() > 1) {
                                Intent intent = new Intent(LoginActivity.this, StoreActivity.class);
                                startActivity(intent);

                            } else {
                                // When loginFlag is null, or matches neither "1" nor "first", no
                                // activity is started and the screen only finishes.
                                if (loginFlag != null) {
                                    if (loginFlag.equals("1")) {
                                        String oldVip = share.readXML("oldVip");
                                        String isInShop = share.readXML("isInShop");
                                        // oldVip above MyApplication.VIP_SOMMEL goes to
                                        // NewMainActivity, whatever isInShop holds.
                                        if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {
                                            Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                            // CLEAR_TASK together with NEW_TASK removes the
                                            // existing task, so Back from the next screen does not
                                            // return to login or earlier screens.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else {
                                            // On the "1" route only isInShop 2 opens MainActivity,
                                            // while the "first" route below uses isInShop 0. For
                                            // example, isInShop 2 opens MainActivity here but
                                            // NewMainActivity on the "first" route.
                                            if (Integer.parseInt(isInShop) == 2) {
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                // MainActivity receives an int extra named "flag"
                                                // set to 1, while this screen reads its own "flag"
                                                // as a String.
                                                intent.putExtra("flag", 1);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                            }
                                        }
                                        LoginActivity.this.finish();
                                    } else if (loginFlag.equals("first")) {
                                        String oldVip = share.readXML("oldVip");
                                        String isInShop = share.readXML("isInShop");
                                        if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {
                                            Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else {
                                            // The "first" route starts activities without the
                                            // clear-task flags, so earlier activities stay on the
                                            // back stack.
                                            if (Integer.parseInt(isInShop) == 0) {
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                intent.putExtra("flag", 1);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                        LoginActivity.this.finish();
                                    }
                                }
                                // Runs for zero or one store, whatever loginFlag holds. The
                                // StoreActivity branch above does not call finish().
                                LoginActivity.this.finish();
                            }
                        }
                    }
                    break;
            }
        }

    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_login);

        login_phoneEdt = (EditText) f(R.id.login_phoneEdt);
        // Both text fields report focus to onFocusChange, which colours the underlines and decides
        // whether the login button works.
        login_phoneEdt.setOnFocusChangeListener(this);

        login_passwordEdt = (EditText) f(R.id.login_passwordEdt);
        login_passwordEdt.setOnFocusChangeListener(this);

        login_seeRel = (RelativeLayout) f(R.id.login_seeRel);
        login_seeRel.setOnClickListener(this);
        login_seeImg = (ImageView) f(R.id.login_seeImg);

        login_forgetBtn = (Button) f(R.id.login_forgetBtn);
        login_forgetBtn.setOnClickListener(this);
        login_Btn = (Button) f(R.id.login_Btn);
        login_Btn.setOnClickListener(this);
        login_newBtn = (Button) f(R.id.login_newBtn);
        login_newBtn.setOnClickListener(this);
        login_line1 = (TextView) f(R.id.login_line1);

        login_line2 = (TextView) f(R.id.login_line2);
        login_err = (TextView) f(R.id.login_err);
        img = (RoundImageView) f(R.id.login_img);
        login_video = (CustomVideoView) f(R.id.login_video);
        share = new ShareUtils(LoginActivity.this);
        netUtils = new IsNetUtils(LoginActivity.this);
        // The "flag" extra records where the login was opened from. It is null when absent, and
        // then the login-button path stores the session and closes the screen.
        loginFlag = getIntent().getStringExtra("flag");

        img.setType(RoundImageView.TYPE_ROUND);
        img.setBorderRadius(10);

        login_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is switched on after playback starts, and the completion listener below
                // also restarts playback.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        login_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                login_video.start();
            }
        });
        // 通过OnErrorListener监听播放发生的错误
        login_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Logs both error codes under an empty tag before retrying.
                Log.e("", "what" + what);
                Log.e("", "extra" + extra);
                // 发生错误重新播放
                login_video.start();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });

        // init runs after the video listeners are set, so a video address applied later plays
        // through them.
        init();


        //首次登录 弹出dialog
        boolean first = (boolean) SpUtil.getSpData(this, "isFirst", false);
        checkFirst(first);
    }

    /**
     * Shows the consent dialog while first is false, that is, until the user confirms once. Cancel
     * dismisses the dialog and finishes the screen without saving anything. Confirm saves isFirst
     * as true, so later launches skip the dialog.
     */
    private void checkFirst(boolean first) {
        if (!first) {
            // 首次登录，提醒用户同意服务协议与隐私政策
            firstDialog = new SuperDialog.Builder(this).create(R.layout.layout_privacy, true, false);
            TextView tv = (TextView) firstDialog.getRootView().findViewById(R.id.common_dialog_message_tv);
            TextView tv_cancel = (TextView) firstDialog.findViewById(R.id.common_dialog_cancel_tv);
            TextView tv_confirm = (TextView) firstDialog.findViewById(R.id.common_dialog_confirm_tv);

            tv_cancel.setOnClickListener(v -> {
                firstDialog.dismiss();
                this.finish();
            });

            tv_confirm.setOnClickListener(v -> {
                firstDialog.dismiss();
                //保存首次安装
                SpUtil.saveData(this, "isFirst", true);
            });

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Html.fromHtml turns the font tags into colour spans, and the fixed offsets below
            // count characters in this converted text, not in the HTML source.
            ssb.append(Html.fromHtml("感谢您选择青竹雅集App!  我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读<font color='#f4420f'>《青竹雅集服务协议》</font>与<font color='#f4420f'>《青竹雅集隐私政策》</font>内的所有条款。"));

            //service agreement
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the agreement page in WebActivity by passing HttpModel.clintService as
                    // the "url" extra.
                    Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                    intent.putExtra("url", HttpModel.clintService);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#f4420f"));
                }
            };
            //privacy policy
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Same as the first span but passes HttpModel.clintPrivacy as the page
                    // address.
                    Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                    intent.putExtra("url", HttpModel.clintPrivacy);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#f4420f"));
                }
            };
            // The spans cover fixed character ranges with the end excluded: 64 to 74 for the
            // agreement link and 75 to 85 for the policy link, ten characters each. Any edit to
            // the text before or inside these ranges must move these numbers, or taps land on the
            // wrong words.
            ssb.setSpan(clickableSpan1, 64, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan2, 75, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what passes taps in the TextView to the ClickableSpans;
            // without it the links do not respond.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(ssb);
            firstDialog.show();
        }
    }

    /**
     * When IsNet reports a connection, posts a video request tagged arg1 2 and leaves the video
     * unset until the handler receives the reply. Otherwise it sets the bundled video at once,
     * without any request.
     */
    private void init() {
        if (netUtils.IsNet()) {
            NetStrInfo n = new NetStrInfo();
            n.arg1 = 2;
            n.ctx = LoginActivity.this;
            n.GetPramase = HttpModel.GetPramas(LoginActivity.this);

            n.hand = hand;
            n.interfaceStr = HttpModel.login_videoUrl;
            n.netFlag = 2;
            MyApplication Global = (MyApplication) getApplicationContext();
            Global.pool.execute(new HttpThread(n));
        } else {
            login_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_one));
        }

        int Version = android.os.Build.VERSION.SDK_INT; //得到当前android手机的版本号
        // setTranslucentStatus is called only on API level 19 and above.
        if (Version >= 19) {
            setTranslucentStatus(true);
        }
    }

    @Override
    public void onClick(View arg0) {
        // The view id selects the action; clicks from any other view do nothing.
        int id = arg0.getId();
        if (id == R.id.login_seeRel) {
            if (flag == false) {
                login_passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                login_seeImg.setImageResource(R.drawable.see_yes);
                flag = true;
            } else {
                login_passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                login_seeImg.setImageResource(R.drawable.see_no);
                flag = false;
            }
        } else if (id == R.id.login_forgetBtn) {
            startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
        } else if (id == R.id.login_Btn) {
            // While btnFlag is false a tap does nothing, and no message is shown.
            if (btnFlag == true) {
                // Phone and password are sent as the form fields passport and password, exactly as
                // typed and without trimming.
                FormBody body = new FormBody.Builder()
                        .add("passport", login_phoneEdt.getText().toString())//
                        .add("password", login_passwordEdt.getText().toString())//
                        .build();
                HttpHelper.getInstents(LoginActivity.this)
                        .post(0x01, body, HttpModel.loginUrl, true)
                        .result(new HttpHelper.HttpListener() {
                            @Override
                            public void Success(String json, int flag) {
                                List<LoginInfo> logList;
                                // A reply ending in ")" is taken to be wrapped in one character
                                // on each side, such as "(…)". Only the first and last characters
                                // are dropped, so the wrapping must be a single character at each
                                // end.
                                if (json.endsWith(")")) {
                                    String str = json.substring(1,
                                            json.length() - 1);
                                    logList = new JSONUtils().BuildList(HttpModel.loginUrl, str);
                                } else {
                                    logList = new JSONUtils().BuildList(HttpModel.loginUrl, json);
                                }
                                // This repeats the handler's arg1 1 branch: the same preferences
                                // are written and the same routing is used. This path does not
                                // send the store-list request.
                                if (logList.get(0).sucess.equals("1")) {
                                    share.writeXML("userId", logList.get(0).userId);
                                    share.writeXML("name", logList.get(0).name);
                                    share.writeXML("headImg", logList.get(0).headImg);
                                    share.writeXML("passport", logList.get(0).passport);
                                    share.writeXML("kf_yu", logList.get(0).kf_yu);
                                    share.writeXML("VIP", logList.get(0).VIP + "");
                                    share.writeXML("Time", (System.currentTimeMillis() + 604800000) + "");
                                    share.writeXML("token", logList.get(0).token);
                                    share.writeXML("dailijibie", logList.get(0).dailijibie + "");
                                    share.writeXML("oldVip", logList.get(0).oldVip + "");
                                    share.writeXML("isInShop", logList.get(0).isInShop + "");
                                    SpUtil.saveData(LoginActivity.this, "islogin", true);
                                    // Unlike the handler path, routing happens right here without
                                    // any store count, so StoreActivity is never opened from this
                                    // callback.
                                    if (loginFlag != null) {
                                        if (loginFlag.equals("1")) {
                                            String oldVip = share.readXML("oldVip");
                                            String isInShop = share.readXML("isInShop");
                                            if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {
                                                Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                            } else {
                                                if (Integer.parseInt(isInShop) == 2) {
                                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.putExtra("flag", 1);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                }
                                            }
                                            LoginActivity.this.finish();
                                        } else if (loginFlag.equals("first")) {
                                            String oldVip = share.readXML("oldVip");
                                            String isInShop = share.readXML("isInShop");
                                            if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {
                                                Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                            } else {
                                                if (Integer.parseInt(isInShop) == 0) {
                                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                    intent.putExtra("flag", 1);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                            LoginActivity.this.finish();
                                        }
                                    }
                                    // Runs after any routing above, so the screen finishes on
                                    // every success reply, even when loginFlag is null.
                                    LoginActivity.this.finish();
                                } else if (logList.get(0).sucess.equals("0")) {

                                    // The error label stays visible until the password field next
                                    // gains focus, which hides it again.
                                    login_err.setVisibility(View.VISIBLE);
                                    login_passwordEdt.setText("");
                                }
                            }

                            @Override
                            public void Error(String error) {
                                // On a failed request the fields keep what was typed, and only the
                                // error text is passed to Toast.
                                Toast(error);
                            }
                        });
            }
        } else if (id == R.id.login_newBtn) {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        }
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // Each field's underline uses add_line while the field has focus and lv_line otherwise.
        if (arg0.getId() == R.id.login_phoneEdt) {
            if (arg1 == true) {
                login_line1.setBackgroundResource(R.drawable.add_line);
            } else {
                login_line1.setBackgroundResource(R.drawable.lv_line);
            }
        } else if (arg0.getId() == R.id.login_passwordEdt) {
            if (arg1 == true) {
                login_line2.setBackgroundResource(R.drawable.add_line);
                login_err.setVisibility(View.GONE);
                // The button state is decided only at this moment, from the length of the phone
                // field. Typing in the phone field afterwards does not change it.
                if (login_phoneEdt.getText().toString().length() > 0) {
                    login_Btn.setBackgroundResource(R.drawable.pmr_btn1);
                    btnFlag = true;
                } else {
                    login_Btn.setBackgroundResource(R.drawable.add_btnimg);
                    btnFlag = false;
                }
            } else {
                login_line2.setBackgroundResource(R.drawable.lv_line);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the base class, so Back behaves as it does in BaseActivity.
        return super.onKeyDown(keyCode, event);
    }
}
