/*
 * Asks GoodsSelectActivityModel for data at api, passing the current view, with progress true and
 * cache and backMain false.
 */
package mvp.persenter;

import contract.IContract;

import mvp.model.GoodsSelectActivityModel;

import newbeas.BasePersenter;

public class GoodsSelectActivityPersenter<M extends IContract.Model,V extends IContract.View> extends BasePersenter<M,V> {
    public void getHortData(String api){
        ((GoodsSelectActivityModel)model).getPointData(context,getView(),api,true,false,false);
    }
    @Override
    protected void onViewDestory() {

    }
}
