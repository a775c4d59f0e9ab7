/*
 * Exposes NewMainActivityModel's three requests for a given api, using the presenter's own context
 * and view. getUpdataDex alone passes progress true and the other two pass false. Every call keeps
 * cache and backMain false.
 */
package mvp.persenter;

import contract.IContract;

import mvp.model.NewMainActivityModel;

import newbeas.BasePersenter;

public class NewMainActivityPersenter<M extends IContract.Model,V extends IContract.View> extends BasePersenter<M,V> {
    public void  getLeftDrawLayoutData(String api){
        ((NewMainActivityModel)model).getLeftDrawLayoutData(context,getView(),api,false,false,false);
    }
    public void getGongGaoData(String api){
        ((NewMainActivityModel)model).getGongGao(context,getView(),api,false,false,false);

    }
    public void getUpdataDex(String api){
        ((NewMainActivityModel)model).getUpdataDex(context,getView(),api,true,false,false);

    }

    @Override
    protected void onViewDestory() {

    }
}
