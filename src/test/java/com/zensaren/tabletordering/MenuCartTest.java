/*
 * Drives the tablet app through Robolectric from login to a table's ProductMenuFragment, then
 * clicks real views and checks two things: the text the screens render, and the JSON the POS
 * server keeps in server.data ("carts", "products", "errorLogs"). openMenu must run first in every
 * test, because it sets home, and screen(), popup() and productModel() read through it. Failures
 * are forced by re-routing one endpoint to a handler that throws. The test then waits for an error
 * entry whose screen name matches the failed action. Private fragment state, namely the current
 * popup and the product list, is read by reflection through field().
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.fragments.HomeFragment;
import com.zensaren.tabletordering.fragments.OutletSelectionFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;
import com.zensaren.tabletordering.model.ProductModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

import posserver.PosServer;

/** J17-J23: the menu and cart of a table (ProductMenuFragment) and its tax and discount screen. */
public class MenuCartTest extends AppTest {

    /**
     * Set by openMenu; screen(), popup() and productModel() dereference it, so none of them may be
     * called before openMenu.
     */
    private HomeActivity home;

    @Test
    public void menuShowsDishTypesProductsVegOnlySearchAndInfo() {
        View menu = openMenu(0);
        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        // Tabs come in the order the dish types are served, and the product list starts on the
        // first type, Starters.
        assertEquals(List.of("Starters", "Main Course", "Beverages"), tabs(menu));
        assertEquals(List.of("Paneer Tikka", "Chicken Wings"), products(menu));

        // The veg switch filters the loaded list, dropping Chicken Wings; the result is reached
        // asynchronously, hence the wait.
        menu.findViewById(R.id.switchBtnVeg).performClick();
        waitFor(() -> products(menu).equals(List.of("Paneer Tikka")));

        // "View all" opens the dish-type popup; choosing its third row must both load Beverages
        // and move the tab strip to position 2.
        click(menu, R.id.text_view_all);
        RecyclerView dishTypes = popup().getContentView().findViewById(R.id.rv_dish_type);
        // Settled before counting, since getChildCount only sees rows that have been laid out.
        settle();
        assertEquals(3, dishTypes.getChildCount());
        dishTypes.getChildAt(2).findViewById(R.id.lnyDishType).performClick();
        waitFor(() -> products(menu).equals(List.of("Masala Chai", "Cold Coffee")));
        assertEquals(2, tabs.getSelectedTabPosition());

        // The search is case-insensitive: "CHAI" still matches "Masala Chai".
        HomeActivity.edtSearch.setText("CHAI");
        settle();
        assertEquals(List.of("Masala Chai"), products(menu));
        // Clearing the search restores the full list before the tab change below; otherwise the
        // filter would still apply.
        HomeActivity.edtSearch.setText("");
        settle();

        // The veg switch is still on, so Starters now shows only Paneer Tikka rather than both of
        // its products.
        tab(menu, 0);
        waitFor(() -> products(menu).equals(List.of("Paneer Tikka")));
        row(menu, R.id.rv_prouct, 0).findViewById(R.id.image_info).performClick();
        View info = popup().getContentView();
        assertEquals("Paneer Tikka", text(info, R.id.tvMenuTitle));
        assertTrue(text(info, R.id.tv_detail).contains("Cottage cheese grilled in the tandoor"));
    }

    @Test
    public void menuLogsErrorStatusesAndVegOnlyWaitsForDishTypes() {
        // an error status is logged; with no dish types the veg switch has no tab to reload
        View menu = openMenu(0);
        // Product-list failures only surface when a fetch happens, so the tab change that follows
        // triggers one.
        server.route(PosServer.API + "FoodCourtProduct/GetProductList", body -> { throw new Exception("down"); });
        tab(menu, 1);
        waitFor(() -> errors("Product List") > 0);
        server.route(PosServer.API + "FoodCourtProduct/GetDishTypes", body -> { throw new Exception("down"); });
        // Switching outlet reloads the dish types, which now fail; the second outlet then has
        // neither tabs nor products.
        HomeActivity.ivDown.performClick();
        RecyclerView outlets = popup().getContentView().findViewById(R.id.rv_outlet);
        settle();
        outlets.getChildAt(1).performClick();
        waitFor(() -> errors("Dish Type") > 0);
        View pizzas = screen().getView();
        assertEquals(List.of(), tabs(pizzas));
        pizzas.findViewById(R.id.switchBtnVeg).performClick();
        settle();
        assertEquals(List.of(), products(pizzas));
    }

