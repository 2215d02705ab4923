/*
 * Part of the POS server stand-in (see PosServer): the session endpoints, i.e. server ping, waiter
 * login and outlet, error log, languages, call-waiter and kitchen notifications, and the cash
 * declaration. The cart and gateway payment keys read here are described in CartEndpoints.
 */
package posserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static posserver.FloorEndpoints.locate;
import static posserver.PosServer.arr;
import static posserver.PosServer.byId;
import static posserver.PosServer.intOf;
import static posserver.PosServer.now;
import static posserver.PosServer.obj;
import static posserver.PosServer.str;

class SessionEndpoints {

    static void register(PosServer server) {
        JsonObject data = server.data;
        JsonObject company = obj(data, "company");

        // The server dialog's check: the server answers once it has a company to serve.
        server.route(PosServer.API + "Language/PingStellarPOS", body -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("Flag", intOf(company, "CompanyID") != 0);
            return PosServer.ok(reply);
        });

        // User_Name is the waiter's user name or e-mail; the password must match.
        server.route(PosServer.OLD + "WaiterLogin", body -> {
            String user = str(body, "User_Name");
            JsonObject waiter = null;
            for (JsonElement w : arr(data, "waiters")) {
                if (str(w.getAsJsonObject(), "User_Name").equalsIgnoreCase(user)
                        || str(w.getAsJsonObject(), "Email").equalsIgnoreCase(user)) {
                    waiter = w.getAsJsonObject();
                }
            }
            if (waiter == null) {
                return PosServer.common("0", "DB_ERR_INVALID_USERNAME").toString();
            }
            if (!str(waiter, "Password").equals(str(body, "Password"))) {
                return PosServer.common("0", "DB_ERR_INVALID_PASSWORD").toString();
            }
            if (intOf(waiter, "POS_ID") == 0) {
                return PosServer.common("0", "DB_ERR_POS_ACCESS").toString();
            }
            JsonObject reply = PosServer.common("1", "Login successful");
            JsonObject dto = reply.getAsJsonObject("commonEntitiesDTO");
            dto.addProperty("CreatedBy_POS_ID", intOf(waiter, "POS_ID"));
            dto.addProperty("CreatedBy_Company_ID", intOf(company, "CompanyID"));
            dto.addProperty("CreatedBy_Front_ID", intOf(company, "FrontID"));
            dto.addProperty("CreatedBy_Outlet_ID", intOf(waiter, "Outlet_ID"));
            dto.addProperty("CreatedBy_Branch_ID", intOf(company, "BranchID"));
            reply.addProperty("Is_Active", str(waiter, "Is_Active"));
            for (String key : new String[]{"Employee_ID", "User_ID", "User_Name", "Email", "Mobile_User_Name"}) {
                reply.addProperty(key, str(waiter, key));
            }
            reply.addProperty("Publish_Image_URL", str(company, "Publish_Image_URL"));
            return reply.toString();
        });

        // The outlets the waiter may work in; the text "null" for an unknown user.
        server.route(PosServer.OLD + "GetOutletListForWaiter", body -> {
            JsonObject waiter = waiter(data, str(body, "User_ID"));
            if (waiter == null) {
                return "null";
            }
            JsonArray list = new JsonArray();
            for (JsonElement a : arr(waiter, "Outlets")) {
                JsonObject outlet = byId(arr(data, "outlets"), "OutletID", intOf(a.getAsJsonObject(), "Outlet_ID"));
                JsonObject row = new JsonObject();
                row.addProperty("Outlets_ID", String.valueOf(intOf(outlet, "OutletID")));
                row.addProperty("Outlet_Name", str(outlet, "OutletName"));
                row.addProperty("QR_Code", str(outlet, "QR_Code"));
                row.addProperty("Access_Type", str(a.getAsJsonObject(), "Access_Type"));
                list.add(row);
            }
            return list.toString();
        });

        // Opens the outlet whose QR code is sent.
        server.route(PosServer.OLD + "WaiterScanOutlet", body -> {
            JsonObject outlet = null;
            for (JsonElement o : arr(data, "outlets")) {
                if (str(o.getAsJsonObject(), "QR_Code").equals(str(body, "QR_Code"))) {
                    outlet = o.getAsJsonObject();
                }
            }
            if (outlet == null) {
                return PosServer.common("0", "Invalid outlet code").toString();
            }
            JsonObject reply = PosServer.common("1", "Outlet opened");
            JsonObject dto = reply.getAsJsonObject("commonEntitiesDTO");
            dto.addProperty("CreatedBy_Outlet_ID", String.valueOf(intOf(outlet, "OutletID")));
            dto.addProperty("CreatedBy_Company_ID", String.valueOf(intOf(outlet, "CompanyID")));
            dto.addProperty("CreatedBy_Branch_ID", String.valueOf(intOf(outlet, "BranchID")));
            dto.addProperty("CreatedBy_Front_ID", String.valueOf(intOf(outlet, "FrontID")));
            reply.addProperty("Outlet_Name", str(outlet, "OutletName"));
            reply.addProperty("Location", str(outlet, "Location"));
            reply.addProperty("LoginDate", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));
            reply.addProperty("Time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
            for (String key : new String[]{"Country_ID", "State_ID", "City_ID"}) {
                reply.addProperty(key, str(outlet, key));
            }
            reply.addProperty("Currency_Symbol", str(company, "CurrencySymbol"));
            return reply.toString();
        });

