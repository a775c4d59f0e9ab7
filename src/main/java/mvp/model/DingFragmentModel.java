/*
 * Issues one request for a view and hands the raw response string back to it. getPointData records
 * the context and view and starts the request tagged GET_SELLLIST. successString forwards data
 * carrying that tag to the view's getData, and failString shows the message as a short toast.
 */
package mvp.model;

import android.content.Context;
import android.widget.Toast;

import contract.IContract;

import mvp.view.DingFragmentView;

import newbeas.BaseModel;

public class DingFragmentModel extends BaseModel{
    private Context mContext;
    private DingFragmentView mView;
    private static final int GET_SELLLIST = 0x501;
    public void getPointData(Context context, IContract.View view, String api,boolean progress,boolean cache,boolean backMain){
        mContext=context;
        getNotPare(context,api, GET_SELLLIST,progress,cache,backMain);
        mView= (DingFragmentView) view;
    }
    @Override
    public void successString(String data, int requestCode) {
        super.successString(data, requestCode);
        if (requestCode==GET_SELLLIST){
            mView.getData(data);
        }
    }

    @Override
    public void failString(String msg) {
        super.failString(msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
