/*
 * Part of the POS server stand-in (see PosServer): the menu and cart endpoints, i.e. dish types,
 * products with their specifications and add-ons, the table's cart (lines, quantities, add-ons,
 * instructions), coupons, the manual discount and the tip, with tax and totals computed from
 * pos-data.json.
 *
 * Contract with the other endpoint groups (they read these objects, only this file and
 * PaymentEndpoints change them):
 * - a cart is an object in data.carts with
 *   "CartID" (int), "TableID" (the table's id as in floorPlans, int; 0 for none), "OutletID" (int),
 *   "ApplicationRegistrationID" (text: the id the app sends for the cart; GetTableIDwiseCartDtl
 *   answers it as Application_Registration_ID, and the app then asks GetCartMst with it),
 *   "Lines" (array of {"CartID" (the line's own int id), "ProductID", "Quantity", ...}; a table is
 *   occupied when it has a cart with at least one line),
 *   "CartAmount" (lines before discount) and "NetAmount" (to pay, whole currency units), kept up to
 *   date on every change, "CreatedOn" (text "yyyy-MM-dd HH:mm:ss"),
 *   "IsPaymentInitiated" (boolean), "PaymentInitiatedBy" ("WAITER" or ""), "LastOrderPlacedBy"
 *   ("WAITER"), "CustomerID" (text, "" for a guest), "KeyOrderNumber" (text, once payment started).
 * - a gateway payment in data.gatewayPayments has "PaymentID", "CartID", "TableID", "OutletID",
 *   "Amount" (int), "Gateway" ("RAZORPAY"/"EZETAP"/"CCAVENUE"), "Status" ("PENDING" or "PAID"),
 *   "CreatedOn", and "KeyOrderNumber" (the cart's), "InvoiceId" (Razorpay), "ExternalRefNumber"
 *   (Ezetap). The server never sets "PAID": only test code does.
 * Read here from the other groups' data: outlets[].OutletID/OutletName, company.CurrencySymbol.
 */
package posserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static posserver.PosServer.find;
import static posserver.PosServer.flag;
import static posserver.PosServer.intOf;
import static posserver.PosServer.now;
import static posserver.PosServer.num;
import static posserver.PosServer.obj;
import static posserver.PosServer.str;

/**
 * The class keeps no cart state of its own apart from the lastUse counter: every endpoint reads
 * and changes the shared data object held by the server in place, so a change made by one request
 * is what the next request reads.
 */
class CartEndpoints {

    /**
     * Keys copied as text into each GetProductList item by productData; the DishTypeName copied
     * from the product is replaced by the dish type's own name when a matching entry exists in
     * dishTypes.
     */
    static final String[] PRODUCT_TEXT = {"ProductID", "ProductName", "DishType", "DishTypeName", "RestaurantMenuID",
            "CategoryID", "PriceUnitID", "PriceListID", "PreparationTime", "ProductImagePath", "Description",
            "Ingredients", "Recipe", "Food_Allergy_Content"};
    /**
     * Keys copied as booleans into each GetProductList item by productData.
     */
    static final String[] PRODUCT_FLAGS = {"IsNonVeg", "IsModifierBased", "IsSpecificationBased", "Is_Vegan",
            "Is_Gluten_Free", "Is_DairyFree", "Is_ContainsNuts", "Is_JainItem", "Is_Spicy"};

    /** Every later change picks the cart last read or changed (the manual discount names no cart). */
    private static long lastUse;

