/*
 * A side dialog panel that loads the current cart from the server and shows its sub total, tax
 * rows, discount plan rows, coupon discount, net total and tip. From it the user can change the
 * tip, apply or remove a coupon, pick one from a server list, or enter a manual percentage or flat
 * discount within a cap. getCartData is the hub: it fills cartMasterResponse, tipAmount1 and the
 * flat cap, which the tip, Done and discount handlers read later. Successful coupon and manual
 * discount calls run getCartData again to refresh the totals. Cart load and tip update use
 * Retrofit callbacks with the shared L progress, while the coupon and discount calls run AsyncTask
 * subclasses that each show their own ProgressDialog.
 */
package com.zensaren.tabletordering.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.SpinnerDataAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConnectionDetector;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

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

import static com.zensaren.tabletordering.extras.ConstantClass.getStringResourceByName;
import static com.zensaren.tabletordering.extras.ErrorLog.getErrorLog;

/**
 * Needs a "random_Id" argument before the view is created, because initView reads it before the
 * first cart request goes out.
 */
public class TaxDiscountFragment extends DialogFragment {

    View view;
    /**
     * Parsed result of the last successful cart load, null until then; the tip update reads its
     * first cart line and getCartData reads its totals, tax list and discount list.
     */
    CartMasterResponse cartMasterResponse;
    private PrefManager prefManager;
    /**
     * Cart lines from the last load; it is replaced with an empty list at the start of each parsed
     * response, before the status check.
     */
    ArrayList<CartMst> cartListModelArrayList;
    /**
     * Screen size in pixels, measured in onCreateView; onResume uses maxX to size the dialog
     * width.
     */
    int maxX, maxY;
    Point location;
    Spinner spinDiscount;
    /**
     * tipAmount starts null and holds the tip text last sent, set just before each tip request;
     * tipAmount1 is the tip from the last cart load as text; strCurrencySymbolPass is the first
     * cart line's currency symbol.
     */
    private String tipAmount,tipAmount1, strCurrencySymbolPass;
    EditText edtDiscount;
    Button btnApplyDiscount;
    ImageView ivClose;
    Activity context;
    /**
     * intTableCharge is set to 0 on each cart load; intTax adds up the calculated tax of every tax
     * row that getCartData shows.
     */
    float intTableCharge, intTax;
    TextView txtSubTotal;
    LinearLayout lnyTax, lnyDiscount;
    /**
     * Parallel lists behind the discount type spinner: each id sits at the same index as its name.
     */
    ArrayList<String> arlManualDiscId = null;
    ArrayList<String> arlManualDiscName = null;
    /**
     * Caps for the manual discount. The flat cap is worked out from the percent cap and the net
     * amount on every cart load, so it is 0 while the percent cap is 0.
     */
    Float fltMaxDiscountAllowedPer = 0.0f, fltMaxDiscountAllowedFlat = 0.0f;
    private TextView txtViewCartTotal, txtViewDiscount,txtViewTotalAmt;
    private TextView txtTotalAfterDis;
    private Button btnDone,btnApplyTip;
    private DialogInterface.OnDismissListener onDismissListener;
    TextView txtDiscount_PLANS;
    private TextView tv_non_menu_max_dis;
    HomeActivity homeActivity;
    /**
     * Registration id sent with the cart, tip and coupon requests; it stays "" when the fragment
     * has no arguments.
     */
    private String randomID = "";

    private EditText editTextCouponCode,editTextTip;
    private TextView txtCouponName;
    private Button btnApplyCouponCode;
    ImageView clearSearch;
    /**
     * Shared request body for the coupon list, coupon apply and voucher calls; each of them
     * replaces it before filling it. The tip and cart methods build a local object of the same
     * name instead.
     */
    private JSONObject jObjRequest;
    /**
     * Name of the chosen spinner entry. It starts as "%", so the button and the cap check work in
     * percentage mode until the spinner reports a selection.
     */
    String spinSelecteditem = "%";

    /**
     * Filled in parallel from the available coupons response, so index i of the id list matches
     * index i of the name list; only the names are shown in the picker.
     */
    private ArrayList<String> DiscountCouponID;
    private ArrayList<String> DiscountCouponName;
    ImageView ivCouponList;

