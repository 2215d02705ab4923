/*
 * Takes the app from login to occupied table 102's menu and its Pay button, through the customer
 * login popup, and into PaymentFragment, where tests pay by cash denominations, card lines and
 * gateway links, complete the order, or go back. pay() is the shared start of every test; the
 * payment screen is ready only once its 6 payment types and 7 denominations have arrived. Server
 * data is read under a lock on server.data and deep-copied, so checks work on a stable snapshot.
 * Gateway polling runs on the main looper's clock, which the tests advance in 5-second steps until
 * the server has logged polls or made the order.
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.fragments.PaymentFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import posserver.PosServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J24 revenue share and customer login, J25 cash, J26 card lines, J27 complete, J28 Razorpay,
 * J29 Ezetap/EDC, J30 back from payment; table 102's cart (net 462) from the app's start.
 */
public class CheckoutTest extends AppTest {
    /**
     * A mobile number the server already knows as a customer; an order placed for it carries
     * CustomerID 1001.
     */
    private static final String KNOWN_MOBILE = "9876543210";
    /**
     * Positions of the payment type rows as the screen lists them; the PaymentType code on an
     * order line is the position plus one (Cash 1, Visa 2, EDC 4, Razorpay 5).
     */
    private static final int CASH = 0, VISA = 1, MASTER = 2, EDC = 3, RAZORPAY = 4, EZETAP_LINK = 5;

    private HomeActivity home;

    /** From the start: log in, open the day, open occupied table 102 from Home, tap Pay: the login popup. */
    private View pay() {
        home = login();
        openDay(home);
        RecyclerView tables = screen().getView().findViewById(R.id.rv_level);
        // More than one row is needed because row 1 is tapped next.
        waitFor(() -> tables.getChildCount() > 1);
        tables.getChildAt(1).findViewById(R.id.liLang).performClick();
        waitFor(() -> screen() instanceof ProductMenuFragment
                && ((RecyclerView) screen().getView().findViewById(R.id.rv_cart)).getChildCount() == 2);
        click(screen().getView(), R.id.btnPay);
        waitFor(() -> popup() != null && popup().isShowing());
        // The content of the login popup, where a test either skips or enters a mobile number.
        return popup().getContentView();
    }

    /** The payment screen once its payment types and denominations have come. */
    private View payment() {
        waitFor(() -> screen() instanceof PaymentFragment);
        View view = screen().getView();
        // Six payment type rows and seven denomination rows mean both requests have come back.
        waitFor(() -> rows(view, R.id.recycler_view_payment_type_list) == 6 && rows(view, R.id.recycler_view_cash_grid) == 7);
        return view;
    }

    /** Types the mobile number into the login popup, sends it, and types the OTP the server issued. */
    private void signIn(View login, String mobile) {
        ((EditText) login.findViewById(R.id.etMobileNo)).setText(mobile);
        click(login, R.id.btnSend);
        // The OTP field replaces the mobile field in the same popup once the OTP is sent.
        waitFor(() -> popup().getContentView().findViewById(R.id.otp_view) != null);
        ((EditText) popup().getContentView().findViewById(R.id.otp_view)).setText(otp(mobile));
    }

    private String otp(String mobile) {
        synchronized (server.data) {
            // Reads the OTP the server issued for this number, under the same lock as other reads
            // of server data.
            return server.data.getAsJsonObject("otps").getAsJsonObject(mobile).get("OTP").getAsString();
        }
    }

    private JsonArray list(String name) {
        synchronized (server.data) {
            // A deep copy taken under the lock, so later server changes do not alter what the test
            // is checking.
            return server.data.getAsJsonArray(name).deepCopy();
        }
    }

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int rows(View view, int id) {
        return ((RecyclerView) view.findViewById(id)).getChildCount();
    }

