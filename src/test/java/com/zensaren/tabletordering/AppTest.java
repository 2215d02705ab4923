package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.gson.JsonElement;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Activities.LoginActivity;
import com.zensaren.tabletordering.Activities.SplashActivity;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import posserver.PosServer;

/**
 * Starts the POS server stand-in in-process and drives the app from its launcher, idling the main
 * looper while the server's replies come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USER = "waiter1@example.com";
    public static final String PASSWORD = "1234";

    protected PosServer server;

    @Before
    public void startServer() throws Exception {
        server = PosServer.start(0);
        // the waiter has granted the camera, as LoginActivity asks before it logs in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Robolectric's MediaPlayer plays any sound it is told about: the sms_beep of the badges
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, waiting for replies from the server. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets the main looper run for a while, for replies that change nothing a test can wait on. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity and lets its timer run: the screen it opens. */
    public static Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConstantClass.SPLASH_TIME_OUT));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opened nothing", intent);
        Class<? extends Activity> type = intent.getComponent().getClassName().equals(HomeActivity.class.getName())
                ? HomeActivity.class : LoginActivity.class;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /**
     * From the launcher, with the server saved, through the login to HomeActivity. The waiter works
     * in two outlets, so the first one is picked from the outlet list.
     */
    public HomeActivity login() {
        return next(loggedIn(), HomeActivity.class);
    }

    /** The login of login(), up to the LoginActivity that has started HomeActivity. */
    public LoginActivity loggedIn() {
        prefs().setDomainUrl(server.url());
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.edtEmailId, USER);
        type(login, R.id.edtPassword, PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> outletRows() != null && outletRows().getChildCount() > 0);
        outletRows().getChildAt(0).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** How many errors the app has posted from the screen to the server's error log. */
    public int errors(String screen) {
        int count = 0;
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray("errorLogs")) {
                if (e.getAsJsonObject().get("ScreenName").getAsString().equals(screen)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The rows of the outlet list that the login shows a waiter of several outlets, or null. */
    public static RecyclerView outletRows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.rv_outlet_select);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Opens the day as the waiter does: drawer Declaration, on the opening tab 2 notes of the first
     * denomination and 3 of the second, Add (into the first payment row, cash), Save; waits until
     * the device keeps the opening's id (PrefManager.getOpening_Declaration_ID), which opening a
     * table needs. Then returns to the Home screen (drawer Home, HomeFragment showing).
     */
    public void openDay(HomeActivity home) {
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_declaration, 0);
        waitFor(() -> home.findViewById(R.id.recycler_view_cash_denomination) != null);
        androidx.recyclerview.widget.RecyclerView notes = home.findViewById(R.id.recycler_view_cash_denomination);
        androidx.recyclerview.widget.RecyclerView types = home.findViewById(R.id.recycler_view_cash_declration);
        waitFor(() -> notes.getChildCount() > 1 && types.getChildCount() > 0);
        ((EditText) notes.getChildAt(0).findViewById(R.id.edtQtyDenomin)).setText("2");
        ((EditText) notes.getChildAt(1).findViewById(R.id.edtQtyDenomin)).setText("3");
        home.findViewById(R.id.btnAddDeclaration).performClick();
        settle();
        home.findViewById(R.id.btnSaveDeclaration).performClick();
        waitFor(() -> !prefs().getOpening_Declaration_ID().isEmpty());
        settle();
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container_body)
                instanceof com.zensaren.tabletordering.fragments.HomeFragment);
    }
}
