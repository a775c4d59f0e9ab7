/*
 * Serves three requests for one view, each tagged with its own code. getSelect and getTopData go
 * through getNotPare, and getSerchData goes through getString. Every entry point first overwrites
 * the stored context and view, so callbacks reach whichever view made the latest call.
 * successString switches on the code to the matching view method and ignores any other code, while
 * failString toasts the message.
 */
package mvp.model;

import android.content.Context;
import android.widget.Toast;

import contract.IContract;

import mvp.view.HeadFragmentView;

import newbeas.BaseModel;

public class HeadFragmentModel extends BaseModel {
    private Context mContext;
    private HeadFragmentView mView;
    /**
     * These three codes must stay distinct from one another, because successString tells the
     * responses apart only by code.
     */
    private static final int GET_SELECT_DATA=0x505;
    private static final int GET_TOP_DATA =0x507 ;
    private static final int GET_SERCH_DATA=0x506;

    public <V extends IContract.View>void getSelect(Context context, V view, String api, boolean progress, boolean cache, boolean backMain){
        mContext=context;
        mView= (HeadFragmentView) view;
        getNotPare(context,api, GET_SELECT_DATA,progress,cache,backMain);
    }
    public void getSerchData(Context context, IContract.View view, String api, boolean progress, boolean cache, boolean backMain){
        mContext=context;
        mView= (HeadFragmentView) view;
        getString(context,api, GET_SERCH_DATA,progress,cache,backMain);
    }

    @Override
    public void successString(String data, int requestCode) {
        super.successString(data, requestCode);
        switch (requestCode){
            case GET_SELECT_DATA:
                mView.getSelectDate(data);
                break;
            case GET_SERCH_DATA:
                mView.getSerchDate(data);
                break;
            case GET_TOP_DATA:
                mView.getTopData(data);
                break;
        }

    }

    @Override
    public void failString(String msg) {
        super.failString(msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public <V extends IContract.View>void getTopData(Context context, V view, String api, boolean progress, boolean cache, boolean backMain){
        mContext=context;
        mView= (HeadFragmentView) view;
        getNotPare(context,api, GET_TOP_DATA,progress,cache,backMain);
    }
}
