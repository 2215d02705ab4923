/*
 * Runs the product menu screen for one table and one outlet. It loads the outlet's dish types into
 * tabs and each tab's products into a grid. It keeps the cart of the current session in a side
 * list, and leads to payment through a revenue-share check and an optional mobile OTP login or
 * profile form. Dish type, product, cart, OTP, profile and revenue requests go through Retrofit
 * with raw JSON bodies and string replies; the waiter-call, previous-cart, remark and
 * notification-update requests run in AsyncTask subclasses. Customisation popups fill shared
 * accessory, specification and selected-id fields that the nested adapters and priceexists read to
 * recompute the shown price, while adds, quantity changes, edits and row removals all post to one
 * cart endpoint and reload the cart afterwards. The session id in randomID ties these requests
 * together; arguments must come from a factory method and the host must be HomeActivity before the
 * view is created.
 */
package com.zensaren.tabletordering.fragments;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.AddCartProductDataResponse;
import com.zensaren.tabletordering.model.CartResponse.AddOnDtlsList;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.DishTypeResponse.DishType;
import com.zensaren.tabletordering.model.DishTypeResponse.DishTypeResponseMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProductAccessoryDtlListModel;
import com.zensaren.tabletordering.model.ProductAccessoryListModel;
import com.zensaren.tabletordering.model.ProductModel;
import com.zensaren.tabletordering.model.ProductSpecificationDtlListModel;
import com.zensaren.tabletordering.model.ProductSpecificationListModel;
import com.zensaren.tabletordering.model.ProfileVerify;
import com.zensaren.tabletordering.model.RevenueShareResponse.RevenueShareResponse;
import com.zensaren.tabletordering.model.SaveProfileResponse.Data;
import com.zensaren.tabletordering.model.SaveProfileResponse.SaveProfileResponse;
import com.zensaren.tabletordering.model.TableItem;
import com.zensaren.tabletordering.model.TableSingleItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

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
 * The fragment passes itself as the listener to ProductAdapter, DishTypeAdapter and
 * OutletSelectionAdapter, and the overridden onAddSelected(int, ProductModel), onInfoSelected,
 * onPopupDishTypeSelected and onOutletSelected near the end are those callbacks. The nested
 * CartAdapter calls the cart-row handlers onEditSelected, onAddSelected(int, CartMst),
 * onRemoveSelected and onDeleteSelected directly. Most state lives in instance fields shared by
 * these callbacks, the popups and the network callbacks, so whatever a later popup or response
 * writes replaces what an earlier one left there.
 */