    /**
     * Set this before the dialog closes; onDismiss passes the event on after DialogFragment has
     * done its own dismiss handling.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a listener the dismiss ends here.
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the hosting Activity in context. A non-Activity context is cast to ContextWrapper,
        // and its base contexts are walked by the one-argument getActivity below. That overload is
        // separate from the Fragment's own no-argument getActivity(), which the rest of the class
        // calls.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        } else {
            this.context = getActivity(((ContextWrapper) context).getBaseContext());
        }
    }

    // Unwraps context wrappers until an Activity is found
    public Activity getActivity(Context cont) {
        // The recursion stops at the first Activity, at null, or at a context that is not a
        // ContextWrapper, which also gives null. For example, a ContextThemeWrapper around an
        // Activity returns that Activity after one step.
        if (cont == null) {
            return null;
        } else if (cont instanceof ContextWrapper) {
            if (cont instanceof Activity) {
                return (Activity) cont;
            } else {
                return getActivity(((ContextWrapper) cont).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Returns a fragment with no arguments, so the caller must attach a Bundle with "random_Id"
     * before showing it; otherwise randomID stays "".
     */
    public static TaxDiscountFragment getInstance() {
        return new TaxDiscountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout root's own size params are dropped; onResume
        // sets the window size instead.
        view = inflater.inflate(R.layout.tax_discount_fragment, null);
        // initView wires the listeners and starts the cart load, so the views must be inflated
        // before this call.
        initView(view);

        // A window feature can only be requested before the window receives content, and at this
        // point the dialog has not yet been given this view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close the panel; it closes through the close icon, Done, or a
        // tip response.
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        maxX = size.x;
        maxY = size.y;
        int[] locations = new int[2];
        location = new Point();
        location.x = locations[0];
        location.y = locations[1];
        // The first placement; onResume sets the gravity again based on the language.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setAttributes(params);

        // This replaces the ADJUST_NOTHING mode set above, so the window pans to keep the focused
        // field visible while the keyboard is open.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Any touch event on the icon cancels the dialog. cancel also dismisses it, so onDismiss
        // still forwards to the listener, and returning false leaves the event to the view.
        ivClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getDialog().cancel();
                return false;
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tipAmount1 holds the tip from the last cart load (set in getCartData). With no
                // cart loaded yet it is null, and Done only closes, since the tip update is built
                // from the loaded cart. If it equals the tip last sent, Done only closes too.
                // Otherwise the field text is sent, and the dialog closes from the response
                // handler.
                if(tipAmount1 == null || tipAmount1.equals(tipAmount)){
                    getDialog().dismiss();
                }else{
                    tipAmount = editTextTip.getText().toString();
                    callUpdateSalesReserveTipsAmount();
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onResume() {
        // Runs each time the panel becomes visible. prefManager is set in initView during
        // onCreateView, so it is ready here.
        super.onResume();
        Window window = getDialog().getWindow();

        // For language code "AR" the close icon becomes a white right arrow and the panel sits at
        // the top left; for any other code it sits at the top right.
        if (prefManager.getLanguageCode().equals("AR")) {
            ivClose.setImageResource(R.mipmap.arrow_right);
            ivClose.setColorFilter(Color.WHITE);
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            window.setGravity(Gravity.TOP | Gravity.RIGHT);

        }
        // The width is 40% of the screen width, rounded down. For example, maxX 1280 gives 512
        // pixels and 1366 gives 546; the height fills the screen.
        window.setLayout((int) (maxX / 2.5), ViewGroup.LayoutParams.MATCH_PARENT);

        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(View view) {
        // PrefManager supplies the user and outlet ids, language, currency symbol and domain URL
        // used by every request here.
        prefManager = new PrefManager(getActivity());
        ivClose = view.findViewById(R.id.ivCloseView);
        spinDiscount = view.findViewById(R.id.spinDiscount);
        edtDiscount = view.findViewById(R.id.edtDiscount);
        btnApplyDiscount = view.findViewById(R.id.btnApplyDiscount);

        arlManualDiscId = new ArrayList();
        arlManualDiscName = new ArrayList();
        tv_non_menu_max_dis = view.findViewById(R.id.tv_non_menu_max_dis);
        btnDone = view.findViewById(R.id.btn_done);

        txtViewCartTotal = view.findViewById(R.id.txtCartTotal);
        txtViewDiscount = view.findViewById(R.id.txtDiscount);
        txtTotalAfterDis = view.findViewById(R.id.txtTotalAfterDis);
        txtSubTotal = view.findViewById(R.id.txtSubTotal);
        txtDiscount_PLANS = view.findViewById(R.id.txtDiscount_PLANS);

        txtViewTotalAmt = view.findViewById(R.id.txtTotalAmt);
        editTextCouponCode = view.findViewById(R.id.edtCouponCode);
        clearSearch = view.findViewById(R.id.ivClearSearchText);
        btnApplyCouponCode = view.findViewById(R.id.btnApplyCouponCode);

        editTextTip = view.findViewById(R.id.edtTip);
        btnApplyTip = view.findViewById(R.id.btnApplyTip);


        lnyTax = view.findViewById(R.id.relyTax);
        lnyDiscount = view.findViewById(R.id.relyDiscountPlan);

        ivCouponList = view.findViewById(R.id.MenuListText);

        txtCouponName = view.findViewById(R.id.txtCouponName);

        // The coupon clear icon stays hidden until a coupon is shown as applied, either from the
        // cart load or from an apply response.
        editTextCouponCode.setClickable(true);
        clearSearch.setVisibility(View.GONE);

        // Index 0 is the percentage entry and index 1 the flat entry; setSpinnerSelectedValue
        // finds an index by these names.
        arlManualDiscId.add("0");
        arlManualDiscName.add("%");
        arlManualDiscId.add("1");
        arlManualDiscName.add("Flat");

        btnApplyDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "%" sends PERC and anything else sends FLAT. Text that does not parse as a
                // float, such as an empty field or a lone ".", sends nothing.
                try {
                    if (spinSelecteditem.equals("%")) {
                        callUpdateSalesReserveVoucher("PERC",Float.valueOf(edtDiscount.getText().toString()));
                    } else {
                        callUpdateSalesReserveVoucher("FLAT",Float.valueOf(edtDiscount.getText().toString()));
                    }
                } catch (NumberFormatException e) {
                }
            }
        });

        // The id is read before getCartData below, so the first cart request already carries it.
        // When arguments exist without the key, getString gives null, and JSONObject.put with a
        // null value leaves the field out of the requests.
        if(getArguments()!=null){
            randomID = getArguments().getString("random_Id");
        }

        // Offline, only an alert is shown and no cart is loaded, so cartMasterResponse and
        // tipAmount1 stay null until a later load.
        if (!ConnectionDetector.isConnectingToInternet(getContext())) {
            AlertDialogClass.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                    getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            getCartData();
        }
        // Fetches the available coupons; the picker opens from that task's onPostExecute.
        ivCouponList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callGetAvailableDiscountCouponsForDineIn();
            }
        });

        // The removal request is built inside the call, which reads the coupon field at that
        // moment, so the field must be cleared only after the call; it is cleared before the
        // response arrives.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callApplyDiscountCouponForDineIn("D");
                editTextCouponCode.setText("");
            }
        });
        // An empty code only brings up a prompt toast and sends nothing.
        btnApplyCouponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!editTextCouponCode.getText().toString().isEmpty()){
                    callApplyDiscountCouponForDineIn("E");
                }else{
                    Toast.makeText(getContext(), ""+getString(R.string.enter_coupon_code), Toast.LENGTH_SHORT).show();
                }
            }
        });

        editTextTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnApplyCouponCode.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Apply tip is enabled only when the text is non-empty and differs from the tip last sent.
        // With tipAmount "5", the text "5" disables it, "50" enables it, and empty text disables
        // it. Before the first send tipAmount is null, so any text enables it.
        editTextTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnApplyTip.setEnabled(!(s.length() <= 0 || s.toString().equals(tipAmount)));
            }
        });

        // tipAmount is updated before the request so the request, the watcher and Done all compare
        // against the value just sent.
        btnApplyTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipAmount = editTextTip.getText().toString();
                callUpdateSalesReserveTipsAmount();
            }
        });

        // The adapter gets both lists; the selection handler reads the chosen entry's text to
        // decide the mode.
        spinDiscount.setAdapter(new SpinnerDataAdapter(getActivity(), arlManualDiscId, arlManualDiscName, "Status"));
        spinDiscount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label shows the cap for the chosen mode. A percent cap of 10 shows as "10.0
                // %", because a Float prints with one decimal.
                spinSelecteditem = adapterView.getItemAtPosition(i).toString();
                if (spinSelecteditem.equals("%")) {
                    tv_non_menu_max_dis.setText(getString(R.string.max_discount_allowed)+" "+fltMaxDiscountAllowedPer + " % ");
                } else {
                    // In flat mode the cap is shown as an amount with the stored currency symbol.
                    tv_non_menu_max_dis.setText(getString(R.string.max_discount_allowed)+"   " + prefManager.getCurrency_Symbol() + " "+fltMaxDiscountAllowedFlat);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edtDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence discount, int start, int before, int count) {
                // Writing "0" re-enters this listener with "0". That passes, because neither cap
                // can go below 0 through the code shown, so the reset does not loop. With a cap of
                // 0, any positive entry is reset. Partial input such as a lone "." is left as it is,
                // like empty text.
                try {
                    if (spinSelecteditem.equals("%")) {
                        L.l("__________onTextChanged:" + discount);
                        if (discount.length() != 0) {
                            if (Float.valueOf(String.valueOf(discount)) <= fltMaxDiscountAllowedPer) {
                            } else {
                                edtDiscount.setText("0");
                                Toast.makeText(getActivity(), "" + getString(R.string.str_Value_cannot_greater_than_discount), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (discount.length() != 0) {
                            if (Float.valueOf(String.valueOf(discount)) <= fltMaxDiscountAllowedFlat) {
                            } else {
                                edtDiscount.setText("0");
                                Toast.makeText(getActivity(), "" + getString(R.string.str_Value_cannot_greater_than_discount), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Sends the tip as an item update built from the first cart line, with UpdateType "TIP", to
     * CartProductPOST. A parsed response closes the dialog whatever its status, after showing a
     * message for a non-success status.
     */
    private void callUpdateSalesReserveTipsAmount() {
        // The progress shown here is dismissed in onResponse or onFailure.
        L.showProgress(getActivity());
        JSONObject jObjRequest = new JSONObject();

        try {
            // Only the first cart line is read, and its fields fill the item part of the request.
            CartMst cartMst = cartMasterResponse.data.getCartMstList().get(0);
            jObjRequest.put("DeliverHereFloorPlanID", cartMst.getDeliverHereFloorPlanID());
            jObjRequest.put("DeliveryType", cartMst.getDeliveryType());
            jObjRequest.put("Is_Modifier", false);
            // The item fields sent with a tip always mark it as not a modifier and carry no line
            // discount.
            jObjRequest.put("LineDiscount", 0.0);
            jObjRequest.put("Rate", cartMst.getRate());
            jObjRequest.put("Quantity", cartMst.getQuantity());
            jObjRequest.put("PriceListID", cartMst.getPriceListID());
            jObjRequest.put("RestaurantMenuID", cartMst.getRestaurantMenuID());
            jObjRequest.put("PriceUnitID", cartMst.getPriceUnitID());
            jObjRequest.put("CategoryID", cartMst.getCategoryID());
            jObjRequest.put("ProductID", cartMst.getProductID());
            jObjRequest.put("OutletID", cartMst.getOutletID());
            jObjRequest.put("CartType", ConstantClass.SalesTypeValue);
            jObjRequest.put("Order_Placed_UserID", prefManager.getUserID());
            // CustomerID is sent empty, as in the cart and coupon requests.
            jObjRequest.put("CustomerID", "");
            jObjRequest.put("CartID", cartMst.getCartID());
            jObjRequest.put("ApplicationRegistrationID", randomID);
            jObjRequest.put("UpdateType", "TIP");
            // The tip goes out as the field's text, not as a number, for example "5.50".
            jObjRequest.put("TipAmount", tipAmount);
            jObjRequest.put("DishTypeID", cartMst.getDishTypeID());

            jObjRequest.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "M"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Retrofit instance is built on each call from the stored domain URL.
        CartProductPOSTAPI cartProductPOSTAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CartProductPOSTAPI.class);
        Call<String> call = cartProductPOSTAPI.postData(
                RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())
        );
        L.l("ResponseZZZ : response=> "+call);

        call.enqueue(new Callback<String>() {
            String output = "";

            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is sent to onFailure as an IOException with its code, for
                // example "HTTP 500", which logs it and dismisses the progress.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The progress is dismissed here only on the success path; the failure path
                // dismisses it in onFailure.
                L.dismissProgress();
                output = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    // org.json's getString turns a numeric 1 into "1", so the check matches
                    // whether the server sends a number or text.
                    if (jsonObject.getString("statuscode").equals("1")) {
                        Objects.requireNonNull(getDialog()).dismiss();
                    } else {
                        // Two known error messages get their own texts. Any other message is
                        // passed through getStringResourceByName before L.t shows it.
                        if (jsonObject.getString("message").equals("DB_ERR_NO_TAX_PLAN")) {
                            Toast.makeText(getContext(), "" + getResources().getString(R.string.tax_plan_not_found), Toast.LENGTH_LONG).show();
                        }
                        else if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                            L.AlertDialogSingleButton("", ""+getResources().getString(R.string.cant_edit_delete_cart), getContext());
                        }
                        else {
                            L.t(getStringResourceByName(getActivity(), getStringResourceByName(getActivity(), jsonObject.getString("message"))));
                        }
                        // A parsed non-success status also closes the dialog. requireNonNull
                        // throws if the fragment no longer has a dialog.
                        Objects.requireNonNull(getDialog()).dismiss();
                    }
                } catch (JSONException e) {
                    // On a JSON parse error the progress is already gone and the dialog stays
                    // open.
                    getErrorLog(e.getMessage(),"Update Cart",e.getLocalizedMessage(),getActivity());
                    e.printStackTrace();
                }
            }

            // On a network failure or an error status only the progress is dismissed, and the
            // panel stays open.
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                getErrorLog(t.getMessage(),"Update Cart",t.getLocalizedMessage(),getActivity());
                L.dismissProgress();
            }
        });
    }

    /**
     * Builds the coupon list request with BaseObject mode "E" and runs it in the background; the
     * picker is shown when it completes.
     */
    private void callGetAvailableDiscountCouponsForDineIn() {
        jObjRequest = new JSONObject();
        try {
            jObjRequest.put("ApplicationRegistrationID", randomID);
            jObjRequest.put("CustomerID", "");
            jObjRequest.put("SalesType", ConstantClass.SalesTypeValue);
            jObjRequest.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "E"));
            jObjRequest.put("UserID", prefManager.getUserID());
            L.l("_______json_UpdateSalesReserveVoucher:"+jObjRequest);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The outer array holds a single entry, {url, method, body}, which doInBackground reads as
        // params[0].
        new GetAvailableDiscountCouponsForDineIn().execute(new String[][]{{prefManager.getDomainUrl() + "/api/FoodCourtOrderCart/AvailableDiscountCoupons", ConstantClass.POST, jObjRequest.toString()}});

    }

    /**
     * Called only after GetAvailableDiscountCouponsForDineIn has filled DiscountCouponName. With
     * coupons, the user picks a name from a list; with none, a title and an OK button are shown.
     */
    private void showCouponDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (DiscountCouponName.size() > 0) {
            builder.setTitle(""+ getString(R.string.select_coupon));
            // setItems needs a CharSequence array, so the name list is copied into a String array
            // of the same length.
            final String listItem[] = Arrays.copyOf(DiscountCouponName.toArray(), DiscountCouponName.size(), String[].class);
            builder.setItems(listItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The field is filled before the apply call because that call reads the coupon
                    // code from the field.
                    editTextCouponCode.setText(listItem[i]);
                    callApplyDiscountCouponForDineIn("E");
                    dialogInterface.dismiss();
                }
            });
        } else {
            builder.setTitle(""+ getString(R.string.No_coupon_available));
            builder.setPositiveButton(""+getString(R.string.str_Ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        }
        builder.show();
    }

    /**
     * mode is sent inside BaseObject and also passed as a fourth task parameter, so onPostExecute
     * can choose its messages and button states. "E" comes from the apply button and the picker,
     * "D" from the clear icon.
     */
    private void callApplyDiscountCouponForDineIn(String mode) {

        jObjRequest = new JSONObject();
        try {
            jObjRequest.put("ApplicationRegistrationID", randomID);
            jObjRequest.put("CustomerID", "");
            jObjRequest.put("SalesType", ConstantClass.SalesTypeValue);
            jObjRequest.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), mode));
            jObjRequest.put("UserID", prefManager.getUserID());
            // The coupon number is the field text at the time of the call.
            jObjRequest.put("CouponNumber", editTextCouponCode.getText().toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new ApplyDiscountCouponForDineIn().execute(new String[][]{{prefManager.getDomainUrl() + "/api/FoodCourtOrderCart/ApplyDiscountCoupons", ConstantClass.POST, jObjRequest.toString(), mode}});
    }

    /**
     * Sends a manual order discount: "PERC" or "FLAT" with its value, an empty Sales_Reserve_ID
     * and the company, outlet and user ids in commonEntitiesDTO. A reply with Status "1" reloads
     * the cart.
     */
    private void callUpdateSalesReserveVoucher(String applyTypeSelected,Float DiscountAmount) {

        jObjRequest = new JSONObject();
        try {
            jObjRequest.put("Sales_Reserve_ID", "");
            jObjRequest.put("Order_Discount_Type", applyTypeSelected);
            // The Float is stored as a JSON number, so 12.5 goes out as 12.5.
            jObjRequest.put("Order_Discount_Value", DiscountAmount);
            JSONObject commonEntitiesDTO = new JSONObject();
            commonEntitiesDTO.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            commonEntitiesDTO.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
            commonEntitiesDTO.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
            commonEntitiesDTO.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            commonEntitiesDTO.put("CreatedBy_POS_ID", prefManager.getCreatedByPOSID());
            commonEntitiesDTO.put("Mode", "M");
            commonEntitiesDTO.put("User_ID", prefManager.getUserID());
            jObjRequest.put("commonEntitiesDTO", commonEntitiesDTO);
            L.l("_______json_UpdateSalesReserveVoucher:"+jObjRequest);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Unlike the Retrofit calls, the URL here is the domain URL joined with the path as text.
        new GetUpdateSalesReserveVoucher().execute(new String[][]{{prefManager.getDomainUrl() + "/api/UpdateSalesReserveVoucher", ConstantClass.POST, jObjRequest.toString()}});
    }

    /**
     * Loads the cart and, on statuscode "1", maps the reply to CartMasterResponse with Jackson. It
     * then rebuilds the tax and discount rows and refreshes the totals, coupon, tip and caps. A
     * different status only dismisses the progress.
     */
    private void getCartData() {
        L.showProgress(getActivity());
        JSONObject jObjRequest = new JSONObject();
        try {
            jObjRequest.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            jObjRequest.put("ApplicationRegistrationID", randomID);
            jObjRequest.put("CustomerID", "");
            jObjRequest.put("CustomerAddressDtlID", 0);
            jObjRequest.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("Tag", "Request For Get Cart Master =" + jObjRequest);
        GetCartMstAPI getCartMstAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetCartMstAPI.class);
        Call<String> call = getCartMstAPI.postData(
                RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())
        );
        call.enqueue(new Callback<String>() {
            String output = "";

            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    // Same routing as the tip call: any non-2xx code is handled as a failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                output = response.body();
                Log.e("Tag", "Response For Get Cart Master =" + output);
                L.l("RedsponseGetCartMst:" + output);
                try {
                    // The list is reset before parsing, so a reply with a failure status leaves it
                    // empty, not holding the previous lines.
                    cartListModelArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(output);
                    String statuscode = jsonObject.getString("statuscode");
                    if (statuscode.equals("1")) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Mapping errors are caught by the JsonProcessingException handler
                            // below and logged; the panel keeps its old values.
                            cartMasterResponse = mapper.readValue(output, CartMasterResponse.class);
                            if (cartMasterResponse == null) {
                                return;
                            }
                            cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                            // Requires at least one cart line, since the first line is read
                            // directly.
                            strCurrencySymbolPass = cartListModelArrayList.get(0).getCurrencySymbol();
                            // Puts the spinner back on the current mode after a reload; a name
                            // that matches neither entry leaves the selection as it is.
                            setSpinnerSelectedValue(spinDiscount, arlManualDiscName, spinSelecteditem);

                            // For example, a net display amount of 250 with a 10% cap gives a flat
                            // cap of 250 × 10 / 100 = 25.0.
                            fltMaxDiscountAllowedFlat = cartMasterResponse.data.getNetAmountToDisplay() * fltMaxDiscountAllowedPer / 100;
                            if (spinSelecteditem.equals("%")) {
                                tv_non_menu_max_dis.setText(getString(R.string.max_discount_allowed)+" "+fltMaxDiscountAllowedPer + " %");
                            } else {
                                tv_non_menu_max_dis.setText(getString(R.string.max_discount_allowed)+"   " + prefManager.getCurrency_Symbol() + " "+fltMaxDiscountAllowedFlat);
                            }

                            L.l("__________");
                            Log.e("fdsf", " msg txtViewCartTotal : " + ConstantClass.getOnlyDigitFromString(txtViewCartTotal.getText().toString()));
                            // The rows are cleared before they are rebuilt, so a reload does not
                            // repeat the tax lines.
                            intTableCharge = 0;
                            lnyTax.removeAllViews();

                            for (int i = 0; i < cartMasterResponse.data.getCartTaxDtlList().size(); i++) {
                                // Inflated against lnyTax without attaching, so the row gets
                                // layout params from the container but is only added if it passes
                                // the zero check.
                                View addView = getLayoutInflater().inflate(R.layout.row_tax, lnyTax, false);
                                TextView txtTaxType = addView.findViewById(R.id.txtTaxTypeOrderSummary);
                                txtTaxType.setText(cartMasterResponse.data.getCartTaxDtlList().get(i).getTaxName());
                                TextView txtTaxAmt = addView.findViewById(R.id.txtTaxAmtOrderSummary);
                                txtTaxAmt.setText(prefManager.getCurrency_Symbol() + " " + ConstantClass.DecimalFuncation(cartMasterResponse.data.getCartTaxDtlList().get(i).getCalculatedTax(), 2));
                                if (prefManager.getCurrency_Symbol().equals("AR")) {
                                    txtTaxType.setGravity(Gravity.RIGHT);
                                } else {
                                    txtTaxAmt.setGravity(Gravity.LEFT);
                                }

                                // A row is added only when the text form of its tax differs from
                                // "0", and intTax grows only for added rows.
                                if(!String.valueOf(cartMasterResponse.data.getCartTaxDtlList().get(i).getCalculatedTax()).equals("0")) {
                                    lnyTax.addView(addView);
                                    intTax = intTax + cartMasterResponse.data.getCartTaxDtlList().get(i).getCalculatedTax();
                                }
                            }

                            // Discount plan rows use the same row layout; amounts show with a
                            // minus sign and the same zero test decides whether a row is added.
                            lnyDiscount.removeAllViews();
                            for (int i = 0; i < cartMasterResponse.data.getDiscountPlanList().size(); i++) {
                                View addView = getLayoutInflater().inflate(R.layout.row_tax, lnyTax, false);
                                TextView txtTaxType = addView.findViewById(R.id.txtTaxTypeOrderSummary);
                                txtTaxType.setText(cartMasterResponse.data.getDiscountPlanList().get(i).getDiscount_Name());
                                TextView txtTaxAmt = addView.findViewById(R.id.txtTaxAmtOrderSummary);
                                txtTaxAmt.setText(prefManager.getCurrency_Symbol() + " - " + cartMasterResponse.data.getDiscountPlanList().get(i).getDiscount_Amount());
                                if (prefManager.getCurrency_Symbol().equals("AR")) {
                                    txtTaxType.setGravity(Gravity.RIGHT);
                                } else {
                                    txtTaxAmt.setGravity(Gravity.LEFT);
                                }

                                if(!String.valueOf(cartMasterResponse.data.getDiscountPlanList().get(i).getDiscount_Amount()).equals("0")) {
                                    lnyDiscount.addView(addView);
                                }
                            }

                            // A non-zero coupon discount shows with " - " before it; zero shows
                            // without the minus.
                            if(cartMasterResponse.data.getCouponDiscountValue()!=0) {
                                txtViewDiscount.setText(prefManager.getCurrency_Symbol() + " - " + cartMasterResponse.data.getCouponDiscountValue());
                            } else {
                                txtViewDiscount.setText(prefManager.getCurrency_Symbol() + " " + cartMasterResponse.data.getCouponDiscountValue());

                            }
                            // txtTotalAfterDis shows SubTotal rounded to two places by
                            // DecimalFuncation; txtViewTotalAmt shows NetAmount and txtSubTotal
                            // shows TotalAmount, as received.
                            txtTotalAfterDis.setText(prefManager.getCurrency_Symbol() + " " + ConstantClass.DecimalFuncation(cartMasterResponse.data.getSubTotal(),2));
                            txtViewTotalAmt.setText(prefManager.getCurrency_Symbol() + " " + cartMasterResponse.data.getNetAmount());
                            txtSubTotal.setText(prefManager.getCurrency_Symbol() + " " + cartMasterResponse.data.getTotalAmount());

                            // With no applied coupon, the generic discount label is shown.
                            // Otherwise the code fills the field, becomes its label, and the field
                            // is locked with the clear icon shown.
                            if(cartMasterResponse.data.getAppliedCoupon().isEmpty() && cartMasterResponse.data.getAppliedCoupon().equals("")) {
                                txtCouponName.setText(getResources().getString(R.string.str_discount));
                            } else {
                                editTextCouponCode.setText(""+cartMasterResponse.data.getAppliedCoupon());
                                txtCouponName.setText(cartMasterResponse.data.getAppliedCoupon());
                                editTextCouponCode.setEnabled(false);
                                clearSearch.setVisibility(View.VISIBLE);
                            }

                            // The tip is kept as text for Done's comparison. A tip of 5.0 held as
                            // a float or double becomes "5.0".
                            tipAmount1 = ""+cartMasterResponse.data.getTipAmount();

                            // Only a non-zero tip is written into the field, and setting it
                            // triggers the tip watchers; a zero tip leaves the field text as it
                            // was.
                            if(cartMasterResponse.data.getTipAmount()!=0){
                                editTextTip.setText(""+cartMasterResponse.data.getTipAmount());
                            }

                        } catch (JsonProcessingException e1) {
                            e1.printStackTrace();
                            getErrorLog(e1.getMessage(),"Call Cart",e1.getLocalizedMessage(),getActivity());
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    getErrorLog(e1.getMessage(),"Call Cart",e1.getLocalizedMessage(),getActivity());
                }
            }

            public void onFailure(Call<String> call, Throwable t) {
                // On failure the panel keeps what it showed before; only the progress is dismissed
                // and the error is logged.
                L.dismissProgress();
                getErrorLog(t.getMessage(),"Call Cart",t.getLocalizedMessage(),getActivity());
                L.l("onFailure" + t);
            }
        });

    }

    /**
     * Selects the first entry equal to setValue, so "Flat" selects index 1. With no match nothing
     * changes.
     */
    private void setSpinnerSelectedValue(Spinner spinner, ArrayList<String> items, String setValue) {
        for (int i = 0; i < items.size(); i++) {
            if (setValue.equals(items.get(i))) {
                Log.e("indexOf : ", "" + items.get(i));
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Posts the manual discount on a worker thread. params[0] holds {url, method, body}, and its
     * onPostExecute reloads the cart when the nested Status is "1".
     */
    private class GetUpdateSalesReserveVoucher extends AsyncTask<String[], String, String> {
        private ProgressDialog pDialog;
        String json;

        JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            // The progress cannot be cancelled by the user; onPostExecute always closes it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(""+ getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String[]... params) {
            try {
                Log.d("request", "starting");
                String url = params[0][0];
                String method = params[0][1];
                JSONObject parameter = new JSONObject(params[0][2]);
                // json stays null when the request throws, and that null is what onPostExecute
                // receives.
                json = jsonParser.makeHttpRequest(url, method, parameter);
                if (json != null) {
                    Log.d("JSON result", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getErrorLog(e.getMessage(),"Update Coupon",e.getLocalizedMessage(),getActivity());
                // doInBackground runs on a worker thread, so the error alert is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.str_server_error), getActivity());

                    }
                });
            }
            return json;
        }


        protected void onPostExecute(String result) {
            // dismiss the dialog once done
            try {
                // Dismissal is wrapped in a try because the dialog's window may already be gone;
                // pDialog is cleared either way.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                pDialog = null;
            }

            try {
                // A null result makes result.equals throw, and the outer catch logs it so nothing
                // else runs. A literal "null" body is skipped as well.
                if (!result.equals("null")) {
                    Log.e("json : ", "jsaon : " + result);
                    try {
                        JSONObject objResultMain = new JSONObject(result);
                        Log.e("json_request_bill : ", "jsaon objResultMain : " + objResultMain);
                        // For this endpoint the status sits inside commonEntitiesDTO, not at the
                        // top level.
                        String status = objResultMain.getJSONObject("commonEntitiesDTO")
                                .getString("Status");

                        // Only Status "1" reloads the cart to show the new totals; any other
                        // status changes nothing visible.
                        if (status.equals("1")) {
                                getCartData();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getErrorLog(e.getMessage(),"Update Coupon",e.getLocalizedMessage(),getActivity());
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialogClass.AlertDialogSingleButton("", getString(R.string.str_server_error), getActivity());
                            }
                        });
                    }
                }
            } catch (Exception e) {
                getErrorLog(e.getMessage(),"Update Coupon",e.getLocalizedMessage(),getActivity());
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the coupons for the cart. Its onPostExecute refills the parallel id and name lists
     * and then opens the picker.
     */
    private class GetAvailableDiscountCouponsForDineIn extends AsyncTask<String[], String, String> {
        private ProgressDialog pDialog;
        String json;

        JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(""+ getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String[]... params) {
            try {
                Log.d("request", "starting");
                String url = params[0][0];
                String method = params[0][1];
                JSONObject parameter = new JSONObject(params[0][2]);
                json = jsonParser.makeHttpRequest(url, method, parameter);
                if (json != null) {
                    Log.d("JSON result", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getErrorLog(e.getMessage(),"Available Coupon",e.getLocalizedMessage(),getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.str_server_error), getActivity());

                    }
                });
            }
            return json;
        }

        protected void onPostExecute(String result) {
            // dismiss the dialog once done
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                pDialog = null;
            }

            try {
                if (!result.equals("null")) {
                    Log.e("json : ", "jsaon : " + result);
                    try {
                        JSONObject obj_main = new JSONObject(result);
                        // Both lists are recreated on every reply, so a status other than 1 leaves
                        // them empty and the picker shows "no coupon available".
                        DiscountCouponID = new ArrayList<>();
                        DiscountCouponName = new ArrayList<>();
                        // getInt also accepts the text "1", since org.json converts numeric
                        // strings.
                        if (obj_main.getInt("statuscode") == 1) {
                            JSONArray jsonArray = obj_main.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DiscountCouponID.add(jsonArray.getJSONObject(i).getString("DiscountCouponID"));
                                DiscountCouponName.add(jsonArray.getJSONObject(i).getString("DiscountCouponName"));
                            }
                        }
                        // The picker opens for any reply that parses, including a failed status.
                        showCouponDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getErrorLog(e.getMessage(),"Available Coupon",e.getLocalizedMessage(),getActivity());
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialogClass.AlertDialogSingleButton("", getString(R.string.str_server_error), getActivity());
                            }
                        });
                    }
                }
            } catch (Exception e) {
                getErrorLog(e.getMessage(),"Available Coupon",e.getLocalizedMessage(),getActivity());
                e.printStackTrace();
            }
        }

    }

    /**
     * Applies ("E") or removes ("D") a coupon. The mode comes from params[0][3] and chooses the
     * messages and the locking of the coupon controls after the reply.
     */
    private class ApplyDiscountCouponForDineIn extends AsyncTask<String[], String, String> {
        private ProgressDialog pDialog;
        String json, mode;

        JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(""+ getString(R.string.loading));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String[]... params) {
            try {
                Log.d("request", "starting");
                String url = params[0][0];
                String method = params[0][1];
                JSONObject parameter = new JSONObject(params[0][2]);
                json = jsonParser.makeHttpRequest(url, method, parameter);
                // The mode is read after the request returns, so if the request throws, mode is
                // never set.
                mode = params[0][3];
                if (json != null) {
                    Log.d("JSON result", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getErrorLog(e.getMessage(),"Apply Coupon",e.getLocalizedMessage(),getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.str_server_error), getActivity());

                    }
                });
            }
            return json;
        }

        protected void onPostExecute(String result) {
            // dismiss the dialog once done
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                pDialog = null;
            }

            try {
                if (!result.equals("null")) {
                    Log.e("json : ", "jsaon : " + result);
                    try {
                        JSONObject obj_main = new JSONObject(result);
                        if (obj_main.getString("statuscode").equals("1")) {
                            // After an apply, the clear icon appears and the field, apply button
                            // and list icon are disabled; after a removal, all of this is
                            // reversed.
                            if(mode.equals("E")) {
                                Toast.makeText(getActivity(), ""+getString(R.string.coupon_applied_successfully), Toast.LENGTH_SHORT).show();
                                clearSearch.setVisibility(View.VISIBLE);
                                editTextCouponCode.setEnabled(false);
                                btnApplyCouponCode.setEnabled(false);
                                ivCouponList.setEnabled(false);
                            } else if(mode.equals("D")) {
                                Toast.makeText(getActivity(), ""+ getString(R.string.coupon_removed_successfully), Toast.LENGTH_SHORT).show();
                                clearSearch.setVisibility(View.GONE);
                                editTextCouponCode.setEnabled(true);
                                btnApplyCouponCode.setEnabled(true);
                                ivCouponList.setEnabled(true);
                            }
                            // Both modes reload the cart after success so the totals and the
                            // coupon label match the server.
                            getCartData();
                        }
                        else {
                            // On a failed status only a toast is shown, chosen by mode, and the
                            // cart is not reloaded.
                            if(mode.equals("E")) {
                                Toast.makeText(getActivity(), "" + getString(R.string.invalid_coupon_code), Toast.LENGTH_SHORT).show();
                            } else if(mode.equals("D")) {
                                Toast.makeText(getActivity(), ""+ getString(R.string.unable_to_remove_coupon), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getErrorLog(e.getMessage(),"Apply Coupon",e.getLocalizedMessage(),getActivity());
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialogClass.AlertDialogSingleButton("", getString(R.string.str_server_error), getActivity());
                            }
                        });
                    }
                }
            } catch (Exception e) {
                getErrorLog(e.getMessage(),"Apply Coupon",e.getLocalizedMessage(),getActivity());
                e.printStackTrace();
            }
        }

    }

    /**
     * Retrofit service for the cart load, returning the raw reply text. The leading slash makes
     * Retrofit resolve the path from the host of the base URL.
     */
    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody requestBody);
    }

    /**
     * Retrofit service used here for the tip update, returning the raw reply text; it resolves its
     * path the same way as the cart load.
     */
    public interface CartProductPOSTAPI {
        @POST("/api/FoodCourtOrderCart/CartProductPOST")
        Call<String> postData(@Body RequestBody requestBody);
    }
}
