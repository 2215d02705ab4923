/*
 * Loads an outlet's table layout and the list of table statuses as soon as the view is made, then
 * draws the areas as a vertical list with a four-column grid of tables inside each area. Two flows
 * start from a table cell. Tapping its status sends a new status and reloads the layout. Tapping
 * the rest of the cell runs a chain of requests, each started from the reply to the one before:
 * cart check, cart read, outlet list, then the product menu. The chain shares state through
 * fields: randomID can be replaced by the cart check and is sent by the cart read, and outletName
 * is set by the cart read and used by the outlet list. Nothing waits for the status list, so a
 * status popup opened before that reply arrives offers an empty list.
 */
package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletAreaItem;
import com.zensaren.tabletordering.model.OutletAreaTableItem;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.StatusModel;
import com.zensaren.tabletordering.popupviews.StatusCardPopUp;

import java.util.ArrayList;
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
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Status screen: the outlet's areas, each with its tables and their current status. A table's
 * status opens StatusCardPopUp; the chosen status is sent with UpdateTableStatus and the tables are
 * shown again from RefreshTableLayout. A table opens its order the way HomeFragment opens an
 * occupied table: GetTableIDwiseCartDtl, GetCartMst, Outlet/Get, then ProductMenuFragment.
 * <p>
 * The layout and refresh replies carry areas whose keys are the field names of OutletAreaItem and
 * OutletAreaTableItem, and the status list carries the field names of StatusModel, so they are read
 * with Gson straight into those models.
 */
public class GraphicalFragment extends Fragment implements StatusCardPopUp.StatusAdapterListener {