public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {
    /**
     * Bundle keys for the factory arguments; onCreate reads back order type, outlet, table, outlet
     * list and source view under the first five of them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    /**
     * Dish type of the product list requested last, set by callGetProductListApi before the
     * request goes out and sent as DishTypeID with add, quantity and edit posts to the cart
     * endpoint.
     */
    String DishTypeID;
    DishTypeResponseMst dishTypeModel;
    GridLayoutManager layoutManager;
    LinearLayout lnyCart, lnyCartEmpty;
    ImageButton imgBtnMinusOrderQuantity, imgBtnPlusOrderQuantity;
    ImageView imgClose;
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
    /**
     * Cart rows from the last GetCartMst response. onCreateView starts it empty and CallCartAPI
     * replaces it, with an empty list when the status fails. Pay, the cart-row handlers and the
     * plain add path read it by position or by product id.
     */
    ArrayList<CartMst> cartListModelArrayList;
    /**
     * Dish types in tab order: tab index i is list index i. The tab listener, the veg switch and
     * the dish type popup all rely on that, looking up menu id and dish type by tab position.
     */
    ArrayList<DishType> dishTypeArrayList = new ArrayList<>();
    /**
     * Products of the selected tab, rebuilt by showProductList. Add callbacks update the cart id
     * and quantity of the item at the position they were given in this list.
     */
    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    PrefManager prefManager;
    String OrderTypeValue;
    /**
     * Net amount handed to PaymentFragment, copied from cartMasterResponse just before each
     * navigation to payment.
     */
    float NetAmountToDisplay;
    private OutletModel outletModel;
    private FloorPlanModel floorPlanModel;
    private String FromView, mParam1;
    /**
     * Accessory (modifier) groups of the product in the open customisation popup. Each popup
     * rebuilds it from its response; the checkbox adapters toggle its items, priceexists sums
     * their prices and the Add button validates and serialises them.
     */
    private ArrayList<ProductAccessoryListModel> productAccessoryListModelArrayList;
    private TextView textViewTable;
    /**
     * The search field belongs to HomeActivity, so its watcher is removed again when this view is
     * destroyed.
     */
    private TextWatcher searchWatcher;
    private ArrayList<ProfileVerify> profileVerifyList;
    /**
     * Tables with open waiter calls, filled by GetCallNotificationApi. CallCartAPI searches it for
     * this table; in notify mode the matching entry supplies the customer id used as the cart
     * session.
     */
    private List<TableItem> tableItemList = new ArrayList<>();
    /**
     * Host activity, cast in onAttach; used to replace fragments, go back and read its static
     * views.
     */
    private HomeActivity homeActivity;
    private TextView textViewViewAll, txtClearCart;
    private Context context;
    TabLayout tabsLayoutDishTypes;
    /**
     * Display width and height in pixels, captured in initView and used to size the customisation
     * popups and the group headers inside them.
     */
    int maxX;
    int maxY;
    /**
     * Currency symbol of the open customisation popup and its checkbox labels, taken from the
     * product or cart row that opened it.
     */
    String strCurrencySymbol = "";
    /**
     * Currency symbol of the first cart row, used in the tax and total labels and handed on to
     * PaymentFragment.
     */
    String strCurrencySymbolPass = "";
    private ArrayList<ProductSpecificationListModel> productSpecificationListModelArrayList;
    /**
     * Error text that isValidField puts on an EditText whose content is empty once spaces are
     * removed.
     */
    private static final String REQUIRED_MSG = "Field required";

    TextView txtTax, txtTotal, txtOrderQuantity, tvCurrencySymbol, tvCustmPrice, tvMenuType, tvMenuTitle;
    /**
     * Outlets passed in with the arguments, listed by the outlet popup and handed on to the next
     * menu, the outlet selection and payment screens.
     */
    ArrayList<OutletModel> arrayListOutlet;
    /**
     * One PopupWindow reference reused by every popup. Opening a popup replaces the reference, so
     * a dismiss call made later, including from a network callback, closes whichever popup was
     * opened last.
     */
    PopupWindow popupWindow;
    SwitchCompat switchBtnVeg;
    /**
     * Veg-only flag sent as Is_VegOnly with each product list request; the switch sets it and the
     * tab listener reuses it.
     */
    private boolean vegOnly;
    /**
     * Specification tokens of the form "SpecificationID-SpecificationDtlID". The edit popup splits
     * the cart row's SpecificationID into it to preselect options, and a radio change rebuilds it
     * from the current selection.
     */
    List<String> arryCombSpecificIds;
    /**
     * Detail ids of the selected specification options in group order. priceexists joins them with
     * commas and compares the result with each combination's CombinationSpecificationID.
     */
    List<String> arrySelectedSpecificIds;
    /**
     * Last parsed cart master response. The revenue-share request and every path to
     * PaymentFragment read its net amount, so CallCartAPI must have loaded a cart first.
     */
    CartMasterResponse cartMasterResponse;
    /**
     * Last price text written by the popup builders or, as a unit price, by priceexists.
     */
    String strPrice = "0";
    /**
     * ProductSpecificationCombinationList of the open popup; each entry pairs a
     * CombinationSpecificationID with the price that replaces the base price when the selection
     * matches it.
     */
    JSONArray jsonArrPriceSpecComb;
    /**
     * Sum of the non-free add-on rates of the cart request being built. The request builders reset
     * it and subtract it from the per-unit price; priceexists keeps its own local total under the
     * same name.
     */
    float accessoryRateTotal = 0;
    /**
     * Mobile number entered in the login popup, kept so saveUserProfile can send it with the
     * profile.
     */
    String mobile = "";
    RevenueShareResponse revenueShareResponse;
    /**
     * Cart session id, sent as ApplicationRegistrationID on cart requests and as CustomerID on the
     * revenue-share request. onCreateView makes a fresh UUID; the previous-cart response or a
     * matching waiter call can replace it.
     */
    String randomID = "";
    /**
     * Request code attached when the tax/discount dialog gets this fragment as its target
     * fragment.
     */
    private static final int TARGET_FRAGMENT_REQUEST_CODE = 1;

    /**
     * Creates the menu with order type, outlet, table, outlet list and source view. The source
     * view string selects the screen variant: onCreateView and the popups branch on "home",
     * "notify" and "emenu".
     */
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

    /**
     * Same arguments as newInstance plus a float and a cart response. putFloat takes a primitive,
     * so param6 is unboxed here and a null value throws NullPointerException.
     */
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

    /**
     * Copies the arguments into fields. Without arguments FromView, outletModel and floorPlanModel
     * stay null, and onCreateView and initView dereference them at once.
     */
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

    /**
     * Inflates the layout, adjusts HomeActivity's shared toolbar views, creates the session id and
     * runs initView, which also starts the first network requests. It then chooses grid columns by
     * source view and wires the tab, search, veg, view-all, pay, back and outlet-change listeners.
     * Retrofit delivers its callbacks on the main thread, so they run after this method returns
     * and find the listeners and the empty cart list already in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_menu, container, false);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard does open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        HomeActivity.viewDividermain.setVisibility(View.GONE);
        HomeActivity.dividerSubMain.setVisibility(View.VISIBLE);
        // A new session id on every view creation, so coming back to this screen starts a new cart
        // unless the previous-cart lookup adopts the id stored for the table.
        randomID = UUID.randomUUID().toString();
        // Has to run before the lookups below: it finds switchBtnVeg, lnyCart, btnPay and the
        // other views this method uses, creates prefManager, and starts the notification,
        // previous-cart and dish type requests.
        initView(view);
        tabsLayoutDishTypes = view.findViewById(R.id.tab_layout);
        tabsLayoutDishTypes.setTabMode(TabLayout.MODE_AUTO);
        textViewViewAll = view.findViewById(R.id.text_view_all);
        // Home and notify show the cart panel next to a two-column product grid; emenu hides the
        // cart and uses three columns. Any other value leaves layoutManager unset here, and
        // showProductList makes the same choice again before attaching it.
        if (FromView.equals("home") || FromView.equals("notify")) {
            lnyCart.setVisibility(View.VISIBLE);
            layoutManager = new GridLayoutManager(getActivity(), 2);
        } else if (FromView.equals("emenu")) {
            lnyCart.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }
        // Starts empty, so Pay shows the add-products toast until CallCartAPI has loaded rows.
        cartListModelArrayList = new ArrayList<>();


        tabsLayoutDishTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch refetches the products of that tab's menu and dish type with the
                // current veg flag. selectTab(0) in CallDishTypesAPI also lands here, which is how
                // the first tab gets loaded. Reselecting the current tab runs nothing, so it does
                // not refresh the list.
                callGetProductListApi(dishTypeArrayList.get(tab.getPosition()).getMenuID(), dishTypeArrayList.get(tab.getPosition()).getDishType(), vegOnly);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Every change in the search field rebuilds the product grid from the products
                // whose names contain the text, ignoring case.
                filterProduct(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        };
        // The search field is a static view of HomeActivity, shared with other screens, which is
        // why the watcher is kept in a field for removal.
        HomeActivity.edtSearch.addTextChangedListener(searchWatcher);

        /*For Veg on only Click */
        switchBtnVeg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Emptied before the refetch; showProductList then assigns a new list built from
                // the response.
                productModelArrayList.clear();
                vegOnly = buttonView.isChecked();
                // The refetch uses the selected tab's menu and dish type with the new veg flag.
                // Without dish types there is no tab, and the flag waits for the next tab.
                if (tabsLayoutDishTypes.getSelectedTabPosition() != -1) {
                    callGetProductListApi(dishTypeArrayList.get(tabsLayoutDishTypes.getSelectedTabPosition()).getMenuID(), dishTypeArrayList.get(tabsLayoutDishTypes.getSelectedTabPosition()).getDishType(), vegOnly);
                }
            }
        });

        textViewViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is offered only once dish types have loaded; a missing or empty list
                // makes the click do nothing.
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
                // Payment starts only with at least one cart row. The revenue-share request runs
                // first, and its success opens the login popup.
                if (cartListModelArrayList != null && cartListModelArrayList.size() > 0) {
                    callGetVendorRevenueShareAPI();
                } else {
                    Toast.makeText(context, "" + getResources().getString(R.string.please_add_products), Toast.LENGTH_LONG).show();
                }
            }
        });

        //OnBackAction
        HomeActivity.ivBack.setOnClickListener(l -> {
            // Back returns to outlet selection with the same order type, table and source view.
            // The listener sits on HomeActivity's static back view, so the menu fragment that ran
            // onCreateView last is the one that handles it.
            homeActivity.replaceHomeFragment(OutletSelectionFragment.newInstance(OrderTypeValue, floorPlanModel, FromView), "" + getResources().getString(R.string.outlets));

        });

        //Outlet Change Action
        HomeActivity.ivDown.setOnClickListener(v -> {
            // Opens the outlet list; choosing an outlet replaces this fragment through
            // onOutletSelected.
            showOutletPopUp();
        });

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeActivity.edtSearch.removeTextChangedListener(searchWatcher);
    }

    /**
     * Marks the e-menu entry as the active drawer item each time the screen resumes. Every drawer
     * item has an action view with the same child ids img_view_home and tv_home, so each lookup is
     * done inside that item's own action view.
     */
    @Override
    public void onResume() {
        super.onResume();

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


        // The e-menu item gets the coloured icon and accent text; every other item is reset to its
        // default icon and black text.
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
     * Asks the server for the vendor revenue share of this table's cart before payment. The
     * payable amount comes from cartMasterResponse, so a cart must have been loaded; if it is null
     * the exception is caught and printed and the request goes out with the fields put so far. The
     * response object is kept and passed on to PaymentFragment.
     */
    private void callGetVendorRevenueShareAPI() {
        L.showProgress(getActivity());
        CallGetVendorRevenueShareAPI callApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallGetVendorRevenueShareAPI.class);
        JSONObject objectReq = new JSONObject();
        JSONObject objectBase = new JSONObject();
        try {

            objectReq.put("TableID", floorPlanModel.getFloorPlanID());
            objectReq.put("Payable_Amount", cartMasterResponse.data.getNetAmountToDisplay());
            // The cart session id is sent as CustomerID here, the same value cart requests send as
            // ApplicationRegistrationID.
            objectReq.put("CustomerID", randomID);
            objectReq.put("Transaction_Type", "SALES");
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
                // A non-2xx reply is routed into onFailure, so one place dismisses the progress
                // and logs the error.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String responseData = response.body();
                revenueShareResponse = new Gson().fromJson(responseData, RevenueShareResponse.class);
                // Status -1 shows a dialog only for the two known messages; any other -1 message
                // just ends with the progress dismissed. Every other status opens the login popup.
                if (revenueShareResponse.statuscode == -1) {
                    if (revenueShareResponse.message.equals("DB_ERR_SGCM_PENDING")) {
                        L.AlertDialogSingleButton("", getString(R.string.sgcm_not_defined), getActivity());
                    } else if (revenueShareResponse.message.equals("DB_ERR_PAYMENT_DONE")) {
                        L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                    }
                } else {
                    // The reply can arrive after the fragment has left its activity; the popup
                    // needs the activity's window manager and display, so it is skipped then.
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
     * Retrofit endpoint for the revenue share; the body is a raw JSON RequestBody and the reply is
     * read as a String and parsed with Gson.
     */
    public interface CallGetVendorRevenueShareAPI {
        @POST("/api/FoodCourtPayment/GetVendorRevenueShare")
        Call<String> postData(
                @Body RequestBody gsonObject
        );
    }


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
     * Case-insensitive substring match on product names over the current tab's products. An empty
     * text is contained in every name, so clearing the search shows the whole tab again. Each call
     * builds a new ProductAdapter on the filtered list; the filtered list holds the same
     * ProductModel objects as productModelArrayList.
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
        productAdapter = new ProductAdapter(context, prefManager, arrayList, ProductMenuFragment.this);
        rv_product.setAdapter(productAdapter);
    }

    /**
     * Shows the mobile-number popup that follows the revenue-share check. Send validates the
     * number and requests an OTP, Skip goes straight to payment without a customer profile, and
     * the close icon only dismisses. The popup is centred over viewShow and the window behind it
     * is dimmed.
     */
    private void ShowLoginPopup() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        popupWindow = new PopupWindow(getActivity());
        final View layout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login_popup, null);
        final TextInputLayout tim = layout.findViewById(R.id.text_input_layout_mob);
        EditText etCountrCode = layout.findViewById(R.id.etCountryCode);
        final EditText etMob = layout.findViewById(R.id.etMobileNo);
        Button btnSend = layout.findViewById(R.id.btnSend);
        Button btnSkip = layout.findViewById(R.id.btnSkip);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);


        etMob.requestFocus();
        popupWindow.setFocusable(true);
        // Both dimensions are derived from the screen height
        popupWindow.setWidth((int) (height / 1.5));
        // For a display height of 1200 px the popup is 1200 / 1.5 = 800 wide and 1200 / 1.1 = 1090
        // tall after truncation.
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        // The popup's root view has WindowManager.LayoutParams only once it is attached, which is
        // why this runs after showAtLocation. Setting the flags to FLAG_DIM_BEHIND with dimAmount
        // 0.6 and calling updateViewLayout dims everything behind the popup; the other popups
        // repeat the same block.
        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }


        etMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the layout error as soon as any text is typed, without waiting for the
                // next Send.
                if (s.length() != 0)
                    tim.setError(null);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValidField also rejects a number made only of spaces; the message is then
                // shown on the TextInputLayout. The number stays in the mobile field for the
                // profile form.
                etMob.setError(null);
                mobile = etMob.getText().toString();
                if (!mobile.isEmpty() && isValidField(etMob))
                    sendMobileNo(mobile);
                else {
                    tim.setError("" + getResources().getString(R.string.mobile_number_required));
                }
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // This needs cartMasterResponse and its data to be set before Skip is pressed.
                NetAmountToDisplay = cartMasterResponse.data.getNetAmountToDisplay();
                // Passes null as the profile, so payment continues without a verified customer;
                // the session id, currency symbol and revenue-share response go along.
                homeActivity.replaceHomeFragment(new PaymentFragment().newInstance(OrderTypeValue, outletModel, NetAmountToDisplay, cartMasterResponse, floorPlanModel, arrayListOutlet, FromView, null, strCurrencySymbolPass, randomID, revenueShareResponse), "" + getResources().getString(R.string.payment));
            }
        });

        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Requests an OTP for the entered number. Status "1" closes the login popup and opens the OTP
     * popup for the same number; any other status shows the server message and leaves the login
     * popup open. Without a network only the connection dialog is shown.
     */
    private void sendMobileNo(final String mobile) {
        if (L.isNetworkAvailable(getActivity())) {

            L.showProgress(getActivity());
            SendMobileOtpApi service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SendMobileOtpApi.class);
            JSONObject mainBaseObject = new JSONObject();
            JSONObject jsonBaseObject = new JSONObject();

            try {
                mainBaseObject.put("MobileNumber", mobile);
                jsonBaseObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                jsonBaseObject.put("Mode", "A");
                mainBaseObject.put("BaseObject", jsonBaseObject);
            } catch (JSONException e) {
                // A JSON build error is shown in a dialog, and the request is still sent with
                // whatever fields were put.
                L.AlertDialogSingleButton("", e.getLocalizedMessage(), getActivity());
            }
            Log.e("Tag", "Request For Dish Api =" + mainBaseObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainBaseObject.toString());
            service.postData(requestBody).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Progress is dismissed before parsing. A missing body makes the JSONObject
                    // constructor throw, and the catch turns that into the generic server-error
                    // dialog.
                    L.dismissProgress();
                    String strResponse = response.body();
                    Log.e("Tag", "Response For Dish Api =" + strResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(strResponse);
                        String status_code = jsonObject.getString("statuscode");
                        if (status_code.equals("1")) {
                            popupWindow.dismiss();
                            showVerifyOtpPopup(mobile);
                        } else {
                            L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        L.dismissProgress();
                        ErrorLog.getErrorLog(e.getMessage(), "Mobile Number", e.getLocalizedMessage(), getActivity());
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(t.getMessage(), "Mobile Number", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    /**
     * Shows the OTP entry popup for the number that received the code. Completing the OTP view
     * calls the verify API, Resend asks for a new code while this popup stays open, and the close
     * icon dismisses. Touches on the content are consumed so they do not reach the window behind.
     */
    private void showVerifyOtpPopup(final String mobile) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        popupWindow = new PopupWindow(getActivity());
        final View layout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.veify_otp, null);
        final TextView tvResend = layout.findViewById(R.id.tvResend);
        TextView tvMobileNumber = layout.findViewById(R.id.tvOtpSentTo);
        final OtpView otpView = layout.findViewById(R.id.otp_view);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);

        // Tells the user which number the code went to, after the localised prompt.
        String msg = getString(R.string.otp_msg) + " " + mobile;
        tvMobileNumber.setText(msg);

        otpView.requestFocus();
        popupWindow.setFocusable(true);
        // Both dimensions are derived from the screen height
        popupWindow.setWidth((int) (height / 1.5));
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        // Fires once every OTP digit has been entered; callVerifyOtpApi handles the result and the
        // next popup.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                callVerifyOtpApi(otp, mobile);
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (L.isNetworkAvailable(getActivity()))
                    resendOtp(mobile);
                else
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
            }
        });

        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sends the same OTP request as sendMobileNo but keeps the OTP popup open: success changes
     * nothing on screen and another status shows the server message. The caller has already
     * checked the network.
     */
    private void resendOtp(String mobile) {
        L.showProgress(getActivity());
        SendMobileOtpApi service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SendMobileOtpApi.class);
        JSONObject mainBaseObject = new JSONObject();
        JSONObject jsonBaseObject = new JSONObject();

        try {
            mainBaseObject.put("MobileNumber", mobile);
            jsonBaseObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jsonBaseObject.put("Mode", "A");
            mainBaseObject.put("BaseObject", jsonBaseObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Dish Api =" + mainBaseObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainBaseObject.toString());
        service.postData(requestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String strResponse = response.body();
                Log.e("Tag", "Response For Dish Api =" + strResponse);
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    String status_code = jsonObject.getString("statuscode");
                    if (!status_code.equals("1")) {
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }
                } catch (Exception e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Resend OTP", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Resend OTP", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /**
     * Verifies the entered OTP. On status "1" the data object decides the next step: an empty
     * Customer_ID means the number has no profile yet, so the profile form opens with the returned
     * Application_Registration_ID; otherwise the data is mapped to a ProfileVerify with Gson and
     * payment opens with it. Other statuses show the server message.
     */
    private void callVerifyOtpApi(String otp, String mobile) {
        if (L.isNetworkAvailable(getActivity())) {
            L.showProgress(getActivity());
            verifyOtp service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(verifyOtp.class);
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("MobileNumber", mobile);
                // The OTP string goes out as an integer, for example "4821" as 4821.
                jsonObject.put("OTPNumber", Integer.parseInt(otp));
                jsonObject.put("Local_Application_Registration_ID", "7894566");
                jsonObject.put("BaseObject", "E");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Dish Api =" + jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            service.postData(requestBody).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String strResponse = response.body();
                    Log.e("Tag", "Response Verify =" + strResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(strResponse);
                        String status_code = jsonObject.getString("statuscode");
                        if (status_code.equals("1")) {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            String customerId = jsonObjectData.getString("Customer_ID");
                            if (customerId.isEmpty() || customerId.equals("")) {
                                popupWindow.dismiss();
                                String applicationId = jsonObjectData.getString("Application_Registration_ID");
                                openProfileSettingPopUpBox(applicationId);
                            } else {
                                Log.e("Tag", "Response Verify In String=" + jsonObjectData.toString());
                                Gson gson = new Gson();
                                ProfileVerify profileVerify = gson.fromJson(jsonObjectData.toString(), ProfileVerify.class);
                                // The list receives just this profile, while the payment screen is
                                // given the object itself.
                                profileVerifyList = new ArrayList<>();
                                profileVerifyList.add(profileVerify);
                                popupWindow.dismiss();

                                NetAmountToDisplay = cartMasterResponse.data.getNetAmountToDisplay();
                                homeActivity.replaceHomeFragment(new PaymentFragment().newInstance(OrderTypeValue, outletModel, NetAmountToDisplay, cartMasterResponse, floorPlanModel, arrayListOutlet, FromView, profileVerify, strCurrencySymbolPass, randomID, revenueShareResponse), "" + getResources().getString(R.string.payment));
                            }
                        } else {
                            L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        ErrorLog.getErrorLog(e.getMessage(), "Verify OTP", e.getLocalizedMessage(), getActivity());
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(t.getMessage(), "Verify OTP", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    public interface SendMobileOtpApi {
        @POST("/api/User/SendOTP")
        Call<String> postData(@Body RequestBody params);
    }

    public interface verifyOtp {
        @POST("/api/FoodCourtUser/VerifyOTP")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Collects first name, last name and an optional email for a number that has no customer yet,
     * then saves them with the registration id from OTP verification. Content touches are
     * consumed, so the popup stays until it is saved or closed with the icon.
     */
    private void openProfileSettingPopUpBox(String application_registration_id) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.profile_setting_view, null);
        Button btnSave = layout.findViewById(R.id.btnSave);
        TextInputLayout text_input_layout = layout.findViewById(R.id.text_input_layout);
        TextInputLayout text_input_layout1 = layout.findViewById(R.id.text_input_layout1);
        EditText etFirsrName = layout.findViewById(R.id.etFirsrName);
        EditText etLastName = layout.findViewById(R.id.etLastName);
        EditText etEmailId = layout.findViewById(R.id.etEmailId);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);
        etFirsrName.requestFocus();
        popupWindow.setFocusable(true);
        // Same height-based sizing as the login popup: a 1200 px height gives 800 by 1090.
        popupWindow.setWidth((int) (height / 1.5));
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //add dim behind popup
        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        // Each name field clears only its own layout error once it holds text.
        etFirsrName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() != 0)
                    text_input_layout.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() != 0)
                    text_input_layout1.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFirsrName.setError(null);
                etLastName.setError(null);
                etEmailId.setError(null);
                String firstName = etFirsrName.getText().toString();
                String lastName = etLastName.getText().toString();
                String emailId = etEmailId.getText().toString();
                // Checks first name before last name and shows one error per tap, moving focus to
                // the field at fault; the email is not checked.
                if (firstName.isEmpty() || !isValidField(etFirsrName)) {
                    etFirsrName.requestFocus();
                    text_input_layout.setError("" + getResources().getString(R.string.please_enter_first_name));
                } else if (lastName.isEmpty() || !isValidField(etLastName)) {
                    etLastName.requestFocus();
                    text_input_layout1.setError("" + getResources().getString(R.string.please_enter_last_name));
                } else {
                    if (emailId.isEmpty()) {
                        emailId = "";
                    }
                    saveUserProfile(firstName, lastName, emailId, application_registration_id);

                }
            }
        });
        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Saves the new profile with the registration id and the mobile number kept from the login
     * popup. On status "1" the response data is copied field by field into a ProfileVerify, the
     * popup closes and payment opens with that profile. DB_ERR_EMAIL_ID_EXIST gets its own
     * localised message; other failures show the server text and leave the form open.
     */
    private void saveUserProfile(String firstName, String lastName, String emailId, String application_registration_id) {
        if (L.isNetworkAvailable(getActivity())) {
            L.showProgress(getActivity());
            saveUserProfileAPI editProfileAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(saveUserProfileAPI.class);
            JSONObject postData = new JSONObject();
            try {
                postData.put("ApplicationRegistrationID", application_registration_id);
                postData.put("CustomerID", "");
                postData.put("FirstName", firstName);
                postData.put("LastName", lastName);
                postData.put("EmailID", emailId);
                postData.put("MobileNumber", mobile);
                postData.put("BaseObject", ConstantClass.getBaseObject1(ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "A"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Save User Profile =" + postData.toString());
            editProfileAPI.postData(RequestBody.create(MediaType.parse("application/json"), postData.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String output = response.body();
                    Log.e("Tag", "Response Save User Profile=" + output);
                    try {
                        JSONObject jObject = new JSONObject(output);
                        if (jObject.getString("statuscode").equals("1")) {
                            Gson gson = new Gson();
                            SaveProfileResponse saveUserProfileResponse = gson.fromJson(output, SaveProfileResponse.class);
                            Data dataProfile = saveUserProfileResponse.getData();
                            ProfileVerify profilePojo = new ProfileVerify();
                            profilePojo.setFirstName(dataProfile.getFirstName());
                            profilePojo.setLastName(dataProfile.getLastName());
                            profilePojo.setCustomerID(dataProfile.getCustomerID());
                            profilePojo.setEmail(dataProfile.getEmailID());
                            profilePojo.setApplicationRegistrationID(Integer.valueOf(dataProfile.getApplicationRegistrationID()));
                            profilePojo.setUserID(dataProfile.getUserID());
                            profilePojo.setMobileNumber(String.valueOf(dataProfile.getMobileNumber()));
                            popupWindow.dismiss();
                            NetAmountToDisplay = cartMasterResponse.data.getNetAmountToDisplay();
                            homeActivity.replaceHomeFragment(new PaymentFragment().newInstance(OrderTypeValue, outletModel, NetAmountToDisplay, cartMasterResponse, floorPlanModel, arrayListOutlet, FromView, profilePojo,strCurrencySymbolPass,randomID,revenueShareResponse), "" + getResources().getString(R.string.payment));
                        } else if (jObject.getString("message").equals("DB_ERR_EMAIL_ID_EXIST")) {
                            L.AlertDialogSingleButton("" + getResources().getString(R.string.str_oops), "" + getResources().getString(R.string.email_id_is_already_registered), getActivity());
                        } else {
                            L.AlertDialogSingleButton("", jObject.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        ErrorLog.getErrorLog(e.getMessage(), "Save User", e.getLocalizedMessage(), getActivity());
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    // A network failure also closes the profile popup, while a server error leaves
                    // it open for another try.
                    popupWindow.dismiss();
                    ErrorLog.getErrorLog(t.getMessage(), "Save User", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    public interface saveUserProfileAPI {
        @POST("/api/User/SaveUserProfile")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Removes space characters only and fails on what is left being empty, setting or clearing the
     * EditText's own error to match. "  " becomes "" and fails, " a " becomes "a" and passes; tabs
     * and other whitespace still count as content.
     */
    private boolean isValidField(EditText editText) {
        String strPass1 = editText.getText().toString();
        strPass1 = strPass1.replace(" ", "");
        if (strPass1.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }

    /**
     * Edit flow for an existing cart row: fetches the product's modifier and specification data
     * and opens the edit popup preselected from that row. Company, front and branch ids go out as
     * 0 and the outlet comes from the row itself, whereas the new-item variant takes all four from
     * outletModel.
     */
    private void GetProductSpecificationModifiersList(final CartMst cartMst) {
        L.showProgress(getActivity());
        GetProductSpecificationModifiersAPI mainAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetProductSpecificationModifiersAPI.class);

        //  Request Json to post
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("IsModifierBased", cartMst.isModifier());
            postObj.put("IsSpecificationBased", cartMst.isSpecificationBased());
            postObj.put("PriceListID", cartMst.getPriceListID());
            postObj.put("ProductID", cartMst.getProductID());
            postObj.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            postObj.put("BaseObject", ConstantClass.getBaseObject(0, 0, 0, cartMst.getOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), null));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Product Specification Api Request =" + postObj.toString());
        mainAPI.postData(RequestBody.create(MediaType.parse("application/json"), postObj.toString()))
                .enqueue(new retrofit2.Callback<String>() {
                    String output = "";

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-2xx reply goes to onFailure, which dismisses the progress and
                        // logs.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        L.dismissProgress();
                        output = response.body();
                        Log.e("Tag", "Product Specification Api Response =" + output);
                        L.l("Response GetProductSpecificationModifiersList :" + output);

                        try {
                            JSONObject jObject = new JSONObject(output);
                            // The popup is built for any parsed reply; with a status other than
                            // "1" it opens with empty lists.
                            ShowSpecificationModifiersPopUp(jObject, cartMst);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorLog.getErrorLog(e.getMessage(), "Fetch Modifier List", e.getLocalizedMessage(), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        L.dismissProgress();
                        ErrorLog.getErrorLog(t.getMessage(), "Fetch Modifier List", t.getLocalizedMessage(), getActivity());
                        L.l("onFailure" + t);
                    }
                });
    }

    /**
     * Shared by the edit and new-item flows; the IsModifierBased and IsSpecificationBased flags of
     * the product decide what the reply holds.
     */
    public interface GetProductSpecificationModifiersAPI {
        @POST("/api/FoodCourtProduct/GetProductSpecificationModifiers")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Builds and shows the edit popup for a cart row, then fills it from the reply. Views and
     * listeners come first; the parse step then rebuilds the accessory and specification lists,
     * preselects add-ons whose ComponentID is on the row and options whose token is in the row's
     * SpecificationID, recomputes the price and attaches both adapters. The listeners read the
     * shared fields when clicked, so they see the lists built later here. Add sends the result as
     * a CUSTOMIZE update of the same row.
     */
    private void ShowSpecificationModifiersPopUp(JSONObject jsonObject, final CartMst cartMst)
    {

        strCurrencySymbol = cartMst.getCurrencySymbol();

        LayoutInflater inflater;

        // Replaces the shared popup reference, so later dismiss calls, including the one after a
        // successful update, close this popup.
        popupWindow     =   new PopupWindow(getActivity());

        inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout=inflater.inflate(R.layout.modifire_specification_view,null);


        LinearLayout liAddToCart = layout.findViewById(R.id.liAddToCart);
        TableRow tabBottom = layout.findViewById(R.id.tabBottom);
        // These are fields rather than locals: priceexists and the cart request builders read the
        // counter and price views of whichever popup was opened last.
        recycler_view_toppings_mainList = layout.findViewById(R.id.recycler_view_toppings_mainList);
        recycler_view_moddifires_mainList = layout.findViewById(R.id.recycler_view_moddifires_mainList);
        txtOrderQuantity = layout.findViewById(R.id.txtOrderQuantity);
        tvCustmPrice = layout.findViewById(R.id.tvCustmPrice);
        tvCurrencySymbol = layout.findViewById(R.id.tvCurrencySymbol);
        tvCurrencySymbol.setText(strCurrencySymbol);
        tvMenuTitle = layout.findViewById(R.id.tvMenuTitle);
        imgClose = layout.findViewById(R.id.imgClose);

        imgBtnMinusOrderQuantity = layout.findViewById(R.id.imgBtnMinusOrderQuantity);
        imgBtnPlusOrderQuantity = layout.findViewById(R.id.imgBtnPlusOrderQuantity);
        tvMenuTitle.setText(cartMst.getProductName()+"");

        recycler_view_toppings_mainList.setHasFixedSize(true);
        recycler_view_toppings_mainList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        recycler_view_moddifires_mainList.setHasFixedSize(true);
        recycler_view_moddifires_mainList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        popupWindow.setFocusable(true);
        // Half the display width and 1/1.2 of its height: 960 by 1000 on 1920x1200.
        popupWindow.setWidth(maxX/2);
        popupWindow.setHeight((int) (maxY / 1.2));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        // Elevation is for showing shadow
        popupWindow.setElevation(50.0f);

        popupWindow.setOutsideTouchable(false);

        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);

        // Close the popup when a touch reaches its content view
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });

        // Recovers the row's base price from its rate, which includes the paid add-ons. For a rate
        // of 150 with a paid add-on of 20 and a free one of 10, the paid sum is 20 and the base
        // price 130. finalRowTotal adds the add-ons back, so it equals rate times quantity: 150 x
        // 2 = 300.
        double dbTotalAddRate=0.0;
        for(AddOnDtlsList dtlList:cartMst.getAddOnDtlsList())
        {
            if(!dtlList.getFree())
            dbTotalAddRate=dbTotalAddRate+dtlList.getRate();
        }
        cartMst.setBasePrice(cartMst.getRate()-dbTotalAddRate);
        Double finalRowTotal=(cartMst.getBasePrice()+dbTotalAddRate)*cartMst.getQuantity();

        // The counter starts at the row's quantity; the plus and minus buttons and the update
        // request read it back from this view.
        txtOrderQuantity.setText(String.format("%d",cartMst.getQuantity()));
        // Shown only until the parse step replaces it with the row's final total and then with the
        // price priceexists computes from the preselection.
        tvCustmPrice.setText(String.valueOf(finalRowTotal));

        //dim the underlying content (gray out slightly)
        View container = popupWindow.getContentView().getRootView();
        if(container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        // The quantity and Add bar shows for home and notify and is hidden in e-menu mode, where
        // the cart cannot be changed.
        if(FromView.equals("home") || FromView.equals("notify"))
        {
            tabBottom.setVisibility(View.VISIBLE);
        }
        else if (FromView.equals("emenu"))
        {
            tabBottom.setVisibility(View.GONE);
        }

        imgBtnMinusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The counter never drops below 1; each change recomputes the shown total from the
                // stored base price and the current selections.
                if(Integer.parseInt(txtOrderQuantity.getText().toString()) > 1) {
                    int orderQt = Integer.parseInt(txtOrderQuantity.getText().toString()) - 1;
                    txtOrderQuantity.setText(String.valueOf(orderQt));
                    priceexists(Float.parseFloat(String.valueOf(cartMst.getBasePrice())), jsonArrPriceSpecComb, arrySelectedSpecificIds);

                }
            }
        });

        imgBtnPlusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // No upper limit; the total is recomputed for the new count.
                int orderQt=Integer.parseInt(txtOrderQuantity.getText().toString())+1;
                txtOrderQuantity.setText(String.valueOf(orderQt));
                priceexists(Float.parseFloat(String.valueOf(cartMst.getBasePrice())), jsonArrPriceSpecComb, arrySelectedSpecificIds);

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        liAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validates each accessory group while building the add-on array, then builds the
                // specification strings; the row is updated only when no group produced a message
                // and the screen is not e-menu.
                L.l("________________ productSpecificationListModelArrayList"+productSpecificationListModelArrayList.size());

                JSONArray jsonAaryAddOnDtlsArray = new JSONArray();
                String strSpeFormat = "", strSpeFormatUI = "";
                boolean isCorrect = true;
                StringBuilder strBContain = new StringBuilder();

                // FRO Validation For ACCESSORIES
                for (int arAce = 0; arAce < productAccessoryListModelArrayList.size(); arAce++) {

                    String strMinMsxMsg = "";
                    int intSelectFree = 0;
                    int intSelect = 0;
                    List<ProductAccessoryDtlListModel> toppingsItemsList = new ArrayList<>();
                    toppingsItemsList = productAccessoryListModelArrayList.get(arAce).getProductAccessoryCustomiseList();

                    // For "any" groups the items are sorted by quantity times price, lowest first,
                    // so the free allowance goes to the cheapest selected items. The sort reorders
                    // the shared group list in place, so the popup shows that order when it is
                    // rebound.
                    if (productAccessoryListModelArrayList.get(arAce).getFreeType().toLowerCase().equals("any"))
                    {
                        Collections.sort(toppingsItemsList, new Comparator<ProductAccessoryDtlListModel>() {
                            @Override
                            public int compare(ProductAccessoryDtlListModel lhs, ProductAccessoryDtlListModel rhs)
                            {
                                Float a = Float.parseFloat(lhs.getQuantity())*Float.parseFloat(lhs.getPrice());
                                Float b = Float.parseFloat(rhs.getQuantity())*Float.parseFloat(rhs.getPrice());

                                return Float.compare(a, b);
                            }
                        });
                    }

                    for (int i = 0; i < toppingsItemsList.size(); i++) {

                        if (toppingsItemsList.get(i).isSelected()) {
                            ++intSelect;


                            JSONObject objAddOn = new JSONObject();
                            try {
                                objAddOn.put("ComponentID", toppingsItemsList.get(i).getComponentID());
                                objAddOn.put("CategoryID", toppingsItemsList.get(i).getCategoryID());
                                objAddOn.put("PriceListID", toppingsItemsList.get(i).getPriceListID());
                                objAddOn.put("Quantity", toppingsItemsList.get(i).getQuantity());
                                objAddOn.put("UnitID", toppingsItemsList.get(i).getUnitID());

                                // IsFree rules: a mandatory chargeable item is never free. In
                                // "any" or "first" groups the other selected items are counted in
                                // list order and the first FreeValue of them are free, so with
                                // FreeValue "2" and three selected the third is charged. Every
                                // other free type marks the item free.
                                if (toppingsItemsList.get(i).isMandetoryChargeble()) {
                                    objAddOn.put("IsFree", false);
                                }
                                else if(productAccessoryListModelArrayList.get(arAce).getFreeType().toLowerCase().equals("any")|| productAccessoryListModelArrayList.get(arAce).getFreeType().toLowerCase().equals("first"))
                                {

                                    intSelectFree++;
                                    if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getFreeValue()) >= intSelectFree)
                                    {
                                        objAddOn.put("IsFree", true);
                                    }
                                    else
                                    {
                                        objAddOn.put("IsFree", false);
                                    }
                                }
                                else
                                {
                                    objAddOn.put("IsFree", true);
                                }
                                objAddOn.put("Rate", toppingsItemsList.get(i).getPrice());

                                jsonAaryAddOnDtlsArray.put(objAddOn);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.d("TAG", "onClick: selected selectedCount: " + intSelect);

                    // Both limits 0 means no check. A maximum of 0 checks only the minimum, a
                    // minimum of 0 only the maximum, and both set checks the range. With minimum 1
                    // and maximum 3, no selection gives the select-minimum message and four give
                    // the exceeded message.
                    if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()) != 0.0f || Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()) != 0.0f)
                    {
                        if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()) == 0.0f)
                        {
                            if (intSelect < Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()))
                            {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + (Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()))) + getResources().getString(R.string.modifier);
                            }
                        }
                        else if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()) == 0.0f)
                        {
                            if (intSelect > Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()))
                            {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                            }
                        }
                        else if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()) != 0.0f && Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()) != 0.0f)
                        {
                            if (intSelect < Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + (Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()))) + getResources().getString(R.string.modifier);
                            }
                            else if (intSelect > Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                            }
                        }
                    }
                    L.l("_______________strMinMsxMsg:" + strMinMsxMsg);
                    /****** CHECK EMPTY SELECTION END ACCESSORY *******/
                    if (strBContain.length() > 0) {
                        // Group messages are joined with new lines into the text of one dialog.
                        strBContain.append("\n");
                    }
                    strBContain.append(strMinMsxMsg);
                }
                // Add If Message
                if (strBContain.length() > 0) {
                    // Any message blocks the update and the popup stays open for correction.
                    L.AlertDialogSingleButton("", strBContain.toString(), getActivity());
                    isCorrect = false;
                }

                // Build the specification id and display strings
                for (int arSpe = 0; arSpe < productSpecificationListModelArrayList.size(); arSpe++) {

                    List<ProductSpecificationDtlListModel> toppingsItemsList = new ArrayList<>();
                    toppingsItemsList = productSpecificationListModelArrayList.get(arSpe).getToppingsSingleItemList();

                    for (int i = 0; i < toppingsItemsList.size(); i++) {

                        if (toppingsItemsList.get(i).isSelected()) {

                            // The first selected option of a group before the last starts the
                            // string; later groups before the last append "SpecID-DtlID|", and the
                            // last group appends its pair with no separator. Two groups with
                            // details 11 and 20 give "3-11|4-20", and the display string follows
                            // the same pattern with names and values, such as
                            // "Size-Large|Crust-Thin".
                            if (strSpeFormat.equals("") && (arSpe < productSpecificationListModelArrayList.size() - 1)) {
                                Log.e("Tag", "Code In If =Yes");

                                strSpeFormat = productSpecificationListModelArrayList.get(arSpe).getSpecificationID() + "-" + toppingsItemsList.get(i).getSpecificationDtlID() + "|";
                                strSpeFormatUI = productSpecificationListModelArrayList.get(arSpe).getMiscName() + "-" + toppingsItemsList.get(i).getValue() + "|";

                            } else {
                                Log.e("Tag", "Code In Else 1=Yes");

                                if (arSpe < productSpecificationListModelArrayList.size() - 1) {
                                    strSpeFormat = strSpeFormat + productSpecificationListModelArrayList.get(arSpe).getSpecificationID() + "-" + toppingsItemsList.get(i).getSpecificationDtlID() + "|";
                                    strSpeFormatUI = strSpeFormatUI + productSpecificationListModelArrayList.get(arSpe).getMiscName() + "-" + toppingsItemsList.get(i).getValue() + "|";
                                } else {
                                    Log.e("Tag", "Code In Else 2=Yes");

                                    strSpeFormat = strSpeFormat + productSpecificationListModelArrayList.get(arSpe).getSpecificationID() + "-" + toppingsItemsList.get(i).getSpecificationDtlID();
                                    strSpeFormatUI = strSpeFormatUI + productSpecificationListModelArrayList.get(arSpe).getMiscName() + "-" + toppingsItemsList.get(i).getValue();
                                    Log.e("Tag", "Specification Id =" + strSpeFormat);
                                    Log.e("Tag", "Specification Search =" + strSpeFormatUI);
                                }


                            }

                        }


                    }

                }

                //ADD ITEM TO CART

                if (isCorrect && !FromView.equals("emenu")) {

                    // The quantity comes from the popup's counter, not from cartMst.
                    changeProductQuantity(cartMst, true, "CUSTOMIZE",jsonAaryAddOnDtlsArray ,strSpeFormat,strSpeFormatUI, "M", Integer.parseInt(txtOrderQuantity.getText().toString()), 0);
                }

            }
        });

        try
        {
            // Fresh lists for this popup, read by the adapters and priceexists. With a status
            // other than "1" they stay empty and no adapter is attached.
            productAccessoryListModelArrayList = new ArrayList<>();
            productSpecificationListModelArrayList = new ArrayList<>();

            String strStatusCode = jsonObject.getString("statuscode");
            if (strStatusCode.equals("1"))
            {

                JSONObject mainObJson = jsonObject.getJSONObject("data");

                JSONArray jAryProductDtl = new JSONArray();
                // A missing or JSON-null list counts as empty.
                if(!mainObJson.isNull("ProductAccessoryList"))
                {
                    jAryProductDtl = mainObJson.getJSONArray("ProductAccessoryList");
                }

                jsonArrPriceSpecComb=new JSONArray();
                arryCombSpecificIds = new ArrayList<>();
                arrySelectedSpecificIds = new ArrayList<>();
                if(!mainObJson.isNull("ProductSpecificationCombinationList"))
                {
                    jsonArrPriceSpecComb = mainObJson.getJSONArray("ProductSpecificationCombinationList");
                }

                // The row's SpecificationID, such as "3-11|4-20", splits into the tokens "3-11"
                // and "4-20". An empty SpecificationID still yields one empty token, so the list
                // is never empty here: only options matching a token are preselected, and the
                // first-option default below is not used in the edit popup.
                String[] arrSpecificIds = cartMst.getSpecificationID().split("\\|");
                for (String arrSpecificId : arrSpecificIds) {
                    arryCombSpecificIds.add(arrSpecificId);
                }
                // The row's final total shows first; priceexists replaces it once the selections
                // are known.
                tvCustmPrice.setText(cartMst.getFinalRowTotal()+"");
                strPrice=cartMst.getFinalRowTotal()+"";

                for(int i=0;i<jAryProductDtl.length();i++)
                {
                    JSONObject objAccess=jAryProductDtl.getJSONObject(i);

                    ProductAccessoryListModel objAccessoryListModel=new ProductAccessoryListModel();

                    objAccessoryListModel.setMaximumValue(objAccess.getString("MaximumValue"));
                    objAccessoryListModel.setMinimumValue(objAccess.getString("MinimumValue"));
                    objAccessoryListModel.setFreeValue(objAccess.getString("FreeValue"));
                    objAccessoryListModel.setFreeType(objAccess.getString("FreeType"));
                    objAccessoryListModel.setProductAccessoryType(objAccess.getString("ProductAccessoryType"));
                    objAccessoryListModel.setMiscName(objAccess.getString("MiscName"));

                    JSONArray jArySpeDtl=objAccess.getJSONArray("ProductAccessoryDtlList");

                    ArrayList<ProductAccessoryDtlListModel> listModels=new ArrayList<>();
                    for(int j=0;j<jArySpeDtl.length();j++)
                    {
                        JSONObject objSpeDtl=jArySpeDtl.getJSONObject(j);

                        ProductAccessoryDtlListModel listModel=new ProductAccessoryDtlListModel();
                        listModel.setQuantity(objSpeDtl.getString("Quantity"));
                        listModel.setUnitID(objSpeDtl.getString("UnitID"));
                        // parseBoolean gives true only for "true" in any letter case; anything
                        // else, "null" included, reads as false.
                        listModel.setMandetoryChargeble(Boolean.parseBoolean(objSpeDtl.getString("IsMandatoryChargeable")));
                        listModel.setPrice(objSpeDtl.getString("Price"));
                        listModel.setImagePath(objSpeDtl.getString("ImagePath"));
                        listModel.setPriceListID(objSpeDtl.getString("PriceListID"));
                        listModel.setCategoryID(objSpeDtl.getString("CategoryID"));
                        listModel.setAccessoryName(objSpeDtl.getString("AccessoryName"));
                        listModel.setComponentID(objSpeDtl.getString("ComponentID"));
                        listModel.setSelected(false);
                        // An add-on already on the row starts checked; rows and options are
                        // matched by ComponentID.
                        for(AddOnDtlsList addOnDtlsList: cartMst.getAddOnDtlsList())
                        {
                            if(addOnDtlsList.getComponentID().equals(listModel.getComponentID()))
                            {
                                listModel.setSelected(true);
                            }
                        }
                        listModels.add(listModel);
                    }

                    objAccessoryListModel.setProductAccessoryCustomiseList(listModels);

                    productAccessoryListModelArrayList.add(objAccessoryListModel);
                }

                // The cart row is passed down so checkbox changes recompute from the row's base
                // price rather than the product list price.
                recyclerViewDataAdapter=new RecyclerViewDataAdapter(getActivity(),cartMst);
                recycler_view_toppings_mainList.setAdapter(recyclerViewDataAdapter);

                //////////////////Specification////////////////////
                JSONArray jAryProductSpecific = new JSONArray();
                if(!mainObJson.isNull("ProductSpecificationList"))
                {
                    jAryProductSpecific = mainObJson.getJSONArray("ProductSpecificationList");
                }

                for(int i=0;i<jAryProductSpecific.length();i++)
                {
                    JSONObject objSpecific=jAryProductSpecific.getJSONObject(i);

                    ProductSpecificationListModel objSpecificListModel=new ProductSpecificationListModel();

                    objSpecificListModel.setMiscName(objSpecific.getString("MiscName"));
                    objSpecificListModel.setMiscID(objSpecific.getString("MiscID"));
                    objSpecificListModel.setSpecificationID(objSpecific.getString("SpecificationID"));
                    objSpecificListModel.setValue(objSpecific.getString("Value"));
                    objSpecificListModel.setSpecificationDtlID(objSpecific.getString("SpecificationDtlID"));

                    JSONArray jArySpeDtl=objSpecific.getJSONArray("ProductSpecificationDtlDEs");

                    ArrayList<ProductSpecificationDtlListModel> listModels=new ArrayList<>();
                    for(int j=0;j<jArySpeDtl.length();j++)
                    {
                        JSONObject objSpeDtl=jArySpeDtl.getJSONObject(j);

                        ProductSpecificationDtlListModel listModel=new ProductSpecificationDtlListModel();
                        listModel.setValue(objSpeDtl.getString("Value"));
                        listModel.setSpecificationDtlID(objSpeDtl.getString("SpecificationDtlID"));
                        listModel.setSpecificationID(objSpeDtl.getString("SpecificationID"));

                        // An item is selected when its "SpecificationID-SpecificationDtlID"
                        // appears in the cart line. Its detail id is then collected into
                        // arrySelectedSpecificIds, which is what the price lookup receives. The
                        // loop sets false on each mismatch until a match breaks out, so the final
                        // flag is true only if some token matched.
                        if(arryCombSpecificIds.size()>0)
                        {
                            for(String strId: arryCombSpecificIds)
                            {
                                if(strId.equals(objSpecific.getString("SpecificationID")+"-"+objSpeDtl.getString("SpecificationDtlID")))
                                {
                                    arrySelectedSpecificIds.add(objSpeDtl.getString("SpecificationDtlID"));
                                    listModel.setSelected(true);
                                    break;
                                }
                                else{
                                    listModel.setSelected(false);
                                }
                            }
                        }
                        else {
                            if(j==0)
                            {
                                arrySelectedSpecificIds.add(objSpeDtl.getString("SpecificationDtlID"));
                            }
                            listModel.setSelected(j == 0);
                        }
                        listModels.add(listModel);
                    }

                    objSpecificListModel.setToppingsSingleItemList(listModels);

                    productSpecificationListModelArrayList.add(objSpecificListModel);
                }
                // Runs only after every group has been read, so arrySelectedSpecificIds holds the
                // full preselection.
                priceexists(Float.parseFloat(String.valueOf(cartMst.getBasePrice())),jsonArrPriceSpecComb,arrySelectedSpecificIds);

                // The radio adapter recomputes from the row's base price on every option change.
                final RecyclerViewDataSpeciAdapter recyclerViewDataSpeciAdapter=new RecyclerViewDataSpeciAdapter(getActivity(),Float.parseFloat(String.valueOf(cartMst.getBasePrice())));
                recycler_view_moddifires_mainList.setAdapter(recyclerViewDataSpeciAdapter);
                recyclerViewDataSpeciAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A parse error is logged and printed; the popup stays open with whatever had been
            // built.
            ErrorLog.getErrorLog(e.getMessage(),"Specification List",e.getLocalizedMessage(),getActivity());
            e.printStackTrace();
        }
    }

    /**
     * Retrofit endpoints for product lists, dish types and clearing the cart; each takes a raw
     * JSON body and returns the reply as a String.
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

    /**
     * Reads the display size, sets the toolbar, creates prefManager and finds the main views, then
     * wires tax/discount, clear-cart and cancel. With a network it starts the notification,
     * previous-cart and dish type requests one after another without waiting for any of them; each
     * handles its own result. Without a network only the connection dialog is shown and the menu
     * stays empty.
     */
    private void initView(View view) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        maxX = size.x;
        maxY = size.y;
        // All four toolbar items are shown while this screen is shown.
        HomeActivity.handleToolBar(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        dishTypeResponseMstArrayList = new ArrayList<>();
        // Created here, so every method that reads preferences depends on initView having run.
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

        // Hidden until CallCartAPI finds a tax amount that is not zero.
        txtTax.setVisibility(View.GONE);

        // floorPlanModel must be non-null; its id is also the table id in the cart and
        // revenue-share requests.
        textViewTable.setText(floorPlanModel.getFloorPlanName());
        btnTaxDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the session id plus the order type, outlet, table, outlet list
                // and source view under the same keys this fragment uses for its own arguments.
                TaxDiscountFragment taxDiscountFragment = TaxDiscountFragment.getInstance();
                // The request code ties the dialog's result back to this fragment through the
                // target fragment mechanism.
                taxDiscountFragment.setTargetFragment(ProductMenuFragment.this, TARGET_FRAGMENT_REQUEST_CODE);

                Bundle bundle = new Bundle();
                bundle.putString("random_Id", randomID);
                bundle.putString("param1", OrderTypeValue);
                bundle.putParcelable("param2", outletModel);
                bundle.putParcelable("param3", floorPlanModel);
                bundle.putParcelableArrayList("param4", arrayListOutlet);
                bundle.putString("param5", FromView);

                taxDiscountFragment.setArguments(bundle);
                // Refresh the cart once the tax/discount dialog is closed
                taxDiscountFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CallCartAPI();
                    }
                });
                // Shown on the activity's fragment manager; the dismiss listener set above reloads
                // the cart when the dialog closes.
                taxDiscountFragment.show(getActivity().getSupportFragmentManager(), "");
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
                // Cancel returns to outlet selection, as the back arrow does.
                OutletSelectionFragment outletSelectionFragment = OutletSelectionFragment.newInstance(OrderTypeValue, floorPlanModel, FromView);
                homeActivity.replaceHomeFragment(outletSelectionFragment, "" + getResources().getString(R.string.outlets));
            }
        });
        rv_cart.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (L.isNetworkAvailable(getActivity())) {
            CallNotifyDataAPI();
            CallGetCartPreviousData();
            CallDishTypesAPI();
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }


    }

    /**
     * Requests WAITER notifications for the stored user, outlet and POS. The request is a triple
     * of URL, method and JSON body that the AsyncTask hands to JSONParser; the reply fills
     * tableItemList, which CallCartAPI reads.
     */
    private void CallNotifyDataAPI() {

        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("User_ID", prefManager.getUserID());
            baseObject.put("Outlets_ID", prefManager.getCreatedByOutletID());
            baseObject.put("POS_ID", prefManager.getCreatedByPOSID());
            baseObject.put("Notification_Type", "WAITER");
            JSONObject jsonObjectCommon = new JSONObject();
            jsonObjectCommon.put("Mode", "L");
            jsonObjectCommon.put("Language_Code", prefManager.getLanguageCode());
            baseObject.put("commonEntitiesDTO", jsonObjectCommon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GetCallNotificationApi()
                .execute(
                        new String[][]{
                                {prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetCallNotificationForFoodCourt", ConstantClass.POST, baseObject.toString()},
                        });


    }

    /**
     * Requests the cart stored for this table. The AsyncTask may adopt the stored registration id
     * as the session id, and decides whether to load the cart at once or after a confirmation
     * dialog.
     */
    private void CallGetCartPreviousData() {

        JSONObject baseObject = new JSONObject();
        try {

            baseObject.put("Table_ID", floorPlanModel.getFloorPlanID());
            JSONObject jsonObjectCommon = new JSONObject();
            jsonObjectCommon.put("Mode", "C");
            baseObject.put("commonEntitiesDTO", jsonObjectCommon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GetCallGetCartPreviousDataApi()
                .execute(
                        new String[][]{
                                {prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetTableIDwiseCartDtl", ConstantClass.POST, baseObject.toString()},
                        });


    }

    /**
     * Confirms before clearing. Yes calls the clear API only outside e-menu mode; No just closes
     * the dialog.
     */
    private void clearCart() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getResources().getString(R.string.doyouwanttoremoveallcartdata));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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

    /**
     * Clears the whole cart of the current session through the ClearUserCart endpoint with
     * BaseObject mode "D". On status "1" a toast for the message code is shown and the cart is
     * reloaded; DB_ERR_PAYMENT_DONE gets a dialog saying the cart can no longer be edited, and
     * other messages a toast.
     */
    private void CallClearCartApi() {
        L.showProgress(getActivity());


        CallClearCartAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallClearCartAPI.class);
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("ApplicationRegistrationID", randomID);
            baseObject.put("CustomerID", "");
            baseObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "D"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Dish Api =" + baseObject.toString());

        service.postData(RequestBody.create(MediaType.parse("application/json"), baseObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                L.dismissProgress();
                String resp = response.body();
                Log.e("Tag", "Response For Clear Cart =" + resp);

                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // Each known success code maps to its own string resource; any other code is
                    // passed on as it arrived.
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

            // A network failure or an error status is only logged; the cart on screen stays as it
            // was.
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
        // The host must be HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) context;
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the stored context is null; callbacks that arrive later and use it get
        // null.
        context = null;
    }

    /**
     * Loads the dish types of the current outlet. On status "1" the list is swapped in, one tab
     * per dish type is created, the first tab is selected, which starts its product request, and
     * the cart is reloaded. Any other status shows the server message.
     */
    private void CallDishTypesAPI() {

        L.showProgress(getActivity());
        GetDishTypesAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetDishTypesAPI.class);
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // The outlet's company, front, branch and outlet ids are strings parsed with
            // Integer.parseInt, so they must be numeric; the POS id is 0 in this request.
            baseObject.put("BaseObject", ConstantClass.getBaseObject(Integer.parseInt(outletModel.getCompanyID()), Integer.parseInt(outletModel.getFrontID()), Integer.parseInt(outletModel.getBranchID()), Integer.parseInt(outletModel.getOutletID()), 0, ConstantClass.getLanguageCode(prefManager.getLanguageCode()), null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Dish Type Api =" + baseObject.toString());

        service.postData(RequestBody.create(MediaType.parse("application/json"), baseObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                String resp = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // Emptied before the status check, so a failed status leaves no dish types and
                    // the view-all popup stays closed.
                    dishTypeArrayList.clear();
                    if (jsonObject.getString("statuscode").equals("1")) {
                        Gson gson = new Gson();

                        DishTypeResponseMst dishTypeResponseMst = gson.fromJson(resp, DishTypeResponseMst.class);
                        dishTypeArrayList = dishTypeResponseMst.getData().getDishTypes();
                        Log.e("tag", "Array List Dish Type In Response =" + gson.toJson(dishTypeArrayList));
                        // Old products are dropped before the tabs are rebuilt and the first tab's
                        // products requested.
                        productModelArrayList.clear();
                        // Rebuild one tab per dish type and select the first one
                        tabsLayoutDishTypes.removeAllTabs();
                        for (int i = 0; i < dishTypeArrayList.size(); i++) {
                            tabsLayoutDishTypes.addTab(tabsLayoutDishTypes.newTab().setText(dishTypeArrayList.get(i).getDishTypeName()));
                        }
                        // Selecting tab 0 fires onTabSelected, which loads that dish type's
                        // products.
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

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Dish Type", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /**
     * Requests page 1 with page size 200 for one menu and dish type with the veg-only flag. The
     * dish type is stored for cart requests before the call. A data value of null or a status
     * other than "1" shows the server message and keeps the current grid.
     */
    private void callGetProductListApi(String menuId, String dishTypeId, boolean isVeg) {
        L.showProgress(getActivity());
        DishTypeID = dishTypeId;
        GetProductListAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetProductListAPI.class);
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            baseObject.put("RestaurantMenuID", menuId);
            baseObject.put("DishType", dishTypeId);
            baseObject.put("PageNo", "1");
            baseObject.put("PageSize", "200");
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
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                String resp = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // org.json's getString returns the text "null" for a JSON null, so this tests
                    // for a missing data array.
                    if (!jsonObject.getString("data").equals("null") && jsonObject.getString("statuscode").equals("1")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // showProductList dismisses the progress once the grid is built.
                        showProductList(array);
                    } else {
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

    /* Show Product List */
    private void showProductList(JSONArray jsonArrayResult) {

        JSONObject jsonObject;
        // A new list, so the adapter built below gets a list of its own rather than one an earlier
        // adapter holds.
        productModelArrayList = new ArrayList<>();
        // An empty array gives an empty grid.
        if(jsonArrayResult.length() > 0) {
            try {
                for (int i = 0; i < jsonArrayResult.length(); i++) {
                    jsonObject = jsonArrayResult.getJSONObject(i);
                    ProductModel productModel = new ProductModel();
                    productModel.setIsHeader(false);
                    productModel.setProduct_Specification_Combination_ID(jsonObject.getString("Product_Specification_Combination_ID"));
                    productModel.setDishType(jsonObject.getString("DishType"));
                    productModel.setPreparationTime(jsonObject.getString("PreparationTime"));
                    productModel.setDishTypeName(jsonObject.getString("DishTypeName"));
                    productModel.setRestaurantMenuID(jsonObject.getString("RestaurantMenuID"));
                    productModel.setCategoryID(jsonObject.getString("CategoryID"));
                    productModel.setIsNonVeg(jsonObject.getBoolean("IsNonVeg"));
                    productModel.setProductImagePath(jsonObject.getString("ProductImagePath"));
                    productModel.setIsModifierBased(jsonObject.getBoolean("IsModifierBased"));
                    productModel.setIsSpecificationBased(jsonObject.getBoolean("IsSpecificationBased"));
                    productModel.setCurrencySymbol(jsonObject.getString("CurrencySymbol"));
                    productModel.setPriceUnitID(jsonObject.getString("PriceUnitID"));
                    productModel.setPrice(jsonObject.getString("Price"));
                    productModel.setPriceListID(jsonObject.getString("PriceListID"));
                    productModel.setProductName(jsonObject.getString("ProductName"));
                    productModel.setProductID(jsonObject.getString("ProductID"));
                    productModel.setDescription(jsonObject.getString("Description"));
                    productModel.setIngredients(jsonObject.getString("Ingredients"));
                    productModel.setRecipe(jsonObject.getString("Recipe"));
                    productModel.setFood_Allergy_Content(jsonObject.getString("Food_Allergy_Content"));
                    productModel.setIs_Vegan(jsonObject.getBoolean("Is_Vegan"));
                    productModel.setIs_Gluten_Free(jsonObject.getBoolean("Is_Gluten_Free"));
                    productModel.setIs_DairyFree(jsonObject.getBoolean("Is_DairyFree"));
                    productModel.setIs_ContainsNuts(jsonObject.getBoolean("Is_ContainsNuts"));
                    productModel.setIs_JainItem(jsonObject.getBoolean("Is_JainItem"));
                    productModel.setIs_Spicy(jsonObject.getBoolean("Is_Spicy"));
                    productModelArrayList.add(productModel);
                }
            } catch (JSONException e) {
                // A parse error keeps the products read before it, and the grid shows those.
                L.dismissProgress();
                ErrorLog.getErrorLog(e.getMessage(), "Product List", e.getLocalizedMessage() ,getActivity());
                e.printStackTrace();
            }
        }

        L.dismissProgress();
        // Repeats the column choice from onCreateView so the list has a layout manager when the
        // adapter is set.
        if(FromView.equals("home") || FromView.equals("notify")) {
            lnyCart.setVisibility(View.VISIBLE);
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }else if(FromView.equals("emenu")){
            lnyCart.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }
        rv_product.setLayoutManager(layoutManager);

        productAdapter = new ProductAdapter(context, prefManager, productModelArrayList, this);
        rv_product.setAdapter(productAdapter);
    }

    /**
     * Shows a product's details: veg or vegan icon, Jain tag, preparation time, the name with a
     * spicy icon when flagged, the image, and HTML text built from the non-empty description,
     * allergy, ingredients and recipe sections in that order.
     */
    private void showProductDescriptionPopUp(final ProductModel productModel) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.product_description_view, null);
        ImageView imgMenuImage = layout.findViewById(R.id.imgDescMenuImage);
        ImageView imgClose = layout.findViewById(R.id.imgDescClose);
        ImageView imgVegNonVeg = layout.findViewById(R.id.imgVegNonVeg);
        ImageView imgVegan = layout.findViewById(R.id.imgVeganIcon);
        TextView tvWaitingTime = layout.findViewById(R.id.tvWaitingTime);
        TextView tvProductName = layout.findViewById(R.id.tvMenuTitle);
        TextView tvDetail = layout.findViewById(R.id.tv_detail);
        TextView tv_jain_item = layout.findViewById(R.id.tv_jain_item);

        String foodAllergy = productModel.getFood_Allergy_Content();
        String recipeDetails = productModel.getRecipe();
        String ingredients = productModel.getIngredients();
        String description = productModel.getDescription();

        if(productModel.getIsNonVeg()){
            imgVegNonVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.nonveg_icon));
        }else {
            imgVegNonVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.veg_icon));
        }

        // A vegan product shows only the vegan icon and hides the veg/non-veg icon chosen above.
        if(productModel.getIs_Vegan()){
            imgVegan.setVisibility(View.VISIBLE);
            imgVegNonVeg.setVisibility(View.GONE);
        }else {
            imgVegan.setVisibility(View.GONE);
            imgVegNonVeg.setVisibility(View.VISIBLE);
        }

        if(productModel.getIs_JainItem()){
            tv_jain_item.setVisibility(View.VISIBLE);
        }else {
            tv_jain_item.setVisibility(View.GONE);
        }


        tvDetail.setMovementMethod(new ScrollingMovementMethod());

        String contentString = "";



        // Each non-empty section adds a heading from string resources and its text; the recipe is
        // appended without a paragraph tag.
        if (!description.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.description) + "</h4><p>" + description + "</p><br/>" ;
        }

        if (!foodAllergy.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.foodallergy) + "</h4><p>" + foodAllergy + "</p><br/>" ;
        }

        if (!ingredients.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.ingredients) + "</h4><p>" + ingredients + "</p><br/>";
        }

        if (!recipeDetails.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.recipedetails) + "</h4>" + recipeDetails + "<br/>";
        }

        // The flags form of Html.fromHtml exists from API 24; older versions use the one-argument
        // form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDetail.setText(Html.fromHtml(contentString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDetail.setText(Html.fromHtml(contentString));
        }

        tvWaitingTime.setText(productModel.getPreparationTime() + "");

        if(productModel.getIs_Spicy()){
            // The placeholder "[icon]" is appended and then covered by an ImageSpan of the spicy
            // drawable. For "Curry" the text is "Curry [icon]", idx is 6 and the span covers
            // characters 6 to 12; indexOf takes the first occurrence of the placeholder.
            String strIcon = productModel.getProductName() + " [icon]";
            int idx = strIcon.indexOf("[icon]");

            SpannableString ss = new SpannableString(strIcon);
            Drawable d = context.getResources().getDrawable(R.drawable.spicy_icn);
            // An ImageSpan draws inside its drawable's bounds, so they are set to the intrinsic
            // size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d);

            ss.setSpan(span, idx, idx + "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvProductName.setText(ss);
        }else {
            tvProductName.setText(productModel.getProductName());
        }

        // An empty path shows the banner. Otherwise the first character of the path is dropped
        // before it is appended to the image base URL, so "/img/a.png" becomes "img/a.png". Glide
        // skips both the memory and the disk cache, so the image is loaded each time.
        if(productModel.getProductImagePath().equals("")) {
            imgMenuImage.setImageResource(R.mipmap.home_banner);
        }else {
            String dishImage= productModel.getProductImagePath().substring(1);
            Glide.with(getActivity())
                    .load(prefManager.getPublish_Image_URL()+dishImage)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder_landscape).error(R.mipmap.placeholder_landscape))
                    .into(imgMenuImage);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // Half the display width and 1/1.1 of its height: 960 by 1090 on 1920x1200.
        popupWindow.setWidth(width / 2);
        int minusHeight = (int) (height / 1.1);
        popupWindow.setHeight(minusHeight);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setContentView(layout);
        popupWindow.setElevation(50);

        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);

        // Consume touches on the content so they don't close the popup
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        View popupContentView = popupWindow.getContentView();
        View container = popupContentView.getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }
    }

    /**
     * Lists the outlets passed in with the arguments; choosing one calls onOutletSelected. A touch
     * reaching the layout root dismisses the popup, as does the close icon.
     */
    private void showOutletPopUp() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.outlet_dialog_list_view, null);


        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);
        RecyclerView rv_outlet = layout.findViewById(R.id.rv_outlet);

        rv_outlet.setLayoutManager(new LinearLayoutManager(context));
        outletSelectionAdapter = new OutletSelectionAdapter(getActivity(), arrayListOutlet, this);
        rv_outlet.setAdapter(outletSelectionAdapter);

        // Wider than the other popups: 1/1.1 of the width and 1/1.2 of the height, 1745 by 1000 on
        // 1920x1200.
        popupWindow.setWidth((int) (width/1.1));
        popupWindow.setHeight((int) (height/1.2));

        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setContentView(layout);
        popupWindow.setElevation(50);

        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });

        View popupContentView = popupWindow.getContentView();
        View container = popupContentView.getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }
        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * New-item flow: fetches modifier and specification data for a product from the grid and opens
     * the customisation popup. All four BaseObject ids come from outletModel, parsed as integers.
     */
    private void GetProductSpecificationModifiersList(final ProductModel productModel) {
        L.showProgress(getActivity());
        ProductMenuFragment.GetProductSpecificationModifiersAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(ProductMenuFragment.GetProductSpecificationModifiersAPI.class);

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("IsModifierBased", productModel.getIsModifierBased());
            jsonReq.put("IsSpecificationBased", productModel.getIsSpecificationBased());
            jsonReq.put("PriceListID", productModel.getPriceListID());
            jsonReq.put("ProductID", productModel.getProductID());
            jsonReq.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            jsonReq.put("BaseObject", ConstantClass.getBaseObject(Integer.parseInt(outletModel.getCompanyID()),
                    Integer.parseInt(outletModel.getFrontID()),
                    Integer.parseInt(outletModel.getBranchID()),
                    Integer.parseInt(outletModel.getOutletID()),
                    prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                    null));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.e("Tag", "Product Specification Api Request =" + jsonReq.toString());
        Call<String> call = service.postData(RequestBody.create(MediaType.parse("application/json"), jsonReq.toString()));
        call.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                output = response.body();
                Log.e("Tag", "Product Specification Api Response =" + output);
                L.l("Response GetProductSpecificationModifiersList :" + output);

                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(output);
                    // As in the edit flow, the popup opens for any parsed reply and shows empty
                    // lists when the status is not "1".
                    ShowSpecificationModifiersPopUp(jsonObject, productModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Specification", e.getLocalizedMessage() ,getActivity());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Specification", t.getLocalizedMessage() ,getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Customisation popup for adding a product. It matches the edit popup except that no add-on
     * starts selected, the first option of each specification group is preselected, prices start
     * from the product's list price, and Add creates a new row through AddToCartData after
     * checking the opening declaration.
     */
    private void ShowSpecificationModifiersPopUp(final JSONObject jsonObject, final ProductModel productModel) {
        strCurrencySymbol = productModel.getCurrencySymbol();

        popupWindow = new PopupWindow(getActivity());


        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.modifire_specification_view, null);

        LinearLayout liAddToCart = layout.findViewById(R.id.liAddToCart);
        TableRow tabBottom = layout.findViewById(R.id.tabBottom);

        recycler_view_toppings_mainList = layout.findViewById(R.id.recycler_view_toppings_mainList);
        recycler_view_moddifires_mainList = layout.findViewById(R.id.recycler_view_moddifires_mainList);

        txtOrderQuantity = layout.findViewById(R.id.txtOrderQuantity);

        tvCustmPrice = layout.findViewById(R.id.tvCustmPrice);
        tvCurrencySymbol = layout.findViewById(R.id.tvCurrencySymbol);

        tvCurrencySymbol.setText(strCurrencySymbol);
        tvMenuTitle = layout.findViewById(R.id.tvMenuTitle);
        imgClose = layout.findViewById(R.id.imgClose);

        imgBtnMinusOrderQuantity = layout.findViewById(R.id.imgBtnMinusOrderQuantity);
        imgBtnPlusOrderQuantity = layout.findViewById(R.id.imgBtnPlusOrderQuantity);

        tvMenuTitle.setText("" + productModel.getProductName());

        recycler_view_toppings_mainList.setHasFixedSize(true);
        recycler_view_toppings_mainList.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recycler_view_moddifires_mainList.setHasFixedSize(true);
        recycler_view_moddifires_mainList.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        popupWindow.setFocusable(true);
        popupWindow.setWidth(maxX / 2);
        popupWindow.setHeight((int) (maxY / 1.2));

        Drawable d = new ColorDrawable(Color.TRANSPARENT);

        popupWindow.setBackgroundDrawable(d);
        popupWindow.setContentView(layout);
        popupWindow.setElevation(50);
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        // The list price shows until priceexists recomputes it after parsing.
        tvCustmPrice.setText(String.valueOf(productModel.getPrice()));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Make Dialog non cancellable
                return true;
            }
        });


        // Dim the window behind the popup
        final View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        if (FromView.equals("home") || FromView.equals("notify")) {
            tabBottom.setVisibility(View.VISIBLE);

        } else if (FromView.equals("emenu")) {
            tabBottom.setVisibility(View.GONE);
        }

        imgBtnMinusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter stays at least 1; the total is recomputed from the list price and
                // the current selections.
                if (Integer.parseInt(txtOrderQuantity.getText().toString()) > 1) {
                    int count = Integer.parseInt(txtOrderQuantity.getText().toString());
                    count = count - 1;
                    txtOrderQuantity.setText(String.valueOf(count));
                    priceexists(Float.parseFloat(productModel.getPrice()), jsonArrPriceSpecComb, arrySelectedSpecificIds);
                }
            }
        });

        imgBtnPlusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(txtOrderQuantity.getText().toString()) + 1;
                txtOrderQuantity.setText(String.valueOf(count));
                priceexists(Float.parseFloat(productModel.getPrice()), jsonArrPriceSpecComb, arrySelectedSpecificIds);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        liAddToCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same validation and add-on building as the edit popup; a failing group sets
                // isValidationSucc to false besides adding its message.
                L.l("________________ productSpecificationListModelArrayList" + productSpecificationListModelArrayList.size());

                boolean isValidationSucc = true;
                StringBuilder strMinmaxMsg = new StringBuilder();

                JSONArray jsonArrproductAccessoryLst = new JSONArray();
                for (int j = 0; j < productAccessoryListModelArrayList.size(); j++) {

                    String strMinMsxMsg = "";

                    List<ProductAccessoryDtlListModel> productAccesoorylst = new ArrayList<>();

                    productAccesoorylst = productAccessoryListModelArrayList.get(j).getProductAccessoryCustomiseList();

                    // Cheapest first for "any" groups, so the free allowance goes to the lowest
                    // quantity times price.
                    if (productAccessoryListModelArrayList.get(j).getFreeType().toLowerCase().equals("any")) {
                        Collections.sort(productAccesoorylst, new Comparator<ProductAccessoryDtlListModel>() {
                            @Override
                            public int compare(ProductAccessoryDtlListModel lhs, ProductAccessoryDtlListModel rhs) {
                                float lft = (Float.parseFloat(lhs.getQuantity()) * Float.parseFloat(lhs.getPrice())), rgt = (Float.parseFloat(rhs.getQuantity()) * Float.parseFloat(rhs.getPrice()));
                                return Float.compare(lft, rgt);
                            }
                        });
                    }
                    int iCnt = 0, iCount = 0;
                    for (int t = 0; t < productAccesoorylst.size(); t++) {
                        if (productAccesoorylst.get(t).isSelected()) {
                            iCnt++;

                            try {
                                JSONObject jsonObjSelectedItems = new JSONObject();
                                jsonObjSelectedItems.put("ComponentID", productAccesoorylst.get(t).getComponentID());
                                jsonObjSelectedItems.put("CategoryID", productAccesoorylst.get(t).getCategoryID());
                                jsonObjSelectedItems.put("PriceListID", productAccesoorylst.get(t).getPriceListID());
                                jsonObjSelectedItems.put("Quantity", productAccesoorylst.get(t).getQuantity());
                                jsonObjSelectedItems.put("UnitID", productAccesoorylst.get(t).getUnitID());
                                // A mandatory chargeable item is charged. In "any" and "first"
                                // groups the other selected items are counted against FreeValue:
                                // with FreeValue "1", the first is free and the second charged.
                                // Other free types mark the item free.
                                if (productAccesoorylst.get(t).isMandetoryChargeble()) {
                                    jsonObjSelectedItems.put("IsFree", false);
                                } else {
                                    if (productAccessoryListModelArrayList.get(j).getFreeType().toLowerCase().equals("any") || productAccessoryListModelArrayList.get(j).getFreeType().toLowerCase().equals("first")) {
                                        iCount++;
                                        boolean isFreeValue = true;
                                        if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getFreeValue()) < iCount) {
                                            isFreeValue = false;
                                        }
                                        jsonObjSelectedItems.put("IsFree", isFreeValue);
                                    } else {
                                        jsonObjSelectedItems.put("IsFree", true);
                                    }
                                }
                                jsonObjSelectedItems.put("Rate", productAccesoorylst.get(t).getPrice());

                                jsonArrproductAccessoryLst.put(jsonObjSelectedItems);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.d("TAG", "onClick: selected selectedCount: " + iCnt);

                    // Skipped when both limits are 0; otherwise a minimum-only, maximum-only or
                    // range check as in the edit popup. With minimum 2 and maximum 0, one
                    // selection fails with the minimum message.
                    if (!(Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue()) == 0 && Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue()) == 0)) {
                        if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue()) == 0 && iCnt < Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) {
                            strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) + getResources().getString(R.string.modifier);
                            isValidationSucc = false;
                        } else if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue()) == 0 && iCnt > Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue())) {
                            strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                            isValidationSucc = false;
                        } else if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue()) != 0 && Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue()) != 0) {
                            if (iCnt < Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) + getResources().getString(R.string.modifier);
                                isValidationSucc = false;
                            } else if (iCnt > Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                                isValidationSucc = false;
                            }
                        }
                    }
                    L.l("_______________strMinMsxMsg:" + strMinMsxMsg);

                    if (strMinmaxMsg.length() > 0)
                        strMinmaxMsg.append("\n");
                    strMinmaxMsg.append(strMinMsxMsg);
                }

                // The dialog only informs; isValidationSucc alone decides whether the item is
                // added.
                if (strMinmaxMsg.length() > 0) {
                    L.AlertDialogSingleButton("", "" + strMinmaxMsg.toString(),
                            getActivity());
                }

                String strSearchSpecification = "";
                String strSpecificationId = "";

                for (int m = 0; m < productSpecificationListModelArrayList.size(); m++) {

                    List<ProductSpecificationDtlListModel> specificationList = new ArrayList<>();

                    specificationList = productSpecificationListModelArrayList.get(m).getToppingsSingleItemList();

                    for (int k = 0; k < specificationList.size(); k++) {
                        if (specificationList.get(k).isSelected()) {
                            // Same string format as the edit popup: "SpecID-DtlID" pairs joined by
                            // "|", with no separator after the last group's pair.
                            if (strSpecificationId.equals("") && m < productSpecificationListModelArrayList.size() - 1) {
                                Log.e("Tag", "Code In If =Yes");
                                strSpecificationId = productSpecificationListModelArrayList.get(m).getSpecificationID() + "-" +
                                        specificationList.get(k).getSpecificationDtlID() + "|";
                                strSearchSpecification = productSpecificationListModelArrayList.get(m).getMiscName() + "-" +
                                        specificationList.get(k).getValue() + "|";
                            } else {
                                Log.e("Tag", "Code In Else 1=Yes");
                                if (m < productSpecificationListModelArrayList.size() - 1) {
                                    strSpecificationId = strSpecificationId + productSpecificationListModelArrayList.get(m).getSpecificationID() + "-" +
                                            specificationList.get(k).getSpecificationDtlID() + "|";


                                    strSearchSpecification = strSearchSpecification + productSpecificationListModelArrayList.get(m).getMiscName() + "-" +
                                            specificationList.get(k).getValue() + "|";
                                } else {
                                    Log.e("Tag", "Code In Else 2=Yes");
                                    strSpecificationId = strSpecificationId + productSpecificationListModelArrayList.get(m).getSpecificationID() + "-" +
                                            specificationList.get(k).getSpecificationDtlID();


                                    strSearchSpecification = strSearchSpecification + productSpecificationListModelArrayList.get(m).getMiscName() + "-" +
                                            specificationList.get(k).getValue();
                                    Log.e("Tag", "Specification Id =" + strSpecificationId);
                                    Log.e("Tag", "Specification Search =" + strSearchSpecification);
                                }
                            }

                        }
                    }

                }

                if (isValidationSucc) {

                    // Adding needs a stored opening declaration id; without one only a toast is
                    // shown. E-menu mode never adds.
                    if (!prefManager.getOpening_Declaration_ID().equals("")) {
                        if (!FromView.equals("emenu")) {
                            // The position is the product's index in the current product list, and
                            // the reply updates that item's cart id and quantity. Mode "A" is sent
                            // in the BaseObject for an add.
                            AddToCartData(productModelArrayList.indexOf(productModel), productModel, true, "CUSTOMIZE",
                                    jsonArrproductAccessoryLst, strSpecificationId,
                                    strSearchSpecification, "A");


                        }
                    } else {
                        L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
                    }

                }


            }
        });

        try {
            // Fresh lists for this product; with a status other than "1" they stay empty and no
            // adapter is attached.
            productAccessoryListModelArrayList = new ArrayList<>();

            productSpecificationListModelArrayList = new ArrayList<>();

            if (jsonObject.getString("statuscode").equals("1")) {

                JSONObject jsonObjResponse = jsonObject.getJSONObject("data");

                JSONArray jsonArrProductAccessoryList = new JSONArray();

                if (!jsonObjResponse.isNull("ProductAccessoryList")) {
                    jsonArrProductAccessoryList = jsonObjResponse.getJSONArray("ProductAccessoryList");
                }


                jsonArrPriceSpecComb = new JSONArray();
                arryCombSpecificIds = new ArrayList<>();
                arrySelectedSpecificIds = new ArrayList<>();
                if (!jsonObjResponse.isNull("ProductSpecificationCombinationList")) {
                    jsonArrPriceSpecComb = jsonObjResponse.getJSONArray("ProductSpecificationCombinationList");
                }

                // The list price shows first and is kept in strPrice.
                tvCustmPrice.setText("" + productModel.getPrice());
                strPrice = "" + productModel.getPrice();
                for (int k = 0; k < jsonArrProductAccessoryList.length(); k++) {
                    JSONObject jsonObjAccessoryList = jsonArrProductAccessoryList.getJSONObject(k);

                    ProductAccessoryListModel productAddonsListModel = new ProductAccessoryListModel();

                    productAddonsListModel.setMaximumValue(jsonObjAccessoryList.getString("MaximumValue"));
                    productAddonsListModel.setMinimumValue(jsonObjAccessoryList.getString("MinimumValue"));
                    productAddonsListModel.setFreeValue(jsonObjAccessoryList.getString("FreeValue"));
                    productAddonsListModel.setFreeType(jsonObjAccessoryList.getString("FreeType"));
                    productAddonsListModel.setProductAccessoryType(jsonObjAccessoryList.getString("ProductAccessoryType"));
                    productAddonsListModel.setMiscName(jsonObjAccessoryList.getString("MiscName"));

                    JSONArray jsonArrProductAccessiryDtlList = jsonObjAccessoryList.getJSONArray("ProductAccessoryDtlList");
                    ArrayList<ProductAccessoryDtlListModel> productAccessoriesArrayListDtl = new ArrayList<>();
                    for (int u = 0; u < jsonArrProductAccessiryDtlList.length(); u++) {
                        JSONObject jsonObjAddnsListInner = jsonArrProductAccessiryDtlList.getJSONObject(u);
                        ProductAccessoryDtlListModel productAccessoryDtlListModel = new ProductAccessoryDtlListModel();
                        productAccessoryDtlListModel.setQuantity(jsonObjAddnsListInner.getString("Quantity"));
                        productAccessoryDtlListModel.setUnitID(jsonObjAddnsListInner.getString("UnitID"));
                        // Only "true", in any letter case, parses as true.
                        productAccessoryDtlListModel.setMandetoryChargeble(Boolean.parseBoolean(jsonObjAddnsListInner.getString("IsMandatoryChargeable")));
                        productAccessoryDtlListModel.setPrice(jsonObjAddnsListInner.getString("Price"));
                        productAccessoryDtlListModel.setImagePath(jsonObjAddnsListInner.getString("ImagePath"));
                        productAccessoryDtlListModel.setPriceListID(jsonObjAddnsListInner.getString("PriceListID"));
                        productAccessoryDtlListModel.setCategoryID(jsonObjAddnsListInner.getString("CategoryID"));
                        productAccessoryDtlListModel.setAccessoryName(jsonObjAddnsListInner.getString("AccessoryName"));
                        productAccessoryDtlListModel.setComponentID(jsonObjAddnsListInner.getString("ComponentID"));

                        productAccessoriesArrayListDtl.add(productAccessoryDtlListModel);

                    }
                    productAddonsListModel.setProductAccessoryCustomiseList(productAccessoriesArrayListDtl);
                    productAccessoryListModelArrayList.add(productAddonsListModel);

                }

                // toppings

                recyclerViewDataAdapter = new RecyclerViewDataAdapter(getActivity(), null);
                // A null cart row makes the checkbox adapter recompute from the productModel
                // field, which onAddSelected set to this product.
                recycler_view_toppings_mainList.setAdapter(recyclerViewDataAdapter);


                JSONArray jsonArrProductSpecificationList = new JSONArray();

                if (!jsonObjResponse.isNull("ProductSpecificationList")) {
                    jsonArrProductSpecificationList = jsonObjResponse.getJSONArray("ProductSpecificationList");
                }

                for (int n = 0; n < jsonArrProductSpecificationList.length(); n++) {
                    JSONObject jsonObjSpecificationObj = jsonArrProductSpecificationList.getJSONObject(n);
                    ProductSpecificationListModel productSpecificationListModel = new ProductSpecificationListModel();
                    productSpecificationListModel.setMiscName(jsonObjSpecificationObj.getString("MiscName"));
                    productSpecificationListModel.setMiscID(jsonObjSpecificationObj.getString("MiscID"));
                    productSpecificationListModel.setSpecificationID(jsonObjSpecificationObj.getString("SpecificationID"));
                    productSpecificationListModel.setValue(jsonObjSpecificationObj.getString("Value"));
                    productSpecificationListModel.setSpecificationDtlID(jsonObjSpecificationObj.getString("SpecificationDtlID"));

                    JSONArray jsonArrProductSpecificationDtlDEs = jsonObjSpecificationObj.getJSONArray("ProductSpecificationDtlDEs");
                    ArrayList<ProductSpecificationDtlListModel> productSpecificationsArrayListDtl = new ArrayList<>();

                    for (int o = 0; o < jsonArrProductSpecificationDtlDEs.length(); o++) {
                        JSONObject jsonObjInnerSpecificationObj = jsonArrProductSpecificationDtlDEs.getJSONObject(o);
                        ProductSpecificationDtlListModel productSpecificationDtlListModel = new ProductSpecificationDtlListModel();
                        productSpecificationDtlListModel.setValue(jsonObjInnerSpecificationObj.getString("Value"));
                        productSpecificationDtlListModel.setSpecificationDtlID(jsonObjInnerSpecificationObj.getString("SpecificationDtlID"));
                        productSpecificationDtlListModel.setSpecificationID(jsonObjInnerSpecificationObj.getString("SpecificationID"));

                        // arryCombSpecificIds was replaced with an empty list above, so here each
                        // group's first option is preselected and its detail id collected for the
                        // price lookup.
                        if (arryCombSpecificIds.size() > 0) {
                            for (String obj : arryCombSpecificIds) {
                                if (obj.equals(jsonObjSpecificationObj.getString("SpecificationID") + "-" + jsonObjInnerSpecificationObj.getString("SpecificationDtlID"))) {
                                    // arrySelectedSpecificIds collects the detail IDs of the
                                    // preselected options for the price lookup.
                                    arrySelectedSpecificIds.add(jsonObjInnerSpecificationObj.getString("SpecificationDtlID"));
                                    productSpecificationDtlListModel.setSelected(true);
                                    break;
                                } else {
                                    productSpecificationDtlListModel.setSelected(false);
                                }
                            }
                        } else {
                            if (o == 0) {
                                arrySelectedSpecificIds.add(jsonObjInnerSpecificationObj.getString("SpecificationDtlID"));
                            }
                            productSpecificationDtlListModel.setSelected(o == 0);
                        }

                        productSpecificationsArrayListDtl.add(productSpecificationDtlListModel);
                    }
                    productSpecificationListModel.setToppingsSingleItemList(productSpecificationsArrayListDtl);
                    productSpecificationListModelArrayList.add(productSpecificationListModel);
                }

                // This must run after the loop so that arrySelectedSpecificIds already holds the
                // preselected detail IDs.
                priceexists(Float.parseFloat(productModel.getPrice()), jsonArrPriceSpecComb, arrySelectedSpecificIds);

                // The radio adapter recomputes from the list price on every option change.
                RecyclerViewDataSpeciAdapter recyclerViewDataSpeciAdapter = new RecyclerViewDataSpeciAdapter(getActivity(), Float.parseFloat(productModel.getPrice()));
                recycler_view_moddifires_mainList.setAdapter(recyclerViewDataSpeciAdapter);
                recyclerViewDataSpeciAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLog.getErrorLog(e.getMessage(), "Specification", e.getLocalizedMessage(), getActivity());
        }
    }

    /**
     * Adds a product to the cart through the shared cart endpoint. A customised add takes quantity
     * and unit rate from the popup: the shown total divided by the counter, minus the paid
     * add-ons. A plain add sends the list price and quantity 1. On success the product at position
     * gets its cart id and rounded quantity, the cart is reloaded and a customisation popup is
     * closed; errors show a toast or dialog by message code.
     */
    private void AddToCartData(final int position, ProductModel productData, boolean IsCustom, String UpdateType, JSONArray addOnArray, String strSpecificationID, String strSpecificationSearch, String ScreenCode) {
        L.showProgress(getActivity());
        // Reset so the sum covers only this request's add-ons.
        accessoryRateTotal = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DeliverHereFloorPlanID", floorPlanModel.getFloorPlanID());
            jsonObject.put("DeliveryType", OrderTypeValue);
            if (addOnArray != null) {
                // IsModifier is true only for a non-empty array; an empty array leaves the key out
                // and a null array sends false.
                if (addOnArray.length() > 0) {
                    jsonObject.put("IsModifier", true);
                }

                for (int i = 0; i < addOnArray.length(); i++) {
                    JSONObject joAddons = addOnArray.getJSONObject(i);
                    // Only charged add-ons count; free ones travel with the line but stay out of
                    // the rate.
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

                // Per-unit base rate: with 300.0 shown, a counter of 2 and 20 of paid add-ons, the
                // rate is 300 / 2 - 20 = 130.
                jsonObject.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / Float.parseFloat(txtOrderQuantity.getText().toString())) - accessoryRateTotal));
                jsonObject.put("Quantity", txtOrderQuantity.getText().toString());
            } else {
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
            // The session id links the line to the current cart.
            jsonObject.put("ApplicationRegistrationID", randomID);
            jsonObject.put("UpdateType", UpdateType);
            jsonObject.put("DishTypeID", DishTypeID);
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), ScreenCode));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Add To Cart Product Customized False =" + jsonObject.toString());

        Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
        CartProductPOSTAPI service = retrofit.create(CartProductPOSTAPI.class);
        Call<String> stringCall = service.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        L.l("ResponseZZZ : response=> " + stringCall);

        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                String strResponse = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    String str_status_code = jsonObject.getString("statuscode");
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
                        // %.0f rounds the returned quantity to a whole number, 2.0 to "2", so
                        // Integer.parseInt below accepts it.
                        String quantityString = String.format("%.0f", cartProductDataResponse.getData().getQuantity());
                        // Set the quantity after float to zero

                        productModelArrayList.get(position).setCartID(cartID);
                        productModelArrayList.get(position).setCartQuantity(Integer.parseInt(quantityString));
                        productAdapter.notifyItemChanged(position);
                        Log.e("Tag", "Cart Id =" + productModelArrayList.get(position).getCartID());
                        Log.e("Tag", "Quantity =" + productModelArrayList.get(position).getCartQuantity());
                        // Reloads the cart panel so the rows, tax and total match the server.
                        CallCartAPI();
                        if (IsCustom) {
                            popupWindow.dismiss();
                        }
                    } else {
                        // DB_ERR_NO_TAX_PLAN and DB_ERR_PAYMENT_DONE get their own localised
                        // texts; other messages are shown as sent.
                        if (jsonObject.getString("message").equals("DB_ERR_NO_TAX_PLAN")) {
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
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Add To Cart", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Loads the cart of the current session unless in e-menu mode. The session id is normally
     * randomID; in notify mode a waiter call for this table in tableItemList supplies the customer
     * id, which becomes the session, is sent as both ApplicationRegistrationID and CustomerID, and
     * goes out in a DineInCallNotification request with this user as Attended_By. The reply fills
     * the cart list, the tax and total labels and the empty-cart state.
     */
    private void CallCartAPI() {
        if (!FromView.equals("emenu")) {
            L.showProgress(getActivity());
            JSONObject jsonObjectGetCart = new JSONObject();
            try {
                jsonObjectGetCart.put("SalesTypeValue", ConstantClass.SalesTypeValue);
                if (tableItemList.size() > 0) {
                    for (int i = 0; i < tableItemList.size(); i++) {
                        List<TableSingleItem> tableSingleItemList = tableItemList.get(i).getTableSingleItemList();
                        for (int j = 0; j < tableSingleItemList.size(); j++) {
                            // break ends the scan of the current group only; later groups are
                            // still walked.
                            if (tableSingleItemList.get(j).getTableId().equals(floorPlanModel.getFloorPlanID())) {
                                if (FromView.equals("notify")) {
                                    // randomID is overwritten, so later cart requests use the
                                    // customer's session too.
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
                                    // Runs in its own AsyncTask alongside the cart request, with
                                    // mode "M".
                                    new ClearNotificationCall().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/DineInCallNotification", ConstantClass.POST, jsonObject.toString()
                                    }});
                                } else {
                                    jsonObjectGetCart.put("ApplicationRegistrationID", randomID);
                                    jsonObjectGetCart.put("CustomerID", "");
                                }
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
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    L.dismissProgress();
                    String strResponseGetCartMst = response.body();
                    Log.e("Tag", "Response For Get Cart Master =" + strResponseGetCartMst);
                    L.l("RedsponseGetCartMst:" + strResponseGetCartMst);

                    try {
                        // Reset first, so a failed status or a parse error leaves an empty cart.
                        cartListModelArrayList = new ArrayList<>();
                        JSONObject jsonObjectCartDetails = new JSONObject(strResponseGetCartMst);
                        String str_status_code = jsonObjectCartDetails.getString("statuscode");
                        if (str_status_code.equals("1")) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            try {
                                // Jackson maps the whole reply; a mapping error is logged and the
                                // labels keep their old values.
                                cartMasterResponse = objectMapper.readValue(strResponseGetCartMst, CartMasterResponse.class);
                                // A null result ends the callback here and leaves the cart panel
                                // as it was.
                                if (cartMasterResponse == null) {
                                    return;
                                }

                                cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                                Log.e("Tag", "Response For Get Cart Master in Array List =" + new Gson().toJson(cartListModelArrayList));
                                strCurrencySymbolPass = cartListModelArrayList.get(0).getCurrencySymbol();
                                // Tax rounded to two decimals: 12.345 times 100 is 1234.5, which
                                // rounds to 1235, and divided by 100.0 gives 12.35. A zero tax
                                // hides the label but keeps its space.
                                double roundValue = Math.round(cartMasterResponse.data.getTotalTaxAmount() * 100.0) / 100.0;
                                if (roundValue == 0) {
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
                            // A failed status writes zero into the tax and total labels and hides
                            // the tax/discount button.
                            btnTaxDiscount.setVisibility(View.GONE);
                            txtTax.setText(getResources().getString(R.string.tax) + " :" + 0.0);
                            txtTotal.setText(getResources().getString(R.string.str_total) + " :" + 0.0);
                        }
                        // An empty cart shows the placeholder and hides the list and the
                        // tax/discount button.
                        if (cartListModelArrayList.size() == 0) {
                            lnyCartEmpty.setVisibility(View.VISIBLE);
                            rv_cart.setVisibility(View.GONE);
                            btnTaxDiscount.setVisibility(View.GONE);
                        } else {
                            lnyCartEmpty.setVisibility(View.GONE);
                            rv_cart.setVisibility(View.VISIBLE);
                            btnTaxDiscount.setVisibility(View.VISIBLE);
                        }
                        // A new adapter per load; its rows call back into this fragment with the
                        // positions they were bound at.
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
     * One endpoint for adding, changing quantity, editing and removing rows; UpdateType and the
     * BaseObject mode tell these apart.
     */
    public interface CartProductPOSTAPI {
        @POST("/api/FoodCourtOrderCart/CartProductPOST")
        public Call<String> postData(@Body RequestBody body);
    }

    /**
     * Returns the cart master of a session, with its rows and totals.
     */
    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody requestBody);
    }

    /**
     * Recomputes the popup total from the base price, the combination price of the selected
     * options and the paid accessories. The selected detail ids are joined with commas and
     * compared with each CombinationSpecificationID, so order counts: ["11","20"] matches "11,20"
     * but not "20,11". A match replaces the base price. Example: base 100, no match, a "first"
     * group with FreeValue 1 and selected items of 10 and 15 gives 100 + 15 = 115; with 2 on the
     * counter 230 is shown.
     */
    private void priceexists(float BasePrice, JSONArray priceArry, List<String> list1) {
        String strSepPrice = TextUtils.join(",", list1);
        String strSpecig = strSepPrice;
        // Square brackets in the joined text are removed before comparing.
        if (strSepPrice.contains("[")) {
            strSpecig = strSepPrice.replace("[", "").replace("]", "").trim();
        }
        float combinationPrice = 0;

        for (int k = 0; k < priceArry.length(); k++) {
            try {
                JSONObject joPrice = priceArry.getJSONObject(k);
                String strSpecificationID = joPrice.getString("CombinationSpecificationID");
                // Each matching entry adds its price to combinationPrice; the label written here
                // is replaced by the final total below.
                if (strSpecificationID.equals(strSpecig)) {
                    try {
                        tvCustmPrice.setText(joPrice.getString("Price"));
                        combinationPrice = combinationPrice + (float) joPrice.getDouble("Price");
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
            // Sums into a local total, leaving the field of the same name alone. Groups whose free
            // type is neither "null" nor "N/A", compared case-sensitively, apply free rules: "all"
            // adds nothing, and otherwise a selected mandatory chargeable item is always paid
            // while the other selected items are free until freeCount reaches FreeValue.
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

                    // A FreeValue of "null" means no free items.
                    Float freeValue = Float.parseFloat(productAccessoryListModel.getFreeValue().equals("null") ? "0" : productAccessoryListModel.getFreeValue());
                    if (!productAccessoryListModel.getFreeType().toLowerCase().equals("all")) {
                        if (productAccessoryCustomise.isSelected() && productAccessoryCustomise.isMandetoryChargeble()) {
                            accessoryRateTotal = accessoryRateTotal + Float.parseFloat(productAccessoryCustomise.getPrice());
                        } else if (productAccessoryCustomise.isSelected() && freeCount < freeValue) {
                            freeCount += 1;
                        } else if (productAccessoryCustomise.isSelected() && freeCount >= freeValue) {
                            accessoryRateTotal = accessoryRateTotal + Float.parseFloat(productAccessoryCustomise.getPrice());
                        }
                    }

                }
            } else {
                // Without a free rule every selected accessory is paid.
                for (ProductAccessoryDtlListModel productAccessoryCustomise : productAccessoryListModel.getProductAccessoryCustomiseList()) {
                    if (productAccessoryCustomise.isSelected()) {
                        accessoryRateTotal = accessoryRateTotal + Float.parseFloat(productAccessoryCustomise.getPrice());
                    }
                }
            }
        }


        float c;
        // combinationPrice stays 0 when no combination matched or the matched price was 0, and
        // both cases fall back to BasePrice.
        if (combinationPrice == 0) {
            c = accessoryRateTotal + BasePrice;
        } else {
            c = combinationPrice + accessoryRateTotal;
        }

        float d;

        // The counter text must parse as a number; it multiplies the unit price.
        float number2 = Float.parseFloat(txtOrderQuantity.getText().toString());
        d = (c * number2);

        // The total is shown as float text such as "230.0", while strPrice keeps the unit price.
        tvCustmPrice.setText(String.valueOf(d));
        strPrice = c + "";
    }

    /**
     * Asks before removing a row. Yes removes it outside e-menu: if it is the only row the whole
     * cart is cleared, otherwise the row is deleted as a CUSTOMIZE update with mode "D" and
     * quantity 0. No just closes the dialog.
     */
    private void openDialog(CartMst cartMst, boolean isCusomized, String updateType, Object cartProductDtlsList, Object addOnDtlsList, Object kotDiscount, String cartItemID, int quantity, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.doyouwanttoremoveproduct));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.e("Tag","position In Before Call Delete Api ="+pos);
                        if (!FromView.equals("emenu")) {
                            if (cartListModelArrayList.size() == 1) {
                                CallClearCartApi();
                            } else {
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
     * Posts a removal to the shared cart endpoint, built from either a product or a cart row. The
     * cart-row branch takes rate, price list, menu, unit, category, product and cart ids from the
     * row and the quantity from the argument. On success the product branch updates the grid item
     * at pos and the cart branch the cart list at pos, and the cart is reloaded either way.
     */
    private void callDeleteCartWebApi(ProductModel productModel, CartMst cartMstModel, boolean iscustomized, String updateType, JSONArray jsonArray, String specificationID, String specificationSearch, String mode, int quantity, int pos) {


        Log.e("Tag","position In Request Call Delete Api ="+pos);
        Log.e("Tag","Product Model Is Null ="+new Gson().toJson(productModel));
        Log.e("Tag","cartModel Model Is Null ="+new Gson().toJson(cartMstModel));

        JSONObject json2 = null;

        // The product branch reads every id from productModel, so it needs that argument non-null.
        if (cartMstModel == null) {

            L.showProgress(getActivity());

            json2 = new JSONObject();

            try {
                accessoryRateTotal = 0;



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
                    // Customised rate as in AddToCartData: the shown total over the counter, minus
                    // the paid add-ons.
                    json2.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / Float.parseFloat(txtOrderQuantity.getText().toString()) - accessoryRateTotal)));
                    json2.put("Quantity", txtOrderQuantity.getText().toString());
                } else {
                    Log.e("Tag", "Is Customized =No");
                    json2.put("Rate", productModel.getPrice());
                    // When not customised, the quantity argument is sent as it is.
                    json2.put("Quantity", quantity);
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
                json2.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), mode));

                Log.e("Tag", "Request For Delete Product Quantity =" + json2.toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {


            try {
                accessoryRateTotal = 0;


                json2 = new JSONObject();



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
                    // Not customised: the row's own rate and the quantity argument, 0 for a
                    // removal.
                    json2.put("Rate", cartMstModel.getRate());
                    json2.put("Quantity", quantity);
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
                json2.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), mode));

                Log.e("Tag", "Request For Delete Product Quantity =" + json2.toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        Call<String> response = null;


        response = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CartProductPOSTAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), json2.toString()));
        L.l("ResponseZZZ : response=> " + response);
        response.enqueue(new Callback<String>() {
            String Output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                String jsonResponse = response.body();


                Log.e("Tag", "Response For Delete Product Quantity Api =" + jsonResponse);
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


                        if (cartMstModel == null) {
                            Log.e("Tag", "Code In If =Yes");
                            AddCartProductDataResponse cartProductDataResponse = new Gson().fromJson(jsonResponse, AddCartProductDataResponse.class);
                            int Cartid = cartProductDataResponse.getData().getCartID().intValue();
                            String data = String.valueOf(cartProductDataResponse.getData().getQuantity());
                            String s = String.format("%.0f", cartProductDataResponse.getData().getQuantity());

                            productModelArrayList.get(pos).setCartID(Cartid);
                            productModelArrayList.get(pos).setCartQuantity(Integer.parseInt(s));
                            productAdapter.notifyItemChanged(pos);

                        } else {
                            AddCartProductDataResponse cartProductDataResponse = new Gson().fromJson(jsonResponse, AddCartProductDataResponse.class);
                            int Cartid = cartProductDataResponse.getData().getCartID().intValue();
                            String data = String.valueOf(cartProductDataResponse.getData().getQuantity());
                            String s = String.format("%.0f", cartProductDataResponse.getData().getQuantity());
                            // Row 0 is removed from the list; any other row is kept with quantity
                            // 0 and the cart id from the reply. CallCartAPI then replaces the
                            // adapter with the server's list.
                            if (pos == 0) {
                                cartListModelArrayList.remove(pos);
                            } else {
                                cartListModelArrayList.get(pos).setCartID(Cartid);
                                cartListModelArrayList.get(pos).setQuantity(0);
                                cartAdapter.notifyItemChanged(pos);
                            }
                            cartAdapter.notifyDataSetChanged();


                        }
                        // The server's cart is reloaded after either branch.
                        CallCartAPI();


                    } else {
                        Log.e("Tag", "Code In else In Change Cart Quantity Api=Yes");

                        if (jobj.getString("message").equals("DB_ERR_NO_TAX_PLAN")) {
                            Toast.makeText(getContext(), "" + getResources().getString(R.string.tax_plan_not_found), Toast.LENGTH_LONG).show();
                        } else if (jobj.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                            L.AlertDialogSingleButton("", "" + getResources().getString(R.string.cant_edit_delete_cart), getContext());
                        } else {
                            L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jobj.getString("message"))));
                        }

                    }
                } catch (JSONException e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Remove Cart", e.getLocalizedMessage(),getActivity());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Remove Cart", t.getLocalizedMessage(),getActivity());
                L.l("onFailure" + t);
            }
        });

    }

    /**
     * Sends a new quantity for an existing cart row and fetches the cart again on success.
     */
    private void changeProductQuantity(CartMst cartMstModel, boolean iscustomized, String updateType, JSONArray jsonArray, String specificationID, String specificationSearch, String mode, int quantity, int pos) {
        Log.e("Tag", "Quatity after change =" + quantity);
        Log.e("Tag", "cartModel Model Is Null =" + new Gson().toJson(cartMstModel));

        L.showProgress(getActivity());
        JSONObject json = new JSONObject();
        Log.e("Tag", "Product Model Is Null =" + cartMstModel);
        Log.e("Tag", "Quatity after change =" + quantity);
        try {
            // Reset so it holds only this request's paid add-ons.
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
                // The customised rate divides the shown total by the quantity argument rather than
                // the counter: 230 shown, quantity 2 and 15 of paid add-ons give 230 / 2 - 15 =
                // 100. Plain changes resend the row's stored rate.
                json.put("Rate", "" + ((Float.parseFloat(tvCustmPrice.getText().toString()) / quantity - accessoryRateTotal)));
            } else {
                Log.e("Tag", "Is Customized =No");
                json.put("Rate", cartMstModel.getRate());
            }

            // The quantity argument is sent for both kinds of change; the plus and minus handlers
            // pass the row's quantity plus or minus one.
            json.put("Quantity", quantity);
            json.put("PriceListID", cartMstModel.getPriceListID());
            json.put("RestaurantMenuID", cartMstModel.getRestaurantMenuID());
            json.put("SpecificationID", specificationID);
            json.put("SpecificationSearch", specificationSearch);
            json.put("PriceUnitID", cartMstModel.getPriceUnitID());
            json.put("CategoryID", cartMstModel.getCategoryID());
            json.put("ProductID", cartMstModel.getProductID());
            // The outlet comes from the cart row, so each row keeps its own outlet.
            json.put("OutletID", cartMstModel.getOutletID());
            json.put("CartType", ConstantClass.SalesTypeValue);
            json.put("Order_Placed_UserID", prefManager.getUserID());
            json.put("CustomerID", "");
            json.put("CartID", cartMstModel.getCartID());
            json.put("ApplicationRegistrationID", randomID);
            json.put("UpdateType", updateType);
            json.put("DishTypeID", DishTypeID);
            json.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), mode));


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
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                String jsonResponse = response.body();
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
                        // A success without a data object throws here, so the cart is not reloaded
                        // and the error is logged instead.
                        JSONObject dataobj = jobj.getJSONObject("data");

                        CallCartAPI();
                        // Only the customise path has a popup open to close.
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
                    ErrorLog.getErrorLog(e.getMessage(), "Update Cart", e.getLocalizedMessage(),getActivity());
                    e.printStackTrace();
                }
            }

            // A failure is only logged; the cart panel keeps its previous values.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                ErrorLog.getErrorLog(t.getMessage(), "Update Cart", t.getLocalizedMessage(),getActivity());
                L.dismissProgress();
            }
        });
    }

    /**
     * Shows every dish type in a three-column grid dropped under the view-all label, as wide as
     * the product list and shifted 60 px up. A touch on the popup's root dismisses it; choosing an
     * item calls onPopupDishTypeSelected with its index.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showDishTypePopUp(ArrayList<DishType> dishTypes) {
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.dish_type_menu_list_view, null);
        rv_dish_type = customView.findViewById(R.id.rv_dish_type);
        RecyclerView.LayoutManager mLayoutManager_dishType = new GridLayoutManager(context, 3);
        rv_dish_type.setLayoutManager(mLayoutManager_dishType);
        dishTypeAdapter = new DishTypeAdapter(getActivity(), dishTypes, this);
        rv_dish_type.setAdapter(dishTypeAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(rv_product.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(customView);
        popupWindow.showAsDropDown(textViewViewAll, 0, -60, Gravity.END);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
        // Dim the content behind the popup
        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams pl = (WindowManager.LayoutParams) container.getLayoutParams();
            pl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            pl.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, pl);
            }
        }
    }

    /**
     * Selecting the tab loads its products through the tab listener; choosing the tab that is
     * already selected leaves the products as they are.
     */
    @Override
    public void onPopupDishTypeSelected(int dishTypeSelected) {
        popupWindow.dismiss();
        tabsLayoutDishTypes.selectTab(tabsLayoutDishTypes.getTabAt(dishTypeSelected));
    }

    /**
     * Replaces this fragment with a new menu for the chosen outlet, keeping order type, table,
     * outlet list and source view, and shows the outlet name in the header. The new instance makes
     * its own session id when its view is created.
     */
    @Override
    public void onOutletSelected(OutletModel outletSelected) {
        popupWindow.dismiss();
        homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue, outletSelected, floorPlanModel, arrayListOutlet, FromView), getResources().getString(R.string.outlets));
        HomeActivity.txtHeader.setText(outletSelected.getOutletName());
    }

    /**
     * Opens the edit popup for a cart row by fetching its product's customisation data.
     */
    public void onEditSelected(int position, CartMst cartListModel) {
        GetProductSpecificationModifiersList(cartListModel);
    }

    /**
     * Adds one to the row at position, using the quantity held in the fragment's cart list; e-menu
     * mode does nothing.
     */
    public void onAddSelected(int position, CartMst cartListModel) {
        if (!FromView.equals("emenu")) {
            changeProductQuantity(cartListModel, false, "QUANTITY", null, null, null, "M", cartListModelArrayList.get(position).getQuantity() + 1, position);
        }
    }

    /**
     * Above 1 the quantity drops by one; at 1 the removal dialog decides, and there the only
     * remaining row clears the whole cart.
     */
    public void onRemoveSelected(int position, CartMst cartListModel) {
        int quantity = cartListModelArrayList.get(position).getQuantity();
        if (quantity > 1) {
            if (!FromView.equals("emenu")) {
                changeProductQuantity(cartListModel, false, "QUANTITY", null, null, null, "M", quantity - 1, position);
            }
        } else {
            openDialog(cartListModel, false, "CUSTOMIZE", null, null, null, "D", 0, position);
        }
    }

    /**
     * Deletes a row after the same confirmation, whatever its quantity.
     */
    public void onDeleteSelected(int position, CartMst cartListModel) {
        openDialog(cartListModel, false, "CUSTOMIZE", null, null, null, "D", 0, position);
    }

    /**
     * Grid add button. The product is stored in the productModel field for the checkbox adapter.
     * Modifier- or specification-based products open the customisation popup; plain products raise
     * the first cart row with the same product id by one, or create a new row with quantity 1.
     * Both paths need an opening declaration id, and e-menu mode does not add plain products.
     */
    @Override
    public void onAddSelected(int position, ProductModel productModel) {
        CartMst existCart = null;
        this.productModel = productModel;
        if (productModel.getIsModifierBased() || productModel.getIsSpecificationBased()) {
            if (!prefManager.getOpening_Declaration_ID().equals("")) {
                GetProductSpecificationModifiersList(productModel);
            } else {
                L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
            }
        } else {
            for (CartMst cartModel : cartListModelArrayList) {
                if (cartModel.getProductID().equals(productModel.getProductID())) {
                    existCart = cartModel;
                    break;
                }
            }
            if (!prefManager.getOpening_Declaration_ID().equals("")) {
                if (!FromView.equals("emenu")) {
                    if (existCart != null) {
                        changeProductQuantity(existCart, false, "QUANTITY", null, null, null, "M", existCart.getQuantity() + 1, position);
                    } else {
                        AddToCartData(position, productModel, false, "QUANTITY", null, "", "", "A");
                    }
                }
            } else {
                L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
            }
        }
    }

    /**
     * Info button of a grid item; shows the description popup.
     */
    @Override
    public void onInfoSelected(ProductModel productModel) {
        showProductDescriptionPopUp(productModel);
    }

    /**
     * Cart list adapter. Rows show outlet, product, veg or vegan icon, customisation text, total
     * and quantity, and their buttons call the fragment's cart handlers with the bound position.
     * Remarks are added or cleared through Add_DineInComment, which reloads the cart afterwards.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

        /**
         * Holds the list passed to the constructor, separate from the fragment's field of the same
         * name.
         */
        ArrayList<CartMst> cartListModelArrayList;
        Context context;
        PrefManager prefManager;

        public CartAdapter(Context context, ArrayList<CartMst> cartListModelArrayList) {
            this.context = context;
            this.cartListModelArrayList = cartListModelArrayList;
            prefManager = new PrefManager(context);
        }

        public class  ViewHolder extends RecyclerView.ViewHolder {
            private TextView textViewOutlet, textViewProduct, textViewCost,
                     textViewCustomisations, textViewQuantity;
            private ImageView imageViewVeg,imgVegan, imageViewEdit, imageViewDelete, imageViewRemove, imageViewAdd;
            private ImageButton remarkAdd, remarkClear;
            private EditText remarkText;
            private TextView recycler_view_addi_remarks;

            public ViewHolder(View view) {
                super(view);

                textViewOutlet = view.findViewById(R.id.tvOutletName);
                imageViewVeg = view.findViewById(R.id.imgCartVegNon);
                imgVegan = view.findViewById(R.id.imgVegan);
                textViewProduct = view.findViewById(R.id.tvMenuTitle);

                textViewCost = view.findViewById(R.id.tvMenuPrice);
                textViewCustomisations = view.findViewById(R.id.tvCustomizedExtras);
                imageViewEdit = view.findViewById(R.id.imgEdit);
                imageViewDelete = view.findViewById(R.id.imgDelete);
                imageViewRemove = view.findViewById(R.id.imgBtnMinusOrderQuantity);
                imageViewAdd = view.findViewById(R.id.imgBtnPlusOrderQuantity);
                textViewQuantity = view.findViewById(R.id.tvCartOrderQuantity);

                remarkText = view.findViewById(R.id.item_edtAddRemark);
                remarkAdd = view.findViewById(R.id.item_imgBtnAddRemark);
                recycler_view_addi_remarks = view.findViewById(R.id.recycler_view_addi_remarks);
                remarkClear = view.findViewById(R.id.item_imgBtnCrossRemark);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final CartMst cartMst = cartListModelArrayList.get(position);

            holder.textViewOutlet.setText(cartMst.getOutletName());

            List addOnMstList = cartMst.getAddOnDtlsList();
            ArrayList addOnDtlsList = (ArrayList) addOnMstList;
            Log.e("Tag", "Add On Detail List Size  =" + new Gson().toJson(addOnDtlsList));
            Log.e("Tag", "Add On Detail List Value  =" + new Gson().toJson(addOnDtlsList));

            // Rows with modifiers, specifications or both show the edit icon and their text; with
            // both, the modifier and specification texts are joined by an HTML line break.
            if (cartMst.isModifier() && cartMst.isSpecificationBased()) {
                holder.imageViewEdit.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setText(Html.fromHtml(cartMst.getModifiers() + "<br/>" + cartMst.getSpecificationSearch()));
            } else if (cartMst.isModifier()) {
                holder.imageViewEdit.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setText(cartMst.getModifiers());
            } else if (cartMst.isSpecificationBased()) {
                holder.imageViewEdit.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setText(cartMst.getSpecificationSearch());
            } else {
                holder.textViewCustomisations.setVisibility(View.GONE);
                holder.imageViewEdit.setVisibility(View.GONE);
            }

            if (cartMst.isNonVeg()) {
                holder.imageViewVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.nonveg_icon));
            } else {
                holder.imageViewVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.veg_icon));
            }
            // Vegan replaces the veg/non-veg icon.
            if (cartMst.isVegan()){
                holder.imageViewVeg.setVisibility(View.GONE);
                holder.imgVegan.setVisibility(View.VISIBLE);
            }else {
                holder.imageViewVeg.setVisibility(View.VISIBLE);
                holder.imgVegan.setVisibility(View.GONE);
            }

            holder.textViewProduct.setText(cartMst.getProductName());
            holder.textViewCost.setText(cartMst.getCurrencySymbol() + " " + cartMst.getFinalRowTotal());
            holder.textViewQuantity.setText(String.valueOf(cartMst.getQuantity()));

            String instruction = cartMst.getCustomerInstructionProductwise();
            // A non-empty instruction shows its text and the clear button; otherwise both are
            // hidden.
            if (!TextUtils.isEmpty(instruction)) {
                holder.recycler_view_addi_remarks.setVisibility(View.VISIBLE);
                holder.remarkClear.setVisibility(View.VISIBLE);
                holder.recycler_view_addi_remarks.setText(instruction);

            } else {
                holder.recycler_view_addi_remarks.setVisibility(View.GONE);
                holder.remarkClear.setVisibility(View.GONE);
                holder.recycler_view_addi_remarks.setText("");
            }

            // The bound position and row are captured, so each handler acts on that row until the
            // adapter is rebuilt by the next cart load.
            holder.imageViewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditSelected(position, cartMst);
                }
            });
            holder.imageViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddSelected(position, cartMst);
                }
            });
            holder.imageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveSelected(position, cartMst);
                }
            });
            holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteSelected(position, cartMst);
                }
            });

            // Clears the product-wise instruction of this cart row
            holder.remarkClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends an empty CustomerInstructionProductwise for this CartID with type
                    // PRODUCTWISE and mode "M", which replaces the stored instruction with empty
                    // text.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("CartID", cartMst.getCartID());
                        jsonObject.put("InstructionType", "PRODUCTWISE");
                        jsonObject.put("ApplicationRegistrationID", randomID);
                        jsonObject.put("CustomerInstructionProductwise", "");

                        jsonObject.put("BaseObject", ConstantClass.getBaseObject(
                                prefManager.getCreatedByCompanyID(),
                                prefManager.getCreatedByFrontID(),
                                prefManager.getCreatedByBranchID(),
                                prefManager.getCreatedByOutletID(),
                                prefManager.getCreatedByPOSID(),
                                ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                                "M"));

                        Log.e("Order Summary", "save product : " + jsonObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new  Add_DineInComment().execute(new String[][]{new String[]{prefManager.getDomainUrl() + "/api/FoodCourtOrderCart/CartInstructionPost", ConstantClass.POST, jsonObject.toString()}});

                }
            });

            holder.remarkAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank remark only shows a toast. Others are sent with a leading "#", so
                    // "no onion" goes out as "#no onion"; the row shows the server's text after
                    // the reload.
                    String remark = holder.remarkText.getText().toString();
                    if (!remark.equals("")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("CartID", cartMst.getCartID());
                            jsonObject.put("InstructionType", "PRODUCTWISE");
                            jsonObject.put("ApplicationRegistrationID", randomID);
                            jsonObject.put("CustomerInstructionProductwise", "#" + remark);

                            jsonObject.put("BaseObject", ConstantClass.getBaseObject(
                                    prefManager.getCreatedByCompanyID(),
                                    prefManager.getCreatedByFrontID(),
                                    prefManager.getCreatedByBranchID(),
                                    prefManager.getCreatedByOutletID(),
                                    prefManager.getCreatedByPOSID(),
                                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                                    "M"));

                            Log.e("Order Summary", "save product : " + jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new  Add_DineInComment().execute(new String[][]{new String[]{prefManager.getDomainUrl() + "/api/FoodCourtOrderCart/CartInstructionPost", ConstantClass.POST, jsonObject.toString()}});

                    } else {
                        AlertDialogClass.showToast(context, context.getResources().getString(R.string.add_remark));
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return cartListModelArrayList.size();
        }

        /**
         * Posts a remark request through JSONParser; the parameter is one triple of URL, HTTP
         * method and JSON body. The result closes the blocking progress dialog and reloads the
         * cart whatever the status; a status other than "1" also shows the server message.
         */
        private class Add_DineInComment extends AsyncTask<String[], String, String> {

            JSONParser jsonParser = new JSONParser();
            private ProgressDialog pDialog;
            String json;

            @Override
            protected void onPreExecute() {
                pDialog = new ProgressDialog(context);
                pDialog.setMessage(getResources().getString(R.string.loading));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected String doInBackground(String[]... args) {

                // An exception is logged and the connection dialog requested, and the method
                // returns whatever json holds, null when the request failed.
                try {
                    Log.d("request", "starting");
                    JSONObject jObject = new JSONObject(args[0][2]);
                    json = jsonParser.makeHttpRequest(args[0][0], args[0][1], jObject);

                    if (json != null) {
                        Log.d("JSON result", json);
                        return json;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Add Remark", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                }

                return json;
            }

            @Override
            protected void onPostExecute(String json) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    pDialog = null;
                }

                try {
                    JSONObject jsonObject;
                    // A null result makes json.equals throw; the outer catch logs it and shows the
                    // server-error dialog.
                    if (!json.equals("null")) {
                        Log.e("json : ", "" + "jsaon : " + json);
                        try {

                            jsonObject = new JSONObject(json);
                            Log.e("json4 : ", "" + "jsaon arry : " + jsonObject);

                            if (jsonObject.getString("statuscode").equals("1")) {
                                CallCartAPI();
                            } else {
                                AlertDialogClass.AlertDialogSingleButton("", ConstantClass.getStringResourceByName(context, jsonObject.getString("message")), context);
                                CallCartAPI();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            ErrorLog.getErrorLog(e1.getMessage(), "Add Remark", e1.getLocalizedMessage(), getActivity());
                            AlertDialogClass.AlertDialogSingleButton("", context.getResources().getString(R.string.server_response_error_msg), context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Add Remark", e.getLocalizedMessage(), getActivity());
                    AlertDialogClass.AlertDialogSingleButton("", context.getResources().getString(R.string.server_response_error_msg), context);
                }
            }

        }
    }

    /**
     * Sends the notification update built in CallCartAPI. When the reply's
     * commonEntitiesDTO.Status is not 1 its Msg is shown as a toast; a null or "null" result is
     * ignored.
     */
    private class ClearNotificationCall extends AsyncTask<String[], String, String> {
        private ProgressDialog progressDialog;

        JSONParser jsonParser = new JSONParser();
        private String json;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            try {

                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                if (json != null) {
                    Log.d("response delete note: ", json);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Clear Notification", e.getLocalizedMessage(), getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                                getResources().getString(R.string.internet_error_message), getActivity());
                    }
                });
            }

            return json;

        }

        protected void onPostExecute(String result) {
            // dismiss the dialog once done
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            try {
                if (result != null && !result.equals("null")) {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("commonEntitiesDTO");
                    if (jsonObject.getInt("Status") != 1)
                        AlertDialogClass.showToast(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jsonObject.getString("Msg")));
                }
            } catch (JSONException je) {
                je.printStackTrace();
                ErrorLog.getErrorLog(je.getMessage(), "Clear Notification", je.getLocalizedMessage(), getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.server_response_error_msg), getActivity());

                    }
                });
            }
        }

    }

    /**
     * Adapter for the accessory groups of the open popup, one row per group in
     * productAccessoryListModelArrayList. Each row shows the group name with its limits and free
     * rule and a two-column grid of checkboxes backed by SectionListDataAdapter. The cart row,
     * null for a new item, is passed down to choose the base price for recomputation.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

        private Context mContext;
        private CartMst cartMst;

        public RecyclerViewDataAdapter(Context context, CartMst cartMst) {
            this.mContext = context;
            this.cartMst = cartMst;
        }


        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topings_horizantal_list_item, null);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

            String miscName = productAccessoryListModelArrayList.get(i).getMiscName();
            String minimumValue = "";
            String maximumValue = "";
            String limitString = "";
            // Limits are compared as text, so only "0" and "0.0" count as zero. Both zero leave
            // just "["; a zero minimum shows only the maximum, a zero maximum only the minimum,
            // and otherwise both appear separated by " , ".
            if((productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0") && productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0"))
                    ||(productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0.0") && productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0.0"))){
                limitString = "[";
            }else if(productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0") || productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0.0")){
                maximumValue = getResources().getString(R.string.str_max) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMaximumValue(), ".");
                limitString = "[" + maximumValue;
            }else {
                if(productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0") || productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0.0")){
                    minimumValue = getResources().getString(R.string.str_min) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMinimumValue(), ".");
                    limitString = "[" + minimumValue;
                }else {
                    minimumValue = getResources().getString(R.string.str_min) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMinimumValue(), ".");
                    maximumValue = getResources().getString(R.string.str_max) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMaximumValue(), ".");
                    limitString = "[" + minimumValue + " , " + maximumValue;
                }
            }
            String freeString = "";
            // The free rule follows the limits: "all" closes with "]", "any" and "first" add their
            // label and free count, and any other type only closes the bracket.
            if (productAccessoryListModelArrayList.get(i).getFreeType().toLowerCase().equals("all")) {
                if (limitString.equals("[")) {
                    freeString = "[" + getResources().getString(R.string.str_all_free) + "]";
                } else {
                    freeString = limitString + " , " + getResources().getString(R.string.str_all_free) + "]";
                }

            } else if (productAccessoryListModelArrayList.get(i).getFreeType().toLowerCase().equals("any")) {

                if (limitString.equals("[")) {
                    freeString = "[" + getResources().getString(R.string.str_any) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                } else {
                    freeString = limitString + " , " + getResources().getString(R.string.str_any) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                }

            } else if (productAccessoryListModelArrayList.get(i).getFreeType().toLowerCase().equals("first")) {
                if (limitString.equals("[")) {
                    freeString = "[" + getResources().getString(R.string.str_first) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                } else {
                    freeString = limitString + " , " + getResources().getString(R.string.str_first) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                }

            } else {
                freeString = limitString + "]";
            }
            ArrayList<ProductAccessoryDtlListModel> singleItem = productAccessoryListModelArrayList.get(i).getProductAccessoryCustomiseList();
            // No limits and no free rule give "[]", which is left off so only the group name
            // shows.
            if (!freeString.equals("[]")) {
                miscName = miscName + " " + freeString;
            }
            itemRowHolder.txtToppingType.setText("" + miscName);

            // The header is given the full display width in pixels.
            itemRowHolder.txtToppingType.setWidth(maxX);

            // A new item adapter per bind on the group's own item list, so checkbox changes write
            // straight into the shared group model.
            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleItem, cartMst);

            itemRowHolder.recyclerViewTopping.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            itemRowHolder.recyclerViewTopping.setLayoutManager(gridLayoutManager);
            itemRowHolder.recyclerViewTopping.setAdapter(itemListDataAdapter);

        }

        @Override
        public int getItemCount() {
            return (productAccessoryListModelArrayList != null ? productAccessoryListModelArrayList.size() : 0);
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {

            TextView txtToppingType,txtToppingFreeType;
            RecyclerView recyclerViewTopping;

            public ItemRowHolder(View view) {
                super(view);
                txtToppingFreeType = view.findViewById(R.id.txtViewToppingFreeType);
                txtToppingType = view.findViewById(R.id.txtViewToppingType);
                recyclerViewTopping = view.findViewById(R.id.recycler_view_topping_item);

            }
        }
    }

    /**
     * Checkbox list of one accessory group. A check change stores the selection on the item, warns
     * when a mandatory chargeable item is chosen, recomputes the popup price and rebinds the list.
     */
    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

        private List<ProductAccessoryDtlListModel> itemsList;
        private Context mContext;
        private CartMst cartMst;
        private boolean isRefresh = false;

        public SectionListDataAdapter(Context context, List<ProductAccessoryDtlListModel> itemsList, CartMst cartMst) {
            this.itemsList = itemsList;
            this.mContext = context;
            this.cartMst = cartMst;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topping_single_item, null);
            return new SingleItemRowHolder(v);

        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
            // Suppresses the check listener while the checkbox state is being restored
            isRefresh = true;
            final ProductAccessoryDtlListModel singleItem = itemsList.get(i);

            // A price of 0 is labelled free; otherwise the label shows quantity times price, so
            // quantity "2" and price "5" show 10.0 after the currency symbol.
            if (Float.parseFloat(singleItem.getPrice()) == 0 || Float.parseFloat(singleItem.getPrice()) == 0.0) {

                holder.chbCustomise.setText(singleItem.getAccessoryName() + " - " + getResources().getString(R.string.free));
            } else {
                float originalPrice = Float.parseFloat(singleItem.getQuantity()) * Float.parseFloat(singleItem.getPrice());
                holder.chbCustomise.setText(singleItem.getAccessoryName() + " - " + strCurrencySymbol + originalPrice);
            }

            // A recycled checkbox still carries the listener of its previous bind at this point,
            // so isRefresh makes that listener ignore this setChecked before the new listener is
            // attached.
            holder.chbCustomise.setChecked(singleItem.isSelected());
            isRefresh = false;
            holder.chbCustomise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isRefresh) {
                        itemsList.get(i).setSelected(isChecked);

                        // The warning matches items by accessory name across all groups that have
                        // a free rule.
                        for (ProductAccessoryListModel productAccessoryListModel : productAccessoryListModelArrayList) {

                            if ((!productAccessoryListModel.getFreeType().equals("null") && !productAccessoryListModel.getFreeType().equals("N/A"))) {
                                for (ProductAccessoryDtlListModel productAccessoryDtlListModel : productAccessoryListModel.getProductAccessoryCustomiseList()) {

                                    if (productAccessoryDtlListModel.getAccessoryName().equals(itemsList.get(i).getAccessoryName())) {
                                        if (itemsList.get(i).isSelected() && itemsList.get(i).isMandetoryChargeble())
                                            L.showToast(context, "" + getResources().getString(R.string.product_is_not_free));
                                    }
                                }
                            }
                        }
                        // A cart row recomputes from its base price; a new item uses the list
                        // price of the productModel field.
                        if (cartMst != null) {
                            priceexists(Float.parseFloat(String.valueOf(cartMst.getBasePrice())), jsonArrPriceSpecComb, arrySelectedSpecificIds);
                        } else {
                            priceexists(Float.parseFloat(productModel.getPrice()), jsonArrPriceSpecComb, arrySelectedSpecificIds);
                        }
                        // Rebinds every row so the labels and checks reflect the model.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return (itemsList != null ? itemsList.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected CheckBox chbCustomise;

            public SingleItemRowHolder(View view) {
                super(view);

                this.chbCustomise = view.findViewById(R.id.chbCustomise);

            }
        }

    }

    /*----------------------------------- Specification selection list --------------------------*/
    public class RecyclerViewDataSpeciAdapter extends RecyclerView.Adapter<RecyclerViewDataSpeciAdapter.ItemRowHolder> {
        /**
         * Base price for recomputation: the cart row's base price when editing, the list price
         * when adding.
         */
        private float price;
        private Context mContext;

        public RecyclerViewDataSpeciAdapter(Context mContext, float price) {
            this.price = price;
            this.mContext = mContext;
        }

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.modifires_horizantal_list_item, null);
            return new ItemRowHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder holder, int position) {
            String miscName = productSpecificationListModelArrayList.get(position).getMiscName();
            final List singleSectionItems = productSpecificationListModelArrayList.get(position).getToppingsSingleItemList();
            holder.textViewToppingType.setText(miscName);
            holder.textViewToppingType.setWidth(maxX);
            // A rebound row drops the previous bind's listener and buttons before the new ones
            // are added and checked.
            holder.rgp.setOnCheckedChangeListener(null);
            holder.rgp.clearCheck();
            holder.rgp.removeAllViews();
            // One radio button per option, styled with selector drawables and sized from dimension
            // resources.
            for (int i = 0; i < singleSectionItems.size(); i++) {
                ProductSpecificationDtlListModel dtlModel = (ProductSpecificationDtlListModel) singleSectionItems.get(i);
                RadioButton radioButton = new RadioButton(mContext);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.margin_10), 0);
                holder.rgp.addView(radioButton, params);
                radioButton.setPadding((int) getResources().getDimension(R.dimen.padding_10),
                        (int) getResources().getDimension(R.dimen.padding_5),
                        (int) getResources().getDimension(R.dimen.padding_10),
                        (int) getResources().getDimension(R.dimen.padding_5));
                radioButton.setBackgroundResource(R.drawable.rbtn_bg_selector);
                radioButton.setTextColor(getResources().getColorStateList(R.color.rbtn_text_selector));
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.getLayoutParams().height = (int) getResources().getDimension(R.dimen.height_35);
                // the button id is its index in the item list, read back in the check listener
                radioButton.setId(i);
                radioButton.setText(Html.fromHtml("<b>" + dtlModel.getValue() + "</b>"));
                radioButton.setTag(dtlModel.getSpecificationDtlID());
                // Checked while the group has no listener, so restoring the selection does not
                // recompute the price.
                radioButton.setChecked(dtlModel.isSelected());
            }
            holder.rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // New lists replace the shared ones, so the tokens taken from the edited cart
                    // row are dropped here.
                    arryCombSpecificIds = new ArrayList<>();
                    arrySelectedSpecificIds = new ArrayList<>();
                    for (int i = 0; i < singleSectionItems.size(); i++) {
                        ((ProductSpecificationDtlListModel) singleSectionItems.get(i)).setSelected(false);
                    }
                    ((ProductSpecificationDtlListModel) singleSectionItems.get(checkedId)).setSelected(true);
                    // collect the selected details of every specification group
                    for (int i = 0; i < productSpecificationListModelArrayList.size(); i++) {
                        ProductSpecificationListModel specModel = productSpecificationListModelArrayList.get(i);
                        for (int j = 0; j < specModel.getToppingsSingleItemList().size(); j++) {
                            ProductSpecificationDtlListModel dtlModel = specModel.getToppingsSingleItemList().get(j);
                            if (dtlModel.isSelected()) {
                                arryCombSpecificIds.add(specModel.getSpecificationID() + "-" + dtlModel.getSpecificationDtlID());
                                arrySelectedSpecificIds.add(dtlModel.getSpecificationDtlID());
                            }
                        }
                    }
                    // The detail ids are in group order: 11 from the first group and 20 from the
                    // second are joined to "11,20" in priceexists.
                    priceexists(price, jsonArrPriceSpecComb, arrySelectedSpecificIds);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productSpecificationListModelArrayList != null ? productSpecificationListModelArrayList.size() : 0;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView textViewToppingType;
            RadioGroup rgp;

            public ItemRowHolder(View view) {
                super(view);
                textViewToppingType = view.findViewById(R.id.txtViewToppingType);
                rgp = view.findViewById(R.id.radioGroup_modifires_item);
            }
        }
    }

    /*----------------------------------- Previous Cart API Call --------------------------*/
    private class GetCallGetCartPreviousDataApi extends AsyncTask<String[], String, String> {
        /**
         * Reply text, also returned by doInBackground.
         */
        private String json;
        private ProgressDialog progressDialog;
        private JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... strings) {
            try {
                String result = jsonParser.makeHttpRequest(strings[0][0], strings[0][1], new JSONObject(strings[0][2]));
                json = result;
                if (result != null) {
                    Log.d("JSON result", result);
                    return json;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Previous Cart API", e.getLocalizedMessage(), getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                    }
                });
            }
            return json;
        }

        /**
         * Reads the first entry of the table's stored cart. A non-empty
         * Application_Registration_ID becomes the session id. If payment has started and the
         * waiting time has not been crossed, a dialog asks before loading the cart and Cancel goes
         * back; if payment has not started and the last order came from a customer, a dialog
         * offers to continue. In the remaining cases of those two branches the cart loads at once.
         * A null result throws and ends in the outer catch's error dialog.
         */
        @Override
        protected void onPostExecute(String args) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                if (!args.equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(args);
                        String waitingTimeCrossed = "0";
                        String isPaymentInitiated;
                        String tableName;
                        String paymentInitiatedBy;
                        String posName;
                        String lastOrderPlacedBy;
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // An empty stored id keeps the UUID made in onCreateView.
                            String registrationId = !jsonObject.getString("Application_Registration_ID").equals("")
                                    ? jsonObject.getString("Application_Registration_ID")
                                    : randomID;
                            isPaymentInitiated = jsonObject.getString("Is_Payment_Initiated");
                            tableName = jsonObject.getString("Table_Name");
                            paymentInitiatedBy = jsonObject.getString("Payment_Initiated_By");
                            waitingTimeCrossed = jsonObject.getString("Is_WaitingTime_Crossed");
                            posName = jsonObject.getString("POS_Name");
                            lastOrderPlacedBy = jsonObject.getString("Last_Order_Placed_By");
                            randomID = registrationId;
                        } else {
                            // No stored cart counts as unpaid with no last order, so the cart
                            // loads directly.
                            isPaymentInitiated = "null";
                            lastOrderPlacedBy = "";
                            tableName = "";
                            paymentInitiatedBy = "";
                            posName = "";
                        }
                        if (isPaymentInitiated.equals("true")) {
                            // The waiting-time flag is parsed as an integer; 0 or less counts as
                            // not crossed.
                            if (Integer.parseInt(waitingTimeCrossed) <= 0) {
                                // payment is in progress: ask before opening the cart
                                String message = paymentInitiatedBy.equals("WAITER")
                                        ? getResources().getString(R.string.payment_initiated) + tableName
                                        + getResources().getString(R.string.str_from) + posName
                                        + getResources().getString(R.string.do_not_edit_delet)
                                        : "" + getResources().getString(R.string.payment_initiated_scan);
                                new AlertDialog.Builder(getActivity()).setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                CallCartAPI();
                                            }
                                        }).setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Cancel leaves this screen through the activity's
                                                // back handling.
                                                homeActivity.onBackPressed();
                                            }
                                        }).show();
                            } else {
                                CallCartAPI();
                            }
                        } else if (isPaymentInitiated.equals("null") || isPaymentInitiated.equals("false")) {
                            if (lastOrderPlacedBy.equals("CUSTOMER")) {
                                String message = "" + getResources().getString(R.string.order_initiated_scan);
                                new AlertDialog.Builder(getActivity()).setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton(getActivity().getResources().getString(R.string.str_continue), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                CallCartAPI();
                                            }
                                        }).setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel here only closes the dialog; the cart is
                                                // not loaded.
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                CallCartAPI();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLog.getErrorLog(e.getMessage(), "Previous Cart API", e.getLocalizedMessage(), getActivity());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialogClass.AlertDialogSingleButton("", getString(R.string.server_response_error_msg), getActivity());
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorLog.getErrorLog(ex.getMessage(), "Previous Cart API", ex.getLocalizedMessage(), getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.server_response_error_msg), getActivity());
                    }
                });
            }
        }
    }

    /**
     * Loads waiter calls for this outlet and POS into tableItemList, grouped by area with one
     * TableSingleItem per table call. An empty array leaves the previous list in place; a parse
     * error keeps the groups read before it.
     */
    private class GetCallNotificationApi extends AsyncTask<String[], String, String> {
        private ProgressDialog progressDialog;
        private JSONParser jsonParser = new JSONParser();
        private String json;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... strings) {
            try {
                json = jsonParser.makeHttpRequest(strings[0][0], strings[0][1], new JSONObject(strings[0][2]));
                if (json != null) {
                    Log.d("JSON result", json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Notification API", e.getLocalizedMessage(), getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(final String args) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!args.equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(args);
                        if (jsonArray.length() > 0) {
                            // Replaced only when there is at least one group.
                            tableItemList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TableItem tableItem = new TableItem();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String tableHeaderTitle = jsonObject.getString("BaseArea");
                                tableItem.setTableHeaderTitle(tableHeaderTitle);

                                JSONArray jsonArrayTable = jsonObject.getJSONArray("TableInfo");
                                List<TableSingleItem> tableSingleItemList = new ArrayList<>();
                                // A group without tables gets no item list set.
                                if (jsonArrayTable.length() > 0) {
                                    for (int j = 0; j < jsonArrayTable.length(); j++) {
                                        TableSingleItem tableSingleItem = new TableSingleItem();
                                        JSONObject jsonObjectTable = jsonArrayTable.getJSONObject(j);
                                        tableSingleItem.setTableId(jsonObjectTable.getString("Table_ID"));
                                        tableSingleItem.setTableName(jsonObjectTable.getString("Component_Name"));
                                        tableSingleItem.setCustomerId(jsonObjectTable.getString("Customer_ID"));
                                        tableSingleItem.setCustomerName(jsonObjectTable.getString("Customer_Name"));
                                        // The notification id arrives as a number and is stored as
                                        // text.
                                        tableSingleItem.setNotificationId(String.valueOf(jsonObjectTable.getInt("Notification_ID")));
                                        tableSingleItem.setNotificationValue(jsonObjectTable.getString("Notification_Value"));
                                        tableSingleItemList.add(tableSingleItem);
                                    }
                                    tableItem.setTableSingleItemList(tableSingleItemList);
                                }
                                tableItemList.add(tableItem);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLog.getErrorLog(e.getMessage(), "Notification API", e.getLocalizedMessage(), getActivity());
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialogClass.AlertDialogSingleButton("", getString(R.string.server_response_error_msg), getActivity());
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorLog.getErrorLog(ex.getMessage(), "Notification API", ex.getLocalizedMessage(), getActivity());
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.server_response_error_msg), getActivity());
                    }
                });
            }
        }
    }
}
