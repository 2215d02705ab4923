/*
 * Part of the POS server stand-in (see PosServer): the checkout endpoints, i.e. revenue share,
 * customer OTP login and profile, payment types, the order made from a cart and its payments,
 * invoice SMS, data mart, and the Razorpay, Ezetap and CCAvenue gateways with the payment log.
 *
 * No SMS leaves the stand-in: SendOTP keeps the OTP it issued in data.otps (by mobile number) and
 * VerifyOTP refuses any other. The gateways are billing services: every status check answers "not
 * paid" until test code sets "Status": "PAID" on the payment in data.gatewayPayments; nothing
 * here ever sets it. The cart and gateway payment keys are described in CartEndpoints.
 */
package posserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static posserver.CartEndpoints.*;
import static posserver.PosServer.find;
import static posserver.PosServer.flag;
import static posserver.PosServer.intOf;
import static posserver.PosServer.now;
import static posserver.PosServer.num;
import static posserver.PosServer.obj;
import static posserver.PosServer.str;

class PaymentEndpoints {

    private static final Random RANDOM = new Random();

    static void register(PosServer server) {
        JsonObject data = server.data;
        if (!data.has("otps")) {
            data.add("otps", new JsonObject());
        }
        server.route(PosServer.API + "FoodCourtPayment/GetVendorRevenueShare", body -> revenueShare(data, body));
        server.route(PosServer.API + "User/SendOTP", body -> {
            String mobile = str(body, "MobileNumber").trim();
            if (!mobile.matches("\\d{6,15}")) {
                return PosServer.fail("Invalid mobile number");
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("OTP", String.valueOf(1000 + RANDOM.nextInt(9000)));
            otp.addProperty("CreatedOn", now());
            data.getAsJsonObject("otps").add(mobile, otp);
            JsonObject reply = new JsonObject();
            reply.addProperty("MobileNumber", mobile);
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "FoodCourtUser/VerifyOTP", body -> {
            String mobile = str(body, "MobileNumber").trim();
            JsonObject otp = data.getAsJsonObject("otps").getAsJsonObject(mobile);
            if (otp == null || !str(otp, "OTP").equals(str(body, "OTPNumber"))) {
                return PosServer.fail("Invalid OTP");
            }
            data.getAsJsonObject("otps").remove(mobile);
            JsonObject customer = find(data.getAsJsonArray("customers"), "MobileNumber", mobile);
            JsonObject reply = customer != null ? customer.deepCopy() : new JsonObject();
            if (customer == null) {
                reply.addProperty("Customer_ID", "");
                reply.addProperty("Application_Registration_ID", next(data));
                reply.addProperty("MobileNumber", mobile);
            }
            reply.addProperty("OTPNumber", str(body, "OTPNumber"));
            reply.addProperty("Local_Application_Registration_ID", str(body, "Local_Application_Registration_ID"));
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "User/SaveUserProfile", body -> {
            String mobile = str(body, "MobileNumber").trim();
            String email = str(body, "EmailID").trim();
            if (str(body, "FirstName").trim().isEmpty() || str(body, "LastName").trim().isEmpty() || mobile.isEmpty()) {
                return PosServer.fail("DB_ERR_INVALID_PROFILE");
            }
            JsonObject customer = find(data.getAsJsonArray("customers"), "MobileNumber", mobile);
            JsonObject sameEmail = email.isEmpty() ? null : find(data.getAsJsonArray("customers"), "Email", email);
            if (sameEmail != null && sameEmail != customer) {
                return PosServer.fail("DB_ERR_EMAIL_ID_EXIST");
            }
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("Customer_ID", String.valueOf(next(data)));
                customer.addProperty("User_ID", String.valueOf(next(data)));
                customer.addProperty("MobileNumber", mobile);
                data.getAsJsonArray("customers").add(customer);
            }
            customer.addProperty("FirstName", str(body, "FirstName").trim());
            customer.addProperty("LastName", str(body, "LastName").trim());
            customer.addProperty("Email", email);
            if (intOf(body, "ApplicationRegistrationID") != 0) {
                customer.addProperty("Application_Registration_ID", intOf(body, "ApplicationRegistrationID"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("CustomerID", str(customer, "Customer_ID"));
            reply.addProperty("FirstName", str(customer, "FirstName"));
            reply.addProperty("LastName", str(customer, "LastName"));
            reply.addProperty("EmailID", email);
            reply.addProperty("MobileNumber", mobile);
            reply.addProperty("ApplicationRegistrationID", str(customer, "Application_Registration_ID"));
            reply.addProperty("UserID", str(customer, "User_ID"));
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "payment/GetPaymentTypes", body -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("paymentTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.remove("EdcAccounts");
                list.add(type);
            }
            JsonObject reply = new JsonObject();
            reply.add("PaymentTypeMstList", list);
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "FoodCourtOrderCart/CheckCartPaymentDoneForFoodCourt", body -> {
            JsonObject cart = cart(data, str(body, "ApplicationRegistrationID"), intOf(body, "TableID"));
            if (cart == null || paid(data, cart)) {
                return PosServer.fail("DB_ERR_PAYMENT_DONE");
            }
            touch(cart);
            JsonObject reply = new JsonObject();
            reply.add("CartID", cart.get("CartID"));
            reply.addProperty("NetAmount", cartData(data, cart).get("NetAmount").getAsLong());
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "FoodCourtOrderCart/UPDATECustomerForFoodCourt", body -> {
            JsonObject cart = cartByReg(data, str(body, "ApplicationRegistrationID"));
            if (cart == null) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            if (find(data.getAsJsonArray("customers"), "Customer_ID", str(body, "CustomerID")) == null) {
                return PosServer.fail("DB_ERR_NO_CUSTOMER");
            }
            cart.addProperty("CustomerID", str(body, "CustomerID"));
            touch(cart);
            return PosServer.ok(cartData(data, cart));
        });
        server.route(PosServer.API + "FoodCourtOrderCart/SaveSalesReserveOrder", body -> saveOrder(data, body));
        server.route(PosServer.API + "FoodCourtInvoice/SendInvoiceSMS", body -> {
            JsonObject order = find(data.getAsJsonArray("orders"), "SalesReserveID", str(body, "InvoiceId"));
            JsonObject customer = find(data.getAsJsonArray("customers"), "Customer_ID", str(body, "CustomerID"));
            if (order == null || customer == null) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            order.addProperty("InvoiceSmsTo", str(customer, "MobileNumber"));
            JsonObject reply = new JsonObject();
            reply.addProperty("InvoiceId", str(order, "SalesReserveID"));
            reply.addProperty("MobileNumber", str(customer, "MobileNumber"));
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "FoodCourtOrderCart/SaveSalesDataMart", body -> {
            JsonObject order = find(data.getAsJsonArray("orders"), "OrderNumber", str(body, "OrderNumber"));
            if (order == null) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            order.addProperty("DataMartSaved", true);
            JsonObject reply = new JsonObject();
            reply.addProperty("OrderNumber", str(order, "OrderNumber"));
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "Razorpay/PaymentLink", body -> {
            // The link request names no cart: it is for the cart whose payment was checked last.
            JsonObject payment = newPayment(data, null, "RAZORPAY", body);
            if (payment == null) {
                return gateway(-1, "No cart is waiting for payment", null);
            }
            payment.addProperty("InvoiceId", "inv_" + str(payment, "PaymentID"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "1");
            reply.addProperty("message", "Payment link sent to " + str(body, "mobilenumber"));
            reply.addProperty("invoiceid", str(payment, "InvoiceId"));
            return gateway(0, "Success", reply);
        });
        server.route(PosServer.API + "Razorpay/CheckPaymentStatus", body -> {
            JsonObject payment = find(data.getAsJsonArray("gatewayPayments"), "InvoiceId", str(body, "invoiceid"));
            if (payment == null || str(payment, "InvoiceId").isEmpty()) {
                return gateway(-1, "Invalid invoice id", null);
            }
            boolean paid = str(payment, "Status").equals("PAID");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", paid ? "1" : "0");
            reply.addProperty("message", paid ? "Payment received" : "Payment pending");
            return gateway(0, "Success", reply);
        });
        server.route(PosServer.API + "Ezetap/PaymentLinkByTransactionSplit", body -> {
            JsonObject cart = find(data.getAsJsonArray("carts"), "KeyOrderNumber", str(body, "orderid"));
            JsonObject payment = newPayment(data, cart, "EZETAP", body);
            if (payment == null) {
                return gateway(-1, "No cart is waiting for payment", null);
            }
            payment.addProperty("ExternalRefNumber", "EZ" + str(payment, "PaymentID"));
            payment.add("ExternalRefNumbers", body.get("externalRefNumbers"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "1");
            reply.addProperty("message", "Payment request sent to the EDC device");
            reply.addProperty("externalRefNumber", str(payment, "ExternalRefNumber"));
            return gateway(0, "Success", reply);
        });
        server.route(PosServer.API + "Ezetap/CheckPaymentStatusByTransactionSplit", body -> {
            JsonObject payment = find(data.getAsJsonArray("gatewayPayments"), "ExternalRefNumber", str(body, "externalRefNumber"));
            if (payment == null || str(payment, "ExternalRefNumber").isEmpty()) {
                return gateway(-1, "Invalid external reference number", null);
            }
            boolean paid = str(payment, "Status").equals("PAID");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "1");
            reply.addProperty("message", paid ? "Payment received" : "Waiting for the payment on the device");
            reply.addProperty("errorCode", paid ? "P2P_DEVICE_TXN_DONE" : "P2P_STATUS_QUEUED");
            return gateway(0, "Success", reply);
        });
        server.route(PosServer.OLD + "ResetPOSCartPaymentInitiated", body -> {
            JsonObject cart = cart(data, str(body, "Customer_ID"), intOf(body, "Table_ID"));
            if (cart == null) {
                return PosServer.common("0", "DB_ERR_NO_RECORD").toString();
            }
            cart.addProperty("IsPaymentInitiated", false);
            cart.addProperty("PaymentInitiatedBy", "");
            return PosServer.common("1", "DB_SUC_UPDATE").toString();
        });
        server.route(PosServer.API + "FoodCourtPayment/GetCCRevenuePaymentStatus", body -> {
            // A GET: OrderrefenrceId comes as a query parameter.
            JsonObject payment = payment(data, str(body, "OrderrefenrceId"));
            if (payment == null) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            boolean paid = str(payment, "Status").equals("PAID");
            JsonObject status = new JsonObject();
            status.addProperty("order_id", str(payment, "KeyOrderNumber"));
            status.addProperty("order_status", paid ? "Successful" : "Awaited");
            status.addProperty("order_amt", str(payment, "Amount"));
            status.addProperty("reference_no", str(payment, "PaymentID"));
            status.addProperty("order_bank_ref_no", paid ? "BANK" + str(payment, "PaymentID") : "");
            status.addProperty("order_card_name", paid ? str(payment, "Gateway") : "");
            JsonObject reply = new JsonObject();
            reply.addProperty("enc_response", status.toString());
            return PosServer.ok(reply);
        });
        server.route(PosServer.OLD + "GenerateInvoicePendingGateway", body -> {
            JsonObject payment = payment(data, str(body, "Key_Order_Number"));
            if (payment == null) {
                return PosServer.common("0", "DB_ERR_NO_RECORD").toString();
            }
            if (!str(payment, "Status").equals("PAID")) {
                return PosServer.common("0", "Payment not received").toString();
            }
            JsonObject cart = find(data.getAsJsonArray("carts"), "CartID", str(payment, "CartID"));
            if (cart == null) {
                return PosServer.common("0", "DB_ERROR_ORDER_DONE").toString();
            }
            JsonArray payments = new JsonArray();
            JsonObject line = new JsonObject();
            line.addProperty("PaymentType", str(payment, "Gateway"));
            line.addProperty("PaymentAmount", num(payment, "Amount"));
            line.addProperty("PaymentGatewayReferenceID", str(payment, "PaymentID"));
            payments.add(line);
            JsonObject common = body.has("commonEntitiesDTO") ? body.getAsJsonObject("commonEntitiesDTO") : new JsonObject();
            JsonObject order = makeOrder(data, cart, str(cart, "CustomerID"), str(common, "User_ID"), payments, "Success", "ONLINE");
            payment.addProperty("OrderNumber", str(order, "OrderNumber"));
            return PosServer.common("1", "Invoice generated: " + str(order, "OrderNumber")).toString();
        });
        server.route(PosServer.API + "ErrorLogger/PaymentLog", body -> {
            JsonObject log = body.deepCopy();
            log.addProperty("PaymentLogID", next(data));
            log.addProperty("CreatedOn", now());
            data.getAsJsonArray("paymentLogs").add(log);
            JsonObject reply = new JsonObject();
            reply.add("PaymentLogID", log.get("PaymentLogID"));
            return PosServer.ok(reply);
        });
    }

    /** Starts the cart's payment: the share of each outlet in the amount to pay, and the EDC accounts of those outlets. */
    private static String revenueShare(JsonObject data, JsonObject body) {
        JsonObject cart = cart(data, str(body, "CustomerID"), intOf(body, "TableID"));
        if (cart == null || paid(data, cart)) {
            JsonObject refused = new JsonObject();
            refused.addProperty("statuscode", -1);
            refused.addProperty("message", "DB_ERR_PAYMENT_DONE");
            refused.add("data", null);
            return refused.toString();
        }
        JsonObject totals = cartData(data, cart);
        if (str(cart, "KeyOrderNumber").isEmpty()) {
            cart.addProperty("KeyOrderNumber", "KO" + str(cart, "CartID"));
        }
        cart.addProperty("IsPaymentInitiated", true);
        cart.addProperty("PaymentInitiatedBy", "WAITER");
        cart.addProperty("PaymentInitiatedOn", now());
        touch(cart);
        Map<String, Double> byOutlet = new LinkedHashMap<>();
        for (JsonElement e : totals.getAsJsonArray("CartMstList")) {
            byOutlet.merge(str(e.getAsJsonObject(), "OutletID"), e.getAsJsonObject().get("FinalRowTotal").getAsDouble(), Double::sum);
        }
        double net = totals.get("NetAmount").getAsDouble();
        double total = totals.get("TotalAmount").getAsDouble();
        double left = net;
        JsonArray vendors = new JsonArray();
        JsonArray edc = new JsonArray();
        int i = 0;
        for (Map.Entry<String, Double> outlet : byOutlet.entrySet()) {
            double amount = ++i == byOutlet.size() ? round2(left) : round2(net * outlet.getValue() / total);
            left -= amount;
            JsonObject vendor = new JsonObject();
            vendor.addProperty("Order_Number", str(cart, "KeyOrderNumber"));
            vendor.addProperty("Amount", amount);
            vendor.addProperty("Outlet_ID", Integer.parseInt(outlet.getKey()));
            vendors.add(vendor);
            for (JsonElement t : data.getAsJsonArray("paymentTypes")) {
                JsonElement accounts = t.getAsJsonObject().get("EdcAccounts");
                JsonObject account = accounts == null ? null : find(accounts.getAsJsonArray(), "OutletID", outlet.getKey());
                if (account != null) {
                    String[][] keys = {{"Bank Account Number", "BankAccountNumber"}, {"IFSC", "IFSC"}};
                    for (String[] key : keys) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("Provider_Key_Name", key[0]);
                        entry.addProperty("Outlet_ID", Integer.parseInt(outlet.getKey()));
                        entry.addProperty("Key_Value", str(account, key[1]));
                        entry.addProperty("Payment_Type", str(t.getAsJsonObject(), "Payment_Category_Code"));
                        edc.add(entry);
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("BaseObject", obj(body, "BaseObject"));
        reply.addProperty("TableID", str(cart, "TableID"));
        reply.addProperty("CartID", str(cart, "CartID"));
        reply.addProperty("CustomerID", str(cart, "ApplicationRegistrationID"));
        reply.addProperty("Transaction_Type", str(body, "Transaction_Type"));
        reply.add("DicVendorRevenue", vendors);
        reply.add("DicEDC", edc);
        return PosServer.ok(reply);
    }

    /** SaveSalesReserveOrder: the table's cart becomes an order when its payments cover the net amount; the cart goes. */
    private static String saveOrder(JsonObject data, JsonObject body) {
        JsonObject cart = cartByTable(data, intOf(body, "DeliverHereFloorPlanID"));
        if (cart == null) {
            cart = cartByReg(data, str(body, "CustomerID"));
        }
        if (cart == null || cart.getAsJsonArray("Lines").size() == 0) {
            return orderReply(body, null, "DB_ERR_ORDER_GENERATED");
        }
        double net = cartData(data, cart).get("NetAmount").getAsDouble();
        double paidAmount = 0;
        JsonArray payments = body.has("PaymentDetails") ? body.getAsJsonArray("PaymentDetails") : new JsonArray();
        for (JsonElement e : payments) {
            paidAmount += num(e.getAsJsonObject(), "PaymentAmount");
        }
        if (paidAmount + 0.005 < net) {
            return orderReply(body, null, "Payment amount " + round2(paidAmount) + " is less than the bill amount " + net);
        }
        if (str(body, "TransactionType").equals("ONLINE") && !paid(data, cart)) {
            return orderReply(body, null, "DB_ERR_PAYMENT_PENDING");
        }
        for (JsonElement e : payments) {
            JsonObject type = find(data.getAsJsonArray("paymentTypes"), "Payment_Type_ID", str(e.getAsJsonObject(), "PaymentType"));
            if (type == null) {
                return orderReply(body, null, "DB_ERR_INVALID_PAYMENT_TYPE");
            }
        }
        JsonObject order = makeOrder(data, cart, str(body, "CustomerID"), str(body, "UserID"), payments,
                str(body, "PaymentStatus"), str(body, "TransactionType"));
        for (JsonElement e : data.getAsJsonArray("gatewayPayments")) {
            JsonObject payment = e.getAsJsonObject();
            if (str(payment, "CartID").equals(str(order, "CartID")) && str(payment, "Status").equals("PAID")) {
                payment.addProperty("OrderNumber", str(order, "OrderNumber"));
            }
        }
        return orderReply(body, order, "Success");
    }

    /** Records the order of a cart with its lines, totals and payments, and removes the cart, which frees its table. */
    private static JsonObject makeOrder(JsonObject data, JsonObject cart, String customerId, String userId, JsonArray payments,
                                       String paymentStatus, String transactionType) {
        JsonObject totals = cartData(data, cart);
        int id = next(data);
        JsonObject order = new JsonObject();
        order.addProperty("SalesReserveID", String.valueOf(id));
        order.addProperty("OrderNumber", "SO" + id);
        for (String key : new String[]{"CartID", "TableID", "OutletID", "ApplicationRegistrationID", "DeliveryType", "KeyOrderNumber"}) {
            order.add(key, cart.get(key));
        }
        order.addProperty("CustomerID", customerId);
        order.addProperty("UserID", userId);
        order.add("Lines", totals.get("CartMstList"));
        order.add("CartTaxDtlList", totals.get("CartTaxDtlList"));
        for (String key : new String[]{"GrossAmount", "CouponDiscountValue", "InvoiceDiscount", "SubTotal", "TotalTaxAmount", "TipAmount", "NetAmount"}) {
            order.add(key, totals.get(key));
        }
        order.add("Payments", payments);
        order.addProperty("PaymentStatus", paymentStatus);
        order.addProperty("TransactionType", transactionType);
        order.addProperty("InvoiceSmsTo", "");
        order.addProperty("DataMartSaved", false);
        order.addProperty("CreatedOn", now());
        data.getAsJsonArray("orders").add(order);
        data.getAsJsonArray("carts").remove(cart);
        return order;
    }

    /** The SaveSalesReserveOrder reply: data carries every key the app reads, also on a refusal (Is_Valid_invoice false). */
    private static String orderReply(JsonObject body, JsonObject order, String message) {
        JsonObject request = obj(body, "BaseObject");
        JsonObject baseObject = new JsonObject();
        baseObject.addProperty("PageSize", 0);
        baseObject.addProperty("PageNo", 0);
        baseObject.addProperty("Status", order == null ? 0 : 1);
        baseObject.addProperty("Mode", str(request, "Mode"));
        baseObject.addProperty("LangCode", str(request, "LangCode"));
        for (String key : new String[]{"CreatedByPOSID", "CreatedByCompanyID", "CreatedByFrontID", "CreatedByOutletID", "CreatedByBranchID"}) {
            baseObject.addProperty(key, intOf(request, key));
        }
        JsonObject reply = new JsonObject();
        reply.add("BaseObject", baseObject);
        reply.addProperty("OrderNumber", str(order, "OrderNumber"));
        reply.addProperty("SalesReserveID", str(order, "SalesReserveID"));
        reply.addProperty("SalesReserveProductID", "0");
        reply.addProperty("DeliverHereFloorPlanID", str(body, "DeliverHereFloorPlanID"));
        reply.addProperty("DeliveryType", str(body, "DeliveryType"));
        reply.addProperty("SalesTypeValue", str(body, "SalesTypeValue"));
        reply.addProperty("ApplicationType", str(body, "ApplicationType"));
        reply.addProperty("CustomerID", str(body, "CustomerID"));
        reply.addProperty("Is_Valid_invoice", order != null);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("statuscode", order == null ? "0" : "1");
        envelope.addProperty("message", message);
        envelope.add("data", reply);
        return envelope.toString();
    }

    /** A pending gateway payment for the given cart, or else for the cart whose payment was checked last. */
    private static JsonObject newPayment(JsonObject data, JsonObject cart, String gateway, JsonObject body) {
        if (cart == null) {
            for (JsonElement e : data.getAsJsonArray("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (flag(c, "IsPaymentInitiated") && (cart == null || num(c, "LastUse") > num(cart, "LastUse"))) {
                    cart = c;
                }
            }
        }
        if (cart == null || num(body, "strLocamount") <= 0 || paid(data, cart)) {
            return null;
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("PaymentID", "GP" + next(data));
        for (String key : new String[]{"CartID", "TableID", "OutletID", "KeyOrderNumber"}) {
            payment.add(key, cart.get(key));
        }
        payment.addProperty("Amount", (int) Math.round(num(body, "strLocamount")));
        payment.addProperty("Gateway", gateway);
        payment.addProperty("Status", "PENDING");
        payment.addProperty("CreatedOn", now());
        payment.addProperty("MobileNumber", str(body, "mobilenumber"));
        data.getAsJsonArray("gatewayPayments").add(payment);
        return payment;
    }

    /** The gateway replies: statuscode 0 is accepted, and data.status "1" says the gateway took the request. */
    private static String gateway(int statuscode, String message, JsonObject value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", statuscode);
        reply.addProperty("message", message);
        reply.add("data", value);
        return reply.toString();
    }

    /** The gateway payment with this PaymentID, or else the first one for the cart's key order number. */
    private static JsonObject payment(JsonObject data, String reference) {
        JsonObject payment = find(data.getAsJsonArray("gatewayPayments"), "PaymentID", reference);
        return payment != null || reference.isEmpty() ? payment : find(data.getAsJsonArray("gatewayPayments"), "KeyOrderNumber", reference);
    }

    private static JsonObject cart(JsonObject data, String reg, int tableId) {
        JsonObject cart = cartByReg(data, reg);
        return cart != null ? cart : cartByTable(data, tableId);
    }
}
