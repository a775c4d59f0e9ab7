/*
 * Fragment that supplies only its layout resource to BaseFragment, while each of its model,
 * presenter and view factory methods returns null.
 */
package fragment;

import com.example.xyh.R;

import contract.IContract;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

public class NewGoodsFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseFragment<M, V, P> {


    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_newgoods_fragment;
    }
}
