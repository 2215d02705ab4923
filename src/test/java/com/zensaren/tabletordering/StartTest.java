package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 launch, J2 server URL, J3 log in, J4 sign out. */
public class StartTest extends AppTest {

    @Test
    public void launchOpensLoginThenHomeOnceLoggedIn() {
        assertTrue(launch() instanceof LoginActivity);
        HomeActivity home = login();
        assertTrue(prefs().isLoggedIn());
        assertTrue(launch() instanceof HomeActivity);
    }
}