    private static void pick(View view, int type) {
        ((RecyclerView) view.findViewById(R.id.recycler_view_payment_type_list)).getChildAt(type).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void set(View view, int id, String value) {
        ((EditText) view.findViewById(id)).setText(value);
    }

    private static void addCard(View view, String number, String amount) {
        set(view, R.id.edtCardNo, number);
        set(view, R.id.edtCardAmt, amount);
        click(view, R.id.imgBtnAddpaymentCard);
        // Idling the main looper lets the card list and totals update before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Complete, then the order the server made once the order-placed message shows. */
    private JsonObject complete(View view) {
        click(view, R.id.btnCompleteOrder);
        return placed();
    }

    private JsonObject placed() {
        // An order alone is not enough: the wait also needs its DataMartSaved flag, set once the
        // order has been fully stored.
        waitFor(() -> list("orders").size() == 1 && list("orders").get(0).getAsJsonObject().get("DataMartSaved").getAsBoolean());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.order_placed_successfully), shadowOf(dialog).getMessage().toString());
        return list("orders").get(0).getAsJsonObject();
    }

    /** Lets the gateway polling run, 5 seconds a round, until the condition holds. */
    private static void poll(BooleanSupplier done) {
        // At most 6 rounds of 5 seconds (30 seconds of looper time), stopping early once the
        // condition holds; waitFor then asserts it.
        for (int i = 0; i < 6 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
        }
        waitFor(done);
    }

