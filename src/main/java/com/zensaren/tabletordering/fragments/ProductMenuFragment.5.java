package com.zensaren.tabletordering.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.DishTypeResponse.DishType;
import com.zensaren.tabletordering.model.DishTypeResponse.DishTypeResponseMst;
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
 * This screen shows the menu for one table. Dish types appear as tabs, and the cart for that table
 * sits beside the product list. It also receives callbacks from the product, dish type and outlet
 * adapters.
 */
public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener,
        DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {


    private Context context;

    private HomeActivity homeActivity;
    Button btnCancel, btnPay, btnTaxDiscount;

    private TextView txtClearCart;

    private TextView textViewTable;

    private FloorPlanModel floorPlanModel;

    PrefManager prefManager;

    RecyclerView rv_product;
    RecyclerView rv_cart;

    SwitchCompat switchBtnVeg;
    TabLayout tabsLayoutDishTypes;
    LinearLayout viewShow;

    TextView tvMenuType;
    LinearLayout lnyCart;
    LinearLayout lnyCartEmpty;

    TextView txtTax;
    TextView txtTotal;


    ArrayList<DishTypeResponseMst> dishTypeResponseMstArrayList;
    ArrayList<DishType> dishTypeArrayList = new ArrayList<>();
    String DishTypeID;
    String OrderTypeValue;

    /**
     * Each endpoint takes a JSON body and returns the raw response text, which the callbacks parse
     * with org.json.
     */
    public interface GetProductListAPI {
        @POST("/api/FoodCourtProduct/GetProductList")
        Call<String> postData(@Body RequestBody object);
    }

    public interface GetDishTypesAPI {
        @POST("/api/FoodCourtProduct/GetDishTypes")
        Call<String> postData(@Body RequestBody object);
    }

    public interface CallClearCartAPI {
        @POST("/api/FoodCourtOrderCart/ClearUserCart")
        Call<String> postData(@Body RequestBody object);
    }

    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();


    private OutletModel outletModel;


    /**
     * These hold the display width and height in pixels, taken in initView.
     */
    int maxX;
    int maxY;

    ArrayList<OutletModel> arrayListOutlet;
    private String FromView;


    String randomID = "";

    private void initView(View view) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        maxX = size.x;
        maxY = size.y;
        // All four toolbar arguments are 0 while this screen is shown.
        HomeActivity.handleToolBar(0, 0, 0, 0);
        dishTypeResponseMstArrayList = new ArrayList<>();
        prefManager = new PrefManager(getActivity());

        rv_product = view.findViewById(R.id.rv_prouct);
        rv_cart = view.findViewById(R.id.rv_cart);

        switchBtnVeg = view.findViewById(R.id.switchBtnVeg);
        viewShow = view.findViewById(R.id.rlMain);

        tvMenuType = view.findViewById(R.id.tvMenuType);
        lnyCart = view.findViewById(R.id.lnyCart);
        lnyCartEmpty = view.findViewById(R.id.lnyCartEmpty);

        txtTax = view.findViewById(R.id.txtTax);
        txtTotal = view.findViewById(R.id.txtTotal);

        btnPay = view.findViewById(R.id.btnPay);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnTaxDiscount = view.findViewById(R.id.btnTaxDiscount);
        txtClearCart = view.findViewById(R.id.txtClearCart);

        textViewTable = view.findViewById(R.id.text_table);

        txtTax.setVisibility(View.GONE);

        // floorPlanModel must be set before initView runs, because the table name is read from it
        // straight away.
        textViewTable.setText(floorPlanModel.getFloorPlanName());
        btnTaxDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaxDiscountFragment dialogSettings = TaxDiscountFragment.getInstance();
                // Request code 1 ties the dialog's result back to this fragment through the target
                // fragment mechanism.
                dialogSettings.setTargetFragment(ProductMenuFragment.this, 1);

                Bundle bundle = new Bundle();
                // The random ID and the current order, outlet, table, outlet list and origin
                // screen all go to the dialog under these keys.
                bundle.putString("random_Id", randomID);
                bundle.putString("param1", OrderTypeValue);
                bundle.putParcelable("param2", outletModel);
                bundle.putParcelable("param3", floorPlanModel);
                bundle.putParcelableArrayList("param4", arrayListOutlet);
                bundle.putString("param5", FromView);

                dialogSettings.setArguments(bundle);
                // Refresh the cart once the tax/discount dialog is closed
                dialogSettings.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CallCartAPI();
                    }
                });
                dialogSettings.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        txtClearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCart();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes back to outlet selection and keeps the order type, the table and the
                // origin screen.
                OutletSelectionFragment outletSelectionFragment = OutletSelectionFragment.newInstance(OrderTypeValue, floorPlanModel, FromView);
                homeActivity.replaceHomeFragment(outletSelectionFragment, "" + getResources().getString(R.string.outlets));
            }
        });
        final LinearLayoutManager mLayoutManager_category = new LinearLayoutManager(getActivity());
        rv_cart.setLayoutManager(mLayoutManager_category);

        // All three initial loads need the network. When it is down, only an alert is shown and
        // nothing is fetched again later.
        if (L.isNetworkAvailable(getActivity())) {
            CallNotifyDataAPI();
            CallGetCartPreviousData();
            CallDishTypesAPI();
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }


    }

    private void CallNotifyDataAPI() {

        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("User_ID", prefManager.getUserID());
            baseObject.put("Outlets_ID", prefManager.getCreatedByOutletID());
            baseObject.put("POS_ID", prefManager.getCreatedByPOSID());
            // This asks for waiter call notifications for the logged-in user at the stored outlet
            // and POS, with mode "L".
            baseObject.put("Notification_Type", "WAITER");
            JSONObject jsonObjectCommon = new JSONObject();
            jsonObjectCommon.put("Mode", "L");
            jsonObjectCommon.put("Language_Code", prefManager.getLanguageCode());
            baseObject.put("commonEntitiesDTO", jsonObjectCommon);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        new GetCallNotificationApi()
                .execute(
                        new String[][]{
                                {prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetCallNotificationForFoodCourt", ConstantClass.POST, baseObject.toString()},
                        });


    }

    private void CallGetCartPreviousData() {

        JSONObject baseObject = new JSONObject();
        try {

            // The previous cart is looked up by table only, with mode "C".
            baseObject.put("Table_ID", floorPlanModel.getFloorPlanID());
            JSONObject jsonObjectCommon = new JSONObject();
            jsonObjectCommon.put("Mode", "C");
            baseObject.put("commonEntitiesDTO", jsonObjectCommon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetCallGetCartPreviousDataApi getCallGetCartPreviousDataApi = new GetCallGetCartPreviousDataApi();
        getCallGetCartPreviousDataApi
                .execute(
                        new String[][]{
                                {prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetTableIDwiseCartDtl", ConstantClass.POST, baseObject.toString()},
                        });


    }


    private void clearCart() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getResources().getString(R.string.doyouwanttoremoveallcartdata));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // FromView must be non-null here. When it is "emenu", pressing yes sends no
                // clear-cart request.
                if (!FromView.equals("emenu")) {
                    CallClearCartApi();
                    arg0.dismiss();
                }
            }
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void CallClearCartApi() {
        // The progress dialog opened here is dismissed in both onResponse and onFailure.
        L.showProgress(getActivity());


        CallClearCartAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallClearCartAPI.class);
        JSONObject baseObject = new JSONObject();
        try {
            // randomID starts as "" and is sent as is if nothing has set it before the cart is
            // cleared.
            baseObject.put("ApplicationRegistrationID", randomID);
            baseObject.put("CustomerID", "");
            // The "D" argument sets the mode for this request, which empties the cart instead of
            // reading it.
            baseObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "D"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both request and response bodies are written to the error log level under the tag "Tag".
        Log.e("Tag", "Request For Dish Api =" + baseObject.toString());

        service.postData(RequestBody.create(MediaType.parse("application/json"), baseObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                L.dismissProgress();
                String resp = response.body();
                Log.e("Tag", "Response For Clear Cart =" + resp);

                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // A status code of "1" means success. The message code picks the toast text,
                    // and the cart is reloaded so the screen matches the server.
                    if (jsonObject.getString("statuscode").equals("1")) {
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
                        CallCartAPI();
                    } else {
                        // This message code means payment is already recorded, so the cart cannot
                        // be edited or cleared and the user gets a blocking dialog instead of a
                        // toast.
                        if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {

                            L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                        } else {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jsonObject.getString("message"))));
                        }
                    }
                } catch (JSONException e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Clear Cart", e.getLocalizedMessage(), getActivity());
                    e.printStackTrace();
                }
            }

            // A network failure is only logged; the cart on screen stays as it was.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Clear Cart", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) context;
        this.context = context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Only context is cleared here; homeActivity keeps its reference after detach.
        context = null;
    }


    private void CallDishTypesAPI() {

        L.showProgress(getActivity());
        GetDishTypesAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetDishTypesAPI.class);
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // Each outlet ID goes through Integer.parseInt, so a non-numeric ID throws
            // NumberFormatException, which the JSONException catch does not handle. The POS ID is
            // 0 here, while the product list request uses the stored POS ID.
            baseObject.put("BaseObject", ConstantClass.getBaseObject(Integer.parseInt(outletModel.getCompanyID()), Integer.parseInt(outletModel.getFrontID()), Integer.parseInt(outletModel.getBranchID()), Integer.parseInt(outletModel.getOutletID()), 0, ConstantClass.getLanguageCode(prefManager.getLanguageCode()), null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Dish Type Api =" + baseObject.toString());

        service.postData(RequestBody.create(MediaType.parse("application/json"), baseObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String resp = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // The list is cleared before the status check, so a failed response leaves no
                    // dish types rather than the old ones.
                    dishTypeArrayList.clear();
                    if (jsonObject.getString("statuscode").equals("1")) {
                        Gson gson = new Gson();

                        DishTypeResponseMst dishTypeResponseMst = gson.fromJson(resp.toString(), DishTypeResponseMst.class);
                        dishTypeArrayList = dishTypeResponseMst.getData().getDishTypes();
                        Log.e("tag", "Array List Dish Type In Response =" + gson.toJson(dishTypeArrayList));
                        productModelArrayList.clear();
                        // Rebuild one tab per dish type and select the first one
                        tabsLayoutDishTypes.removeAllTabs();
                        for (int i = 0; i < dishTypeArrayList.size(); i++) {
                            tabsLayoutDishTypes.addTab(tabsLayoutDishTypes.newTab().setText(dishTypeArrayList.get(i).getDishTypeName()));
                        }
                        // Tab 0 is the first dish type; the cart is refreshed only after the tabs
                        // are rebuilt, and the progress dialog is dismissed last.
                        tabsLayoutDishTypes.selectTab(tabsLayoutDishTypes.getTabAt(0));
                        CallCartAPI();
                        L.dismissProgress();

                    } else {
                        L.dismissProgress();
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }

                } catch (JSONException e) {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(e.getMessage(), "Dish Type", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    e.printStackTrace();
                }
            }

            // A failure here is logged without any message to the user, so the tabs keep their
            // previous state.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Dish Type", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    private void callGetProductListApi(String menuId, String dishTypeId, boolean isVeg) {
        L.showProgress(getActivity());
        // The selected dish type is kept in this field, so other code can reload the same list
        // later.
        DishTypeID = dishTypeId;
        GetProductListAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetProductListAPI.class);
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            baseObject.put("RestaurantMenuID", menuId);
            baseObject.put("DishType", dishTypeId);
            // Only page 1 of up to 200 products is requested, so any dish type with more products
            // shows just the first 200.
            baseObject.put("PageNo", "1");
            baseObject.put("PageSize", "200");
            baseObject.put("DishType", dishTypeId);
            // The veg-only flag is sent as a JSON boolean, while the paging values are sent as
            // strings.
            baseObject.put("Is_VegOnly", isVeg);
            baseObject.put("BaseObject", ConstantClass.getBaseObject(Integer.parseInt(outletModel.getCompanyID()),
                    Integer.parseInt(outletModel.getFrontID()), Integer.parseInt(outletModel.getBranchID()), Integer.parseInt(outletModel.getOutletID()), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Products Dish=" + new Gson().toJson(baseObject));


        service.postData(RequestBody.create(MediaType.parse("application/json"), baseObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String resp = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // The "data" check comes first because getString turns a JSON null into the
                    // text "null", which is how an empty product list arrives; getJSONArray on
                    // that value would throw.
                    if (!jsonObject.getString("data").equals("null") && jsonObject.getString("statuscode").equals("1")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        showProductList(array);
                    } else {
                        // The progress dialog is dismissed here only on the error paths; on
                        // success control passes to showProductList.
                        L.dismissProgress();
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }
                } catch (JSONException e) {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(e.getMessage(), "Product List", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Product List", t.getLocalizedMessage(), getActivity());
                t.printStackTrace();
            }
        });
    }

}
