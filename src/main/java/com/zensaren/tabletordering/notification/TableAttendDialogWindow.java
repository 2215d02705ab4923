/*
 * Shows a small dialog beside the HomeActivity header that lists waiter-call notifications grouped
 * by area, and turns a tap on a table into an order screen for that table. onCreateView places the
 * window and, when online, starts GetCallNotificationApi. Its onPostExecute parses the reply into
 * TableItem areas that hold TableSingleItem tables. It hands them to RecyclerViewDataAdapter,
 * which nests one horizontal SectionListDataAdapter per area. A table tap fills floorPlanModel and
 * runs three steps in order: CallCartAPI fetches the cart and records outletName, GetOutlet
 * fetches the outlets, and showOutletList picks an outlet, swaps in ProductMenuFragment and
 * cancels the dialog. The steps share state through the fields floorPlanModel, outletName,
 * cartListModelArrayList and arrayListOutlet, and every request takes its IDs, language and domain
 * from PrefManager.
 */
package com.zensaren.tabletordering.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConnectionDetector;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.fragments.GraphicalFragment;
import com.zensaren.tabletordering.fragments.ProductMenuFragment;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.TableItem;
import com.zensaren.tabletordering.model.TableSingleItem;

import java.io.IOException;
import java.util.ArrayList;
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
 * The host must be a HomeActivity: onAttach casts the context to it, and onCreateView reads the
 * static HomeActivity.txtHeader for the dialog's position and offset.
 */
public class TableAttendDialogWindow extends DialogFragment {

    private static final String TAG = TableAttendDialogWindow.class.getSimpleName();

    private RecyclerView recyclerViewTableMainList;
    private RecyclerViewDataAdapter recyclerViewDataAdapter;

    Point p; // to keep the screen co ordinates at particualr time
    /**
     * Screen width and height in pixels, set in onCreateView. maxX sets the dialog width in
     * onResume and the width of each area header in RecyclerViewDataAdapter.
     */
    int maxX, maxY;
    View view;
    private Context context;
    /**
     * Stays null if the host is not a HomeActivity, because onAttach catches the failed cast.
     * showOutletList calls replaceHomeFragment on it.
     */
    private HomeActivity homeActivity;
    /**
     * Replaced by a fresh list on each non-empty notification reply, and that same list object is
     * given to the adapter.
     */
    private List<TableItem> tableItemList = new ArrayList<>();
    private PrefManager prefManager;

    /**
     * Set from the cart reply by Jackson only when statuscode is "1".
     */
    CartMasterResponse cartMasterResponse;
    /**
     * Reset to empty before each cart reply is parsed, so it holds entries only after a reply with
     * statuscode "1".
     */
    ArrayList<CartMst> cartListModelArrayList;
    /**
     * Every outlet from the latest GetOutlet reply, in server order, passed whole to
     * ProductMenuFragment.
     */
    ArrayList<OutletModel> arrayListOutlet;
    /**
     * The table last tapped. Its FloorPlanID is the notification's Table_ID.
     */
    FloorPlanModel floorPlanModel;

    /**
     * Sent as FloorPlanType in GetOutlet and passed as the order type to
     * ProductMenuFragment.newInstance. It is separate from ConstantClass.OrderTypeValue, which
     * GetOutlet sends under the OrderTypeValue key.
     */
    String OrderTypeValue = "DELIVERHERE";
    /**
     * Outlet of the last cart entry. It starts empty and keeps its value across taps until a
     * non-empty cart overwrites it. showOutletList compares it with each OutletName.
     */
    String outletName = "";

