package com.zensaren.tabletordering.fragments;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.DishTypeResponse.DishType;
import com.zensaren.tabletordering.model.DishTypeResponse.DishTypeResponseMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProductAccessoryListModel;
import com.zensaren.tabletordering.model.ProductModel;
import com.zensaren.tabletordering.model.ProductSpecificationListModel;
import com.zensaren.tabletordering.model.ProfileVerify;
import com.zensaren.tabletordering.model.RevenueShareResponse.RevenueShareResponse;
import com.zensaren.tabletordering.model.TableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    String DishTypeID;
    DishTypeResponseMst dishTypeModel;
    GridLayoutManager layoutManager;
    LinearLayout lnyCart, lnyCartEmpty;
    ImageButton imgBtnMinusOrderQuantity, imgBtnPlusOrderQuantity;
    LinearLayout viewShow;
    RecyclerView rv_cart, rv_product, rv_dish_type, recycler_view_toppings_mainList, recycler_view_moddifires_mainList;
    CartAdapter cartAdapter;
    DishTypeAdapter dishTypeAdapter;
    ProductAdapter productAdapter;
    ProductModel productModel;
    OutletSelectionAdapter outletSelectionAdapter;
    RecyclerViewDataAdapter recyclerViewDataAdapter;
    Button btnPay, btnCancel, btnTaxDiscount;
    ArrayList<DishTypeResponseMst> dishTypeResponseMstArrayList;
    ArrayList<CartMst> cartListModelArrayList;
    ArrayList<DishType> dishTypeArrayList = new ArrayList<>();
    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    PrefManager prefManager;
    String OrderTypeValue;
    float NetAmountToDisplay;
    private OutletModel outletModel;
    private FloorPlanModel floorPlanModel;
    private String FromView, mParam1;
    private ArrayList<ProductAccessoryListModel> productAccessoryListModelArrayList;
    private TextView textViewTable;
    private ArrayList<ProfileVerify> profileVerifyList;
    private List<TableItem> tableItemList = new ArrayList<>();
    private HomeActivity homeActivity;
    private TextView textViewViewAll, txtClearCart;
    private Context context;
    TabLayout tabsLayoutDishTypes;
    private int a;
    private int b;
    int maxX;
    int maxY;
    String strCurrencySymbol = "";
    String strCurrencySymbolPass = "";
    private ArrayList<ProductSpecificationListModel> productSpecificationListModelArrayList;
    private static final String REQUIRED_MSG = "Field required";

    TextView txtTax, txtTotal, txtOrderQuantity, tvCurrencySymbol, tvCustmPrice, tvMenuType, tvMenuTitle;
    ArrayList<OutletModel> arrayListOutlet;
    PopupWindow popupWindow;
    SwitchCompat switchBtnVeg;
    private boolean vegOnly;
    List<String> arryCombSpecificIds;
    List<String> arryCombSpecificIds1;
    CartMasterResponse cartMasterResponse;
    String strPrice = "0";
    JSONArray jsonArrPriceSpecComb;
    float accessoryRateTotal = 0;
    String mobile = "";
    RevenueShareResponse revenueShareResponse;
    String randomID = "";
    private static final int TARGET_FRAGMENT_REQUEST_CODE = 1;

    public static ProductMenuFragment newInstance(String param1, OutletModel param2, FloorPlanModel param3, ArrayList<OutletModel> param4, String param5) {
        ProductMenuFragment fragment = new ProductMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelable(ARG_PARAM2, param2);
        args.putParcelable(ARG_PARAM3, param3);
        args.putParcelableArrayList(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductMenuFragment newInstance1(String param1, OutletModel param2, FloorPlanModel param3, ArrayList<OutletModel> param4, String param5, Float param6, CartMasterResponse param7) {
        ProductMenuFragment fragment = new ProductMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelable(ARG_PARAM2, param2);
        args.putParcelable(ARG_PARAM3, param3);
        args.putParcelableArrayList(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        args.putFloat(ARG_PARAM6, param6);
        args.putParcelable(ARG_PARAM7, param7);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            OrderTypeValue = getArguments().getString(ARG_PARAM1);
            outletModel = getArguments().getParcelable(ARG_PARAM2);
            floorPlanModel = getArguments().getParcelable(ARG_PARAM3);
            arrayListOutlet = getArguments().getParcelableArrayList(ARG_PARAM4);
            FromView = getArguments().getString(ARG_PARAM5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_menu, container, false);
        // Keep the keyboard closed on entry, and pan rather than resize the window when the search
        // field takes focus, so the product grid keeps its size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        HomeActivity.viewDividermain.setVisibility(View.GONE);
        HomeActivity.dividerSubMain.setVisibility(View.VISIBLE);
        // A fresh ID for each view creation; it is sent as CustomerID in the revenue share
        // request, so a recreated view gets a new one.
        randomID = UUID.randomUUID().toString();
        initView(view);
        tabsLayoutDishTypes = view.findViewById(R.id.tab_layout);
        tabsLayoutDishTypes.setTabMode(TabLayout.MODE_AUTO);
        textViewViewAll = view.findViewById(R.id.text_view_all);
        // FromView comes from ARG_PARAM5, which both factories set. "home" and "notify" show the
        // cart beside a 2-column grid, and "emenu" hides it and uses 3 columns. Any other value
        // leaves layoutManager unset and the cart visibility unchanged.
        if (FromView.equals("home") || FromView.equals("notify")) {
            lnyCart.setVisibility(View.VISIBLE);
            layoutManager = new GridLayoutManager(getActivity(), 2);
        } else if (FromView.equals("emenu")) {
            lnyCart.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }
        cartListModelArrayList = new ArrayList<>();


        // Tab positions index straight into dishTypeArrayList, so tabs must be added in the same
        // order as that list.
        tabsLayoutDishTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch fetches the products for that tab's menu and dish type, and
                // keeps the current veg-only setting.
                callGetProductListApi(dishTypeArrayList.get(tab.getPosition()).getMenuID(), dishTypeArrayList.get(tab.getPosition()).getDishType(), vegOnly);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        HomeActivity.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Each keystroke rebuilds the grid from the full product list, so deleting
                // characters brings back items hidden earlier.
                filterProduct(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });

        /*For Veg on only Click */
        switchBtnVeg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Empty the old list first so the filter never runs against the previous tab's
                // products while the new request is pending.
                productModelArrayList.clear();
                vegOnly = buttonView.isChecked();
                // This needs a selected tab. The refetch uses that tab's menu and dish type with
                // the new veg flag.
                callGetProductListApi(dishTypeArrayList.get(tabsLayoutDishTypes.getSelectedTabPosition()).getMenuID(), dishTypeArrayList.get(tabsLayoutDishTypes.getSelectedTabPosition()).getDishType(), vegOnly);
            }
        });

        textViewViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the popup only once dish types have loaded and the list holds at least one
                // entry.
                if (dishTypeArrayList != null) {
                    if (dishTypeArrayList.size() != 0) {


                        showDishTypePopUp(dishTypeArrayList);
                    }
                }
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment needs at least one cart line. The revenue share request also reads the
                // net amount from cartMasterResponse, so that must be loaded by then.
                if (cartListModelArrayList != null && cartListModelArrayList.size() > 0) {
                    callGetVendorRevenueShareAPI();
                } else {
                    Toast.makeText(context, "" + getResources().getString(R.string.please_add_products), Toast.LENGTH_LONG).show();
                }
            }
        });

        //OnBackAction
        HomeActivity.ivBack.setOnClickListener(l -> {
            // Go back to outlet selection with the same order type, floor plan and FromView, so
            // the caller's mode carries over.
            homeActivity.replaceHomeFragment(OutletSelectionFragment.newInstance(OrderTypeValue, floorPlanModel, FromView), "" + getResources().getString(R.string.outlets));

        });

        //Outlet Change Action
        HomeActivity.ivDown.setOnClickListener(v -> {
            showOutletPopUp();
        });

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // All nav items share one action layout, so each icon and label is found by the same ids
        // (img_view_home, tv_home) inside its own action view.
        MenuItem menuItemHome = HomeActivity.navigationView.getMenu().findItem(R.id.nav_home);
        View actionViewHome = MenuItemCompat.getActionView(menuItemHome);
        final ImageView img_home = actionViewHome.findViewById(R.id.img_view_home);
        final TextView tvHome = actionViewHome.findViewById(R.id.tv_home);

        MenuItem menuItemEmenu = HomeActivity.navigationView.getMenu().findItem(R.id.nav_emenu);
        View actionViewEmenu = MenuItemCompat.getActionView(menuItemEmenu);
        final ImageView img_emenu = actionViewEmenu.findViewById(R.id.img_view_home);
        final TextView tv_emenu = actionViewEmenu.findViewById(R.id.tv_home);

        MenuItem menuItemOrder = HomeActivity.navigationView.getMenu().findItem(R.id.nav_status);
        View actionViewOrder = MenuItemCompat.getActionView(menuItemOrder);
        final ImageView img_order = actionViewOrder.findViewById(R.id.img_view_home);
        final TextView tv_order = actionViewOrder.findViewById(R.id.tv_home);


        MenuItem menuItemPayment = HomeActivity.navigationView.getMenu().findItem(R.id.nav_payment);
        View actionViewPayment = MenuItemCompat.getActionView(menuItemPayment);
        final ImageView img_payment = actionViewPayment.findViewById(R.id.img_view_home);
        final TextView tv_payment = actionViewPayment.findViewById(R.id.tv_home);

        MenuItem menuItemDeclaration = HomeActivity.navigationView.getMenu().findItem(R.id.nav_declaration);
        View actionViewDeclaration = MenuItemCompat.getActionView(menuItemDeclaration);
        final ImageView img_declaration = actionViewDeclaration.findViewById(R.id.img_view_home);
        final TextView tv_declaration = actionViewDeclaration.findViewById(R.id.tv_home);


        MenuItem menuItemSetting = HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting);
        View actionViewSetting = MenuItemCompat.getActionView(menuItemSetting);
        final ImageView img_setting = actionViewSetting.findViewById(R.id.img_view_home);
        final TextView tv_setting = actionViewSetting.findViewById(R.id.tv_home);


        // Only the e-menu entry gets the coloured icon and the accent text; every other entry is
        // reset to black, so one item stays highlighted whichever screen came before.
        img_home.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        img_emenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_color));
        img_order.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        img_payment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        img_declaration.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        img_setting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));

        tvHome.setTextColor(getResources().getColor(R.color.black));
        tv_emenu.setTextColor(getResources().getColor(R.color.colorAccent));
        tv_order.setTextColor(getResources().getColor(R.color.black));
        tv_payment.setTextColor(getResources().getColor(R.color.black));
        tv_declaration.setTextColor(getResources().getColor(R.color.black));
        tv_setting.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Asks the server for the vendor revenue share of the current table's payable amount before
     * payment can go on. The progress dialog shown here is dismissed in both callbacks.
     */
    private void callGetVendorRevenueShareAPI() {
        L.showProgress(getActivity());
        CallGetVendorRevenueShareAPI callApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallGetVendorRevenueShareAPI.class);
        JSONObject objectReq = new JSONObject();
        JSONObject objectBase = new JSONObject();
        try {

            // If any put fails, the exception is only printed, and whatever fields were set so far
            // are still sent.
            objectReq.put("TableID", floorPlanModel.getFloorPlanID());
            objectReq.put("Payable_Amount", cartMasterResponse.data.getNetAmountToDisplay());
            objectReq.put("CustomerID", randomID);
            objectReq.put("Transaction_Type", "SALES");
            // Zero paging and status values, with Mode "A", go in the shared BaseObject that the
            // server expects next to the request fields.
            objectBase.put("PageSize", 0);
            objectBase.put("PageNo", 0);
            objectBase.put("Status", 0);
            objectBase.put("LangCode", prefManager.getLanguageCode());
            objectBase.put("Mode", "A");
            objectBase.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
            objectBase.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            objectBase.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
            objectBase.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            objectBase.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
            objectReq.put("BaseObject", objectBase);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For PaymentType Type Api =" + objectReq.toString());
        Call<String> call = callApi.postData(RequestBody.create(MediaType.parse("application/json"), objectReq.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String responseData = response.body();
                // The body comes back as a raw String and is parsed here by hand; the interface
                // gives no typed response.
                revenueShareResponse = new Gson().fromJson(responseData, RevenueShareResponse.class);
                // A statuscode of -1 marks a server-side refusal. Only the two known messages show
                // an alert, and any other -1 message shows nothing.
                if (revenueShareResponse.statuscode == -1) {
                    if (revenueShareResponse.message.equals("DB_ERR_SGCM_PENDING")) {
                        L.AlertDialogSingleButton("", getString(R.string.sgcm_not_defined), getActivity());
                    } else if (revenueShareResponse.message.equals("DB_ERR_PAYMENT_DONE")) {
                        L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                    }
                } else {
                    // The popup needs a live activity, so it is skipped if the fragment was
                    // detached while the request was in flight.
                    if (getActivity() != null) {
                        ShowLoginPopup();
                    }
                }
                L.dismissProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Payment Revenue", t.getLocalizedMessage(), getActivity());
                Log.e("Tag", "Error Response For PaymentType Type List =" + t.getLocalizedMessage());

            }
        });
    }


    /**
     * The call returns the body as a String, so the caller does the JSON parsing and its error
     * handling.
     */
    public interface CallGetVendorRevenueShareAPI {
        @POST("/api/FoodCourtPayment/GetVendorRevenueShare")
        Call<String> postData(
                @Body RequestBody gsonObject
        );
    }


    /**
     * The match here is the same as in filterProduct, but the result is not put into any adapter.
     */
    private void filter(String text) {
        Log.e("Tag", "Menus In Filter =" + new Gson().toJson(productModelArrayList));
        ArrayList<ProductModel> arrayList = new ArrayList<>();
        for (ProductModel p : productModelArrayList) {
            Log.e("Tag", "Menus In Model =" + new Gson().toJson(p));
            if (p.getProductName().toLowerCase().contains(text.toLowerCase())) {
                Log.e("Tag", "Menus In Filter 1=" + new Gson().toJson(productModelArrayList));
                arrayList.add(p);
            }
        }
    }

    /**
     * Case-insensitive substring match on the product name. Empty text matches every product, and
     * productModelArrayList is never changed, only copied from.
     */
    private void filterProduct(String text) {
        Log.e("Tag", "Menus In Filter =" + new Gson().toJson(productModelArrayList));
        ArrayList<ProductModel> arrayList = new ArrayList<>();
        for (ProductModel p : productModelArrayList) {
            Log.e("Tag", "Menus In Model =" + new Gson().toJson(p));
            if (p.getProductName().toLowerCase().contains(text.toLowerCase())) {
                Log.e("Tag", "Menus In Filter 1=" + new Gson().toJson(productModelArrayList));
                arrayList.add(p);
            }
        }
        // A new adapter is made on every call instead of updating the old one, so the grid always
        // shows exactly the filtered list.
        productAdapter = new ProductAdapter(context, prefManager, arrayList, ProductMenuFragment.this);
        rv_product.setAdapter(productAdapter);
    }


}
