/*
 * Checks the status screen end to end against the test server's floor plans. Each test opens the
 * screen from the navigation drawer, then reads each area row together with the table rows in that
 * area's own nested RecyclerView. The static helpers find a table by the text of its txtTableName,
 * so table names must be unique across areas for a lookup to reach the intended row. A status
 * change goes through the popup found as the application's latest PopupWindow, and pick taps the
 * row whose status_Text matches. The int-keyed table lookup reads server.data, so a test can check
 * what the server stored after the change.
 */
package com.zensaren.tabletordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.fragments.GraphicalFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J16 the status screen: areas and tables with their statuses, a status change, a table opened. */
public class StatusScreenTest extends AppTest {

    /** Drawer Status: the areas (rows of rv_outlet_area) once their tables show. */
    static RecyclerView openStatus(HomeActivity home) {
        HomeActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_status, 0);
        GraphicalFragment status = FloorTest.waitShown(home, GraphicalFragment.class);
        RecyclerView areas = status.getView().findViewById(R.id.rv_outlet_area);
        // Both levels must have children: the areas can be laid out before the first area's nested
        // table list has rows, and shown() or table() would then find no tables.
        waitFor(() -> areas.getChildCount() > 0 && tables(areas, 0).getChildCount() > 0);
        return areas;
    }

    static RecyclerView tables(RecyclerView areas, int area) {
        // area is an index among the RecyclerView's attached child views, not an adapter position,
        // so only rows currently laid out can be reached.
        return areas.getChildAt(area).findViewById(R.id.rv_area_table);
    }

    /** Each area's name with its tables as "name:status". */
    static List<String> shown(RecyclerView areas) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < areas.getChildCount(); i++) {
            // The list keeps screen order, with each area name followed by its tables, e.g.
            // "Ground Floor", "T1:Available", "T2:Available".
            shown.add(((TextView) areas.getChildAt(i).findViewById(R.id.txtAreaName)).getText().toString());
            RecyclerView tables = tables(areas, i);
            for (int j = 0; j < tables.getChildCount(); j++) {
                shown.add(((TextView) tables.getChildAt(j).findViewById(R.id.txtTableName)).getText() + ":"
                        + ((TextView) tables.getChildAt(j).findViewById(R.id.txtTableStatus)).getText());
            }
        }
        return shown;
    }

    static View table(RecyclerView areas, String name) {
        for (int i = 0; i < areas.getChildCount(); i++) {
            RecyclerView tables = tables(areas, i);
            for (int j = 0; j < tables.getChildCount(); j++) {
                // The first match in area-then-table order wins.
                if (((TextView) tables.getChildAt(j).findViewById(R.id.txtTableName)).getText().toString().equals(name)) {
                    return tables.getChildAt(j);
                }
            }
        }
        // Failing with an AssertionError reports the missing name instead of a
        // NullPointerException in the caller.
        throw new AssertionError("no table " + name);
    }

    /** Taps a table's status and returns the status popup with its rows. */
    static PopupWindow statusPopup(RecyclerView areas, String name) {
        table(areas, name).findViewById(R.id.txtTableStatus).performClick();
        settle();
        // Only the most recently shown popup is returned, so this must run before anything else
        // opens one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    static void pick(PopupWindow popup, String status) {
        RecyclerView rows = popup.getContentView().findViewById(R.id.statusRecycle);
        // indexOf gives -1 for a status that is not offered, getChildAt(-1) returns null, and the
        // click then throws NullPointerException.
        rows.getChildAt(FloorTest.texts(rows, R.id.status_Text).indexOf(status)).performClick();
    }

    JsonObject table(int tableId) {
        // Walks floorPlans, then Levels, then Tables, and returns the first record whose TableID
        // matches, or null when there is none.
        for (com.google.gson.JsonElement terminal : server.data.getAsJsonArray("floorPlans")) {
            for (com.google.gson.JsonElement level : terminal.getAsJsonObject().getAsJsonArray("Levels")) {
                for (com.google.gson.JsonElement t : level.getAsJsonObject().getAsJsonArray("Tables")) {
                    if (t.getAsJsonObject().get("TableID").getAsInt() == tableId) {
                        return t.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void showsTablesWithStatusesChangesOneAndOpensATable() {
        HomeActivity home = login();
        openDay(home);
        RecyclerView areas = openStatus(home);
        // Expected order follows the server's areas, then the tables within each area.
        assertEquals(List.of("Ground Floor", "T1:Available", "T2:Available", "T3:Available",
                "Terrace", "T4:Available", "T5:Reserved",
                "First Floor", "P1:Available", "P2:Out of service"), shown(areas));
        // table 102 has a cart on the server: shown occupied
        assertNotEquals(((ColorDrawable) table(areas, "T1").getBackground()).getColor(),
                ((ColorDrawable) table(areas, "T2").getBackground()).getColor());

        // T1 to Cleaning: the popup offers the server's statuses, the server keeps the choice
        PopupWindow popup = statusPopup(areas, "T1");
        RecyclerView rows = popup.getContentView().findViewById(R.id.statusRecycle);
        assertEquals(List.of("Available", "Reserved", "Cleaning", "Out of service"), FloorTest.texts(rows, R.id.status_Text));
        pick(popup, "Cleaning");
        // The label is polled rather than read at once; the popup and the server record are
        // checked only after it shows Cleaning.
        waitFor(() -> shown(areas).contains("T1:Cleaning"));
        assertFalse(popup.isShowing());
        // The screen shows the name "Cleaning", while the server's record for T1 (TableID 101)
        // holds the code CLEANING.
        assertEquals("CLEANING", table(101).get("Status_Code").getAsString());

        // T2 opens its order with the server's cart
        table(areas, "T2").performClick();
        ProductMenuFragment menu = FloorTest.waitShown(home, ProductMenuFragment.class);
        waitFor(() -> FloorTest.cartLines(menu).getChildCount() > 0);
        assertEquals("Spice Kitchen", HomeActivity.txtHeader.getText().toString());
        assertEquals(List.of("Paneer Tikka", "Masala Chai"), FloorTest.texts(FloorTest.cartLines(menu), R.id.tvMenuTitle));
    }

    @Test
    public void currentStatusIsNotSentAgainAndAnInactiveTableDoesNotOpen() {
        HomeActivity home = login();
        openDay(home);
        RecyclerView areas = openStatus(home);
        PopupWindow popup = statusPopup(areas, "T5");
        pick(popup, "Reserved");
        settle();
        // Re-picking the current status only raises a toast: the popup stays open and the server
        // keeps RESERVED.
        assertEquals(home.getString(R.string.status_already_selected), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        assertEquals("RESERVED", table(105).get("Status_Code").getAsString());
        popup.dismiss();

        // The shown fragment is taken before the tap so assertSame can prove the screen did not
        // change for the out-of-service table.
        GraphicalFragment status = (GraphicalFragment) FloorTest.shown(home);
        table(areas, "P2").performClick();
        settle();
        assertSame(status, FloorTest.shown(home));
    }
}
