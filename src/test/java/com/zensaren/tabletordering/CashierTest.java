/*
 * Drives HomeActivity under Robolectric to the payment status and cash declaration screens, taps
 * their views and checks both what they show and what the PosServer recorded in `server.data`.
 * Every test starts with login(), and the declaration tests that need an open opening also call
 * openDay. The helpers wait with waitFor for fragment swaps and list reloads, because those finish
 * asynchronously. Tests change server rows in place, such as a gateway payment's Status or Amount,
 * or replace a route with server.route, to choose what the app's next request gets back. `home` is
 * set by each test, and `online` is captured the first time network runs so that switching back on
 * restores it.
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.fragments.DeclarationFragment;
import com.zensaren.tabletordering.fragments.HomeFragment;
import com.zensaren.tabletordering.fragments.PaymentStatusFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import posserver.PosServer;

/** J31 payment status, J32 cash declaration, J33 error log. */
public class CashierTest extends AppTest {

    /**
     * Set by login() at the start of every test; screen() and network read the activity through
     * it.
     */
    private HomeActivity home;
    /**
     * The active NetworkInfo captured on the first network call, so network(true) can put the same
     * object back; null until then.
     */
    private NetworkInfo online;

    /**
     * The fragment now in the activity's content container, or null if none has been attached yet.
     */
    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Uses the static drawer menu, then waits until a fragment of the given type has a view, since
     * list() and text() dereference getView().
     */
    private void nav(int item, Class<? extends Fragment> type) {
        HomeActivity.navigationView.getMenu().performIdentifierAction(item, 0);
        waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
    }

    /** Opens the screen shown again from the drawer: a new instance of it. */
    private void reopen(int item) {
        // Comparing identity with the fragment shown before is what detects a new instance; nav's
        // type check would pass at once on the old fragment of the same type.
        Fragment before = screen();
        HomeActivity.navigationView.getMenu().performIdentifierAction(item, 0);
        waitFor(() -> screen() != before && screen().getView() != null);
    }

    /**
     * Looks only inside the current screen's view, so call it after a wait has made sure that view
     * exists.
     */
    private RecyclerView list(int id) {
        return screen().getView().findViewById(id);
    }

    /**
     * Reads the TextView with the id under the given root as plain text; used for rows and for
     * whole screens.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The live array the server appends saved declarations to, so index 0 is the first one saved
     * in a test (the opening).
     */
    private JsonArray declarations() {
        return server.data.getAsJsonArray("declarations");
    }

    /**
     * The first gateway payment in server data; tests change its Status and Amount in place to
     * steer what the next status or refresh call sees.
     */
    private JsonObject gatewayPayment() {
        return server.data.getAsJsonArray("gatewayPayments").get(0).getAsJsonObject();
    }

    /** The declaration screen's two lists, once both are loaded (again). */
    private void waitForDeclarationLists(RecyclerView.Adapter<?> old) {
        // A different adapter shows the lists were set up again; passing null accepts the first
        // adapter, and both lists must also have rows before the wait ends.
        waitFor(() -> list(R.id.recycler_view_cash_declration).getAdapter() != old
                && list(R.id.recycler_view_cash_declration).getChildCount() > 0
                && list(R.id.recycler_view_cash_denomination).getChildCount() > 0);
    }

    /** Taps a declaration tab; the screen reloads its lists. */
    private void tab(int position) {
        // Remembered before the tap so the wait can tell the reloaded list from the current one.
        RecyclerView.Adapter<?> old = list(R.id.recycler_view_cash_declration).getAdapter();
        // The tab strip's first child holds one view per tab in display order, so child `position`
        // is that tab.
        TabLayout tabs = screen().getView().findViewById(R.id.tabsDeclartion);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        waitForDeclarationLists(old);
    }

    /** Types an amount into the cash payment row and saves. */
    private void declareCash(String amount) {
        ((EditText) list(R.id.recycler_view_cash_declration).getChildAt(0).findViewById(R.id.edtDeclAmt)).setText(amount);
        // settle() runs the pending work, so the save's toast and server call have happened before
        // the caller checks them.
        screen().getView().findViewById(R.id.btnSaveDeclaration).performClick();
        settle();
    }

