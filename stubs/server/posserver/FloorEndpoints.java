/*
 * Part of the POS server stand-in (see PosServer): the floor endpoints, i.e. order-type tabs,
 * terminals and their tables, outlets, a table's cart, the status screen's layout and table
 * statuses, and the gateway payments still pending. Occupancy and amounts come from data.carts and
 * data.gatewayPayments (the contract at the top of CartEndpoints).
 */
package posserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import static posserver.PosServer.arr;
import static posserver.PosServer.byId;
import static posserver.PosServer.intOf;
import static posserver.PosServer.obj;
import static posserver.PosServer.str;

class FloorEndpoints {

    /** A cart older than this, with its gateway payment still pending, has crossed its waiting time. */
    static final long WAITING_SECONDS = 300;

    static void register(PosServer server) {
        JsonObject data = server.data;

        // HomeFragment: which order-type tabs the outlet has, from the types of its terminals.
        server.route(PosServer.API + "Outlet/GetFloorPlanStatus", body -> {
            int outletId = intOf(obj(body, "BaseObject"), "CreatedByOutletID");
            JsonObject flags = new JsonObject();
            flags.addProperty("IsDeliverHere", false);
            flags.addProperty("IsDineIn", false);
            flags.addProperty("IsAuditorium", false);
            for (JsonObject terminal : terminals(data, outletId)) {
                String type = str(terminal, "FloorPlanType");
                String flag = type.equals("DELIVERHERE") ? "IsDeliverHere" : type.equals("DINEIN") ? "IsDineIn"
                        : type.equals("AUDITORIUM") ? "IsAuditorium" : null;
                if (flag != null) {
                    flags.addProperty(flag, true);
                }
            }
            return PosServer.ok(flags);
        });

        // HomeFragment: mode "S" lists the terminals of an order type, mode "L" a terminal's tables.
        server.route(PosServer.API + "Outlet/GetFloorPlanList", body -> {
            JsonObject base = obj(body, "BaseObject");
            JsonArray list = new JsonArray();
            if (str(base, "Mode").equals("S")) {
                for (JsonObject terminal : terminals(data, intOf(base, "CreatedByOutletID"))) {
                    if (str(terminal, "FloorPlanType").equals(str(body, "FloorPlanType"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("FloorPlanID", intOf(terminal, "FloorPlanID"));
                        row.addProperty("FloorPlanName", str(terminal, "FloorPlanName"));
                        list.add(row);
                    }
                }
                return PosServer.ok(list);
            }
            JsonObject terminal = byId(arr(data, "floorPlans"), "FloorPlanID", intOf(body, "FloorPlanID"));
            if (terminal == null) {
                return PosServer.fail("Floor plan not found");
            }
            for (JsonElement level : arr(terminal, "Levels")) {
                for (JsonElement t : arr(level.getAsJsonObject(), "Tables")) {
                    JsonObject table = t.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("FloorPlanID", intOf(table, "TableID"));
                    row.addProperty("FloorPlanName", str(table, "TableName"));
                    row.addProperty("Checked", intOf(table, "Active"));
                    row.addProperty("Is_Occupied", occupiedCart(data, intOf(table, "TableID")) != null);
                    list.add(row);
                }
            }
            return PosServer.ok(list);
        });

        // The outlets that serve a table (FloorPlanID is the table's id), under data.OutletList.
        server.route(PosServer.API + "Outlet/Get", body -> {
            JsonObject[] place = locate(data, intOf(body, "FloorPlanID"));
            if (place == null) {
                return PosServer.fail("Table not found");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : arr(place[0], "OutletIDs")) {
                list.add(outletRow(byId(arr(data, "outlets"), "OutletID", id.getAsInt())));
            }
            JsonObject reply = new JsonObject();
            reply.add("OutletList", list);
            return PosServer.ok(reply);
        });

        // OutletSelectionFragment (eMenu): the company's outlets, data being the array itself.
        server.route(PosServer.API + "Outlet/GeteMenuOutletList", body -> {
            int companyId = intOf(obj(body, "BaseObject"), "CreatedByCompanyID");
            JsonArray list = new JsonArray();
            for (JsonElement outlet : arr(data, "outlets")) {
                if (intOf(outlet.getAsJsonObject(), "CompanyID") == companyId) {
                    list.add(outletRow(outlet.getAsJsonObject()));
                }
            }
            return PosServer.ok(list);
        });

        // A table's cart and its payment state: a bare array, empty when the table has no cart.
        server.route(PosServer.OLD + "GetTableIDwiseCartDtl", body -> {
            int tableId = intOf(body, "Table_ID");
            JsonArray list = new JsonArray();
            JsonObject cart = occupiedCart(data, tableId);
            if (cart == null) {
                cart = lastCart(data, tableId);
            }
            JsonObject[] place = locate(data, tableId);
            if (cart != null && place != null) {
                JsonObject payment = pendingPayment(data, intOf(cart, "CartID"));
                // The cart's own flag when it keeps one (reset by ResetPOSCartPaymentInitiated),
                // else whether a gateway payment is still pending.
                boolean initiated = cart.has("IsPaymentInitiated") ? cart.get("IsPaymentInitiated").getAsBoolean() : payment != null;
                JsonObject row = new JsonObject();
                row.addProperty("Application_Registration_ID", registrationId(cart));
                row.addProperty("Is_Payment_Initiated", String.valueOf(initiated));
                row.addProperty("Table_Name", str(place[2], "TableName"));
                row.addProperty("Payment_Initiated_By", !initiated ? "" : cart.has("PaymentInitiatedBy") ? str(cart, "PaymentInitiatedBy") : "WAITER");
                row.addProperty("Is_WaitingTime_Crossed", initiated && payment != null
                        && secondsSince(str(payment, "CreatedOn")) > WAITING_SECONDS ? "1" : "0");
                row.addProperty("POS_Name", str(obj(data, "company"), "POS_Name"));
                row.addProperty("Last_Order_Placed_By", cart.has("LastOrderPlacedBy") ? str(cart, "LastOrderPlacedBy") : "WAITER");
                row.addProperty("Cart_Count", String.valueOf(arr(cart, "Lines").size()));
                list.add(row);
            }
            return list.toString();
        });

        // GraphicalFragment: the areas (levels) of the outlet's terminals with their tables.
        server.route(PosServer.API + "FoodCourtOutlet/GetOutletLayoutForFoodCourt", body ->
                PosServer.ok(layout(data, intOf(obj(body, "BaseObject"), "CreatedByOutletID"))));

        // GraphicalFragment after a status change: the same areas as a bare array.
        server.route(PosServer.OLD + "RefreshTableLayout", body ->
                layout(data, intOf(body, "Outlets_ID")).toString());

        // GraphicalFragment: the statuses a table can be given (StatusModel's field names).
        server.route(PosServer.OLD + "GetDefaultValue", body -> {
            if (!str(body, "Default_Type").equals("TABLESTATUS")) {
                return "[]";
            }
            return arr(obj(data, "company"), "TableStatuses").toString();
        });

        // StatusCardPopUp's choice for one table.
        server.route(PosServer.OLD + "UpdateTableStatus", body -> {
            JsonObject[] place = locate(data, intOf(body, "Table_ID"));
            String code = str(body, "Status_Code");
            if (place == null) {
                return PosServer.common("0", "Table not found").toString();
            }
            if (tableStatus(data, code) == null) {
                return PosServer.common("0", "Unknown table status").toString();
            }
            place[2].addProperty("Status_Code", code);
            return PosServer.common("1", "Table status updated").toString();
        });

        // PaymentStatusFragment: the gateway payments still pending, with their time elapsed.
        server.route(PosServer.OLD + "GetPaymentGatewayStatusForWaiter", body -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : arr(data, "gatewayPayments")) {
                JsonObject payment = p.getAsJsonObject();
                if (!str(payment, "Status").equals("PENDING")) {
                    continue;
                }
                JsonObject[] place = locate(data, intOf(payment, "TableID"));
                long seconds = secondsSince(str(payment, "CreatedOn"));
                JsonObject row = new JsonObject();
                row.addProperty("Zone_Name", place == null ? "" : str(place[1], "LevelName"));
                row.addProperty("Table_Number", place == null ? "" : str(place[2], "TableName"));
                // Whole units, as the cart's NetAmountToDisplay that the app compares it with.
                row.addProperty("Cart_Amount", String.valueOf(Math.round(payment.get("Amount").getAsDouble())));
                row.addProperty("Payment_Gateway_Name", str(payment, "Gateway"));
                row.addProperty("Payment_Gateway_Reference", str(payment, "PaymentID"));
                row.addProperty("Initiated_Time", str(payment, "CreatedOn"));
                row.addProperty("Time_Elapsed", String.format(Locale.US, "%02d:%02d:%02d",
                        seconds / 3600, seconds / 60 % 60, seconds % 60));
                row.addProperty("Key_Order_Number", payment.has("KeyOrderNumber") ? str(payment, "KeyOrderNumber") : str(payment, "PaymentID"));
                row.addProperty("Table_ID", String.valueOf(intOf(payment, "TableID")));
                list.add(row);
            }
            return list.toString();
        });
    }