    @Test
    public void addingProductsFillsTheCartWithTaxAndTotal() {
        View menu = openMenu(0);
        // A table with no cart shows the empty-cart panel instead of rv_cart.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lnyCartEmpty).getVisibility());
        row(menu, R.id.rv_prouct, 0).performClick();
        waitFor(() -> cartRows(menu) == 1);
        JsonObject cart = cart(101);
        assertEquals(1, lines(cart).size());
        assertEquals(1, lines(cart).get(0).getAsJsonObject().get("Quantity").getAsInt());
        assertEquals("Paneer Tikka", text(row(menu, R.id.rv_cart, 0), R.id.tvMenuTitle));
        // 189 is a 180 price plus 9.0 tax (5%), as the same GST rate later appears on the tax
        // screen.
        assertEquals("Tax : \u20B99.0", text(menu, R.id.txtTax));
        assertEquals("Total : \u20B9189", text(menu, R.id.txtTotal));

        // A second click on the same product counts the existing line up rather than adding a
        // line: one line, quantity 2, 2 × 189 = 378.
        row(menu, R.id.rv_prouct, 0).performClick();
        waitFor(() -> text(menu, R.id.txtTotal).equals("Total : \u20B9378"));
        assertEquals(1, lines(cart(101)).size());
        assertEquals(2, lines(cart(101)).get(0).getAsJsonObject().get("Quantity").getAsInt());
        assertEquals(378, cart(101).get("NetAmount").getAsInt());
        assertEquals("2", text(row(menu, R.id.rv_cart, 0), R.id.tvCartOrderQuantity));
    }

    @Test
    public void cartLogsErrorStatusesOfAddAndPay() {
        // Chicken Wings is not in the cart, so it is added, not counted up
        View menu = openMenu(1);
        // Table 102 arrives with a two-line cart already saved.
        waitFor(() -> cartRows(menu) == 2);
        server.route(PosServer.API + "FoodCourtOrderCart/CartProductPOST", body -> { throw new Exception("down"); });
        row(menu, R.id.rv_prouct, 1).performClick();
        waitFor(() -> errors("Add To Cart") > 0);
        // The failed add leaves the saved cart at its two lines.
        assertEquals(2, lines(cart(102)).size());
        // Pay first asks for the vendor revenue share; its failure is logged under "Payment
        // Revenue".
        server.route(PosServer.API + "FoodCourtPayment/GetVendorRevenueShare", body -> { throw new Exception("down"); });
        click(menu, R.id.btnPay);
        waitFor(() -> errors("Payment Revenue") > 0);
    }

