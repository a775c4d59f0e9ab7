/*
 * Minimal screen on the newbeas BaseActivity that only supplies the activity_common layout; its
 * model, presenter and view factories all return null.
 */
package activity;

import com.example.xyh.R;

import contract.IContract;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

public class CommonMainActvity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter<M, V>> extends BaseActivity<M, V, P> {

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public V createView() {
        return null;
    }
}
