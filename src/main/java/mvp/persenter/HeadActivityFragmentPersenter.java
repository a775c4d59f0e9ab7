/*
 * Delegates getActivityData to HeadActivityFragmentModel with the presenter's context and current
 * view; progress, cache and backMain are all false.
 */
package mvp.persenter;

import contract.IContract;

import mvp.model.HeadActivityFragmentModel;

import newbeas.BasePersenter;

public class HeadActivityFragmentPersenter<M extends IContract.Model,V extends IContract.View> extends BasePersenter<M,V> {

    public void getActivityData(String api){
        ((HeadActivityFragmentModel)model).getActivityData(context,getView(),api,false,false,false);
    }
    @Override
    protected void onViewDestory() {

    }
}
