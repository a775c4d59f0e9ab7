/*
 * Routes select and search requests for an api to SerchDetailsActivityModel with the presenter's
 * context and current view, with progress, cache and backMain all false.
 */
package mvp.persenter;

import contract.IContract;

import mvp.model.SerchDetailsActivityModel;

import newbeas.BasePersenter;

public class SerchDetailsActivityPersenter<M extends IContract.Model,V extends IContract.View> extends BasePersenter<M,V> {
    public void getSelectData(String api){
        ((SerchDetailsActivityModel)model).getSelectData(context,getView(),api,false,false,false);
    }
    public void getSerchData(String api){
        ((SerchDetailsActivityModel)model).getSerchData(context,getView(),api,false,false,false);
    }

    @Override
    protected void onViewDestory() {

    }
}
