/*
 * Loads one data set through getString under GET_ACTIVITY_DATA and passes the response string to
 * the view's backData. mView is set only by getActivityData, and successString relies on it.
 */
package mvp.model;

import android.content.Context;

import contract.IContract;

import mvp.view.HeadActivityFragmentView;

import newbeas.BaseModel;

public class HeadActivityFragmentModel extends BaseModel {

    private Context mContext;
    private HeadActivityFragmentView mView;
    private static final int GET_ACTIVITY_DATA =0x503 ;
    public <V extends IContract.View>void getActivityData(Context context, V view, String api, boolean progress, boolean cache, boolean backMain){
        mContext=context;
        mView= (HeadActivityFragmentView) view;
        getString(context,api, GET_ACTIVITY_DATA,progress,cache,backMain);
    }
    @Override
    public void successString(String data, int requestCode) {
        super.successString(data, requestCode);
        if (requestCode==GET_ACTIVITY_DATA){
            mView.backData(data);
        }
    }

    /**
     * Only delegates to BaseModel, so no toast is shown here, unlike the sibling models.
     */
    @Override
    public void failString(String msg) {
        super.failString(msg);
    }

}