    private void markPaid(String gateway) {
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray("gatewayPayments")) {
                // Every gateway payment of that gateway is marked paid, not only the first one.
                if (e.getAsJsonObject().get("Gateway").getAsString().equals(gateway)) {
                    e.getAsJsonObject().addProperty("Status", "PAID");
                }
            }
        }
    }

    private static String payments(JsonObject order) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("Payments")) {
            JsonObject p = e.getAsJsonObject();
            // Builds "type:amount:instrument" per line, separated by spaces; for example a cash
            // line and a card line give "1:262.0: 2:200.0:4111".
            s.append(p.get("PaymentType").getAsString()).append(':').append(p.get("PaymentAmount").getAsDouble())
                    .append(':').append(p.get("InstrumentNumber").getAsString()).append(' ');
        }
        // trim drops the space left after the last line.
        return s.toString().trim();
    }

    @Test
    public void payShowsRevenueShareThenSkipOpensThePayment() {
        // Skip goes to payment without a customer, so the mobile field stays empty.
        click(pay(), R.id.btnSkip);
        View view = payment();
        JsonObject cart = list("carts").get(0).getAsJsonObject();
        // Opening payment marks the cart as payment started by the waiter.
        assertTrue(cart.get("IsPaymentInitiated").getAsBoolean());
        assertEquals("WAITER", cart.get("PaymentInitiatedBy").getAsString());
        assertEquals("₹ 462.0", text(view, R.id.txtInvoiceAmt));
        assertEquals("₹ 462.0", text(view, R.id.txtBalanceAmt));
        assertEquals("", text(view, R.id.text_mobile));
    }

    @Test
    public void otpLoginOfAKnownCustomer() {
        View login = pay();
        ((EditText) login.findViewById(R.id.etMobileNo)).setText(KNOWN_MOBILE);
        click(login, R.id.btnSend);
        waitFor(() -> popup().getContentView().findViewById(R.id.otp_view) != null);
        String otp = otp(KNOWN_MOBILE);
        EditText otpView = popup().getContentView().findViewById(R.id.otp_view);
        // Picks an OTP guaranteed to differ from the one issued, so the first attempt must fail.
        otpView.setText(otp.equals("1234") ? "4321" : "1234");
        // the progress shown while the OTP is checked is an AlertDialog too: wait for the answer
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Invalid OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        otpView.setText(otp);
        View view = payment();
        assertEquals(KNOWN_MOBILE, text(view, R.id.text_mobile));
        // A correct OTP is used up on the server.
        assertFalse(server.data.getAsJsonObject("otps").has(KNOWN_MOBILE));
    }

    @Test
    public void otpLoginOfANewCustomerSavesTheProfile() {
        signIn(pay(), "9000000001");
        // An unknown number leads to the profile form instead of the payment screen.
        waitFor(() -> popup().getContentView().findViewById(R.id.btnSave) != null);
        View profile = popup().getContentView();
        set(profile, R.id.etFirsrName, "Ravi");
        set(profile, R.id.etLastName, "Kumar");
        click(profile, R.id.btnSave);
        View view = payment();
        assertEquals("9000000001", text(view, R.id.text_mobile));
        // Index 1 because the new customer is added after the known one.
        JsonObject customer = list("customers").get(1).getAsJsonObject();
        assertEquals("Ravi Kumar 9000000001", customer.get("FirstName").getAsString() + " "
                + customer.get("LastName").getAsString() + " " + customer.get("MobileNumber").getAsString());
    }

    @Test
    public void cashByDenominationsGivesChange() {
        click(pay(), R.id.btnSkip);
        View view = payment();
        assertEquals("Cash", text(((RecyclerView) view.findViewById(R.id.recycler_view_payment_type_list)).getChildAt(CASH), R.id.tv_payment_type));
        RecyclerView grid = view.findViewById(R.id.recycler_view_cash_grid);
        assertEquals("500", text(grid.getChildAt(1), R.id.txt_currency_value));
        set(grid.getChildAt(1), R.id.edt_currency_amt, "1");
        // 1 × 500 = 500.0 in the cash field.
        assertEquals("500.0", text(view, R.id.edtCashAmt));
        click(view, R.id.btnAddpaymentCash);
        // Collected is capped at the 462 bill; 500 − 462 = 38.0 is shown as change.
        assertEquals("₹ 462.0", text(view, R.id.txtCollectedAmt));
        assertEquals("₹ 0.0", text(view, R.id.txtBalanceAmt));
        assertEquals("38.0", text(view, R.id.txtChangeAmt).trim());
        // the change is not paid in: the order's cash line is the bill
        assertEquals("1:462.0:", payments(complete(view)));
    }

    @Test
    public void denominationFieldsFollowClearAndPartialInput() {
        click(pay(), R.id.btnSkip);
        View view = payment();
        // The 500 note's quantity field, row 1 of the denomination grid.
        EditText fiveHundred = ((RecyclerView) view.findViewById(R.id.recycler_view_cash_grid)).getChildAt(1).findViewById(R.id.edt_currency_amt);
        fiveHundred.setText("1");
        click(view, R.id.btnAddpaymentCash);
        // clearing empties the notes typed and leaves the balance in the cash field
        click(view, R.id.btnClearCash);
        settle();
        assertEquals("", fiveHundred.getText().toString());
        // After Clear, the cash field holds the full balance of 462.
        assertEquals("462.0", text(view, R.id.edtCashAmt));
        // a lone decimal point is a quantity not typed yet
        fiveHundred.setText(".");
        // A lone decimal point counts as zero notes, so the amount is 0.0.
        assertEquals("0.0", text(view, R.id.edtCashAmt));
        fiveHundred.setText("2");
        assertEquals("1000.0", text(view, R.id.edtCashAmt));
    }

    @Test
    public void cardLinesSplitWithCash() {
        click(pay(), R.id.btnSkip);
        View view = payment();
        set(view, R.id.edtCashAmt, "100");
        click(view, R.id.btnAddpaymentCash);
        // Switching to Visa opens the card entry fields for that type.
        pick(view, VISA);
        addCard(view, "4111", "200");
        // 462 − 100 cash − 200 Visa = 162.
        assertEquals("₹ 162.0", text(view, R.id.txtBalanceAmt));
        assertEquals("XXXX XXXX XXXX 4111", text(((RecyclerView) view.findViewById(R.id.recycler_view_card_grid)).getChildAt(0), R.id.txt_card_no));
        pick(view, MASTER);
        addCard(view, "4111", "100");
        // A card number already used on this bill is refused under a different card type.
        assertEquals(home.getString(R.string.card_already_used), ((EditText) view.findViewById(R.id.edtCardNo)).getError().toString());
        addCard(view, "5500", "100");
        // 162 − 100 on the second card = 62.
        assertEquals("₹ 62.0", text(view, R.id.txtBalanceAmt));
        RecyclerView cards = view.findViewById(R.id.recycler_view_card_grid);
        // The grid shows the picked type's cards only, so deleting row 0 removes the 100 line; 62
        // + 100 = 162.
        cards.getChildAt(0).findViewById(R.id.ivDeleteCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards.getChildCount());
        assertEquals("₹ 162.0", text(view, R.id.txtBalanceAmt));
        pick(view, CASH);
        // Adding cash again adds the 162 balance to the 100 already in, giving one cash line of
        // 262.
        click(view, R.id.btnAddpaymentCash);
        assertEquals("₹ 0.0", text(view, R.id.txtBalanceAmt));
        JsonObject order = complete(view);
        assertEquals("1:262.0: 2:200.0:4111", payments(order));
        // Completing the order removes the table's cart on the server.
        assertEquals(0, list("carts").size());
    }

    @Test
    public void completeForACustomerPlacesTheOrderAndGoesHome() {
        signIn(pay(), KNOWN_MOBILE);
        View view = payment();
        click(view, R.id.btnAddpaymentCash);
        JsonObject order = complete(view);
        // The order is placed for the known customer, with the invoice SMS going to the same
        // number.
        assertEquals("1001", order.get("CustomerID").getAsString());
        assertEquals(KNOWN_MOBILE, order.get("InvoiceSmsTo").getAsString());
        assertEquals("COLLECTION", order.get("TransactionType").getAsString());
        assertEquals(462, order.get("NetAmount").getAsInt());
        assertEquals(0, list("carts").size());
        // Confirming the order-placed dialog leaves for a new HomeActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(home, HomeActivity.class);
    }

    @Test
    public void razorpayLinkIsPolledUntilPaid() {
        signIn(pay(), KNOWN_MOBILE);
        View view = payment();
        pick(view, RAZORPAY);
        // The link gateway shows the SMS section, which needs a customer mobile.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llSmsLayout).getVisibility());
        click(view, R.id.button_send_sms);
        waitFor(() -> list("paymentLogs").size() == 1);
        assertEquals("Payment link sent to " + KNOWN_MOBILE, ShadowToast.getTextOfLatestToast());
        JsonObject link = list("gatewayPayments").get(1).getAsJsonObject();
        assertEquals("RAZORPAY 462 PENDING " + KNOWN_MOBILE, link.get("Gateway").getAsString() + " " + link.get("Amount").getAsInt()
                + " " + link.get("Status").getAsString() + " " + link.get("MobileNumber").getAsString());
        assertEquals("Pending", list("paymentLogs").get(0).getAsJsonObject().get("PaymentGatewayLog_Status").getAsString());
        // While unpaid, each poll round adds a payment log and no order is made.
        poll(() -> list("paymentLogs").size() >= 3);
        assertEquals(0, list("orders").size());
        markPaid("RAZORPAY");
        poll(() -> list("orders").size() == 1);
        JsonObject order = placed();
        // A gateway payment makes an ONLINE order with one type-5 line.
        assertEquals("ONLINE 5:462.0:1234", order.get("TransactionType").getAsString() + " " + payments(order));
    }

    @Test
    public void edcLinkIsPolledUntilPaid() {
        click(pay(), R.id.btnSkip);
        View view = payment();
        pick(view, EDC);
        assertEquals("₹ 462.0", text(view, R.id.text_edc_amount));
        click(view, R.id.button_start);
        // Starting the EDC request writes at least two payment logs.
        waitFor(() -> list("paymentLogs").size() >= 2);
        assertEquals("Payment request sent to the EDC device", ShadowToast.getTextOfLatestToast());
        JsonObject link = list("gatewayPayments").get(1).getAsJsonObject();
        assertEquals("EZETAP 462 PENDING", link.get("Gateway").getAsString() + " " + link.get("Amount").getAsInt()
                + " " + link.get("Status").getAsString());
        // The external references are compared as exact JSON text.
        assertEquals("[{\"50100012345671\":462},{\"IFSC1\":\"HDFC0000101\"}]", link.get("ExternalRefNumbers").toString());
        poll(() -> list("paymentLogs").size() >= 3);
        assertEquals(0, list("orders").size());
        markPaid("EZETAP");
        poll(() -> list("orders").size() == 1);
        JsonObject order = placed();
        assertEquals("ONLINE 4:462.0:1234", order.get("TransactionType").getAsString() + " " + payments(order));
    }

    @Test
    public void edcPollingEndsWhenThePaymentScreenIsLeft() {
        click(pay(), R.id.btnSkip);
        View view = payment();
        pick(view, EDC);
        click(view, R.id.button_start);
        waitFor(() -> list("paymentLogs").size() >= 2);
        // Leaving the screen must stop the polling.
        HomeActivity.ivBack.performClick();
        waitFor(() -> screen() instanceof ProductMenuFragment);
        int logs = list("paymentLogs").size();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
        }
        // No new logs after 15 seconds of looper time shows the polling stopped.
        assertEquals(logs, list("paymentLogs").size());
    }

    @Test
    public void ezetapPayLinkSendWaitsForItsRequest() {
        signIn(pay(), KNOWN_MOBILE);
        View view = payment();
        pick(view, EZETAP_LINK);
        click(view, R.id.button_send_sms);
        // The send button is disabled at once, before the request is answered.
        assertFalse(view.findViewById(R.id.button_send_sms).isEnabled());
        waitFor(() -> list("paymentLogs").size() >= 1);
        // One send creates exactly one new gateway payment next to the seeded one.
        assertEquals(2, list("gatewayPayments").size());
    }

    @Test
    public void gatewayButtonsComeBackWhenThePaymentCheckFails() {
        signIn(pay(), KNOWN_MOBILE);
        View view = payment();
        // The payment-done check now fails, so each gateway start reports a server error.
        server.route(PosServer.API + "FoodCourtOrderCart/CheckCartPaymentDoneForFoodCourt", body -> {
            throw new Exception("down");
        });
        pick(view, EDC);
        click(view, R.id.button_start);
        AlertDialog first = answer(null);
        assertEquals(home.getString(R.string.server_response_error_msg), shadowOf(first).getMessage().toString());
        // After the failure the EDC start button is enabled again.
        assertTrue(view.findViewById(R.id.button_start).isEnabled());
        pick(view, EZETAP_LINK);
        click(view, R.id.button_send_sms);
        // Waits for a dialog other than the first one, so the second failure is what gets checked.
        answer(first);
        assertTrue(view.findViewById(R.id.button_send_sms).isEnabled());
    }

    /** The dialog that answers a request, past the progress dialog and the one shown before. */
    private static AlertDialog answer(AlertDialog before) {
        // ProgressDialog is excluded because the progress shown during a request is an AlertDialog
        // too.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backFromPaymentResetsTheCartAndReturnsToTheMenu() {
        click(pay(), R.id.btnSkip);
        payment();
        HomeActivity.ivBack.performClick();
        waitFor(() -> screen() instanceof ProductMenuFragment);
        // Back resets the cart's payment-started flag on the server.
        assertFalse(list("carts").get(0).getAsJsonObject().get("IsPaymentInitiated").getAsBoolean());
    }

    @Test
    public void balanceAndSplitLimits() {
        click(pay(), R.id.btnSkip);
        View view = payment();
        set(view, R.id.edtCashAmt, "100");
        click(view, R.id.btnAddpaymentCash);
        assertEquals("₹ 362.0", text(view, R.id.txtBalanceAmt));
        // Complete stays hidden while a balance remains.
        assertEquals(View.GONE, view.findViewById(R.id.btnCompleteOrder).getVisibility());
        // a card may not pass the balance
        pick(view, VISA);
        addCard(view, "4111", "400");
        // 400 exceeds the 362 balance, so the card line is refused and the balance is unchanged.
        assertEquals(home.getString(R.string.cannot_be_greater_than_balance), ((EditText) view.findViewById(R.id.edtCardAmt)).getError().toString());
        assertEquals("₹ 362.0", text(view, R.id.txtBalanceAmt));
        // EDC takes the whole bill only
        pick(view, EDC);
        // EDC needs the whole bill, so once part is paid it shows a toast and stays hidden.
        assertEquals(home.getString(R.string.cannot_be_split), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.findViewById(R.id.llEdcLayout).getVisibility());
        // clearing the cash gives the bill back
        pick(view, CASH);
        click(view, R.id.btnClearCash);
        // Clearing the 100 cash returns the balance to the full 462.
        assertEquals("₹ 462.0", text(view, R.id.txtBalanceAmt));
    }
}
