package com.zensaren.tabletordering.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.model.ProductSpecificationDtlListModel;
import com.zensaren.tabletordering.model.ProductSpecificationListModel;
import com.zensaren.tabletordering.model.TableItem;
import com.zensaren.tabletordering.model.TableSingleItem;

import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {
    /**
     * Holds "specificationId-detailId" pairs for every selected detail, rebuilt on each check
     * change.
     */
    List<String> arryCombSpecificIds;
    /**
     * Holds only the selected detail ids, in group order. This is the list given to priceexists.
     */
    List<String> arryCombSpecificIds1;
    private HomeActivity homeActivity;
    JSONArray jsonArrPriceSpecComb;
    int maxX;
    private ArrayList<ProductSpecificationListModel> productSpecificationListModelArrayList;
    private List<TableItem> tableItemList = new ArrayList<>();
    /**
     * Starts empty and is replaced by a non-empty Application_Registration_ID from the cart
     * response.
     */
    String randomID = "";

    /*----------------------------------- Specification selection list --------------------------*/
    public class RecyclerViewDataSpeciAdapter extends RecyclerView.Adapter<RecyclerViewDataSpeciAdapter.ItemRowHolder> {
        private float price;
        private Context mContext;

        /**
         * The price is fixed per adapter instance. Building a new adapter is the only way to
         * change it.
         */
        public RecyclerViewDataSpeciAdapter(Context mContext, float price) {
            this.price = price;
            this.mContext = mContext;
        }

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // With a null root, the layout_* attributes on the item's XML root are not applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.modifires_horizantal_list_item, null);
            return new ItemRowHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder holder, int position) {
            String miscName = productSpecificationListModelArrayList.get(position).getMiscName();
            final List singleSectionItems = productSpecificationListModelArrayList.get(position).getToppingsSingleItemList();
            holder.textViewToppingType.setText(miscName);
            // Every group label gets the same width maxX, so the button rows start at the same
            // offset.
            holder.textViewToppingType.setWidth(maxX);
            for (int i = 0; i < singleSectionItems.size(); i++) {
                ProductSpecificationDtlListModel dtlModel = (ProductSpecificationDtlListModel) singleSectionItems.get(i);
                RadioButton radioButton = new RadioButton(mContext);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                // A right margin only, spacing the buttons along the row.
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.margin_10), 0);
                holder.rgp.addView(radioButton, params);
                radioButton.setPadding((int) getResources().getDimension(R.dimen.padding_10),
                        (int) getResources().getDimension(R.dimen.padding_5),
                        (int) getResources().getDimension(R.dimen.padding_10),
                        (int) getResources().getDimension(R.dimen.padding_5));
                radioButton.setBackgroundResource(R.drawable.rbtn_bg_selector);
                radioButton.setTextColor(getResources().getColorStateList(R.color.rbtn_text_selector));
                // 17 is Gravity.CENTER, combining vertical and horizontal centring.
                radioButton.setGravity(17);
                // A transparent button drawable hides the radio circle, so the background selector
                // alone shows the checked state.
                radioButton.setButtonDrawable(android.R.color.transparent);
                // This must come after addView, because that call attaches the params. It
                // overrides the MATCH_PARENT height given there.
                radioButton.getLayoutParams().height = (int) getResources().getDimension(R.dimen.height_35);
                // the button id is its index in the item list, read back in the check listener
                radioButton.setId(i);
                radioButton.setText(Html.fromHtml("<b>" + dtlModel.getValue() + "</b>"));
                // The tag carries the specification detail id, while the id carries the list
                // index.
                radioButton.setTag(dtlModel.getSpecificationDtlID());
                radioButton.setChecked(dtlModel.isSelected());
            }
            // This bind's listener is attached only after the loop, so restoring saved selections
            // with setChecked above never reaches it.
            holder.rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both lists are rebuilt from scratch across all groups on every change, not
                    // just this group. For spec "3" with detail "12" selected, the first list gets
                    // "3-12" and the second gets "12". Only the second is passed on for the price
                    // lookup.
                    arryCombSpecificIds = new ArrayList<>();
                    arryCombSpecificIds1 = new ArrayList<>();
                    // Clearing every detail in this group first means at most one detail per group
                    // is ever selected. The checkedId is then used as a list index, which holds
                    // only because each button's id was set to its index.
                    for (int i = 0; i < singleSectionItems.size(); i++) {
                        ((ProductSpecificationDtlListModel) singleSectionItems.get(i)).setSelected(false);
                    }
                    ((ProductSpecificationDtlListModel) singleSectionItems.get(checkedId)).setSelected(true);
                    // collect the selected details of every specification group
                    for (int i = 0; i < productSpecificationListModelArrayList.size(); i++) {
                        ProductSpecificationListModel specModel = productSpecificationListModelArrayList.get(i);
                        for (int j = 0; j < specModel.getToppingsSingleItemList().size(); j++) {
                            ProductSpecificationDtlListModel dtlModel = (ProductSpecificationDtlListModel) specModel.getToppingsSingleItemList().get(j);
                            if (dtlModel.isSelected()) {
                                arryCombSpecificIds.add(specModel.getSpecificationID() + "-" + dtlModel.getSpecificationDtlID());
                                arryCombSpecificIds1.add(dtlModel.getSpecificationDtlID());
                            }
                        }
                    }
                    // The price is the one fixed when the adapter was built, and it is reused for
                    // every change.
                    priceexists(price, jsonArrPriceSpecComb, arryCombSpecificIds1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null specification list shows no rows instead of throwing.
            return productSpecificationListModelArrayList != null ? productSpecificationListModelArrayList.size() : 0;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView textViewToppingType;
            RadioGroup rgp;

            public ItemRowHolder(View view) {
                super(view);
                textViewToppingType = (TextView) view.findViewById(R.id.txtViewToppingType);
                rgp = (RadioGroup) view.findViewById(R.id.radioGroup_modifires_item);
            }
        }
    }

    /**
     * Paths begin with "/", so Retrofit resolves them from the host root and drops any path in the
     * base URL. The response is taken as a raw String.
     */
    public interface GetProductSpecificationModifiersAPI {
        @POST("/api/FoodCourtProduct/GetProductSpecificationModifiers")
        Call<String> postData(@Body RequestBody body);
    }

    public interface GetProductListAPI {
        @POST("/api/FoodCourtProduct/GetProductList")
        Call<String> postData(@Body RequestBody body);
    }

    public interface saveUserProfileAPI {
        @POST("/api/User/SaveUserProfile")
        Call<String> postData(@Body RequestBody body);
    }

    public interface GetDishTypesAPI {
        @POST("/api/FoodCourtProduct/GetDishTypes")
        Call<String> postData(@Body RequestBody body);
    }

    public interface CallClearCartAPI {
        @POST("/api/FoodCourtOrderCart/ClearUserCart")
        Call<String> postData(@Body RequestBody body);
    }

    /*----------------------------------- Previous Cart API Call --------------------------*/
    private class GetCallGetCartPreviousDataApi extends AsyncTask<String[], String, String> {
        private String json;
        private ProgressDialog progressDialog;
        private JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... strings) {
            try {
                // Expects one array of at least three strings, with the third parsed as the JSON
                // body. Invalid JSON lands in the catch below.
                String result = jsonParser.makeHttpRequest(strings[0][0], strings[0][1], new JSONObject(strings[0][2]));
                json = result;
                if (result != null) {
                    Log.d("JSON result", result.toString());
                    return json;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Previous Cart API", e.getLocalizedMessage(), getActivity());
                // doInBackground runs off the main thread, so the dialog has to be posted to the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                    }
                });
            }
            // Returns null when the request gives null or the body cannot be parsed.
            return json;
        }

        @Override
        protected void onPostExecute(String args) {
            // The dialog is dismissed before parsing, so it closes whatever the outcome.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // A null result from doInBackground makes args.equals throw here, and the outer
                // catch then shows the server error dialog. A body of the literal text "null"
                // skips all handling and opens no cart.
                if (!args.equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(args);
                        // This default is read only when Is_Payment_Initiated is "true", which
                        // needs a non-empty array. An empty array takes the "null" path with an
                        // empty lastOrderPlacedBy and goes straight to CallCartAPI.
                        String waitingTimeCrossed = "0";
                        String isPaymentInitiated;
                        String tableName;
                        String paymentInitiatedBy;
                        String posName;
                        String lastOrderPlacedBy;
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // An empty registration id keeps the current randomID. Otherwise the
                            // server value replaces it below.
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
                            isPaymentInitiated = "null";
                            lastOrderPlacedBy = "";
                            tableName = "";
                            paymentInitiatedBy = "";
                            posName = "";
                        }
                        // These are exact string matches. A value other than "true", "false" or
                        // "null" opens neither a dialog nor the cart.
                        if (isPaymentInitiated.equals("true")) {
                            // A value that is not an integer throws NumberFormatException, which
                            // the outer catch reports. Zero or less prompts before opening the
                            // cart, and anything above zero opens it directly.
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
                                                // Declining here leaves the screen. Declining the
                                                // customer-order prompt below only closes the
                                                // dialog.
                                                homeActivity.onBackPressed();
                                            }
                                        }).show();
                            } else {
                                CallCartAPI();
                            }
                        } else if (isPaymentInitiated.equals("null") || isPaymentInitiated.equals("false")) {
                            // Only the exact value "CUSTOMER" triggers the confirmation. Any other
                            // value opens the cart without asking.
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
                String restoId = strings[0][1];
                JSONObject jsonObjectData = new JSONObject(strings[0][2]);
                json = jsonParser.makeHttpRequest(strings[0][0], restoId, jsonObjectData);
                if (json != null) {
                    Log.d("JSON result", json.toString());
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
                // As in the cart task, a null result throws here and is reported by the outer
                // catch.
                if (!args.equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(args);
                        if (jsonArray.length() > 0) {
                            // The list is replaced only for a non-empty array, so an empty
                            // response keeps the previous tables. A parse failure partway through
                            // leaves only the entries read so far.
                            tableItemList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TableItem tableItem = new TableItem();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String tableHeaderTitle = jsonObject.getString("BaseArea");
                                tableItem.setTableHeaderTitle(tableHeaderTitle);

                                JSONArray jsonArrayTable = jsonObject.getJSONArray("TableInfo");
                                List<TableSingleItem> tableSingleItemList = new ArrayList<>();
                                // When TableInfo is empty the setter is never called, so the item
                                // keeps whatever list TableItem starts with.
                                if (jsonArrayTable.length() > 0) {
                                    for (int j = 0; j < jsonArrayTable.length(); j++) {
                                        TableSingleItem tableSingleItem = new TableSingleItem();
                                        JSONObject jsonObjectTable = jsonArrayTable.getJSONObject(j);
                                        tableSingleItem.setTableId(jsonObjectTable.getString("Table_ID"));
                                        tableSingleItem.setTableName(jsonObjectTable.getString("Component_Name"));
                                        tableSingleItem.setCustomerId(jsonObjectTable.getString("Customer_ID"));
                                        tableSingleItem.setCustomerName(jsonObjectTable.getString("Customer_Name"));
                                        // A non-numeric Notification_ID throws JSONException,
                                        // which aborts the rest of the loop.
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
                        // requireActivity throws if the fragment is detached, unlike getActivity
                        // in the cart task.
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

    public interface verifyOtp {
        @POST("/api/FoodCourtUser/VerifyOTP")
        Call<String> postData(@Body RequestBody body);
    }

    public interface SendMobileOtpApi {
        @POST("/api/User/SendOTP")
        Call<String> postData(@Body RequestBody body);
    }

    public interface CallGetVendorRevenueShareAPI {
        @POST("/api/FoodCourtPayment/GetVendorRevenueShare")
        Call<String> postData(@Body RequestBody body);
    }
}
