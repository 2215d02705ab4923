/*
 * Shows kitchen notifications for the user, outlet and POS stored in PrefManager, lets the user
 * clear one row by swiping left or all rows with Clear All, and opens a popup listing the products
 * of an order. initComp builds the list request and starts GetNotificationList, whose reply fills
 * notificationList and installs NotificationAdapter and the swipe handler. Clearing goes through
 * ClearNotification, which stores the attended flag in strAttended_All and starts
 * DeleteNotification; after a reply other than the text "null", that task calls initComp again to
 * reload. The shared jsonObject field is rebuilt by each request method just before it is sent.
 * The product popup is loaded with Retrofit through GetNotificationItem and drawn by ShowDataPopup
 * with NotificationAdapter1.
 */
package com.zensaren.tabletordering.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConnectionDetector;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.NotificationItem;
import com.zensaren.tabletordering.model.NotificationItemData;
import com.zensaren.tabletordering.popupviews.NotificationCardPopUp;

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
import retrofit2.http.Body;
import retrofit2.http.POST;

public class NotificationFragment extends Fragment
{
    private static final String TAG = "NotificationFragment";

    private View view;
    private RecyclerView recyclerView;
    private TextView txtClearAll;
    private HomeActivity homeActivity;
    private NotificationAdapter notificationAdapter;
    /**
     * Rows shown in the list; each load replaces this field with a new list and builds a new
     * adapter around it.
     */
    private List<NotificationItem> notificationList = new ArrayList<>();
    /**
     * Product rows of the order last opened from a row's info icon; replaced on every successful
     * lookup and handed to the popup.
     */
    private List<NotificationItemData> notificationItemList = new ArrayList<>();

    /**
     * Paint reused on every swipe frame; onChildDraw sets it to red for the background and then to
     * white for the label each time.
     */
    private Paint p = new Paint();

    private PrefManager prefManager;
    /**
     * Request body shared by initComp, callNotificationItemData and ClearNotification; each
     * rebuilds it and serializes it at once, so no request carries another's leftover fields.
     */
    private JSONObject jsonObject;

    /**
     * Latest product popup; the close icon dismisses whatever this field holds at the moment it is
     * clicked.
     */
    PopupWindow popupWindow;
    /**
     * Attended-all flag of the last clear request, read by DeleteNotification.onPostExecute to
     * decide whether to reload; both callers pass "0", so every clear with a reply other than
     * "null" reloads the list.
     */
    String strAttended_All="";
    NotificationCardPopUp notificationPopup;


