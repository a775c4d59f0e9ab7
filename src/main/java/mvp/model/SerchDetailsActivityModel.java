/*
 * Issues two getString requests for a search-details view, GET_SELECT_DATA and GET_SERCH_DATA,
 * storing the context and view before each one. successString forwards the response string to
 * backSelectData or backSerchData according to the code. failString is not overridden here, so
 * failures are left to BaseModel.
 */
package mvp.model;

import android.content.Context;

import contract.IContract;

import mvp.view.SerchDetailsActivityView;

import newbeas.BaseModel;

public class SerchDetailsActivityModel extends BaseModel {
    private Context mContext;
    private SerchDetailsActivityView mView;
    /**
     * The two codes only need to differ from each other within this class, since the switch below
     * compares against them alone.
     */
    private static final int GET_SELECT_DATA =0x501 ;
    private static final int GET_SERCH_DATA =0x502 ;

    public void getSelectData(Context context, IContract.View view, String api, boolean progress, boolean cache, boolean backMain) {
        mContext=context;
        mView= (SerchDetailsActivityView) view;
        getString(context,api, GET_SELECT_DATA,progress,cache,backMain);

    }
    public void getSerchData(Context context, IContract.View view, String api, boolean progress, boolean cache, boolean backMain) {
        mContext=context;
        mView= (SerchDetailsActivityView) view;
        getString(context,api, GET_SERCH_DATA,progress,cache,backMain);

    }

    @Override
    public void successString(String data, int requestCode) {
        super.successString(data, requestCode);
        switch (requestCode){
            case GET_SELECT_DATA:
                mView.backSelectData(data);
                break;
            case GET_SERCH_DATA:
                mView.backSerchData(data);
                break;
        }

    }

    /**
     * Only calls the superclass finalizer and adds no cleanup of its own.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


}
