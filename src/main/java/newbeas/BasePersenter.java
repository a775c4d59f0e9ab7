package newbeas;

import android.content.Context;

import contract.IContract;

/**
 * Presenter of the MVP screens. The screen's createPersenter builds it and calls initContext;
 * the screen then hands it its model and view. Subclasses send requests through model with
 * context and getView().
 */
public abstract class BasePersenter<M extends IContract.Model, V extends IContract.View> {
    protected M model;
    protected Context context;
    private V view;

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Called by the screen once createModel and createView have run.
     */
    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops the view and calls onViewDestory.
     */
    public void detach() {
        view = null;
        onViewDestory();
    }

    public V getView() {
        return view;
    }

    protected abstract void onViewDestory();
}