    /**
     * Inflates the layout, keeps the soft keyboard hidden and pans instead of resizing, shows the
     * activity's navigation view, then lets initComp start the first load. Clear All asks for
     * confirmation before anything is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.activity_notification_fragment, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        HomeActivity.navigationView.setVisibility(View.VISIBLE);

        initComp(view);
        txtClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("" + getResources().getString(R.string.clear_all_new));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The adapter holds this same list object, so clearing it and notifying
                        // empties the screen before the server call, even if that call later
                        // fails.
                        notificationList.clear();
                        if (notificationAdapter!=null) notificationAdapter.notifyDataSetChanged();
                        // Is_Clear_All "1" with Notification_ID "0" asks the server to clear every
                        // kitchen alert; attended flag "0" makes DeleteNotification reload
                        // afterwards.
                        ClearNotification("1", "0", "0");
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        return view;
    }

    /**
     * Wires the list views and, when online, posts a KITCHEN notification query; runs from
     * onCreateView and again after each clear request. Without a connection only an alert is shown
     * and nothing is loaded.
     */
    private void initComp(View view)
    {
        txtClearAll = view.findViewById(R.id.txtClearAll);

        recyclerView = view.findViewById(R.id.notificationRecyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Odd and even rows get different background colors; BackgroundItemDecoration maps
        // positions to colors.
        recyclerView.addItemDecoration(new BackgroundItemDecoration(R.color.colorListDeviderOdd, R.color.colorListDeviderEven));
        prefManager = new PrefManager(getActivity());
        notificationList = new ArrayList<>();

        if (!ConnectionDetector.isConnectingToInternet(getContext())) {
            AlertDialogClass.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            jsonObject = new JSONObject();
            try
            {
                jsonObject.put("User_ID", prefManager.getUserID());
                jsonObject.put("Outlets_ID", prefManager.getCreatedByOutletID());
                jsonObject.put("POS_ID", prefManager.getCreatedByPOSID());
                // Mode "L" is sent with both fetch requests, while ClearNotification sends "M".
                jsonObject.put("Notification_Type","KITCHEN");

                JSONObject commonEntitiesDTO = new JSONObject();
                commonEntitiesDTO.put("Mode", "L");
                commonEntitiesDTO.put("Language_Code", prefManager.getLanguageCode());

                jsonObject.put("commonEntitiesDTO", commonEntitiesDTO);

                Log.e(TAG, "initComp: getList params: " + jsonObject.toString());
            }
            catch (JSONException e)
            {
                // On a JSONException the request is still sent with whatever fields were put
                // before the failure.
                e.printStackTrace();
            }

            // The three values travel as one String[] (URL, HTTP method, JSON body) and are read
            // back as args[0][0], args[0][1] and args[0][2] in doInBackground.
            new GetNotificationList().execute(new String[]{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetCallNotificationForFoodCourt", ConstantClass.POST, jsonObject.toString()});
        }


    }

    /**
     * Enables left swipe only, with no drag, on the notification list; a completed swipe removes
     * the row through NotificationAdapter.removeItem, which also sends the clear request for it.
     * Called after each load that yields rows.
     */
    private void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT)
        {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT){
                    Log.e(TAG, "onSwiped: position: " + position);
                    // Removes locally first; removeItem then posts ClearNotification with that
                    // row's ID.
                    notificationAdapter.removeItem(position);
                    }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive){

                // Custom painting happens only while swiping; other states fall through to the
                // default drawing.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The label box is a square one third of the row height; for a 90 px row width
                    // is 30, so the box spans 60 to 30 px left of the right edge and 30 px in from
                    // top and bottom.
                    float width = height / 3;

                    p.setColor(getResources().getColor(R.color.colorRed));
                    // dX is negative while swiping left, so the red strip runs from right + dX to
                    // the right edge and grows with the swipe; at dX = -120 it is 120 px wide.
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background, p);

                    RectF rectF = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                    Rect rect = new Rect();
                    String text = getResources().getString(R.string.str_delete);
                    p.getTextBounds(text, 0, text.length(), rect);
                    p.setColor(Color.WHITE);
                    p.setTextAlign(Paint.Align.CENTER);
                    p.setTextSize(getResources().getDimension(R.dimen.txt_10));
                    // The label is centered horizontally on the box; its baseline sits at the
                    // box's vertical center, so the glyphs rise above that line.
                    c.drawText(text, (int) rectF.centerX(), (int) rectF.centerY(), p);

                }
                // super runs last so the row itself is translated over the painted background.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Treats up navigation as back and always reports it handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    public void onBackPressed() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onAttach( Context context) {
        // In androidx, super.onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, which is where homeActivity is set.
        super.onAttach(context);
    }

    @Override
    public void onAttach( Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts this fragment;
        // homeActivity is later used to clear FLAG_NOT_TOUCHABLE after a clear request.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the notification list POST off the main thread under a blocking progress dialog, then
     * rebuilds the list from the reply on the main thread.
     */
    private class GetNotificationList extends AsyncTask<String[], String, String> {

        private ProgressDialog progressDialog;
        private JSONParser jsonParser;

        private String json;

        GetNotificationList() {
            jsonParser = new JSONParser();
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... args)
        {

            Log.e(TAG, "doInBackground get notification request start: " );
            try
            {
                // Only a JSONException from re-parsing the body string is caught; the reply string
                // is returned as is, or null after that failure.
                json = jsonParser.makeHttpRequest(args[0][0], args[0][1], new JSONObject(args[0][2]));
                return json;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Get Notification", e.getLocalizedMessage(), getActivity());

                // Dialogs must be shown on the UI thread, so the alert is posted from the
                // background thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());

                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try
            {
                Log.e(TAG, "onPostExecute: notification resposne: " + s);
                if (s!=null)
                {

                    // A null result, the literal text "null" and an empty array all leave the
                    // current list and adapter unchanged.
                    if (!s.equals("null")) {

                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.length() > 0) {
                            // One list for all the elements, so each element's rows are added to
                            // those of the elements before it.
                            notificationList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);

                                // TableInfo holds a JSON array encoded as a string, so it is
                                // parsed a second time.
                                JSONArray jsonArray1 = new JSONArray(json.getString("TableInfo"));
                                // Adapter setup and Clear All visibility are redone for every
                                // element, so the last element decides: for elements with 3 rows
                                // and then 0 rows, the 3 rows show but Clear All is hidden.
                                if (jsonArray1.length() > 0){

                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject cObj = jsonArray1.getJSONObject(j);

                                        NotificationItem notificationItem = new NotificationItem();
                                        // getInt throws for a non-numeric Notification_ID, which
                                        // ends the whole parse in the catch below.
                                        notificationItem.setId(String.valueOf(cObj.getInt("Notification_ID")));
                                        notificationItem.setNotificationMsg(cObj.getString("Notification_Value"));
                                        notificationItem.setNotificationStatus(cObj.getString("Order_Status"));
                                        notificationItem.setInvoiceID(cObj.getString("Sales_Reserve_ID"));
                                        notificationItem.setTableName(cObj.getString("Component_Name"));
                                        notificationItem.setOrderID(cObj.getString("Order_Number"));

                                        notificationList.add(notificationItem);

                                    }

                                    txtClearAll.setVisibility(View.VISIBLE);

                                    notificationAdapter = new NotificationAdapter(getActivity(), notificationList);
                                    recyclerView.setAdapter(notificationAdapter);
                                    // Attached after the adapter exists, because onSwiped calls
                                    // removeItem on notificationAdapter.
                                    initSwipe();
                                }
                                else {
                                    Log.e(TAG, "onPostExecute: empty response" );
                                    // Still installs an adapter over the rows gathered so far;
                                    // with none the list shows empty.
                                    notificationAdapter = new NotificationAdapter(getActivity(), notificationList);
                                    recyclerView.setAdapter(notificationAdapter);
                                    txtClearAll.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any parse error, including a missing key, is only logged through ErrorLog;
                // nothing is shown to the user.
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Get Notification", e.getLocalizedMessage(), getActivity());
            }
        }

    }

    /**
     * Posts a clear request built by ClearNotification and, when the reply is not the text "null"
     * and strAttended_All is "0", reloads the list through initComp.
     */
    private class DeleteNotification extends AsyncTask<String[], String, String>
    {
        private ProgressDialog pDialog;

        JSONParser jsonParser = new JSONParser();
        String json;

        @Override
        protected void onPreExecute()
        {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String[]... args)
        {
            try
            {
                Log.d("request", "starting");
                // Unlike GetNotificationList, every exception is caught here; json stays null on
                // failure and that null is returned.
                json = jsonParser.makeHttpRequest(args[0][0], args[0][1], new JSONObject(args[0][2]));

                if (json != null) {
                    Log.d("JSON result", json);
                    return json;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Clear Notification", e.getLocalizedMessage(), getActivity());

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
        protected void onPostExecute(String result)
        {
            try
            {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                    // Clears FLAG_NOT_TOUCHABLE on the host window, only when the dialog was still
                    // showing; errors in this block are ignored.
                    homeActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
            catch (Exception e)
            {

            }
            finally
            {
                // Drops the dialog reference in finally so it is released even if dismiss throws.
                pDialog = null;
            }

            try
            {
                // A null result throws NullPointerException here, which the catch below logs, so a
                // failed request never reloads the list.
                if (!result.equals("null"))
                {
                    Log.e("json : ", "jsaon : " + result);
                    if (strAttended_All.equals("0"))
                    {
                        // Reloads from the server, replacing the list and adapter when rows come
                        // back.
                        initComp(view);
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Clear Notification", e.getLocalizedMessage(), getActivity());
            }
        }
    }

    /**
     * Binds NotificationItem rows and handles per-row product lookups and removals; it keeps the
     * list reference it was given, so changes made to that list object show up here.
     */
    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyHolder>
    {
        private List<NotificationItem> notificationadapterList = new ArrayList<>();
        private Context context;


        public NotificationAdapter(Context context, List<NotificationItem> notificationadapterList) {
            this.context = context;
            this.notificationadapterList = notificationadapterList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row_item_layout, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position)
        {

            NotificationItem notificationItem = notificationadapterList.get(position);

            holder.txtViewNotificationMsg.setText(notificationItem.getNotificationMsg());
            holder.txtViewNotificationDate.setText(notificationItem.getNotificationDate());
            holder.txtViewNotificationStatus.setText(notificationItem.getNotificationStatus());

            // The listener is replaced on every bind, so a recycled holder always opens the lookup
            // for the item it currently shows.
            holder.moreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callNotificationItemData(notificationItem.getInvoiceID(),holder.moreInfo, notificationItem.getTableName(), notificationItem.getOrderID());
                }
            });
        }

        /**
         * Fetches the products of one order by its Sales_Reserve_ID with Retrofit and, on
         * statuscode "1", opens ShowDataPopup with the row's order number and table name. Without
         * a connection only an alert is shown.
         */
        private void callNotificationItemData(String salesReserveID, ImageView imageView, String tableName, String orderNo)
        {
            if (!ConnectionDetector.isConnectingToInternet(getContext())) {
                AlertDialogClass.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
            } else {
                // This progress indicator is dismissed in both onResponse and onFailure, including
                // the non-2xx path that forwards to onFailure.
                L.showProgress(getActivity());
                jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("Sales_Reserve_ID", salesReserveID);


                    JSONObject commonEntitiesDTO = new JSONObject();
                    commonEntitiesDTO.put("Mode", "L");
                    commonEntitiesDTO.put("Language_Code", prefManager.getLanguageCode());

                    jsonObject.put("commonEntitiesDTO", commonEntitiesDTO);

                    Log.e(TAG, "initComp: getList params: " + jsonObject.toString());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // The body goes out as raw JSON text with media type application/json; the reply
                // is read as a String and parsed by hand below.
                ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetNotificationItem.class).postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
                    String output ="";
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!response.isSuccessful()) {
                            // Non-2xx replies go to onFailure with an IOException naming the code,
                            // for example "HTTP 500", so progress is dismissed and the error
                            // logged there.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        L.dismissProgress();

                        String s = response.body();

                        try {

                            // This local jsonObject shadows the fragment's field of the same name.
                            JSONObject jsonObject = new JSONObject(s);
                            // data is parsed before statuscode is checked, so every reply needs
                            // data as a JSON array; otherwise the JSONException branch runs and no
                            // popup opens.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            // Replaced before the status check, so a reply with any other
                            // statuscode leaves the list empty and opens nothing.
                            notificationItemList = new ArrayList<>();
                            if (jsonObject.getString("statuscode").equals("1"))
                            {
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    NotificationItemData notificationItemData = new NotificationItemData();

                                    notificationItemData.setProduct_ID(jsonObject1.getString("Product_ID"));
                                    notificationItemData.setProduct_Name(jsonObject1.getString("Product_Name"));
                                    notificationItemData.setQuantity(jsonObject1.getString("Quantity"));
                                    notificationItemData.setUnit_Name(jsonObject1.getString("Unit_Name"));
                                    notificationItemData.setRow_Total(jsonObject1.getString("Row_Total"));
                                    notificationItemData.setOutlet_Name(jsonObject1.getString("Outlet_Name"));
                                    notificationItemData.setPrepare_Status(jsonObject1.getString("Prepare_Status"));

                                    notificationItemList.add(notificationItemData);
                                }

                                // The popup receives this freshly built list, which is never null
                                // here.
                                ShowDataPopup(getContext(), notificationItemList,orderNo,tableName);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorLog.getErrorLog(e.getMessage(), "Notification", e.getLocalizedMessage(), getActivity());
                        }


                    }



                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // The failure is logged through both L and ErrorLog; no alert is shown to
                        // the user.
                        L.dismissProgress();
                        L.l("onFailure" + t);
                        ErrorLog.getErrorLog(t.getMessage(), "Notification", t.getLocalizedMessage(), getActivity());
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (notificationadapterList == null) ? 0 : notificationadapterList.size();
        }

        /**
         * Removes a row locally and then asks the server to clear that notification; the item is
         * read before removal so its ID is still available. position is the swiped holder's
         * adapter position.
         */
        public void removeItem(int position) {
            NotificationItem notificationItem = notificationadapterList.get(position);
            notificationadapterList.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward so their positions and alternating
            // backgrounds update; removing position 1 of 5 rebinds from 1 with the 4 remaining as
            // the count.
            notifyItemRangeChanged(position, notificationadapterList.size());

            // Is_Clear_All "0" with the row's ID clears just this notification.
            ClearNotification("0", notificationItem.getId(), "0");
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            TextView txtViewNotificationMsg, txtViewNotificationDate, txtViewNotificationStatus;
            ImageView  moreInfo;
            RelativeLayout rlyBG;

            public MyHolder(View itemView) {
                super(itemView);
                txtViewNotificationMsg = itemView.findViewById(R.id.rowtxtViewNotiMsg);
                txtViewNotificationDate = itemView.findViewById(R.id.rowtxtViewNotiDate);
                txtViewNotificationStatus = itemView.findViewById(R.id.rowtxtViewNotiStatus);
                moreInfo = itemView.findViewById(R.id.imgMoreInfo);
                rlyBG = itemView.findViewById(R.id.rlyBG);
            }
        }
    }

    /**
     * Builds a ClearKitchenAlert request and starts DeleteNotification: strIsClearAll "1" with ID
     * "0" clears all, "0" with a notification ID clears one. The attended flag is saved in
     * strAttended_All first, so DeleteNotification's onPostExecute can read it.
     */
    private void ClearNotification(String strIsClearAll, String strNotificationID, String _strAttended_All)
    {
        strAttended_All = _strAttended_All;
        jsonObject = new JSONObject();
        try
        {
            jsonObject.put("Notification_ID", strNotificationID);
            jsonObject.put("Is_Clear_All", strIsClearAll);
            jsonObject.put("Customer_ID", "");
            jsonObject.put("Is_Attended_All", _strAttended_All);
            // Customer_ID is sent empty and Attended_By is the stored user ID.
            jsonObject.put("Attended_By", prefManager.getUserID());

            JSONObject commonEntitiesDTO = new JSONObject();
            // Mode "M" here against "L" in the fetch calls; no Language_Code is sent with this
            // request.
            commonEntitiesDTO.put("Mode", "M");

            jsonObject.put("commonEntitiesDTO", commonEntitiesDTO);

            Log.e(TAG, "ClearNotification: json params: " + jsonObject.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        new DeleteNotification().execute(new String[]{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/ClearKitchenAlert", ConstantClass.POST, jsonObject.toString()});

    }

    /**
     * Alternates row backgrounds by adapter position; it adds no spacing, since offsets stay as
     * super sets them.
     */
    public class BackgroundItemDecoration extends RecyclerView.ItemDecoration
    {
        /**
         * Color resource IDs, handed to setBackgroundResource, not resolved color values.
         */
        private final int mOddBackground;
        private final int mEvenBackground;

        /**
         * Constructor
         *
         * @param oddBackgroundColor  a color resource for odd view backgrounds
         * @param evenBackgroundColor a color resource for even view backgrounds
         */
        public BackgroundItemDecoration(int oddBackgroundColor, int evenBackgroundColor)
        {
            mOddBackground = oddBackgroundColor;
            mEvenBackground = evenBackgroundColor;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // getItemOffsets runs during layout for each child, so backgrounds are reassigned
            // whenever rows are laid out. Positions 0, 2, 4 get mEvenBackground and 1, 3 get
            // mOddBackground; NO_POSITION (-1) gives -1 % 2 == -1 in Java, so such a row gets the
            // odd color.
            super.getItemOffsets(outRect, view, parent, state);

            // set the view's background depending on its position
            view.setBackgroundResource(
                    (parent.getChildAdapterPosition(view) % 2 == 0)
                            ? mEvenBackground
                            : mOddBackground
            );
        }
    }

    /**
     * Retrofit service for the order products lookup. The leading slash makes Retrofit resolve the
     * path against the host of the base URL, so any path segment in the domain URL is dropped,
     * unlike the string-joined URLs used by the AsyncTask calls.
     */
    public interface GetNotificationItem{
        @POST("/StellarPOSAPI.svc/GetNotificationProductsForFoodCourt")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Opens a focusable popup centered over this fragment's view with the order number, table name
     * and a product list, sized to a share of the display and dimming what lies behind it.
     */
    private void ShowDataPopup(Context mContext, List<NotificationItemData> itemData, String orderNo, String tableName)
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        popupWindow = new PopupWindow(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.card_popup_notification, null);

        TextView orderNoView = layout.findViewById(R.id.notificationView);
        TextView tableNameView = layout.findViewById(R.id.tableView);

        orderNoView.setText(""+getResources().getString(R.string.order_number)+orderNo);
        tableNameView.setText(""+getResources().getString(R.string.table)+tableName);

        RecyclerView recyclerView = layout.findViewById(R.id.notificationRecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        NotificationAdapter1 notificationAdapter = new NotificationAdapter1(mContext, itemData);
        recyclerView.setAdapter(notificationAdapter);

        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);

        popupWindow.setFocusable(true);
        // Width is the display width / 1.3 and height the display height / 1.7, truncated; on a
        // 1280 x 800 display the popup is 984 x 470.
        popupWindow.setWidth((int) (width / 1.3));
        popupWindow.setHeight((int) (height / 1.7));
        // Transparent so only the inflated layout's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        // The popup must be showing before its root view is attached to the window, which the
        // dimming below depends on.
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

        // dim the content behind the popup
        View container = popupWindow.getContentView().getRootView();
        if (container != null)
        {
            WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
            // Assignment replaces the window's flags with FLAG_DIM_BEHIND alone rather than adding
            // it; dimAmount 0.6 darkens the content behind by 60 percent.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the popupWindow field, the most recently created popup.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Read-only adapter for the product rows of one order; it sets no click handlers.
     */
    public class NotificationAdapter1 extends RecyclerView.Adapter<NotificationAdapter1.NotificationViewHolder>
    {
        Context context;
        List<NotificationItemData> notificationModelArrayList ;

        public NotificationAdapter1(Context context, List<NotificationItemData> notificationModelArrayList) {
            this.context = context;
            this.notificationModelArrayList = notificationModelArrayList;
        }

        @Override
        public NotificationAdapter1.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view_item, parent, false);
            return new NotificationViewHolder(v);
        }

        @Override
        public void onBindViewHolder(NotificationAdapter1.NotificationViewHolder holder, final int position)
        {
            NotificationItemData notificationData =
                    notificationModelArrayList.get(position);
            holder.outletName.setText
                    (notificationData.getOutlet_Name());
            holder.productName.setText
                    ( notificationData.getProduct_Name());
            // Quantity and unit are joined as "quantity * unit", for example "2 * Pcs".
            holder.productQuantity.setText
                    (( notificationData.getQuantity()) +" * "+
                            (notificationData.getUnit_Name()));

            holder.productStatus.setText
                    ( (notificationData.getPrepare_Status()));
        }

        @Override
        public int getItemCount() {
            // Not null-safe; the list always comes from the new list built in
            // callNotificationItemData.
            return notificationModelArrayList.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder
        {
            TextView outletName, productName, productQuantity,productStatus;

            public NotificationViewHolder(View itemView)
            {
                super(itemView);

                this.outletName = itemView.findViewById(R.id.outlet_name);
                this.productName = itemView.findViewById(R.id.product_name);
                this.productQuantity = itemView.findViewById(R.id.quantity_product);
                this.productStatus = itemView.findViewById(R.id.prepare_status);
            }
        }
    }

}
