package base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that page through fragments. They set their own layout in onCreate and
 * use getSupportFragmentManager for their pagers.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