    /**
     * Set in onAttach and used only by showOutletList, which swaps the product menu into the host.
     */
    private HomeActivity homeActivity;
    /**
     * Package-visible so that BarcodeSacnnerFragment, which skips this onCreateView, can set it in
     * its own onCreateView.
     */
    PrefManager prefManager;
    RecyclerView rv_outlet_area;
    ArrayList<OutletAreaItem> outletAreaItemArrayList;
    /**
     * Starts empty so a popup opened before GetTableStatusList replies still gets a list. The
     * reply replaces the whole list rather than adding to it.
     */
    ArrayList<StatusModel> statusModelArrayList = new ArrayList<>();
    /**
     * The popup last opened from a status cell. callChangeAPI dismisses it, so that method expects
     * a popup from this fragment to be open.
     */
    StatusCardPopUp statusCardPopUp;
    /**
     * Rebuilt empty on each cart reply. It is filled only when that reply's statuscode is "1".
     */
    ArrayList<CartMst> cartListModelArrayList;
    CartMasterResponse cartMasterResponse;
    /**
     * The full outlet list from the last Outlet/Get reply. It is handed to ProductMenuFragment
     * together with the chosen outlet.
     */
    ArrayList<OutletModel> arrayListOutlet;
    /**
     * Sent as FloorPlanType and passed to the product menu, as TableAttendDialogWindow does.
     */
    String OrderTypeValue = "DELIVERHERE";
    /**
     * Filled from the cart reply. It decides which outlet showOutletList picks.
     */
    String outletName = "";
    /**
     * Also sent as ApplicationRegistrationID by CallCartAPI. CallGetCartPreviousData replaces it
     * whenever the table's cart row carries a non-empty Application_Registration_ID, and a later
     * table keeps whatever value it was left with.
     */
    String randomID = "";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public GraphicalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graphical, container, false);
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);
        // A fresh ID, as in HomeFragment. CallCartAPI sends it unless the table already has one.
        randomID = UUID.randomUUID().toString();
        prefManager = new PrefManager(getActivity());
        rv_outlet_area = view.findViewById(R.id.rv_outlet_area);
        rv_outlet_area.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // When there is no network, only the error dialog is shown and neither request is made.
        // The list stays empty and nothing on this screen retries.
        if (!L.isNetworkAvailable(getActivity())) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                    getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            // Both requests are asynchronous and run side by side, so their replies can arrive in
            // either order. Only GetOutletLayout shows the progress dialog.
            GetTableStatusList();
            GetOutletLayout();
        }
        return view;
    }

    /**
     * The host must be HomeActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting any other host throws ClassCastException here, at attach time.
        homeActivity = (HomeActivity) context;
    }

    /**
     * Each of these one-method Retrofit services posts a raw JSON RequestBody to a path constant
     * and reads the reply as a String, which the callbacks then parse by hand.
     */
    public interface GetOutletLayoutAPI {
        @POST(ConstantClass.GetOutletLayout_URLNew)
        Call<String> postData(@Body RequestBody params);
    }

    public interface GetDefaultValueAPI {
        @POST(ConstantClass.GetDefaultValue)
        Call<String> postData(@Body RequestBody params);
    }

    public interface UpdateTableStatusAPI {
        @POST(ConstantClass.UpdateTableStatus)
        Call<String> postData(@Body RequestBody params);
    }

    public interface RefreshTableLayoutAPI {
        @POST(ConstantClass.RefreshTableLayout_URL)
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Loads the outlet's areas and tables. The reply is the statuscode/message/data envelope with
     * data an array of areas.
     */
    private void GetOutletLayout() {
        // Each callback below dismisses this dialog, on a reply and on a failure alike.
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            // The BaseObject carries the IDs saved at login, the language code converted by
            // ConstantClass, and mode "L".
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("Request GetOutletLayout => " + jsonObject);
        GetOutletLayoutAPI getOutletLayoutAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetOutletLayoutAPI.class);
        Call<String> call = getOutletLayoutAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response GetOutletLayout:" + jsonResponse);
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // On Android, org.json's getString turns a numeric 1 into "1" as well, so the
                    // check passes whether the server sends a number or a string.
                    if (jsonObject.getString("statuscode").equals("1")) {
                        showOutletArea(jsonObject.getJSONArray("data"));
                    } else {
                        // An empty header makes the dialog show the server's message without a
                        // title.
                        L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not the expected envelope, or has no data array, ends up
                    // here. The screen then stays as it was.
                    ErrorLog.getErrorLog(e.getMessage(), "Outlet Layout", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Outlet Layout", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Loads the table statuses offered in StatusCardPopUp. The reply is a bare array.
     */
    private void GetTableStatusList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks the default-value service for one list type, the table statuses. The reply is
            // read as StatusModel items.
            jsonObject.put("Default_Type", "TABLESTATUS");
            JSONObject object = new JSONObject();
            object.put("Mode", "L");
            // The raw saved language code is sent here. The BaseObject requests send the code
            // converted by ConstantClass.getLanguageCode instead.
            object.put("Language_Code", prefManager.getLanguageCode());
            jsonObject.put("commonEntitiesDTO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetDefaultValueAPI getDefaultValueAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetDefaultValueAPI.class);
        Call<String> call = getDefaultValueAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String jsonResponse = response.body();
                L.l("Response GetDefaultValue:" + jsonResponse);
                try {
                    JSONArray array = new JSONArray(jsonResponse);
                    // Gson fills StatusModel by matching JSON keys to field names, so the model's
                    // field names must follow the server's keys.
                    statusModelArrayList = new Gson().fromJson(array.toString(),
                            new TypeToken<ArrayList<StatusModel>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Table Status", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorLog.getErrorLog(t.getMessage(), "Table Status", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Called by StatusCardPopUp with the chosen status code. Sends it for the table, and on Status
     * "1" shows the tables again from RefreshTableLayout.
     */
    @Override
    public void callChangeAPI(String code, FloorPlanModel floorPlanModel) {
        // The popup is closed before the request is made, so it is gone whatever the reply turns
        // out to be.
        statusCardPopUp.dismiss();
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            // The table's FloorPlanID is its Table_ID, because AdapterAreaTable builds the model's
            // FloorPlanID from getStrTableId.
            jsonObject.put("Table_ID", floorPlanModel.getFloorPlanID());
            jsonObject.put("Status_Code", code);
            JSONObject object = new JSONObject();
            // This request uses mode "M", while the listing requests in this class use "L".
            object.put("Mode", "M");
            jsonObject.put("commonEntitiesDTO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("Request UpdateTableStatus => " + jsonObject);
        UpdateTableStatusAPI updateTableStatusAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(UpdateTableStatusAPI.class);
        Call<String> call = updateTableStatusAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response UpdateTableStatus:" + jsonResponse);
                try {
                    // The reply wraps its result in commonEntitiesDTO. Msg holds the name of a
                    // string resource, which getStringResourceByName turns into text in the
                    // current language.
                    JSONObject object = new JSONObject(jsonResponse).getJSONObject("commonEntitiesDTO");
                    if (object.getString("Status").equals("1")) {
                        // On success the whole layout is fetched again, instead of updating one
                        // cell, so the other tables' statuses are refreshed too.
                        RefreshTableLayout();
                    } else {
                        L.AlertDialogSingleButton("", ConstantClass.getStringResourceByName(getActivity(),
                                object.getString("Msg")), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Update Table Status", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Update Table Status", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Reloads the outlet's areas and tables. The reply is a bare array of areas, shaped as the
     * layout reply's data.
     */
    private void RefreshTableLayout() {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            // The outlet is the one saved in PrefManager, the same one GetOutletLayout sends
            // inside its BaseObject.
            jsonObject.put("Outlets_ID", prefManager.getCreatedByOutletID());
            JSONObject object = new JSONObject();
            object.put("Mode", "L");
            object.put("Language_Code", prefManager.getLanguageCode());
            jsonObject.put("commonEntitiesDTO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RefreshTableLayoutAPI refreshTableLayoutAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(RefreshTableLayoutAPI.class);
        Call<String> call = refreshTableLayoutAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response RefreshTableLayout:" + jsonResponse);
                try {
                    // The reply has no statuscode envelope, so there is no failure message to
                    // show. A reply that is not an array is only reported to the error log.
                    showOutletArea(new JSONArray(jsonResponse));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Refresh Table Layout", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Refresh Table Layout", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Rebuilds the area list from an array of areas and installs a new adapter.
     */
    private void showOutletArea(JSONArray arrayList) {
        // The reply is turned back into a String for Gson, and a new list replaces the old one.
        outletAreaItemArrayList = new Gson().fromJson(arrayList.toString(),
                new TypeToken<ArrayList<OutletAreaItem>>() {
                }.getType());
        // A new adapter is set on every call, so all area rows are rebound from the new list.
        rv_outlet_area.setAdapter(new AdapterOutletArea(outletAreaItemArrayList));
    }

    /**
     * One row per area: its name and a grid of its tables.
     */
    public class AdapterOutletArea extends RecyclerView.Adapter<AdapterOutletArea.ViewHolder> {
        ArrayList<OutletAreaItem> outletAreaItems;

        public AdapterOutletArea(ArrayList<OutletAreaItem> outletAreaItems) {
            this.outletAreaItems = outletAreaItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.outlet_area_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            OutletAreaItem outletAreaItem = outletAreaItems.get(position);
            holder.txtAreaName.setText(outletAreaItem.getStrAreaName());
            // Each area row gets a new four-column grid and a new table adapter on every bind,
            // because a recycled row may have shown a different area before.
            holder.rv_area_table.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            holder.rv_area_table.setAdapter(new AdapterAreaTable(outletAreaItem.getOutletAreaTableItemList()));
        }

        @Override
        public int getItemCount() {
            return outletAreaItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtAreaName;
            RecyclerView rv_area_table;

            public ViewHolder(View itemView) {
                super(itemView);
                txtAreaName = itemView.findViewById(R.id.txtAreaName);
                rv_area_table = itemView.findViewById(R.id.rv_area_table);
            }
        }
    }

    /**
     * One cell per table: its name and its status. Occupied tables are grey. The status opens
     * StatusCardPopUp, and the rest of the cell opens the table's order.
     */
    public class AdapterAreaTable extends RecyclerView.Adapter<AdapterAreaTable.ViewHolder> {
        List<OutletAreaTableItem> tableItems;

        public AdapterAreaTable(List<OutletAreaTableItem> tableItems) {
            this.tableItems = tableItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.area_table_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A new FloorPlanModel is built on every bind. It is the object both click listeners
            // capture, and it becomes the table passed down the order chain.
            final OutletAreaTableItem tableItem = tableItems.get(position);
            final FloorPlanModel floorPlanModel = new FloorPlanModel();
            floorPlanModel.setFloorPlanID(tableItem.getStrTableId());
            floorPlanModel.setFloorPlanName(tableItem.getStrTableName());
            // The item reports active as an int, and only the value 1 counts as active. For
            // example, 0 or 2 both make the table ignore taps.
            floorPlanModel.setActive(tableItem.isActive() == 1);
            floorPlanModel.setOccupied(tableItem.isOccupied());
            floorPlanModel.setSelected(true);

            holder.txtTableName.setText(tableItem.getStrTableName());
            // The status text is shown exactly as the server sends it. That same text is passed to
            // the popup as the current status.
            holder.txtTableStatus.setText(tableItem.getCurrent_Status());
            if (tableItem.isOccupied()) {
                holder.liTable.setBackgroundColor(Color.LTGRAY);
            } else {
                holder.liTable.setBackgroundColor(Color.WHITE);
            }
            holder.txtTableStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the field, so callChangeAPI dismisses this newest popup. The status
                    // list passed in is whatever GetTableStatusList has loaded so far.
                    statusCardPopUp = new StatusCardPopUp(getActivity(), statusModelArrayList, floorPlanModel,
                            "" + tableItem.getCurrent_Status(), GraphicalFragment.this);
                    statusCardPopUp.showOnAnchor(view, RelativePopupWindow.VerticalPosition.BELOW,
                            RelativePopupWindow.HorizontalPosition.ALIGN_LEFT, 0, 0, true);
                }
            });
            holder.liTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in HomeFragment, nothing opens before the opening declaration, and
                    // inactive tables ignore taps.
                    if (!prefManager.getOpening_Declaration_ID().equals("")) {
                        if (floorPlanModel.isActive()) {
                            // Inactive tables do nothing and show no message.
                            CallGetCartPreviousData(floorPlanModel);
                        }
                    } else {
                        L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tableItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout liTable;
            TextView txtTableName, txtTableStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                liTable = itemView.findViewById(R.id.liTable);
                txtTableName = itemView.findViewById(R.id.txtTableName);
                txtTableStatus = itemView.findViewById(R.id.txtTableStatus);
            }
        }
    }

    public interface SetCallGetCartPreviousData {
        /**
         * A literal path, unlike the ConstantClass paths above. BarcodeSacnnerFragment posts to it
         * through the inherited CallGetCartPreviousData.
         */
        @POST("/StellarPOSAPI.svc/GetTableIDwiseCartDtl")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Checks the table's existing cart and payment state before opening it, as HomeFragment does.
     */
    public void CallGetCartPreviousData(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        // Only the service is created before the body is built. Nothing is sent until enqueue.
        SetCallGetCartPreviousData setCallGetCartPreviousData = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SetCallGetCartPreviousData.class);
        try {
            jsonObject.put("Table_ID", floorPlanModel.getFloorPlanID());
            JSONObject object = new JSONObject();
            // Mode "C" asks for the cart details tied to this Table_ID.
            object.put("Mode", "C");
            jsonObject.put("commonEntitiesDTO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = setCallGetCartPreviousData.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response Previous Cart =:" + jsonResponse);
                try {
                    // A bare array; only element 0 is read. The defaults cover an empty array,
                    // which opens the table without a prompt.
                    JSONArray array = new JSONArray(jsonResponse);
                    // The string "null" is used because Android's getString returns "null" for a
                    // JSON null. The default therefore takes the same branch as a server null.
                    String Is_Payment_Initiated = "null";
                    String Table_Name = "";
                    String Last_Order_Placed_By = "";
                    // "0" keeps parseInt working when there is no row. It means the waiting time
                    // has not been crossed.
                    String Is_WaitingTime_Crossed = "0";
                    String Payment_Initiated_By = "";
                    String POS_Name = "";
                    if (array.length() > 0) {
                        JSONObject jsonObject = array.getJSONObject(0);
                        // An empty registration ID keeps the current randomID, so CallCartAPI then
                        // sends that one.
                        if (!jsonObject.getString("Application_Registration_ID").equals("")) {
                            randomID = jsonObject.getString("Application_Registration_ID");
                        }
                        Is_Payment_Initiated = jsonObject.getString("Is_Payment_Initiated");
                        Table_Name = jsonObject.getString("Table_Name");
                        Payment_Initiated_By = jsonObject.getString("Payment_Initiated_By");
                        Is_WaitingTime_Crossed = jsonObject.getString("Is_WaitingTime_Crossed");
                        POS_Name = jsonObject.getString("POS_Name");
                        Last_Order_Placed_By = jsonObject.getString("Last_Order_Placed_By");
                    }

                    // When payment has started and the waiting time has not been crossed, a prompt
                    // appears. For example, Is_WaitingTime_Crossed "0" shows it, and OK goes on to
                    // CallCartAPI while Cancel stops. A value of "1" skips the prompt and opens
                    // the cart directly.
                    if (Is_Payment_Initiated.equals("true")) {
                        if (Integer.parseInt(Is_WaitingTime_Crossed) <= 0) {
                            String Message = "";
                            // A waiter-started payment names the table and the POS in the message.
                            // Any other starter gets the generic scan message.
                            if (Payment_Initiated_By.equals("WAITER")) {
                                // The message is built by joining string resources with the table
                                // and POS names. Any spacing therefore has to live inside the
                                // resources.
                                Message = getResources().getString(R.string.payment_initiated) + Table_Name + getResources().getString(R.string.str_from) + POS_Name + getResources().getString(R.string.do_not_edit_delet);
                            } else {
                                Message = "" + getResources().getString(R.string.payment_initiated_scan);
                            }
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
                    } else if (Is_Payment_Initiated.equals("null") || Is_Payment_Initiated.equals("false")) {
                        // When a customer placed the last order, the waiter has to confirm before
                        // the cart opens. Any other value, including an empty one, opens it
                        // straight away.
                        if (Last_Order_Placed_By.equals("CUSTOMER")) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("" + getResources().getString(R.string.order_initiated_scan))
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
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Previous Cart", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Get Previous Cart", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /**
     * Reads the table's cart; the last line's outlet decides which outlet opens.
     */
    private void CallCartAPI(FloorPlanModel floorPlanModel) {
        // The dismiss in this reply is followed right away by GetOutlet's own showProgress. The
        // dialog therefore flickers, but it stays up across the whole chain.
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // The registration ID is what ties this request to the table's cart, so it has to be
            // settled by CallGetCartPreviousData first.
            jsonObject.put("ApplicationRegistrationID", randomID);
            jsonObject.put("CustomerID", "");
            jsonObject.put("CustomerAddressDtlID", 0);
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Get Cart Master =" + jsonObject);
        GetCartMstAPI getCartMstAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetCartMstAPI.class);
        Call<String> call = getCartMstAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("RedsponseGetCartMst:" + jsonResponse);
                try {
                    // Reset before parsing, so a reply without statuscode "1" leaves an empty list
                    // rather than the previous table's lines.
                    cartListModelArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    if (jsonObject.getString("statuscode").equals("1")) {
                        // Jackson reads the whole reply into CartMasterResponse. Only the org.json
                        // parse above can reach the JSONException handler.
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            cartMasterResponse = objectMapper.readValue(jsonResponse, CartMasterResponse.class);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                        cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                        // Takes the outlet name of the last cart line. For example, lines from
                        // outlet A and then outlet B make B the outlet that opens.
                        outletName = cartListModelArrayList.get(cartListModelArrayList.size() - 1).getOutletName();
                    }
                    // Outlets are fetched whatever the statuscode, as in HomeFragment.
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

    /**
     * Also used by TableAttendDialogWindow.
     */
    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Also used by TableAttendDialogWindow.
     */
    public interface GetOutletAPI {
        @POST("/api/Outlet/Get")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Fetches the outlets that can serve this table. The reply goes to showOutletList, which picks
     * one of them and opens the menu.
     */
    private void GetOutlet(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        GetOutletAPI getOutletAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetOutletAPI.class);
        try {
            jsonObject.put("FloorPlanID", floorPlanModel.getFloorPlanID());
            // OrderTypeValue comes from the ConstantClass constant, while FloorPlanType takes this
            // fragment's field.
            jsonObject.put("OrderTypeValue", ConstantClass.OrderTypeValue);
            jsonObject.put("FloorPlanType", OrderTypeValue);
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // The company, front, branch and outlet IDs are sent as 0, unlike the other requests,
            // which send the saved ones. Only the POS ID and the language come from PrefManager.
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(0, 0, 0, 0, prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("Request For Outlet Api =" + jsonObject.toString());
        Call<String> call = getOutletAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response Outlet =:" + jsonResponse);
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonResponse);
                    if (jsonObject1.getString("statuscode").equals("1")) {
                        // The outlets sit under data.OutletList, one level deeper than the layout
                        // reply's data array.
                        showOutletList(jsonObject1.getJSONObject("data").getJSONArray("OutletList"), floorPlanModel);
                    } else {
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
     * Opens ProductMenuFragment for the table with the outlet named by the cart, or else the outlet
     * fallbackOutlet picks, as HomeFragment does. An empty array opens nothing.
     */
    private void showOutletList(JSONArray arrayList, FloorPlanModel floorPlanModel) {
        if (arrayList.length() > 0) {
            try {
                arrayListOutlet = new ArrayList<OutletModel>();
                OutletModel outletSelected = null;
                // Every listed outlet is kept for the menu, and the one whose name equals
                // outletName is picked. If several outlets share that name, the last one wins.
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
                    if (outletName.equals(outletModel.getOutletName())) {
                        outletSelected = outletModel;
                    }
                    arrayListOutlet.add(outletModel);
                }
                // No match can happen when the cart read failed or returned no lines, or when its
                // outlet is not listed.
                if (outletSelected == null) {
                    outletSelected = fallbackOutlet(arrayListOutlet);
                }
                // The menu gets the order type, the chosen outlet, this table, all the listed
                // outlets and "home". The header text is set right after, to the chosen outlet's
                // name.
                homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue,
                        outletSelected, floorPlanModel, arrayListOutlet, "home"),
                        "" + getResources().getString(R.string.outlets));
                HomeActivity.txtHeader.setText("" + outletSelected.getOutletName());
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(), getActivity());
            }
        }
    }

    /**
     * The outlet opened when the cart names none of the listed outlets: the first one.
     * BarcodeSacnnerFragment overrides it.
     */
    OutletModel fallbackOutlet(ArrayList<OutletModel> outlets) {
        // The list cannot be empty here, because showOutletList only gets this far when the array
        // has at least one outlet.
        return outlets.get(0);
    }
}
