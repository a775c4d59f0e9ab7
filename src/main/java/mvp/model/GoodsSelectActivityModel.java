/*
 * Requests data tagged GET_HORT_DATA and routes the response string, unchanged, to the view's
 * getHortData. Failures appear as a short toast built from the context stored by getPointData.
 */
package mvp.model;

import android.content.Context;
import android.widget.Toast;

import contract.IContract;

import mvp.view.GoodsSelectActivityView;

import newbeas.BaseModel;

public class GoodsSelectActivityModel extends BaseModel{
    private Context mContext;
    private GoodsSelectActivityView mView;
    private static final int GET_HORT_DATA =0x504 ;
    public void getPointData(Context context, IContract.View view, String api,boolean progress,boolean cache,boolean backMain){
        mContext=context;
        // The view is cast and stored before the request is issued, so passing a view of the wrong
        // type fails here with a ClassCastException and never reaches the callback.
        mView= (GoodsSelectActivityView) view;
        getNotPare(context,api, GET_HORT_DATA,progress,cache,backMain);
    }
    @Override
    public void successString(String data, int requestCode) {
        super.successString(data, requestCode);
        if (requestCode==GET_HORT_DATA){
            mView.getHortData(data);
        }
    }

    @Override
    public void failString(String msg) {
        super.failString(msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
