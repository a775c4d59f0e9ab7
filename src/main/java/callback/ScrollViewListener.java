package callback;

import android.view.View;

/**
 * Scroll changes of a scroll view, and the moment its scrolling stops.
 */
public interface ScrollViewListener {
    void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);

    void onScrollStop();
}
