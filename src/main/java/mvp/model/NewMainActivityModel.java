/*
 * Runs three requests for the main screen's view, all through getString, and routes each response
 * string by request code. GET_LEFT_DRAWLAYOUT goes to getLeftDrawLayoutData, GET_GONG_GAO to
 * getGongGaoData, and GET_NEW_DEX to getNewDex. Each request method overwrites mContext and mView
 * before starting. failString shows any error as a short toast using that context.
 */
package mvp.model;

import android.content.Context;
import android.widget.Toast;

import contract.IContract;

import mvp.view.NewMainActivityView;

import newbeas.BaseModel;

public class NewMainActivityModel extends BaseModel {
    private Context mContext;
    private NewMainActivityView mView;
    /**
     * The three codes must differ from one another, because successString tells the responses
     * apart by code alone. An unknown code falls through the switch and is dropped.
     */
    private static final int GET_LEFT_DRAWLAYOUT = 0x502;
    private static final int GET_GONG_GAO =0x503 ;
    private static final int GET_NEW_DEX =0x504 ;

    public void getLeftDrawLayoutData(Context context, IContract.View view, String api, boolean progress, boolean cache, boolean backMain) {
        mContext=context;
        mView=(NewMainActivityView) view;
        getString(context,api, GET_LEFT_DRAWLAYOUT,progress,cache,backMain);
    }

    @Override
    public void successString(String data, int requestCode) {
        super.successString(data, requestCode);
        switch (requestCode){
            case GET_LEFT_DRAWLAYOUT:
                mView.getLeftDrawLayoutData(data);
                break;
            case GET_GONG_GAO:
                mView.getGongGaoData(data);
                break;
            case GET_NEW_DEX:
                mView.getNewDex(data);
                break;
        }


    }

    @Override
    public void failString(String msg) {
        super.failString(msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    public <V extends IContract.View>void getGongGao(Context context,V view,String api,boolean progress,boolean cache,boolean backMain){
        mContext=context;
        mView= (NewMainActivityView) view;
        getString(context,api, GET_GONG_GAO,progress,cache,backMain);
    }
    public <V extends IContract.View>void getUpdataDex(Context context,V view,String api,boolean progress,boolean cache,boolean backMain){
        mContext=context;
        mView= (NewMainActivityView) view;
        getString(context,api, GET_NEW_DEX,progress,cache,backMain);
    }

}