    /** The areas of the outlet's terminals, keyed as model.OutletAreaItem and OutletAreaTableItem. */
    static JsonArray layout(JsonObject data, int outletId) {
        JsonArray areas = new JsonArray();
        for (JsonObject terminal : terminals(data, outletId)) {
            for (JsonElement l : arr(terminal, "Levels")) {
                JsonObject level = l.getAsJsonObject();
                JsonArray tables = new JsonArray();
                for (JsonElement t : arr(level, "Tables")) {
                    JsonObject table = t.getAsJsonObject();
                    JsonObject cart = occupiedCart(data, intOf(table, "TableID"));
                    JsonObject payment = cart == null ? null : pendingPayment(data, intOf(cart, "CartID"));
                    JsonObject status = tableStatus(data, str(table, "Status_Code"));
                    JsonObject item = new JsonObject();
                    item.addProperty("strFloorPlanDesignID", String.valueOf(intOf(terminal, "FloorPlanID")));
                    item.addProperty("strTableId", String.valueOf(intOf(table, "TableID")));
                    item.addProperty("strTableName", str(table, "TableName"));
                    item.addProperty("strImage_X_Pos", String.valueOf(intOf(table, "X")));
                    item.addProperty("strImage_Y_Pos", String.valueOf(intOf(table, "Y")));
                    item.addProperty("strImagePath", str(table, "Image"));
                    item.addProperty("intImage_Width", intOf(table, "Width"));
                    item.addProperty("intImage_Height", intOf(table, "Height"));
                    item.addProperty("IsOccupied", cart != null);
                    item.addProperty("IsRequestBill", payment != null);
                    item.addProperty("IsActive", intOf(table, "Active"));
                    item.addProperty("Current_Status", status == null ? "" : str(status, "defaultName"));
                    item.addProperty("Current_Status_Code", str(table, "Status_Code"));
                    item.addProperty("strCartFlag", cart != null ? "1" : "0");
                    if (cart != null) {
                        String amount = String.valueOf(cart.has("NetAmount") ? cart.get("NetAmount").getAsDouble() : cart.get("CartAmount").getAsDouble());
                        item.addProperty("FoodCourt_Cart_Amount", amount);
                        item.addProperty("strNetAmount", amount);
                        item.addProperty("FoodCourt_Cart_Seconds", String.valueOf(secondsSince(str(cart, "CreatedOn"))));
                        item.addProperty("strOrderStartTime", str(cart, "CreatedOn"));
                        item.addProperty("Payment_Status", payment != null ? "PENDING" : "");
                    }
                    tables.add(item);
                }
                JsonObject area = new JsonObject();
                area.addProperty("strAreadId", String.valueOf(intOf(level, "LevelID")));
                area.addProperty("strAreaName", str(level, "LevelName"));
                area.addProperty("strOutletId", String.valueOf(outletId));
                area.add("outletAreaTableItemList", tables);
                areas.add(area);
            }
        }
        return areas;
    }

