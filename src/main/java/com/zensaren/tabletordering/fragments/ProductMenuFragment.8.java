package com.zensaren.tabletordering.fragments;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.AddCartProductDataResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProductAccessoryDtlListModel;
import com.zensaren.tabletordering.model.ProductAccessoryListModel;
import com.zensaren.tabletordering.model.ProductModel;
import com.zensaren.tabletordering.model.TableItem;
import com.zensaren.tabletordering.model.TableSingleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Menu screen that lists products, adds them to the table's cart, and shows the cart with tax and
 * total beside the menu.
 */
public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {

    RecyclerView rv_cart;
    TextView txtTax, txtTotal;
    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    PrefManager prefManager;
    private List<TableItem> tableItemList = new ArrayList<>();

    LinearLayout lnyCartEmpty;
    String DishTypeID, OrderTypeValue;
    Button btnTaxDiscount;

    private OutletModel outletModel;
    private FloorPlanModel floorPlanModel;

    PopupWindow popupWindow;

    TextView tvCustmPrice;
    TextView txtOrderQuantity;
    private String FromView;

    private ArrayList<ProductAccessoryListModel> productAccessoryListModelArrayList;
    String strCurrencySymbolPass = "";
    ProductAdapter productAdapter;
    CartAdapter cartAdapter;

    ArrayList<CartMst> cartListModelArrayList;
    CartMasterResponse cartMasterResponse;

    String strPrice = "0";
    float accessoryRateTotal = 0;
    String randomID = "";

   /**
    * Posts an add, update or delete for one product line, then refreshes the cart. position must
    * still index the same product in productModelArrayList when the response arrives.
    */
   private void AddToCartData(final int position, ProductModel productData, boolean IsCustom, String UpdateType, JSONArray addOnArray, String strSpecificationID, String strSpecificationSearch, String ScreenCode) {
        L.showProgress(getActivity());
        // The field is reset on every call because it accumulates add-on rates across calls.
        accessoryRateTotal = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            // floorPlanModel, outletModel and prefManager must be set before this call.
            jsonObject.put("DeliverHereFloorPlanID", floorPlanModel.getFloorPlanID());
            jsonObject.put("DeliveryType", OrderTypeValue);
            // IsModifier is true only when add-ons exist. A null array sends false, and a non-null
            // empty array leaves the key unset.
            if (addOnArray != null) {
                if (addOnArray.length() > 0) {
                    jsonObject.put("IsModifier", true);
                }

                for (int i = 0; i < addOnArray.length(); i++) {
                    JSONObject joAddons = addOnArray.getJSONObject(i);
                    // Free add-ons are left out, so they do not reduce the base rate.
                    if (!joAddons.getBoolean("IsFree")) {
                        accessoryRateTotal = accessoryRateTotal + Float.parseFloat(joAddons.getString("Rate"));
                    }

                }
            } else {
                jsonObject.put("IsModifier", false);
            }
            jsonObject.put("AddOnDtlsList", addOnArray);
            jsonObject.put("LineDiscount", 0.0);
            if (IsCustom) {

                // The text price holds the line total including add-ons, as written by
                // priceexists. Dividing by quantity and subtracting the paid add-on rates leaves
                // the base unit rate. For example, a total of 260 at quantity 2 with 30 in paid
                // add-ons gives a rate of 100.
                jsonObject.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / Float.parseFloat(txtOrderQuantity.getText().toString())) - accessoryRateTotal));
                jsonObject.put("Quantity", txtOrderQuantity.getText().toString());
            } else {
                // A non-custom add is always one unit at the list price.
                jsonObject.put("Rate", productData.getPrice());
                jsonObject.put("Quantity", 1);
            }

            jsonObject.put("PriceListID", productData.getPriceListID());
            jsonObject.put("RestaurantMenuID", productData.getRestaurantMenuID());
            jsonObject.put("SpecificationID", strSpecificationID);
            jsonObject.put("SpecificationSearch", strSpecificationSearch);
            jsonObject.put("PriceUnitID", productData.getPriceUnitID());
            jsonObject.put("CategoryID", productData.getCategoryID());
            jsonObject.put("ProductID", productData.getProductID());
            jsonObject.put("OutletID", outletModel.getOutletID());
            jsonObject.put("CartType", ConstantClass.SalesTypeValue);
            jsonObject.put("CustomerOrderType_Orderwise", prefManager.getKEY_Delivery_Type());
            jsonObject.put("Order_Placed_UserID", prefManager.getUserID());
            jsonObject.put("CustomerID", "");
            jsonObject.put("ApplicationRegistrationID", randomID);
            jsonObject.put("UpdateType", UpdateType);
            jsonObject.put("DishTypeID", DishTypeID);
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), ScreenCode));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Add To Cart Product Customized False =" + jsonObject.toString());

        // Retrofit is built on each call from the stored domain, so a changed domain applies to
        // the next request.
        Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
        CartProductPOSTAPI service = retrofit.create(CartProductPOSTAPI.class);
        Call<String> stringCall = service.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        L.l("ResponseZZZ : response=> " + stringCall);

        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String strResponse = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    String str_status_code = jsonObject.getString("statuscode");
                    // The server status is compared as the string "1", not as a number.
                    if (str_status_code.equals("1")) {
                        if (jsonObject.getString("message").equals("DB_SUC_PRODUCT")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_add))));
                        } else if (jsonObject.getString("message").equals("DB_SUC_UPDATE")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_update))));
                        } else if (jsonObject.getString("message").equals("DB_SUC_PRODUCT_DELETE")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_delete))));
                        } else if (jsonObject.getString("message").equals("DB_SUC_CART_CLEAR")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.cart_clear))));
                        } else {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jsonObject.getString("message"))));
                        }
                        AddCartProductDataResponse cartProductDataResponse = new Gson().fromJson(strResponse, AddCartProductDataResponse.class);
                        int cartID = cartProductDataResponse.getData().getCartID().intValue();
                        String quantity = String.valueOf(cartProductDataResponse.getData().getQuantity());
                        // Formatting with no decimals turns a quantity like 2.0 into "2", which
                        // Integer.parseInt accepts.
                        String quantityString = String.format("%.0f", cartProductDataResponse.getData().getQuantity());
                        // Set the quantity after float to zero

                        productModelArrayList.get(position).setCartID(cartID);
                        productModelArrayList.get(position).setCartQuantity(Integer.parseInt(quantityString));
                        // Only the touched row is rebound, so the product grid keeps its scroll
                        // position.
                        productAdapter.notifyItemChanged(position);
                        Log.e("Tag", "Cart Id =" + productModelArrayList.get(position).getCartID());
                        Log.e("Tag", "Quantity =" + productModelArrayList.get(position).getCartQuantity());
                        // Cart totals are reloaded after every successful change, so tax and total
                        // come from the server.
                        CallCartAPI();
                        if (IsCustom) {
                            // The custom popup closes only on success, so it stays open for
                            // another try after an error.
                            popupWindow.dismiss();
                        }
                    } else {
                        if (jsonObject.getString("message").equals("DB_ERR_NO_TAX_PLAN")) {
                            // A missing tax plan and an already-paid cart get their own messages,
                            // and other errors show the server text as is.
                            Toast.makeText(getContext(), "" + getResources().getString(R.string.tax_plan_not_found), Toast.LENGTH_LONG).show();
                        } else if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                            L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                        } else {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Add To Cart", e.getLocalizedMessage(), getActivity());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The progress dialog is dismissed on both the success and failure paths.
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Add To Cart", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Loads the cart for the current table and refreshes the cart list, tax, total and empty-state
     * views.
     */
    private void CallCartAPI() {
        // FromView must be non-null here. The "emenu" view has no cart panel, so no request is
        // made for it.
        if (!FromView.equals("emenu")) {
            L.showProgress(getActivity());
            JSONObject jsonObjectGetCart = new JSONObject();
            try {
                jsonObjectGetCart.put("SalesTypeValue", ConstantClass.SalesTypeValue);
                if (tableItemList.size() > 0) {
                    for (int i = 0; i < tableItemList.size(); i++) {
                        List<TableSingleItem> tableSingleItemList = tableItemList.get(i).getTableSingleItemList();
                        for (int j = 0; j < tableSingleItemList.size(); j++) {
                            if (tableSingleItemList.get(j).getTableId().equals(floorPlanModel.getFloorPlanID())) {
                                if (FromView.equals("notify")) {
                                    // In "notify" mode, the table's customer ID becomes randomID,
                                    // so later add-to-cart requests use the same registration ID.
                                    randomID = tableSingleItemList.get(j).getCustomerId();
                                    jsonObjectGetCart.put("ApplicationRegistrationID", tableSingleItemList.get(j).getCustomerId());
                                    jsonObjectGetCart.put("CustomerID", randomID);

                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("Notification_ID", tableSingleItemList.get(j).getNotificationId());
                                        jsonObject.put("Customer_ID", tableSingleItemList.get(j).getCustomerId());
                                        jsonObject.put("Attended_By", prefManager.getUserID());
                                        JSONObject jsonObjChild = new JSONObject();
                                        jsonObjChild.put("Mode", "M");
                                        jsonObject.put("commonEntitiesDTO", jsonObjChild);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    new ClearNotificationCall().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/DineInCallNotification", ConstantClass.POST, jsonObject.toString()
                                    }});
                                } else {
                                    jsonObjectGetCart.put("ApplicationRegistrationID", randomID);
                                    jsonObjectGetCart.put("CustomerID", "");
                                }
                                // This break ends only the inner loop. The outer loop goes on
                                // through the later table groups and can still write the
                                // else-branch values.
                                break;
                            } else {
                                jsonObjectGetCart.put("ApplicationRegistrationID", randomID);
                                jsonObjectGetCart.put("CustomerID", "");
                            }
                        }
                    }
                } else {
                    jsonObjectGetCart.put("ApplicationRegistrationID", randomID);
                    jsonObjectGetCart.put("CustomerID", "");
                }

                jsonObjectGetCart.put("CustomerAddressDtlID", 0);
                jsonObjectGetCart.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Get Cart Master =" + jsonObjectGetCart);
            Retrofit retrofit1 = ConstantClass.getRetrofit(prefManager.getDomainUrl());
            GetCartMstAPI service1 = retrofit1.create(GetCartMstAPI.class);
            Call<String> stringCall1 = service1.postData(RequestBody.create(MediaType.parse("application/json"), jsonObjectGetCart.toString()));

            stringCall1.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String strResponseGetCartMst = response.body();
                    Log.e("Tag", "Response For Get Cart Master =" + strResponseGetCartMst);
                    L.l("RedsponseGetCartMst:" + strResponseGetCartMst);

                    try {
                        // The list is reset first, so any non-"1" status shows the empty-cart
                        // state.
                        cartListModelArrayList = new ArrayList<>();
                        JSONObject jsonObjectCartDetails = new JSONObject(strResponseGetCartMst);
                        String str_status_code = jsonObjectCartDetails.getString("statuscode");
                        if (str_status_code.equals("1")) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            try {
                                cartMasterResponse = objectMapper.readValue(strResponseGetCartMst, CartMasterResponse.class);
                                if (cartMasterResponse == null) {
                                    // Returning here leaves every cart view as it was.
                                    return;
                                }

                                cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                                Log.e("Tag", "Response For Get Cart Master in Array List =" + new Gson().toJson(cartListModelArrayList));
                                // The currency symbol comes from the first cart row, so this line
                                // needs a non-empty cart list whenever statuscode is "1".
                                strCurrencySymbolPass = cartListModelArrayList.get(0).getCurrencySymbol();
                                // Rounds the tax to two decimals. For example, 7.126 becomes
                                // 712.6, which rounds to 713 and gives 7.13.
                                double roundValue = Math.round(Double.parseDouble(String.valueOf(cartMasterResponse.data.getTotalTaxAmount())) * 100.0) / 100.0;
                                if (roundValue == 0) {
                                    // INVISIBLE keeps the tax row's space in the layout, so the
                                    // total does not shift.
                                    txtTax.setVisibility(View.INVISIBLE);
                                } else {
                                    txtTax.setVisibility(View.VISIBLE);
                                    txtTax.setText(getResources().getString(R.string.tax) + " : " + strCurrencySymbolPass + String.valueOf(roundValue));
                                }
                                txtTotal.setText(getResources().getString(R.string.str_total) + " : " + strCurrencySymbolPass + cartMasterResponse.data.getNetAmount());
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                                ErrorLog.getErrorLog(e.getMessage(), "Call Cart", e.getLocalizedMessage(), getActivity());
                            }
                        } else {
                            btnTaxDiscount.setVisibility(View.GONE);
                            txtTax.setText(getResources().getString(R.string.tax) + " :" + 0.0);
                            txtTotal.setText(getResources().getString(R.string.str_total) + " :" + 0.0);
                        }
                        if (cartListModelArrayList.size() == 0) {
                            lnyCartEmpty.setVisibility(View.VISIBLE);
                            rv_cart.setVisibility(View.GONE);
                            btnTaxDiscount.setVisibility(View.GONE);
                        } else {
                            lnyCartEmpty.setVisibility(View.GONE);
                            rv_cart.setVisibility(View.VISIBLE);
                            btnTaxDiscount.setVisibility(View.VISIBLE);
                        }
                        cartAdapter = new CartAdapter(getActivity(), cartListModelArrayList);
                        rv_cart.setAdapter(cartAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLog.getErrorLog(e.getMessage(), "Call Cart", e.getLocalizedMessage(), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(t.getMessage(), "Call Cart", t.getLocalizedMessage(), getActivity());
                    L.l("onFailure" + t);
                }
            });
        }
    }

    /**
     * A path with a leading slash resolves against the host root, which drops any path in the
     * domain URL.
     */
    public interface CartProductPOSTAPI {
        @POST("/api/FoodCourtOrderCart/CartProductPOST")
        Call<String> postData(@Body RequestBody requestBody);
    }

    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody requestBody);
    }

    /**
     * Recomputes the customised price from the selected specification combination and the selected
     * accessories. It writes the line total to tvCustmPrice and the unit price to strPrice.
     */
    private void priceexists(float BasePrice, JSONArray priceArry, List<String> list1) {
        // The selected IDs are joined in list order, so ["3","7"] becomes "3,7". This must equal
        // CombinationSpecificationID exactly, so the order matters.
        String strSepPrice = TextUtils.join(",", list1);
        String strSpecig = strSepPrice;
        if (strSepPrice.contains("[")) {
            strSpecig = strSepPrice.toString().replace("[", "").replace("]", "").trim();
        }
        float strCombination = 0;

        for (int k = 0; k < priceArry.length(); k++) {
            try {
                JSONObject joPrice = priceArry.getJSONObject(k);
                String strSpecificationID = joPrice.getString("CombinationSpecificationID");
                if (strSpecificationID.equals(strSpecig)) {
                    try {
                        tvCustmPrice.setText(joPrice.getString("Price"));
                        // Every matching row adds to the sum, so duplicate combination rows are
                        // counted more than once.
                        strCombination = strCombination + joPrice.getInt("Price");
                        strPrice = "" + joPrice.getString("Price");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Accessory Code
        float accessoryRateTotal = 0;

        // Calculate total prices and store them
        for (ProductAccessoryListModel productAccessoryListModel : productAccessoryListModelArrayList) {
            // A FreeType of "null" (as text) or "N/A" means the group has no free rule, and every
            // selected item is charged.
            if (!productAccessoryListModel.getFreeType().equals("null") && !productAccessoryListModel.getFreeType().equals("N/A")) {

                //sorting when type is any
                if (productAccessoryListModel.getFreeType().toLowerCase().equals("any")) {
                    Collections.sort(productAccessoryListModel.getProductAccessoryCustomiseList(), new Comparator<ProductAccessoryDtlListModel>() {
                        @Override
                        public int compare(ProductAccessoryDtlListModel obj1, ProductAccessoryDtlListModel obj2) {
                            return Float.compare((Float.parseFloat(obj1.getQuantity()) * Float.parseFloat(obj1.getPrice())), (Float.parseFloat(obj2.getQuantity()) * Float.parseFloat(obj2.getPrice())));
                        }
                    });
                }
                int freeCount = 0;
                for (ProductAccessoryDtlListModel productAccessoryCustomise : productAccessoryListModel.getProductAccessoryCustomiseList()) {

                    // A FreeValue of "null" counts as 0, so every selected item in the group is
                    // charged.
                    Float freeValue = Float.parseFloat(productAccessoryListModel.getFreeValue().equals("null") ? "0" : productAccessoryListModel.getFreeValue());
                    // For FreeType "all", no selected item in the group adds to the total.
                    if (!productAccessoryListModel.getFreeType().toLowerCase().equals("all")) {
                        // Mandatory-chargeable items are always charged and do not use a free
                        // slot.
                        if (productAccessoryCustomise.isSelected() && productAccessoryCustomise.isMandetoryChargeble()) {
                            accessoryRateTotal = accessoryRateTotal + Float.parseFloat(productAccessoryCustomise.getPrice());
                        } else if (productAccessoryCustomise.isSelected() && Float.parseFloat("" + freeCount) < freeValue) {
                            freeCount += 1;
                        } else if (productAccessoryCustomise.isSelected() && Float.parseFloat("" + freeCount) >= freeValue) {
                            accessoryRateTotal = accessoryRateTotal + Float.parseFloat(productAccessoryCustomise.getPrice());
                        }
                    }

                }
            } else {
                for (ProductAccessoryDtlListModel productAccessoryCustomise : productAccessoryListModel.getProductAccessoryCustomiseList()) {
                    if (productAccessoryCustomise.isSelected()) {
                        accessoryRateTotal = accessoryRateTotal + Float.parseFloat(productAccessoryCustomise.getPrice());
                    }
                }
            }
        }


        float c;
        // strCombination stays 0 when no combination matched or the matched price was 0, and both
        // cases fall back to BasePrice.
        if (strCombination == 0) {
            float a = accessoryRateTotal + BasePrice;
            c = a;
        } else {
            c = strCombination + accessoryRateTotal;
        }

        float d;

        float number1 = Float.parseFloat(c + "");
        float number2 = Float.parseFloat(txtOrderQuantity.getText().toString());
        // d is the line total, the unit price times the quantity. For example, base 100 plus
        // accessories 30 at quantity 2 gives c 130 and d 260.
        d = (number1 * number2);

        tvCustmPrice.setText(String.valueOf(d));
        // strPrice keeps the unit price, while tvCustmPrice shows the line total. Both overwrite
        // the values set inside the combination loop.
        strPrice = c + "";
    }
}
