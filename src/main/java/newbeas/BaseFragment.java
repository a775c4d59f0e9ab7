package newbeas;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import contract.IContract;

/**
 * Base of the MVP fragments. onCreateView inflates getLayoutId and builds the model, view and
 * presenter from the create methods (any may be null); initData runs once the view is created.
 * getView(id) finds a view in the fragment's layout.
 */
public abstract class BaseFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends Fragment implements IContract.View {
    private P persenter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        M model = createModel();
        V view = createView();
        persenter = createPersenter();
        if (persenter != null) {
            persenter.attach(model, view);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (persenter != null) {
            persenter.detach();
        }
    }

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPersenter();

    protected abstract int getLayoutId();

    /**
     * Binds the views and sends the first requests. Runs once the layout and presenter are set.
     */
    public void initData() {
    }

    /**
     * Sets listener as the click listener of each view id.
     */
    public void setClick(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            this.<View>getView(id).setOnClickListener(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void toase(String text, int duration) {
        Toast.makeText(getActivity(), text, duration).show();
    }
}
