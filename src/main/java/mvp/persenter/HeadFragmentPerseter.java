/*
 * Wraps HeadFragmentModel's three requests, passing its context and current view. Only the select
 * request runs with progress false, while the search and top requests set progress true. Cache and
 * backMain are false throughout.
 */
package mvp.persenter;

import contract.IContract;

import mvp.model.HeadFragmentModel;

import newbeas.BasePersenter;

public class HeadFragmentPerseter<M extends IContract.Model,V extends IContract.View> extends BasePersenter<M,V> {

    public void getSelectData(String api){
        ((HeadFragmentModel)model).getSelect(context,getView(),api,false,false,false);
    }
    public void getSerchData(String api){
        ((HeadFragmentModel)model).getSerchData(context,getView(),api,true,false,false);
    }
    public void getTopData(String api){
        ((HeadFragmentModel)model).getTopData(context,getView(),api,true,false,false);
    }


    @Override
    protected void onViewDestory() {

    }
}
