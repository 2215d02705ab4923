/*
 * Robolectric tests of HomeActivity's drawer, language list, profile dialog, badge polling,
 * call-waiter dialog and kitchen-alert screen, run against a PosServer whose data and routes tests
 * change while the app runs. Tests change server data first and then call poll, which advances the
 * main looper ten seconds so the count timer fires and the next reply shows the change. status and
 * attend hold server.data's monitor around each read or write of a notification's Status. The
 * private helpers find dialogs, lists and popups by a view id they hold rather than by reference,
 * so they work whatever instance the app has just shown. A MediaPlayer create listener set before
 * each test records the beep player.
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Activities.LoginActivity;
import com.zensaren.tabletordering.Activities.SplashActivity;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.fragments.DeclarationFragment;
import com.zensaren.tabletordering.fragments.GraphicalFragment;
import com.zensaren.tabletordering.fragments.HomeFragment;
import com.zensaren.tabletordering.fragments.LanguageFragment;
import com.zensaren.tabletordering.fragments.NotificationFragment;
import com.zensaren.tabletordering.fragments.OutletSelectionFragment;
import com.zensaren.tabletordering.fragments.PaymentStatusFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import posserver.PosServer;

/** J5 drawer, J6 language, J7 profile, J8 count polling, J9 call-waiter, J10 kitchen alerts. */
public class HomeScreenTest extends AppTest {
    /**
     * The latest MediaPlayer the app created, set by the create listener, so tests can check
     * whether the beep is playing.
     */
    private MediaPlayer beep;

    @Before
    public void hearBeep() {
        // Installed before each test so the player is caught at the moment the app creates it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep = player);
    }

    // ---- J5: the drawer ----

    @Test
    public void drawerOpensEachScreenWithItsTitle() {
        HomeActivity home = login();
        Menu menu = HomeActivity.navigationView.getMenu();
        // Each row pairs a drawer item id, the fragment class it must show and the header string
        // it must set.
        Object[][] items = {
                {R.id.nav_home, HomeFragment.class, R.string.ordering},
                {R.id.nav_emenu, OutletSelectionFragment.class, R.string.outlets},
                {R.id.nav_status, GraphicalFragment.class, R.string.graphical},
                {R.id.nav_payment, PaymentStatusFragment.class, R.string.payment_status},
                {R.id.nav_declaration, DeclarationFragment.class, R.string.declaration},
                {R.id.nav_setting, LanguageFragment.class, R.string.choose_language},
        };
        for (Object[] item : items) {
            menu.performIdentifierAction((int) item[0], 0);
            // Compares classes exactly, so a subclass of the expected fragment would not match.
            waitFor(() -> screen(home).getClass() == item[1]);
            assertEquals(home.getString((int) item[2]), text(home, R.id.txtHeader));
            assertTrue(menu.findItem((int) item[0]).isChecked());
            // Lets the screen finish settling before the next item is tapped.
            settle();
        }
    }

    /** The first launch opens the language list with Setting checked; later ones the status screen. */
    @Test
    public void firstLaunchAsksForTheLanguageThenOpensStatus() {
        HomeActivity home = login();
        // On a first launch the language screen opens on its own, with Setting checked in the
        // drawer.
        waitFor(() -> screen(home) instanceof LanguageFragment);
        assertTrue(HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting).isChecked());
        assertEquals(home.getString(R.string.choose_language), text(home, R.id.txtHeader));
        // the language list has come: English is taken as the language, and the first launch is over
        waitFor(() -> rows(home, R.id.rv_lang) == 2);
        assertEquals("EN", prefs().getLanguageCode());