    @Test
    public void customisingAddsTheAddOnsAndEditingTheLineChangesThem() {
        // Veg Biryani second in its dish type, so the customised row is not row 0
        JsonArray products = server.data.getAsJsonArray("products");
        // Moves the product at index 2 to the end of the products array, so it is served after
        // Butter Chicken in Main Course.
        products.add(products.remove(2));
        View menu = openMenu(0);
        tab(menu, 1);
        waitFor(() -> products(menu).equals(List.of("Butter Chicken", "Veg Biryani")));
        row(menu, R.id.rv_prouct, 1).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        View custom = popup().getContentView();
        settle();
        // Checks the first item of each of the two add-on groups: the price shown becomes 280.0
        // per unit, and plus doubles it to 560.0.
        addOn(custom, 0, 0).performClick();
        addOn(custom, 1, 0).performClick();
        assertEquals("280.0", text(custom, R.id.tvCustmPrice));
        click(custom, R.id.imgBtnPlusOrderQuantity);
        assertEquals("560.0", text(custom, R.id.tvCustmPrice));
        click(custom, R.id.liAddToCart);
        waitFor(() -> cartRows(menu) == 1);
        JsonObject line = lines(cart(101)).get(0).getAsJsonObject();
        assertEquals("103", line.get("ProductID").getAsString());
        assertEquals(2, line.get("Quantity").getAsInt());
        assertEquals(2, line.getAsJsonArray("AddOns").size());
        assertEquals(560, cart(101).get("CartAmount").getAsInt());
        assertEquals("Raita, Papad", text(row(menu, R.id.rv_cart, 0), R.id.tvCustomizedExtras));
        assertEquals("\u20B9 560", text(row(menu, R.id.rv_cart, 0), R.id.tvMenuPrice));
        // Only the customised row's ProductModel gets the new line's CartID; row 0 stays 0, which
        // is why that row had to be moved.
        assertEquals(line.get("CartID").getAsInt(), productModel(1).getCartID());
        assertEquals(0, productModel(0).getCartID());

        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgEdit).performClick();
        // Waits for a popup whose content differs from the earlier customise view, so the edit
        // popup is the one being read.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView() != custom);
        View edit = popup().getContentView();
        settle();
        // The edit popup is pre-filled from the saved line: quantity 2 and the first add-on
        // checked.
        assertEquals("2", text(edit, R.id.txtOrderQuantity));
        assertTrue(addOn(edit, 0, 0).isChecked());
        addOn(edit, 0, 0).performClick();
        // Unchecking the first add-on takes 560 to 500, so it cost 30 per unit over 2 units.
        assertEquals("500.0", text(edit, R.id.tvCustmPrice));
        click(edit, R.id.liAddToCart);
        // The saved line is replaced, not added to: one add-on left and CartAmount 500.
        waitFor(() -> text(row(menu, R.id.rv_cart, 0), R.id.tvCustomizedExtras).equals("Papad"));
        line = lines(cart(101)).get(0).getAsJsonObject();
        assertEquals(1, line.getAsJsonArray("AddOns").size());
        assertEquals(500, cart(101).get("CartAmount").getAsInt());
    }

    @Test
    public void plusMinusAndClearChangeTheCart() {
        View menu = openMenu(1);
        waitFor(() -> cartRows(menu) == 2);
        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgBtnPlusOrderQuantity).performClick();
        waitFor(() -> text(row(menu, R.id.rv_cart, 0), R.id.tvCartOrderQuantity).equals("3"));
        assertEquals(3, lines(cart(102)).get(0).getAsJsonObject().get("Quantity").getAsInt());
        row(menu, R.id.rv_cart, 1).findViewById(R.id.imgBtnMinusOrderQuantity).performClick();
        waitFor(() -> text(row(menu, R.id.rv_cart, 1), R.id.tvCartOrderQuantity).equals("1"));
        assertEquals(1, lines(cart(102)).get(1).getAsJsonObject().get("Quantity").getAsInt());

        // minus at one removes the line, once confirmed
        row(menu, R.id.rv_cart, 1).findViewById(R.id.imgBtnMinusOrderQuantity).performClick();
        // The positive button confirms the removal that minus at one asks about.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> cartRows(menu) == 1);
        assertEquals(1, lines(cart(102)).size());
        assertEquals("Total : \u20B9567", text(menu, R.id.txtTotal));

        // Clear Cart also asks first; on confirmation the server drops the table's cart entirely,
        // so cart(102) is null.
        click(menu, R.id.txtClearCart);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> menu.findViewById(R.id.lnyCartEmpty).getVisibility() == View.VISIBLE);
        assertNull(cart(102));
    }

    @Test
    public void lineInstructionIsSavedShownAndCleared() {
        View menu = openMenu(1);
        waitFor(() -> cartRows(menu) == 2);
        // A saved instruction is shown with a "#" prefix, and the saved text keeps that prefix
        // too, as the next check shows.
        assertEquals("#less sugar", text(row(menu, R.id.rv_cart, 1), R.id.recycler_view_addi_remarks));
        ((EditText) row(menu, R.id.rv_cart, 0).findViewById(R.id.item_edtAddRemark)).setText("no onion");
        row(menu, R.id.rv_cart, 0).findViewById(R.id.item_imgBtnAddRemark).performClick();
        waitFor(() -> text(row(menu, R.id.rv_cart, 0), R.id.recycler_view_addi_remarks).equals("#no onion"));
        assertEquals("#no onion", lines(cart(102)).get(0).getAsJsonObject().get("Instruction").getAsString());

        // The cross clears the instruction to an empty string and hides the remark view of that
        // row.
        row(menu, R.id.rv_cart, 1).findViewById(R.id.item_imgBtnCrossRemark).performClick();
        waitFor(() -> row(menu, R.id.rv_cart, 1).findViewById(R.id.recycler_view_addi_remarks).getVisibility() == View.GONE);
        assertEquals("", lines(cart(102)).get(1).getAsJsonObject().get("Instruction").getAsString());
    }

    @Test
    public void outletPopupSwitchesTheMenuToAnotherOutlet() {
        View menu = openMenu(0);
        // Counted before the switch, so any watcher the replaced menu leaves on the shared search
        // field would raise the count afterwards.
        int watchers = shadowOf((TextView) HomeActivity.edtSearch).getWatchers().size();
        View pizzas = switchOutlet(menu);
        assertEquals(List.of("Pizzas", "Desserts"), tabs(pizzas));
        assertEquals(List.of("Margherita Pizza", "Pepperoni Pizza"), products(pizzas));
        // The header takes the new outlet's name.
        assertEquals("Wok Express", HomeActivity.txtHeader.getText().toString());
        // the menu left behind takes its search watcher with it
        assertEquals(watchers, shadowOf((TextView) HomeActivity.edtSearch).getWatchers().size());
    }

    @Test
    public void taxDiscountScreenAppliesCouponsDiscountAndTip() {
        View menu = openMenu(1);
        waitFor(() -> cartRows(menu) == 2);
        click(menu, R.id.btnTaxDiscount);
        // The tax screen is a dialog; waiting for its total ensures its cart load has come back.
        waitFor(() -> taxScreen() != null && text(taxScreen(), R.id.txtTotalAmt).endsWith("462"));
        View tax = taxScreen();
        // 462 is a 440 subtotal plus GST 5% of 22.00.
        assertEquals("\u20B9 440", text(tax, R.id.txtSubTotal));
        View taxLine = ((ViewGroup) tax.findViewById(R.id.relyTax)).getChildAt(0);
        assertEquals("GST 5%", text(taxLine, R.id.txtTaxTypeOrderSummary));
        assertEquals("\u20B9 22.00", text(taxLine, R.id.txtTaxAmtOrderSummary));

        // coupons: WELCOME10 only, FLAT50 needs a cart of 500
        click(tax, R.id.MenuListText);
        // The coupon list is an AlertDialog built asynchronously, so the wait also requires its
        // ListView to exist.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog coupons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, coupons.getListView().getAdapter().getCount());
        assertEquals("WELCOME10", coupons.getListView().getAdapter().getItem(0).toString());
        shadowClick(coupons, 0);
        // WELCOME10 takes 10% off 440, giving 44; 416 fits 5% tax on the reduced 396 (19.8) added
        // back.
        waitFor(() -> text(tax, R.id.txtTotalAmt).endsWith("416"));
        assertEquals("WELCOME10", cart(102).get("Coupon").getAsString());
        assertEquals("\u20B9 - 44", text(tax, R.id.txtDiscount));
        // The clear icon removes the coupon: the total returns to 462 and the saved Coupon is
        // emptied, not deleted.
        click(tax, R.id.ivClearSearchText);
        waitFor(() -> text(tax, R.id.txtTotalAmt).endsWith("462"));
        assertEquals("", cart(102).get("Coupon").getAsString());

        // the manual discount's cap (fltMaxDiscountAllowedPer) is given no value anywhere: 0, so any entry resets
        EditText discount = tax.findViewById(R.id.edtDiscount);
        // With a cap of 0, the watcher rewrites any positive entry to "0" and shows a toast.
        discount.setText("10");
        assertEquals("0", discount.getText().toString());
        assertEquals(home.getString(R.string.str_Value_cannot_greater_than_discount), ShadowToast.getTextOfLatestToast());
        // a lone "." is partial input, and Apply Discount on an empty field sends nothing
        discount.setText(".");
        assertEquals(".", discount.getText().toString());
        discount.setText("");
        click(tax, R.id.btnApplyDiscount);
        // Settled before reading, so a request that had been sent would have had time to change
        // the total.
        settle();
        assertTrue(text(tax, R.id.txtTotalAmt).endsWith("462"));

        ((EditText) tax.findViewById(R.id.edtTip)).setText("20");
        click(tax, R.id.btnApplyTip);
        waitFor(() -> text(menu, R.id.txtTotal).equals("Total : \u20B9482"));
        assertEquals(20, cart(102).get("TipAmount").getAsInt());
    }

    @Test
    public void taxDiscountScreenLogsServerErrorsAndStillCloses() {
        View menu = openMenu(1);
        waitFor(() -> cartRows(menu) == 2);
        // A live reference to the server's error log, so its size reflects each new post.
        JsonArray errors = server.data.getAsJsonArray("errorLogs");
        // the panel's cart load answers HTTP 500: posted to the error log, and Done still closes
        @SuppressWarnings("unchecked")
        Map<String, Object> routes = (Map<String, Object>) field(server, "routes");
        // The original cart-load handler is saved under the lower-cased path, so it can be put
        // straight back into the map after the failure is logged.
        String load = (PosServer.API + "FoodCourtOrderCart/GetCartMst").toLowerCase();
        Object cartLoad = routes.get(load);
        server.route(load, body -> { throw new Exception("down"); });
        click(menu, R.id.btnTaxDiscount);
        // Exactly one entry: the failed load posts once, under "Call Cart".
        waitFor(() -> errors.size() == 1);
        assertEquals("Call Cart", errors.get(0).getAsJsonObject().get("ScreenName").getAsString());
        // Restored before Done, so later cart loads in this test succeed again.
        routes.put(load, cartLoad);
        click(taxScreen(), R.id.btn_done);
        waitFor(() -> taxScreen() == null);

        // the tip update answers HTTP 500: posted too, the panel stays open and the tip unchanged
        click(menu, R.id.btnTaxDiscount);
        // The restored load lets the screen reopen with its normal 462 total.
        waitFor(() -> taxScreen() != null && text(taxScreen(), R.id.txtTotalAmt).endsWith("462"));
        server.route(PosServer.API + "FoodCourtOrderCart/CartProductPOST", body -> { throw new Exception("down"); });
        ((EditText) taxScreen().findViewById(R.id.edtTip)).setText("20");
        click(taxScreen(), R.id.btnApplyTip);
        waitFor(() -> errors.size() == 2);
        assertEquals("Update Cart", errors.get(1).getAsJsonObject().get("ScreenName").getAsString());
        // On a failed update the dialog stays open, and the saved cart has no tip, or a tip of 0.
        assertTrue(taxScreen() != null);
        assertEquals(0, cart(102).has("TipAmount") ? cart(102).get("TipAmount").getAsInt() : 0);
    }

    @Test
    public void specificationCombinationSetsThePrice() {
        // The second outlet's first product is a pizza with specification groups rather than
        // add-ons.
        View pizzas = switchOutlet(openMenu(0));
        row(pizzas, R.id.rv_prouct, 0).performClick();
        // Waits until the popup content holds liAddToCart, since popup() could still return the
        // previous popup.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.liAddToCart) != null);
        View custom = popup().getContentView();
        settle();
        // The base combination costs 300.0; Large makes it 450.0, and Cheese Burst then 520.0,
        // because each combination carries its own price.
        assertEquals("300.0", text(custom, R.id.tvCustmPrice));
        option(custom, 0, 1).performClick();
        assertEquals("450.0", text(custom, R.id.tvCustmPrice));
        option(custom, 1, 1).performClick();
        assertEquals("520.0", text(custom, R.id.tvCustmPrice));
        click(custom, R.id.liAddToCart);
        waitFor(() -> cartRows(pizzas) == 1);
        JsonObject line = lines(cart(101)).get(0).getAsJsonObject();
        // Chosen values are saved as group-value id pairs joined by "|", and shown as
        // "group-value" names joined the same way.
        assertEquals("1-102|2-202", line.get("SpecificationID").getAsString());
        assertEquals(520, cart(101).get("CartAmount").getAsInt());
        assertEquals("Size-Large|Crust-Cheese Burst", text(row(pizzas, R.id.rv_cart, 0), R.id.tvCustomizedExtras));
    }

    @Test
    public void specificationPriceKeepsItsCents() {
        // Large with the first crust costs 450.50
        for (JsonElement product : server.data.getAsJsonArray("products")) {
            // Only product 201's third combination is repriced; the options clicked below select
            // it.
            if (product.getAsJsonObject().get("ProductID").getAsString().equals("201")) {
                product.getAsJsonObject().getAsJsonArray("ProductSpecificationCombinationList").get(2).getAsJsonObject().addProperty("Price", 450.5);
            }
        }
        View pizzas = switchOutlet(openMenu(0));
        row(pizzas, R.id.rv_prouct, 0).performClick();
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.liAddToCart) != null);
        View custom = popup().getContentView();
        settle();
        option(custom, 0, 1).performClick();
        // The price keeps its fraction: 450.5, and 901.0 at quantity 2.
        assertEquals("450.5", text(custom, R.id.tvCustmPrice));
        click(custom, R.id.imgBtnPlusOrderQuantity);
        assertEquals("901.0", text(custom, R.id.tvCustmPrice));
    }

    @Test
    public void addOnGroupsHoldTheirMinimumAndMaximum() {
        View menu = openMenu(0);
        View custom = customiseBiryani(menu);
        settle();
        // Adding with nothing chosen fails the first group's minimum of 1; the message is read
        // from the latest AlertDialog.
        click(custom, R.id.liAddToCart);
        settle();
        assertEquals("Sides : " + home.getString(R.string.select_minimum) + "1" + home.getString(R.string.modifier), message());
        // Three items of the first group plus one of the second exceed a group's maximum; nothing
        // is saved, so table 101 still has no cart.
        for (int i = 0; i < 3; i++) {
            addOn(custom, 0, i).performClick();
        }
        addOn(custom, 1, 0).performClick();
        click(custom, R.id.liAddToCart);
        settle();
        assertEquals("Extras : " + home.getString(R.string.maximum_quantity_exceeded), message());
        assertNull(cart(101));
        // Unchecking the third item brings the selection within bounds: three add-ons are saved.
        addOn(custom, 0, 2).performClick();
        click(custom, R.id.liAddToCart);
        waitFor(() -> cartRows(menu) == 1);
        assertEquals(3, lines(cart(101)).get(0).getAsJsonObject().getAsJsonArray("AddOns").size());
    }

    @Test
    public void customiseLogsErrorStatuses() {
        // editing the line, then customising the product: neither opens a popup
        View menu = openMenu(0);
        View custom = customiseBiryani(menu);
        settle();
        // One add-on from the second group is enough to add this line.
        addOn(custom, 1, 0).performClick();
        click(custom, R.id.liAddToCart);
        waitFor(() -> cartRows(menu) == 1);
        // The modifier list serves both the line edit and the product customise; with it failing,
        // each click only logs.
        server.route(PosServer.API + "FoodCourtProduct/GetProductSpecificationModifiers", body -> { throw new Exception("down"); });
        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgEdit).performClick();
        waitFor(() -> errors("Fetch Modifier List") > 0);
        row(menu, R.id.rv_prouct, 0).performClick();
        waitFor(() -> errors("Specification") > 0);
        // The popup field still holds the first customise view, so no new popup replaced it.
        assertEquals(custom, popup().getContentView());
    }

    @Test
    public void quantityNeverFallsBelowOneWithoutAskingToRemove() {
        View menu = openMenu(0);
        View custom = customiseBiryani(menu);
        // In the customise popup, minus at one leaves the quantity at 1.
        click(custom, R.id.imgBtnMinusOrderQuantity);
        assertEquals("1", text(custom, R.id.txtOrderQuantity));
        click(custom, R.id.imgClose);

        // Row 1 of this tab is added with one click, without a customise popup.
        row(menu, R.id.rv_prouct, 1).performClick();
        waitFor(() -> cartRows(menu) == 1);
        // at one, minus asks first; "no" keeps the line
        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgBtnMinusOrderQuantity).performClick();
        // The negative button keeps the line at quantity 1.
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(1, lines(cart(101)).get(0).getAsJsonObject().get("Quantity").getAsInt());
        // deleting the only line clears the whole cart
        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> menu.findViewById(R.id.lnyCartEmpty).getVisibility() == View.VISIBLE);
        assertNull(cart(101));
    }

    @Test
    public void cartChangesLogErrorStatuses() {
        // plus, delete, clear and the cart reload after an instruction: each is logged, the cart kept
        View menu = openMenu(1);
        waitFor(() -> cartRows(menu) == 2);
        // Plus, and then delete, go through the same failing cart endpoint; each logs under its
        // own screen name.
        server.route(PosServer.API + "FoodCourtOrderCart/CartProductPOST", body -> { throw new Exception("down"); });
        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgBtnPlusOrderQuantity).performClick();
        waitFor(() -> errors("Update Cart") > 0);
        row(menu, R.id.rv_cart, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> errors("Remove Cart") > 0);
        server.route(PosServer.API + "FoodCourtOrderCart/ClearUserCart", body -> { throw new Exception("down"); });
        click(menu, R.id.txtClearCart);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> errors("Clear Cart") > 0);
        // Clearing a remark reloads the cart, and that reload is what fails here.
        server.route(PosServer.API + "FoodCourtOrderCart/GetCartMst", body -> { throw new Exception("down"); });
        row(menu, R.id.rv_cart, 1).findViewById(R.id.item_imgBtnCrossRemark).performClick();
        waitFor(() -> errors("Call Cart") > 0);
        assertEquals(2, cartRows(menu));
        assertEquals(2, lines(cart(102)).get(0).getAsJsonObject().get("Quantity").getAsInt());
    }

    /**
     * From the app's start to a table's menu at the first outlet, as HomeFragment does: row 0 is
     * the free table 101 (dine-in, then the outlet), row 1 the occupied table 102 (its cart's
     * outlet).
     */
    private View openMenu(int tableRow) {
        // login returns the HomeActivity that the helpers read through home.
        home = login();
        openDay(home);
        // Five table rows must be bound before row tableRow can be clicked.
        waitFor(() -> screen() instanceof HomeFragment && rows(screen().getView(), R.id.rv_level) == 5);
        row(screen().getView(), R.id.rv_level, tableRow).findViewById(R.id.liLang).performClick();
        if (tableRow == 0) {
            settle();
            // A free table first asks for the order type in an AlertDialog; its first entry is
            // taken, then the first of two outlets.
            RecyclerView types = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rv_order);
            types.getChildAt(0).findViewById(R.id.liLang).performClick();
            waitFor(() -> screen() instanceof OutletSelectionFragment && rows(screen().getView(), R.id.rv_outlet_select) == 2);
            row(screen().getView(), R.id.rv_outlet_select, 0).findViewById(R.id.lnyOutlet).performClick();
        }
        // An occupied table skips both dialogs and opens its cart's outlet directly.
        waitFor(() -> screen() instanceof ProductMenuFragment && rows(screen().getView(), R.id.rv_prouct) > 0);
        return screen().getView();
    }

    private View switchOutlet(View menu) {
        // The header arrow opens the outlet popup; its second row is the other outlet.
        HomeActivity.ivDown.performClick();
        RecyclerView outlets = popup().getContentView().findViewById(R.id.rv_outlet);
        settle();
        outlets.getChildAt(1).performClick();
        // The old view is excluded, so the wait ends only on the replacement fragment showing the
        // new outlet's products.
        waitFor(() -> screen() instanceof ProductMenuFragment && screen().getView() != menu
                && products(screen().getView()).contains("Margherita Pizza"));
        return screen().getView();
    }

    private Fragment screen() {
        // Whatever fragment currently fills container_body; it changes as the flow moves between
        // screens.
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private PopupWindow popup() {
        // The fragment's private popupWindow: null until a popup is opened, which is why waits
        // check it first.
        return (PopupWindow) field(screen(), "popupWindow");
    }

    @SuppressWarnings("unchecked")
    private ProductModel productModel(int row) {
        // Rows of the product list in the fragment's own model order, read by reflection.
        return ((List<ProductModel>) field(screen(), "productModelArrayList")).get(row);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so the test fails at that call.
            throw new RuntimeException(e);
        }
    }

    private View taxScreen() {
        // The tax screen is found as any showing dialog that contains the tip button; null once it
        // closes, which the Done checks wait for.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnApplyTip) != null) {
                return dialog.findViewById(R.id.btnApplyTip).getRootView();
            }
        }
        return null;
    }

    private static String message() {
        // String.valueOf turns a missing message into "null" instead of throwing; trim drops
        // padding around it.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).trim();
    }

    private static void answer(int button) {
        // Settled first so the confirmation dialog exists before its button is pressed.
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private static void shadowClick(AlertDialog dialog, int item) {
        // Clicks the list item of a list dialog, as the coupon picker is.
        shadowOf(dialog).clickOnItem(item);
    }

    private static int rows(View root, int list) {
        // Counts laid-out rows, not the adapter's item count.
        return ((RecyclerView) root.findViewById(list)).getChildCount();
    }

    private static View row(View root, int list, int row) {
        return ((RecyclerView) root.findViewById(list)).getChildAt(row);
    }

    private int cartRows(View menu) {
        RecyclerView cart = menu.findViewById(R.id.rv_cart);
        // A hidden cart list counts as 0 even if it still holds child views.
        return cart.getVisibility() == View.VISIBLE ? cart.getChildCount() : 0;
    }

    private static List<String> products(View menu) {
        ArrayList<String> names = new ArrayList<>();
        RecyclerView list = menu.findViewById(R.id.rv_prouct);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The " [icon]" suffix is removed so names compare as plain text.
            names.add(text(list.getChildAt(i), R.id.text_product_name).replace(" [icon]", ""));
        }
        return names;
    }

    /** The dish-type tabs' views, in the strip that is the TabLayout's one child. */
    private static List<String> tabs(View menu) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.tab_layout)).getChildAt(0);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each tab view is cast to TextView; a tab view of another type would throw here.
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void tab(View menu, int position) {
        ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** The check box of an add-on: group, then item, in the customise popup. */
    private static CheckBox addOn(View popup, int group, int item) {
        // Each add-on group row holds its own RecyclerView of items, and each item holds the check
        // box.
        return (CheckBox) row(row(popup, R.id.recycler_view_toppings_mainList, group), R.id.recycler_view_topping_item, item)
                .findViewById(R.id.chbCustomise);
    }

    /** The button of a specification value: group, then value. */
    private static View option(View popup, int group, int value) {
        // Each specification group holds its values as children of a RadioGroup.
        RadioGroup values = row(popup, R.id.recycler_view_moddifires_mainList, group).findViewById(R.id.radioGroup_modifires_item);
        return values.getChildAt(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject cart(int table) {
        // Linear search by TableID; null when the table has no cart, as after a clear or delete.
        for (JsonElement e : server.data.getAsJsonArray("carts")) {
            if (e.getAsJsonObject().get("TableID").getAsInt() == table) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Opens the menu's second dish type and the customise popup of its first product,
     * Veg Biryani.
     */
    private View customiseBiryani(View menu) {
        tab(menu, 1);
        // The wait ends when the second dish type's list starts with Veg Biryani.
        waitFor(() -> products(menu).get(0).equals("Veg Biryani"));
        row(menu, R.id.rv_prouct, 0).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        return popup().getContentView();
    }

    private static JsonArray lines(JsonObject cart) {
        // The saved cart's order lines, as a JSON array.
        return cart.getAsJsonArray("Lines");
    }
}
