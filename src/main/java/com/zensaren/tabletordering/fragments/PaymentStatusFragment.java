/*
 * Shows the payment-gateway transactions listed per table, fetched from the server and fetched
 * again every 60 seconds by a Runnable that reposts itself on a main-looper Handler. Tapping a
 * row's refresh icon starts a chain: CallGetCartPreviousData looks up the table's cart,
 * CallCartAPI may fetch the cart master to compare amounts, RefreshAPI asks for the order's
 * gateway status and, when that is Successful, PrintAPI posts the payment details to the
 * GenerateInvoicePendingGateway endpoint. Depending on the answers, a prompt may open the table's
 * outlet menu through GetOutlet and showOutletList. The steps share state in fields (randomID,
 * cartListModelArrayList, outletName, selectedFloorPlanModel), so each step reads what the
 * previous step or the last tapped row left there. onAttach must run before initView, which builds
 * the Handler from the stored context, and prefManager must exist before any request.
 */
package com.zensaren.tabletordering.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.SearchPaymentStatus;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class PaymentStatusFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ArrayList<SearchPaymentStatus> searchPaymentStatusArrayList;
    RecyclerView rv_payment_status;
    PrefManager prefManager;
    AdapetrPaymentStatus adapetrPaymentStatus;
    Context context;
    private HomeActivity homeActivity;
    private Handler handler;
    private static final String TAG = "PaymentFragment";
    /**
     * Application_Registration_ID of the last table looked up by CallGetCartPreviousData.
     * CallCartAPI sends it as ApplicationRegistrationID, and an empty value means the cart master
     * is not fetched.
     */
    String randomID = "";
    CartMasterResponse cartMasterResponse;
    /**
     * Cart lines of the last cart master reply; the outlet name of its last entry chooses the
     * outlet the menu opens on. Each table lookup sets it to null, and each cart master reply sets
     * it to a fresh list.
     */
    ArrayList<CartMst> cartListModelArrayList;
    /**
     * Outlet name that showOutletList looks for; an empty or unmatched name makes it open the
     * first outlet of the list.
     */
    String outletName = "";
    /**
     * Sent to the outlet API as FloorPlanType and passed on to ProductMenuFragment. It is separate
     * from ConstantClass.OrderTypeValue, which goes in the OrderTypeValue key.
     */
    String OrderTypeValue = "DELIVERHERE";
    ArrayList<OutletModel> arrayListOutlet;
    /**
     * Built anew on each refresh tap from that row's Table_ID and Table_Number; the same object is
     * handed to GetOutlet as the table whose menu opens.
     */
    FloorPlanModel selectedFloorPlanModel;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PaymentStatusFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PaymentStatusFragment.
     */
    public static PaymentStatusFragment newInstance(String param1, String param2) {
        PaymentStatusFragment fragment = new PaymentStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The values go through the arguments Bundle, so they come back in onCreate even when the
        // system recreates the fragment with the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment_status, container, false);
        // The host's shared static views are set for this screen: navigationView, ivDown,
        // edtSearch and dividerSubMain are shown, and viewDividermain is taken out of the layout.
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        HomeActivity.viewDividermain.setVisibility(View.GONE);
        HomeActivity.dividerSubMain.setVisibility(View.VISIBLE);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView(view);
        return view;
    }

    /**
     * Runs from onCreateView, so the list view, prefs and handler are ready before onResume
     * schedules polling.
     */
    private void initView(View view) {
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);
        rv_payment_status = view.findViewById(R.id.paymentStatusRecycle);
        // prefManager must exist before GetPaymentStatus, which reads the domain URL and ids
        // from it. Both are created even without a network, for the polling that onResume
        // starts once the network is back.
        prefManager = new PrefManager(getContext());
        // Built on the main looper of the Context stored by onAttach, so polled fetches start on
        // the UI thread. onAttach must already have run, or context is null here.
        handler = new Handler(context.getMainLooper());
        // Without a network the dialog is shown and the list is not fetched on this pass.
        if (!L.isNetworkAvailable(getContext())) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            GetPaymentStatus();
        }
    }

    /**
     * One poll: GetPaymentStatus sends the request and reposts this same Runnable, so the chain
     * keeps running until removeCallbacks cancels the pending run.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            GetPaymentStatus();
        }
    };

    // Reloads the payment status list once a minute
    private void reFetchPaymentStatus() {
        if (runnable != null) {
            // Removing first keeps at most one run pending. For example, initView's fetch posts
            // one run, then onResume removes it and posts another, which leaves a single fetch
            // 60000 ms after onResume instead of two.
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, 60000);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // handler is still null if the fragment is detached before initView ran, and the check
        // avoids a NullPointerException there.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending poll while the fragment is not in front, and onResume posts it again.
        // The removal is skipped when no network is available at that moment.
        if (L.isNetworkAvailable(getContext())) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each navigation item carries an action view with the same two child ids, img_view_home
        // and tv_home, so the same lookup serves all six items.
        View actionView1 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                findItem(R.id.nav_home));
        ImageView ivHome = actionView1.findViewById(R.id.img_view_home);
        TextView tvHome = actionView1.findViewById(R.id.tv_home);

        View actionView2 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                findItem(R.id.nav_emenu));
        ImageView ivEMenu = actionView2.findViewById(R.id.img_view_home);
        TextView tvEMenu = actionView2.findViewById(R.id.tv_home);


        View actionView3 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                findItem(R.id.nav_status));
        ImageView ivStatus = actionView3.findViewById(R.id.img_view_home);
        TextView tvStatus = actionView3.findViewById(R.id.tv_home);

        View actionView4 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                findItem(R.id.nav_payment));
        ImageView ivPayment = actionView4.findViewById(R.id.img_view_home);
        TextView tvPayment = actionView4.findViewById(R.id.tv_home);

        View actionView5 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                findItem(R.id.nav_declaration));
        ImageView ivDeclaration = actionView5.findViewById(R.id.img_view_home);
        TextView tvDeclaration = actionView5.findViewById(R.id.tv_home);

        View actionView6 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                findItem(R.id.nav_setting));
        ImageView ivSetting = actionView6.findViewById(R.id.img_view_home);
        TextView tvSetting = actionView6.findViewById(R.id.tv_home);


        // Only the payment item gets its active icon and the accent text colour. The other five
        // are set to black, which clears a highlight set elsewhere, such as the e-menu one that
        // showOutletList sets.
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        ivEMenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_black));
        ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_active_icn));
        ivDeclaration.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        ivSetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));

        tvHome.setTextColor(getResources().getColor(R.color.black));
        tvEMenu.setTextColor(getResources().getColor(R.color.black));
        tvStatus.setTextColor(getResources().getColor(R.color.black));
        tvPayment.setTextColor(getResources().getColor(R.color.colorAccent));
        tvDeclaration.setTextColor(getResources().getColor(R.color.black));
        tvSetting.setTextColor(getResources().getColor(R.color.black));

        // Without a network no poll is scheduled, so the list stays as it is until a later resume
        // finds one.
        if (L.isNetworkAvailable(getContext())) {
            reFetchPaymentStatus();
        }
    }

    /**
     * Sends the payment status request and schedules the next poll. When the reply parses,
     * showPaymentStatusList replaces the list with it.
     */
    private void GetPaymentStatus() {
        Log.e("Tag", "Link =" + prefManager.getDomainUrl());
        // Request body: commonEntitiesDTO holding CreatedBy_Company_ID, CreatedBy_Front_ID and
        // Language_Code, all read from PrefManager.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonCommen = new JSONObject();
        // GetPaymentStatus.class here is the nested Retrofit interface of the same name, not this
        // method; the base URL is the domain URL held in PrefManager.
        GetPaymentStatus getPaymentStatusApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetPaymentStatus.class);
        Log.e("Tag", "Come From =emenu");
        try {
            jsonCommen.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            jsonCommen.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            jsonCommen.put("Language_Code", prefManager.getLanguageCode());
            jsonObject.put("commonEntitiesDTO", jsonCommen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is posted as an application/json body, and the reply is read as a raw
        // String and parsed by hand below.
        Call<String> stringCall = getPaymentStatusApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        L.l("Request For Outlet Api =" + jsonObject.toString());
        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for non-2xx replies, so a failed HTTP status leaves
                // the current list on screen and nothing is logged.
                output = response.body();
                L.l("Response Outlet =:" + output);
                if (output != null) {
                    try {
                        // The reply must be a top-level JSON array; anything else throws
                        // JSONException, which is logged and leaves the list unchanged.
                        JSONArray jsonArray = new JSONArray(output);
                        showPaymentStatusList(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLog.getErrorLog(e.getMessage(), "Payment Status", e.getLocalizedMessage(),
                                getActivity());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorLog.getErrorLog(t.getMessage(), "Payment Status", t.getLocalizedMessage(),
                        getActivity());
                L.l("onFailure" + t);
            }
        });

        // This is scheduled right after enqueue rather than in the callback, so the next poll is
        // set up whether this request succeeds, fails or is still in flight.
        reFetchPaymentStatus();
    }

    private void showPaymentStatusList(JSONArray jsonArray) {
        // A fresh list is built on every reply, and rows from earlier polls are never kept. An
        // empty array still reaches the adapter code below, which clears the screen.
        searchPaymentStatusArrayList = new ArrayList<>();
        if (jsonArray.length() > 0) {
            try {
                // getString throws for a missing key, which stops the loop; the rows parsed before
                // it stay in the list and are shown. Numeric values are turned into their string
                // form.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SearchPaymentStatus searchPaymentStatus = new SearchPaymentStatus();
                    searchPaymentStatus.setZoneName(jsonObject.getString("Zone_Name"));
                    searchPaymentStatus.setTableNumber(jsonObject.getString("Table_Number"));
                    searchPaymentStatus.setCartAmount(jsonObject.getString("Cart_Amount"));
                    searchPaymentStatus.setPaymentGatewayName(jsonObject.getString("Payment_Gateway_Name"));
                    searchPaymentStatus.setPaymentGatewayReference(jsonObject.getString("Payment_Gateway_Reference"));
                    searchPaymentStatus.setInitiatedTime(jsonObject.getString("Initiated_Time"));
                    searchPaymentStatus.setTimeElapsed(jsonObject.getString("Time_Elapsed"));
                    searchPaymentStatus.setKeyOrderNumber(jsonObject.getString("Key_Order_Number"));
                    searchPaymentStatus.setTableID(jsonObject.getString("Table_ID"));

                    searchPaymentStatusArrayList.add(searchPaymentStatus);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Payment Status", e.getLocalizedMessage(),
                        getActivity());
            }
        }
        // A new layout manager and adapter are set on each reply, replacing the whole list rather
        // than updating rows.
        rv_payment_status.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapetrPaymentStatus = new AdapetrPaymentStatus(getActivity(), searchPaymentStatusArrayList);
        rv_payment_status.setAdapter(adapetrPaymentStatus);

    }


    /**
     * Binds SearchPaymentStatus rows into payment_status_item_view. It uses the outer fragment's
     * resources, prefManager and request methods, so it only works as an inner class of an
     * attached fragment.
     */
    public class AdapetrPaymentStatus extends RecyclerView.Adapter<AdapetrPaymentStatus.ViewHolder> {
        Context context;
        ArrayList<SearchPaymentStatus> searchPaymentStatuses;

        public AdapetrPaymentStatus(Context context, ArrayList<SearchPaymentStatus> searchPaymentStatuses) {
            this.context = context;
            this.searchPaymentStatuses = searchPaymentStatuses;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_status_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Alternating row colours by position: rows 0, 2 and 4 get lightBlue, and rows 1, 3
            // and 5 get darkBlue.
            if (position % 2 == 1) {
                holder.tableRow.setBackgroundColor(getResources().getColor(R.color.darkBlue));
            } else {
                holder.tableRow.setBackgroundColor(getResources().getColor(R.color.lightBlue));
            }

            SearchPaymentStatus searchPaymentStatus = searchPaymentStatuses.get(position);
            holder.zoneName.setText(searchPaymentStatus.getZoneName());
            holder.tableNumber.setText(searchPaymentStatus.getTableNumber());
            holder.paymentGatewayName.setText(searchPaymentStatus.getPaymentGatewayName());
            // The cart value is the stored currency symbol, a space, then Cart_Amount exactly as
            // the server sent it, so 120.50 shows as the symbol followed by " 120.50".
            String amount = prefManager.getCurrency_Symbol() + " " + searchPaymentStatus.getCartAmount();
            holder.cartValue.setText(amount);
            holder.gatewayRequestNumber.setText(searchPaymentStatus.getPaymentGatewayReference());
            holder.paymentInitiatedTime.setText(searchPaymentStatus.getInitiatedTime());
            holder.timeElapsed.setText(searchPaymentStatus.getTimeElapsed());

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

            // The refresh button is shown only once five minutes have elapsed
            try {
                // Both strings go through the same HH:mm:ss formatter, so they compare as times on
                // the same day. A Time_Elapsed of "00:04:59" is before "00:05:00", so the icon is
                // hidden and the initiated time is centred; "00:05:00" or later shows the icon.
                Date date1 = sdf.parse(searchPaymentStatus.getTimeElapsed());
                Date date2 = sdf.parse("00:05:00");
                holder.refreshPaymentStatus.setVisibility(date1.before(date2) ? View.GONE : View.VISIBLE);
                if (date1.before(date2)) {
                    holder.paymentInitiatedTime.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }

            } catch (ParseException e) {
                // A Time_Elapsed that does not fit HH:mm:ss is only printed, and the icon's
                // visibility and the text alignment are left untouched.
                e.printStackTrace();
            }

            // A new listener is set on every bind. The anonymous class captures this row's
            // SearchPaymentStatus, so a tap acts on the row it was bound for.
            holder.refreshPaymentStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFloorPlanModel = new FloorPlanModel();
                    selectedFloorPlanModel.setFloorPlanID(searchPaymentStatus.getTableID());
                    selectedFloorPlanModel.setFloorPlanName(searchPaymentStatus.getTableNumber());
                    selectedFloorPlanModel.setSelected(true);
                    // Cart_Amount is rounded to whole units, as the cart's NetAmountToDisplay it is
                    // compared with; "120.50" gives 121. The selectedFloorPlanModel field set here
                    // is what PrintAPI later reads Table_ID from, so it always reflects the last
                    // tapped row.
                    CallGetCartPreviousData(selectedFloorPlanModel, searchPaymentStatus.getKeyOrderNumber(), Math.round(Float.parseFloat(searchPaymentStatus.getCartAmount())));
                }
            });
        }

        @Override
        public int getItemCount() {
            return searchPaymentStatuses.size();
        }

        /**
         * Looks up the row's views once per inflated item, so onBindViewHolder only sets text and
         * colours.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView zoneName, tableNumber, paymentGatewayName, cartValue, gatewayRequestNumber, paymentInitiatedTime, timeElapsed;
            TableRow tableRow;
            ImageView refreshPaymentStatus;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                zoneName = itemView.findViewById(R.id.serviceArea);
                tableNumber = itemView.findViewById(R.id.tableNumber);
                paymentGatewayName = itemView.findViewById(R.id.paymentGatwayName);
                cartValue = itemView.findViewById(R.id.cartValue);
                gatewayRequestNumber = itemView.findViewById(R.id.gatewayRequestNumber);
                paymentInitiatedTime = itemView.findViewById(R.id.paymentInitiatedTime);
                timeElapsed = itemView.findViewById(R.id.timeElapsed);
                refreshPaymentStatus = itemView.findViewById(R.id.refreshPaymentStatus);
                tableRow = itemView.findViewById(R.id.tableItemRow);
            }
        }
    }


    /**
     * First step after a refresh tap: it fetches the table's cart summary and picks the next step.
     * orderID is the row's Key_Order_Number and amount is its rounded Cart_Amount; both are only
     * passed on to the later requests.
     */
    public void CallGetCartPreviousData(FloorPlanModel floorPlanModel, String orderID, int amount) {
        // Covers the screen while the lookup runs. It closes a second after the reply or failure
        // is handled, not when the later requests end.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("" + getResources().getString(R.string.please_wait));
        dialog.create();
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        SetCallGetCartPreviousData setCallGetCartPreviousData = ConstantClass.getRetrofit(prefManager.getDomainUrl()).
                create(SetCallGetCartPreviousData.class);
        Log.e("Tag", "Come From =home");
        try {
            // Request body: Table_ID plus commonEntitiesDTO with Mode "C"; no company or user ids
            // are sent for this lookup.
            jsonObject.put("Table_ID", floorPlanModel.getFloorPlanID());
            JSONObject jsonCommen = new JSONObject();
            jsonCommen.put("Mode", "C");
            jsonObject.put("commonEntitiesDTO", jsonCommen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> stringCall = setCallGetCartPreviousData.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is turned into an IOException and routed to onFailure, so it
                // gets the same dialog dismissal and error log as a network failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                output = response.body();
                L.l("Response Outlet =:" + output);

                try {
                    // The reply must be a JSON array. Only its first element is read, and when the
                    // array is empty the local Strings keep their empty defaults.
                    JSONArray jsonArray = new JSONArray(output);
                    String application_registration_id = "";
                    String Is_Payment_Initiated = "";
                    String Table_Name = "";
                    String Payment_Initiated_By = "";
                    String Is_WaitingTime_Crossed = "";
                    String POS_Name = "";
                    String Last_Order_Placed_By = "";
                    String Cart_Count = "";
                    // What an earlier tap left for another table is dropped, so an empty
                    // registration id or an empty array leaves randomID empty for this table.
                    randomID = "";
                    cartListModelArrayList = null;
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        // An empty registration id falls back to randomID, which is empty here.
                        application_registration_id = jsonObject1.getString("Application_Registration_ID").equals("") ? randomID :
                                jsonObject1.getString("Application_Registration_ID");
                        Is_Payment_Initiated = jsonObject1.getString("Is_Payment_Initiated");
                        Table_Name = jsonObject1.getString("Table_Name");
                        Payment_Initiated_By = jsonObject1.getString("Payment_Initiated_By");
                        Is_WaitingTime_Crossed = jsonObject1.getString("Is_WaitingTime_Crossed");
                        POS_Name = jsonObject1.getString("POS_Name");
                        Last_Order_Placed_By = jsonObject1.getString("Last_Order_Placed_By");
                        Cart_Count = jsonObject1.getString("Cart_Count");
                        randomID = application_registration_id;
                    }


                    // An empty registration id goes straight to the gateway status check, with a
                    // prompt when Cart_Count is "0". A non-empty id first fetches the cart master
                    // to compare amounts. For example, an empty array leaves randomID empty and
                    // Cart_Count "", which is not "0", so RefreshAPI runs with no prompt.
                    if (randomID.equals("")) {
                        String message = "" + getResources().getString(R.string.payment_initiated_amount);
                        if (Cart_Count.equals("0")) {
                            // The button labelled with the "no" string checks the payment and also
                            // opens the table's outlet menu. The button labelled "yes" only checks
                            // the payment.
                            new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false)
                                    .setPositiveButton(getActivity().getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            RefreshAPI(orderID);
                                            // cartListModelArrayList was set to null above. Unless
                                            // another request fills it before the press,
                                            // outletName becomes "" and showOutletList opens the
                                            // first outlet.
                                            if (cartListModelArrayList != null) {
                                                outletName = cartListModelArrayList.get(cartListModelArrayList.size() - 1).getOutletName();
                                            } else {
                                                outletName = "";
                                            }
                                            GetOutlet(floorPlanModel);
                                        }
                                    }).setNegativeButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RefreshAPI(orderID);
                                }
                            }).show();
                        } else {
                            RefreshAPI(orderID);
                        }

                    } else {
                        // Reached only with a non-empty randomID, which CallCartAPI sends as
                        // ApplicationRegistrationID.
                        CallCartAPI(floorPlanModel, orderID, amount);
                    }

                    // Retrofit delivers callbacks on the Android main thread, so this Handler
                    // posts there. The dialog closes one second later whichever branch was taken,
                    // even while a prompt is still open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Cart Previous Data", e.getLocalizedMessage(),
                            getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the dialog closes after the same one-second delay, and no further
                // request is made.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
                ErrorLog.getErrorLog(t.getMessage(), "Cart Previous Data", t.getLocalizedMessage(),
                        getActivity());
                L.l("onFailure" + t);
            }
        });


    }


    /**
     * Retrofit endpoint for the cart master. Like the other endpoints here, the path starts with a
     * slash, so it resolves against the host of the domain URL and drops any path part that URL
     * has.
     */
    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Second step, for tables with a registration id: it fetches the cart master for randomID and
     * compares its NetAmountToDisplay with the row's rounded amount to decide whether to prompt
     * before checking the payment.
     */
    private void CallCartAPI(FloorPlanModel floorPlanModel, String orderID, int amount) {

        JSONObject predata = new JSONObject();
        try {
            predata.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // randomID is never empty here, because CallGetCartPreviousData only calls this method
            // when it holds a value.
            predata.put("ApplicationRegistrationID", randomID);
            predata.put("CustomerID", "");
            predata.put("CustomerAddressDtlID", 0);
            // BaseObject carries the company, front, branch, outlet and POS ids from PrefManager,
            // the mapped language code and the flag "L".
            predata.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("Tag", "Request For Get Cart Master =" + predata);
        GetCartMstAPI getCartMstAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetCartMstAPI.class);
        Call<String> stringCall = getCartMstAPI.postData(RequestBody.create(MediaType.parse("application/json"), predata.toString()));
        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                output = response.body();
                Log.e("Tag", "Response For Get Cart Master =" + output);
                L.l("RedsponseGetCartMst:" + output);


                try {
                    // Reset before parsing, so a reply with another statuscode, or a mapping
                    // failure, leaves an empty list instead of the previous table's lines.
                    cartListModelArrayList = new ArrayList<>();
                    JSONObject jsonObject1 = new JSONObject(output);
                    // Any statuscode other than "1" ends the step here, with no prompt and no
                    // payment check.
                    if (jsonObject1.getString("statuscode").equals("1")) {
                        ObjectMapper mapper1 = new ObjectMapper();
                        try {
                            // Jackson maps the whole reply onto CartMasterResponse, whose data
                            // part supplies the cart lines and the display amount.
                            cartMasterResponse = mapper1.readValue(output, CartMasterResponse.class);
                        } catch (JsonProcessingException e) {
                            // A mapping failure is logged and the reply is not acted on.
                            e.printStackTrace();
                            ErrorLog.getErrorLog(e.getMessage(), "Call Cart", e.getLocalizedMessage(),
                                    getActivity());
                            return;
                        }
                        cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                        String message = "" + getResources().getString(R.string.payment_initiated_amount);
                        // For example, a row amount of 121 against a NetAmountToDisplay of 121
                        // goes straight to RefreshAPI, while 150 against 121 raises the prompt
                        // first.
                        if (cartMasterResponse.data.getNetAmountToDisplay() != amount) {
                            new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false)
                                    .setPositiveButton(getActivity().getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            RefreshAPI(orderID);
                                            // The last cart line's outlet name picks the outlet
                                            // whose menu GetOutlet then opens.
                                            outletName = cartListModelArrayList.get(cartListModelArrayList.size() - 1).getOutletName();
                                            GetOutlet(floorPlanModel);
                                        }
                                    }).setNegativeButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RefreshAPI(orderID);
                                }
                            }).show();
                        } else {
                            RefreshAPI(orderID);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Call Cart", e.getLocalizedMessage(),
                            getActivity());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorLog.getErrorLog(t.getMessage(), "Call Cart", t.getLocalizedMessage(),
                        getActivity());
                L.l("onFailure" + t);
            }
        });
    }


    /**
     * Gateway status check, sent as a GET with the map entries as query parameters.
     */
    public interface GetRefreshAPI {
        @GET("/api/FoodCourtPayment/GetCCRevenuePaymentStatus")
        Call<String> postData(@QueryMap Map<String, String> body);
    }


    /**
     * Third step: asks for one order's gateway status. On statuscode "1" it stops polling, posts
     * the payment to PrintAPI when the order is reported Successful, and reloads the list, which
     * restarts polling.
     */
    private void RefreshAPI(String orderID) {
        GetRefreshAPI getRefreshAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetRefreshAPI.class);
        Map<String, String> data = new HashMap<>();
        // The query key is kept with exactly this spelling, and its value is the row's
        // Key_Order_Number.
        data.put("OrderrefenrceId", orderID);
        Call<String> stringCall = getRefreshAPI.postData(data);
        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                output = response.body();
                Log.e("Tag", "Response For Get Cart Master =" + output);
                L.l("RedsponseGetCartMst:" + output);

                try {
                    JSONObject jsonObject1 = new JSONObject(output);
                    if (jsonObject1.getString("statuscode").equals("1")) {
                        // The pending poll is cancelled because GetPaymentStatus below fetches at
                        // once and posts a new run, so the 60-second count restarts from this
                        // reply.
                        handler.removeCallbacks(runnable);
                        // data and enc_response are each read as text and parsed again. Because
                        // getString turns a nested object back into its JSON text, both values can
                        // arrive either as JSON strings or as nested objects.
                        String data1 = jsonObject1.getString("data");
                        JSONObject jsonObject2 = new JSONObject(data1);
                        String enc_response = jsonObject2.getString("enc_response");
                        JSONObject jsonObject = new JSONObject(enc_response);
                        // Any other order_status only reloads the list. enc_response is passed on
                        // whole, so PrintAPI reads the amount and reference fields from it.
                        if (jsonObject.getString("order_status").equals("Successful")) {
                            PrintAPI(orderID, enc_response);
                        }
                        GetPaymentStatus();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Refresh Cart", e.getLocalizedMessage(),
                            getActivity());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed status check is only logged, and the polling already scheduled carries
                // on unchanged.
                ErrorLog.getErrorLog(t.getMessage(), "Refresh Cart", t.getLocalizedMessage(),
                        getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Outlet list for a floor plan, used to open the table's menu.
     */
    public interface GetOutletAPI {
        @POST("/api/Outlet/Get")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Takes the table, order number and gateway payment details; its reply carries a Status and a
     * Msg to show.
     */
    public interface GetPrintAPI {
        @POST("/StellarPOSAPI.svc/GenerateInvoicePendingGateway")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Per-table cart summary read by CallGetCartPreviousData.
     */
    public interface SetCallGetCartPreviousData {
        @POST("/StellarPOSAPI.svc/GetTableIDwiseCartDtl")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Gateway payment list shown by this fragment and reloaded on each poll.
     */
    public interface GetPaymentStatus {
        @POST("/StellarPOSAPI.svc/GetPaymentGatewayStatusForWaiter")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Fetches the outlets for the table's floor plan and hands them to showOutletList, which opens
     * the menu. It is called only from the prompt buttons, after outletName has been set.
     */
    private void GetOutlet(final FloorPlanModel floorPlanModel) {
        Log.e("Tag", "Link =" + prefManager.getDomainUrl());
        JSONObject jsonObject = new JSONObject();
        GetOutletAPI getOutletAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetOutletAPI.class);
        Log.e("Tag", "Come From =" + "home");
        try {
            jsonObject.put("FloorPlanID", floorPlanModel.getFloorPlanID());
            // Two different order-type values are sent: ConstantClass.OrderTypeValue goes in the
            // OrderTypeValue key, and this fragment's "DELIVERHERE" field goes in FloorPlanType.
            jsonObject.put("OrderTypeValue", ConstantClass.OrderTypeValue);
            jsonObject.put("FloorPlanType", OrderTypeValue);
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // Company, front, branch and outlet ids are sent as 0 here; only the POS id comes from
            // PrefManager.
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(0, 0, 0,
                    0, prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> stringCall = getOutletAPI.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        Log.e("Tag", "Request Parameter For Get Outlet Api =" + jsonObject.toString());
        L.l("Request For Outlet Api =" + jsonObject.toString());
        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                output = response.body();
                L.l("Response Outlet =:" + output);
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    Log.e("Tag", "Response For Get Outlet Api Or Outlet Product List Api=" + jsonObject.toString());
                    // statuscode "1" means data.OutletList holds the outlets. Otherwise the
                    // server's message is shown in a single-button dialog and no menu opens.
                    if (jsonObject.getString("statuscode").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("OutletList");
                        showOutletList(jsonArray, floorPlanModel);
                    } else {
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(),
                            getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorLog.getErrorLog(t.getMessage(), "Get Outlet", t.getLocalizedMessage(),
                        getActivity());
                L.l("onFailure" + t);
            }
        });

    }


    private void showOutletList(JSONArray jsonArray, FloorPlanModel floorPlanModel) {
        // An empty outlet list does nothing: no navigation and no message.
        if (jsonArray.length() > 0) {
            try {
                arrayListOutlet = new ArrayList<>();
                // Outlet to open: the one matching outletName, otherwise the first in the list
                OutletModel outletDataModel = new OutletModel();
                // Trace with outletName "B" and outlets A, B and C: A fills outletDataModel
                // because it has no name yet, B matches and overwrites it, and C changes nothing,
                // so B opens. With no match A stays, and with several matches the last one wins.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    OutletModel outletModel = new OutletModel();
                    outletModel.setCompanyID(jsonObject1.getString("CompanyID"));
                    outletModel.setFrontID(jsonObject1.getString("FrontID"));
                    outletModel.setBranchID(jsonObject1.getString("BranchID"));
                    outletModel.setOutletID(jsonObject1.getString("OutletID"));
                    outletModel.setOutletLogo(jsonObject1.getString("OutletLogo"));
                    outletModel.setOutletName(jsonObject1.getString("OutletName"));
                    outletModel.setLocation(jsonObject1.getString("Location"));


                    if (outletName.equals(jsonObject1.getString("OutletName"))) {
                        outletDataModel.setCompanyID(jsonObject1.getString("CompanyID"));
                        outletDataModel.setFrontID(jsonObject1.getString("FrontID"));
                        outletDataModel.setBranchID(jsonObject1.getString("BranchID"));
                        outletDataModel.setOutletID(jsonObject1.getString("OutletID"));
                        outletDataModel.setOutletLogo(jsonObject1.getString("OutletLogo"));
                        outletDataModel.setOutletName(jsonObject1.getString("OutletName"));
                        outletDataModel.setLocation(jsonObject1.getString("Location"));
                    } else if (outletDataModel.getOutletName() == null || outletDataModel.getOutletName().isEmpty()) {
                        outletDataModel.setCompanyID(jsonObject1.getString("CompanyID"));
                        outletDataModel.setFrontID(jsonObject1.getString("FrontID"));
                        outletDataModel.setBranchID(jsonObject1.getString("BranchID"));
                        outletDataModel.setOutletID(jsonObject1.getString("OutletID"));
                        outletDataModel.setOutletLogo(jsonObject1.getString("OutletLogo"));
                        outletDataModel.setOutletName(jsonObject1.getString("OutletName"));
                        outletDataModel.setLocation(jsonObject1.getString("Location"));
                    }

                    // Every outlet goes into arrayListOutlet, matched or not, and the whole list
                    // is handed to ProductMenuFragment.
                    arrayListOutlet.add(outletModel);

                }

                // Before switching screens the e-menu item is highlighted and the payment item
                // reset, the reverse of what onResume sets.
                View actionView2 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                        findItem(R.id.nav_emenu));
                ImageView ivEMenu = actionView2.findViewById(R.id.img_view_home);
                TextView tvEMenu = actionView2.findViewById(R.id.tv_home);
                ivEMenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_color));
                tvEMenu.setTextColor(getResources().getColor(R.color.colorAccent));

                View actionView4 = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().
                        findItem(R.id.nav_payment));
                ImageView ivPayment = actionView4.findViewById(R.id.img_view_home);
                TextView tvPayment = actionView4.findViewById(R.id.tv_home);

                ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
                tvPayment.setTextColor(getResources().getColor(R.color.black));
                // Replaces the home content with the product menu for the chosen outlet and this
                // table, passing the full outlet list and "home" as its source, then shows the
                // outlet's name as the header.
                homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue, outletDataModel,
                        floorPlanModel, arrayListOutlet, "home"), "" + getResources().getString(R.string.outlets));
                HomeActivity.txtHeader.setText("" + outletDataModel.getOutletName());

            } catch (JSONException e) {
                ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(),
                        getActivity());
                e.printStackTrace();
            }
        }
    }

    /**
     * Last step, run only for orders whose gateway status is Successful: it posts one payment
     * entry built from the gateway reply together with the table and order number, then shows the
     * server's answer in a dialog.
     */
    private void PrintAPI(String keyOrderNumber, String enc_response) {
        GetPrintAPI getPrintAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetPrintAPI.class);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonDetailPayment = new JSONObject();
        JSONObject jsonCommen = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject(enc_response);
            jsonObject.put("Table_ID", selectedFloorPlanModel.getFloorPlanID());
            jsonObject.put("Key_Order_Number", keyOrderNumber);
            // Only the amount, the two reference numbers and the card name come from the gateway
            // reply; the other payment fields are sent blank, with RefundAmount 0.
            jsonDetailPayment.put("PaymentType", "");
            jsonDetailPayment.put("PaymentAmount", jsonObject1.getString("order_amt") == null ? "" : jsonObject1.getString("order_amt"));
            jsonDetailPayment.put("RefundAmount", 0);
            jsonDetailPayment.put("PaymentValueType", "");
            jsonDetailPayment.put("InstrumentNumber", "");
            jsonDetailPayment.put("CardType", "");
            jsonDetailPayment.put("PaymentGatewayReferenceID", jsonObject1.getString("reference_no") == null ? "" : jsonObject1.getString("reference_no"));
            jsonDetailPayment.put("GiftVoucherID", "");
            jsonDetailPayment.put("MiscFreeTypeID", "");
            jsonDetailPayment.put("FreeReason", "");
            jsonDetailPayment.put("AdditionalPaymentGatewayReferenceID", jsonObject1.getString("order_bank_ref_no") == null ? "" : jsonObject1.getString("order_bank_ref_no"));
            jsonDetailPayment.put("PaymentMode", jsonObject1.getString("order_card_name") != null ? jsonObject1.getString("order_card_name") : "");
            jsonArray.put(jsonDetailPayment);
            jsonObject.put("PaymentDetails", jsonArray);
            // commonEntitiesDTO carries the creator ids, the POS and the user from PrefManager,
            // with Mode "A".
            jsonCommen.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            jsonCommen.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
            jsonCommen.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
            jsonCommen.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            jsonCommen.put("POS_ID", prefManager.getCreatedByPOSID());
            jsonCommen.put("User_ID", prefManager.getUserID());
            jsonCommen.put("Mode", "A");
            jsonObject.put("commonEntitiesDTO", jsonCommen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> stringCall = getPrintAPI.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        stringCall.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                output = response.body();
                Log.e("Tag", "Response For Get Cart Master =" + output);
                L.l("RedsponseGetCartMst:" + output);

                try {
                    // commonEntitiesDTO is read as text and parsed again, the same way as the
                    // nested values in RefreshAPI.
                    JSONObject jsonObject1 = new JSONObject(output);
                    String data1 = jsonObject1.getString("commonEntitiesDTO");
                    JSONObject jsonObject2 = new JSONObject(data1);
                    // Every parsed reply ends in one single-button dialog. It shows Msg as sent,
                    // except that DB_ERROR_ORDER_DONE is replaced by the localized
                    // order_already_generated text.
                    if (jsonObject2.getInt("Status") == 1) {
                        L.AlertDialogSingleButton("", jsonObject2.getString("Msg"), getActivity());
                    } else {
                        if (jsonObject2.getString("Msg").equals("DB_ERROR_ORDER_DONE")) {
                            L.AlertDialogSingleButton("", getString(R.string.order_already_generated), getActivity());
                        } else {
                            L.AlertDialogSingleButton("", jsonObject2.getString("Msg"), getActivity());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Print API", e.getLocalizedMessage(),
                            getActivity());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures are only logged, and the user sees no dialog.
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Print API", t.getLocalizedMessage(),
                        getActivity());
            }
        });

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