    /**
     * Each route maps a path under PosServer.API to a lambda that takes the parsed request body
     * and returns the reply as a JSON string. All of them capture the same data object, so the
     * order of requests decides what each one sees.
     */
    static void register(PosServer server) {
        JsonObject data = server.data;
        server.route(PosServer.API + "FoodCourtProduct/GetDishTypes", body -> dishTypes(data, body));
        server.route(PosServer.API + "FoodCourtProduct/GetProductList", body -> productList(data, body));
        // Answers the three option lists of a product exactly as stored in its entry in products;
        // a key the product lacks is added as JSON null, because Gson's add stores JsonNull for a
        // null value.
        server.route(PosServer.API + "FoodCourtProduct/GetProductSpecificationModifiers", body -> {
            JsonObject product = product(data, str(body, "ProductID"));
            if (product == null) {
                return PosServer.fail("DB_ERR_NO_PRODUCT");
            }
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"ProductAccessoryList", "ProductSpecificationList", "ProductSpecificationCombinationList"}) {
                reply.add(key, product.get(key));
            }
            return PosServer.ok(reply);
        });
        server.route(PosServer.API + "FoodCourtOrderCart/CartProductPOST", body -> cartProduct(data, body));
        server.route(PosServer.API + "FoodCourtOrderCart/GetCartMst", body -> {
            String reg = str(body, "ApplicationRegistrationID");
            JsonObject cart = cartByReg(data, reg);
            // When no cart has this registration id and the id is all digits, it is taken as a
            // table id instead, so "12" finds the cart of table 12.
            if (cart == null && reg.matches("\\d+")) {
                cart = cartByTable(data, Integer.parseInt(reg));
            }
            // A cart that exists but has no lines is answered the same way as a missing one.
            if (cart == null || cart.getAsJsonArray("Lines").size() == 0) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            // Reading the cart marks it as the one in use, which is what UpdateSalesReserveVoucher
            // later relies on.
            touch(cart);
            return PosServer.ok(cartData(data, cart));
        });
        // Clearing deletes the whole cart unless a gateway payment for it is marked PAID; an
        // unknown or empty registration id still gets the success reply.
        server.route(PosServer.API + "FoodCourtOrderCart/ClearUserCart", body -> {
            JsonObject cart = cartByReg(data, str(body, "ApplicationRegistrationID"));
            if (cart != null && paid(data, cart)) {
                return PosServer.fail("DB_ERR_PAYMENT_DONE");
            }
            if (cart != null) {
                data.getAsJsonArray("carts").remove(cart);
            }
            return reply("DB_SUC_CART_CLEAR", new JsonObject());
        });
        server.route(PosServer.API + "FoodCourtOrderCart/CartInstructionPost", body -> {
            // The body's CartID is a line id here, not a cart id; cartByLine found the cart by
            // scanning for that line, so line() below cannot come back null.
            int lineId = intOf(body, "CartID");
            JsonObject cart = cartByLine(data, lineId);
            if (cart == null) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            JsonObject line = line(cart, lineId);
            line.addProperty("Instruction", str(body, "CustomerInstructionProductwise"));
            touch(cart);
            return reply("DB_SUC_UPDATE", lineData(data, cart, line));
        });
        server.route(PosServer.API + "FoodCourtOrderCart/AvailableDiscountCoupons", body -> {
            JsonObject cart = cartByReg(data, str(body, "ApplicationRegistrationID"));
            // With no cart the amount stays 0, and the amount > 0 test then leaves the list empty;
            // otherwise a coupon is offered once the pre-discount total reaches its MinCartAmount.
            double amount = cart == null ? 0 : cartData(data, cart).get("TotalAmount").getAsDouble();
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (amount > 0 && amount >= num(coupon, "MinCartAmount")) {
                    JsonObject item = new JsonObject();
                    item.add("DiscountCouponID", coupon.get("DiscountCouponID"));
                    item.add("DiscountCouponName", coupon.get("DiscountCouponName"));
                    list.add(item);
                }
            }
            return PosServer.ok(list);
        });
        server.route(PosServer.API + "FoodCourtOrderCart/ApplyDiscountCoupons", body -> {
            JsonObject cart = cartByReg(data, str(body, "ApplicationRegistrationID"));
            if (cart == null) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            touch(cart);
            // Mode "D" removes the coupon without any check; any other mode applies the coupon
            // named by CouponNumber.
            if (str(obj(body, "BaseObject"), "Mode").equals("D")) {
                cart.addProperty("Coupon", "");
            } else {
                JsonObject coupon = null;
                // Names match ignoring case and surrounding spaces of the request; there is no
                // break, so if two coupons share a name the later one is used.
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    if (str(e.getAsJsonObject(), "DiscountCouponName").equalsIgnoreCase(str(body, "CouponNumber").trim())) {
                        coupon = e.getAsJsonObject();
                    }
                }
                // The minimum is checked against the total before any discount, e.g. a coupon with
                // MinCartAmount 300 is refused for a 250 cart.
                if (coupon == null || cartData(data, cart).get("TotalAmount").getAsDouble() < num(coupon, "MinCartAmount")) {
                    return PosServer.fail("DB_ERR_INVALID_COUPON");
                }
                cart.addProperty("Coupon", str(coupon, "DiscountCouponName"));
            }
            return PosServer.ok(cartData(data, cart));
        });
        server.route(PosServer.API + "UpdateSalesReserveVoucher", body -> {
            // The app sends Sales_Reserve_ID "", so the discount goes to the cart in use.
            JsonObject cart = null;
            // Only carts with at least one line are candidates, and the one with the highest
            // LastUse wins, i.e. the one most recently read or changed through touch.
            for (JsonElement e : data.getAsJsonArray("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonArray("Lines").size() > 0 && (cart == null || num(c, "LastUse") > num(cart, "LastUse"))) {
                    cart = c;
                }
            }
            String type = str(body, "Order_Discount_Type");
            double value = num(body, "Order_Discount_Value");
            if (cart == null) {
                return PosServer.common("0", "DB_ERR_NO_RECORD").toString();
            }
            JsonObject totals = cartData(data, cart);
            double afterCoupon = totals.get("TotalAmount").getAsDouble() - totals.get("CouponDiscountValue").getAsDouble();
            // Accepted values: PERC from 0 to 100, FLAT from 0 up to what is left after the
            // coupon. With a total of 500 and a coupon of 50, FLAT 450 is accepted and FLAT 451 is
            // refused.
            if (value < 0 || !(type.equals("PERC") || type.equals("FLAT"))
                    || (type.equals("PERC") && value > 100) || (type.equals("FLAT") && value > afterCoupon)) {
                return PosServer.common("0", "DB_ERR_INVALID_DISCOUNT").toString();
            }
            // A value of 0 stores an empty type, which cartData treats as no manual discount.
            cart.addProperty("ManualDiscountType", value == 0 ? "" : type);
            cart.addProperty("ManualDiscountValue", value);
            touch(cart);
            // Called only for its side effect of rewriting CartAmount and NetAmount on the cart to
            // include the new discount.
            cartData(data, cart);
            return PosServer.common("1", "DB_SUC_UPDATE").toString();
        });
    }

    /**
     * The outlet comes from BaseObject.CreatedByOutletID and is compared as text; an outlet with
     * no dish types gets a failure reply rather than an empty list.
     */
    private static String dishTypes(JsonObject data, JsonObject body) {
        String outlet = str(obj(body, "BaseObject"), "CreatedByOutletID");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("dishTypes")) {
            JsonObject dish = e.getAsJsonObject();
            if (str(dish, "OutletID").equals(outlet)) {
                // A copy is changed so that removing OutletID from the reply leaves the stored
                // dish type intact.
                JsonObject item = dish.deepCopy();
                item.remove("OutletID");
                int count = 0;
                // The count takes every product with this DishType in products, whatever its
                // OutletID.
                for (JsonElement p : data.getAsJsonArray("products")) {
                    if (str(p.getAsJsonObject(), "DishType").equals(str(dish, "DishType"))) {
                        count++;
                    }
                }
                item.addProperty("Product_Count", count);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return PosServer.fail("No dish types for this outlet");
        }
        JsonObject reply = new JsonObject();
        reply.add("DishTypes", list);
        return PosServer.ok(reply);
    }

    private static String productList(JsonObject data, JsonObject body) {
        String outlet = str(obj(body, "BaseObject"), "CreatedByOutletID");
        boolean vegOnly = flag(body, "Is_VegOnly");
        // PageSize and PageNo below 1 are treated as 1, so PageNo 2 with PageSize 10 gives skip =
        // 10.
        int pageSize = Math.max(1, intOf(body, "PageSize"));
        int skip = (Math.max(1, intOf(body, "PageNo")) - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            // skip-- runs only for products that pass the outlet, dish type, menu and veg tests,
            // so only matching products use up the offset: with skip 10, the first ten matches see
            // 10 down to 1 and are passed over, and the eleventh sees 0 and is added. The size
            // test then stops the page at PageSize items.
            if (str(p, "OutletID").equals(outlet) && str(p, "DishType").equals(str(body, "DishType"))
                    && (str(body, "RestaurantMenuID").isEmpty() || str(p, "RestaurantMenuID").equals(str(body, "RestaurantMenuID")))
                    && !(vegOnly && flag(p, "IsNonVeg")) && skip-- <= 0 && list.size() < pageSize) {
                list.add(productData(data, p));
            }
        }
        return PosServer.ok(list);
    }

    /** A product as GetProductList answers it: every key the menu reads, "" or false when unset. */
    private static JsonObject productData(JsonObject data, JsonObject p) {
        JsonObject item = new JsonObject();
        for (String key : PRODUCT_TEXT) {
            item.addProperty(key, str(p, key));
        }
        for (String key : PRODUCT_FLAGS) {
            item.addProperty(key, flag(p, key));
        }
        for (JsonElement e : data.getAsJsonArray("dishTypes")) {
            if (str(e.getAsJsonObject(), "DishType").equals(str(p, "DishType"))) {
                item.addProperty("DishTypeName", str(e.getAsJsonObject(), "DishTypeName"));
            }
        }
        // The price element is shared with the stored product rather than copied; a product
        // without Price gets JSON null.
        item.add("Price", p.get("Price"));
        item.addProperty("Product_Specification_Combination_ID", 0);
        item.addProperty("CurrencySymbol", currency(data));
        return item;
    }

    /** CartProductPOST: UpdateType QUANTITY or CUSTOMIZE adds (no CartID) or sets a line's quantity (0 removes it); TIP sets the tip. */
    private static String cartProduct(JsonObject data, JsonObject body) {
        // The cart is looked up in a fixed order: first through the line named by CartID, then by
        // registration id, then by DeliverHereFloorPlanID as a table id. line is set only when the
        // first lookup succeeds.
        String type = str(body, "UpdateType").toUpperCase();
        int lineId = intOf(body, "CartID");
        JsonObject cart = lineId == 0 ? null : cartByLine(data, lineId);
        JsonObject line = cart == null ? null : line(cart, lineId);
        if (cart == null) {
            cart = cartByReg(data, str(body, "ApplicationRegistrationID"));
        }
        if (cart == null && intOf(body, "DeliverHereFloorPlanID") != 0) {
            cart = cartByTable(data, intOf(body, "DeliverHereFloorPlanID"));
        }
        // Once any gateway payment for the cart is PAID, every change through this endpoint is
        // refused, including the tip.
        if (cart != null && paid(data, cart)) {
            return PosServer.fail("DB_ERR_PAYMENT_DONE");
        }
        if (type.equals("TIP")) {
            // A tip needs an existing cart and cannot be negative; it replaces the earlier tip
            // instead of adding to it. The reply is the line when a line id was sent, otherwise
            // the cart totals.
            if (cart == null || num(body, "TipAmount") < 0) {
                return PosServer.fail("DB_ERR_NO_RECORD");
            }
            cart.addProperty("TipAmount", num(body, "TipAmount"));
            touch(cart);
            JsonObject totals = cartData(data, cart);
            return reply("DB_SUC_UPDATE", line != null ? lineData(data, cart, line) : totals);
        }
        // With a line id the product always comes from the stored line, and the ProductID in the
        // body is then ignored.
        JsonObject product = product(data, line != null ? str(line, "ProductID") : str(body, "ProductID"));
        if (product == null) {
            return PosServer.fail("DB_ERR_NO_PRODUCT");
        }
        if (!product.has("TaxPercent")) {
            return PosServer.fail("DB_ERR_NO_TAX_PLAN");
        }
        double quantity = num(body, "Quantity");
        // Quantities must be whole and non-negative, e.g. 2.5 and -1 are refused; 0 is allowed
        // only with an existing line, where it removes that line.
        if (quantity != Math.floor(quantity) || quantity < 0 || (line == null && quantity == 0)) {
            return PosServer.fail("DB_ERR_INVALID_QUANTITY");
        }
        JsonArray addOns = new JsonArray();
        if (body.has("AddOnDtlsList") && body.get("AddOnDtlsList").isJsonArray()) {
            // Every add-on must be a component of this product, and any unknown one fails the
            // whole request before anything is changed. The list is built for every update type,
            // but only CUSTOMIZE stores it on the line further down.
            for (JsonElement e : body.getAsJsonArray("AddOnDtlsList")) {
                if (accessory(product, str(e.getAsJsonObject(), "ComponentID")) == null) {
                    return PosServer.fail("DB_ERR_NO_ADDON");
                }
                JsonObject addOn = new JsonObject();
                addOn.addProperty("ComponentID", str(e.getAsJsonObject(), "ComponentID"));
                // a group with no free rule ("N/A", "null") charges every add-on, whatever the app marks free
                String freeType = str(group(product, str(e.getAsJsonObject(), "ComponentID")), "FreeType");
                addOn.addProperty("IsFree", flag(e.getAsJsonObject(), "IsFree") && !freeType.equals("N/A") && !freeType.equals("null"));
                addOns.add(addOn);
            }
        }
        boolean custom = type.equals("CUSTOMIZE");
        // price() gives null only for a non-empty SpecificationID that matches no combination, so
        // a CUSTOMIZE request with an empty SpecificationID passes at the list price.
        if (custom && price(product, str(body, "SpecificationID")) == null) {
            return PosServer.fail("DB_ERR_NO_SPECIFICATION");
        }
        String message;
        if (line != null && quantity == 0) {
            // The reply is built before the line is removed, because lineData needs the stored
            // line; its Quantity is then set to 0 to tell the app the line has gone.
            JsonObject removed = lineData(data, cart, line);
            removed.addProperty("Quantity", 0);
            cart.getAsJsonArray("Lines").remove(line);
            // Removing the last line deletes the cart itself, which frees the table and the
            // registration id for a new cart.
            if (cart.getAsJsonArray("Lines").size() == 0) {
                data.getAsJsonArray("carts").remove(cart);
            } else {
                touch(cart);
                cartData(data, cart);
            }
            return reply("DB_SUC_PRODUCT_DELETE", removed);
        }
        // A plain add without a line id merges into an existing line of the same product that has
        // no specification and no add-ons. If the cart already holds 2 of that product, adding 3
        // gives one line of 5 and the reply DB_SUC_UPDATE.
        if (line == null && !custom) {
            for (JsonElement e : cart == null ? new JsonArray() : cart.getAsJsonArray("Lines")) {
                JsonObject same = e.getAsJsonObject();
                if (str(same, "ProductID").equals(str(product, "ProductID")) && str(same, "SpecificationID").isEmpty()
                        && same.getAsJsonArray("AddOns").size() == 0) {
                    line = same;
                    quantity += num(same, "Quantity");
                    break;
                }
            }
        }
        if (line != null) {
            message = "DB_SUC_UPDATE";
        } else {
            message = "DB_SUC_PRODUCT";
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("CartID", next(data));
                cart.addProperty("TableID", intOf(body, "DeliverHereFloorPlanID"));
                cart.addProperty("OutletID", intOf(body, "OutletID"));
                cart.addProperty("ApplicationRegistrationID", str(body, "ApplicationRegistrationID"));
                cart.addProperty("CustomerID", "");
                cart.addProperty("DeliveryType", str(body, "DeliveryType"));
                cart.addProperty("CreatedOn", now());
                cart.addProperty("IsPaymentInitiated", false);
                cart.addProperty("PaymentInitiatedBy", "");
                cart.addProperty("LastOrderPlacedBy", "WAITER");
                cart.add("Lines", new JsonArray());
                data.getAsJsonArray("carts").add(cart);
            }
            line = new JsonObject();
            line.addProperty("CartID", next(data));
            line.addProperty("ProductID", str(product, "ProductID"));
            line.addProperty("SpecificationID", "");
            line.addProperty("SpecificationSearch", "");
            line.add("AddOns", new JsonArray());
            line.addProperty("Instruction", "");
            line.addProperty("OrderDateTime", new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss.SSS", Locale.US).format(new Date()));
            cart.getAsJsonArray("Lines").add(line);
        }
        // The cast loses nothing, because quantity was checked to be whole; on a merged line it is
        // the sum of the old and new quantities.
        line.addProperty("Quantity", (int) quantity);
        line.addProperty("UpdateType", type);
        line.addProperty("CustomerOrderType_Orderwise", str(body, "CustomerOrderType_Orderwise"));
        // Only CUSTOMIZE replaces the specification and add-ons; a QUANTITY update on a customised
        // line keeps them as they were.
        if (custom) {
            line.addProperty("SpecificationID", str(body, "SpecificationID"));
            line.addProperty("SpecificationSearch", str(body, "SpecificationSearch"));
            line.add("AddOns", addOns);
        }
        touch(cart);
        // Refreshes CartAmount and NetAmount on the cart; the reply itself holds only the changed
        // line.
        cartData(data, cart);
        return reply(message, lineData(data, cart, line));
    }

    /**
     * The cart as GetCartMst answers it, totals computed: line amount = (unit price + charged
     * add-ons) x quantity; coupon, then manual discount on what is left; tax per rate on the
     * discounted lines; tip; the net amount rounded to whole units. Keeps CartAmount and NetAmount
     * on the cart.
     */
    static JsonObject cartData(JsonObject data, JsonObject cart) {
        // Worked example: line A at 100 x 2 = 200 with 5% tax, line B at 300 x 1 with 12% tax, so
        // the total is 500. A PERC 10 coupon capped at MaxDiscount 40 gives 40, and a manual PERC
        // 10 takes 46 of the 460 left, so subTotal is 414. share is 0.828, tax is 8.28 + 29.81 =
        // 38.09, and with no tip NetAmount is round(452.09) = 452.
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement e : cart.getAsJsonArray("Lines")) {
            JsonObject line = lineData(data, cart, e.getAsJsonObject());
            total += line.get("FinalRowTotal").getAsDouble();
            lines.add(line);
        }
        double coupon = 0;
        JsonObject applied = null;
        // The coupon is matched by its exact stored name; an empty Coupon matches nothing, and if
        // several coupons share the name the last one applies.
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (!str(cart, "Coupon").isEmpty() && str(e.getAsJsonObject(), "DiscountCouponName").equals(str(cart, "Coupon"))) {
                applied = e.getAsJsonObject();
            }
        }
        if (applied != null) {
            coupon = str(applied, "DiscountType").equals("PERC") ? total * num(applied, "DiscountValue") / 100 : num(applied, "DiscountValue");
            if (num(applied, "MaxDiscount") > 0) {
                coupon = Math.min(coupon, num(applied, "MaxDiscount"));
            }
            // The coupon never exceeds the total, and the manual discount below never exceeds what
            // the coupon leaves, so subTotal cannot go below 0.
            coupon = round2(Math.min(coupon, total));
        }
        String manualType = str(cart, "ManualDiscountType");
        double manual = manualType.equals("PERC") ? (total - coupon) * num(cart, "ManualDiscountValue") / 100
                : manualType.equals("FLAT") ? num(cart, "ManualDiscountValue") : 0;
        manual = round2(Math.min(manual, total - coupon));
        double subTotal = round2(total - coupon - manual);
        // Each line's tax is charged on its share of the discounted amount, so both discounts
        // lower the tax in proportion; an empty cart gives share 0 and no tax lines.
        double share = total == 0 ? 0 : subTotal / total;
        Map<Double, Double> taxes = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            double rate = num(product(data, str(line, "ProductID")), "TaxPercent");
            // Lines with the same tax rate are summed into one entry, and LinkedHashMap keeps the
            // rates in the order they first appear in the cart.
            taxes.merge(rate, line.get("FinalRowTotal").getAsDouble() * share * rate / 100, Double::sum);
        }
        JsonArray taxLines = new JsonArray();
        double tax = 0;
        for (Map.Entry<Double, Double> t : taxes.entrySet()) {
            JsonObject taxLine = new JsonObject();
            // The rate is printed without trailing zeros: 5.0 becomes "GST 5%" and 12.5 becomes
            // "GST 12.5%". toPlainString keeps 10.0 as "10" where toString would give "1E+1".
            taxLine.addProperty("TaxName", "GST " + new BigDecimal(t.getKey().toString()).stripTrailingZeros().toPlainString() + "%");
            taxLine.addProperty("CalculatedTax", round2(t.getValue()));
            // Each rate is rounded to cents before it is added, so the total tax always equals the
            // sum of the amounts shown per rate.
            tax += round2(t.getValue());
            taxLines.add(taxLine);
        }
        tax = round2(tax);
        double tip = num(cart, "TipAmount");
        // Math.round rounds half up to a whole unit, e.g. 452.5 becomes 453.
        long net = Math.round(subTotal + tax + tip);
        JsonArray plans = new JsonArray();
        // A discount plan entry is listed only when the manual discount comes to more than 0 after
        // the caps.
        if (manual > 0) {
            JsonObject plan = new JsonObject();
            plan.addProperty("Line_Discount_Plan_ID", "MANUAL");
            plan.addProperty("Discount_Name", "Manual discount" + (manualType.equals("PERC") ? " " + str(cart, "ManualDiscountValue") + "%" : ""));
            plan.addProperty("Discount_Amount", String.valueOf(manual));
            plans.add(plan);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("AppliedCoupon", str(cart, "Coupon"));
        reply.addProperty("NetAmount", net);
        reply.addProperty("SubTotal", subTotal);
        reply.addProperty("GrossAmount", total);
        reply.addProperty("DiscountValue", num(cart, "ManualDiscountValue"));
        reply.addProperty("DiscountType", manualType);
        reply.addProperty("DiscountPlanID", manual > 0 ? "MANUAL" : "");
        reply.addProperty("InvoiceDiscount", manual);
        reply.addProperty("TotalAmount", total);
        reply.addProperty("NetAmountToDisplay", net);
        reply.addProperty("TotalTaxAmount", tax);
        reply.add("CartTaxDtlList", taxLines);
        reply.add("CartMstList", lines);
        reply.add("DiscountPlanList", plans);
        reply.addProperty("CouponDiscountValue", coupon);
        reply.addProperty("TipAmount", tip);
        // The amounts are stored back on the cart, so callers that want only these stored amounts
        // call this method and ignore its reply.
        cart.addProperty("CartAmount", total);
        cart.addProperty("NetAmount", net);
        return reply;
    }

    /** One stored line as the app's CartMst reads it (also the data of a CartProductPOST reply). */
    static JsonObject lineData(JsonObject data, JsonObject cart, JsonObject line) {
        // The unit price is the chosen combination's price, or the list price when no
        // specification is set; it is unboxed straight into rate.
        JsonObject p = product(data, str(line, "ProductID"));
        double rate = price(p, str(line, "SpecificationID"));
        JsonArray addOns = new JsonArray();
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // Each charged add-on adds its price times its own quantity to the unit price. For
        // example, a 120 item with a 30 add-on and a free 50 add-on has rate 150, and 2 of them
        // give a FinalRowTotal of 300.
        for (JsonElement e : line.getAsJsonArray("AddOns")) {
            JsonObject a = accessory(p, str(e.getAsJsonObject(), "ComponentID"));
            boolean free = flag(e.getAsJsonObject(), "IsFree");
            JsonObject addOn = new JsonObject();
            // Add-on detail ids are simply 1, 2, … in the line's order, and are worked out again
            // on every read rather than stored.
            addOn.addProperty("Cart_AddOn_Product_Dtl_ID", addOns.size() + 1);
            addOn.addProperty("UnitID", str(a, "UnitID"));
            addOn.addProperty("Rate", num(a, "Price"));
            addOn.addProperty("IsFree", free);
            addOn.addProperty("Quantity", num(a, "Quantity"));
            addOn.addProperty("PriceListID", str(a, "PriceListID"));
            addOn.addProperty("CategoryID", str(a, "CategoryID"));
            addOn.addProperty("ComponentID", str(a, "ComponentID"));
            addOn.addProperty("AccessoryName", str(a, "AccessoryName"));
            addOns.add(addOn);
            rate += free ? 0 : num(a, "Price") * num(a, "Quantity");
            names.append(names.length() > 0 ? ", " : "").append(str(a, "AccessoryName"));
            ids.append(ids.length() > 0 ? "," : "").append(str(a, "ComponentID"));
        }
        int quantity = intOf(line, "Quantity");
        JsonObject item = new JsonObject();
        item.addProperty("CartID", intOf(line, "CartID"));
        for (String key : new String[]{"ProductID", "ProductName", "CategoryID", "PriceListID", "PriceUnitID", "RestaurantMenuID"}) {
            item.addProperty(key, str(p, key));
        }
        item.addProperty("DishTypeID", str(p, "DishType"));
        item.addProperty("OutletID", intOf(p, "OutletID"));
        item.addProperty("OutletName", outletName(data, str(p, "OutletID")));
        item.addProperty("CurrencySymbol", currency(data));
        item.addProperty("IsNonVeg", flag(p, "IsNonVeg"));
        item.addProperty("Is_Vegan", flag(p, "Is_Vegan"));
        item.addProperty("IsModifier", flag(p, "IsModifierBased"));
        item.addProperty("IsSpecificationBased", flag(p, "IsSpecificationBased"));
        item.addProperty("IsCartModifier", addOns.size() > 0 ? "Y" : "N");
        item.addProperty("SpecificationID", str(line, "SpecificationID"));
        item.addProperty("SpecificationSearch", str(line, "SpecificationSearch"));
        // The specification pairs are reduced to their detail ids, e.g. "S1-D2|S2-D3" gives
        // "D2,D3".
        item.addProperty("PriceSpecificationCombinationID", String.join(",", detailIds(str(line, "SpecificationID"))));
        item.add("AddOnDtlsList", addOns);
        item.addProperty("Modifiers", names.toString());
        item.addProperty("ModifiersID", ids.toString());
        item.addProperty("Rate", rate);
        item.addProperty("Quantity", quantity);
        item.addProperty("LineDiscount", 0);
        // There is no per-line discount, so this is simply rate x quantity; cartData adds these
        // values up to get the cart total.
        item.addProperty("FinalRowTotal", rate * quantity);
        item.addProperty("CustomerInstructionProductwise", str(line, "Instruction"));
        item.addProperty("CustomerOrderType_Orderwise", str(line, "CustomerOrderType_Orderwise"));
        item.addProperty("DeliverHereFloorPlanID", str(cart, "TableID"));
        item.addProperty("DeliveryType", str(cart, "DeliveryType"));
        item.addProperty("CartType", "Market Place Restaurant POS");
        item.addProperty("CustomerID", str(cart, "CustomerID"));
        item.addProperty("ApplicationRegistrationID", str(cart, "ApplicationRegistrationID"));
        item.addProperty("UpdateType", str(line, "UpdateType"));
        item.addProperty("OrderDateTime", str(line, "OrderDateTime"));
        item.addProperty("SalesReserveID", "");
        item.addProperty("TipAmount", num(cart, "TipAmount"));
        return item;
    }

    /** Unit price: the specification combination's price when one is chosen, else the list price; null for an unknown combination. */
    static Double price(JsonObject product, String specificationId) {
        // The lookup key is the detail ids joined in the order the app sent them, so "D2,D3" does
        // not match a combination stored as "D3,D2".
        String key = String.join(",", detailIds(specificationId));
        if (key.isEmpty()) {
            return num(product, "Price");
        }
        JsonElement list = product.get("ProductSpecificationCombinationList");
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (str(e.getAsJsonObject(), "CombinationSpecificationID").equals(key)) {
                return num(e.getAsJsonObject(), "Price");
            }
        }
        return null;
    }

    /** "S1-D2|S2-D3" gives [D2, D3], in the order the app lists the groups. */
    private static List<String> detailIds(String specificationId) {
        List<String> ids = new ArrayList<>();
        // A pair without '-' is skipped and only the text after the first '-' is kept, so an empty
        // SpecificationID gives an empty list and price() falls back to the list price.
        for (String pair : specificationId.split("\\|")) {
            if (pair.contains("-")) {
                ids.add(pair.substring(pair.indexOf('-') + 1));
            }
        }
        return ids;
    }

    private static JsonObject accessory(JsonObject product, String componentId) {
        JsonElement groups = product.get("ProductAccessoryList");
        // Searches every add-on group of the product and returns the first component with this id;
        // a product without an add-on list gets null.
        for (JsonElement g : groups != null && groups.isJsonArray() ? groups.getAsJsonArray() : new JsonArray()) {
            for (JsonElement a : g.getAsJsonObject().getAsJsonArray("ProductAccessoryDtlList")) {
                if (str(a.getAsJsonObject(), "ComponentID").equals(componentId)) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The add-on group (with its FreeType) that holds a component. */
    private static JsonObject group(JsonObject product, String componentId) {
        // Unlike accessory, this expects ProductAccessoryList to be an array; cartProduct calls it
        // only after accessory has found the component, so some group holds it.
        for (JsonElement g : product.getAsJsonArray("ProductAccessoryList")) {
            if (find(g.getAsJsonObject().getAsJsonArray("ProductAccessoryDtlList"), "ComponentID", componentId) != null) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject product(JsonObject data, String productId) {
        return find(data.getAsJsonArray("products"), "ProductID", productId);
    }

    static JsonObject cartByReg(JsonObject data, String reg) {
        // An empty registration id never matches, so carts created without one can be found only
        // by line or by table.
        return reg.isEmpty() ? null : find(data.getAsJsonArray("carts"), "ApplicationRegistrationID", reg);
    }

    static JsonObject cartByTable(JsonObject data, int tableId) {
        // Table 0 means no table and never matches; the id is compared as text against the stored
        // TableID.
        return tableId == 0 ? null : find(data.getAsJsonArray("carts"), "TableID", String.valueOf(tableId));
    }

    static JsonObject cartByLine(JsonObject data, int lineId) {
        // Line ids come from the same next() counter as carts, so a line id belongs to at most one
        // cart among those created here.
        for (JsonElement e : data.getAsJsonArray("carts")) {
            if (line(e.getAsJsonObject(), lineId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject line(JsonObject cart, int lineId) {
        return find(cart.getAsJsonArray("Lines"), "CartID", String.valueOf(lineId));
    }

    /** True when a gateway has been paid for the cart (the test marked it): the cart can no longer change. */
    static boolean paid(JsonObject data, JsonObject cart) {
        // Ids are compared as text, and any one payment marked PAID for the cart is enough to lock
        // it.
        for (JsonElement e : data.getAsJsonArray("gatewayPayments")) {
            JsonObject payment = e.getAsJsonObject();
            if (str(payment, "CartID").equals(str(cart, "CartID")) && str(payment, "Status").equals("PAID")) {
                return true;
            }
        }
        return false;
    }

    static void touch(JsonObject cart) {
        // The counter is shared by all carts and only ever goes up, so the highest LastUse marks
        // the cart touched most recently.
        cart.addProperty("LastUse", ++lastUse);
    }

    static String outletName(JsonObject data, String outletId) {
        // Gives "" when the outlet id is not listed in outlets.
        JsonObject outlet = data.get("outlets").isJsonArray() ? find(data.getAsJsonArray("outlets"), "OutletID", outletId) : null;
        return outlet == null ? "" : str(outlet, "OutletName");
    }

    static String currency(JsonObject data) {
        String symbol = data.get("company").isJsonObject() ? str(data.getAsJsonObject("company"), "CurrencySymbol") : "";
        // An empty or missing company CurrencySymbol falls back to a fixed default symbol.
        return symbol.isEmpty() ? "\u20B9" : symbol;
    }

    /** A new id for carts, lines, orders, payments and registrations (the seeded ones stay below 9000). */
    static int next(JsonObject data) {
        // The counter is kept inside data itself, so ids continue from wherever the current data
        // left off and start at 9000 when it has no nextId.
        int id = data.has("nextId") ? data.get("nextId").getAsInt() : 9000;
        data.addProperty("nextId", id + 1);
        return id;
    }

    static String reply(String message, JsonElement value) {
        JsonObject reply = new JsonObject();
        // statuscode is the text "1" for success; the failure replies come from PosServer.
        reply.addProperty("statuscode", "1");
        reply.addProperty("message", message);
        reply.add("data", value);
        return reply.toString();
    }

    static double round2(double value) {
        // Rounds to cents with Math.round, half up: 29.808 gives 2980.8, then 2981, then 29.81.
        return Math.round(value * 100) / 100.0;
    }
}
