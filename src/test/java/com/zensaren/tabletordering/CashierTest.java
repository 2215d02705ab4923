package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.fragments.DeclarationFragment;
import com.zensaren.tabletordering.fragments.PaymentStatusFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J31 payment status, J32 cash declaration, J33 error log. */
public class CashierTest extends AppTest {

    private HomeActivity home;

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private void nav(int item, Class<? extends Fragment> type) {
        HomeActivity.navigationView.getMenu().performIdentifierAction(item, 0);
        waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
    }

    private RecyclerView list(int id) {
        return screen().getView().findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonArray declarations() {
        return server.data.getAsJsonArray("declarations");
    }

    private JsonObject gatewayPayment() {
        return server.data.getAsJsonArray("gatewayPayments").get(0).getAsJsonObject();
    }

    /** The declaration screen's two lists, once both are loaded (again). */
    private void waitForDeclarationLists(RecyclerView.Adapter<?> old) {
        waitFor(() -> list(R.id.recycler_view_cash_declration).getAdapter() != old
                && list(R.id.recycler_view_cash_declration).getChildCount() > 0
                && list(R.id.recycler_view_cash_denomination).getChildCount() > 0);
    }

    /** Taps a declaration tab; the screen reloads its lists. */
    private void tab(int position) {
        RecyclerView.Adapter<?> old = list(R.id.recycler_view_cash_declration).getAdapter();
        TabLayout tabs = screen().getView().findViewById(R.id.tabsDeclartion);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        waitForDeclarationLists(old);
    }

    /** Types an amount into the cash payment row and saves. */
    private void declareCash(String amount) {
        ((EditText) list(R.id.recycler_view_cash_declration).getChildAt(0).findViewById(R.id.edtDeclAmt)).setText(amount);
        screen().getView().findViewById(R.id.btnSaveDeclaration).performClick();
        settle();
    }

    @Test
    public void paymentStatusListsPendingGatewayPaymentsEveryMinute() {
        home = login();
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        RecyclerView rows = list(R.id.paymentStatusRecycle);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("T2", text(row, R.id.tableNumber));
        assertEquals("CCAVENUE", text(row, R.id.paymentGatwayName));
        assertEquals("₹ 462", text(row, R.id.cartValue));
        assertEquals("GP5101", text(row, R.id.gatewayRequestNumber));
        assertTrue(text(row, R.id.timeElapsed).matches("\\d+:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.refreshPaymentStatus).getVisibility());

        // a minute later the list is asked again: a payment settled meanwhile has left it
        gatewayPayment().addProperty("Status", "PAID");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 0);
    }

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
        assertEquals(home.getString(R.string.payment_initiated_amount), shadowOf(changed).getMessage().toString());
        // not paid: "No" opens the table's menu
        changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen() instanceof ProductMenuFragment);
        assertEquals("Spice Kitchen", HomeActivity.txtHeader.getText().toString());
        assertEquals("PENDING", gatewayPayment().get("Status").getAsString());

        // paid: the refresh generates the invoice and the row leaves the list
        gatewayPayment().addProperty("Amount", 462);
        nav(R.id.nav_payment, PaymentStatusFragment.class);
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 1);
        gatewayPayment().addProperty("Status", "PAID");
        list(R.id.paymentStatusRecycle).getChildAt(0).findViewById(R.id.refreshPaymentStatus).performClick();
        ShadowAlertDialog.reset();
        waitFor(() -> server.data.getAsJsonArray("orders").size() == 1
                && ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String order = server.data.getAsJsonArray("orders").get(0).getAsJsonObject().get("OrderNumber").getAsString();
        assertEquals(order, gatewayPayment().get("OrderNumber").getAsString());
        assertEquals("Invoice generated: " + order,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        waitFor(() -> list(R.id.paymentStatusRecycle).getChildCount() == 0);
    }

    @Test
    public void openingDeclarationCountsNotesAndIsKept() {
        home = login();
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);
        TabLayout tabs = screen().getView().findViewById(R.id.tabsDeclartion);
        assertEquals(4, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        RecyclerView notes = list(R.id.recycler_view_cash_denomination);
        assertEquals("2000", text(notes.getChildAt(0), R.id.tvCurrencyDenomin));
        ((EditText) notes.getChildAt(0).findViewById(R.id.edtQtyDenomin)).setText("2");
        ((EditText) notes.getChildAt(1).findViewById(R.id.edtQtyDenomin)).setText("3");
        assertEquals("4000.0", text(notes.getChildAt(0), R.id.txtAmtDenomin));
        assertEquals("5500.0", text(screen().getView(), R.id.tvCashDenomAmt));
        screen().getView().findViewById(R.id.btnAddDeclaration).performClick();
        settle();
        View cash = list(R.id.recycler_view_cash_declration).getChildAt(0);
        assertEquals("Cash", text(cash, R.id.tvDeclParticular));
        assertEquals("5500.0", text(cash, R.id.edtDeclAmt));
        assertEquals("5500.0", text(screen().getView(), R.id.tvCashDeclAmt));

        screen().getView().findViewById(R.id.btnSaveDeclaration).performClick();
        waitFor(() -> !prefs().getOpening_Declaration_ID().isEmpty());
        assertEquals("Opening declaration saved", ShadowToast.getTextOfLatestToast());
        JsonObject opening = declarations().get(0).getAsJsonObject();
        assertEquals(prefs().getOpening_Declaration_ID(), opening.get("Declaration_ID").getAsString());
        assertEquals("Opening Declaration", opening.get("Transaction_Type").getAsString());
        assertEquals(5500.0, opening.get("Total").getAsDouble(), 0);
        assertEquals(3, opening.getAsJsonArray("CurrencyDenomDtlList").get(1).getAsJsonObject().get("Currency_Count_Qty").getAsInt());
        assertEquals("7", opening.getAsJsonArray("Users").get(0).getAsString());
    }

    @Test
    public void openingOnceThenDepositsAndClosingAgainstItAndClear() {
        home = login();
        openDay(home);
        String openingId = prefs().getOpening_Declaration_ID();
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitForDeclarationLists(null);

        // a second opening is refused on the device
        declareCash("100");
        assertEquals(home.getString(R.string.already_declare), ShadowToast.getTextOfLatestToast());
        assertEquals(1, declarations().size());

        // a deposit is kept against the opening, which stays
        tab(1);
        RecyclerView.Adapter<?> beforeSave = list(R.id.recycler_view_cash_declration).getAdapter();
        declareCash("300");
        waitForDeclarationLists(beforeSave);
        assertEquals("Deposits saved", ShadowToast.getTextOfLatestToast());
        JsonObject deposit = declarations().get(1).getAsJsonObject();
        assertEquals("Deposits", deposit.get("Transaction_Type").getAsString());
        assertEquals("DEPOSIT", deposit.getAsJsonArray("CollectionDtlList").get(0).getAsJsonObject().get("CashType").getAsString());
        assertEquals(300.0, deposit.get("Total").getAsDouble(), 0);
        assertEquals(openingId, prefs().getOpening_Declaration_ID());

        // Clear drops what was typed and loads the lists again
        ((EditText) list(R.id.recycler_view_cash_declration).getChildAt(0).findViewById(R.id.edtDeclAmt)).setText("50");
        RecyclerView.Adapter<?> old = list(R.id.recycler_view_cash_declration).getAdapter();
        screen().getView().findViewById(R.id.btnClearDeclaration).performClick();
        assertEquals(0, old.getItemCount());
        assertEquals("", text(screen().getView(), R.id.tvCashDeclAmt));
        waitForDeclarationLists(old);
        assertEquals("", text(list(R.id.recycler_view_cash_declration).getChildAt(0), R.id.edtDeclAmt));

        // an X closing closes the opening; a deposit then asks for an opening first
        tab(2);
        declareCash("250");
        waitFor(() -> prefs().getOpening_Declaration_ID().isEmpty());
        assertEquals("X Closing", declarations().get(2).getAsJsonObject().get("Transaction_Type").getAsString());
        assertTrue(declarations().get(0).getAsJsonObject().get("Closed").getAsBoolean());
        tab(1);
        declareCash("10");
        assertEquals(home.getString(R.string.first_declare_opening), ShadowToast.getTextOfLatestToast());
        assertEquals(3, declarations().size());
    }

    @Test
    public void anUnreadableReplyIsPostedToTheErrorLog() {
        home = login();
        // the server's denominations lose a value the app reads
        server.data.getAsJsonArray("denominations").get(0).getAsJsonObject().remove("Currency_Value");
        nav(R.id.nav_declaration, DeclarationFragment.class);
        waitFor(() -> server.data.getAsJsonArray("errorLogs").size() == 1);
        JsonObject log = server.data.getAsJsonArray("errorLogs").get(0).getAsJsonObject();
        assertEquals("Sales Payment List", log.get("ScreenName").getAsString());
        assertTrue(log.get("ErrorMessage").getAsString().contains("Currency_Value"));
        assertEquals("7", log.get("CreatedByUserID").getAsString());
        assertEquals(0, list(R.id.recycler_view_cash_denomination).getChildCount());
    }
}
