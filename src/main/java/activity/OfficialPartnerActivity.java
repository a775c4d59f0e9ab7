/*
 * Generic activity on the newbeas base whose three factory methods return null and whose layout id
 * is 0, so it supplies no model, view, presenter or layout.
 */
package activity;

import contract.IContract;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

public class OfficialPartnerActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
		extends BaseActivity<M, V, P> {

	@Override
	public M createModel() {
		return null;
	}

	@Override
	public V createView() {
		return null;
	}

	@Override
	public P createPersenter() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}
}
