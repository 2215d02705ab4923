/*
 * Robolectric tests that drive HomeActivity through its drawer and fragments against a PosServer
 * whose routes and data each test can replace, covering the floor tabs, taps on free, occupied and
 * inactive tables, the cart or outlet list a tap leads to, the eMenu and the table-code scanner.
 * The static helpers find the fragment in container_body, wait for a fragment type and read row
 * texts out of RecyclerViews, so tests find rows by their shown text rather than by position.
 * openHome and tapTable build on those helpers. Tests that expect a table to open call openDay
 * from AppTest first, since a tap before it only gives the declare-opening toast.
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.fragments.BarcodeSacnnerFragment;
import com.zensaren.tabletordering.fragments.HomeFragment;
import com.zensaren.tabletordering.fragments.OutletSelectionFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import posserver.PosServer;

/** J11 floor tabs, J12 free table, J13 occupied table, J14 eMenu, J15 scan a table. */
public class FloorTest extends AppTest {

    /**
     * Returns whatever fragment sits in the container_body frame at this moment, or null when none
     * does; every screen check in this class goes through it.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Polls with waitFor until the container holds a fragment of the given type, then reads the
     * container again and casts what it finds to that type.
     */
    static <T extends Fragment> T waitShown(HomeActivity home, Class<T> type) {
        waitFor(() -> type.isInstance(shown(home)));
        return type.cast(shown(home));
    }