    /** Turns the device's network off (false) or back on (true). */
    private void network(boolean on) {
        // Robolectric's shadow of this manager decides what the app reads as the active network.
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only once: after network(false) the active info is null and could not be read
        // back.
        if (online == null) {
            online = manager.getActiveNetworkInfo();
        }
        // A null active network is how the shadow reports the device as offline.
        shadowOf(manager).setActiveNetworkInfo(on ? online : null);
    }

    /** Taps the refresh of the payment status row at the position. */
    private void refreshRow(int position) {
        // Row positions follow the status list's order from the server, so 0 is the first row it
        // sent.
        list(R.id.paymentStatusRecycle).getChildAt(position).findViewById(R.id.refreshPaymentStatus).performClick();
    }

    /** Taps the row's refresh and answers the changed-amount question with the button given. */
    private void answerAmountPrompt(int button) {
        // Clearing the recorded dialogs first means the wait below can only be satisfied by a
        // dialog this tap opens.
        ShadowAlertDialog.reset();
        refreshRow(0);
        // Waits until the question dialog is the latest one before pressing the requested button
        // on it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof androidx.appcompat.app.AlertDialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** Runs the step and waits for the one error it makes the app post, from the screen named. */
    private void postsError(String screen, Runnable step) {
        // Counts the log entries before the step, so the check looks only at the first entry the
        // step adds; later entries are ignored.
        JsonArray logs = server.data.getAsJsonArray("errorLogs");
        int before = logs.size();
        step.run();
        // Blocks until at least one new entry arrives; a step that posts nothing makes this wait
        // fail.
        waitFor(() -> logs.size() > before);
        assertEquals(screen, logs.get(before).getAsJsonObject().get("ScreenName").getAsString());
    }

    /** A payment status row as a server may send it, the amount as given. */
    private static JsonObject statusRow(String table, int tableId, String amount, String keyOrderNumber) {
        // Every value is added as a string, the amount and table id too, so a test can send an
        // amount such as "462.00" exactly as text.
        JsonObject row = new JsonObject();
        row.addProperty("Zone_Name", "Ground Floor");
        row.addProperty("Table_Number", table);
        row.addProperty("Cart_Amount", amount);
        row.addProperty("Payment_Gateway_Name", "CCAVENUE");
        row.addProperty("Payment_Gateway_Reference", keyOrderNumber);
        row.addProperty("Initiated_Time", "2024-05-01 19:45:00");
        row.addProperty("Time_Elapsed", "00:10:00");
        row.addProperty("Key_Order_Number", keyOrderNumber);
        row.addProperty("Table_ID", String.valueOf(tableId));
        return row;
    }

    /**
     * Reads the one pending gateway payment from the default server data and checks each column of
     * its row.
     */
    @Test
    public void paymentStatusListsPendingGatewayPaymentsEveryMinute() {
        home = login();
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        RecyclerView rows = list(R.id.paymentStatusRecycle);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("T2", text(row, R.id.tableNumber));
        assertEquals("CCAVENUE", text(row, R.id.paymentGatwayName));
        // The cart amount is shown with the rupee sign and no decimals for the whole-number amount
        // 462.
        assertEquals("₹ 462", text(row, R.id.cartValue));
        assertEquals("GP5101", text(row, R.id.gatewayRequestNumber));
        // Elapsed time is hours (any number of digits), then two-digit minutes and seconds.
        assertTrue(text(row, R.id.timeElapsed).matches("\\d+:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.refreshPaymentStatus).getVisibility());

        // a minute later the list is asked again: a payment settled meanwhile has left it
        gatewayPayment().addProperty("Status", "PAID");
        // Advancing the main looper's clock by 60 seconds lets the screen's timed re-fetch run;
        // the payment was marked PAID first, so the new list has no rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 0);
    }

    /**
     * An amount of 400 against a cart whose net is 462 makes the refresh ask whether the changed
     * amount was paid.
     */
    @Test
    public void rowRefreshOffersTheMenuWhileNotPaidAndInvoicesOncePaid() {
        home = login();
        // the cart has grown since its payment was asked for
        gatewayPayment().addProperty("Amount", 400);
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 1);
        list(R.id.paymentStatusRecycle).getChildAt(0).findViewById(R.id.refreshPaymentStatus).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof androidx.appcompat.app.AlertDialog);
        AlertDialog changed = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text must be the app's string for a payment started on a different amount.
        assertEquals(home.getString(R.string.payment_initiated_amount), shadowOf(changed).getMessage().toString());
        // not paid: "No" opens the table's menu
        changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen() instanceof ProductMenuFragment);
        assertEquals("Spice Kitchen", HomeActivity.txtHeader.getText().toString());
        // Going to the menu leaves the gateway payment PENDING; nothing is invoiced.
        assertEquals("PENDING", gatewayPayment().get("Status").getAsString());

        // paid: the refresh generates the invoice and the row leaves the list
        gatewayPayment().addProperty("Amount", 462);
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 1);
        gatewayPayment().addProperty("Status", "PAID");
        list(R.id.paymentStatusRecycle).getChildAt(0).findViewById(R.id.refreshPaymentStatus).performClick();
        // Reset after the tap so the dialog the wait accepts is the invoice message, not one
        // recorded earlier.
        ShadowAlertDialog.reset();
        waitFor(() -> server.data.getAsJsonArray("orders").size() == 1
                && ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The invoice number the server gave the new order must be written back onto the gateway
        // payment.
        String order = server.data.getAsJsonArray("orders").get(0).getAsJsonObject().get("OrderNumber").getAsString();
        assertEquals(order, gatewayPayment().get("OrderNumber").getAsString());
        assertEquals("Invoice generated: " + order,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Once invoiced, the payment is no longer pending and leaves the refreshed list.
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 0);
    }