        // ErrorLog: every error the app posts is kept in data.errorLogs.
        server.route(PosServer.API + "ErrorLogger/LogError", body -> {
            JsonObject log = body.deepCopy();
            log.addProperty("LogID", nextId(arr(data, "errorLogs"), "LogID"));
            log.addProperty("CreatedOn", now());
            arr(data, "errorLogs").add(log);
            JsonObject reply = new JsonObject();
            reply.addProperty("LogID", intOf(log, "LogID"));
            return PosServer.ok(reply);
        });

        server.route(PosServer.OLD + "GetCompanyLanguageListForWaiter", body ->
                intOf(body, "CompanyID") == intOf(company, "CompanyID") ? arr(data, "languages").toString() : "[]");

        // HomeActivity's badges: the call-waiter requests and kitchen alerts still pending.
        server.route(PosServer.OLD + "GetNotificationCountForFoodCourt", body -> {
            int outletId = intOf(body, "Outlets_ID");
            int confirmed = 0;
            JsonArray alerts = pendingAlerts(data, outletId);
            for (JsonElement a : alerts) {
                if (str(a.getAsJsonObject(), "Order_Status").equals("Confirmed")) {
                    confirmed++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("NotificationCount", String.valueOf(pendingCalls(data, outletId).size()));
            counts.addProperty("AlertCount", String.valueOf(alerts.size()));
            counts.addProperty("ConfirmOrderCount", String.valueOf(confirmed));
            JsonArray reply = new JsonArray();
            reply.add(counts);
            return reply.toString();
        });

        // WAITER: pending calls grouped by area; KITCHEN: one group holding the pending alerts.
        server.route(PosServer.OLD + "GetCallNotificationForFoodCourt", body -> {
            int outletId = intOf(body, "Outlets_ID");
            JsonArray reply = new JsonArray();
            if (str(body, "Notification_Type").equals("KITCHEN")) {
                JsonArray rows = new JsonArray();
                for (JsonElement a : pendingAlerts(data, outletId)) {
                    JsonObject alert = a.getAsJsonObject();
                    JsonObject[] place = locate(data, intOf(alert, "Table_ID"));
                    JsonObject row = new JsonObject();
                    row.addProperty("Notification_ID", intOf(alert, "Notification_ID"));
                    for (String key : new String[]{"Notification_Value", "Order_Status", "Sales_Reserve_ID", "Order_Number"}) {
                        row.addProperty(key, str(alert, key));
                    }
                    row.addProperty("Component_Name", place == null ? "" : str(place[2], "TableName"));
                    rows.add(row);
                }
                reply.add(group("Kitchen", rows));
                return reply.toString();
            }
            Map<String, JsonArray> areas = new LinkedHashMap<>();
            for (JsonElement c : pendingCalls(data, outletId)) {
                JsonObject call = c.getAsJsonObject();
                int tableId = intOf(call, "Table_ID");
                JsonObject[] place = locate(data, tableId);
                // A table that has a cart is served under that cart's id; else under the guest's.
                JsonObject cart = FloorEndpoints.lastCart(data, tableId);
                String customerId = cart != null && !FloorEndpoints.registrationId(cart).equals("")
                        ? FloorEndpoints.registrationId(cart) : str(call, "Customer_ID");
                JsonObject row = new JsonObject();
                row.addProperty("Table_ID", String.valueOf(tableId));
                row.addProperty("Component_Name", str(place[2], "TableName"));
                row.addProperty("Customer_ID", customerId);
                row.addProperty("Customer_Name", str(call, "Customer_Name"));
                row.addProperty("Notification_ID", intOf(call, "Notification_ID"));
                row.addProperty("Notification_Value", str(call, "Notification_Value"));
                areas.computeIfAbsent(str(place[1], "LevelName"), k -> new JsonArray()).add(row);
            }
            for (Map.Entry<String, JsonArray> area : areas.entrySet()) {
                reply.add(group(area.getKey(), area.getValue()));
            }
            return reply.toString();
        });

        // NotificationFragment's row info: the products of a kitchen alert's order.
        server.route(PosServer.OLD + "GetNotificationProductsForFoodCourt", body -> {
            for (JsonElement a : arr(data, "kitchenAlerts")) {
                JsonObject alert = a.getAsJsonObject();
                if (str(alert, "Sales_Reserve_ID").equals(str(body, "Sales_Reserve_ID"))) {
                    JsonObject outlet = byId(arr(data, "outlets"), "OutletID", intOf(alert, "Outlet_ID"));
                    JsonArray products = new JsonArray();
                    for (JsonElement p : arr(alert, "Products")) {
                        JsonObject product = p.getAsJsonObject().deepCopy();
                        product.addProperty("Outlet_Name", str(outlet, "OutletName"));
                        products.add(product);
                    }
                    return PosServer.ok(products);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("statuscode", "0");
            reply.addProperty("message", "Order not found");
            reply.add("data", new JsonArray());
            return reply.toString();
        });

        // The waiter has attended one call.
        server.route(PosServer.OLD + "DineInCallNotification", body -> {
            JsonObject call = byId(arr(data, "callNotifications"), "Notification_ID", intOf(body, "Notification_ID"));
            if (call == null || !str(call, "Status").equals("PENDING")) {
                return PosServer.common("0", "Notification not found").toString();
            }
            attend(call, str(body, "Attended_By"));
            return PosServer.common("1", "Notification cleared").toString();
        });

        // One kitchen alert, or with Is_Clear_All "1" all those the waiter's outlet lists.
        server.route(PosServer.OLD + "ClearKitchenAlert", body -> {
            boolean all = str(body, "Is_Clear_All").equals("1");
            JsonObject waiter = waiter(data, str(body, "Attended_By"));
            int cleared = 0;
            for (JsonElement a : pendingAlerts(data, waiter == null ? 0 : intOf(waiter, "Outlet_ID"))) {
                JsonObject alert = a.getAsJsonObject();
                if (all || intOf(alert, "Notification_ID") == intOf(body, "Notification_ID")) {
                    attend(alert, str(body, "Attended_By"));
                    cleared++;
                }
            }
            return cleared > 0 ? PosServer.common("1", "Notification cleared").toString()
                    : PosServer.common("0", "Notification not found").toString();
        });

        // The currency denominations (DeclarationFragment and PaymentFragment).
        server.route(PosServer.OLD + "GetSalesPaymentList", body -> {
            int companyId = intOf(obj(body, "commonEntitiesDTO"), "CreatedBy_Company_ID");
            return companyId == 0 || companyId == intOf(company, "CompanyID") ? arr(data, "denominations").toString() : "[]";
        });

        // The payment types a declaration collects, from data.paymentTypes.
        server.route(PosServer.OLD + "GetPaymentTypeListForSettle", body -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : arr(data, "paymentTypes")) {
                JsonObject type = t.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("Payment_Type_ID", str(type, "Payment_Type_ID"));
                row.addProperty("Payment_Category_Code", str(type, "Payment_Category_Code"));
                row.addProperty("Image_Path", str(type, "Image_Path"));
                row.addProperty("Payment_Type_Name", str(type, "Payment_Type_Name"));
                row.addProperty("Currency_ID", type.has("Currency_ID") ? intOf(type, "Currency_ID") : intOf(company, "Currency_ID"));
                row.addProperty("Payment_Type_Sr_No", type.has("Payment_Type_Sr_No") ? intOf(type, "Payment_Type_Sr_No") : list.size() + 1);
                row.addProperty("Currency_Code", type.has("Currency_Code") ? str(type, "Currency_Code") : str(company, "Currency_Code"));
                row.addProperty("Base_Currency_Value", type.has("Base_Currency_Value") ? type.get("Base_Currency_Value").getAsDouble() : 1.0);
                row.addProperty("Currency_Symbol", type.has("Currency_Symbol") ? str(type, "Currency_Symbol") : str(company, "CurrencySymbol"));
                list.add(row);
            }
            return list.toString();
        });

        // An opening declaration; refused while the user has one still open for the day.
        server.route(PosServer.OLD + "SavePOSOpeningDeclarationMst", body -> {
            String user = str(obj(body, "commonEntitiesDTO"), "User_ID");
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            for (JsonElement d : arr(data, "declarations")) {
                JsonObject opening = d.getAsJsonObject();
                if (isOpenOpening(opening) && str(opening, "User_ID").equals(user) && str(opening, "Business_Date").equals(day)) {
                    return PosServer.common("0", "already_declare").toString();
                }
            }
            JsonObject opening = declaration(data, body);
            opening.addProperty("Opening_Declaration_ID", intOf(opening, "Declaration_ID"));
            opening.addProperty("Business_Date", day);
            opening.addProperty("Closed", false);
            JsonArray users = new JsonArray();
            users.add(user);
            opening.add("Users", users);
            JsonObject reply = PosServer.common("1", "Opening declaration saved");
            reply.addProperty("Opening_Declaration_ID", String.valueOf(intOf(opening, "Declaration_ID")));
            return reply.toString();
        });

        // Puts the user on the opening just saved.
        server.route(PosServer.OLD + "UpdatePOSDeclarationUser", body -> {
            JsonObject opening = opening(data, intOf(body, "Opening_Declaration_ID"));
            if (opening == null) {
                return PosServer.common("0", "Opening declaration not found").toString();
            }
            JsonArray users = arr(opening, "Users");
            if (!users.contains(body.get("User_ID"))) {
                users.add(str(body, "User_ID"));
            }
            return PosServer.common("1", "Declaration user updated").toString();
        });

        // Deposits and X/Z closings against an open opening; a closing closes the opening.
        server.route(PosServer.OLD + "SaveDepositsDetails", body -> {
            JsonObject opening = opening(data, intOf(body, "Opening_Declaration_ID"));
            if (opening == null || !isOpenOpening(opening)) {
                return PosServer.common("0", "first_declare_opening").toString();
            }
            JsonObject saved = declaration(data, body);
            saved.addProperty("Opening_Declaration_ID", intOf(opening, "Declaration_ID"));
            if (str(body, "Transaction_Type").endsWith("Closing")) {
                opening.addProperty("Closed", true);
            }
            return PosServer.common("1", str(saved, "Transaction_Type") + " saved").toString();
        });
    }

    static JsonObject waiter(JsonObject data, String userId) {
        for (JsonElement w : arr(data, "waiters")) {
            if (str(w.getAsJsonObject(), "User_ID").equals(userId)) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** Pending call-waiter requests from the tables of the outlet's terminals (all outlets for 0). */
    static JsonArray pendingCalls(JsonObject data, int outletId) {
        JsonArray list = new JsonArray();
        for (JsonElement c : arr(data, "callNotifications")) {
            JsonObject[] place = locate(data, intOf(c.getAsJsonObject(), "Table_ID"));
            if (str(c.getAsJsonObject(), "Status").equals("PENDING") && place != null
                    && FloorEndpoints.serves(place[0], outletId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Pending kitchen alerts of the outlet (all outlets for 0). */
    static JsonArray pendingAlerts(JsonObject data, int outletId) {
        JsonArray list = new JsonArray();
        for (JsonElement a : arr(data, "kitchenAlerts")) {
            if (str(a.getAsJsonObject(), "Status").equals("PENDING")
                    && (outletId == 0 || intOf(a.getAsJsonObject(), "Outlet_ID") == outletId)) {
                list.add(a);
            }
        }
        return list;
    }

    static JsonObject group(String area, JsonArray rows) {
        JsonObject group = new JsonObject();
        group.addProperty("BaseArea", area);
        group.add("TableInfo", rows);
        return group;
    }

    static void attend(JsonObject notification, String user) {
        notification.addProperty("Status", "ATTENDED");
        notification.addProperty("Attended_By", user);
        notification.addProperty("Attended_On", now());
    }

    /** Keeps a declaration as sent, with its id, user, total and time, in data.declarations. */
    static JsonObject declaration(JsonObject data, JsonObject body) {
        JsonObject saved = new JsonObject();
        saved.addProperty("Declaration_ID", nextId(arr(data, "declarations"), "Declaration_ID"));
        saved.addProperty("Transaction_Type", str(body, "Transaction_Type"));
        saved.addProperty("Transaction_DT", str(body, "Transaction_DT"));
        saved.addProperty("User_ID", str(obj(body, "commonEntitiesDTO"), "User_ID"));
        saved.addProperty("POS_ID", intOf(body, "POS_ID"));
        saved.addProperty("Outlet_ID", intOf(obj(body, "commonEntitiesDTO"), "CreatedBy_Outlet_ID"));
        double total = 0;
        for (JsonElement line : arr(body, "CollectionDtlList")) {
            total += line.getAsJsonObject().get("CollectionAmt").getAsDouble();
        }
        saved.addProperty("Total", total);
        saved.add("CollectionDtlList", arr(body, "CollectionDtlList"));
        saved.add("CurrencyDenomDtlList", arr(body, "CurrencyDenomDtlList"));
        saved.addProperty("CreatedOn", now());
        arr(data, "declarations").add(saved);
        return saved;
    }

    static JsonObject opening(JsonObject data, int id) {
        JsonObject found = byId(arr(data, "declarations"), "Declaration_ID", id);
        return found != null && str(found, "Transaction_Type").equals("Opening Declaration") ? found : null;
    }

    static boolean isOpenOpening(JsonObject declaration) {
        return str(declaration, "Transaction_Type").equals("Opening Declaration") && !declaration.get("Closed").getAsBoolean();
    }

    static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, intOf(e.getAsJsonObject(), key));
        }
        return max + 1;
    }
}
