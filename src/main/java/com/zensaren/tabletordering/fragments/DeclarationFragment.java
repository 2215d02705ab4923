/*
 * Drives a cash declaration screen with four tabs: opening declaration, deposits, X closing and Z
 * closing. When the view is created, when a tab is selected while online, and after each
 * successful save, it posts two list requests. One reply fills the currency denominations, where
 * each count times its face value adds to a cash total. The other fills the payment types, whose
 * typed amounts add up to the declared total. Add copies the denomination cash total into the
 * selected payment row, and Save posts both lists with the tab's transaction type, then stores or
 * clears the opening declaration ID from the reply. The two adapters, the button handlers and the
 * two totals share state through outer fields: both lists, the selected-row fields, the last
 * denomination total and a one-shot counter that keeps Add's amount from being overwritten when
 * the row is rebound.
 */
package com.zensaren.tabletordering.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CurrencyDenomination;
import com.zensaren.tabletordering.model.PaymentTypeListResponse.PaymentTypeMst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a HomeActivity, and its static navigation view must already exist, because
 * onCreateView shows that view and onResume recolors its items.
 */
public class DeclarationFragment extends Fragment  {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Rebuilt on every non-empty denomination reply, on every payment-row bind and on every row
     * tap; it stays null until the first of these runs, which is why Clear checks it before
     * notifying.
     */
    AdapterCashDenominationOnline adapterCashDenominationOnline;
    /**
     * Built only when a payment-type reply holds at least one row; its constructor also resets the
     * selected-row fields to the first row.
     */
    AdapterPaymentTypeList adapterPaymentTypeList;
    /**
     * Starts empty, so Add's isEmpty check works before any reply arrives. Each payment-type reply
     * that parses as an array replaces it with a new list; when that list has rows, the new
     * adapter is built on the same list object, so amounts typed in rows land in the list that
     * Save sends.
     */
    private ArrayList<PaymentTypeMst> paymentTypeLists = new ArrayList<>();
    /**
     * Has no value until the first denomination reply or adapter build. The denomination adapter's
     * constructor points it at the adapter's own list, so counts typed in rows land in the list
     * that Save and the totals read.
     */
    private ArrayList<CurrencyDenomination> currencyDenomList;