    /**
     * Builds a second paid payment on table 101 whose cart has an empty registration id, and
     * serves both rows with decimal amounts.
     */
    @Test
    public void rowRefreshReadsAmountsWithDecimalsAndWorksOnTheTappedTableOnly() {
        home = login();
        // T1 has a paid gateway payment too, for a cart kept without a registration id
        JsonObject cart = server.data.getAsJsonArray("carts").get(0).getAsJsonObject().deepCopy();
        cart.addProperty("CartID", 5002);
        cart.addProperty("TableID", 101);
        cart.addProperty("ApplicationRegistrationID", "");
        server.data.getAsJsonArray("carts").add(cart);
        JsonObject payment = gatewayPayment().deepCopy();
        payment.addProperty("PaymentID", "GP5102");
        payment.addProperty("CartID", 5002);
        payment.addProperty("TableID", 101);
        payment.addProperty("KeyOrderNumber", "KO5102");
        server.data.getAsJsonArray("gatewayPayments").add(payment);
        gatewayPayment().addProperty("Status", "PAID");
        payment.addProperty("Status", "PAID");
        // the list gives the amounts with decimals
        String rows = "[" + statusRow("T2", 102, "462.00", "KO5001") + "," + statusRow("T1", 101, "462.00", "KO5102") + "]";
        // Replacing the status route makes the list carry "462.00"; it only equals the cart net of
        // 462 if the app reads the amount as a decimal number.
        server.route(PosServer.OLD + "GetPaymentGatewayStatusForWaiter", body -> rows);
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 2);

