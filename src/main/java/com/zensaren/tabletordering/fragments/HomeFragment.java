/*
 * Drives the home screen's table-picking flow. A status request turns the outlet's enabled order
 * types into tabs. Selecting a tab loads floor plans with mode "S" into the terminal list, and
 * binding or tapping the selected terminal loads its levels with mode "L" into the level list.
 * Tapping a free, active level opens a delivery-type dialog that leads to OutletSelectionFragment.
 * Tapping an occupied one checks the table's cart state, fetches the cart master and then the
 * outlet list, and opens ProductMenuFragment. Fields carry state between these asynchronous
 * Retrofit callbacks: OrderTypeValue, randomID, outletName and selectedFloorPlanModel.
 */
package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.APIInterface;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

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

public class HomeFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Hold the last tab view and drawable handled by setCornersToSelectedTab; each tab selection
     * overwrites both.
     */
    View selectedTab;
    GradientDrawable drawable;
    /**
     * Order-type codes in the order their tabs were added, so a tab's position is also its index
     * here. initView creates it empty, getFloorPlanStatus fills it, and onTabSelected reads it.
     */
    ArrayList<String> orderList;
    private HomeActivity homeActivity;
    TabLayout tabsOutletArea;
    /**
     * Outlet name of the last cart entry, set in CallCartAPI and compared with each outlet's name
     * in showOutletList to pick the outlet to open. It starts empty and keeps its previous value
     * when a cart list comes back empty.
     */
    String outletName = "";
    ArrayList<CartMst> cartListModelArrayList;
    CartMasterResponse cartMasterResponse;
    ImageButton ibtnScan;
    RecyclerView rv_terminal, rv_level;
    private String mParam1, mParam2;
    /**
     * Code of the selected tab, taken from orderList. It is sent as FloorPlanType in the
     * floor-plan and outlet requests and passed to ProductMenuFragment. It stays null until the
     * first tab is selected.
     */
    String OrderTypeValue;
    ArrayList<FloorPlanModel> arrayListTerminal, arrayListLevel;
    ArrayList<OutletModel> arrayListOutlet;
    AdapetrTerminal adapetrTerminal;
    AdapetrLevel adapetrLevel;
    AdapetrOrder adapetrOrder;
    AlertDialog dialog;
    PrefManager prefManager;
    /**
     * Level saved by ShowAlertDialog so that AdapetrOrder's click, which runs later, can hand it
     * to OutletSelectionFragment.
     */
    FloorPlanModel selectedFloorPlanModel;
    /**
     * Parallel to ShowStrings: the label at index i maps to the code at index i, so both arrays
     * must keep the same length and order. Otherwise a tapped label has no code, or the wrong one.
     */
    String[] deliveryTypes = {"EATHERE", "TAKEAWAY"};
    String[] ShowStrings = {"Dine-In", "Takeaway"};
    /**
     * Sent as ApplicationRegistrationID by CallCartAPI. onCreateView sets a fresh UUID, and
     * CallGetCartPreviousData replaces it with the id the server reports for an occupied table.
     */
    String randomID = "";

    /**
     * onButtonPressed forwards to this only when it is non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
    }

    /**
     * Both strings go into the argument Bundle rather than fields, so onCreate can restore them
     * after the framework recreates the fragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is built through the plain constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // These views are static fields of HomeActivity, so that activity must have created them
        // before this view is built.
        HomeActivity.navigationView.setVisibility(View.VISIBLE);

        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        // Keeps the soft keyboard hidden on entry, and pans the window instead of resizing it when
        // the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // A new id for each view creation. It remains the registration id unless
        // CallGetCartPreviousData overwrites it.
        randomID = UUID.randomUUID().toString();
        // Must run before the log and the listener below, because it assigns prefManager and
        // tabsOutletArea. It also starts the status request that later adds the tabs.
        initView(view);
        Log.e("Tag", "Company Id =" + prefManager.getCreatedByCompanyID() + " " +
                prefManager.getCreatedByBranchID() + " " + prefManager.getCreatedByFrontID());
        // The tabs are added asynchronously, after this listener is attached. TabLayout selects
        // the first tab added to an empty layout, so that first addTab fires onTabSelected and
        // loads its terminals without a tap.
        tabsOutletArea.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Tabs are added one per orderList entry in list order, so the tab position
                // indexes the matching code.
                OrderTypeValue = orderList.get(tab.getPosition());
                // An empty FloorPlanID with mode "S" sends the response to showTerminalList.
                getFloorPlanList(OrderTypeValue, "", "S");
                setCornersToSelectedTab(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //handle menu item of navigation view color
        View actionView = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_home));
        final ImageView imgViewNotification = actionView.findViewById(R.id.img_view_home);
        final TextView tvNotification = actionView.findViewById(R.id.tv_home);

        View actionView2 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_emenu));
        final ImageView imgViewNotification2 = actionView2.findViewById(R.id.img_view_home);
        final TextView tvNotification2 = actionView2.findViewById(R.id.tv_home);

        View actionView3 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_status));
        final ImageView imgViewNotification3 = actionView3.findViewById(R.id.img_view_home);
        final TextView tvNotification3 = actionView3.findViewById(R.id.tv_home);

        View actionView4 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_payment));
        final ImageView imgViewNotification4 = actionView4.findViewById(R.id.img_view_home);
        final TextView tvNotification4 = actionView4.findViewById(R.id.tv_home);

        View actionView5 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_declaration));
        final ImageView imgViewNotification5 = actionView5.findViewById(R.id.img_view_home);
        final TextView tvNotification5 = actionView5.findViewById(R.id.tv_home);

        View actionView6 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting));
        final ImageView imgViewNotification6 = actionView6.findViewById(R.id.img_view_home);
        final TextView tvNotification6 = actionView6.findViewById(R.id.tv_home);

        // Only the home item uses its coloured icon; the rest are reset in case another screen
        // highlighted them.
        imgViewNotification.setImageDrawable(getResources().getDrawable(R.mipmap.home_color));
        imgViewNotification2.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_black));
        imgViewNotification3.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        imgViewNotification4.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        imgViewNotification5.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        imgViewNotification6.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));

        tvNotification.setTextColor(getResources().getColor(R.color.colorAccent));
        tvNotification2.setTextColor(getResources().getColor(R.color.black));
        tvNotification3.setTextColor(getResources().getColor(R.color.black));
        tvNotification4.setTextColor(getResources().getColor(R.color.black));
        tvNotification5.setTextColor(getResources().getColor(R.color.black));
        tvNotification6.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * The TabLayout's first child is the strip holding one view per tab, so tabPosition indexes
     * that strip directly.
     */
    private void setCornersToSelectedTab(int tabPosition) {
        selectedTab = ((ViewGroup) tabsOutletArea.getChildAt(0)).getChildAt(tabPosition);
        drawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.tab_color_selector, null);

        // The eight values are x and y radii for the four corners, starting top-left and going
        // clockwise, so every corner gets radius 10.
        drawable.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        // Each call loads the drawable from resources again, so the selected tab view gets its own
        // tab_color_selector background.
        selectedTab.setBackground(getResources().getDrawable(R.drawable.tab_color_selector));
    }

    /**
     * Binds the views, creates prefManager, and then either shows the no-network alert or starts
     * getFloorPlanStatus. Without a network no tabs are ever added, so the tab listener never
     * fires on this view.
     */
    private void initView(View view) {
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);
        tabsOutletArea = view.findViewById(R.id.tabsOutletArea);
        ibtnScan = view.findViewById(R.id.ibtnScan);
        rv_terminal = view.findViewById(R.id.rv_terminal);
        rv_level = view.findViewById(R.id.rv_level);
        orderList = new ArrayList<>();
        // Must exist before getFloorPlanStatus, which reads the domain URL and organisation ids
        // from it.
        prefManager = new PrefManager(getActivity());
        if (!L.isNetworkAvailable(getActivity())) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                    getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            getFloorPlanStatus();
        }
        ibtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // homeActivity is assigned in onAttach, so this click depends on the fragment
                // being attached to a HomeActivity.
                homeActivity.replaceHomeFragment(new BarcodeSacnnerFragment(), "" + getResources().getString(R.string.barcode));
            }
        });
    }

    /**
     * Forwards the uri to mListener, and does nothing while no listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host activity, so this fragment can
        // only be attached to HomeActivity.
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener on detach, so onButtonPressed becomes a no-op until one is set
        // again.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Posts the status request and turns its IsDeliverHere, IsDineIn and IsAuditorium flags into
     * orderList entries and tabs, checked in that fixed order. For example, flags false, true,
     * true give orderList [DINEIN, AUDITORIUM], with Dine-in as tab 0 and Auditorium as tab 1.
     */
    public void getFloorPlanStatus() {
        L.showProgress(getActivity());
        GetFloorPlanStatusAPI getFloorPlanStatusAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).
                create(GetFloorPlanStatusAPI.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // BaseObject carries the stored company, front, branch, outlet and POS ids, the mapped
            // language code and the mode "C". A JSONException here is only printed, and the
            // request goes out without BaseObject.
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "C"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("ResponseZZZ : post getFloorPlanStatus => " + jsonObject);
        Call<String> call = getFloorPlanStatusAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));

        // The callback runs on the main thread, which lets it add tabs and touch views directly.
        call.enqueue(new Callback<String>() {

            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status is routed into onFailure below, so HTTP errors and network
                // errors share one path for dismissing progress and logging.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String jsonResponse = response.body();
                L.l("Response getFloorPlanStatus:" + jsonResponse);

                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);

                    // statuscode is compared as text, so only "1" (or the number 1, which
                    // getString turns into "1") counts as success. Any other value shows the
                    // server message instead.
                    if (jsonObject.getString("statuscode").equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // getBoolean throws if a flag is missing, and the catch below then handles
                        // it, so all three flags are required for any tab to appear.
                        if (object.getBoolean("IsDeliverHere")) {
                            orderList.add("DELIVERHERE");
                        }
                        if (object.getBoolean("IsDineIn")) {
                            orderList.add("DINEIN");
                        }
                        if (object.getBoolean("IsAuditorium")) {
                            orderList.add("AUDITORIUM");
                        }
                        if (orderList.size() > 0) {
                            for (int j = 0; j < orderList.size(); j++) {
                                // Maps each stored code to its localized tab label. The codes come
                                // from the literals above, so toUpperCase leaves them unchanged.
                                if (orderList.get(j).toUpperCase().equals("DELIVERHERE")) {
                                    tabsOutletArea.addTab(tabsOutletArea.newTab().setText(getResources().getString(R.string.deliver_here) + ""));
                                }
                                if (orderList.get(j).toUpperCase().equals("DINEIN")) {
                                    tabsOutletArea.addTab(tabsOutletArea.newTab().setText(getResources().getString(R.string.dine_in) + ""));
                                }
                                if (orderList.get(j).toUpperCase().equals("AUDITORIUM")) {
                                    tabsOutletArea.addTab(tabsOutletArea.newTab().setText(getResources().getString(R.string.auditorium) + ""));
                                }
                            }
                            if (orderList.size() == 1) {
                                tabsOutletArea.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else if (orderList.size() >= 2) {
                                tabsOutletArea.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else {
                                tabsOutletArea.setTabMode(TabLayout.MODE_FIXED);
                            }
                        } else {
                            // The server reported success but no order type is enabled, so the
                            // screen shows the not-configured message and has no tabs.
                            L.t(getResources().getString(R.string.oreder_types_not_configure));
                        }
                    } else {
                        // The server message is passed through getStringResourceByName twice
                        // before it is shown.
                        L.t(ConstantClass.getStringResourceByName(getActivity(),
                                ConstantClass.getStringResourceByName(getActivity(), jsonObject.getString("message"))));
                    }
                    // Progress is dismissed after both branches here, and in the catch below, so
                    // it never stays on after a parsed or unparsable response.
                    L.dismissProgress();
                } catch (JSONException e) {
                    L.dismissProgress();
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Floor Plan", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                t.printStackTrace();
                ErrorLog.getErrorLog(t.getMessage(), "Get Floor Plan", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    public interface GetFloorPlanStatusAPI {
        @POST("/api/Outlet/GetFloorPlanStatus")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Posts the language, front id, setting type and company id to APIInterface.getOrderTypeList.
     * The response body is only logged, and no field or view changes.
     */
    public void getOrderType() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("LanguageCode", prefManager.getLanguageCode());
            jsonObject.put("FrontID", prefManager.getCreatedByFrontID());
            jsonObject.put("SettingType", ConstantClass.SettingType);
            jsonObject.put("CompanyID", prefManager.getCreatedByCompanyID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("HomeActivity", "onCreate count: " + jsonObject.toString());
        APIInterface mAPIService = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(APIInterface.class);

        // Retrofit delivers non-2xx responses to onResponse as well, with a null body, so here
        // they are simply logged as null.
        mAPIService.getOrderTypeList(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"))).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String jsonResponse = response.body();
                L.l("____json_NotificationCount" + jsonResponse);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                ErrorLog.getErrorLog(t.getMessage(), "Order Type", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    public interface GetFloorPlanAPI {
        @POST("/api/Outlet/GetFloorPlanList")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Shared by both lists. Mode "S" with an empty FloorPlanID fills the terminal list, and any
     * other mode, called here with "L" and a terminal's id, fills the level list. The parameter
     * OrderTypeValue is sent as FloorPlanType, while the request's own OrderTypeValue key is
     * always sent empty.
     */
    private void getFloorPlanList(String OrderTypeValue, String FloorPlanID, String mode) {
        L.showProgress(getActivity());
        GetFloorPlanAPI getFloorPlanAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetFloorPlanAPI.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderTypeValue", "");
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            jsonObject.put("FloorPlanType", OrderTypeValue);
            jsonObject.put("FloorPlanID", FloorPlanID);
            // The mode parameter goes inside BaseObject and is also read in the callback to choose
            // which list to rebuild.
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(),
                    prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), mode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("ResponseZZZ : post getFloorPlanList => " + jsonObject);
        Call<String> call = getFloorPlanAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));

        call.enqueue(new Callback<String>() {

            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Sends HTTP errors into onFailure, which dismisses progress and logs them without
                // touching either list.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.showProgress(getActivity());
                L.l("onResponse getFloorPlanList: " + response.body());
                String jsonResponse = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // array starts empty, so a non-1 status still rebuilds the target list as
                    // empty after the server message alert.
                    JSONArray array = new JSONArray();
                    if (jsonObject.getString("statuscode").equals("1")) {
                        array = jsonObject.getJSONArray("data");
                    } else {
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }
                    // mode is this call's own parameter, captured by the callback, so each
                    // response fills the list it was requested for even when several requests
                    // overlap.
                    if (mode.equals("S")) {
                        showTerminalList(array);
                    } else {
                        showLevelList(array);
                    }
                    L.dismissProgress();
                } catch (JSONException e) {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("",
                            getResources().getString(R.string.server_response_error_msg), getActivity());
                    ErrorLog.getErrorLog(e.getMessage(), "Get Floor Plan", e.getLocalizedMessage(), getActivity());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                t.printStackTrace();
                ErrorLog.getErrorLog(t.getMessage(), "Get Floor Plan", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /**
     * Rebuilds the terminal rows and marks only index 0 as selected, so binding row 0 requests its
     * levels. A row missing FloorPlanID or FloorPlanName is logged and skipped. If row 0 is the
     * one skipped, no row starts selected and no levels load until a tap.
     */
    private void showTerminalList(JSONArray arrayList) {
        Log.e("arryResult", "" + arrayList);
        arrayListTerminal = new ArrayList<>();
        if (arrayList.length() > 0) {
            for (int iii = 0; iii < arrayList.length(); iii++) {
                try {
                    JSONObject jsonObject = arrayList.getJSONObject(iii);
                    FloorPlanModel floorPlanModel = new FloorPlanModel();
                    floorPlanModel.setFloorPlanID(jsonObject.getString("FloorPlanID"));
                    floorPlanModel.setFloorPlanName(jsonObject.getString("FloorPlanName"));
                    if (iii == 0) {
                        floorPlanModel.setSelected(true);
                    }
                    arrayListTerminal.add(floorPlanModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Floor Plan", e.getLocalizedMessage(), getActivity());
                }
            }
        }
        // A new layout manager and adapter are installed on every call, so the previous rows and
        // their selection are replaced entirely.
        rv_terminal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapetrTerminal = new AdapetrTerminal(getContext(), arrayListTerminal);
        rv_terminal.setAdapter(adapetrTerminal);
    }

    /**
     * Rebuilds the level rows from the server array and installs a new adapter each time. An
     * empty array gives an empty list.
     */
    private void showLevelList(JSONArray arrayList) {
        Log.e("arryResult", "" + arrayList);
        // A new list each call, so levels from the previously selected terminal never carry over.
        arrayListLevel = new ArrayList<>();
        if (arrayList.length() > 0) {
            for (int iii = 0; iii < arrayList.length(); iii++) {
                try {
                    JSONObject jsonObject = arrayList.getJSONObject(iii);
                    FloorPlanModel floorPlanModel = new FloorPlanModel();
                    floorPlanModel.setFloorPlanID(jsonObject.getString("FloorPlanID"));
                    floorPlanModel.setFloorPlanName(jsonObject.getString("FloorPlanName"));
                    // Only a Checked value of 1 counts as active. Is_Occupied must be a JSON
                    // boolean or the text true/false, or the row is skipped.
                    floorPlanModel.setActive(jsonObject.getInt("Checked") == 1);
                    floorPlanModel.setOccupied(jsonObject.getBoolean("Is_Occupied"));
                    arrayListLevel.add(floorPlanModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Floor Plan List", e.getLocalizedMessage(), getActivity());
                }
            }
        }
        // The adapter is recreated for every response, which also drops any bound click state from
        // the previous terminal's levels.
        rv_level.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapetrLevel = new AdapetrLevel(getContext(), arrayListLevel);
        rv_level.setAdapter(adapetrLevel);
    }

    /**
     * Opens a non-cancelable dialog listing ShowStrings. A row click in AdapetrOrder stores the
     * delivery type, dismisses this dialog through the dialog field, and opens outlet selection
     * for the level saved here.
     */
    public void ShowAlertDialog(FloorPlanModel floorPlanModel) {
        selectedFloorPlanModel = floorPlanModel;
        // Inflated without a parent because the dialog becomes its parent through setView.
        View dialogView = getLayoutInflater().inflate(R.layout.fragment_order_type, null);
        RecyclerView rv_order = dialogView.findViewById(R.id.rv_order);
        // A one-column grid, so the labels stack as a single vertical list.
        rv_order.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapetrOrder = new AdapetrOrder(getActivity(), ShowStrings);
        rv_order.setAdapter(adapetrOrder);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("" + getResources().getString(R.string.delivery_type));
        builder.setView(dialogView);
        // Back presses and outside taps cannot close the dialog, so it ends only through Cancel or
        // a row tap.
        builder.setCancelable(false);
        // The lambda's dialog parameter shadows the field; it is the dialog that was clicked,
        // which is the one built below.
        builder.setNegativeButton("" + getResources().getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        // Kept in the field so AdapetrOrder can dismiss it after a choice; each call replaces the
        // previous reference.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * A non-static inner adapter, so its binds and clicks can call getFloorPlanList and read
     * OrderTypeValue on the fragment. Selection lives in each model's isSelected flag, and
     * setSelectedItem leaves at most one row set.
     */
    public class AdapetrTerminal extends RecyclerView.Adapter<AdapetrTerminal.ViewHolder> {
        Context context;
        ArrayList<FloorPlanModel> floorPlanModelArrayList;

        public AdapetrTerminal(Context context, ArrayList<FloorPlanModel> floorPlanModelArrayList) {
            this.context = context;
            this.floorPlanModelArrayList = floorPlanModelArrayList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.terminal_selection_view, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final FloorPlanModel floorPlanModel = floorPlanModelArrayList.get(position);
            if (floorPlanModel.isSelected()) {
                Log.e("Tag", "Order Type Value =" + OrderTypeValue);
                Log.e("Tag", "Floor Plan Model =" + new Gson().toJson(floorPlanModel));
                // Binding the selected row requests its levels, so the row preselected in
                // showTerminalList loads its levels without a tap.
                getFloorPlanList(OrderTypeValue, floorPlanModel.getFloorPlanID(), "L");
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
            // Set on every bind, because recycled holders still show the previous row's name.
            holder.txtLangTital.setText(floorPlanModel.getFloorPlanName());

            holder.liLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling notifyDataSetChanged makes the newly selected row rebind, and that
                    // bind requests its levels as well as the explicit call below.
                    if (position != RecyclerView.NO_POSITION) {
                        setSelectedItem(position);
                        notifyDataSetChanged();
                        getFloorPlanList(OrderTypeValue, floorPlanModel.getFloorPlanID(), "L");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // Follows the list handed to the constructor, which is always a freshly built list
            // from showTerminalList.
            return floorPlanModelArrayList.size();
        }

        // Set the selected position
        private void setSelectedItem(int position) {
            // Example: with three rows and position 1, rows 0 and 2 are cleared and row 1 is set,
            // so after the rebind only row 1 shows imgSelect.
            for (int i = 0; i < floorPlanModelArrayList.size(); i++) {
                if (i == position) {
                    floorPlanModelArrayList.get(i).setSelected(true);
                } else {
                    floorPlanModelArrayList.get(i).setSelected(false);
                }
            }
        }

        /**
         * Caches the row's title, check image and clickable container from
         * terminal_selection_view, so binds avoid repeated lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            private TextView txtLangTital;
            ImageView imgSelect;
            private TextView tvFileTime;
            LinearLayout liLang;

            public ViewHolder(View itemView) {
                super(itemView);

                txtLangTital = itemView.findViewById(R.id.txtLangTital);
                liLang = itemView.findViewById(R.id.liLang);
                imgSelect = itemView.findViewById(R.id.imgSelect);
            }
        }
    }

    /**
     * Shows level rows, coloured by their state, and routes taps either to the new-order dialog or
     * to the existing-cart flow. It uses the same row layout as the terminals.
     */
    public class AdapetrLevel extends RecyclerView.Adapter<AdapetrLevel.ViewHolder> {
        Context context;
        ArrayList<FloorPlanModel> floorPlanModelArrayList;

        public AdapetrLevel(Context context, ArrayList<FloorPlanModel> floorPlanModelArrayList) {
            this.context = context;
            this.floorPlanModelArrayList = floorPlanModelArrayList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.terminal_selection_view, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final FloorPlanModel floorPlanModel = floorPlanModelArrayList.get(position);
            if (floorPlanModel.isSelected()) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
            holder.txtLangTital.setText(floorPlanModel.getFloorPlanName());
            // Background colours: white when active, grey when inactive, and then overridden by
            // dark blue when occupied.
            if (floorPlanModel.isActive()) {
                holder.liLang.setBackgroundColor(Color.WHITE);
            } else {
                holder.liLang.setBackgroundColor(Color.GRAY);
            }
            // Runs after the active/inactive colour so that occupied wins. An inactive occupied
            // row is dark blue too, but its taps do nothing because they require isActive.
            if (floorPlanModel.isOccupied()) {
                holder.liLang.setBackgroundColor(getResources().getColor(R.color.darkBlue));
            }
            holder.liLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap needs a stored opening declaration id. With one, inactive rows ignore
                    // taps, active occupied rows check the existing cart, and active free rows
                    // open the delivery-type dialog.
                    if (!prefManager.getOpening_Declaration_ID().equals("")) {
                        if (floorPlanModel.isActive()) {
                            if (floorPlanModel.isOccupied()) {
                                CallGetCartPreviousData(floorPlanModel);
                            } else {
                                ShowAlertDialog(floorPlanModel);
                            }
                        }
                    } else {
                        // With no opening declaration stored, every tap only shows this toast,
                        // whatever the row's state.
                        L.showToast(context, "" + getResources().getString(R.string.declare_opening_first));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            return floorPlanModelArrayList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            private TextView txtLangTital;
            ImageView imgSelect;
            private TextView tvFileTime;
            LinearLayout liLang;

            public ViewHolder(View itemView) {
                super(itemView);

                txtLangTital = itemView.findViewById(R.id.txtLangTital);
                liLang = itemView.findViewById(R.id.liLang);
                imgSelect = itemView.findViewById(R.id.imgSelect);
            }
        }
    }

    /**
     * Lists the delivery-type labels inside the dialog. Its ShowStrings field shadows the
     * fragment's array of the same name, and the constructor receives that array.
     */
    public class AdapetrOrder extends RecyclerView.Adapter<AdapetrOrder.ViewHolder> {
        Context context;
        String[] ShowStrings;

        public AdapetrOrder(Context context, String[] ShowStrings) {
            this.context = context;
            this.ShowStrings = ShowStrings;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.language_selection_view, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The label comes from ShowStrings, but the stored code comes from the fragment's
            // deliveryTypes at the same position.
            holder.txtLangTital.setText(ShowStrings[position]);
            // Hides the divider under the last label only; with two labels, position 1 hides it.
            if (ShowStrings.length - 1 == position) {
                holder.separate.setVisibility(View.GONE);
            }
            holder.liLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // deliveryTypes and ShowStrings are read by the same index. Tapping
                    // "Dine-In" (position 0) stores "EATHERE", and tapping "Takeaway" (position 1)
                    // stores "TAKEAWAY".
                    prefManager.setKEY_Delivery_Type(deliveryTypes[position]);
                    dialog.dismiss();
                    // Passes the literal "DELIVERHERE" rather than OrderTypeValue, along with the
                    // level saved by ShowAlertDialog and the source tag "home".
                    homeActivity.replaceHomeFragment(OutletSelectionFragment.
                            newInstance("DELIVERHERE", selectedFloorPlanModel, "home"), "" +
                            getResources().getString(R.string.outlets));
                }
            });
        }

        @Override
        public int getItemCount() {

            // One row per label, so the dialog shows as many choices as ShowStrings has entries.
            return ShowStrings.length;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            private TextView txtLangTital;
            LinearLayout liLang;
            View separate;

            /**
             * Caches the label, the clickable container and the divider from
             * language_selection_view.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                txtLangTital = itemView.findViewById(R.id.txtLangTital);
                liLang = itemView.findViewById(R.id.liLang);
                separate = itemView.findViewById(R.id.separate);
            }
        }
    }

    /**
     * Call cart api for get last Order cart data
     */
    private void CallCartAPI(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // By this point randomID holds whatever CallGetCartPreviousData chose: the server's
            // registration id for the table, or this fragment's UUID when that id was empty.
            jsonObject.put("ApplicationRegistrationID", randomID);
            jsonObject.put("CustomerID", "");
            jsonObject.put("CustomerAddressDtlID", 0);
            // Unlike GetOutlet, this BaseObject uses the stored organisation ids, with the mode
            // "L".
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("Tag", "Request For Get Cart Master =" + jsonObject);
        GetCartMstAPI getCartMstAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).
                create(GetCartMstAPI.class);
        Call<String> call = getCartMstAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));

        call.enqueue(new Callback<String>() {

            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // HTTP errors go to onFailure, which dismisses progress and ends the flow before
                // GetOutlet.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                // Dismissed before parsing, and GetOutlet shows it again for the next request.
                L.dismissProgress();
                String jsonResponse = response.body();
                Log.e("Tag", "Response For Get Cart Master =" + jsonResponse);
                L.l("RedsponseGetCartMst:" + jsonResponse);
                try {
                    // Reset before parsing, so a non-1 status leaves an empty list instead of the
                    // previous cart's entries.
                    cartListModelArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonResponse);

                    // A non-1 status skips the mapping but still continues to GetOutlet, with
                    // outletName unchanged.
                    if (jsonObject.getString("statuscode").equals("1")) {
                        ObjectMapper objectMapper = new ObjectMapper();

                        try {
                            // Jackson maps the whole body onto CartMasterResponse. A mapping
                            // failure is logged and returns here, so no outlet request is made.
                            cartMasterResponse = objectMapper.readValue(jsonResponse, CartMasterResponse.class);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            ErrorLog.getErrorLog(e.getMessage(), "Get Cart", e.getLocalizedMessage(), getActivity());
                            return;
                        }

                        // outletName becomes the outlet of the last cart entry. For example, with
                        // three entries it is read from index 2. showOutletList uses it to choose
                        // which outlet to open. An empty cart leaves it as it was.
                        cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                        if (cartListModelArrayList.size() > 0) {
                            outletName = cartListModelArrayList.get(cartListModelArrayList.size() - 1).getOutletName();
                        }
                    }
                    // Called from inside this callback, so the outlet request starts only after
                    // outletName has been updated.
                    GetOutlet(floorPlanModel);
                } catch (JSONException e) {

                    ErrorLog.getErrorLog(e.getMessage(), "Get Cart", e.getLocalizedMessage(), getActivity());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Get Cart", t.getLocalizedMessage(), getActivity());
            }
        });
    }


    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * The third request of the occupied-table flow. It posts the level's id together with the
     * selected tab's code and hands the OutletList array to showOutletList.
     */
    private void GetOutlet(FloorPlanModel floorPlanModel) {

        L.showProgress(getActivity());
        Log.e("Tag", "Link =" + prefManager.getDomainUrl());
        JSONObject jsonObject = new JSONObject();
        GetOutletAPI getOutletAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetOutletAPI.class);
        Log.e("Tag", "Come From =home");
        try {
            jsonObject.put("FloorPlanID", floorPlanModel.getFloorPlanID());
            jsonObject.put("OrderTypeValue", ConstantClass.OrderTypeValue);
            jsonObject.put("FloorPlanType", OrderTypeValue);
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // Only the POS id and the language come from preferences here; company, front, branch
            // and outlet are sent as 0.
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(0, 0, 0, 0, prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = getOutletAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        Log.e("Tag", "Request Parameter For Get Outlet Api =" + jsonObject.toString());
        L.l("Request For Outlet Api =" + jsonObject.toString());
        call.enqueue(new Callback<String>() {

            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // HTTP errors are handled like network failures, and no screen change follows.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response Outlet =:" + jsonResponse);
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(jsonResponse);
                    JSONArray jsonArray;
                    Log.e("Tag", "Response For Get Outlet Api Or Outlet Product List Api=" + jsonObject1.toString());
                    // Requires data.OutletList to be an array. A missing key falls into the catch,
                    // which only logs, so the user stays on this screen.
                    if (jsonObject1.getString("statuscode").equals("1")) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                        jsonArray = jsonObject2.getJSONArray("OutletList");
                        showOutletList(jsonArray, floorPlanModel);
                    } else {
                        // A non-1 status shows the server message and opens nothing.
                        L.AlertDialogSingleButton("", jsonObject1.getString("message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Get Outlet", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Endpoint for the outlet list used by GetOutlet; the body is the JSON built there and the
     * reply comes back as a raw string.
     */
    public interface GetOutletAPI {
        @POST("/api/Outlet/Get")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Builds the full outlet list and picks the outlet to open: the one whose name equals
     * outletName, otherwise the first outlet parsed. An empty array does nothing, so no screen
     * opens.
     */
    private void showOutletList(JSONArray arrayList, FloorPlanModel floorPlanModel) {
        if (arrayList.length() > 0) {
            try {
                arrayListOutlet = new ArrayList<OutletModel>();
                // Starts with a null name, which marks that no outlet has been copied into it yet.
                OutletModel outletSelected = new OutletModel();
                for (int i = 0; i < arrayList.length(); i++) {
                    JSONObject jsonObject = arrayList.getJSONObject(i);

                    OutletModel outletModel = new OutletModel();
                    outletModel.setCompanyID(jsonObject.getString("CompanyID"));
                    outletModel.setFrontID(jsonObject.getString("FrontID"));
                    outletModel.setBranchID(jsonObject.getString("BranchID"));
                    outletModel.setOutletID(jsonObject.getString("OutletID"));
                    outletModel.setOutletLogo(jsonObject.getString("OutletLogo"));
                    outletModel.setOutletName(jsonObject.getString("OutletName"));
                    outletModel.setLocation(jsonObject.getString("Location"));
                    // Example: outlets A, B, C with outletName "B". A fills outletSelected because
                    // its name was null, B matches and overwrites it, and C sees a non-empty name
                    // and is ignored, so B opens. With outletName "Z", A stays selected.
                    if (outletName.equals(jsonObject.getString("OutletName"))) {
                        outletSelected.setCompanyID(jsonObject.getString("CompanyID"));
                        outletSelected.setFrontID(jsonObject.getString("FrontID"));
                        outletSelected.setBranchID(jsonObject.getString("BranchID"));
                        outletSelected.setOutletID(jsonObject.getString("OutletID"));
                        outletSelected.setOutletLogo(jsonObject.getString("OutletLogo"));
                        outletSelected.setOutletName(jsonObject.getString("OutletName"));
                        outletSelected.setLocation(jsonObject.getString("Location"));
                    } else {
                        // A null name means nothing has been copied yet. The isEmpty branch also
                        // lets a later outlet replace an earlier one whose OutletName was an empty
                        // string.
                        if (outletSelected.getOutletName() == null) {
                            outletSelected.setCompanyID(jsonObject.getString("CompanyID"));
                            outletSelected.setFrontID(jsonObject.getString("FrontID"));
                            outletSelected.setBranchID(jsonObject.getString("BranchID"));
                            outletSelected.setOutletID(jsonObject.getString("OutletID"));
                            outletSelected.setOutletLogo(jsonObject.getString("OutletLogo"));
                            outletSelected.setOutletName(jsonObject.getString("OutletName"));
                            outletSelected.setLocation(jsonObject.getString("Location"));
                        } else if (outletSelected.getOutletName().isEmpty()) {
                            outletSelected.setCompanyID(jsonObject.getString("CompanyID"));
                            outletSelected.setFrontID(jsonObject.getString("FrontID"));
                            outletSelected.setBranchID(jsonObject.getString("BranchID"));
                            outletSelected.setOutletID(jsonObject.getString("OutletID"));
                            outletSelected.setOutletLogo(jsonObject.getString("OutletLogo"));
                            outletSelected.setOutletName(jsonObject.getString("OutletName"));
                            outletSelected.setLocation(jsonObject.getString("Location"));
                        }
                    }
                    // Every outlet goes into the list, chosen or not, so ProductMenuFragment
                    // receives all of them.
                    arrayListOutlet.add(outletModel);
                }
                // OrderTypeValue, the chosen outlet, the level, the full outlet list and the
                // "home" tag go to the product menu together.
                homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue,
                        outletSelected, floorPlanModel, arrayListOutlet, "home"),
                        "" + getResources().getString(R.string.outlets));
                // The header shows the chosen outlet's name, set after the fragment replacement is
                // requested.
                HomeActivity.txtHeader.setText("" + outletSelected.getOutletName());
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(), getActivity());
            }
        }
    }

    /**
     * This path is not under /api/ but uses the same domain URL. Its response is parsed as a JSON
     * array rather than an object.
     */
    public interface SetCallGetCartPreviousData {
        @POST("/StellarPOSAPI.svc/GetTableIDwiseCartDtl")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * The first request of the occupied-table flow. It reads the table's registration id and
     * payment/order flags from the first array element. Depending on them, it either asks for
     * confirmation or calls CallCartAPI directly, which then leads to GetOutlet and
     * showOutletList.
     */
    public void CallGetCartPreviousData(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());

        JSONObject jsonObject = new JSONObject();
        SetCallGetCartPreviousData setCallGetCartPreviousData = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SetCallGetCartPreviousData.class);
        Log.e("Tag", "Come From =home");
        try {
            // The level's FloorPlanID is sent as the table id.
            jsonObject.put("Table_ID", floorPlanModel.getFloorPlanID());

            JSONObject object = new JSONObject();
            object.put("Mode", "C");
            jsonObject.put("commonEntitiesDTO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = setCallGetCartPreviousData.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {

            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // HTTP errors end the flow in onFailure, and no dialog or cart request follows.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response Outlet =:" + jsonResponse);
                try {
                    JSONArray array = new JSONArray(jsonResponse);
                    JSONObject jsonObject = null;
                    // Defaults for an empty array: Is_Payment_Initiated "null" and
                    // Last_Order_Placed_By "" lead straight to CallCartAPI, with randomID
                    // unchanged.
                    String Application_Registration_ID = "";
                    String Is_Payment_Initiated = "null";
                    String Table_Name = "";
                    String Last_Order_Placed_By = "";
                    String Is_WaitingTime_Crossed = "0";
                    String Payment_Initiated_By = "";
                    String POS_Name = "";
                    if (array.length() > 0) {
                        jsonObject = array.getJSONObject(0);
                        // An empty Application_Registration_ID falls back to this fragment's UUID.
                        // Either way randomID is reassigned below, so CallCartAPI sends this
                        // value.
                        if (!jsonObject.getString("Application_Registration_ID").equals("")) {
                            Application_Registration_ID = jsonObject.getString("Application_Registration_ID");
                        } else {
                            Application_Registration_ID = randomID;
                        }
                        // getString turns non-string values into text, so a JSON true arrives as
                        // "true" and a JSON null as "null", matching the comparisons below.
                        Is_Payment_Initiated = jsonObject.getString("Is_Payment_Initiated");
                        Table_Name = jsonObject.getString("Table_Name");
                        Payment_Initiated_By = jsonObject.getString("Payment_Initiated_By");
                        Is_WaitingTime_Crossed = jsonObject.getString("Is_WaitingTime_Crossed");
                        POS_Name = jsonObject.getString("POS_Name");
                        Last_Order_Placed_By = jsonObject.getString("Last_Order_Placed_By");
                        randomID = Application_Registration_ID;
                    }

                    // Payment already started: when Is_WaitingTime_Crossed is 0 or less, the user
                    // must confirm first; when it is above 0, the cart opens without asking.
                    if (Is_Payment_Initiated.equals("true")) {
                        if (Integer.parseInt(Is_WaitingTime_Crossed) <= 0) {
                            String Message = "";
                            // A payment started by WAITER names the table and POS in the warning;
                            // any other initiator gets the scan message.
                            if (Payment_Initiated_By.equals("WAITER")) {
                                Message = getResources().getString(R.string.payment_initiated) + Table_Name + getResources().getString(R.string.str_from) + POS_Name + getResources().getString(R.string.do_not_edit_delet);
                            } else {
                                Message = "" + getResources().getString(R.string.payment_initiated_scan);
                            }

                            // Not cancelable, so the flow continues only through OK, which opens
                            // the cart, or Cancel, which stops here.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(Message)
                                    .setCancelable(false)

                                    .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            CallCartAPI(floorPlanModel);

                                        }
                                    })
                                    .setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            CallCartAPI(floorPlanModel);
                        }
                    } else {
                        // Only "null" and "false" reach this branch. Any other
                        // Is_Payment_Initiated text ends the flow with no dialog and no cart
                        // request.
                        if (Is_Payment_Initiated.equals("null") || Is_Payment_Initiated.equals("false")) {
                            // An order last placed by CUSTOMER needs confirmation before the cart
                            // opens; any other placer, including the empty default, proceeds
                            // directly.
                            if (Last_Order_Placed_By.equals("CUSTOMER")) {
                                String Message = "";
                                Message = "" + getResources().getString(R.string.order_initiated_scan);

                                new AlertDialog.Builder(getActivity())
                                        .setMessage(Message)
                                        .setCancelable(false)
                                        .setPositiveButton(getActivity().getResources().getString(R.string.str_continue), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                CallCartAPI(floorPlanModel);

                                            }
                                        })
                                        .setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {

                                CallCartAPI(floorPlanModel);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A non-array body or a missing key in the first element is logged under "Get
                    // Previous Cart", and no cart request follows.
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Previous Cart", e.getLocalizedMessage(), getActivity());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or HTTP errors end the flow with a log entry, and no cart or outlet
                // request is made.
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Get Previous Cart", t.getLocalizedMessage(), getActivity());
            }
        });
    }

}