    private HomeActivity homeActivity;
    TextView tvCashDenomQty,tvCashDenomAmt,tvCashDeclAmt, tvLable;
    Button btnAddDeclaration, btnSaveDeclaration, btnClearDeclaration;
    RecyclerView recycler_view_cash_declration,recycler_view_cash_denomination;
    PrefManager prefManager;
    TabLayout tabLayout;
    /**
     * Index of the selected tab, 0 to 3 in the order the tabs are added. It starts at 0, so a save
     * before any tab change counts as an opening declaration.
     */
    int tabPosition;
    String Transaction_Type;
    public DeclarationFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static DeclarationFragment newInstance(String param1, String param2) {
        DeclarationFragment fragment = new DeclarationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the fragment is attached to any other activity.
        homeActivity = (HomeActivity) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made through the empty constructor, which
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    String strType="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_declaration, container, false);
        // Reads the navigation view through a static field of HomeActivity and makes it visible
        // while this screen is shown.
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        // ADJUST_PAN shifts the window up instead of resizing it when the keyboard opens, and
        // STATE_HIDDEN keeps the keyboard closed when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // init must run before the tabs are added, because it finds tabLayout. It also finds the
        // other views, wires the buttons and starts the first load of both lists.
        init(view);
        // The order of these tabs fixes tabPosition: 0 is opening, 1 is deposits, 2 is X closing
        // and 3 is Z closing. SendOpeningDeclaration maps these indexes to transaction types and
        // endpoints.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.declare_opening)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.deposits)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.x_closing)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.z_closing)));

        // The listener is set after the tabs are added, so the automatic selection of the first
        // added tab fires no callback and the load started by init is not repeated. Reselecting
        // the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab is taken even when offline, so the next save uses the tab
                // shown as selected; only the reload waits for the network.
                tabPosition = tab.getPosition();
                if (!L.isNetworkAvailable(getContext())) {
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                } else {
                    // Each tab change replaces both lists with fresh ones from the server, so
                    // counts and amounts typed on one tab are not carried over to the next.
                    getSetDenominationData();
                    getGetPaymentTypeListForSettle();
                }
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
        // Each menu item's action view holds an image view and a text view with the same ids, so
        // the lookup is repeated for each item. Every listed item needs an action view for these
        // lookups to succeed.
        View nav_home = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_home));
        ImageView homeImageView = nav_home.findViewById(R.id.img_view_home);
        TextView tv_home = nav_home.findViewById(R.id.tv_home);

        View nav_emenu = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_emenu));
        ImageView emenuImageView = nav_emenu.findViewById(R.id.img_view_home);
        TextView tv_emenu = nav_emenu.findViewById(R.id.tv_home);

        View nav_status = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_status));
        ImageView statusImageView = nav_status.findViewById(R.id.img_view_home);
        TextView tv_status = nav_status.findViewById(R.id.tv_home);

        View nav_payment = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_payment));
        ImageView paymentImageView = nav_payment.findViewById(R.id.img_view_home);
        TextView tv_payment = nav_payment.findViewById(R.id.tv_home);

        View nav_declaration = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_declaration));
        ImageView declarationImageView = nav_declaration.findViewById(R.id.img_view_home);
        TextView tv_declaration = nav_declaration.findViewById(R.id.tv_home);

        View nav_setting = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting));
        ImageView settingImageView = nav_setting.findViewById(R.id.img_view_home);
        TextView tv_setting = nav_setting.findViewById(R.id.tv_home);

        // Only the declaration item gets its colored icon and accent text, and the other five get
        // their plain icons and black text. The highlight is therefore set again each time this
        // screen resumes.
        homeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        emenuImageView.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_black));
        statusImageView.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        paymentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        declarationImageView.setImageDrawable(getResources().getDrawable(R.drawable.declaration_color));
        settingImageView.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));
        tv_home.setTextColor(getResources().getColor(R.color.black));
        tv_emenu.setTextColor(getResources().getColor(R.color.black));
        tv_status.setTextColor(getResources().getColor(R.color.black));
        tv_payment.setTextColor(getResources().getColor(R.color.black));
        tv_declaration.setTextColor(getResources().getColor(R.color.colorAccent));
        tv_setting.setTextColor(getResources().getColor(R.color.black));

    }
    private void init(View view) {
        // PrefManager supplies the stored IDs, language code and server address used by every
        // request built in this fragment.
        prefManager = new PrefManager(getContext());
        tabLayout = view.findViewById(R.id.tabsDeclartion);
        tvLable = view.findViewById(R.id.tvDeclartionTypeLable);
        // The declaration type label is hidden on every run of init, including the run that Clear
        // triggers.
        tvLable.setVisibility(View.GONE);
        tvCashDenomQty = view.findViewById(R.id.tvCashDenomQty);
        tvCashDenomAmt = view.findViewById(R.id.tvCashDenomAmt);
        tvCashDeclAmt = view.findViewById(R.id.tvCashDeclAmt);
        btnAddDeclaration = view.findViewById(R.id.btnAddDeclaration);
        btnSaveDeclaration = view.findViewById(R.id.btnSaveDeclaration);
        btnClearDeclaration = view.findViewById(R.id.btnClearDeclaration);
        recycler_view_cash_declration = view.findViewById(R.id.recycler_view_cash_declration);
        recycler_view_cash_denomination = view.findViewById(R.id.recycler_view_cash_denomination);
        // Each list gets its own vertical layout manager, because a RecyclerView layout manager
        // can be attached to only one RecyclerView.
        LinearLayoutManager layoutManager_cash_declration = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view_cash_declration.setLayoutManager(layoutManager_cash_declration);
        LinearLayoutManager layoutManager_cash_denomination = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view_cash_denomination.setLayoutManager(layoutManager_cash_denomination);

        btnAddDeclaration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (!L.isNetworkAvailable(getContext())) {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                    } else if (!paymentTypeLists.isEmpty()) {
                        // With no payment rows there is nothing to fill, so Add does nothing.
                        // Raising row_click makes the amount watcher of the rebound row keep the
                        // value set here instead of reading its own text; that watcher then sets
                        // row_click back to zero.
                        row_click++;
                        // The selected index and ID are set together, either by a row tap or by
                        // the adapter constructor. The row at that index is written only when its
                        // ID still matches. For example, with counts of 2 at 100 and 5 at 10, the
                        // stored total is 250.0, and the row's amount becomes "250.0".
                        if (paymentTypeLists.get(row_Selected_position).getPaymentTypeID().equals(row_paymentType_id))
                        {
                            paymentTypeLists.get(row_Selected_position).setPaidAmount(String.valueOf(fltDenomCashAmt));
                        }
                        // The declared total now includes the copied amount, which Save's empty
                        // check reads, even when the changed row is off screen and no rebind runs
                        // its watcher.
                        CalculateDeclTotalAmtOnline();
                        adapterPaymentTypeList.notifyItemChanged(row_Selected_position);
                    }


            }
        });
        btnSaveDeclaration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!L.isNetworkAvailable(getContext())) {
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                } else {
                    // Tab 0 can be saved only while no opening declaration ID is stored, and every
                    // other tab needs one stored, so an opening must be saved first. The total
                    // field is empty right after a list load or Clear. It holds "0.0" once an
                    // amount has been typed and then erased, and "0.0" passes the empty check.
                    if (tabPosition==0)
                    {
                        String declaredAmount = tvCashDeclAmt.getText().toString();
                        if (!prefManager.getOpening_Declaration_ID().equals("")){
                            Toast.makeText(getContext(), ""+getString(R.string.already_declare), Toast.LENGTH_SHORT).show();
                        } else {
                            if (declaredAmount.equals(""))
                                Toast.makeText(getContext(), ""+getString(R.string.enter_the_data_to_save), Toast.LENGTH_SHORT).show();
                            else
                                SendOpeningDeclaration();
                        }
                    }
                    else
                    {
                        // Tabs 1 to 3 also treat the stored text "null" as having no opening ID.
                        if (!prefManager.getOpening_Declaration_ID().equals("null") && !prefManager.getOpening_Declaration_ID().equals("")){
                            if (tvCashDeclAmt.getText().toString().equals(""))
                                Toast.makeText(getContext(), ""+getString(R.string.enter_the_data_to_save), Toast.LENGTH_SHORT).show();
                            else
                                SendOpeningDeclaration();
                        } else {
                            Toast.makeText(getContext(), ""+getString(R.string.first_declare_opening), Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            }
        });

        btnClearDeclaration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!L.isNetworkAvailable(getContext())) {
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                } else {
                    // Both lists are emptied in place, so the adapters built on them show no rows,
                    // and the declared total is blanked.
                    Toast.makeText(getContext(), getResources().getString(R.string.clear),Toast.LENGTH_SHORT).show();
                    // A list that came back empty or failed has no adapter yet.
                    paymentTypeLists.clear();
                    if (adapterPaymentTypeList != null)
                        adapterPaymentTypeList.notifyDataSetChanged();
                    currencyDenomList.clear();
                    if (adapterCashDenominationOnline != null)
                        adapterCashDenominationOnline.notifyDataSetChanged();
                    tvCashDeclAmt.setText("");
                    // The view passed to init is init's own root-view parameter, not the clicked
                    // button, because this listener's parameter is named v. init then finds the
                    // views again, attaches the button listeners again and, when online, reloads
                    // both lists.
                    init(view);
                }

            }
        });

        // Started from init, so this load runs on the first view creation and again after each
        // Clear. When offline, only the alert is shown, and the lists stay unloaded until another
        // tab is selected while online.
        if (!L.isNetworkAvailable(getContext())) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            getSetDenominationData();
            getGetPaymentTypeListForSettle();
        }
    }
    /**
     * Builds one request for any tab. It holds header fields that depend on tabPosition, a
     * collection line for each payment row that holds an amount, a line for every denomination
     * row, and the shared company, branch, outlet, front, POS and user IDs with mode A. Tab 0
     * posts to the opening declaration endpoint and the other tabs post to the deposits endpoint;
     * the same task handles both replies.
     */
    private void SendOpeningDeclaration() {

        // Creates a new Date instance
        Date date = Calendar.getInstance().getTime();
        // To SimpleDateFormat
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        String transaction_dt = dateFormat.format(date);

        JSONObject jsonObject_request = new JSONObject();
        try {
            // Holds "" for an opening save, because Save allows tab 0 only when no ID is stored;
            // the other tabs send the stored ID of the current opening.
            jsonObject_request.put("Opening_Declaration_ID", prefManager.getOpening_Declaration_ID());
            jsonObject_request.put("POS_ID", prefManager.getCreatedByPOSID());
            if (tabPosition == 0) {
                jsonObject_request.put("Transaction_Type", "Opening Declaration");
            }else if (tabPosition == 1) {
                jsonObject_request.put("Collection_Voucher_ID", "");
                jsonObject_request.put("Transaction_Type", "Deposits");
                jsonObject_request.put("Transaction_ID", "");
                jsonObject_request.put("Transaction_DT", transaction_dt);
            }else if (tabPosition == 2) {
                jsonObject_request.put("Collection_Voucher_ID", "");
                jsonObject_request.put("Transaction_Type", "X Closing");
                jsonObject_request.put("Transaction_ID", "");
                jsonObject_request.put("Transaction_DT", transaction_dt);
            }else if (tabPosition == 3) {
                jsonObject_request.put("Collection_Voucher_ID", "");
                jsonObject_request.put("Transaction_Type", "Z Closing");
                jsonObject_request.put("Transaction_ID", "");
                jsonObject_request.put("Transaction_DT", transaction_dt);
            }

            JSONArray jsonArray_CollectionDtlList = new JSONArray();
            for (int i = 0; i < paymentTypeLists.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                // Rows whose amount is null, empty or exactly "0" are left out. "0.0" and "00" are
                // not equal to "0", so they are sent with an amount of 0.0.
                if (paymentTypeLists.get(i).getPaidAmount() != null && !paymentTypeLists.get(i).getPaidAmount().equals("") && !paymentTypeLists.get(i).getPaidAmount().equals("0")) {
                    jsonObject.put("CollectionTypeID", 5);
                    jsonObject.put("CollectionType", (paymentTypeLists.get(i).getPaymentCategoryCode() == null) ? "" : paymentTypeLists.get(i).getPaymentCategoryCode());
                    jsonObject.put("CollectionTypeNumber", "");
                    // Only deposits are marked DEPOSIT; the opening declaration and both closings
                    // are marked COLLECT.
                    if (tabPosition == 0) {
                        jsonObject.put("CashType", "COLLECT");
                    }else if (tabPosition == 1) {
                        jsonObject.put("CashType", "DEPOSIT");
                    }else if (tabPosition == 2) {
                        jsonObject.put("CashType", "COLLECT");
                    }else if (tabPosition == 3) {
                        jsonObject.put("CashType", "COLLECT");
                    }
                    try {
                        // The amount goes out as a number rather than the typed text; for example,
                        // "250.0" is sent as 250.0.
                        jsonObject.put("CollectionAmt", (paymentTypeLists.get(i).getPaidAmount() == null) ? 0.0 : Float.parseFloat(paymentTypeLists.get(i).getPaidAmount()));
                    } catch (NumberFormatException e) {
                        // A lone "." is left out, as an empty amount is.
                        continue;
                    }
                    jsonObject.put("Remarks", paymentTypeLists.get(i).getRemark());
                    jsonObject.put("Currency_ID", (paymentTypeLists.get(i).getCurrencyID() == null) ? 0 : paymentTypeLists.get(i).getCurrencyID());
                    jsonArray_CollectionDtlList.put(jsonObject);
                }
            }
            jsonObject_request.put("CollectionDtlList", jsonArray_CollectionDtlList);

            // Every denomination row is sent, counted or not, and each is marked COLLECT whatever
            // the tab; an uncounted row goes out with quantity 0.
            JSONArray jsonArray_CurrencyDenomDtlList = new JSONArray();
            for (int i = 0; i < currencyDenomList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Currency_Denom_ID", (currencyDenomList.get(i).getParticularsID() == null) ? "" : currencyDenomList.get(i).getParticularsID());
                jsonObject.put("Cash_Type", "COLLECT");
                jsonObject.put("Currency_Each_Value", (currencyDenomList.get(i).getCurrencyValue() == null) ? 0 : currencyDenomList.get(i).getCurrencyValue());
                jsonObject.put("Currency_Count_Qty", (currencyDenomList.get(i).getFloatQuantity() == 0) ? 0 : currencyDenomList.get(i).getFloatQuantity());
                jsonObject.put("Remarks", "");
                jsonObject.put("Currency_ID", (currencyDenomList.get(i).getCurrencyID() == null) ? 0 : currencyDenomList.get(i).getCurrencyID());
                jsonArray_CurrencyDenomDtlList.put(jsonObject);
            }
            jsonObject_request.put("CurrencyDenomDtlList", jsonArray_CurrencyDenomDtlList);

            // The nested object is attached before it is filled. This works because the request
            // keeps a reference to the same object, so the later puts appear when the request is
            // serialized.
            JSONObject jsonObject_common = new JSONObject();
            jsonObject_request.put("commonEntitiesDTO", jsonObject_common);
            jsonObject_common.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            jsonObject_common.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
            jsonObject_common.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
            jsonObject_common.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            jsonObject_common.put("CreatedBy_POS_ID", prefManager.getCreatedByPOSID());
            jsonObject_common.put("User_ID", prefManager.getUserID());
            jsonObject_common.put("Mode", "A");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tabPosition==0)
        {
            new SavePOSOpeningDeclarationMstApiCall().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/SavePOSOpeningDeclarationMst", ConstantClass.POST, jsonObject_request.toString()}});
        }
        else
        {
            new SavePOSOpeningDeclarationMstApiCall().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/SaveDepositsDetails", ConstantClass.POST, jsonObject_request.toString()}});
        }

    }
    /**
     * Requests the denomination list in mode L for the stored company, branch, outlet, front and
     * POS in the current language. GETSalesPaymentListApiCall parses the reply into
     * currencyDenomList.
     */
    private void getSetDenominationData() {
        JSONObject jsonObject_request = new JSONObject();
        try {
            JSONObject jsonObject_common = new JSONObject();
            jsonObject_request.put("commonEntitiesDTO", jsonObject_common);
            jsonObject_common.put("User_ID", prefManager.getUserID());
            jsonObject_common.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            jsonObject_common.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
            jsonObject_common.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
            jsonObject_common.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            jsonObject_common.put("CreatedBy_POS_ID", prefManager.getCreatedByPOSID());
            jsonObject_common.put("Language_Code", ConstantClass.getLanguageCode(prefManager.getLanguageCode()));
            jsonObject_common.put("Mode", "L");

            Log.e("DeclarationActivity", "Json_PostSalesPaymentListApiCall:" + jsonObject_request.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GETSalesPaymentListApiCall().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetSalesPaymentList", ConstantClass.POST, jsonObject_request.toString()}});
    }
    /**
     * Posts a declaration behind a blocking progress dialog. On status 1 it updates the stored
     * opening ID and reloads both lists; any other status shows the server's message.
     */
    private class SavePOSOpeningDeclarationMstApiCall extends AsyncTask<String[], String, String> {
        private JSONParser jsonParser = new JSONParser();
        private String json;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            Log.e("", "doInBackground: checkProcessBill request start");
            try {
                // params[0] carries the URL, the method and the JSON body as text, and the body is
                // parsed back into a JSONObject for the parser. If that parse fails, the error is
                // logged and null is returned.
                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                return json;
            } catch (JSONException e) {
                e.printStackTrace();

                ErrorLog.getErrorLog(e.getMessage(), "Save Declaration", e.getLocalizedMessage(), getActivity());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Errors during dismissal are swallowed, and the dialog reference is dropped
                // either way, so reply handling always goes on.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ee) {
            } finally {
                progressDialog = null;
            }
            try {
                // A null or non-object reply fails here and falls to the outer catch, which only
                // logs it. The dialog is already gone by then, so the user sees no message.
                JSONObject jsonObject_Response = new JSONObject(s);
                try {
                    JSONObject jsonObjectCommon = jsonObject_Response.getJSONObject("commonEntitiesDTO");
                    if (jsonObjectCommon.getString("Status").equals("1")) {
                        Toast.makeText(getActivity(), ""+ConstantClass.getStringResourceByName(getActivity(),jsonObjectCommon.getString("Msg")), Toast.LENGTH_SHORT).show();

                        if (tabPosition == 0) {
                            // A null ID is stored as none, not as the text "null" that getString
                            // gives for it.
                            prefManager.setOpening_Declaration_ID(jsonObject_Response.isNull("Opening_Declaration_ID") ? "" : jsonObject_Response.getString("Opening_Declaration_ID"));
                            // After an opening save, the new ID and the user ID are sent in mode M
                            // through UpdatePOSDeclarationUser, which reports only failures.
                            JSONObject jsonObject_request = new JSONObject();
                            try {
                                jsonObject_request.put("Opening_Declaration_ID", prefManager.getOpening_Declaration_ID());
                                jsonObject_request.put("User_ID", prefManager.getUserID());
                                JSONObject jsonObject_common = new JSONObject();
                                jsonObject_request.put("commonEntitiesDTO", jsonObject_common);
                                jsonObject_common.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
                                jsonObject_common.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
                                jsonObject_common.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
                                jsonObject_common.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
                                jsonObject_common.put("CreatedBy_POS_ID", prefManager.getCreatedByPOSID());
                                jsonObject_common.put("Mode", "M");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.e("HomeActivity", "onCreate count: " + jsonObject_request.toString());
                            new UpdatePOSDeclarationUser().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/UpdatePOSDeclarationUser", ConstantClass.POST, jsonObject_request.toString()}});
                        } else if(tabPosition == 2||tabPosition == 3) {
                           // An X or Z closing clears the stored ID, so the next save must be a
                           // new opening declaration; a deposit keeps the ID.
                           prefManager.setOpening_Declaration_ID("");
                        }
                        // The reload replaces both lists and, when the payment reply has rows,
                        // blanks the declared total, so the saved entries leave the screen once
                        // the replies arrive.
                        getSetDenominationData();
                        getGetPaymentTypeListForSettle();
                    } else {
                        Toast.makeText(getContext(), ""+ConstantClass.getStringResourceByName(getContext(),jsonObjectCommon.getString("Msg")), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    ErrorLog.getErrorLog(e.getMessage(), "Save Declaration", e.getLocalizedMessage(), getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Save Declaration", e.getLocalizedMessage(), getActivity());
            }
        }
    }
    /**
     * Sends the opening ID to the user update without a progress dialog. The reply is checked only
     * for a status other than 1, which shows the server's message as a toast. A null reply or the
     * text "null" is ignored.
     */
    private class UpdatePOSDeclarationUser extends AsyncTask<String[], String, String> {
        private JSONParser jsonParser = new JSONParser();
        private String json;
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[]... params) {
            try {
                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                return json;
            } catch (JSONException e) {
                ErrorLog.getErrorLog(e.getMessage(), "Update Declaration", e.getLocalizedMessage(), getActivity());
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ee) {
            } finally {
                pDialog = null;
            }
            if (s != null) {
                try {
                    if (!s.equals("null")) {
                        JSONObject jsonObject_Response = new JSONObject(s);
                        JSONObject jsonObjectCommon = jsonObject_Response.getJSONObject("commonEntitiesDTO");
                        // Status is parsed as an int here, so a non-numeric status throws, and the
                        // catch below logs it.
                        if (Integer.parseInt(jsonObjectCommon.getString("Status")) != 1) {
                            AlertDialogClass.showToast(getContext(), ConstantClass.getStringResourceByName(getContext(),jsonObjectCommon.getString("Msg")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Update Declaration", e.getLocalizedMessage(), getActivity());
                }
            }
        }
    }
    /**
     * Loads the denomination list behind a blocking dialog and rebuilds the denomination adapter
     * from it.
     */
    private class GETSalesPaymentListApiCall extends AsyncTask<String[], String, String> {
        private JSONParser jsonParser = new JSONParser();
        private String json;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            Log.e("", "doInBackground: checkProcessBill request start");
            try {
                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                return json;
            } catch (JSONException e) {
                e.printStackTrace();

                ErrorLog.getErrorLog(e.getMessage(), "Sales Payment List", e.getLocalizedMessage(), getActivity());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ee) {
            } finally {
                progressDialog = null;
            }
            try {
                try {
                    // The list is replaced before parsing. After a failed or empty reply it is
                    // therefore empty, and the Save request carries no denomination lines. The
                    // adapter is rebuilt only when the reply has rows.
                    currencyDenomList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CurrencyDenomination currencyDenomination = new CurrencyDenomination();
                            // getString and getInt throw on a missing key. That stops the loop,
                            // skips the adapter rebuild and leaves only the rows read so far.
                            // getInt truncates a fractional Currency_Value, so 0.5 becomes 0.
                            currencyDenomination.setParticularsID(jsonObject.getString("Particulars_ID"));
                            currencyDenomination.setParticulars(jsonObject.getString("Particulars"));
                            currencyDenomination.setCurrencyID(jsonObject.getInt("Currency_ID"));
                            currencyDenomination.setCurrencyValue(jsonObject.getInt("Currency_Value"));
                            currencyDenomList.add(currencyDenomination);
                        }
                        // The adapter receives row_selected_currency_id, which stays empty until a
                        // payment row is tapped.
                        adapterCashDenominationOnline = new AdapterCashDenominationOnline(getContext(), currencyDenomList, row_selected_currency_id);
                        recycler_view_cash_denomination.setAdapter(adapterCashDenominationOnline);
                        adapterCashDenominationOnline.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    ErrorLog.getErrorLog(e.getMessage(), "Sales Payment List", e.getLocalizedMessage(), getActivity());
                }

            } catch (Exception e) {
                e.printStackTrace();

                ErrorLog.getErrorLog(e.getMessage(), "Sales Payment List", e.getLocalizedMessage(), getActivity());

            }
        }
    }
    /**
     * Rebinds the denomination list to a new adapter that carries the given currency ID. It then
     * recomputes the denomination totals from the quantities stored in the list, so the counts
     * survive the rebuild.
     */
    private void showCurrencyDenominations(String currency_id) {
            adapterCashDenominationOnline = new AdapterCashDenominationOnline(getContext(), currencyDenomList,currency_id);
            recycler_view_cash_denomination.setAdapter(adapterCashDenominationOnline);
            adapterCashDenominationOnline.notifyDataSetChanged();
            CalculateDenomTotalAmtOnline();
    }

    /**
     * Requests every payment type, using an empty type ID, for the stored company, branch, front
     * and outlet in the current language. Unlike the denomination request, it sends no POS ID or
     * user ID.
     */
    private void getGetPaymentTypeListForSettle() {
        JSONObject jsonObject_request = new JSONObject();
        try {
            jsonObject_request.put("Payment_Type_ID", "");
            JSONObject jsonObject_common = new JSONObject();
            jsonObject_request.put("commonEntitiesDTO", jsonObject_common);
            jsonObject_common.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            jsonObject_common.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
            jsonObject_common.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            jsonObject_common.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
            jsonObject_common.put("Language_Code", ConstantClass.getLanguageCode(prefManager.getLanguageCode()));
            jsonObject_common.put("Mode", "L");
            Log.e("", "Json_PostGETGetPaymentTypeListForSettletApiCall " + jsonObject_request.toString());
        } catch (JSONException e) {
            ErrorLog.getErrorLog(e.getMessage(), "Payment Type List", e.getLocalizedMessage(), getActivity());
            e.printStackTrace();
        }
        new GETGetPaymentTypeListForSettletApiCall().execute(new String[][]{{prefManager.getDomainUrl() + "/StellarPOSAPI.svc/GetPaymentTypeListForSettle", ConstantClass.POST, jsonObject_request.toString()}});
    }

    /**
     * Loads the payment types behind a blocking dialog. A non-empty reply replaces the list,
     * blanks the declared total and builds a new adapter, which also makes the first row the
     * target of Add.
     */
    private class GETGetPaymentTypeListForSettletApiCall extends AsyncTask<String[], String, String> {
        private JSONParser jsonParser = new JSONParser();
        private String json;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            Log.e("", "doInBackground: checkProcessBill request start");
            try {
                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                return json;
            } catch (JSONException e) {
                e.printStackTrace();

                ErrorLog.getErrorLog(e.getMessage(), "Payment Type List", e.getLocalizedMessage(), getActivity());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ee) {
            } finally {
                progressDialog = null;
            }
            try {
                Log.e("", "Response: GETPaymentTypeListForSettlei" + s);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // The list is replaced only after the reply parses as an array, so an
                    // unparsable reply leaves the old list and adapter in place. An empty array
                    // leaves an empty list, while the old adapter keeps showing its own list.
                    paymentTypeLists = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PaymentTypeMst paymentTypeMst = new PaymentTypeMst();
                            paymentTypeMst.setPaymentTypeID(jsonObject.getString("Payment_Type_ID"));
                            paymentTypeMst.setPaymentCategoryCode(jsonObject.getString("Payment_Category_Code"));
                            paymentTypeMst.setImagePath(jsonObject.getString("Image_Path"));
                            paymentTypeMst.setPaymentTypeName(jsonObject.getString("Payment_Type_Name"));
                            // As with the denomination reply, a missing key stops the loop and
                            // skips the adapter rebuild. The partial list is kept, and Add and
                            // Save still read it.
                            paymentTypeMst.setCurrencyID(jsonObject.getInt("Currency_ID"));
                            paymentTypeMst.setPaymentTypeSrNo(jsonObject.getInt("Payment_Type_Sr_No"));
                            paymentTypeMst.setCurrencyCode(jsonObject.getString("Currency_Code"));
                            paymentTypeMst.setBaseCurrencyValue(jsonObject.getDouble("Base_Currency_Value"));
                            paymentTypeMst.setCurrencySymbol(jsonObject.getString("Currency_Symbol"));
                            paymentTypeLists.add(paymentTypeMst);
                        }
                        tvCashDeclAmt.setText("");
                        adapterPaymentTypeList = new AdapterPaymentTypeList(getContext(), R.layout.cash_declaration_item, paymentTypeLists);
                        recycler_view_cash_declration.setAdapter(adapterPaymentTypeList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    ErrorLog.getErrorLog(e.getMessage(), "Payment Type List", e.getLocalizedMessage(), getActivity());
                }

            } catch (Exception e) {
                e.printStackTrace();

                ErrorLog.getErrorLog(e.getMessage(), "Payment Type List", e.getLocalizedMessage(), getActivity());
            }
        }
    }

    /**
     * Shows one row per denomination with its name, an editable count, and the amount given by
     * count times face value. Edits are written back into the shared list, and the denomination
     * totals are recomputed after each one.
     */
    public class AdapterCashDenominationOnline extends RecyclerView.Adapter<AdapterCashDenominationOnline.ViewHolder> {
        Context context;
        int intCntQty = 0;
        Float fltDenomCashAmt = 0.0f;
        String currency_id;
        private List<CurrencyDenomination> currencyDenomMstModels;

        public AdapterCashDenominationOnline(Context context, ArrayList<CurrencyDenomination> models, String currency_id) {
            this.currencyDenomMstModels = models;
            // Points the outer list field at this adapter's list, so the Save request, the totals
            // and the row watchers all read the rows shown here.
            currencyDenomList = models;
            this.context = context;
            this.currency_id = currency_id;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_denomination_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AdapterCashDenominationOnline.ViewHolder viewHolder, final int position) {
            // The face value comes from the outer list, while the name and count come from the
            // adapter's list; the constructor makes these the same list.
            final String fltValue = "" + currencyDenomList.get(position).getCurrencyValue();
            viewHolder.tvCurrencyDenomin.setText(currencyDenomMstModels.get(position).getParticulars());
            String strQty = "0";
            // A count of 0 shows both fields empty. Otherwise the amount is face value times
            // count; for example, a value of 50 with a count of 3 shows "3.0" and "150.0".
            if(currencyDenomMstModels.get(position).getFloatQuantity() == 0)
                strQty = "0";
            else
                strQty = ""+currencyDenomMstModels.get(position).getFloatQuantity();

            if(strQty.equals("0")){
                viewHolder.edtQtyDenomin.setText("");
                viewHolder.txtAmtDenomin.setText("");
            }else{
                viewHolder.edtQtyDenomin.setText(strQty);
                viewHolder.txtAmtDenomin.setText(""+ (Float.parseFloat(fltValue)  * Float.parseFloat(strQty) ));
            }

            // The watcher is added once per holder, on its first bind after the text above is
            // set, and works on the row the holder shows now, so a reused or rebound holder
            // writes only that row's quantity.
            if (viewHolder.watched) {
                return;
            }
            viewHolder.watched = true;
            viewHolder.edtQtyDenomin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = viewHolder.getAdapterPosition();
                    String fltValue = "" + currencyDenomList.get(position).getCurrencyValue();
                    // Typing "4" on a row with a face value of 20 stores a count of 4.0 and shows
                    // "80.0". Erasing the text stores 0.0 and blanks the amount.
                    if(!s.toString().equals("") && !s.toString().equals(null)){
                        viewHolder.txtAmtDenomin.setText(""+(Float.parseFloat(s.toString()) * Float.parseFloat(fltValue) ));
                        currencyDenomList.get(position).setFloatQuantity(Float.parseFloat( s.toString()));
                    }else{
                        currencyDenomList.get(position).setFloatQuantity(0.0f);
                        viewHolder.txtAmtDenomin.setText("");
                    }
                    // Each edit refreshes the quantity and cash totals, which also sets the value
                    // that Add copies.
                    CalculateDenomTotalAmtOnline();
                }
            });



        }

        @Override
        public int getItemViewType(final int position) {
            // Keeps the default view type, so every row uses the one denomination layout.
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return currencyDenomMstModels.size();
        }

        /**
         * Multiplies the amount by the count; for example, getTotal(3, 50.0) returns 150.0.
         */
        public double getTotal(int qty, double amt) {
            return amt * qty;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCurrencyDenomin;
            EditText edtQtyDenomin;
            TextView txtAmtDenomin;
            LinearLayout lnyCashDenom;
            /**
             * False for a new holder; bind sets it when it adds the quantity watcher.
             */
            boolean watched;

            public ViewHolder(View itemView) {
                super(itemView);
                tvCurrencyDenomin = itemView.findViewById(R.id.tvCurrencyDenomin);
                edtQtyDenomin = itemView.findViewById(R.id.edtQtyDenomin);
                txtAmtDenomin = itemView.findViewById(R.id.txtAmtDenomin);
                lnyCashDenom = itemView.findViewById(R.id.lnyCashDenom);
            }
        }


    }

    /**
     * Shows one row per payment type with its name, an amount field and a remark field. Tapping a
     * name makes that row the target of Add and rebuilds the denomination list for its currency.
     * Amount edits feed the declared total.
     */
    public class AdapterPaymentTypeList extends RecyclerView.Adapter<AdapterPaymentTypeList.ViewHolder> {
        /**
         * This adapter's own reference to the list given at construction; inside this class it
         * shadows the outer field of the same name.
         */
        List<PaymentTypeMst> paymentTypeLists;
        Context context;
        TextView textView;
        private int layoutResourceId;

        public AdapterPaymentTypeList(Context context, int layoutResourceId, List<PaymentTypeMst> paymentTypeLists) {
            this.context = context;
            this.paymentTypeLists = paymentTypeLists;
            this.layoutResourceId = layoutResourceId;
            // The first row is the default target of the Add button until a row is tapped, also
            // after a reload.
            if(paymentTypeLists.size() > 0){
                row_Selected_position = 0;
                row_paymentType_id = paymentTypeLists.get(0).getPaymentTypeID();
                row_paymentCategory=paymentTypeLists.get(0).getPaymentCategoryCode();

                row_currency_id = String.valueOf(paymentTypeLists.get(0).getCurrencyID());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final PaymentTypeMst paymentTypeItem = paymentTypeLists.get(position);

            holder.tvDeclParticular.setText(paymentTypeItem.getPaymentTypeName());
            // The amount is shown as stored unless it is null or the text "null". The name is
            // reset to black at full opacity on every bind.
            if(paymentTypeItem.getPaidAmount() != null && !paymentTypeLists.get(position).getPaidAmount().equals("null")){
                holder.edtDeclAmt.setText(paymentTypeItem.getPaidAmount());
            }else{
                holder.edtDeclAmt.setText("");
            }

            // Sets all the selected-row fields from the tapped row. This includes
            // row_selected_currency_id, which the denomination reply also passes to its new
            // adapter.
            holder.tvDeclParticular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    row_paymentCategory=paymentTypeItem.getPaymentCategoryCode();
                    row_currency_id = "" + paymentTypeItem.getCurrencyID();
                    row_paymentType_id = paymentTypeLists.get(position).getPaymentTypeID();
                    row_selected_currency_id = "" + paymentTypeLists.get(position).getCurrencyID();
                    row_Selected_position = position;

                    recycler_view_cash_declration.getLayoutManager().scrollToPosition(position);
                    showCurrencyDenominations(row_selected_currency_id);
                }
            });

            holder.tvDeclParticular.setTextColor(Color.BLACK);
            holder.tvDeclParticular.setAlpha(1);

            // Every payment-row bind rebuilds the denomination adapter with the selected row's
            // currency and recomputes the denomination totals, so binding several rows repeats
            // that work once per row.
            showCurrencyDenominations(row_currency_id);

            // The two watchers are added once per holder, on its first bind after the amount
            // above is set, and work on the row the holder shows now, so a reused or rebound
            // holder writes only to that row.
            if (holder.watched) {
                return;
            }
            holder.watched = true;
            holder.edtDeclRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The remark is stored on the row the holder shows; it is sent as Remarks
                    // with that row's amount.
                    paymentTypeLists.get(holder.getAdapterPosition()).setRemark(s.toString());
                }
            });

            holder.edtDeclAmt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing "20" stores "20" on the row, and an emptied field stores "".
                    // row_click is reset only in the non-empty branch.
                    int position = holder.getAdapterPosition();
                    if (!s.toString().equals("") && !s.toString().equals(null)) {
                        if(row_click > 0){
                            for(int i=0; i<paymentTypeLists.size(); i++){
                                paymentTypeLists.get(i).setPaidAmount(paymentTypeLists.get(i).getPaidAmount());
                            }
                        }else{
                            paymentTypeLists.get(position).setPaidAmount(s.toString());
                        }
                        row_click =0;
                    } else {
                        paymentTypeLists.get(position).setPaidAmount("");
                    }
                    // Each edit refreshes the declared total, which Save checks for an empty
                    // value.
                    CalculateDeclTotalAmtOnline();
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list counts as having no rows.
            return (null == paymentTypeLists) ? 0 : paymentTypeLists.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvDeclParticular;
            LinearLayout lnyPaymentType;
            EditText edtDeclAmt, edtDeclRemark;
            boolean watched;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDeclParticular = itemView.findViewById(R.id.tvDeclParticular);
                edtDeclAmt = itemView.findViewById(R.id.edtDeclAmt);
                edtDeclRemark = itemView.findViewById(R.id.edtDeclRemark);
            }
        }
    }

    /**
     * Selected-row state shared by the payment adapter, the Add button and the denomination
     * rebuilds. The type ID starts as "-1", and the other fields stay empty or unset until a
     * payment adapter is built or a row is tapped.
     */
    String row_paymentType_id="-1",row_paymentCategory,row_currency_id, row_selected_currency_id = "";
    /**
     * Index into paymentTypeLists of the row that Add writes to; it stays 0 until a row is tapped.
     */
    int row_Selected_position = 0;
    /**
     * Cash total of the counted denominations. Every totals run rewrites it, and Add copies it
     * into the selected payment row.
     */
    Float fltDenomCashAmt = 0.0f;
    /**
     * Sums face value times count, and the counts alone, over every denomination row, passing each
     * value through a string. For example, counts of 2 at 100 and 5 at 10 give a quantity of 7.0
     * and an amount of 250.0.
     */
    public void CalculateDenomTotalAmtOnline() {
        fltDenomCashAmt = 0.0f;
        String fltQty="";
        String fltValue="";
        float qty=0.0f;

        for(int i=0; i<currencyDenomList.size(); i++){
            if(currencyDenomList.get(i).getFloatQuantity() == 0)
                fltQty ="0";
            else
                fltQty ="" +currencyDenomList.get(i).getFloatQuantity();

            fltValue =""+Float.valueOf(currencyDenomList.get(i).getCurrencyValue());
            fltDenomCashAmt =fltDenomCashAmt +(Float.parseFloat(fltValue)*Float.parseFloat(fltQty)) ;
            qty= qty+Float.parseFloat(fltQty);
        }

        tvCashDenomQty.setText(""+qty);
        tvCashDenomAmt.setText("" +  fltDenomCashAmt);
    }

    /**
     * Raised by Add just before it rebinds the changed row. It is nonzero only until the next
     * amount-watcher call that sees non-empty text.
     */
    int row_click = 0;
    /**
     * Adds up every row's paid amount, counting null or empty as 0, and shows the sum as a float
     * string. For example, "250.0" and "20" give "270.0", and an empty list gives "0.0".
     */
    private void CalculateDeclTotalAmtOnline(){
        Float fltPaidAmt = 0.0f;
        String strPaymentAmt = "0";
        for (int i = 0; i < paymentTypeLists.size(); i++) {
            if (paymentTypeLists.get(i).getPaidAmount() != null && !paymentTypeLists.get(i).getPaidAmount().equals("")) {
                strPaymentAmt = paymentTypeLists.get(i).getPaidAmount();
            }else{
                strPaymentAmt="0";
            }
            try {
                fltPaidAmt = fltPaidAmt + Float.parseFloat(strPaymentAmt);
            } catch (NumberFormatException e) {
                // A lone "." while typing counts as 0, as an empty amount does.
            }
        }
        tvCashDeclAmt.setText(""+fltPaidAmt);
    }
}
