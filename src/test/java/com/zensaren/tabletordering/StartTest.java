/*
 * Robolectric tests of the app's start flow: choosing the start screen, saving a server URL
 * through the settings dialog, logging in, picking an outlet and signing out. Each test drives the
 * real activities with helpers such as launch(), login(), type(), click() and waitFor(), and talks
 * to an in-process PosServer through the server field. Replies are shaped by editing server.data
 * or by replacing a route before acting. Results are checked through the saved preferences from
 * prefs(), toasts, dialogs and the next started activity.
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import posserver.PosServer;

/** J1 launch, J2 server URL, J3 log in, J4 sign out. */
public class StartTest extends AppTest {

    @Test
    public void launchOpensLoginThenHomeOnceLoggedIn() {
        // Before any login the launch lands on LoginActivity; once login() has set the logged-in
        // flag, the same launch lands on HomeActivity.
        assertTrue(launch() instanceof LoginActivity);
        HomeActivity home = login();
        assertTrue(prefs().isLoggedIn());
        assertTrue(launch() instanceof HomeActivity);
    }

    @Test
    public void serverDialogShowsDeviceIdAndSavesOnlyAnAnsweringServer() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        click(login.getWindow().getDecorView(), R.id.iv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // getResult() reads the ID at once; the dialog shows it after "Device ID : ", while the
        // copy icon puts only the bare ID on the clipboard.
        String deviceId = FirebaseInstallations.getInstance().getId().getResult();
        assertEquals("Device ID : " + deviceId, ((TextView) dialog.findViewById(R.id.tvdeviceimeinumber)).getText().toString());
        dialog.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Device ID copied", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Port 0 lets the system pick a free loopback port, and closing the socket when the try
        // block ends leaves that port with nothing listening, so the save check's connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        EditText url = dialog.findViewById(R.id.et_serverName);
        url.setText("http://127.0.0.1:" + closedPort);
        dialog.findViewById(R.id.btn_save).performClick();
        // The result only shows up some time after the click, so the test polls for the toast
        // instead of asserting straight away.
        waitFor(() -> "Please enter the correct server URL".equals(ShadowToast.getTextOfLatestToast()));
        // An empty saved URL shows the failed check stored nothing, and the dialog stays open for
        // another try.
        assertEquals("", prefs().getDomainUrl());
        assertTrue(dialog.isShowing());

        // The spaces around the URL check that it is trimmed, since the saved value must equal
        // server.url() exactly.
        url.setText(" " + server.url() + " ");
        dialog.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("Connected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url(), prefs().getDomainUrl());
    }

    @Test
    public void loginSavesSessionAndCompanyAndOpensHome() {
        HomeActivity home = login();
        // The expected user ID comes from the first waiter in the server data, so the test follows
        // whatever that data holds.
        JsonObject waiter = server.data.getAsJsonArray("waiters").get(0).getAsJsonObject();
        assertEquals("Hi, waiter1", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        assertTrue(prefs().isLoggedIn());
        assertEquals(waiter.get("User_ID").getAsString(), prefs().getUserID());
        assertEquals(server.data.getAsJsonObject("company").get("CompanyID").getAsInt(), prefs().getCreatedByCompanyID());
        assertEquals("1", prefs().getAppOwnerCompanyID());
        // the waiter's first outlet, picked by login(), is opened through its QR code
        assertEquals("1", prefs().getAppOwnerOutletID());
        assertEquals("Spice Kitchen", prefs().getOTLName());
        assertEquals(FirebaseInstallations.getInstance().getId().getResult(), prefs().getMacId());
    }

    /** A waiter of two outlets is offered both and works in the one picked. */
    @Test
    public void loginOffersTheWaitersOutletsAndOpensThePickedOne() {
        prefs().setDomainUrl(server.url());
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.edtEmailId, USER);
        type(login, R.id.edtPassword, PASSWORD);
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        // outletRows() is null until the picker appears, so the null check must come first; the
        // wait ends only when both of this waiter's outlets are listed.
        waitFor(() -> outletRows() != null && outletRows().getChildCount() == 2);
        assertEquals("Spice Kitchen", ((TextView) outletRows().getChildAt(0).findViewById(R.id.tv_outlet_name)).getText().toString());
        assertEquals("Wok Express", ((TextView) outletRows().getChildAt(1).findViewById(R.id.tv_outlet_name)).getText().toString());
        // Clicking the second row picks Wok Express, and the test waits for HomeActivity to start
        // before next() takes it.
        outletRows().getChildAt(1).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeActivity.class);
        assertEquals("Wok Express", prefs().getOTLName());
    }

