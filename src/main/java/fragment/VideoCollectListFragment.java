/*
 * Shows the user's collected videos one page at a time from HttpModel.ageVideo_collectList. Page 1
 * is requested in initData, and later pages are requested from the list's load callback.
 * HttpHelper returns each reply through Success or Error on this fragment. Success removes
 * optional wrapping parentheses, parses the JSON with Gson into VideoCollectEntity, appends its
 * info to allList and passes the whole list to the adapter. Tapping a row opens NewVideoActivity
 * for that video's id. The view, presenter and model factories return null.
 */
package fragment;

import activity.NewVideoActivity;

import adapter.VideoCollectAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.VideoCollectEntity;

import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import view.PullableListView;

/**
 * @描述: 视频-我的收藏Fragment
 *
 ****************************************************************/
public class VideoCollectListFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseFragment<M, V, P> implements PullableListView.OnLoadListener,HttpHelper.HttpListener,AdapterView.OnItemClickListener {
    private RelativeLayout mFlagLayout;
    private PullableListView mPullListView;
    /**
     * Page of the latest request. It rises only in onLoad and steps back on Error.
     */
    private int page = 1;
    /**
     * Total page count from the latest successful reply. While it is still 0, onLoad treats the
     * list as finished because 1 >= 0.
     */
    private int mAllPage = 0;
    /**
     * Rows from every page loaded so far. onItemClick indexes into this list by position.
     */
    private List<VideoCollectEntity.InfoBean> allList = new ArrayList<>();
    private VideoCollectAdapter videoCollectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_frag_video;
    }

    @Override
    public void initData() {
        super.initData();
        initView();
        // initView runs first because the load listener and the adapter must exist before the
        // reply arrives.
        HttpHelper.getInstents(getActivity()).get(1, HttpModel.ageVideo_collectList+"?page="+page, false).result(this);
    }

    private void initView() {
        mFlagLayout = (RelativeLayout) getView(R.id.frag_live_rel);
        mPullListView = (PullableListView) getView(R.id.frag_live_lv);
        mPullListView.setOnLoadListener(this);
        mPullListView.setOnItemClickListener(this);
        videoCollectAdapter = new VideoCollectAdapter(getActivity());
        mPullListView.setAdapter(videoCollectAdapter);
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public void onLoad(PullableListView listView) {
        // Example: mAllPage is 3 and page is 3, so no request is sent and load-more is turned off.
        // page never goes past mAllPage.
        if(page >= mAllPage){
            Toast.makeText(getActivity(),"无更多数据",Toast.LENGTH_SHORT).show();
            mPullListView.setNoMore(true);
        }else {
            page++;
            HttpHelper.getInstents(getActivity()).get(1, HttpModel.ageVideo_collectList+"?page="+page, false).result(this);
            // The loading state ends when the reply arrives, in Success or Error.
        }
    }

    @Override
    public void Success(String result, int type) {
        mPullListView.finishLoading();
        // If the body starts with "(" and ends with ")", those two are dropped. For example,
        // "({...})" becomes "{...}".
        if (result.startsWith("(") && result.endsWith(")")){
            setMessage(result.substring(1,result.length()-1));
        }else {
            setMessage(result);
        }
    }

    @Override
    public void Error(String error) {
        mPullListView.finishLoading();
        // page stays at 1 after a failed first request. After a failed request for page 3, page
        // returns to 2, so the next pull asks for page 3 again.
        if (page > 1) {
            page--;
        }
        toase(error,Toast.LENGTH_LONG);
    }

    public void setMessage(String json) {
        VideoCollectEntity videoCollectEntity = new Gson().fromJson(json, VideoCollectEntity.class);
        // err is compared as the string "0", not as a number.
        if (videoCollectEntity.getErr().equals("0")){
            mAllPage = videoCollectEntity.getAllpage();
            // An all-page count of 0 shows the flag layout. This method never hides that layout
            // again.
            if (mAllPage == 0){
                mFlagLayout.setVisibility(View.VISIBLE);
            }
            allList.addAll(videoCollectEntity.getInfo());
            // The adapter gets the whole accumulated list each time, not just the new page.
            videoCollectAdapter.setList(allList);
        }else {
            toase("无更多数据",Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewVideoActivity.class);
        intent.putExtra("videoId", allList.get(position).getId());
        intent.putExtra("searchKey", "");
        // Opened from this list, the player always gets an empty searchKey and isFollow 1.
        intent.putExtra("isFollow", 1);
        getActivity().startActivity(intent);
    }
}
