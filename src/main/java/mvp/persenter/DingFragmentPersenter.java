/*
 * Forwards a request for the given api to DingFragmentModel with the presenter's context and view,
 * with progress, cache and backMain all false.
 */
package mvp.persenter;

import contract.IContract;

import mvp.model.DingFragmentModel;

import newbeas.BasePersenter;

public class DingFragmentPersenter<M extends IContract.Model,V extends IContract.View> extends BasePersenter {
    public void getPointData(String api){
        ((DingFragmentModel)model).getPointData(context,getView(),api,false,false,false);
    }

    @Override
    protected void onViewDestory() {

    }
}