    public TableAttendDialogWindow() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.context = context;
            // A host that is not a HomeActivity throws ClassCastException here. It is only logged,
            // so context is set but homeActivity stays null.
            homeActivity = (HomeActivity) context;
        } catch (Exception e) {
            Log.e("Error Message", e.getMessage());
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_table_attend_dialog_window, container);

        // Window features must be requested before the dialog's content is set, so this runs while
        // the view is being created rather than later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Point size = new Point();
        WindowManager w = getActivity().getWindowManager();

        Display d = w.getDefaultDisplay();
        d.getSize(size);

        maxX = size.x;
        maxY = size.y;

        // getting header view location coordinates
        int[] location = new int[2];
        // location receives the header's x and y on screen. Only x is used for the dialog; its y
        // offset comes from the header height instead.
        HomeActivity.txtHeader.getLocationOnScreen(location);

        p = new Point();
        p.x = location[0];
        p.y = location[1];

        // With RIGHT gravity, the x offset in the layout params counts in from the right edge of
        // the screen, and with TOP the y offset counts down from the top.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        // Example: a header starting at x = 200 puts the dialog's right edge 255 px in from the
        // right edge of the screen.
        wmlp.x = p.x + 55;   //x position
        // Example: a header 60 px tall puts the dialog's top 45 px down from the top.
        wmlp.y = HomeActivity.txtHeader.getHeight() - 15;  //y position

        getDialog().getWindow().setAttributes(wmlp);

        prefManager = new PrefManager(getActivity());

        recyclerViewTableMainList = view.findViewById(R.id.recycler_view_tabels_mainlist);

        recyclerViewTableMainList.setHasFixedSize(true);
        recyclerViewTableMainList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Offline, only an alert is shown: no request is made and the list stays empty.
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            AlertDialogClass.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                    getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            // code for call notification api
            JSONObject json = new JSONObject();
            // A JSONException while filling the body is only printed, and whatever keys were
            // already added are still sent.
            try {
                json.put("User_ID", prefManager.getUserID());
                json.put("Outlets_ID", prefManager.getCreatedByOutletID());
                json.put("POS_ID", prefManager.getCreatedByPOSID());
                json.put("Notification_Type", "WAITER");

                JSONObject object = new JSONObject();
                object.put("Mode", "L");
                object.put("Language_Code", prefManager.getLanguageCode());
                json.put("commonEntitiesDTO", object);

                Log.e(TAG, "onCreateView: json params: " + json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The task gets one String array of URL, method and body, which doInBackground reads
            // back as params[0][0], [0][1] and [0][2].
            new GetCallNotificationApi().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetCallNotificationForFoodCourt",
                    ConstantClass.POST, json.toString()}});
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Runs on every resume, so gravity and width are applied again each time the dialog comes
        // back. The width is a third of the screen (1920 px wide gives 640 px) and the height
        // wraps the content.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setLayout((maxX / 3), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // get the waiter call notifications from server in background thread
    private class GetCallNotificationApi extends AsyncTask<String[], String, String> {
        /**
         * Created in onPreExecute and dismissed first in onPostExecute. setCancelable(false) keeps
         * the back key from closing it while the request runs.
         */
        private ProgressDialog progressDialog;
        private JSONParser jsonParser = new JSONParser();
        /**
         * Stays null when building the request JSONObject fails, and that null is what
         * doInBackground returns.
         */
        private String json;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override

        protected String doInBackground(String[]... params) {
            // Getting JSON from URL
            try {
                // Runs off the UI thread. A body string that does not parse throws JSONException
                // here before makeHttpRequest is called.
                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                if (json != null) {
                    Log.d("JSON result", json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An alert cannot be shown from the background thread, so it is posted to the UI
                // thread. The method still goes on to return json.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton(
                                "",
                                getString(R.string.str_server_error),
                                getActivity());
                    }
                });

            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before any parsing, so every outcome, errors included, closes it.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                // A reply of the text "null" skips all parsing and leaves the list as it was. A
                // null result is handled by the outer catch, which logs it and shows the server
                // error alert.
                if (!result.equals("null")) {
                    Log.e(TAG, "onPostExecute json response: " + result);

                    try {
                        // The reply must be a top-level array of areas. Anything else throws
                        // JSONException and lands in the inner catch.
                        JSONArray jsonArray = new JSONArray(result);

                        // An empty array changes nothing: no list is built and no adapter is set.
                        if (jsonArray.length() > 0) {
                            tableItemList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                TableItem item = new TableItem();

                                JSONObject singleObject = jsonArray.getJSONObject(i);

                                item.setTableHeaderTitle(singleObject.getString("BaseArea"));

                                // getJSONArray throws if TableInfo is missing, which aborts the
                                // parse of every area through the inner catch.
                                JSONArray tblArray = singleObject.getJSONArray("TableInfo");
                                List<TableSingleItem> singleItemList = new ArrayList<TableSingleItem>();

                                // An area whose TableInfo array is empty gets no list set on its
                                // TableItem. SectionListDataAdapter.getItemCount returns 0 when
                                // that list is null.
                                if (tblArray.length() > 0) {
                                    for (int j = 0; j < tblArray.length(); j++) {
                                        TableSingleItem singleItem = new TableSingleItem();

                                        JSONObject singleObj = tblArray.getJSONObject(j);

                                        singleItem.setTableId(singleObj.getString("Table_ID"));
                                        singleItem.setTableName(singleObj.getString("Component_Name"));
                                        singleItem.setCustomerId(singleObj.getString("Customer_ID"));
                                        singleItem.setCustomerName(singleObj.getString("Customer_Name"));
                                        // Notification_ID is read as an int and stored as text, so
                                        // 42 becomes "42". A value that is not numeric throws.
                                        singleItem.setNotificationId(String.valueOf(singleObj.getInt("Notification_ID")));
                                        singleItem.setNotificationValue(singleObj.getString("Notification_Value"));

                                        singleItemList.add(singleItem);
                                    }

                                    item.setTableSingleItemList(singleItemList);
                                }

                                tableItemList.add(item);
                            }

                            // Every area in a non-empty array is added, so this holds whenever the
                            // loop finishes. The adapter receives the same list object that
                            // tableItemList holds.
                            if (tableItemList.size() > 0) {
                                recyclerViewDataAdapter = new RecyclerViewDataAdapter(TableAttendDialogWindow.this, tableItemList);
                                recyclerViewTableMainList.setAdapter(recyclerViewDataAdapter);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Records the parse error under the "Notification" tag before the
                                // alert is shown.
                                ErrorLog.getErrorLog(e.getMessage(), "Notification", e.getLocalizedMessage(), getActivity());
                                AlertDialogClass.AlertDialogSingleButton(
                                        "",
                                        getString(R.string.server_response_error_msg),
                                        getActivity());
                            }
                        });
                    }
                }

            } catch (final Exception e) {
                // Catches whatever the inner block does not, including the case of a null result.
                e.printStackTrace();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ErrorLog.getErrorLog(e.getMessage(), "Notification", e.getLocalizedMessage(), getActivity());
                        AlertDialogClass.AlertDialogSingleButton(
                                "",
                                getString(R.string.server_response_error_msg),
                                getActivity());
                    }
                });
            }
        }
    }

    /**
     * Outer vertical list: one row per area, each row holding a header and its own horizontal list
     * of tables.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
        private List<TableItem> dataList;
        private TableAttendDialogWindow mContext;

        public RecyclerViewDataAdapter(TableAttendDialogWindow context, List<TableItem> dataList) {
            this.dataList = dataList;
            this.mContext = context;
        }

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.table_horizantal_list_item, null);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
            final String headerTitle = dataList.get(i).getTableHeaderTitle();
            List<TableSingleItem> singleSectionItems = dataList.get(i).getTableSingleItemList();

            itemRowHolder.textViewTableType.setText(headerTitle);
            // The header is set to the full screen width maxX, while the dialog itself is a third
            // of that.
            itemRowHolder.textViewTableType.setWidth(maxX);

            // A new adapter and layout manager are built on every bind, so an area scrolled back
            // into view rebuilds its table buttons from its TableItem.
            final SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(this.mContext, singleSectionItems);

            itemRowHolder.recyclerViewTable.setHasFixedSize(true);
            itemRowHolder.recyclerViewTable.setLayoutManager(new LinearLayoutManager(TableAttendDialogWindow.this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            itemRowHolder.recyclerViewTable.setAdapter(itemListDataAdapter);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return (null != dataList ? dataList.size() : 0);
        }

        class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView textViewTableType;
            RecyclerView recyclerViewTable;

            public ItemRowHolder(View view) {
                super(view);

                textViewTableType = view.findViewById(R.id.txtViewTableAreaType);
                recyclerViewTable = view.findViewById(R.id.recycler_view_table_item);

            }

        }
    }

    /**
     * Inner horizontal list: one button per table in an area. A tap starts the cart, outlet and
     * menu chain.
     */
    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

        private List<TableSingleItem> itemsList;
        private TableAttendDialogWindow mContext;

        public SectionListDataAdapter(TableAttendDialogWindow context, List<TableSingleItem> itemsList) {
            this.itemsList = itemsList;
            this.mContext = context;
        }

        @Override
        public SectionListDataAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(context).inflate(R.layout.table_single_item, null);
            return new SectionListDataAdapter.SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SectionListDataAdapter.SingleItemRowHolder holder, int i) {
            final TableSingleItem singleItem = itemsList.get(i);

            // Shows the Table_ID in its own text view, apart from the button label.
            holder.textViewTableId.setText(singleItem.getTableId());

            Spannable strText1 = new SpannableString(singleItem.getTableName());
            strText1.setSpan(new AbsoluteSizeSpan(10, true), 0, singleItem.getTableName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable strText2 = new SpannableString(singleItem.getCustomerName());
            strText2.setSpan(new AbsoluteSizeSpan(2, true), 0, singleItem.getCustomerName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The label is the table name, a space and a line break, then the customer name. For
            // example, "T5" and "Guest" give "T5 \nGuest".
            holder.btnTableName.setText(singleItem.getTableName() + " " + "\n" + singleItem.getCustomerName());

            holder.btnTableName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled first so repeated taps cannot start a second chain. Both early-exit
                    // branches below enable it again, while the request branch leaves it disabled.
                    holder.btnTableName.setEnabled(false);

                    // An empty Opening_Declaration_ID blocks ordering and only shows a toast.
                    if (!prefManager.getOpening_Declaration_ID().equals("")) {
                        if (!ConnectionDetector.isConnectingToInternet(context)) {
                            holder.btnTableName.setEnabled(true);
                            AlertDialogClass.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                                    getResources().getString(R.string.internet_error_message), getActivity());
                        } else {
                            // A new FloorPlanModel replaces the field on each tap, built from the
                            // table's Table_ID and Component_Name.
                            floorPlanModel = new FloorPlanModel();
                            floorPlanModel.setFloorPlanID(singleItem.getTableId());
                            floorPlanModel.setFloorPlanName(singleItem.getTableName());
                            floorPlanModel.setSelected(true);

                            CallCartAPI(floorPlanModel);
                        }
                    } else {
                        holder.btnTableName.setEnabled(true);
                        L.showToast(context, "" + getResources().getString(R.string.declare_opening_first));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return (itemsList != null) ? itemsList.size() : 0;
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            Button btnTableName;
            protected TextView textViewTableId;

            public SingleItemRowHolder(View view) {
                super(view);

                this.btnTableName = view.findViewById(R.id.btnTableName);
                this.textViewTableId = view.findViewById(R.id.txtViewTableId);
            }
        }
    }

    //========================API Call===========================
    private void CallCartAPI(final FloorPlanModel floorPlanModel) {
        // First of the three chained calls. Both callbacks below call L.dismissProgress to pair
        // with this call, and a good reply passes the same floorPlanModel on to GetOutlet.
        L.showProgress(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // The notification's table ID is sent as ApplicationRegistrationID, with an empty
            // customer ID and an address detail ID of 0.
            json.put("ApplicationRegistrationID", floorPlanModel.getFloorPlanID());
            json.put("CustomerID", "");
            json.put("CustomerAddressDtlID", 0);


            // Unlike GetOutlet, the base object here carries the company, front, branch and outlet
            // IDs stored in preferences.
            JSONObject jsonGetBaseobject = ConstantClass.getBaseObject(
                    prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(),
                    prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(),
                    prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                    "L");

            json.put("BaseObject", jsonGetBaseobject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("Tag", "Request For Get Cart Master =" + json);

        Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
        // Uses the GetCartMstAPI interface declared in GraphicalFragment and sends the JSON above
        // as an application/json body.
        Call<String> call = retrofit.create(GraphicalFragment.GetCartMstAPI.class).postData
                (RequestBody.create(MediaType.parse("application/json"), json.toString()));

        call.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // The body is null on a non-2xx response, so that reply takes the failure path
                // and the error is logged under "Get Cart".
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                // Raw JSON text. A reply that is not a JSON object throws JSONException, which is
                // logged under "Get Cart" without going on to GetOutlet.
                output = response.body();

                Log.e("Tag", "Response For Get Cart Master =" + output);

                L.l("RedsponseGetCartMst:" + output);

                try {
                    // Reset before parsing, so a reply whose statuscode is not "1" leaves an empty
                    // cart list but still goes on to GetOutlet.
                    cartListModelArrayList = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(output);
                    // statuscode is compared as the string "1". A missing key throws JSONException
                    // and ends the chain.
                    String statuscode = jsonObject.getString("statuscode");

                    if (statuscode.equals("1")) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            // Jackson maps the whole reply. A mapping failure is logged and
                            // returns, which ends the chain for this tap.
                            cartMasterResponse = objectMapper.readValue(output, CartMasterResponse.class);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            ErrorLog.getErrorLog(e.getMessage(), "Get Cart", e.getLocalizedMessage(), getActivity());
                            return;
                        }

                        cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                        // The last cart entry's outlet name is what later decides which outlet
                        // showOutletList preselects; an empty cart leaves it as it was.
                        if (cartListModelArrayList.size() > 0) {
                            // Example: a cart of three entries takes outletName from index 2.
                            outletName = cartListModelArrayList.get(cartListModelArrayList.size() - 1).getOutletName();
                        }
                    }

                    // The dialog may have gone while the cart was asked for; then the chain stops.
                    if (isAdded()) {
                        GetOutlet(floorPlanModel);
                    }

                } catch (JSONException e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Get Cart", e.getLocalizedMessage(), getActivity());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The chain stops here: GetOutlet is not called and the dialog stays open.
                L.dismissProgress();

                ErrorLog.getErrorLog(t.getMessage(), "Get Cart", t.getLocalizedMessage(), getActivity());

                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Second step. It is called only from the cart reply, and only while the fragment is still
     * added.
     */
    private void GetOutlet(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());

        Log.e("Tag", "Link =" + prefManager.getDomainUrl());
        JSONObject json = new JSONObject();

        Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
        GraphicalFragment.GetOutletAPI getOutletAPI = retrofit.create(GraphicalFragment.GetOutletAPI.class);
        Log.e("Tag", "Come From =home");
        try {
            // FloorPlanID is the tapped table's Table_ID.
            json.put("FloorPlanID", floorPlanModel.getFloorPlanID());
            json.put("OrderTypeValue", ConstantClass.OrderTypeValue);
            json.put("FloorPlanType", OrderTypeValue);
            json.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // Company, front, branch and outlet IDs are sent as 0 here. Only the POS ID and
            // language come from preferences.
            json.put("BaseObject", ConstantClass.getBaseObject(
                    0,
                    0,
                    0,
                    0,
                    prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                    "L"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = getOutletAPI.postData(RequestBody.create(MediaType.parse("application/json"), json.toString()));

        Log.e("Tag", "Request Parameter For Get Outlet Api =" + json.toString());

        L.l("Request For Outlet Api =" + json.toString());

        call.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // Non-2xx replies go through onFailure, as in CallCartAPI.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                output = response.body();

                L.l("Response Outlet =:" + output);
                try {
                    JSONObject jsonObject = new JSONObject(output);

                    Log.e("Tag", "Response For Get Outlet Api Or Outlet Product List Api=" + jsonObject.toString());

                    String statuscode = jsonObject.getString("statuscode");
                    JSONObject object;

                    if (statuscode.equals("1")) {
                        // Reads data.OutletList. A missing data object or list throws and is
                        // logged under "Get Outlet".
                        object = jsonObject.getJSONObject("data");

                        JSONArray jsonArray = object.getJSONArray("OutletList");
                        showOutletList(jsonArray, floorPlanModel);
                    }
                    else {
                        // Any other statuscode shows the server's message text and leaves the
                        // dialog open.
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The chain stops here and the dialog stays open.
                L.dismissProgress();

                ErrorLog.getErrorLog(t.getMessage(), "Get Outlet", t.getLocalizedMessage(), getActivity());

                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Last step. It picks the outlet to open, builds the full outlet list, swaps in
     * ProductMenuFragment and cancels the dialog.
     */
    private void showOutletList(JSONArray outletArray, FloorPlanModel floorPlanModel) {
        // An empty outlet list does nothing, so the dialog stays open.
        if (outletArray.length() > 0) {
            try {
                arrayListOutlet = new ArrayList<>();
                // Starts with no outlet name, which lets the first outlet that does not match fill
                // it as a fallback.
                OutletModel outletSelected = new OutletModel();

                for (int i = 0; i < outletArray.length(); i++) {
                    JSONObject jsonObject = outletArray.getJSONObject(i);
                    OutletModel outletModel = new OutletModel();

                    outletModel.setCompanyID(jsonObject.getString("CompanyID"));
                    outletModel.setFrontID(jsonObject.getString("FrontID"));
                    outletModel.setBranchID(jsonObject.getString("BranchID"));
                    outletModel.setOutletID(jsonObject.getString("OutletID"));
                    outletModel.setOutletLogo(jsonObject.getString("OutletLogo"));
                    outletModel.setOutletName(jsonObject.getString("OutletName"));
                    outletModel.setLocation(jsonObject.getString("Location"));

                    // outletModel goes into the full list passed to the menu.
                    // outletSelected is only the preselected outlet.
                    if (outletName.equals(jsonObject.getString("OutletName"))) {
                        outletSelected.setCompanyID(jsonObject.getString("CompanyID"));
                        outletSelected.setFrontID(jsonObject.getString("FrontID"));
                        outletSelected.setBranchID(jsonObject.getString("BranchID"));
                        outletSelected.setOutletID(jsonObject.getString("OutletID"));
                        outletSelected.setOutletLogo(jsonObject.getString("OutletLogo"));
                        outletSelected.setOutletName(jsonObject.getString("OutletName"));
                        outletSelected.setLocation(jsonObject.getString("Location"));
                    } else {
                        // The fallback applies only while nothing is chosen yet. Once filled,
                        // later outlets that do not match leave it unchanged.
                        if (outletSelected.getOutletName() == null ||
                                outletSelected.getOutletName().isEmpty()) {
                            outletSelected.setCompanyID(jsonObject.getString("CompanyID"));
                            outletSelected.setFrontID(jsonObject.getString("FrontID"));
                            outletSelected.setBranchID(jsonObject.getString("BranchID"));
                            outletSelected.setOutletID(jsonObject.getString("OutletID"));
                            outletSelected.setOutletLogo(jsonObject.getString("OutletLogo"));
                            outletSelected.setOutletName(jsonObject.getString("OutletName"));
                            outletSelected.setLocation(jsonObject.getString("Location"));
                        }
                    }

                    arrayListOutlet.add(outletModel);
                }

                try {
                    // The fragment may have been detached while the requests ran. In that case no
                    // fragment is replaced and the header keeps its text.
                    if (isAdded()) {
                        // ProductMenuFragment gets OrderTypeValue, the chosen outlet, the tapped
                        // table, all outlets and "notify". The title is the outlets string
                        // resource.
                        homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue,
                                outletSelected, floorPlanModel, arrayListOutlet, "notify"), "" + getResources().getString(R.string.outlets));

                        // show the selected outlet name in the header, over the title that
                        // replaceHomeFragment has just set
                        HomeActivity.txtHeader.setText("" + outletSelected.getOutletName());
                    }
                } catch (Exception e) {
                    // Catches a null homeActivity or any other failure in the replacement, and
                    // only logs it.
                    Log.e("Error :", e.getMessage());
                }

                // Reached even when replacing the fragment threw, because that exception is caught
                // just above. The dialog closes once a non-empty outlet list has been parsed,
                // unless it has already gone.
                if (getDialog() != null) {
                    getDialog().cancel();
                }
            } catch (JSONException e) {
                // A missing key in any outlet aborts the whole list, so no fragment is shown and
                // the dialog stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Declares the cart master POST at a path from the server root. It takes a raw request body
     * and returns the reply as a String.
     */
    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody requestBody);
    }
}