    /** An outlet as the outlet lists show it. */
    static JsonObject outletRow(JsonObject outlet) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"CompanyID", "FrontID", "BranchID", "OutletID"}) {
            row.addProperty(key, String.valueOf(intOf(outlet, key)));
        }
        for (String key : new String[]{"OutletLogo", "OutletName", "Location", "OutletInformation", "OutletDescription"}) {
            row.addProperty(key, str(outlet, key));
        }
        return row;
    }

    /** The terminals (data.floorPlans) that serve the outlet; every terminal when the id is 0. */
    static java.util.List<JsonObject> terminals(JsonObject data, int outletId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement t : arr(data, "floorPlans")) {
            if (serves(t.getAsJsonObject(), outletId)) {
                list.add(t.getAsJsonObject());
            }
        }
        return list;
    }

    /** Whether the terminal serves the outlet (any outlet for 0). */
    static boolean serves(JsonObject terminal, int outletId) {
        for (JsonElement id : arr(terminal, "OutletIDs")) {
            if (outletId == 0 || id.getAsInt() == outletId) {
                return true;
            }
        }
        return false;
    }

    /** {terminal, level, table} of a table id, or null. */
    static JsonObject[] locate(JsonObject data, int tableId) {
        for (JsonElement t : arr(data, "floorPlans")) {
            for (JsonElement l : arr(t.getAsJsonObject(), "Levels")) {
                JsonObject table = byId(arr(l.getAsJsonObject(), "Tables"), "TableID", tableId);
                if (table != null) {
                    return new JsonObject[]{t.getAsJsonObject(), l.getAsJsonObject(), table};
                }
            }
        }
        return null;
    }

    /** The table's latest cart with at least one line (the table is occupied), or null. */
    static JsonObject occupiedCart(JsonObject data, int tableId) {
        JsonObject found = null;
        for (JsonElement c : arr(data, "carts")) {
            JsonObject cart = c.getAsJsonObject();
            if (tableId != 0 && intOf(cart, "TableID") == tableId && arr(cart, "Lines").size() > 0) {
                found = cart;
            }
        }
        return found;
    }

    /** The table's latest cart, lines or not, or null. */
    static JsonObject lastCart(JsonObject data, int tableId) {
        JsonObject found = null;
        for (JsonElement c : arr(data, "carts")) {
            if (tableId != 0 && intOf(c.getAsJsonObject(), "TableID") == tableId) {
                found = c.getAsJsonObject();
            }
        }
        return found;
    }

    /**
     * The id the app reads and writes the cart under (ApplicationRegistrationID in its cart
     * requests), or "" when the cart does not keep one.
     */
    static String registrationId(JsonObject cart) {
        return str(cart, "ApplicationRegistrationID");
    }

    /** The cart's gateway payment still pending, or null. */
    static JsonObject pendingPayment(JsonObject data, int cartId) {
        for (JsonElement p : arr(data, "gatewayPayments")) {
            JsonObject payment = p.getAsJsonObject();
            if (intOf(payment, "CartID") == cartId && str(payment, "Status").equals("PENDING")) {
                return payment;
            }
        }
        return null;
    }

    /** The company's table status with this code, or null. */
    static JsonObject tableStatus(JsonObject data, String code) {
        for (JsonElement s : arr(obj(data, "company"), "TableStatuses")) {
            if (str(s.getAsJsonObject(), "defaultCode").equals(code)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** Seconds from a CreatedOn text (the formats the stand-in writes) to now; 0 when unreadable. */
    static long secondsSince(String text) {
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy HH:mm:ss"}) {
            try {
                return Math.max(0, (System.currentTimeMillis() - new SimpleDateFormat(format, Locale.US).parse(text).getTime()) / 1000);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return 0;
    }
}