    /** The texts of a list's rows (the given text view in each row). */
    static List<String> texts(RecyclerView list, int id) {
        // Only rows laid out as children of the list are read, so rows scrolled out of view are
        // left out; a row without a view of that id fails with a NullPointerException.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * indexOf takes the first row with that text; when no row has it, indexOf gives -1,
     * getChildAt(-1) returns null, and the caller's next call on the row fails.
     */
    static View row(RecyclerView list, int id, String text) {
        return list.getChildAt(texts(list, id).indexOf(text));
    }

    /** Drawer Home: the order-type tabs with the first tab's terminals and tables. */
    static View openHome(HomeActivity home) {
        // The fragment shown before the tap is kept so the wait below needs a new HomeFragment
        // instance, not one already on screen.
        Fragment before = shown(home);
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        waitFor(() -> shown(home) instanceof HomeFragment && shown(home) != before);
        View view = shown(home).getView();
        RecyclerView tables = view.findViewById(R.id.rv_level);
        // The table list fills only after the floor-plan replies arrive, so the helper waits for
        // at least one row before handing the view back.
        waitFor(() -> tables.getChildCount() > 0);
        return view;
    }

    /** Taps a table in Home's table list. */
    static void tapTable(View homeView, String name) {
        // Finds the row by its title text, so a name that is not in the list fails on the null
        // row.
        row(homeView.findViewById(R.id.rv_level), R.id.txtLangTital, name).performClick();
        settle();
    }

    static RecyclerView cartLines(ProductMenuFragment menu) {
        return menu.getView().findViewById(R.id.rv_cart);
    }

    /**
     * Scans every cart in the server data and keeps the last one with that table id, or null when
     * the table has none; tests use null to show that a tap made no cart on the server.
     */
    JsonObject cartOf(int tableId) {
        JsonObject found = null;
        for (JsonElement cart : server.data.getAsJsonArray("carts")) {
            if (cart.getAsJsonObject().get("TableID").getAsInt() == tableId) {
                found = cart.getAsJsonObject();
            }
        }
        return found;
    }

    HomeActivity loginAndOpenDay() {
        HomeActivity home = login();
        openDay(home);
        return home;
    }

    /** The dine-in/takeaway dialog, when it shows. */
    static AlertDialog orderTypeDialog() {
        // The latest alert dialog counts only while it is showing and holds the rv_order list, so
        // a closed dialog or any other alert dialog gives null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rv_order) != null ? dialog : null;
    }

    @Test
    public void tabsListTerminalsAndTheirTablesWithOccupiedMarked() {
        HomeActivity home = login();
        View view = openHome(home);
        TabLayout tabs = view.findViewById(R.id.tabsOutletArea);
        // outlet 1 has a DELIVERHERE terminal and a DINEIN one, no AUDITORIUM
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // The first child of the TabLayout is its tab strip, whose children are the tab views, so
        // a count of two means exactly two order-type tabs.
        assertEquals(2, strip.getChildCount());
        assertEquals(home.getString(R.string.deliver_here), ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals(home.getString(R.string.dine_in), ((TextView) strip.getChildAt(1)).getText().toString());
        // The first tab is selected on entry, so the terminal and table lists read below belong to
        // Deliver Here.
        assertEquals(0, tabs.getSelectedTabPosition());
        RecyclerView terminals = view.findViewById(R.id.rv_terminal);
        RecyclerView tables = view.findViewById(R.id.rv_level);
        assertEquals(List.of("Main Hall"), texts(terminals, R.id.txtLangTital));
        assertEquals(List.of("T1", "T2", "T3", "T4", "T5"), texts(tables, R.id.txtLangTital));
        // table 102 has the server's cart: it is marked, a free table is not
        int occupied = ((ColorDrawable) row(tables, R.id.txtLangTital, "T2").getBackground()).getColor();
        int free = ((ColorDrawable) row(tables, R.id.txtLangTital, "T1").getBackground()).getColor();
        assertNotEquals(free, occupied);

        // the Dine-In tab: its terminal and tables, the inactive one shown apart
        strip.getChildAt(1).performClick();
        // Switching tabs reloads the table list, so the test waits for a Dine-In table name before
        // reading the rows.
        waitFor(() -> texts(tables, R.id.txtLangTital).contains("P1"));
        assertEquals(List.of("Private Dining"), texts(terminals, R.id.txtLangTital));
        assertEquals(List.of("P1", "P2"), texts(tables, R.id.txtLangTital));
        // An inactive table gets a colour of its own, different from a free one.
        int inactive = ((ColorDrawable) row(tables, R.id.txtLangTital, "P2").getBackground()).getColor();
        assertNotEquals(free, inactive);
    }

    @Test
    public void floorStatusWithoutAFlagIsLoggedAndTheProgressCloses() {
        HomeActivity home = login();
        // a server that knows no auditorium leaves that flag out
        server.route(PosServer.API + "Outlet/GetFloorPlanStatus", body -> {
            JsonObject flags = new JsonObject();
            flags.addProperty("IsDeliverHere", true);
            flags.addProperty("IsDineIn", true);
            return PosServer.ok(flags);
        });
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        waitFor(() -> errors("Get Floor Plan") == 1);
        assertTrue(shown(home) instanceof HomeFragment);
        // After that failure no progress dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void freeTableAsksDineInThenOutletThenOpensAnEmptyMenu() {
        HomeActivity home = loginAndOpenDay();
        tapTable(openHome(home), "T1");
        AlertDialog dialog = orderTypeDialog();
        RecyclerView types = dialog.findViewById(R.id.rv_order);
        assertEquals(List.of("Dine-In", "Takeaway"), texts(types, R.id.txtLangTital));
        // The first row is Dine-In; tapping it closes the dialog and stores EATHERE as the
        // delivery type.
        types.getChildAt(0).findViewById(R.id.liLang).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("EATHERE", prefs().getKEY_Delivery_Type());

        RecyclerView outlets = waitShown(home, OutletSelectionFragment.class).getView().findViewById(R.id.rv_outlet_select);
        waitFor(() -> outlets.getChildCount() > 0);
        // terminal 11 serves both outlets
        assertEquals(List.of("Spice Kitchen", "Wok Express"), texts(outlets, R.id.txtOutletName));
        // The click target is the lnyOutlet layout inside the row, not the row itself.
        row(outlets, R.id.txtOutletName, "Wok Express").findViewById(R.id.lnyOutlet).performClick();

        ProductMenuFragment menu = waitShown(home, ProductMenuFragment.class);
        // The empty-cart view becoming visible marks that the menu has finished loading the cart.
        waitFor(() -> menu.getView().findViewById(R.id.lnyCartEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Wok Express", HomeActivity.txtHeader.getText().toString());
        assertEquals("T1", ((TextView) menu.getView().findViewById(R.id.text_table)).getText().toString());
        assertEquals(0, cartLines(menu).getChildCount());
        // Opening the menu for the free table creates no server cart for table id 101.
        assertNull(cartOf(101));
    }

    @Test
    public void freeTablesOutletListFailingIsLogged() {
        HomeActivity home = loginAndOpenDay();
        // Every Outlet/Get call now throws, so the outlet screen still opens but stays empty and
        // one Get Outlet error is logged.
        server.route(PosServer.API + "Outlet/Get", body -> {
            throw new Exception("down");
        });
        tapTable(openHome(home), "T1");
        // findViewById searches depth first, so the first liLang it finds is the first row's,
        // which picks Dine-In.
        orderTypeDialog().findViewById(R.id.rv_order).findViewById(R.id.liLang).performClick();
        RecyclerView outlets = waitShown(home, OutletSelectionFragment.class).getView().findViewById(R.id.rv_outlet_select);
        waitFor(() -> errors("Get Outlet") == 1);
        assertEquals(0, outlets.getChildCount());
        assertTrue(shown(home) instanceof OutletSelectionFragment);
    }

    @Test
    public void occupiedTableOpensItsCart() {
        HomeActivity home = loginAndOpenDay();
        tapTable(openHome(home), "T2");
        ProductMenuFragment menu = waitShown(home, ProductMenuFragment.class);
        // Waiting for cart rows lets the occupied table's cart load before the header and lines
        // are read.
        waitFor(() -> cartLines(menu).getChildCount() > 0);
        // the cart's outlet, its two lines as the server keeps them, and the server's net amount
        assertEquals("Spice Kitchen", HomeActivity.txtHeader.getText().toString());
        assertEquals(List.of("Paneer Tikka", "Masala Chai"), texts(cartLines(menu), R.id.tvMenuTitle));
        assertEquals(List.of("2", "2"), texts(cartLines(menu), R.id.tvCartOrderQuantity));
        assertEquals("Total : ₹462", ((TextView) menu.getView().findViewById(R.id.txtTotal)).getText().toString());
        // The server still keeps both lines after the cart is shown.
        assertEquals(2, cartOf(102).getAsJsonArray("Lines").size());
    }

    /** A cart reply that fails or does not read is logged and Home stays; an empty cart opens the menu. */
    @Test
    public void occupiedTableWithAFailedUnreadableOrEmptyCart() {
        HomeActivity home = loginAndOpenDay();
        View view = openHome(home);
        String cart = PosServer.API + "FoodCourtOrderCart/GetCartMst";
        // First the cart route throws, then it answers ok with a list instead of a cart; each case
        // is logged under Get Cart and Home stays on screen.
        server.route(cart, body -> {
            throw new Exception("down");
        });
        tapTable(view, "T2");
        waitFor(() -> errors("Get Cart") == 1);
        // status 1 with an empty list where the cart should be
        server.route(cart, body -> PosServer.ok(new JsonArray()));
        tapTable(view, "T2");
        waitFor(() -> errors("Get Cart") == 2);
        assertTrue(shown(home) instanceof HomeFragment);

        // status 1 with no cart lines (the menu's own ask then finds none): the table's first outlet opens
        JsonObject empty = new JsonObject();
        empty.add("CartMstList", new JsonArray());
        // getAndSet returns false only on the first call, so the tap's request gets the empty cart
        // list and every later request, such as the menu's own, gets DB_ERR_NO_RECORD.
        AtomicBoolean asked = new AtomicBoolean();
        server.route(cart, body -> asked.getAndSet(true) ? PosServer.fail("DB_ERR_NO_RECORD") : PosServer.ok(empty));
        tapTable(view, "T2");
        ProductMenuFragment menu = waitShown(home, ProductMenuFragment.class);
        waitFor(() -> menu.getView().findViewById(R.id.lnyCartEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Spice Kitchen", HomeActivity.txtHeader.getText().toString());
    }

    @Test
    public void eMenuListsTheCompanysOutletsAndBrowsesOne() {
        HomeActivity home = login();
        // The eMenu drawer item opens the outlet list without any table or opening declaration.
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_emenu, 0);
        RecyclerView outlets = waitShown(home, OutletSelectionFragment.class).getView().findViewById(R.id.rv_outlet_select);
        waitFor(() -> outlets.getChildCount() > 0);
        assertEquals(List.of("Spice Kitchen", "Wok Express"), texts(outlets, R.id.txtOutletName));
        row(outlets, R.id.txtOutletName, "Wok Express").findViewById(R.id.lnyOutlet).performClick();

        ProductMenuFragment menu = waitShown(home, ProductMenuFragment.class);
        RecyclerView products = menu.getView().findViewById(R.id.rv_prouct);
        // Products arrive after the menu opens, so the test waits for rows before reading their
        // names.
        waitFor(() -> products.getChildCount() > 0);
        // browsing only: no cart beside the menu; the products are outlet 2's
        assertEquals(View.GONE, menu.getView().findViewById(R.id.lnyCart).getVisibility());
        // Margherita Pizza belongs to the chosen outlet and Paneer Tikka to the other, so both
        // checks together show which outlet's products are listed.
        assertTrue(texts(products, R.id.text_product_name).contains("Margherita Pizza"));
        assertFalse(texts(products, R.id.text_product_name).contains("Paneer Tikka"));
    }

    @Test
    public void scannedTableCodeOpensThatTablesOrder() {
        HomeActivity home = loginAndOpenDay();
        // The scan button sits on the Home view that openHome returns.
        openHome(home).findViewById(R.id.ibtnScan).performClick();
        BarcodeSacnnerFragment scanner = waitShown(home, BarcodeSacnnerFragment.class);
        ((CodeScannerView) scanner.getView().findViewById(R.id.scanner_view)).showCode("1|102|T2");

        // The scanned code leads straight to the menu, skipping the order-type dialog and the
        // outlet list.
        ProductMenuFragment menu = waitShown(home, ProductMenuFragment.class);
        waitFor(() -> cartLines(menu).getChildCount() > 0);
        // The table name and the floor-plan id carried in the scanned code are both stored in
        // prefs.
        assertEquals("T2", prefs().getScannedTableNo());
        assertEquals("102", prefs().getTableFloarplanid());
        assertEquals("Spice Kitchen", HomeActivity.txtHeader.getText().toString());
        assertEquals(List.of("Paneer Tikka", "Masala Chai"), texts(cartLines(menu), R.id.tvMenuTitle));
    }

    @Test
    public void tablesOpenOnlyWhenActiveAfterTheOpeningAndFromATableCode() {
        HomeActivity home = login();
        // no opening declaration yet: the message, no order-type dialog
        View view = openHome(home);
        tapTable(view, "T1");
        // Before openDay, tapping a table gives the declare-opening toast and no dialog opens.
        assertEquals(home.getString(R.string.declare_opening_first), ShadowToast.getTextOfLatestToast());
        assertNull(orderTypeDialog());

        openDay(home);
        view = openHome(home);
        // an inactive table does not open
        ((ViewGroup) ((TabLayout) view.findViewById(R.id.tabsOutletArea)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView tables = view.findViewById(R.id.rv_level);
        waitFor(() -> texts(tables, R.id.txtLangTital).contains("P2"));
        tapTable(view, "P2");
        // No order-type dialog and no new screen follow a tap on the inactive table.
        assertNull(orderTypeDialog());
        assertTrue(shown(home) instanceof HomeFragment);

        // a scanned text that is not a table code is refused, and scanning goes on
        view.findViewById(R.id.ibtnScan).performClick();
        BarcodeSacnnerFragment scanner = waitShown(home, BarcodeSacnnerFragment.class);
        CodeScannerView camera = scanner.getView().findViewById(R.id.scanner_view);
        camera.showCode("OTL-1");
        settle();
        // A refused code shows the invalid-table toast and leaves the scanner on screen.
        assertEquals(home.getString(R.string.invalid_table_code), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof BarcodeSacnnerFragment);
        // A well-formed code for the active table P1 then opens the menu, which shows the scanner
        // kept reading after the refused code.
        camera.showCode("1|106|P1");
        waitShown(home, ProductMenuFragment.class);
    }
}
