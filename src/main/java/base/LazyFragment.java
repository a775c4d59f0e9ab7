package base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager fragment that loads its data only when it is first shown. The layout comes from
 * getLayoutRes and is bound once in initView; onFragmentFirstVisible runs the first time the
 * fragment is visible to the user, and onFragmentResume every time it becomes visible.
 */
public abstract class LazyFragment extends Fragment {
    private View rootView;
    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;
    private boolean isVisibleNow = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager destroys the views of far pages; the same root is handed back so the bound
        // views and their data stay.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
            initView(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated && getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isVisibleNow = false;
    }

    private void dispatchVisible(boolean visible) {
        if (isVisibleNow == visible) {
            return;
        }
        isVisibleNow = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        }
    }

    protected abstract int getLayoutRes();

    /**
     * Binds the views of the root layout. Runs once, when the layout is first inflated.
     */
    protected abstract void initView(View view);

    /**
     * Runs the first time the fragment is visible to the user: the place to load its data.
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * Runs each time the fragment becomes visible to the user.
     */
    protected void onFragmentResume() {
    }
}