        // A second launch is no longer the first, so the status screen opens and Status is the
        // checked item.
        HomeActivity again = (HomeActivity) launch();
        waitFor(() -> screen(again) instanceof GraphicalFragment);
        assertTrue(HomeActivity.navigationView.getMenu().findItem(R.id.nav_status).isChecked());
        assertFalse(HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting).isChecked());
    }

    // ---- J6: language ----

    @Test
    public void pickingALanguageRestartsTheAppInIt() {
        HomeActivity home = login();
        RecyclerView list = home.findViewById(R.id.rv_lang);
        // Waits for one row per language in the server data.
        waitFor(() -> list.getChildCount() == server.data.getAsJsonArray("languages").size());
        // Each row shows the language's own name and, on the next line, its English name.
        assertEquals("Français\nFrench", text(list.getChildAt(1), R.id.txtLangTital));

        list.getChildAt(1).findViewById(R.id.liLang).performClick();
        // Picking a row stores its code at once and starts an activity.
        assertEquals("fr", prefs().getLanguageCode());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // Idling the main looper for the splash timeout lets the splash start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConstantClass.SPLASH_TIME_OUT));
        // the new home screen starts a fresh task: the old HomeActivity does not stay behind it
        int flags = shadowOf(splash).peekNextStartedActivity().getFlags();
        // Both flags must be set: CLEAR_TASK only has effect together with NEW_TASK.
        assertTrue((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        HomeActivity again = next(splash, HomeActivity.class);
        // The restarted home screen runs with the chosen locale's resources.
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        waitFor(() -> screen(again) instanceof GraphicalFragment);
    }

    /** A language list the app cannot read is logged and shows nothing: an error status, then bare codes. */
    @Test
    public void unreadableLanguageListsAreLoggedAndShowNothing() {
        // Every language request throws before login, so the first language screen gets no data.
        server.route(PosServer.OLD + "GetCompanyLanguageListForWaiter", body -> {
            throw new Exception("down");
        });
        HomeActivity home = login();
        waitFor(() -> screen(home) instanceof LanguageFragment && errors("Get Language") == 1);
        // rows gives -1 when the list has no adapter, so a failed reply leaves the list without
        // one.
        assertEquals(-1, rows(home, R.id.rv_lang));

        // A plain array of code strings is returned in place of language rows; the test expects a
        // second Get Language error and an adapter with zero rows.
        server.route(PosServer.OLD + "GetCompanyLanguageListForWaiter", body -> "[\"EN\",\"FR\"]");
        // Choosing Setting again asks for the language list once more.
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        waitFor(() -> errors("Get Language") == 2 && rows(home, R.id.rv_lang) == 0);
    }

    // ---- J7: profile ----

    @Test
    public void profileShowsTheWaiterAndTheOutlet() {
        HomeActivity home = login();
        // The header's dropdown opens the profile dialog, found by its welcome-user view.
        home.findViewById(R.id.dropdown_menu_header).performClick();
        waitFor(() -> dialogWith(R.id.textViewWelcomUser) != null);
        View profile = dialogWith(R.id.textViewWelcomUser).getWindow().getDecorView();
        // Expected values are read from the first waiter and the first outlet in the server data,
        // so the test follows the data rather than fixed strings.
        JsonObject waiter = server.data.getAsJsonArray("waiters").get(0).getAsJsonObject();
        JsonObject outlet = server.data.getAsJsonArray("outlets").get(0).getAsJsonObject();
        assertEquals(waiter.get("User_Name").getAsString(), text(profile, R.id.textViewWelcomUser));
        assertEquals(waiter.get("Email").getAsString(), text(profile, R.id.textViewEmailId));
        assertEquals(waiter.get("Mobile_User_Name").getAsString(), text(profile, R.id.txtViewMyProfileMobNo));
        assertEquals(outlet.get("OutletName").getAsString(), text(profile, R.id.txtRestorentName));
        assertEquals(outlet.get("Location").getAsString(), text(profile, R.id.txtRestorentAddr));
    }

    // ---- J8: count polling ----

    @Test
    public void badgesFollowTheServersPendingCounts() {
        HomeActivity home = login();
        TextView calls = home.findViewById(R.id.text_badge_call_waiter);
        TextView alerts = home.findViewById(R.id.text_badge_alert);
        // outlet 1 serves the tables with calls 102, 104, 106, and has kitchen alerts 11 and 12
        waitFor(() -> calls.getVisibility() == View.VISIBLE && alerts.getVisibility() == View.VISIBLE);
        // Three pending calls and two pending kitchen alerts give badges of 3 and 2.
        assertEquals("3", calls.getText().toString());
        assertEquals("2", alerts.getText().toString());

        // a guest's call is attended elsewhere and the kitchen clears an alert: the next poll shows it
        attend("callNotifications", 2);
        attend("kitchenAlerts", 11);
        poll();
        waitFor(() -> calls.getText().toString().equals("2") && alerts.getText().toString().equals("1"));
    }

    /** A new non-zero count beeps and vibrates, the same count again does not; zero hides the badge. */
    @Test
    public void newCountsBeepAndVibrateZeroHidesTheBadge() {
        HomeActivity home = login();
        TextView calls = home.findViewById(R.id.text_badge_call_waiter);
        TextView alerts = home.findViewById(R.id.text_badge_alert);
        Vibrator vibrator = home.getSystemService(Vibrator.class);
        waitFor(() -> calls.getVisibility() == View.VISIBLE);
        // The first non-zero counts after login vibrate for 1000 ms and start the beep.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        assertTrue(beep.isPlaying());

        // the same counts again: silent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(vibrator).isVibrating());
        poll();
        settle();
        assertFalse(shadowOf(vibrator).isVibrating());
        // Counts equal to the last ones neither vibrate nor start the beep again.
        assertFalse(beep.isPlaying());

        // one call fewer is a new count: it beeps again
        attend("callNotifications", 3);
        poll();
        waitFor(() -> calls.getText().toString().equals("2"));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(beep.isPlaying());

        // nothing pending: both badges hide, and tapping them opens nothing
        for (int id : new int[]{1, 2}) {
            attend("callNotifications", id);
        }
        for (int id : new int[]{11, 12}) {
            attend("kitchenAlerts", id);
        }
        // Lets the last vibration end so the silent poll can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        poll();
        waitFor(() -> calls.getVisibility() == View.GONE && alerts.getVisibility() == View.GONE);
        assertFalse(shadowOf(vibrator).isVibrating());
        // The latest dialog and the shown fragment are kept so the taps on the hidden badges can
        // be shown to change neither.
        Dialog before = ShadowDialog.getLatestDialog();
        Fragment shown = screen(home);
        home.findViewById(R.id.view_call_waiter).performClick();
        home.findViewById(R.id.view_alert).performClick();
        settle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(shown, screen(home));
    }

    /** Signing out ends the polling once Android has destroyed the finished screen. */
    @Test
    public void signingOutEndsTheCountPolling() {
        // login(), keeping the home screen's controller to destroy it as Android does
        LoginActivity login = loggedIn();
        // Builds the home screen from the intent the login screen started, keeping the controller
        // so the test can drive the lifecycle down to destroy.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        HomeActivity home = screen.get();
        TextView calls = home.findViewById(R.id.text_badge_call_waiter);
        waitFor(() -> calls.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_sing_out).performClick();
        // Signing out finishes the activity but does not destroy it; the next line destroys it as
        // Android would.
        assertTrue(home.isFinishing());
        screen.pause().stop().destroy();
        settle();

        AtomicInteger polls = new AtomicInteger();
        // Counts every count request that reaches the server from here on; two poll intervals
        // after destroy must bring none.
        server.route(PosServer.OLD + "GetNotificationCountForFoodCourt", body -> {
            polls.incrementAndGet();
            return "[]";
        });
        poll();
        poll();
        settle();
        assertEquals(0, polls.get());
    }

    // ---- J9: call-waiter ----

    @Test
    public void callWaiterOpensTheTablesMenuAndClearsTheCall() {
        HomeActivity home = login();
        openDay(home);
        RecyclerView areas = openCalls(home);
        // Areas are listed in the order the server's call data gives them.
        assertEquals("Ground Floor", text(areas.getChildAt(0), R.id.txtViewTableAreaType));
        assertEquals("Terrace", text(areas.getChildAt(1), R.id.txtViewTableAreaType));
        assertEquals("First Floor", text(areas.getChildAt(2), R.id.txtViewTableAreaType));
        TextView table = firstTable(areas);
        // A table button shows the table name, a space and a newline, then the guest's name.
        assertEquals("T2 \nAsha", table.getText().toString());

        table.performClick();
        waitFor(() -> screen(home) instanceof ProductMenuFragment);
        assertEquals("Spice Kitchen", text(home, R.id.txtHeader));
        // the menu holds that table's cart (cart 5001: two lines, net 462)
        waitFor(() -> rows(home, R.id.rv_cart) == 2);
        assertTrue(text(home, R.id.txtTotal).endsWith("462"));
        // Opening the table marks call 1 attended and records who attended it; call 2 stays
        // pending.
        waitFor(() -> status("callNotifications", 1).equals("ATTENDED"));
        assertEquals("7", find("callNotifications", 1).get("Attended_By").getAsString());
        assertEquals("PENDING", status("callNotifications", 2));
        // The cleared call drops out of the next poll's count, leaving 2.
        poll();
        TextView calls = home.findViewById(R.id.text_badge_call_waiter);
        waitFor(() -> calls.getText().toString().equals("2"));
    }

    /** Before the day is opened, a call's table only says so: no menu, and the call stays pending. */
    @Test
    public void callWaiterTableNeedsTheOpeningDeclaration() {
        HomeActivity home = login();
        TextView table = firstTable(openCalls(home));
        Fragment shown = screen(home);
        table.performClick();
        settle();
        assertEquals(home.getString(R.string.declare_opening_first), ShadowToast.getTextOfLatestToast());
        // The table button stays enabled so it can be tapped again after the day is opened.
        assertTrue(table.isEnabled());
        assertEquals(shown, screen(home));
        // The call is not marked attended when the menu did not open.
        assertEquals("PENDING", status("callNotifications", 1));
    }

    /** A cart reply that fails or does not read is logged and the table stays; an empty cart opens the menu. */
    @Test
    public void callWaiterTableWithAFailedUnreadableOrEmptyCart() {
        HomeActivity home = login();
        openDay(home);
        String cart = PosServer.API + "FoodCourtOrderCart/GetCartMst";
        server.route(cart, body -> {
            throw new Exception("down");
        });
        firstTable(openCalls(home)).performClick();
        waitFor(() -> errors("Get Cart") == 1);
        // status 1 with an empty list where the cart should be
        dialogWith(R.id.recycler_view_tabels_mainlist).dismiss();
        server.route(cart, body -> PosServer.ok(new JsonArray()));
        firstTable(openCalls(home)).performClick();
        waitFor(() -> errors("Get Cart") == 2);
        // A reply with a list where a cart should be is logged and opens no menu.
        assertFalse(screen(home) instanceof ProductMenuFragment);

        // status 1 with no cart lines (the menu's own ask then finds none): the table's first outlet opens
        dialogWith(R.id.recycler_view_tabels_mainlist).dismiss();
        JsonObject empty = new JsonObject();
        empty.add("CartMstList", new JsonArray());
        AtomicBoolean asked = new AtomicBoolean();
        // getAndSet lets only the tap's request get the empty cart list; the menu's own later
        // request gets DB_ERR_NO_RECORD, so the menu shows an empty cart.
        server.route(cart, body -> asked.getAndSet(true) ? PosServer.fail("DB_ERR_NO_RECORD") : PosServer.ok(empty));
        firstTable(openCalls(home)).performClick();
        waitFor(() -> screen(home) instanceof ProductMenuFragment && home.findViewById(R.id.lnyCartEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Spice Kitchen", text(home, R.id.txtHeader));
    }

    /** An outlet list that fails, or a cart or outlet list that comes after the dialog has gone, changes nothing. */
    @Test
    public void callWaiterFailedOutletListOrRepliesAfterTheDialogHasGone() {
        HomeActivity home = login();
        openDay(home);
        // With Outlet/Get throwing, the table tap logs one Get Outlet error and opens nothing.
        server.route(PosServer.API + "Outlet/Get", body -> {
            throw new Exception("down");
        });
        firstTable(openCalls(home)).performClick();
        waitFor(() -> errors("Get Outlet") == 1);
        dialogWith(R.id.recycler_view_tabels_mainlist).dismiss();

        // The cart route answers no record, which leads on to the outlet list; then the outlet
        // route answers with the full list, each reply held until the dialog is gone.
        answerAfterTheDialogHasGone(home, PosServer.API + "FoodCourtOrderCart/GetCartMst", body -> PosServer.fail("DB_ERR_NO_RECORD"));
        answerAfterTheDialogHasGone(home, PosServer.API + "Outlet/Get", body -> {
            JsonObject data = new JsonObject();
            data.add("OutletList", server.data.getAsJsonArray("outlets"));
            return PosServer.ok(data);
        });
        // Call 1 is still pending after all three attempts, since no menu was opened from them.
        assertEquals("PENDING", status("callNotifications", 1));
    }

    // ---- J10: kitchen alerts ----

    @Test
    public void kitchenAlertsListDetailsSwipeAndClearAll() {
        HomeActivity home = login();
        TextView alerts = home.findViewById(R.id.text_badge_alert);
        waitFor(() -> alerts.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.view_alert).performClick();
        // Waits for both the notification screen and its two alert rows.
        waitFor(() -> screen(home) instanceof NotificationFragment && rows(home, R.id.notificationRecyclerView) == 2);
        RecyclerView list = home.findViewById(R.id.notificationRecyclerView);
        assertEquals("Order ORD-7001 is ready to serve", text(list.getChildAt(0), R.id.rowtxtViewNotiMsg));
        assertEquals("Confirmed", text(list.getChildAt(1), R.id.rowtxtViewNotiStatus));

        // a row's info lists the products of its order
        list.getChildAt(0).findViewById(R.id.imgMoreInfo).performClick();
        // The popup is shown once the order's products come back.
        waitFor(() -> popup() != null && popup().isShowing());
        View details = popup().getContentView();
        assertEquals(home.getString(R.string.order_number) + "ORD-7001", text(details, R.id.notificationView));
        assertEquals(home.getString(R.string.table) + "T1", text(details, R.id.tableView));
        RecyclerView products = details.findViewById(R.id.notificationRecycle);
        waitFor(() -> products.getChildCount() == 2);
        assertEquals("Paneer Tikka", text(products.getChildAt(0), R.id.product_name));
        // Quantity shows as count, an asterisk, then the unit.
        assertEquals("2 * Plate", text(products.getChildAt(0), R.id.quantity_product));
        assertEquals("Spice Kitchen", text(products.getChildAt(0), R.id.outlet_name));
        details.findViewById(R.id.ivClosePopup).performClick();
        // The close icon hides the popup but leaves it as the latest one.
        assertFalse(popup().isShowing());

        // a left swipe clears that alert on the server, and the list reloads
        swipeLeft(list, 0);
        // The server marks alert 11 attended first, then the reloaded list keeps only alert 12.
        waitFor(() -> status("kitchenAlerts", 11).equals("ATTENDED"));
        waitFor(() -> rows(home, R.id.notificationRecyclerView) == 1);
        assertEquals("Order ORD-7002 confirmed by the kitchen", text(((RecyclerView) home.findViewById(R.id.notificationRecyclerView)).getChildAt(0), R.id.rowtxtViewNotiMsg));
        assertEquals("PENDING", status("kitchenAlerts", 12));

        // Clear all, confirmed: the outlet's alerts are cleared, another outlet's stay
        home.findViewById(R.id.txtClearAll).performClick();
        // Confirms the Clear all dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> status("kitchenAlerts", 12).equals("ATTENDED"));
        // With no alerts left, the Clear all button is hidden as well.
        waitFor(() -> rows(home, R.id.notificationRecyclerView) == 0 && home.findViewById(R.id.txtClearAll).getVisibility() == View.GONE);
        // Alert 13 belongs to another outlet, so Clear all leaves it pending.
        assertEquals("PENDING", status("kitchenAlerts", 13));
    }

    /** Alerts sent in several groups are all listed; a failed details request is logged, no popup. */
    @Test
    public void kitchenAlertsOfEveryGroupAndFailedDetails() {
        // a server that groups the alerts by station, one alert in each
        server.route(PosServer.OLD + "GetCallNotificationForFoodCourt", body -> {
            // Each group wraps a copy of one stored alert, renamed to its own table, under a
            // BaseArea with a one-row TableInfo list; deepCopy keeps the server data itself
            // unchanged.
            JsonArray groups = new JsonArray();
            String[] stations = {"Kitchen", "Bar"};
            for (int i = 0; i < 2; i++) {
                JsonObject row = server.data.getAsJsonArray("kitchenAlerts").get(i).getAsJsonObject().deepCopy();
                row.addProperty("Component_Name", "T" + (i + 1));
                JsonObject group = new JsonObject();
                group.addProperty("BaseArea", stations[i]);
                group.add("TableInfo", new JsonArray());
                group.getAsJsonArray("TableInfo").add(row);
                groups.add(group);
            }
            return groups.toString();
        });
        // Every details request throws, so tapping a row's info should log one Notification error.
        server.route(PosServer.OLD + "GetNotificationProductsForFoodCourt", body -> {
            throw new Exception("down");
        });
        HomeActivity home = login();
        TextView alerts = home.findViewById(R.id.text_badge_alert);
        waitFor(() -> alerts.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.view_alert).performClick();
        waitFor(() -> screen(home) instanceof NotificationFragment && rows(home, R.id.notificationRecyclerView) == 2);
        RecyclerView list = home.findViewById(R.id.notificationRecyclerView);
        assertEquals("Order ORD-7001 is ready to serve", text(list.getChildAt(0), R.id.rowtxtViewNotiMsg));
        // The rows of both groups are listed in group order.
        assertEquals("Order ORD-7002 confirmed by the kitchen", text(list.getChildAt(1), R.id.rowtxtViewNotiMsg));

        list.getChildAt(0).findViewById(R.id.imgMoreInfo).performClick();
        waitFor(() -> errors("Notification") == 1);
        // popup() is null when no popup was ever shown, and otherwise the latest popup must not be
        // showing.
        assertTrue(popup() == null || !popup().isShowing());
    }

    // ---- helpers ----

    private static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(HomeActivity home, int id) {
        RecyclerView list = home.findViewById(id);
        // Gives -1 when the view or its adapter is missing, so tests can tell a list never filled
        // from one filled with no rows.
        return list == null || list.getAdapter() == null ? -1 : list.getChildCount();
    }

    /** Lets the 10 s poll timer run once. */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Matches on Notification_ID; an id that is not in the list fails the test with the list name
     * and the id.
     */
    private JsonObject find(String list, int id) {
        for (JsonElement e : server.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("Notification_ID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(list + " " + id);
    }

    private String status(String list, int id) {
        // Holds server.data's monitor while reading, as attend does while writing.
        synchronized (server.data) {
            return find(list, id).get("Status").getAsString();
        }
    }

    /** Someone outside the app (a guest, the kitchen) marks the notification done. */
    private void attend(String list, int id) {
        synchronized (server.data) {
            find(list, id).addProperty("Status", "ATTENDED");
        }
    }

    /** The showing dialog that holds the view, or null. */
    private static Dialog dialogWith(int id) {
        // Returns the first showing dialog in the order getShownDialogs lists them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for the call badge, taps it and waits for the three areas with calls. */
    private static RecyclerView openCalls(HomeActivity home) {
        TextView calls = home.findViewById(R.id.text_badge_call_waiter);
        waitFor(() -> calls.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.view_call_waiter).performClick();
        // The test data puts outlet 1's pending calls in three areas, so three rows mean the list
        // is complete.
        waitFor(() -> areas() != null && areas().getChildCount() == 3);
        return areas();
    }

    /** Taps a call's table, closes the dialog while the path is asked, then lets the reply come: nothing changes. */
    private void answerAfterTheDialogHasGone(HomeActivity home, String path, PosServer.Handler reply) {
        // The latch holds the reply until the dialog is closed, and asked shows that the request
        // has reached the server.
        CountDownLatch closed = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        server.route(path, body -> {
            asked.set(true);
            // The route blocks for up to ten seconds, long enough for the test to close the dialog
            // while the request is still open.
            closed.await(10, TimeUnit.SECONDS);
            return reply.handle(body);
        });
        Fragment shown = screen(home);
        firstTable(openCalls(home)).performClick();
        waitFor(asked::get);
        // The latest dialog at this moment is the progress shown while the request waits.
        Dialog progress = ShadowDialog.getLatestDialog();
        dialogWith(R.id.recycler_view_tabels_mainlist).dismiss();
        settle();
        // Releasing the latch only now makes the reply arrive after the dialog is gone.
        closed.countDown();
        // Waiting for the progress to close shows the late reply was handled.
        waitFor(() -> !progress.isShowing());
        settle();
        // The fragment must be the same instance as before the tap: the late reply opened no
        // screen.
        assertEquals(shown, screen(home));
    }

    /** The first area's first table button. */
    private static TextView firstTable(RecyclerView areas) {
        // Each area in this data holds a single table, so the helper waits for exactly one.
        RecyclerView tables = areas.getChildAt(0).findViewById(R.id.recycler_view_table_item);
        waitFor(() -> tables.getChildCount() == 1);
        return tables.getChildAt(0).findViewById(R.id.btnTableName);
    }

    private static RecyclerView areas() {
        Dialog dialog = dialogWith(R.id.recycler_view_tabels_mainlist);
        // Null when no showing dialog holds the call list, which lets callers poll until it
        // appears.
        return dialog == null ? null : dialog.findViewById(R.id.recycler_view_tabels_mainlist);
    }

    private static PopupWindow popup() {
        // Reads the latest PopupWindow the application's shadow has recorded, which may already be
        // closed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A finger drags the row leftwards across its whole width. */
    private static void swipeLeft(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // Starts 5 px inside the right edge at the row's vertical middle; with a width of 500 the
        // finger starts at x 495.
        float y = item.getTop() + item.getHeight() / 2f;
        float from = item.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five moves 10 ms apart each go a fifth of the distance; for 495 they reach 396, 297,
        // 198, 99 and 0.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * from / 5, y, 0));
        }
        // Lifts at x 0 after 60 ms, so the drag covers the whole row width.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