        // T2's amount matches its cart, so its payment is invoiced at once
        refreshRow(0);
        // A matching amount means no question dialog: the refresh goes straight to invoicing.
        waitFor(() -> server.data.getAsJsonArray("orders").size() == 1);
        // T1's own cart is invoiced, not T2's looked up again
        refreshRow(1);
        waitFor(() -> server.data.getAsJsonArray("orders").size() == 2);
        // The second order belongs to table 101, the table id taken from the tapped row.
        assertEquals(101, server.data.getAsJsonArray("orders").get(1).getAsJsonObject().get("TableID").getAsInt());
    }

    @Test
    public void serverErrorsOnARowRefreshArePostedToTheErrorLog() {
        // Each failing route is left in place, so every later step has to get past the earlier
        // broken calls by a different path.
        home = login();
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 1);
        // each step breaks the call after the ones the step before went through
        gatewayPayment().addProperty("Status", "PAID");
        // A route that throws makes the server fail that call, which the app reports as a "Print
        // API" error.
        server.route(PosServer.OLD + "GenerateInvoicePendingGateway", body -> { throw new Exception("down"); });
        postsError("Print API", () -> refreshRow(0));

        // the cart has grown since: the waiter goes to the menu, or only refreshes
        gatewayPayment().addProperty("Status", "PENDING");
        gatewayPayment().addProperty("Amount", 400);
        // A new screen instance is needed so the list is fetched again with the changed amount.
        reopen(R.id.nav_payment);
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 1);
        server.route(PosServer.API + "Outlet/Get", body -> { throw new Exception("down"); });
        // The positive button opens the menu and needs the outlet lookup, which now fails.
        postsError("Get Outlet", () -> answerAmountPrompt(DialogInterface.BUTTON_POSITIVE));
        server.route(PosServer.API + "FoodCourtPayment/GetCCRevenuePaymentStatus", body -> { throw new Exception("down"); });
        // The negative button only refreshes the cart status, and that call fails instead.
        postsError("Refresh Cart", () -> answerAmountPrompt(DialogInterface.BUTTON_NEGATIVE));

        // a cart master that does not map onto the model, then none at all, then no cart lookup
        server.route(PosServer.API + "FoodCourtOrderCart/GetCartMst", body -> "{\"statuscode\":\"1\",\"data\":{\"NetAmountToDisplay\":\"none\"}}");
        postsError("Call Cart", () -> refreshRow(0));
        server.route(PosServer.API + "FoodCourtOrderCart/GetCartMst", body -> { throw new Exception("down"); });
        postsError("Call Cart", () -> refreshRow(0));
        server.route(PosServer.OLD + "GetTableIDwiseCartDtl", body -> { throw new Exception("down"); });
        // With the table-wise cart detail failing as well, the error comes from the earlier cart
        // lookup step.
        postsError("Cart Previous Data", () -> refreshRow(0));
    }

    @Test
    public void paymentStatusOpenedOfflineWorksOnceTheNetworkIsBack() {
        home = login();
        // Offline before the screen opens, so its first list fetch cannot happen.
        network(false);
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        network(true);
        // leaving pauses the screen; back on it, the list is fetched
        nav(R.id.nav_home, HomeFragment.class);
        // Waiting for Home's table list makes sure Home has fully loaded before going back.
        waitFor(() -> ((RecyclerView) screen().getView().findViewById(R.id.rv_level)).getChildCount() > 0);
        // Back returns to the payment status screen, whose resume now fetches the list online.
        home.onBackPressed();
        waitFor(() -> screen() instanceof PaymentStatusFragment && screen().getView() != null
                && list(R.id.paymentStatusRecycle).getChildCount() == 1);
    }

    /**
     * Counts notes in the denomination list, adds their total to the Cash row, and saves it as the
     * opening declaration.
     */
    @Test
    public void openingDeclarationCountsNotesAndIsKept() {
        home = login();
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);
        TabLayout tabs = screen().getView().findViewById(R.id.tabsDeclartion);
        // Four tabs: the strip's first child has one view per declaration kind.
        assertEquals(4, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        RecyclerView notes = list(R.id.recycler_view_cash_denomination);
        assertEquals("2000", text(notes.getChildAt(0), R.id.tvCurrencyDenomin));
        ((EditText) notes.getChildAt(0).findViewById(R.id.edtQtyDenomin)).setText("2");
        ((EditText) notes.getChildAt(1).findViewById(R.id.edtQtyDenomin)).setText("3");
        // 2 × 2000 = 4000.0 for the first denomination row.
        assertEquals("4000.0", text(notes.getChildAt(0), R.id.txtAmtDenomin));
        // 4000 + 3 × 500 = 5500.0, so the second denomination is 500.
        assertEquals("5500.0", text(screen().getView(), R.id.tvCashDenomAmt));
        // Add copies the denomination total into the first declaration row, which is Cash.
        screen().getView().findViewById(R.id.btnAddDeclaration).performClick();
        settle();
        View cash = list(R.id.recycler_view_cash_declration).getChildAt(0);
        assertEquals("Cash", text(cash, R.id.tvDeclParticular));
        assertEquals("5500.0", text(cash, R.id.edtDeclAmt));
        assertEquals("5500.0", text(screen().getView(), R.id.tvCashDeclAmt));

        screen().getView().findViewById(R.id.btnSaveDeclaration).performClick();
        // The save finishes asynchronously; a stored opening id shows it is done.
        waitFor(() -> !prefs().getOpening_Declaration_ID().isEmpty());
        assertEquals("Opening declaration saved", ShadowToast.getTextOfLatestToast());
        JsonObject opening = declarations().get(0).getAsJsonObject();
        assertEquals(prefs().getOpening_Declaration_ID(), opening.get("Declaration_ID").getAsString());
        assertEquals("Opening Declaration", opening.get("Transaction_Type").getAsString());
        assertEquals(5500.0, opening.get("Total").getAsDouble(), 0);
        // The saved note count for the second denomination is the 3 typed in.
        assertEquals(3, opening.getAsJsonArray("CurrencyDenomDtlList").get(1).getAsJsonObject().get("Currency_Count_Qty").getAsInt());
        // The declaration's user list carries the logged-in user's id, the same id error logs are
        // created by.
        assertEquals("7", opening.getAsJsonArray("Users").get(0).getAsString());
    }

    @Test
    public void openingOnceThenDepositsAndClosingAgainstItAndClear() {
        home = login();
        // openDay saves an opening, so the declaration screen starts with one already made.
        openDay(home);
        String openingId = prefs().getOpening_Declaration_ID();
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);

        // a second opening is refused on the device
        declareCash("100");
        // The refusal happens on the device: a toast, and the server still holds only the one
        // declaration.
        assertEquals(home.getString(R.string.already_declare), ShadowToast.getTextOfLatestToast());
        assertEquals(1, declarations().size());

        // a deposit is kept against the opening, which stays
        tab(1);
        RecyclerView.Adapter<?> beforeSave = list(R.id.recycler_view_cash_declration).getAdapter();
        declareCash("300");
        // A successful save reloads both lists, seen as a new adapter.
        waitForDeclarationLists(beforeSave);
        assertEquals("Deposits saved", ShadowToast.getTextOfLatestToast());
        JsonObject deposit = declarations().get(1).getAsJsonObject();
        assertEquals("Deposits", deposit.get("Transaction_Type").getAsString());
        assertEquals("DEPOSIT", deposit.getAsJsonArray("CollectionDtlList").get(0).getAsJsonObject().get("CashType").getAsString());
        assertEquals(300.0, deposit.get("Total").getAsDouble(), 0);
        // A deposit does not replace or close the opening; its id in preferences stays the same.
        assertEquals(openingId, prefs().getOpening_Declaration_ID());

        // Clear drops what was typed and loads the lists again
        ((EditText) list(R.id.recycler_view_cash_declration).getChildAt(0).findViewById(R.id.edtDeclAmt)).setText("50");
        RecyclerView.Adapter<?> old = list(R.id.recycler_view_cash_declration).getAdapter();
        screen().getView().findViewById(R.id.btnClearDeclaration).performClick();
        // Clear empties the old adapter at once, before the reload arrives.
        assertEquals(0, old.getItemCount());
        assertEquals("", text(screen().getView(), R.id.tvCashDeclAmt));
        waitForDeclarationLists(old);
        // The reloaded Cash row does not keep the 50 typed before Clear.
        assertEquals("", text(list(R.id.recycler_view_cash_declration).getChildAt(0), R.id.edtDeclAmt));

        // an X closing closes the opening; a deposit then asks for an opening first
        tab(2);
        declareCash("250");
        // Saving the X closing clears the stored opening id.
        waitFor(() -> prefs().getOpening_Declaration_ID().isEmpty());
        assertEquals("X Closing", declarations().get(2).getAsJsonObject().get("Transaction_Type").getAsString());
        // The opening on the server is marked closed by the closing.
        assertTrue(declarations().get(0).getAsJsonObject().get("Closed").getAsBoolean());
        tab(1);
        declareCash("10");
        assertEquals(home.getString(R.string.first_declare_opening), ShadowToast.getTextOfLatestToast());
        // Still three declarations: the deposit with no opening was never sent.
        assertEquals(3, declarations().size());
    }

    @Test
    public void aTabPickedOfflineIsTheOneSavedAndAddFillsTheFirstRowAfterAReload() {
        home = login();
        openDay(home);
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);
        // The tab is tapped while offline; the test checks that the deposit kind is still what
        // gets saved.
        network(false);
        TabLayout tabs = screen().getView().findViewById(R.id.tabsDeclartion);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        network(true);
        // Visa is tapped, then the deposit is saved, which loads the lists again
        list(R.id.recycler_view_cash_declration).getChildAt(1).findViewById(R.id.tvDeclParticular).performClick();
        RecyclerView.Adapter<?> beforeSave = list(R.id.recycler_view_cash_declration).getAdapter();
        declareCash("300");
        waitForDeclarationLists(beforeSave);
        assertEquals("Deposits", declarations().get(1).getAsJsonObject().get("Transaction_Type").getAsString());

        // with the new lists, Add fills the first row again
        ((EditText) list(R.id.recycler_view_cash_denomination).getChildAt(0).findViewById(R.id.edtQtyDenomin)).setText("2");
        screen().getView().findViewById(R.id.btnAddDeclaration).performClick();
        settle();
        // 2 × 2000 = 4000.0 goes into row 0 of the reloaded list, not a row from the earlier
        // adapter.
        assertEquals("4000.0", text(list(R.id.recycler_view_cash_declration).getChildAt(0), R.id.edtDeclAmt));
        assertEquals("4000.0", text(screen().getView(), R.id.tvCashDeclAmt));
    }

    @Test
    public void anOpeningAnsweredWithoutAnIdCanBeDeclaredAgain() {
        home = login();
        // A one-element array lets the lambda count calls, since a local captured by a lambda
        // cannot be reassigned.
        int[] saves = {0};
        server.route(PosServer.OLD + "SavePOSOpeningDeclarationMst", body -> {
            JsonObject reply = PosServer.common("1", "Opening declaration saved");
            // The first save is answered with a null id, the second with "41".
            reply.add("Opening_Declaration_ID", ++saves[0] == 1 ? JsonNull.INSTANCE : new JsonPrimitive("41"));
            return reply.toString();
        });
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);
        RecyclerView.Adapter<?> beforeSave = list(R.id.recycler_view_cash_declration).getAdapter();
        declareCash("100");
        waitForDeclarationLists(beforeSave);
        // A null id in the reply leaves the stored opening id empty, so a second opening is not
        // refused.
        assertEquals("", prefs().getOpening_Declaration_ID());
        declareCash("100");
        waitFor(() -> prefs().getOpening_Declaration_ID().equals("41"));
    }

    @Test
    public void aLoneDecimalPointCountsAsNoAmountAndNoPaymentTypesLeaveNothingToFill() {
        home = login();
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);
        ((EditText) list(R.id.recycler_view_cash_declration).getChildAt(0).findViewById(R.id.edtDeclAmt)).setText(".");
        assertEquals("0.0", text(screen().getView(), R.id.tvCashDeclAmt));
        screen().getView().findViewById(R.id.btnSaveDeclaration).performClick();
        waitFor(() -> !prefs().getOpening_Declaration_ID().isEmpty());
        // A zero amount adds no collection line to the saved opening.
        assertEquals(0, declarations().get(0).getAsJsonObject().getAsJsonArray("CollectionDtlList").size());

        // no payment types: Add has no row to fill, and Clear loads the lists again
        server.data.add("paymentTypes", new JsonArray());
        reopen(R.id.nav_declaration);
        waitFor(() -> list(R.id.recycler_view_cash_denomination).getChildCount() > 0);
        // settle() lets the empty payment type reply arrive before the list is checked.
        settle();
        ((EditText) list(R.id.recycler_view_cash_denomination).getChildAt(0).findViewById(R.id.edtQtyDenomin)).setText("2");
        screen().getView().findViewById(R.id.btnAddDeclaration).performClick();
        // With no rows to fill, Add changes nothing.
        assertEquals(0, list(R.id.recycler_view_cash_declration).getChildCount());
        screen().getView().findViewById(R.id.btnClearDeclaration).performClick();
        waitFor(() -> list(R.id.recycler_view_cash_denomination).getChildCount() > 0);
        // Clear reloads the denomination list, and its quantities come back empty.
        assertEquals("", text(list(R.id.recycler_view_cash_denomination).getChildAt(0), R.id.edtQtyDenomin));
    }

    @Test
    public void anUnreadableReplyIsPostedToTheErrorLog() {
        home = login();
        // the server's denominations lose a value the app reads
        server.data.getAsJsonArray("denominations").get(0).getAsJsonObject().remove("Currency_Value");
        nav(R.id.nav_declaration, DeclarationFragment.class);
        // Exactly one entry: the failed read is logged once.
        waitFor(() -> server.data.getAsJsonArray("errorLogs").size() == 1);
        JsonObject log = server.data.getAsJsonArray("errorLogs").get(0).getAsJsonObject();
        assertEquals("Sales Payment List", log.get("ScreenName").getAsString());
        assertTrue(log.get("ErrorMessage").getAsString().contains("Currency_Value"));
        assertEquals("7", log.get("CreatedByUserID").getAsString());
        // The unreadable reply fills no denomination rows.
        assertEquals(0, list(R.id.recycler_view_cash_denomination).getChildCount());
    }
}