    /** The app is a release build: no request or reply, the password among them, goes to the log. */
    @Test
    public void loginLogsNoRequestOrReply() {
        List<String> logged = new ArrayList<>();
        // Collects the message of every record published to OkHttp's client logger while login()
        // runs.
        Handler keep = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(keep);
        try {
            login();
        } finally {
            // Removing the handler in finally stops it from collecting in later tests, even when
            // login() fails.
            okhttp.removeHandler(keep);
        }
        for (String line : logged) {
            // Lines starting with "-->" or "<--" are the request and reply lines of OkHttp's
            // logging interceptor; the line itself is the failure message, so a failure shows what
            // was logged.
            assertFalse(line, line.contains("Password") || line.startsWith("-->") || line.startsWith("<--"));
        }
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToLogin() {
        HomeActivity home = login();
        // Signing out must clear the logged-in flag and finish Home, and next() then checks that
        // LoginActivity was started.
        click(home.getWindow().getDecorView(), R.id.btn_sing_out);
        assertFalse(prefs().isLoggedIn());
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
        assertTrue(launch() instanceof LoginActivity);
    }

    /** CallLogin's checks in order, then the server's refusals; each leaves the waiter on the login screen. */
    @Test
    public void loginRefusalsShowTheirMessageAndStay() {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.edtEmailId, USER);
        type(login, R.id.edtPassword, PASSWORD);
        // No server URL is stored yet, so this click opens the server dialog instead of sending a
        // login.
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        // no server saved yet: the server dialog opens instead
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_serverName) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // The URL is stored only after the dialog is dismissed, so every later click goes on to
        // the field checks and the server.
        prefs().setDomainUrl(server.url());

        // Each call changes one input at a time: an empty user, a user that is not an email, then
        // an empty password.
        assertEquals("Enter user ID", fieldError(login, "", PASSWORD, R.id.edtEmailId));
        assertEquals("Enter a valid email ID", fieldError(login, "waiter1", PASSWORD, R.id.edtEmailId));
        assertEquals("Enter password", fieldError(login, USER, "", R.id.edtPassword));

        assertEquals("Invalid user name", serverRefusal(login, "nobody@example.com", PASSWORD));
        assertEquals("Invalid password", serverRefusal(login, USER, "9999"));
        // Marking the first waiter inactive in the server data makes the server refuse the correct
        // user and password.
        server.data.getAsJsonArray("waiters").get(0).getAsJsonObject().addProperty("Is_Active", "false");
        assertEquals("You cannot log in: your account is not active", serverRefusal(login, USER, PASSWORD));
        // the server failing (HTTP 500) is logged, and the progress goes
        server.route(PosServer.OLD + "WaiterLogin", body -> {
            throw new Exception("down");
        });
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        waitFor(() -> errors("Log In") > 0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // After all the refusals nothing is saved, no activity has been started and the login
        // screen is still open.
        assertFalse(prefs().isLoggedIn());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** A server that answers the ping without data.Flag true is not saved either. */
    @Test
    public void serverDialogRefusesAServerWithoutCompany() {
        // A CompanyID of 0 makes the ping reply come without a true flag, so a URL that does
        // answer gets the same toast as a dead one.
        server.data.getAsJsonObject("company").addProperty("CompanyID", 0);
        LoginActivity login = (LoginActivity) launch();
        click(login.getWindow().getDecorView(), R.id.iv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_serverName)).setText(server.url());
        dialog.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Please enter the correct server URL".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getDomainUrl());
        assertTrue(dialog.isShowing());
    }

    /**
     * Fills both fields, clicks login and returns the error shown on the given field;
     * String.valueOf turns a missing error into "null", so assertEquals fails with a readable
     * value.
     */
    private static String fieldError(Activity login, String user, String password, int field) {
        type(login, R.id.edtEmailId, user);
        type(login, R.id.edtPassword, password);
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        return String.valueOf(((EditText) login.findViewById(field)).getError());
    }

    private static String serverRefusal(Activity login, String user, String password) {
        type(login, R.id.edtEmailId, user);
        type(login, R.id.edtPassword, password);
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        // The wait ends only when the latest alert is showing and is not the progress dialog, so
        // it is the refusal that came after the progress.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the alert matters for the next call: until a new dialog appears, the latest
        // alert is this closed one, so that wait cannot end early on it.
        shown.dismiss();
        // The shadow still holds the message after the dismissal.
        return String.valueOf(shadowOf(shown).getMessage());
    }
}
