package androidx.core.view;

import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for androidx.core.view.MenuItemCompat: hands the call on to the framework.
 */
public final class MenuItemCompat {

    public static View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
