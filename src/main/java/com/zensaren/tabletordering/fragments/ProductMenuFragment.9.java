package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProductModel;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Menu screen that lists products and lets the user add, change, customise or remove cart items
 * through the cart product endpoint.
 */
public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {
    private Context context;
    PrefManager prefManager;
    private FloorPlanModel floorPlanModel;

    private String FromView;

    private OutletModel outletModel;

    float accessoryRateTotal = (float) 0.0;

    PopupWindow popupWindow;

    TextView tvCustmPrice;
    CartAdapter cartAdapter;

    ArrayList<CartMst> cartListModelArrayList;

    TextView txtOrderQuantity;

    String randomID = "";

    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();

    ProductAdapter productAdapter;
    String DishTypeID;
    String OrderTypeValue;

    /**
     * Asks before removing a cart row. Only the cart row and its position pos are used; the other
     * arguments are ignored.
     */
    private void openDialog(CartMst cartMst, boolean isCusomized, String updateType, Object cartProductDtlsList, Object addOnDtlsList, Object kotDiscount, String cartItemID, int quantity, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.doyouwanttoremoveproduct));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.e("Tag","position In Before Call Delete Api ="+pos);
                        // In the "emenu" view, confirming sends nothing and only closes the
                        // dialog.
                        if (!FromView.equals("emenu")) {
                            // When the row is the last one in the cart, the whole cart is cleared
                            // instead of deleting that row.
                            if (cartListModelArrayList.size() == 1) {
                                CallClearCartApi();
                            } else {
                                // This passes no product or add-ons with quantity 0, so the delete
                                // request carries only the cart row's own identifiers and its
                                // rate.
                                callDeleteCartWebApi(null, cartMst, false, "CUSTOMIZE", null, null, null, "D", 0, pos);
                            }
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends a cart product request and then updates either the product list or the cart list at
     * pos, depending on which model is given.
     */
    private void callDeleteCartWebApi(ProductModel productModel, CartMst cartMstModel, boolean iscustomized, String updateType, JSONArray jsonArray, String specificationID, String specificationSearch, String baseobject, int percentage, int pos) {


        Log.e("Tag","position In Request Call Delete Api ="+pos);
        Log.e("Tag","Product Model Is Null ="+new Gson().toJson(productModel));
        Log.e("Tag","cartModel Model Is Null ="+new Gson().toJson(cartMstModel));

        JSONObject json2 = null;

        // A null cart row means the request comes from the product list and reads its identifiers
        // from productModel. Otherwise every identifier comes from the cart row.
        if (cartMstModel == null) {

            // The progress indicator is shown only in the product-list branch, but every response
            // and failure dismisses it.
            L.showProgress(getActivity());

            json2 = new JSONObject();

            try {
                // accessoryRateTotal is a field shared by every request builder, so it must be
                // reset here. Otherwise add-on rates from an earlier request would be subtracted
                // again.
                accessoryRateTotal = 0;


                json2 = new JSONObject();



                json2.put("DeliverHereFloorPlanID", floorPlanModel.getFloorPlanID());
                json2.put("DeliveryType", OrderTypeValue);
                if (jsonArray != null) {
                    // Is_Modifier is put as true only when the array has entries. An empty array
                    // leaves the key out, and a null array sends false.
                    if (jsonArray.length() > 0) {
                        json2.put("Is_Modifier", true);
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only add-ons not marked IsFree count toward the amount subtracted from
                        // the rate. getBoolean and getString throw JSONException if IsFree or Rate
                        // is missing.
                        if (!jsonObject.getBoolean("IsFree")) {
                            accessoryRateTotal += Float.parseFloat(jsonObject.getString("Rate"));
                        }

                    }
                } else {
                    json2.put("Is_Modifier", false);
                }
                json2.put("AddOnDtlsList", jsonArray);
                json2.put("LineDiscount", 0.0);

                if (iscustomized == true) {
                    // For a customised item the per-unit base rate is the custom total divided by
                    // the quantity, minus the summed non-free add-on rates. For example, a total
                    // of 300 for quantity 2 with one paid add-on at 20 sends 300 / 2 - 20 = 130.
                    json2.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / Float.parseFloat(txtOrderQuantity.getText().toString()) - accessoryRateTotal)));
                    json2.put("Quantity", txtOrderQuantity.getText().toString());
                } else {
                    Log.e("Tag", "Is Customized =No");
                    json2.put("Rate", productModel.getPrice());
                    // When not customised, the percentage argument is sent as the quantity.
                    json2.put("Quantity", percentage);
                }

                json2.put("PriceListID", productModel.getPriceListID());
                json2.put("RestaurantMenuID", productModel.getRestaurantMenuID());
                json2.put("SpecificationID", specificationID);
                json2.put("SpecificationSearch", specificationSearch);
                json2.put("PriceUnitID", productModel.getPriceUnitID());
                json2.put("CategoryID", productModel.getCategoryID());
                json2.put("ProductID", productModel.getProductID());
                json2.put("OutletID", outletModel.getOutletID());
                json2.put("CartType", ConstantClass.SalesTypeValue);
                json2.put("CustomerID", "");
                json2.put("CartID", productModel.getCartID());
                json2.put("ApplicationRegistrationID", randomID);
                json2.put("UpdateType", updateType);
                json2.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), baseobject));

                Log.e("Tag", "Request For Delete Product Quantity =" + json2.toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {


            try {
                accessoryRateTotal = 0;


                json2 = new JSONObject();



                // This branch also sends Order_Placed_UserID and DishTypeID, which the
                // product-list branch does not.
                json2.put("DeliverHereFloorPlanID", floorPlanModel.getFloorPlanID());
                json2.put("DeliveryType", OrderTypeValue);
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        json2.put("Is_Modifier", true);
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (!jsonObject.getBoolean("IsFree")) {
                            accessoryRateTotal += Float.parseFloat(jsonObject.getString("Rate"));
                        }

                    }
                } else {
                    json2.put("Is_Modifier", false);
                }
                json2.put("AddOnDtlsList", jsonArray);
                json2.put("LineDiscount", 0.0);

                if (iscustomized == true) {
                    json2.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / Float.parseFloat(txtOrderQuantity.getText().toString()) - accessoryRateTotal)));
                    json2.put("Quantity", txtOrderQuantity.getText().toString());
                } else {
                    Log.e("Tag", "Is Customized =No");
                    json2.put("Rate", cartMstModel.getRate());
                    json2.put("Quantity", percentage);
                }

                json2.put("PriceListID", cartMstModel.getPriceListID());
                json2.put("RestaurantMenuID", cartMstModel.getRestaurantMenuID());
                json2.put("SpecificationID", specificationID);
                json2.put("SpecificationSearch", specificationSearch);
                json2.put("PriceUnitID", cartMstModel.getPriceUnitID());
                json2.put("CategoryID", cartMstModel.getCategoryID());
                json2.put("ProductID", cartMstModel.getProductID());
                json2.put("OutletID", outletModel.getOutletID());
                json2.put("CartType", ConstantClass.SalesTypeValue);
                json2.put("Order_Placed_UserID", prefManager.getUserID());
                json2.put("CustomerID", "");
                json2.put("CartID", cartMstModel.getCartID());
                json2.put("ApplicationRegistrationID", randomID);
                json2.put("UpdateType", updateType);
                json2.put("DishTypeID", DishTypeID);
                json2.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), baseobject));

                Log.e("Tag", "Request For Delete Product Quantity =" + json2.toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        Call<String> response = null;


        // The same endpoint serves adding, updating and deleting. The server tells them apart by
        // UpdateType and Quantity.
        response = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CartProductPOSTAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), json2.toString()));
        L.l("ResponseZZZ : response=> " + response);
        response.enqueue(new Callback<String>() {
            String Output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body().toString();


                Log.e("Tag", "Response For Delete Product Quantity Api =" + jsonResponse);
                try {
                    JSONObject jobj = new JSONObject(jsonResponse);
                    // A statuscode of "1" is success. The message is then mapped to a localised
                    // toast, and any unlisted message is looked up as a string resource by its own
                    // name.
                    if (jobj.getString("statuscode").equals("1")) {


                        if (jobj.getString("message").equals("DB_SUC_PRODUCT")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_add))));
                        } else if (jobj.getString("message").equals("DB_SUC_UPDATE")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_update))));
                        } else if (jobj.getString("message").equals("DB_SUC_PRODUCT_DELETE")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_delete))));
                        } else if (jobj.getString("message").equals("DB_SUC_CART_CLEAR")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.cart_clear))));

                        } else {

                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jobj.getString("message"))));
                        }


                        // For a product-list request, the product row at pos takes the server's
                        // CartID and quantity so the adapter can show what is in the cart.
                        if (cartMstModel == null) {
                            Log.e("Tag", "Code In If =Yes");
                            AddCartProductDataResponse cartProductDataResponse = new Gson().fromJson(jsonResponse, AddCartProductDataResponse.class);
                            int Cartid = cartProductDataResponse.getData().getCartID().intValue();
                            String data = String.valueOf(cartProductDataResponse.getData().getQuantity());
                            // "%.0f" rounds the returned quantity to a whole number so
                            // Integer.parseInt can read it. For example, 2.0 becomes "2" and 2.6
                            // becomes "3".
                            String s = String.format("%.0f", cartProductDataResponse.getData().getQuantity());

                            // pos must be a valid index into productModelArrayList, or get throws
                            // IndexOutOfBoundsException.
                            productModelArrayList.get(pos).setCartID(Cartid);
                            productModelArrayList.get(pos).setCartQuantity(Integer.parseInt(s));
                            productAdapter.notifyItemChanged(pos);

                        } else {
                            AddCartProductDataResponse cartProductDataResponse = new Gson().fromJson(jsonResponse, AddCartProductDataResponse.class);
                            int Cartid = cartProductDataResponse.getData().getCartID().intValue();
                            String data = String.valueOf(cartProductDataResponse.getData().getQuantity());
                            String s = String.format("%.0f", cartProductDataResponse.getData().getQuantity());
                            if (pos == 0) {
                                cartListModelArrayList.remove(pos);
                            } else {
                                cartListModelArrayList.get(pos).setCartID(Cartid);
                                cartListModelArrayList.get(pos).setQuantity(0);
                                cartAdapter.notifyItemChanged(pos);
                            }
                            cartAdapter.notifyDataSetChanged();


                        }
                        // The cart is fetched again after any success so totals match the server.
                        CallCartAPI();


                    } else {
                        Log.e("Tag", "Code In else In Change Cart Quantity Api=Yes");

                        // This server code means no tax plan is set up for the item, so the change
                        // is refused.
                        if (jobj.getString("message").equals("DB_ERR_NO_TAX_PLAN")) {
                            Toast.makeText(getContext(), "" + getResources().getString(R.string.tax_plan_not_found), Toast.LENGTH_LONG).show();
                        } else if (jobj.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                            L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                        } else {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jobj.getString("message"))));
                        }

                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or one missing statuscode or message, ends up here
                    // and is logged as "Remove Cart".
                    ErrorLog.getErrorLog(e.getMessage(), "Remove Cart", e.getLocalizedMessage(),getActivity());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                // A network or conversion failure changes no list and only logs the error.
                ErrorLog.getErrorLog(t.getMessage(), "Remove Cart", t.getLocalizedMessage(),getActivity());
                L.l("onFailure" + t);
            }
        });

    }

    /**
     * Sends a new quantity for an existing cart row and fetches the cart again on success. The
     * percentage argument is the new quantity.
     */
    private void changeProductQuantity(CartMst cartMstModel, boolean iscustomized, String updateType, JSONArray jsonArray, String specificationID, String specificationSearch, String baseobject, int percentage, int pos) {
        Log.e("Tag", "Quatity after change =" + percentage);
        Log.e("Tag", "cartModel Model Is Null =" + new Gson().toJson(cartMstModel));

        L.showProgress(getActivity());
        // Unlike the delete request, OutletID here comes from the cart row rather than the
        // selected outlet.
        JSONObject json = new JSONObject();
        Log.e("Tag", "Product Model Is Null =" + cartMstModel);
        Log.e("Tag", "Quatity after change =" + percentage);
        try {
            accessoryRateTotal = 0;

            json.put("DeliverHereFloorPlanID", floorPlanModel.getFloorPlanID());
            json.put("DeliveryType", OrderTypeValue);
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    json.put("Is_Modifier", true);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!jsonObject.getBoolean("IsFree")) {
                        accessoryRateTotal += Float.parseFloat(jsonObject.getString("Rate"));
                    }

                }
            } else {
                json.put("Is_Modifier", false);
            }
            json.put("AddOnDtlsList", jsonArray);
            json.put("LineDiscount", 0.0);

            if (iscustomized == true) {
                // The per-unit base rate divides the custom total by the new quantity, then
                // subtracts the non-free add-on rates. For example, 450 at quantity 3 with a paid
                // add-on of 25 gives 450 / 3 - 25 = 125.
                json.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / percentage - accessoryRateTotal)));
            } else {
                Log.e("Tag", "Is Customized =No");
                json.put("Rate", cartMstModel.getRate());
            }

            json.put("Quantity", percentage);
            json.put("PriceListID", cartMstModel.getPriceListID());
            json.put("RestaurantMenuID", cartMstModel.getRestaurantMenuID());
            json.put("SpecificationID", specificationID);
            json.put("SpecificationSearch", specificationSearch);
            json.put("PriceUnitID", cartMstModel.getPriceUnitID());
            json.put("CategoryID", cartMstModel.getCategoryID());
            json.put("ProductID", cartMstModel.getProductID());
            json.put("OutletID", cartMstModel.getOutletID());
            json.put("CartType", ConstantClass.SalesTypeValue);
            json.put("Order_Placed_UserID", prefManager.getUserID());
            json.put("CustomerID", "");
            json.put("CartID", cartMstModel.getCartID());
            json.put("ApplicationRegistrationID", randomID);
            json.put("UpdateType", updateType);
            json.put("DishTypeID", DishTypeID);
            json.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), baseobject));


        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> response = null;
        response = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CartProductPOSTAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), json.toString()));
        L.l("ResponseZZZ : response=> " + response);
        response.enqueue(new Callback<String>() {
            String Output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body().toString();
                try {
                    JSONObject jobj = new JSONObject(jsonResponse);
                    if (jobj.getString("statuscode").equals("1")) {
                        if (jobj.getString("message").equals("DB_SUC_PRODUCT")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_add))));
                        } else if (jobj.getString("message").equals("DB_SUC_UPDATE")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_update))));
                        } else if (jobj.getString("message").equals("DB_SUC_PRODUCT_DELETE")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.product_delete))));
                        } else if (jobj.getString("message").equals("DB_SUC_CART_CLEAR")) {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), getString(R.string.cart_clear))));
                        } else {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jobj.getString("message"))));
                        }
                        // getJSONObject throws when "data" is missing. The reply then goes to the
                        // catch block, and the cart is not fetched again.
                        JSONObject dataobj = jobj.getJSONObject("data");

                        CallCartAPI();
                        // The customise popup is closed only after a successful customised update,
                        // so a failed update leaves it open for another try.
                        if (iscustomized)
                            popupWindow.dismiss();
                    } else {
                        if (jobj.getString("message").equals("DB_ERR_NO_TAX_PLAN")) {
                            Toast.makeText(getContext(), "" + getResources().getString(R.string.tax_plan_not_found), Toast.LENGTH_LONG).show();
                        } else if (jobj.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                            L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                        } else {
                            Log.e("Tag", "Code In else In Change Cart Quantity Api=Yes");
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jobj.getString("message"))));

                        }
                    }
                } catch (JSONException e) {
                    // Parse failures on this request are logged as "Update Cart", which keeps them
                    // apart from delete failures.
                    ErrorLog.getErrorLog(e.getMessage(), "Update Cart", e.getLocalizedMessage(),getActivity());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                ErrorLog.getErrorLog(t.getMessage(), "Update Cart", t.getLocalizedMessage(),getActivity());
                L.dismissProgress();
            }
        });
    }



    /**
     * Retrofit interface for the cart product endpoint. The body is raw JSON and the reply is read
     * as a plain String, then parsed by hand.
     */
    public interface CartProductPOSTAPI {
        @POST("/api/FoodCourtOrderCart/CartProductPOST")
        public Call<String> postData(@Body RequestBody body);
    }
}
