/*
 * Runs the checkout screen for a table's cart. It loads the payment types and cash denominations,
 * lets the operator split the invoice across cash and card tenders, and places the order with the
 * recorded payment lines. Cash and card taps update the shared totals collectedAmount and
 * balanceAmount and the list paymentDltModelArrayList, and the complete button shows only while
 * the balance is exactly zero; it then runs checkPaymentStatus, callUpdateCustomer and
 * placeOrderCash in turn. Device and SMS-link tenders take a separate chain:
 * checkGatewayPaymentStatus, a link request, repeated status checks, callUpdateCustomerForGateway
 * and an order call that adds one extra line for the remaining balance. Order replies the code
 * treats as placed lead to the data mart save and, with a known customer, the invoice SMS, while
 * leaving the screen first resets the cart's payment state on the server.
 */
package com.zensaren.tabletordering.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.CurrencyDenominationAdapter;
import com.zensaren.tabletordering.Adapter.PaymentAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.CurrencyDenomination;
import com.zensaren.tabletordering.model.EDCRefNumbersModel;
import com.zensaren.tabletordering.model.EazyTapStatusResponse.EzeTapPaymentStatusResponse;
import com.zensaren.tabletordering.model.EzeTapPaymentLinkResposne.EzeTypePaymentLinkResponse;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.PaymentTypeListResponse.PaymentListResponse;
import com.zensaren.tabletordering.model.PaymentTypeListResponse.PaymentTypeMst;
import com.zensaren.tabletordering.model.ProfileVerify;
import com.zensaren.tabletordering.model.RazorPaymentLinkResponse.RazorPaymentLinkResponse;
import com.zensaren.tabletordering.model.RazorPaymentStatusResponse.RazorPaymentStatusResponse;
import com.zensaren.tabletordering.model.RevenueShareResponse.RevenueShareResponse;
import com.zensaren.tabletordering.model.SaveProfileResponse.Data;
import com.zensaren.tabletordering.model.SaveProfileResponse.SaveProfileResponse;
import com.zensaren.tabletordering.model.TempPaymentDltModel;

import java.lang.reflect.Type;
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

/**
 * Also acts as the CurrencyDenominationAdapter listener. Every quantity change reported by the
 * cash grid comes back through onCurrencyChanged, which rebuilds the cash amount field from the
 * whole denomination list rather than from the row that changed.
 */
public class PaymentFragment extends Fragment implements CurrencyDenominationAdapter.CurrencyDenominationListener {
    /**
     * Shown by isValidField as the inline error on an EditText whose text is empty once spaces are
     * removed; the TextInputLayout messages in the popups come from string resources instead.
     */
    private static final String REQUIRED_MSG = "Field required";
    /**
     * Argument keys shared by newInstance and onCreate. The number on each key is the only link
     * between what is written and what is read back, so a value moved to another key on one side
     * must move on the other, or onCreate reads null or zero for it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    private static final String ARG_PARAM8 = "param8";
    private static final String ARG_PARAM9 = "param9";
    private static final String ARG_PARAM10 = "param10";
    private static final String ARG_PARAM11 = "param11";
    /**
     * Holds whichever popup was shown last. The login, OTP and profile popups each assign a new
     * PopupWindow here, so a dismiss issued from a network callback closes the current popup,
     * which may not be the one that started the request.
     */
    PopupWindow popupWindow;
    /**
     * Running total written by calculateCashAmtTotal. It is reset to zero at the start of every
     * recalculation, so it always reflects the whole denomination grid, not just the last change.
     */
    Float afterCurrencyChangeFinalAmount;
    /**
     * The gateway replies live in fields because later steps read them after the call that stored
     * them has finished: callUpdateCustomerForGateway passes razorPaymentStatusResponse and
     * ezeTapPaymentStatusResponse on to the order calls, and the repeated status checks take the
     * invoice id or external reference from the stored link responses.
     */
    RazorPaymentStatusResponse razorPaymentStatusResponse;
    RazorPaymentLinkResponse razorPaymentLinkResponse;
    EzeTypePaymentLinkResponse ezeTypePaymentLinkResponse;
    EzeTapPaymentStatusResponse ezeTapPaymentStatusResponse;
    /**
     * Comes in through the arguments and supplies the vendor split used for the device request and
     * the order number written into every payment log. Code that reads dicVendorRevenue.get(0)
     * needs at least one vendor entry.
     */
    RevenueShareResponse revenueShareResponse;
    ArrayList<TempPaymentDltModel> paymentTableList = new ArrayList<>();
    CurrencyDenominationAdapter currencyDenominationAdapter;
    ArrayList<CurrencyDenomination> currencyDenominationArrayList;
    /**
     * The lines of paymentDltModelArrayList whose category equals the selected card category, VISA
     * or MASTER. It is rebuilt and handed to a new CardAdapter whenever a card is added or a card
     * type is selected, and the adapter's delete action removes from it by position.
     */
    ArrayList<TempPaymentDltModel> tempPaymentDltModelArrayList;
    /**
     * One entry per recorded payment line. Cash lines are merged per category and card lines stay
     * one per card. A gateway line is added only while its order request is built. When this list
     * is empty, the next add resets collectedAmount to zero.
     */
    ArrayList<TempPaymentDltModel> paymentDltModelArrayList;
    private String orderTypeValue;
    private OutletModel outletModel;
    /**
     * Passed in through the arguments, but onCreateView replaces it with the cart's net amount to
     * display, and every later calculation uses that value.
     */
    private Float invoiceAmount;
    private TextView textViewTitle, txtInvoiceAmt, txtCollectedAmt, txtBalanceAmt, txtChangeAmt;
    private Button btnClearCash, btnAddpaymentCash, btnCompleteOrder;
    private EditText edtCashAmt, edtCardNo, edtCardAmt;
    private LinearLayout lnyCashPayment, lnyCardPayment;
    private RecyclerView recycler_view_payment_type_list, recycler_view_cash_grid, recycler_view_card_grid;
    /**
     * Running totals for the split. balanceAmount starts at the invoice amount and collectedAmount
     * at zero. The cash and card handlers keep collectedAmount capped at invoiceAmount and
     * balanceAmount as the remainder. The exact comparisons with zero that show or hide the
     * complete button work because the covering branches set balanceAmount to 0.0f directly
     * instead of subtracting.
     */
    private Float collectedAmount, balanceAmount;
    ImageButton imgBtnAddpaymentCard;
    private PrefManager prefManager;
    private ArrayList<PaymentTypeMst> paymentTypeMstArrayList;
    private ArrayList<OutletModel> outletModelArrayList;
    private CardAdapter cardAdapter;
    private CartMasterResponse cartMasterResponse;
    /**
     * paymentType is the selection that the cash, card and order code act on; paymentType1 only
     * holds the entry last tapped in the list. Both can point at an EDC type even when the EDC
     * layout was refused because lines were already recorded.
     */
    private PaymentTypeMst paymentType, paymentType1;
    private ArrayList<CartMst> cartModelArrayList;
    private String currencySymbol;
    private HomeActivity homeActivity;
    private FloorPlanModel outletTableModel;
    private View view;
    /**
     * Null means no customer is known for this checkout. It can arrive through the arguments or be
     * filled later by OTP verification or by saving a new profile, and several requests send
     * randomID or an empty string in its place while it is null.
     */
    private ProfileVerify profileVerify;
    /**
     * mobile keeps the number last entered in the login popup so saveUserProfile can send it.
     * randomID comes from the arguments and names this cart in the cart update, payment check and
     * reset requests, and stands in as the customer id when no profile exists.
     */
    String mobile = "", randomID = "";
    /**
     * Runs the delayed gateway status checks on the main looper. onDestroyView removes the ones
     * still waiting, so polling ends with the screen.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onAttach and used where the code needs the host directly, such as the success dialog
     * shown by callSaveSalesDataMart.
     */
    Context context;
    private LinearLayout llSmsLayout, llEdcLayout;
    private TextView textViewSMSAmount, textViewEDCAmount;
    private Button buttonSendSMS, buttonStartEDC;
    private EditText editTextMessage;
    private TextView textViewMobileNo;
    /**
     * fromView and the other stored arguments are kept so callResetPOSCartPaymentInitiated can
     * rebuild ProductMenuFragment with the same values when the operator backs out.
     */
    private String fromView;
    /**
     * Anchor view for showAtLocation in all three popups, so a popup can only open while this
     * fragment's view is attached.
     */
    LinearLayout lrMain;

    /**
     * The framework recreates fragments through this no-argument constructor, so state has to come
     * from the arguments that newInstance sets, not from constructor parameters.
     */
    public PaymentFragment() {
        // Required empty public constructor
    }


    /**
     * Builds a fresh fragment and bundles the eleven values under the ARG_PARAM keys; nothing of
     * the instance it is called on is used. revenueShareResponse goes in as Serializable while the
     * models go in as Parcelable, and onCreate reads each back with the matching getter.
     */
    public PaymentFragment newInstance(String orderTypeName, OutletModel outletModel, Float invoiceAmount, CartMasterResponse cartMasterResponse, FloorPlanModel outletTableModel, ArrayList<OutletModel> outletModelArrayList, String fromView, ProfileVerify profileVerify, String currencySymbol, String randomID, RevenueShareResponse revenueShareResponse) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, orderTypeName);
        args.putParcelable(ARG_PARAM2, outletModel);
        args.putFloat(ARG_PARAM3, invoiceAmount);
        args.putParcelable(ARG_PARAM4, cartMasterResponse);
        args.putParcelable(ARG_PARAM5, outletTableModel);
        args.putParcelableArrayList(ARG_PARAM6, outletModelArrayList);
        args.putString(ARG_PARAM7, fromView);
        args.putParcelable(ARG_PARAM8, profileVerify);
        args.putString(ARG_PARAM9, currencySymbol);
        args.putString(ARG_PARAM10, randomID);
        args.putSerializable(ARG_PARAM11, revenueShareResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast ties this fragment to HomeActivity: attached to any other host it throws
        // ClassCastException here. homeActivity is used later to swap back to the menu screen.
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field below stays null and onCreateView fails as soon as it
        // reads cartMasterResponse, so the fragment is only usable when created through
        // newInstance.
        if (getArguments() != null) {
            orderTypeValue = getArguments().getString(ARG_PARAM1);
            outletModel = getArguments().getParcelable(ARG_PARAM2);
            invoiceAmount = getArguments().getFloat(ARG_PARAM3);
            cartMasterResponse = getArguments().getParcelable(ARG_PARAM4);
            outletTableModel = getArguments().getParcelable(ARG_PARAM5);
            outletModelArrayList = getArguments().getParcelableArrayList(ARG_PARAM6);
            fromView = getArguments().getString(ARG_PARAM7);
            profileVerify = getArguments().getParcelable(ARG_PARAM8);
            currencySymbol = getArguments().getString(ARG_PARAM9);
            randomID = getArguments().getString(ARG_PARAM10);
            revenueShareResponse = (RevenueShareResponse) getArguments().getSerializable(ARG_PARAM11);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_payment, container, false);
        prefManager = new PrefManager(getActivity());
        // The invoice comes from the cart, not from the argument. For a cart whose net amount to
        // display is 250.5, invoiceAmount and balanceAmount both become 250.5 and collectedAmount
        // 0.0, which initViews then prints.
        invoiceAmount = (float) cartMasterResponse.data.getNetAmountToDisplay();
        balanceAmount = invoiceAmount;
        collectedAmount = 0.0f;
        // Pan rather than resize keeps the layout still when the keyboard opens, and the keyboard
        // starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews has to follow the totals above, because it writes them into the summary text
        // views and prefills the cash field with the invoice amount.
        initViews(view);
        // The activity's shared back arrow is pointed at this screen, so leaving it first clears
        // the payment-initiated state on the server before the menu comes back.
        HomeActivity.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callResetPOSCartPaymentInitiated();
            }
        });
        // Nothing loads without a connection: callDenominationApi is started from inside
        // callPaymentTypeAPI, so the denomination grid stays empty as well as the type list.
        if (L.isNetworkAvailable(context)) {
            callPaymentTypeAPI();
        } else {
            // Offline, the screen still opens with the cash layout and the totals, but the cash
            // add button does nothing because no payment type is selected.
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view must be focusable and focused to receive key events through its
        // OnKeyListener; the hardware back press is caught here only while it keeps that focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event triggers the reset, so one press sends one reset request;
                // the key-down event returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    callResetPOSCartPaymentInitiated();
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews(View view) {
        // These are static views of HomeActivity, shared by every screen it hosts; the navigation,
        // search box and dropdown are hidden while this screen is shown.
        HomeActivity.navigationView.setVisibility(View.GONE);
        HomeActivity.ivDown.setVisibility(View.GONE);
        HomeActivity.edtSearch.setVisibility(View.GONE);
        HomeActivity.viewDividermain.setVisibility(View.VISIBLE);
        HomeActivity.dividerSubMain.setVisibility(View.GONE);

        lrMain = view.findViewById(R.id.rlMain);
        textViewTitle = view.findViewById(R.id.text_title);
        btnCompleteOrder = view.findViewById(R.id.btnCompleteOrder);
        txtInvoiceAmt = view.findViewById(R.id.txtInvoiceAmt);
        // Each summary shows currencySymbol, a space and the float's text, such as the symbol
        // followed by " 250.5". Other handlers strip the symbol and spaces from these texts to
        // read the numbers back, so the format must stay parseable.
        txtInvoiceAmt.setText(currencySymbol + " " + invoiceAmount);
        txtCollectedAmt = view.findViewById(R.id.txtCollectedAmt);
        txtCollectedAmt.setText(currencySymbol + " " + collectedAmount);
        txtBalanceAmt = view.findViewById(R.id.txtBalanceAmt);
        txtBalanceAmt.setText(currencySymbol + " " + balanceAmount);
        // The payment line list is created with the view, so each new view starts with no recorded
        // payments; the handlers wired below assume it is non-null.
        paymentDltModelArrayList = new ArrayList<>();
        btnCompleteOrder = view.findViewById(R.id.btnCompleteOrder);
        // The complete button shows only when the balance is exactly zero, so for a normal cart it
        // starts hidden until tenders cover the invoice.
        btnCompleteOrder.setVisibility(balanceAmount == 0 ? View.VISIBLE : View.GONE);
        //for cash payment
        lnyCashPayment = view.findViewById(R.id.lnyCashPayment);
        // Cash is visible from the start; sortViewAsPerPaymentTypeSelected switches it off once
        // the first loaded type turns out not to be cash.
        lnyCashPayment.setVisibility(View.VISIBLE);
        edtCashAmt = view.findViewById(R.id.edtCashAmt);
        // The leading space is dropped again by the trim in the cash add handler before the amount
        // is parsed.
        edtCashAmt.setText(" " + invoiceAmount);
        txtChangeAmt = view.findViewById(R.id.txtChangeAmt);
        txtChangeAmt.setText(" " + 0.0);
        btnClearCash = view.findViewById(R.id.btnClearCash);
        btnAddpaymentCash = view.findViewById(R.id.btnAddpaymentCash);

        //for card payment
        edtCardAmt = view.findViewById(R.id.edtCardAmt);
        edtCardNo = view.findViewById(R.id.edtCardNo);
        lnyCardPayment = view.findViewById(R.id.lnyCardPayment);
        imgBtnAddpaymentCard = view.findViewById(R.id.imgBtnAddpaymentCard);

        //for SMS payment
        llSmsLayout = view.findViewById(R.id.llSmsLayout);
        textViewSMSAmount = view.findViewById(R.id.text_sms_amount);
        textViewMobileNo = view.findViewById(R.id.text_mobile);
        editTextMessage = view.findViewById(R.id.edit_message);
        buttonSendSMS = view.findViewById(R.id.button_send_sms);

        //for EDC payment
        llEdcLayout = view.findViewById(R.id.llEdcLayout);
        textViewEDCAmount = view.findViewById(R.id.text_edc_amount);
        buttonStartEDC = view.findViewById(R.id.button_start);

        // Shows the verified customer's number, or nothing for an unknown customer.
        if (profileVerify == null) {
            textViewMobileNo.setText("");
        } else {
            textViewMobileNo.setText(profileVerify.getMobileNumber());
        }

        // The click listeners are wired before the recyclers are looked up; none of them runs
        // until a tap, and by then the recyclers below are set.
        handleEvent();

        recycler_view_payment_type_list = view.findViewById(R.id.recycler_view_payment_type_list);
        recycler_view_payment_type_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        //Currency Denomination
        recycler_view_cash_grid = view.findViewById(R.id.recycler_view_cash_grid);
        // Denominations lay out three per row and recorded cards two per row; their adapters are
        // attached later by setupCurrencyDenomination and by the card code.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recycler_view_cash_grid.setLayoutManager(gridLayoutManager);

        //Card Payment History
        recycler_view_card_grid = view.findViewById(R.id.recycler_view_card_grid);
        GridLayoutManager gridLayoutManagerCard = new GridLayoutManager(getContext(), 2);
        recycler_view_card_grid.setLayoutManager(gridLayoutManagerCard);


    }

    private void handleEvent() {
        // Clear zeroes every denomination quantity, recomputes the cash field, then gives back the
        // first recorded line whose Payment_Type_ID matches the selected type. For an invoice of
        // 100 with a 60 cash line, collected goes from 60 to 0, balance from 40 to 100, and the
        // cash field shows 100.0. It needs the denomination list loaded and a type selected.
        btnClearCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CurrencyDenomination currencyDenomination : currencyDenominationArrayList) {
                    currencyDenomination.setFloatQuantity(0.0f);
                }
                calculateCashAmtTotal();
                currencyDenominationAdapter.notifyDataSetChanged();

                for (TempPaymentDltModel paymentModal : paymentDltModelArrayList) {
                    if (paymentModal.getPayment_Type_ID().equals(paymentType.getPaymentTypeID())) {
                        collectedAmount = (collectedAmount - (Float.parseFloat(paymentModal.getPayment_Amount())));
                        balanceAmount = (balanceAmount + (Float.parseFloat(paymentModal.getPayment_Amount())));

                        txtChangeAmt.setText("0.0");
                        txtCollectedAmt.setText(currencySymbol + " " + String.valueOf(collectedAmount));
                        txtBalanceAmt.setText(currencySymbol + " " + String.valueOf(balanceAmount));
                        edtCashAmt.setText(String.valueOf(balanceAmount));
                        // Visibility is recomputed after the change, which hides the complete
                        // button as soon as any balance reappears.
                        btnCompleteOrder.setVisibility(balanceAmount == 0 ? View.VISIBLE : View.GONE);
                        // The loop breaks right after the removal, so the for-each iterator never
                        // advances over the changed list and only one matching line is removed per
                        // tap.
                        paymentDltModelArrayList.remove(paymentModal);
                        break;
                    }
                }
            }
        });

        btnAddpaymentCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Float changeAmt = 0.0f;
                // Rejects empty text and the literal "0"; text such as "0.0" or " 0" passes this
                // check and records a zero tender.
                if (!(TextUtils.isEmpty(edtCashAmt.getText().toString())) && !edtCashAmt.getText().toString().equals("0")) {

                    // With no line recorded the collected total is rebased at zero, so amounts
                    // left over from earlier removals cannot carry into a new split.
                    if (paymentDltModelArrayList.size() == 0) {
                        collectedAmount = 0.0f;
                    }

                    // Nothing happens when no type is selected or the balance is already exactly
                    // zero, so a second tender cannot push the collected total past the invoice.
                    if (paymentType != null && balanceAmount != 0) {
                        // The symbol is stripped and the text trimmed before parsing; text that is
                        // still not a number makes Float.valueOf throw NumberFormatException.
                        collectedAmount = collectedAmount + (Float.valueOf(edtCashAmt.getText().toString().replace(currencySymbol, "").trim()));
                        // Two cases: a tender still short of the invoice just lowers the balance,
                        // and one that reaches or passes it is capped. For an invoice of 100 with
                        // 40 collected, a tender of 150 gives collected 190, change 90, collected
                        // back to 100, balance 0.0 and the change field " 90.0".
                        if (collectedAmount < invoiceAmount) {
                            txtCollectedAmt.setText(String.valueOf(collectedAmount));
                            balanceAmount = invoiceAmount - (collectedAmount);
                            txtChangeAmt.setText("0.0");
                            txtBalanceAmt.setText(currencySymbol + " " + String.valueOf(balanceAmount));

                        } else {
                            txtCollectedAmt.setText(currencySymbol + " " + String.valueOf(invoiceAmount));
                            changeAmt = (collectedAmount - invoiceAmount);
                            collectedAmount = (collectedAmount - changeAmt);
                            balanceAmount = 0.0f;
                            txtBalanceAmt.setText(currencySymbol + " " + String.valueOf(balanceAmount));
                            txtChangeAmt.setText(" " + changeAmt);
                        }

                        Float amountWithoutChange;
                        // Only the part of the tender that pays the invoice is recorded. In the
                        // example above 150 minus 90 gives 60, which the merge loop adds to the
                        // existing cash line of 40, making 100.
                        amountWithoutChange = (Float.parseFloat(edtCashAmt.getText().toString().replace(currencySymbol, "").trim()) - changeAmt);
                        // The first line of a split is always appended; later cash tenders go
                        // through the merge loop below.
                        if (paymentDltModelArrayList.size() == 0) {

                            TempPaymentDltModel tempPaymentDltModel = new TempPaymentDltModel();
                            // Category, type and currency come from the selected type, and the
                            // card and instrument numbers stay empty for cash.
                            tempPaymentDltModel.setPayment_Category(paymentType.getPaymentCategoryCode());
                            tempPaymentDltModel.setPayment_Type_ID(paymentType.getPaymentTypeID());
                            tempPaymentDltModel.setCard_Number("");
                            tempPaymentDltModel.setInstrument_Number("");
                            tempPaymentDltModel.setCurrency_Id(String.valueOf(paymentType.getCurrencyID()));
                            tempPaymentDltModel.setSales_Invoice_Split_ID("");
                            // The new line's amount is passed through
                            // ConstantClass.getOnlyDigitFromString, while the merge path below
                            // stores the float's plain text.
                            tempPaymentDltModel.setPayment_Amount(ConstantClass.getOnlyDigitFromString(amountWithoutChange + ""));
                            tempPaymentDltModel.setPayment_Date(ConstantClass.getCurrentDate());
                            tempPaymentDltModel.setCard_Type(paymentType.getPaymentCategoryCode());
                            paymentDltModelArrayList.add(tempPaymentDltModel);
                        } else {
                            // Walks the lines looking for one of the selected category. A match
                            // gets the tender added onto it and ends the walk. A new line is
                            // appended only when the last index is reached on a line of another
                            // category.
                            for (int i = 0; i < paymentDltModelArrayList.size(); i++) {
                                // The match is on Payment_Category, not Payment_Type_ID, so two
                                // cash types sharing a category code merge into the line of
                                // whichever was added first and keep its type ID. Clear and card
                                // delete look lines up by type ID instead.
                                if (paymentDltModelArrayList.get(i).getPayment_Category().equals(paymentType.getPaymentCategoryCode())) {
                                    amountWithoutChange = amountWithoutChange + (Float.parseFloat(paymentDltModelArrayList.get(i).getPayment_Amount()));
                                    paymentDltModelArrayList.get(i).setPayment_Amount("" + amountWithoutChange);
                                    break;
                                } else {
                                    if (i + 1 == paymentDltModelArrayList.size()) {
                                        TempPaymentDltModel tempPaymentDltModel = new TempPaymentDltModel();
                                        tempPaymentDltModel.setPayment_Category(paymentType.getPaymentCategoryCode());
                                        tempPaymentDltModel.setPayment_Type_ID(paymentType.getPaymentTypeID());
                                        tempPaymentDltModel.setCard_Number("");
                                        tempPaymentDltModel.setInstrument_Number("");
                                        tempPaymentDltModel.setCurrency_Id(String.valueOf(paymentType.getCurrencyID()));
                                        tempPaymentDltModel.setSales_Invoice_Split_ID("");
                                        tempPaymentDltModel.setPayment_Amount(ConstantClass.getOnlyDigitFromString(amountWithoutChange + ""));
                                        tempPaymentDltModel.setPayment_Date(ConstantClass.getCurrentDate());
                                        tempPaymentDltModel.setCard_Type(paymentType.getPaymentCategoryCode());
                                        paymentDltModelArrayList.add(tempPaymentDltModel);
                                        break;
                                    }
                                }
                            }
                        }
                        // Prefills the next tender with what is left, for example 60.0 after 40
                        // was paid on an invoice of 100, or 0.0 once it is covered.
                        edtCashAmt.setText(String.valueOf(balanceAmount));
                        btnCompleteOrder.setVisibility(balanceAmount == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    edtCashAmt.requestFocus();
                    // An empty or "0" amount marks the field with an error instead of adding a
                    // line.
                    edtCashAmt.setError(getResources().getString(R.string.enter_amount) + "");
                }
            }
        });


        btnCompleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a double tap cannot start two order chains; each failure
                // branch of checkPaymentStatus, callUpdateCustomer and placeOrderCash turns it
                // back on.
                btnCompleteOrder.setEnabled(false);
                // Reads the balance from the text view rather than the float: with the symbol
                // removed and trimmed it must read exactly "0.0", which is how Float.toString
                // prints zero.
                if (txtBalanceAmt.getText().toString().replace(currencySymbol, "").trim().equals("0.0")) {
                    if (paymentType == null) {
                        // With no explicit selection the first listed type is used; this needs the
                        // payment type list loaded and non-empty.
                        paymentType = paymentTypeMstArrayList.get(0);
                        Log.e("Tag", "Payment Type Defualt Select Payment Type =" + new Gson().toJson(paymentType));
                    } else {
                        Log.e("Tag", "Payment Type in else =" + new Gson().toJson(paymentType));
                    }
                    // Starts the order chain: the cart payment check, then the customer update,
                    // then placeOrderCash with the recorded lines.
                    checkPaymentStatus(profileVerify);
                } else {
                    btnCompleteOrder.setEnabled(true);
                    // Reached while the summary still shows a balance; the button is enabled again
                    // and a message is shown.
                    L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), "Your balance amount is pending for paid")));
                }
            }
        });

        imgBtnAddpaymentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing once the balance is zero. The card number and amount are then
                // checked in that order, each failure marking its own field.
                if (balanceAmount > 0) {
                    if (edtCardNo.getText().toString().equals("")) {
                        edtCardNo.requestFocus();
                        edtCardNo.setError(getResources().getString(R.string.enter_card_no) + "");
                    } else if (edtCardAmt.getText().toString().equals("") || edtCardAmt.getText().toString().length() == 0) {
                        edtCardAmt.requestFocus();
                        edtCardAmt.setError(getResources().getString(R.string.please_enter_amount) + "");
                    } else {

                        // The card amount may not exceed the balance. Float.parseFloat ignores the
                        // leading space that the prefill adds, and text that is not a number
                        // throws NumberFormatException here.
                        if (Float.parseFloat(edtCardAmt.getText().toString()) <= balanceAmount) {
                            // A card number may appear on only one line while a VISA or MASTER
                            // type is selected. The check compares against every recorded line,
                            // whatever its category, so 4321 recorded under VISA also blocks 4321
                            // under MASTER.
                            for (TempPaymentDltModel model : paymentDltModelArrayList) {
                                if (model.getCard_Number().equals(edtCardNo.getText().toString()) && paymentType.getPaymentCategoryCode().equals("MASTER")) {
                                    edtCardNo.requestFocus();
                                    edtCardNo.setError(getResources().getString(R.string.card_already_used) + "");
                                    return;
                                } else if (model.getCard_Number().equals(edtCardNo.getText().toString()) && paymentType.getPaymentCategoryCode().equals("VISA")) {
                                    edtCardNo.requestFocus();
                                    edtCardNo.setError(getResources().getString(R.string.card_already_used) + "");
                                    return;
                                }
                            }

                            if (paymentDltModelArrayList.size() == 0) {
                                collectedAmount = 0.0f;
                            }
                            collectedAmount = collectedAmount + (Float.parseFloat(edtCardAmt.getText().toString()));

                            // Because the amount cannot exceed the balance, this else branch is
                            // reached only when it equals the balance. For an invoice of 100 with
                            // 40 collected and 60 on the card, collected reaches 100, the balance
                            // is set to 0.0 and the complete button appears.
                            if (collectedAmount < invoiceAmount) {
                                txtCollectedAmt.setText(currencySymbol + " " + String.valueOf(collectedAmount));
                                balanceAmount = invoiceAmount - (collectedAmount);
                            } else {
                                edtCardAmt.setText(String.valueOf(balanceAmount));
                                txtCollectedAmt.setText(currencySymbol + " " + String.valueOf(invoiceAmount));
                                balanceAmount = 0.0f;
                            }
                            txtBalanceAmt.setText(currencySymbol + " " + String.valueOf(balanceAmount));
                            btnCompleteOrder.setVisibility(balanceAmount == 0.0f ? View.VISIBLE : View.GONE);

                            // Each card tender is its own line, unlike cash. The card number is
                            // stored as both card and instrument number, and the category code
                            // doubles as the card type.
                            TempPaymentDltModel tempPaymentDltModel = new TempPaymentDltModel();
                            tempPaymentDltModel.setPayment_Category(paymentType.getPaymentCategoryCode());
                            tempPaymentDltModel.setPayment_Type_ID(paymentType.getPaymentTypeID());
                            tempPaymentDltModel.setCard_Number(edtCardNo.getText().toString());
                            tempPaymentDltModel.setInstrument_Number(edtCardNo.getText().toString());
                            tempPaymentDltModel.setCurrency_Id(String.valueOf(paymentType.getCurrencyID()));
                            tempPaymentDltModel.setSales_Invoice_Split_ID("");
                            L.l("in for edtCardAmt.getText() " + ConstantClass.getOnlyDigitFromString(edtCardAmt.getText().toString()));
                            tempPaymentDltModel.setPayment_Amount(ConstantClass.getOnlyDigitFromString(edtCardAmt.getText().toString()));
                            tempPaymentDltModel.setPayment_Date(ConstantClass.getCurrentDate());
                            tempPaymentDltModel.setCard_Type(paymentType.getPaymentCategoryCode());
                            paymentDltModelArrayList.add(tempPaymentDltModel);

                            // The visible card grid is rebuilt from scratch with a new adapter
                            // over the lines of the selected card category, so it shows every card
                            // of that category, not only the one just added.
                            tempPaymentDltModelArrayList = new ArrayList<>();
                            for (TempPaymentDltModel model : paymentDltModelArrayList) {
                                if (model.getPayment_Category().equals("MASTER") && paymentType.getPaymentCategoryCode().equals("MASTER")) {
                                    tempPaymentDltModelArrayList.add(model);
                                }
                                if (model.getPayment_Category().equals("VISA") && paymentType.getPaymentCategoryCode().equals("VISA")) {
                                    tempPaymentDltModelArrayList.add(model);
                                }
                            }
                            Log.e("Tag", "Payment Details Temporary List =" + new Gson().toJson(tempPaymentDltModelArrayList));
                            cardAdapter = new CardAdapter(getActivity(), tempPaymentDltModelArrayList, prefManager);
                            recycler_view_card_grid.setAdapter(cardAdapter);

                            // Suggests the remaining balance for the next card, with the leading
                            // space that the parse above tolerates.
                            edtCardAmt.setText(" " + String.valueOf(balanceAmount));

                        } else {
                            edtCardAmt.requestFocus();
                            edtCardAmt.setError(getResources().getString(R.string.cannot_be_greater_than_balance) + "");
                        }
                    }
                }
            }
        });
    }

    //CurrencyDenomination Payment Listener
    @Override
    public void onCurrencyChanged(int position) {
        calculateCashAmtTotal();
    }

    /*========================================================================================*//*
    ============================== Call Vendor Revenue Share API ===============================
    *//*========================================================================================*/
    private void callGetVendorRevenueShareAPI() {
        L.showProgress(getActivity());
        CallGetVendorRevenueShareAPI revenueShareApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallGetVendorRevenueShareAPI.class);
        final JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("TableID", outletTableModel.getFloorPlanID());
            jsonObject1.put("CustomerID", randomID);
            jsonObject1.put("Transaction_Type", "SALES");

            jsonObject.put("PageSize", 0);
            jsonObject.put("PageNo", 0);
            jsonObject.put("Status", 0);
            jsonObject.put("LangCode", prefManager.getLanguageCode());
            jsonObject.put("Mode", "A");
            jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
            jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jsonObject.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
            jsonObject.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            jsonObject.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
            jsonObject1.put("BaseObject", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For PaymentType Type Api =" + jsonObject1.toString());

        revenueShareApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String shareResponseJson = response.body();
                // The body is parsed without checks; a null body makes Gson return null, which
                // then replaces the split passed in through the arguments.
                revenueShareResponse = new Gson().fromJson(shareResponseJson, RevenueShareResponse.class);


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Revenue Share", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /*========================================================================================*//*
    ============================== Call Payment Type API ===============================
    *//*========================================================================================*/
    private void callPaymentTypeAPI() {
        L.showProgress(getActivity());
        CallPaymentTypeAPI paymentTypeApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallPaymentTypeAPI.class);
        final JSONObject jsonObject = new JSONObject();
        try {
            // The list request takes its company, front, outlet and branch IDs from the outlet
            // model via Integer.parseInt; a non-numeric ID throws, the catch only prints it, and
            // the request is sent without the fields after the failing one.
            jsonObject.put("IsActive", false);
            jsonObject.put("PageSize", 0);
            jsonObject.put("PageNo", 0);
            jsonObject.put("Status", 0);
            jsonObject.put("AppCode", profileVerify == null ? "" : profileVerify.getCustomerID());
            jsonObject.put("LangCode", prefManager.getLanguageCode());
            jsonObject.put("Mode", "L");
            jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
            jsonObject.put("CreatedByCompanyID", Integer.parseInt(outletModel.getCompanyID()));
            jsonObject.put("CreatedByFrontID", Integer.parseInt(outletModel.getFrontID()));
            jsonObject.put("CreatedByOutletID", Integer.parseInt(outletModel.getOutletID()));
            jsonObject.put("CreatedByBranchID", Integer.parseInt(outletModel.getBranchID()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For PaymentType Type Api =" + jsonObject.toString());

        paymentTypeApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body leaves the list empty and attaches no adapter, so the type list
                // stays blank and the first-type default below is skipped.
                L.dismissProgress();
                paymentTypeMstArrayList = new ArrayList<>();
                String paymentTypeListResponse = response.body();
                if (paymentTypeListResponse != null) {
                    PaymentListResponse paymentTypeResponse = new Gson().fromJson(paymentTypeListResponse, PaymentListResponse.class);
                    paymentTypeMstArrayList = paymentTypeResponse.getData().getPaymentTypeMstList();
                    Log.e("Tag", "Response For PaymentType Type Api =" + new Gson().toJson(paymentTypeMstArrayList));
                    // A new PaymentAdapter is attached for each reply; the listener set below is
                    // what connects a tap to paymentType and the layout switch.
                    PaymentAdapter paymentAdapter = new PaymentAdapter(getActivity(), paymentTypeMstArrayList, prefManager);
                    recycler_view_payment_type_list.setAdapter(paymentAdapter);
                    // A tap always changes paymentType. An EDC type is refused only for the
                    // layout: while any line is recorded a toast says it cannot be split and the
                    // current layout stays, so the cash or card section remains on screen with an
                    // EDC paymentType behind it.
                    paymentAdapter.setPaymentAdapterListener(new PaymentAdapter.PaymentAdapterListener() {
                        @Override
                        public void onPaymentSelected(int position) {
                            paymentType1 = paymentTypeMstArrayList.get(position);
                            if (paymentType1.getPaymentCategoryCode().equals("EDC")) {
                                if (paymentDltModelArrayList.size() > 0) {
                                    paymentType = paymentType1;
                                    Toast.makeText(getContext(), getResources().getString(R.string.cannot_be_split) + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    paymentType = paymentType1;
                                    Log.e("Tag", "Payment Type Selected  =" + new Gson().toJson(paymentType));
                                    sortViewAsPerPaymentTypeSelected(paymentType);
                                }

                            } else {
                                paymentType = paymentType1;
                                Log.e("Tag", "Payment Type Selected  =" + new Gson().toJson(paymentType));
                                sortViewAsPerPaymentTypeSelected(paymentType);
                            }


                        }
                    });

                    // On first load no type is selected yet, so the first entry becomes the
                    // default; this needs at least one entry in the list.
                    if (paymentType == null) {
                        paymentType = paymentTypeMstArrayList.get(0);
                    }

                    // The first type's layout is shown each time a list reply is handled, and
                    // later taps switch it through the listener above.
                    if (paymentTypeMstArrayList != null && paymentTypeMstArrayList.size() > 0) {
                        sortViewAsPerPaymentTypeSelected(paymentTypeMstArrayList.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Payment Type", t.getLocalizedMessage(), getActivity());
            }
        });

        // Started right after the payment type request is queued, not from its reply, so both
        // requests run at once and either can finish first.
        callDenominationApi();
    }

    /*========================================================================================*//*
    ========================= Call Denomination Currency Api =========================
    *//*========================================================================================*/
    private void callDenominationApi() {
        L.showProgress(getActivity());
        callCurrencyDenominationAPI denominationAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callCurrencyDenominationAPI.class);
        final JSONObject requestObject = new JSONObject();


        try {
            // The denomination request wraps the base entities from ConstantClass under
            // commonEntitiesDTO, with the profile's user id or an empty string when no customer is
            // known.
            JSONObject commonEntitiesDTO = ConstantClass.getBaseObjectForDenomanationPayment(profileVerify == null ? "" : profileVerify.getUserID(), prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(),prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L");
            requestObject.put("commonEntitiesDTO", commonEntitiesDTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request Denomination Currency Api =" + requestObject.toString());


        denominationAPI.postData(RequestBody.create(MediaType.parse("application/json"), requestObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String response1 = response.body();
                Log.e("Tag", "Response Denomination Currency Api =" + response1);
                // The reply is a bare JSON array, so a TypeToken supplies the generic list type
                // that Gson cannot take from a class literal.
                Type DenominationTypeToken = new TypeToken<ArrayList<CurrencyDenomination>>() {
                }.getType();
                currencyDenominationArrayList = new ArrayList<>();
                // The empty list created just above is replaced by Gson's result, and a null body
                // makes it null.
                currencyDenominationArrayList = new Gson().fromJson(response1, DenominationTypeToken);
                setupCurrencyDenomination();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                Log.e("Tag", "Error Response For Denomination Currency Api =" + t.getLocalizedMessage());

                ErrorLog.getErrorLog(t.getMessage(), "Call Denomination", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    private void setupCurrencyDenomination() {
        // The fragment passes itself as the listener so quantity changes reach onCurrencyChanged.
        currencyDenominationAdapter = new CurrencyDenominationAdapter(currencyDenominationArrayList, getContext(), prefManager, this);
        recycler_view_cash_grid.setAdapter(currencyDenominationAdapter);
        currencyDenominationAdapter.notifyDataSetChanged();
    }

    //this method shows the payment layout that matches the selected payment type
    private void sortViewAsPerPaymentTypeSelected(PaymentTypeMst paymentType1) {

        // The category code picks one of four layouts; any code other than CASH, EDC, PUSHPAYLINK,
        // VISA and MASTER leaves the visible layout as it was.
        String paymentCode = paymentType1.getPaymentCategoryCode();
        switch (paymentCode) {
            case "CASH":
                llEdcLayout.setVisibility(View.GONE);
                lnyCashPayment.setVisibility(View.VISIBLE);
                lnyCardPayment.setVisibility(View.GONE);
                llSmsLayout.setVisibility(View.GONE);
                // The cash field takes the balance from the summary text with the symbol and every
                // space removed, so the symbol followed by " 60.0" becomes "60.0".
                edtCashAmt.setText(txtBalanceAmt.getText().toString().replace(currencySymbol, "").replace(" ", ""));
                break;
            case "EDC":
                llEdcLayout.setVisibility(View.VISIBLE);
                lnyCashPayment.setVisibility(View.GONE);
                lnyCardPayment.setVisibility(View.GONE);
                llSmsLayout.setVisibility(View.GONE);
                // The EDC amount shown is the whole remaining balance, the same balanceAmount the
                // device request later sends.
                textViewEDCAmount.setText(currencySymbol + " " + balanceAmount);
                // setOnClickListener replaces any earlier listener, so the start button always
                // acts on the type passed to the latest call. The button stays disabled until a
                // failure branch of the gateway chain enables it again.
                buttonStartEDC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonStartEDC.setEnabled(false);
                        // A start tap first confirms the cart can be paid, then sends the device
                        // request for the selected EDC type.
                        PaymentFragment.this.checkGatewayPaymentStatus(profileVerify, "EZE", paymentType1);
                    }
                });
                break;
            case "PUSHPAYLINK":
                llEdcLayout.setVisibility(View.GONE);
                lnyCashPayment.setVisibility(View.GONE);
                lnyCardPayment.setVisibility(View.GONE);
                llSmsLayout.setVisibility(View.VISIBLE);
                textViewSMSAmount.setText(currencySymbol + " " + balanceAmount);
                // The message preview is built from the gateway type, two string resources and the
                // balance; nothing in this class reads it back.
                editTextMessage.setText(paymentType1.getPaymentGatewayType() + getResources().getString(R.string.has_requested_payment) + currencySymbol + " " + balanceAmount + getResources().getString(R.string.order_to_be_delivered));

                // Only the "Razorpay" and "Ezetap" gateway types get a send listener; any other
                // gateway type keeps whatever listener an earlier selection set, or none on first
                // use.
                if (paymentType1.getPaymentGatewayType().equals("Razorpay")) {
                    buttonSendSMS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With no customer the login popup opens instead. Once OTP
                            // verification or a profile save fills profileVerify, the operator has
                            // to tap send again, since nothing resumes the send.
                            if (profileVerify == null) {
                                ShowLoginPopup();
                            } else {
                                buttonSendSMS.setEnabled(false);
                                // The pay type string picks the link call in
                                // checkGatewayPaymentStatus: "RAZER" leads to
                                // callRazorPaymentLinkApi and "EZE" to the device request.
                                PaymentFragment.this.checkGatewayPaymentStatus(profileVerify, "RAZER", paymentType1);
                            }
                        }
                    });
                } else if (paymentType1.getPaymentGatewayType().equals("Ezetap")) {
                    buttonSendSMS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (profileVerify == null) {
                                ShowLoginPopup();
                            } else {
                                buttonSendSMS.setEnabled(false);
                                PaymentFragment.this.checkGatewayPaymentStatus(profileVerify, "EZE", paymentType1);
                            }
                        }
                    });
                }


                break;
            case "VISA":
            case "MASTER":
                llEdcLayout.setVisibility(View.GONE);
                lnyCashPayment.setVisibility(View.GONE);
                lnyCardPayment.setVisibility(View.VISIBLE);
                llSmsLayout.setVisibility(View.GONE);
                textViewTitle.setText(paymentType1.getPaymentTypeName());
                // The card amount is prefilled with the remaining balance read from the summary
                // text, and the card number is cleared for a new entry.
                edtCardAmt.setText(txtBalanceAmt.getText().toString().replace(currencySymbol, "").replace(" ", ""));
                edtCardNo.setText("");

                //filter the list according to the payment type
                tempPaymentDltModelArrayList = new ArrayList<>();
                for (TempPaymentDltModel tempPaymentDltModel : paymentDltModelArrayList) {
                    if (tempPaymentDltModel.getPayment_Category().equals("MASTER") && paymentType1.getPaymentCategoryCode().equals("MASTER")) {
                        tempPaymentDltModelArrayList.add(tempPaymentDltModel);
                    }
                    if (tempPaymentDltModel.getPayment_Category().equals("VISA") && paymentType1.getPaymentCategoryCode().equals("VISA")) {
                        tempPaymentDltModelArrayList.add(tempPaymentDltModel);
                    }
                }
                cardAdapter = new CardAdapter(getActivity(), tempPaymentDltModelArrayList, prefManager);
                recycler_view_card_grid.setAdapter(cardAdapter);
                break;
        }

    }

    /*========================================================================================*//*
    ==================================== Ezetap Payment Link API ====================================
    *//*========================================================================================*/
    private void callEzeTapPaymentLinkApi(final PaymentTypeMst paymentType1) {
        L.showProgress(getActivity());
        callEzeTapPaymentApi ezeTapLinkApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callEzeTapPaymentApi.class);
        final JSONObject jObjRequest = new JSONObject();
        try {
            // Builds externalRefNumbers from the revenue split: one EDCRefNumbersModel per outlet
            // that has EDC entries, reused across that outlet's bank account and IFSC entries so
            // both land in the same record.
            List<EDCRefNumbersModel> orderNumberEDCList = new ArrayList<>();
            List<RevenueShareResponse.DicVendorRevenue> vendorRevenuesList = revenueShareResponse.data.dicVendorRevenue;
            if (vendorRevenuesList != null && vendorRevenuesList.size() > 0) {
                for (int index = 0; index < vendorRevenuesList.size(); index++) {
                    RevenueShareResponse.DicVendorRevenue vendorRevenue = vendorRevenuesList.get(index);
                    // Vendor entries with outlet ID 0 are skipped; for each remaining vendor,
                    // every EDC-type entry of the same outlet fills that outlet's record.
                    if (vendorRevenue.outletID != 0) {
                        for (RevenueShareResponse.DicEDC dicEDC : revenueShareResponse.data.dicEDC) {
                            if (dicEDC.paymentType.equals("EDC") && dicEDC.outletID == vendorRevenue.outletID) {
                                EDCRefNumbersModel edcRefNumbersModel = null;
                                for (EDCRefNumbersModel model : orderNumberEDCList) {
                                    if (model.outletID == vendorRevenue.outletID) {
                                        edcRefNumbersModel = model;
                                        break;
                                    }
                                }
                                if (edcRefNumbersModel == null) {
                                    edcRefNumbersModel = new EDCRefNumbersModel();
                                    edcRefNumbersModel.outletID = vendorRevenue.outletID;
                                    orderNumberEDCList.add(edcRefNumbersModel);
                                }

                                // The bank account entry supplies the account number and the
                                // vendor's amount; the IFSC entry supplies the code and a 1-based
                                // position from the vendor's index. For vendors [outlet 0, outlet
                                // 7 with 300], outlet 7 sits at index 1, so its IFSC key becomes
                                // IFSC2.
                                if (dicEDC.providerKeyName.equals("Bank Account Number")) {
                                    edcRefNumbersModel.accountNo = (dicEDC.keyValue);
                                    edcRefNumbersModel.amount = (vendorRevenue.amount);
                                }
                                if (dicEDC.providerKeyName.equals("IFSC")) {
                                    edcRefNumbersModel.ifscPosition = (index + 1);
                                    edcRefNumbersModel.IFSCCode = (dicEDC.keyValue);
                                }

                            }
                        }
                    }
                }

            }


            JSONArray jsonArray = new JSONArray();
            // Each outlet adds two objects to the array: one keyed by the account number with the
            // amount as value, then one keyed by IFSC plus the position. With the example above
            // that is {account: 300} followed by {IFSC2: code}.
            for (EDCRefNumbersModel edcRefNumbersModel : orderNumberEDCList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(edcRefNumbersModel.accountNo, edcRefNumbersModel.amount);
                jsonArray.put(jsonObject);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("IFSC" + edcRefNumbersModel.ifscPosition, edcRefNumbersModel.IFSCCode);
                jsonArray.put(jsonObject2);
            }

            // The device is asked for the whole remaining balance; the order id is the first
            // vendor entry's order number, the same one the payment logs use.
            jObjRequest.put("strLocamount", balanceAmount);
            jObjRequest.put("customername", profileVerify != null ? profileVerify.getFirstName() : "");
            jObjRequest.put("mobilenumber", profileVerify != null ? profileVerify.getMobileNumber() : "");
            jObjRequest.put("loggedinuser_mobilenumber", profileVerify != null ? profileVerify.getMobileNumber() : "");
            jObjRequest.put("PaymentTypeID", paymentType1.getPaymentIntegrationsID());
            jObjRequest.put("LangCode", prefManager.getLanguageCode());
            jObjRequest.put("orderid", revenueShareResponse.data.dicVendorRevenue.get(0).orderNumber);
            jObjRequest.put("externalRefNumbers", jsonArray);
            jObjRequest.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
            jObjRequest.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jObjRequest.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
            jObjRequest.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            jObjRequest.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request EzeTap Payment Link Api =" + jObjRequest.toString());
        ezeTapLinkApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String linkResponse = response.body();
                Log.e("Tag", "Response  EzeTap Payment Link Api ==" + linkResponse);
                try {
                    // A payment log record is built for every reply and posted by PaymentLogAPI
                    // once the status is decided, holding the raw request and response text.
                    JSONObject jObjPaymentLog = new JSONObject();
                    jObjPaymentLog.put("Key_Order_Number", revenueShareResponse.data.dicVendorRevenue.get(0).orderNumber);
                    jObjPaymentLog.put("PaymentType_ID", paymentType1.getPaymentTypeID());
                    jObjPaymentLog.put("Is_PaymentType_CCAvenue", false);
                    jObjPaymentLog.put("Request_Value", jObjRequest.toString());
                    jObjPaymentLog.put("Response_Value", linkResponse);
                    jObjPaymentLog.put("Table_ID", outletTableModel.getFloorPlanID());
                    jObjPaymentLog.put("Order_Amount", invoiceAmount);
                    jObjPaymentLog.put("Transaction_Type", "Sales");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("PageSize", 0);
                    jsonObject.put("PageNo", 0);
                    jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
                    jsonObject.put("Msg", null);
                    jsonObject.put("Status", 0);
                    jsonObject.put("AppCode", null);
                    jsonObject.put("LangCode", prefManager.getLanguageCode());
                    jsonObject.put("Mode", "A");
                    jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                    jsonObject.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
                    jsonObject.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
                    jsonObject.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
                    jsonObject.put("CreatedByUserID", prefManager.getUserID());
                    jObjPaymentLog.put("baseDe", jsonObject);

                    ezeTypePaymentLinkResponse = new Gson().fromJson(linkResponse, EzeTypePaymentLinkResponse.class);

                    // Success needs statuscode 0 and a data status of "1"; the log is then marked
                    // Pending and polling starts with the external reference this reply returned.
                    if (ezeTypePaymentLinkResponse.getStatuscode() == 0) {
                        if (ezeTypePaymentLinkResponse.getData().getStatus().equals("1")) {
                            try {
                                jObjPaymentLog.put("PaymentGatewayLog_Status", "Pending");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The gateway's own message is shown as a toast before polling begins.
                            Toast.makeText(getActivity(), ezeTypePaymentLinkResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();

                            callCheckStatusEzeTapPaymentApi(ezeTypePaymentLinkResponse.getData().getExternalRefNumber(), paymentType1);

                        } else {
                            try {
                                jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            buttonStartEDC.setEnabled(true);
                            buttonSendSMS.setEnabled(true);

                            // This specific gateway message is shown as the edc_not_connected
                            // string; any other failure message is shown as it arrived.
                            if (ezeTypePaymentLinkResponse.getData().getMessage().equalsIgnoreCase("Input parameter missing: pushTo.deviceId"))
                                Toast.makeText(getActivity(), R.string.edc_not_connected, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getActivity(), ezeTypePaymentLinkResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        buttonStartEDC.setEnabled(true);
                        buttonSendSMS.setEnabled(true);

                        // A non-zero statuscode shows the top-level message in a dialog and
                        // re-enables both gateway buttons.
                        L.AlertDialogSingleButton("", String.valueOf(ezeTypePaymentLinkResponse.getMessage()), getActivity());
                    }

                    // The log is posted after the branches, so pending and failed link attempts
                    // are both recorded.
                    PaymentLogAPI(jObjPaymentLog);

                } catch (Exception e) {
                    // Any parse or null error re-enables the EDC and send buttons so the operator
                    // can start again.
                    buttonStartEDC.setEnabled(true);
                    buttonSendSMS.setEnabled(true);

                    ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());
                // A failed call re-enables both gateway buttons so the operator can run the whole
                // check and link sequence again.
                buttonStartEDC.setEnabled(true);
                buttonSendSMS.setEnabled(true);

            }
        });
    }

    private interface callEzeTapPaymentApi {
        @POST("/api/Ezetap/PaymentLinkByTransactionSplit")
        Call<String> postData(@Body RequestBody params);
    }

    /*========================================================================================*//*
    ==================================== Ezetap Payment Check Status API ====================================
    *//*========================================================================================*/
    private void callCheckStatusEzeTapPaymentApi(final String externalRefNumber, final PaymentTypeMst paymentType1) {
        // Polls the device payment status. Success moves on to the cart update and order. Any
        // other statuscode-0 reply schedules another check in 5 seconds. Polling ends only on
        // success, a non-zero statuscode, a failed call or an exception, or when the screen's view
        // is gone: a check that comes due after onDestroyView is not sent.
        if (getView() == null) {
            return;
        }
        L.showProgress(getActivity());
        callEzeTapPaymentApiCheckStatus ezeTapStatusApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callEzeTapPaymentApiCheckStatus.class);
        final JSONObject jObjRequest = new JSONObject();
        try {
            // Each check sends the integration id and the external reference; the reference stays
            // the same for the whole polling run.
            jObjRequest.put("PaymentTypeID", paymentType1.getPaymentIntegrationsID());
            jObjRequest.put("externalRefNumber", externalRefNumber);
            jObjRequest.put("LangCode", prefManager.getLanguageCode());
            jObjRequest.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jObjRequest.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
            jObjRequest.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            jObjRequest.put("CreatedByBranchID", prefManager.getCreatedByBranchID());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request EzeTap Payment Status Api =" + jObjRequest.toString());


        ezeTapStatusApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String statusResponse = response.body();
                Log.e("Tag", "Response EzeTap Payment Status Api =" + statusResponse);

                try {
                    JSONObject jObjPaymentLog = new JSONObject();
                    // The log record for each poll has the same shape as the link log, but baseDe
                    // carries Mode "M" instead of "A".
                    jObjPaymentLog.put("Key_Order_Number", revenueShareResponse.data.dicVendorRevenue.get(0).orderNumber);
                    jObjPaymentLog.put("PaymentType_ID", paymentType1.getPaymentTypeID());
                    jObjPaymentLog.put("Is_PaymentType_CCAvenue", false);
                    jObjPaymentLog.put("Request_Value", jObjRequest.toString());
                    jObjPaymentLog.put("Response_Value", statusResponse);
                    jObjPaymentLog.put("Table_ID", outletTableModel.getFloorPlanID());
                    jObjPaymentLog.put("Order_Amount", invoiceAmount);
                    jObjPaymentLog.put("Transaction_Type", "Sales");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("PageSize", 0);
                    jsonObject.put("PageNo", 0);
                    jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
                    jsonObject.put("Msg", null);
                    jsonObject.put("Status", 0);
                    jsonObject.put("AppCode", null);
                    jsonObject.put("LangCode", prefManager.getLanguageCode());
                    jsonObject.put("Mode", "M");
                    jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                    jsonObject.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
                    jsonObject.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
                    jsonObject.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
                    jsonObject.put("CreatedByUserID", prefManager.getUserID());

                    jObjPaymentLog.put("baseDe", jsonObject);

                    ezeTapPaymentStatusResponse = new Gson().fromJson(statusResponse, EzeTapPaymentStatusResponse.class);
                    // Three outcomes under statuscode 0: status "1" with errorCode
                    // P2P_DEVICE_TXN_DONE is success; status "1" with any other code is logged as
                    // Pending; any other status is logged as Failed. The last two both schedule
                    // another check in 5 seconds.
                    if (ezeTapPaymentStatusResponse.getStatuscode() == 0) {
                        if (ezeTapPaymentStatusResponse.getData().getStatus() != null && ezeTapPaymentStatusResponse.getData().getStatus().equals("1")) {
                            if (ezeTapPaymentStatusResponse.getData().getErrorCode() != null && ezeTapPaymentStatusResponse.getData().getErrorCode().equals("P2P_DEVICE_TXN_DONE")) {
                                try {
                                    jObjPaymentLog.put("PaymentGatewayLog_Status", "Success");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                L.dismissProgress();
                                // Success hands over to callUpdateCustomerForGateway with "EZE",
                                // which reads ezeTapPaymentStatusResponse from the field set
                                // above.
                                callUpdateCustomerForGateway(profileVerify, "EZE");
                                Log.e("Tag", "Code In If =" + "yes");
                            } else {
                                try {
                                    jObjPaymentLog.put("PaymentGatewayLog_Status", "Pending");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("Tag", "Code In If =" + "NO");
                                pollHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The next check takes the reference from the stored link
                                        // response rather than from the parameter; in the normal
                                        // flow both hold the same value.
                                        callCheckStatusEzeTapPaymentApi(ezeTypePaymentLinkResponse.getData().getExternalRefNumber(), paymentType1);
                                    }
                                }, 5000);

                            }


                        } else {
                            try {
                                jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("Tag", "Code In If =" + "NO");
                            pollHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callCheckStatusEzeTapPaymentApi(ezeTypePaymentLinkResponse.getData().getExternalRefNumber(), paymentType1);
                                }
                            }, 5000);

                        }
                    } else {
                        try {
                            jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A non-zero statuscode stops polling and re-enables the buttons so the
                        // operator can start over.
                        buttonStartEDC.setEnabled(true);
                        buttonSendSMS.setEnabled(true);
                        L.AlertDialogSingleButton("", String.valueOf(ezeTapPaymentStatusResponse.getMessage()), getActivity());
                    }
                    // A log is posted for every parsed reply, so a payment that stays pending for
                    // a minute produces up to about twelve log requests.
                    PaymentLogAPI(jObjPaymentLog);

                } catch (Exception e) {
                    buttonStartEDC.setEnabled(true);
                    buttonSendSMS.setEnabled(true);
                    ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed status call ends polling: both buttons come back and no further check
                // is scheduled.
                buttonStartEDC.setEnabled(true);
                buttonSendSMS.setEnabled(true);
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());

            }
        });
    }

    private interface callEzeTapPaymentApiCheckStatus {
        @POST("/api/Ezetap/CheckPaymentStatusByTransactionSplit")
        Call<String> postData(@Body RequestBody params);
    }

    /*========================================================================================*//*
    ==================================== Place Order Api For Eazy PaymentLink ====================================
    *//*========================================================================================*/
    private void placeOrderForEazyPaymentLink(final PaymentTypeMst mst, EzeTapPaymentStatusResponse ezeTapPaymentStatusResponse) {
        Log.e("Tag", "Payment Type in Place Order Metod =" + new Gson().toJson(mst));
        L.showProgress(getActivity());
        callPlaceOrderApi placeOrderApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callPlaceOrderApi.class);
        final JSONObject object = new JSONObject();
        try {
            // The order names no reservation; the table comes from outletTableModel and
            // PaymentStatus carries the device's message text.
            object.put("SalesReserveID", "");
            object.put("SalesReserveProductID", "0");
            object.put("UserID", prefManager.getUserID());
            object.put("CustomerID", profileVerify == null ? "" : profileVerify.getCustomerID());
            object.put("ApplicationType", "");
            object.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            object.put("DeliveryType", "");
            object.put("DeliverHereFloorPlanID", outletTableModel.getFloorPlanID());
            object.put("PaymentStatus", ezeTapPaymentStatusResponse.getData().getMessage());
            object.put("PaymentReferenceID", "");
            object.put("TransactionType", "ONLINE");

            // The gateway tender is added as one extra line for the full remaining balance. With
            // an invoice of 100 and a 40 cash line already recorded, the balance is 60, so
            // PaymentDetails carries 40 and 60.
            TempPaymentDltModel paymentModal = new TempPaymentDltModel();
            paymentModal.setPayment_Category(mst.getPaymentCategoryCode());
            paymentModal.setPayment_Type_ID(mst.getPaymentTypeID());
            paymentModal.setCard_Number("");
            paymentModal.setInstrument_Number("1234");
            paymentModal.setCurrency_Id(String.valueOf(mst.getCurrencyID()));
            paymentModal.setSales_Invoice_Split_ID("");
            paymentModal.setPayment_Amount(ConstantClass.getOnlyDigitFromString(balanceAmount + ""));
            paymentModal.setPayment_Date(ConstantClass.getCurrentDate());
            paymentModal.setCard_Type(mst.getPaymentCategoryCode());
            paymentDltModelArrayList.add(paymentModal);

            JSONArray jsonArray = new JSONArray();
            // Every line is serialized with null fields sent as empty strings, and PaymentAmount
            // is parsed back to a Float from the stored text.
            for (int i = 0; i < paymentDltModelArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("PaymentType", paymentDltModelArrayList.get(i).getPayment_Type_ID() == null ? "" : paymentDltModelArrayList.get(i).getPayment_Type_ID());
                jsonObject.put("PaymentAmount", paymentDltModelArrayList.get(i).getPayment_Amount() == null ? "" : Float.valueOf(paymentDltModelArrayList.get(i).getPayment_Amount()));
                jsonObject.put("RefundAmount", 0);
                jsonObject.put("PaymentValueType", "");
                jsonObject.put("InstrumentNumber", paymentDltModelArrayList.get(i).getInstrument_Number() == null ? "" : paymentDltModelArrayList.get(i).getInstrument_Number());
                jsonObject.put("CardType", paymentDltModelArrayList.get(i).getCard_Type() == null ? "" : paymentDltModelArrayList.get(i).getCard_Type());
                jsonObject.put("PaymentGatewayReferenceID", paymentDltModelArrayList.get(i).getPayment_Gateway_Reference_ID() == null ? "" : paymentDltModelArrayList.get(i).getPayment_Gateway_Reference_ID());
                jsonObject.put("GiftVoucherID", paymentDltModelArrayList.get(i).getGift_Voucher_ID() == null ? "" : paymentDltModelArrayList.get(i).getGift_Voucher_ID());
                jsonObject.put("MiscFreeTypeID", paymentDltModelArrayList.get(i).getMisc_Free_Type_ID() == null ? "" : paymentDltModelArrayList.get(i).getMisc_Free_Type_ID());
                jsonObject.put("FreeReason", paymentDltModelArrayList.get(i).getFree_Reason() == null ? "" : paymentDltModelArrayList.get(i).getFree_Reason());
                jsonArray.put(jsonObject);
            }
            // The gateway line goes out with this request only. It is taken off the list again,
            // so a retry after a refused or failed order does not send it twice.
            paymentDltModelArrayList.remove(paymentModal);

            object.put("PaymentDetails", jsonArray);
            // The base object is the standard one from ConstantClass with Mode "A".
            object.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "A"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request Parameter For Place Order =" + object.toString());
        placeOrderApi.postData(RequestBody.create(MediaType.parse("application/json"), object.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String responsePlaceOrder = response.body();
                Log.e("Tag", " Response For Place Order =" + responsePlaceOrder);
                try {
                    // The reply must carry data, its BaseObject and all eight strings read below;
                    // a missing key throws JSONException, which the catch turns into the server
                    // error dialog with both gateway buttons enabled.
                    JSONObject jsonObject = new JSONObject(responsePlaceOrder);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    JSONObject jsonObject1 = jsonObjectData.getJSONObject("BaseObject");
                    String orderNumber = jsonObjectData.getString("OrderNumber");
                    String deliveryFloorPlanId = jsonObjectData.getString("DeliverHereFloorPlanID");
                    String deliveryType = jsonObjectData.getString("DeliveryType");
                    String SalesTypeValue = jsonObjectData.getString("SalesTypeValue");
                    String ApplicationType = jsonObjectData.getString("ApplicationType");
                    String CustomerId = jsonObjectData.getString("CustomerID");
                    String SalesReserveProductID = jsonObjectData.getString("SalesReserveProductID");
                    String SalesReserveID = jsonObjectData.getString("SalesReserveID");
                    // Statuscode "1" counts as placed. With a known customer the invoice SMS and
                    // the data mart save both start; without one, a DB_ERR_PAYMENT_DONE message
                    // sends the operator home and anything else goes on to the data mart save.
                    if (jsonObject.getString("statuscode").equals("1")) {

                        if (profileVerify != null) {
                            SendInvoiceAPI(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                            callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                        } else {
                            if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else {
                                callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                            }
                        }

                    } else {
                        // Any other statuscode still counts as placed when Is_Valid_invoice is
                        // true; otherwise the known error codes map to string resources and
                        // unknown ones are shown as sent.
                        boolean is_valid_invoice = jsonObjectData.getBoolean("Is_Valid_invoice");
                        if (is_valid_invoice) {
                            callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                        } else {
                            buttonStartEDC.setEnabled(true);
                            buttonSendSMS.setEnabled(true);

                            if (jsonObject.getString("message").equals("DB_ERR_SGCM_PENDING")) {
                                L.AlertDialogSingleButton("", "" + getResources().getString(R.string.sgcm_not_defined), getActivity());

                            } else if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else if (jsonObject.getString("message").equals("DB_ERR_ORDER_GENERATED")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.order_already_placed_msg), getActivity());
                            } else {
                                L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                            }
                        }

                    }
                } catch (Exception e) {
                    buttonStartEDC.setEnabled(true);
                    buttonSendSMS.setEnabled(true);

                    ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                buttonStartEDC.setEnabled(true);
                buttonSendSMS.setEnabled(true);

                L.dismissProgress();
                Log.e("Tag", "Error Response For Place Order =" + t.getLocalizedMessage());
                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /**
     * Shared by the cash order and both gateway orders; all three post to SaveSalesReserveOrder
     * and differ in TransactionType, PaymentStatus and the extra gateway line.
     */
    private interface callPlaceOrderApi {
        @POST("/api/FoodCourtOrderCart/SaveSalesReserveOrder")
        Call<String> postData(@Body RequestBody order);
    }

    /*========================================================================================*//*
    ==================================== Create Razor PaymentLink API ====================================
    *//*========================================================================================*/
    private void callRazorPaymentLinkApi(final PaymentTypeMst paymentType1) {
        L.showProgress(getActivity());
        callRazorPaymentApi razorLinkApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callRazorPaymentApi.class);
        final JSONObject jObjRequest = new JSONObject();
        try {
            // Mobile, email and name are read from profileVerify without a null check; this holds
            // because the send button opens the login popup instead while no customer is known.
            jObjRequest.put("isemail", true);
            jObjRequest.put("issms", true);
            jObjRequest.put("strLocamount", balanceAmount);
            jObjRequest.put("ouletname", outletModel.getOutletName());
            jObjRequest.put("mobilenumber", profileVerify.getMobileNumber());
            jObjRequest.put("emailid", profileVerify.getEmail());
            jObjRequest.put("customername", profileVerify.getFirstName());
            jObjRequest.put("PaymentTypeID", paymentType1.getPaymentIntegrationsID());
            jObjRequest.put("invoiceid", "");
            jObjRequest.put("LangCode", prefManager.getLanguageCode());
            jObjRequest.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
            jObjRequest.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jObjRequest.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
            jObjRequest.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            jObjRequest.put("CreatedByBranchID", prefManager.getCreatedByBranchID());

        } catch (Exception e) {
            // A build error is shown in a dialog, but the request is still sent with the fields
            // added so far.
            L.AlertDialogSingleButton("", e.getLocalizedMessage(), getActivity());
        }
        Log.e("Tag", "Request Razor Payment Link Api =" + jObjRequest.toString());
        razorLinkApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String responseLinkRazorpay = response.body();
                Log.e("Tag", "Response For Razor Payment Link Api =" + responseLinkRazorpay);

                try {
                    JSONObject jObjPaymentLog = new JSONObject();
                    jObjPaymentLog.put("Key_Order_Number", revenueShareResponse.data.dicVendorRevenue.get(0).orderNumber);
                    jObjPaymentLog.put("PaymentType_ID", paymentType1.getPaymentTypeID());
                    jObjPaymentLog.put("Is_PaymentType_CCAvenue", false);
                    jObjPaymentLog.put("Request_Value", jObjRequest.toString());
                    jObjPaymentLog.put("Response_Value", responseLinkRazorpay);
                    jObjPaymentLog.put("Table_ID", outletTableModel.getFloorPlanID());
                    jObjPaymentLog.put("Order_Amount", invoiceAmount);
                    jObjPaymentLog.put("Transaction_Type", "Sales");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("PageSize", 0);
                    jsonObject.put("PageNo", 0);
                    jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
                    jsonObject.put("Msg", null);
                    jsonObject.put("Status", 0);
                    jsonObject.put("AppCode", null);
                    jsonObject.put("LangCode", prefManager.getLanguageCode());
                    jsonObject.put("Mode", "A");
                    jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                    jsonObject.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
                    jsonObject.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
                    jsonObject.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
                    jsonObject.put("CreatedByUserID", prefManager.getUserID());

                    jObjPaymentLog.put("baseDe", jsonObject);

                    razorPaymentLinkResponse = new Gson().fromJson(responseLinkRazorpay, RazorPaymentLinkResponse.class);

                    // Same decision as the device link: statuscode 0 with status "1" starts
                    // polling with the invoice id from the reply, and everything else re-enables
                    // the send button. Only the SMS button is touched on this path.
                    if (razorPaymentLinkResponse.getStatuscode() == 0) {
                        if (razorPaymentLinkResponse.getData().getStatus().equals("1")) {
                            try {
                                jObjPaymentLog.put("PaymentGatewayLog_Status", "Pending");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(getActivity(), razorPaymentLinkResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();
                            callCheckStatusRazorPaymentApi(razorPaymentLinkResponse.getData().getInvoiceId(), paymentType1);
                        } else {
                            try {
                                jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            buttonSendSMS.setEnabled(true);
                            Toast.makeText(getActivity(), razorPaymentLinkResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        buttonSendSMS.setEnabled(true);
                        L.AlertDialogSingleButton("", String.valueOf(razorPaymentLinkResponse.getMessage()), getActivity());
                    }
                    PaymentLogAPI(jObjPaymentLog);


                } catch (Exception e) {
                    buttonSendSMS.setEnabled(true);
                    ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                buttonSendSMS.setEnabled(true);
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());

            }
        });
    }

    private interface callRazorPaymentApi {
        @POST("/api/Razorpay/PaymentLink")
        Call<String> postData(@Body RequestBody params);
    }

    /*========================================================================================*//*
    ==================================== Check Payment Status By Id Api For Razor ====================================
    *//*========================================================================================*/

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback on the handler, which cancels any status
        // check still waiting to run.
        pollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Checks whether the SMS link has been paid. Every reply is held for 5 seconds before it is
     * read, and an unpaid status issues the next check at once. Checks therefore repeat about
     * every 5 seconds plus the round trip. They stop only when the link is paid, or on a non-zero
     * statuscode, a failed call or an exception, or when the screen's view is gone: a check that
     * comes due after onDestroyView is not sent.
     */
    private void callCheckStatusRazorPaymentApi(final String invoiceId, final PaymentTypeMst paymentType1) {
        if (getView() == null) {
            return;
        }
        L.showProgress(getActivity());
        callRazorPaymentApiCheckStatus razorStatusApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callRazorPaymentApiCheckStatus.class);
        final JSONObject jObjRequest = new JSONObject();
        try {
            jObjRequest.put("PaymentTypeID", paymentType1.getPaymentIntegrationsID());
            jObjRequest.put("invoiceid", invoiceId);
            jObjRequest.put("LangCode", prefManager.getLanguageCode());
            jObjRequest.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jObjRequest.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
            jObjRequest.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            jObjRequest.put("CreatedByBranchID", prefManager.getCreatedByBranchID());

        } catch (Exception e) {
            L.AlertDialogSingleButton("", e.getLocalizedMessage(), getActivity());
        }
        Log.e("Tag", "Request Razor Payment Status Api =" + jObjRequest.toString());


        razorStatusApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String statusResponse = response.body();
                Log.e("Tag", "Response Razor Payment Status Api =" + statusResponse);
                // pollHandler runs the delayed block on the main looper, so it may touch views.
                pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jObjPaymentLog = new JSONObject();
                            jObjPaymentLog.put("Key_Order_Number", revenueShareResponse.data.dicVendorRevenue.get(0).orderNumber);
                            jObjPaymentLog.put("PaymentType_ID", paymentType1.getPaymentTypeID());
                            jObjPaymentLog.put("Is_PaymentType_CCAvenue", false);
                            jObjPaymentLog.put("Request_Value", jObjRequest.toString());
                            jObjPaymentLog.put("Response_Value", statusResponse);
                            jObjPaymentLog.put("Table_ID", outletTableModel.getFloorPlanID());
                            jObjPaymentLog.put("Order_Amount", invoiceAmount);
                            jObjPaymentLog.put("Transaction_Type", "Sales");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("PageSize", 0);
                            jsonObject.put("PageNo", 0);
                            jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
                            jsonObject.put("Msg", null);
                            jsonObject.put("Status", 0);
                            jsonObject.put("AppCode", null);
                            jsonObject.put("LangCode", prefManager.getLanguageCode());
                            jsonObject.put("Mode", "M");
                            jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                            jsonObject.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
                            jsonObject.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
                            jsonObject.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
                            jsonObject.put("CreatedByUserID", prefManager.getUserID());

                            jObjPaymentLog.put("baseDe", jsonObject);

                            razorPaymentStatusResponse = new Gson().fromJson(statusResponse, RazorPaymentStatusResponse.class);
                            // Status "1" under statuscode 0 is success and moves on to
                            // callUpdateCustomerForGateway with "RAZER". Any other status sends
                            // the next check at once, and its reply again waits 5 seconds before
                            // it is read.
                            if (razorPaymentStatusResponse.getStatuscode() == 0) {
                                if (razorPaymentStatusResponse.getData().getStatus().equals("1")) {
                                    try {
                                        jObjPaymentLog.put("PaymentGatewayLog_Status", "Success");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    L.dismissProgress();
                                    Log.e("Tag", "Code In If =" + "yes");
                                    Toast.makeText(getActivity(), razorPaymentStatusResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                    callUpdateCustomerForGateway(profileVerify, "RAZER");

                                } else {
                                    try {
                                        jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("Tag", "Code In If =" + "NO");
                                    // The follow-up check uses the invoice id stored in
                                    // razorPaymentLinkResponse, and the guard at the top of the
                                    // method stops the chain once the view is gone.
                                    callCheckStatusRazorPaymentApi(razorPaymentLinkResponse.getData().getInvoiceId(), paymentType1);
                                }
                            } else {
                                try {
                                    jObjPaymentLog.put("PaymentGatewayLog_Status", "Failed");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A non-zero statuscode ends polling: the send button comes back
                                // and the message is shown.
                                buttonSendSMS.setEnabled(true);
                                L.AlertDialogSingleButton("", String.valueOf(razorPaymentStatusResponse.getMessage()), getActivity());
                            }
                            // As on the device path, each parsed reply produces one payment log
                            // request.
                            PaymentLogAPI(jObjPaymentLog);

                        } catch (Exception e) {
                            buttonSendSMS.setEnabled(true);
                            ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                            L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                        }
                    }
                }, 5000);


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                buttonSendSMS.setEnabled(true);
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    private interface callRazorPaymentApiCheckStatus {
        @POST("/api/Razorpay/CheckPaymentStatus")
        Call<String> postData(@Body RequestBody params);
    }

    /*========================================================================================*//*
    ==================================== Place Order Api For Razor PaymentLink ====================================
    *//*========================================================================================*/
    private void placeOrderForRazorPaymentLink(final PaymentTypeMst mst, RazorPaymentStatusResponse razorPaymentStatusResponse) {
        Log.e("Tag", "Payment Type in Place Order Metod =" + new Gson().toJson(mst));
        L.showProgress(getActivity());
        callPlaceOrderApi placeOrderApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callPlaceOrderApi.class);
        final JSONObject object = new JSONObject();
        try {
            object.put("SalesReserveID", "");
            object.put("SalesReserveProductID", "0");
            object.put("UserID", prefManager.getUserID());
            // CustomerID is read from profileVerify without a null check; this path starts only
            // from a send tap made while a customer was known.
            object.put("CustomerID", profileVerify.getCustomerID());
            object.put("ApplicationType", "");
            object.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            object.put("DeliveryType", "");
            object.put("DeliverHereFloorPlanID", outletTableModel.getFloorPlanID());
            object.put("PaymentStatus", razorPaymentStatusResponse.getData().getMessage());
            object.put("PaymentReferenceID", "");
            object.put("TransactionType", "ONLINE");

            // Adds the gateway line for the remaining balance exactly as the device order does,
            // and removes it again after the lines are serialized.
            TempPaymentDltModel paymentModal = new TempPaymentDltModel();
            paymentModal.setPayment_Category(mst.getPaymentCategoryCode());
            paymentModal.setPayment_Type_ID(mst.getPaymentTypeID());
            paymentModal.setCard_Number("");
            paymentModal.setInstrument_Number("1234");
            paymentModal.setCurrency_Id(String.valueOf(mst.getCurrencyID()));
            paymentModal.setSales_Invoice_Split_ID("");
            paymentModal.setPayment_Amount(ConstantClass.getOnlyDigitFromString(balanceAmount + ""));
            paymentModal.setPayment_Date(ConstantClass.getCurrentDate());
            paymentModal.setCard_Type(mst.getPaymentCategoryCode());
            paymentDltModelArrayList.add(paymentModal);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < paymentDltModelArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("PaymentType", paymentDltModelArrayList.get(i).getPayment_Type_ID() == null ? "" : paymentDltModelArrayList.get(i).getPayment_Type_ID());
                jsonObject.put("PaymentAmount", paymentDltModelArrayList.get(i).getPayment_Amount() == null ? "" : Float.valueOf(paymentDltModelArrayList.get(i).getPayment_Amount()));
                jsonObject.put("RefundAmount", 0);
                jsonObject.put("PaymentValueType", "");
                jsonObject.put("InstrumentNumber", paymentDltModelArrayList.get(i).getInstrument_Number() == null ? "" : paymentDltModelArrayList.get(i).getInstrument_Number());
                jsonObject.put("CardType", paymentDltModelArrayList.get(i).getCard_Type() == null ? "" : paymentDltModelArrayList.get(i).getCard_Type());
                jsonObject.put("PaymentGatewayReferenceID", paymentDltModelArrayList.get(i).getPayment_Gateway_Reference_ID() == null ? "" : paymentDltModelArrayList.get(i).getPayment_Gateway_Reference_ID());
                jsonObject.put("GiftVoucherID", paymentDltModelArrayList.get(i).getGift_Voucher_ID() == null ? "" : paymentDltModelArrayList.get(i).getGift_Voucher_ID());
                jsonObject.put("MiscFreeTypeID", paymentDltModelArrayList.get(i).getMisc_Free_Type_ID() == null ? "" : paymentDltModelArrayList.get(i).getMisc_Free_Type_ID());
                jsonObject.put("FreeReason", paymentDltModelArrayList.get(i).getFree_Reason() == null ? "" : paymentDltModelArrayList.get(i).getFree_Reason());
                jsonArray.put(jsonObject);
            }
            // The gateway line goes out with this request only. It is taken off the list again,
            // so a retry after a refused or failed order does not send it twice.
            paymentDltModelArrayList.remove(paymentModal);

            object.put("PaymentDetails", jsonArray);
            object.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "A"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request Parameter For Place Order =" + object.toString());
        placeOrderApi.postData(RequestBody.create(MediaType.parse("application/json"), object.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String responsePlaceOrder = response.body();
                Log.e("Tag", " Response For Place Order =" + responsePlaceOrder);
                try {
                    JSONObject jsonObject = new JSONObject(responsePlaceOrder);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    JSONObject jsonObject1 = jsonObjectData.getJSONObject("BaseObject");
                    String orderNumber = jsonObjectData.getString("OrderNumber");
                    String deliveryFloorPlanId = jsonObjectData.getString("DeliverHereFloorPlanID");
                    String deliveryType = jsonObjectData.getString("DeliveryType");
                    String SalesTypeValue = jsonObjectData.getString("SalesTypeValue");
                    String ApplicationType = jsonObjectData.getString("ApplicationType");
                    String CustomerId = jsonObjectData.getString("CustomerID");
                    String SalesReserveProductID = jsonObjectData.getString("SalesReserveProductID");
                    String SalesReserveID = jsonObjectData.getString("SalesReserveID");
                    // Reply handling matches the device order, except that a parse error here only
                    // logs and re-enables the send button without showing a dialog.
                    if (jsonObject.getString("statuscode").equals("1")) {

                        if (profileVerify != null) {
                            SendInvoiceAPI(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                            callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                        } else {
                            if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else {
                                callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                            }
                        }

                    } else {
                        boolean is_valid_invoice = jsonObjectData.getBoolean("Is_Valid_invoice");

                        if (is_valid_invoice) {

                            callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                        } else {
                            buttonSendSMS.setEnabled(true);

                            if (jsonObject.getString("message").equals("DB_ERR_SGCM_PENDING")) {
                                L.AlertDialogSingleButton("", "" + getResources().getString(R.string.sgcm_not_defined), getActivity());

                            } else if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else if (jsonObject.getString("message").equals("DB_ERR_ORDER_GENERATED")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.order_already_placed_msg), getActivity());
                            } else {
                                L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                            }
                        }

                    }
                } catch (Exception e) {
                    buttonSendSMS.setEnabled(true);
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                buttonSendSMS.setEnabled(true);
                L.dismissProgress();
                Log.e("Tag", "Error Response For Place Order =" + t.getLocalizedMessage());


                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /*========================================================================================*//*
    ==================================== Cash Amount Total And Cash Place Order ====================================
    *//*========================================================================================*/
    private void calculateCashAmtTotal() {
        // Recomputes the cash total from zero: each denomination adds its value, truncated to an
        // int, times its float quantity. For 500 x 2 and 100 x 3 the field shows 1300.0, while a
        // value of 0.5 truncates to 0 and adds nothing.
        afterCurrencyChangeFinalAmount = 0.0f;
        for (int i = 0; i < currencyDenominationArrayList.size(); i++) {
            CurrencyDenomination model = currencyDenominationArrayList.get(i);

            float currencyValue = 0;
            // A null value, or one whose int part is zero, counts as 0.
            if (model.getCurrencyValue() != null && model.getCurrencyValue().intValue() != 0) {
                currencyValue = model.getCurrencyValue().intValue();
            }
            float currencyQuantity = model.getFloatQuantity();
            float finalValue = currencyValue * currencyQuantity;
            afterCurrencyChangeFinalAmount += finalValue;
            // The field is rewritten inside the loop, so after the last row it holds the full
            // total; an empty list leaves it untouched.
            edtCashAmt.setText(String.valueOf(afterCurrencyChangeFinalAmount));
        }
    }


    /**
     * Places the order for the recorded lines as they stand and adds no extra line. customerId is
     * randomID when no customer is known and the profile's id otherwise, as chosen by
     * callUpdateCustomer.
     */
    private void placeOrderCash(final PaymentTypeMst mst, String customerId) {
        Log.e("Tag", "Payment Type in Place Order Metod =" + new Gson().toJson(mst));
        L.showProgress(getActivity());
        callPlaceOrderApi placeOrderApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(callPlaceOrderApi.class);
        final JSONObject object = new JSONObject();
        try {
            object.put("SalesReserveID", "");
            object.put("SalesReserveProductID", "0");
            object.put("UserID", prefManager.getUserID());
            object.put("CustomerID", customerId);
            object.put("ApplicationType", "");
            object.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            object.put("DeliveryType", "");
            object.put("DeliverHereFloorPlanID", outletTableModel.getFloorPlanID());
            object.put("PaymentStatus", "Success");
            object.put("PaymentReferenceID", "");
            // Unlike the gateway orders, which send ONLINE with the gateway's message, this one
            // sends COLLECTION with a fixed Success status.
            object.put("TransactionType", "COLLECTION");

            JSONArray jsonArray = new JSONArray();
            // The cash and card lines go out in the order they were recorded, each with null
            // fields as empty strings.
            for (int i = 0; i < paymentDltModelArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("PaymentType", paymentDltModelArrayList.get(i).getPayment_Type_ID() == null ? "" : paymentDltModelArrayList.get(i).getPayment_Type_ID());
                jsonObject.put("PaymentAmount", paymentDltModelArrayList.get(i).getPayment_Amount() == null ? "" : Float.valueOf(paymentDltModelArrayList.get(i).getPayment_Amount()));
                jsonObject.put("RefundAmount", 0);
                jsonObject.put("PaymentValueType", "");
                jsonObject.put("InstrumentNumber", paymentDltModelArrayList.get(i).getInstrument_Number() == null ? "" : paymentDltModelArrayList.get(i).getInstrument_Number());
                jsonObject.put("CardType", paymentDltModelArrayList.get(i).getCard_Type() == null ? "" : paymentDltModelArrayList.get(i).getCard_Type());
                jsonObject.put("PaymentGatewayReferenceID", paymentDltModelArrayList.get(i).getPayment_Gateway_Reference_ID() == null ? "" : paymentDltModelArrayList.get(i).getPayment_Gateway_Reference_ID());
                jsonObject.put("GiftVoucherID", paymentDltModelArrayList.get(i).getGift_Voucher_ID() == null ? "" : paymentDltModelArrayList.get(i).getGift_Voucher_ID());
                jsonObject.put("MiscFreeTypeID", paymentDltModelArrayList.get(i).getMisc_Free_Type_ID() == null ? "" : paymentDltModelArrayList.get(i).getMisc_Free_Type_ID());
                jsonObject.put("FreeReason", paymentDltModelArrayList.get(i).getFree_Reason() == null ? "" : paymentDltModelArrayList.get(i).getFree_Reason());
                jsonArray.put(jsonObject);
            }

            object.put("PaymentDetails", jsonArray);
            object.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(), prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(), prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "A"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request Parameter For Place Order =" + object.toString());
        placeOrderApi.postData(RequestBody.create(MediaType.parse("application/json"), object.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String responsePlaceOrder = response.body();
                Log.e("Tag", " Response For Place Order =" + responsePlaceOrder);
                try {
                    JSONObject jsonObject = new JSONObject(responsePlaceOrder);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    JSONObject jsonObject1 = jsonObjectData.getJSONObject("BaseObject");
                    String orderNumber = jsonObjectData.getString("OrderNumber");
                    String deliveryFloorPlanId = jsonObjectData.getString("DeliverHereFloorPlanID");
                    String deliveryType = jsonObjectData.getString("DeliveryType");
                    String SalesTypeValue = jsonObjectData.getString("SalesTypeValue");
                    String ApplicationType = jsonObjectData.getString("ApplicationType");
                    String CustomerId = jsonObjectData.getString("CustomerID");
                    String SalesReserveProductID = jsonObjectData.getString("SalesReserveProductID");
                    String SalesReserveID = jsonObjectData.getString("SalesReserveID");
                    // Reply handling matches the gateway orders, but every failure re-enables the
                    // complete button, and DB_ERR_PAYMENT_DONE in the failure branch uses the
                    // plain dialog rather than the one that returns home.
                    if (jsonObject.getString("statuscode").equals("1")) {

                        if (profileVerify != null) {
                            SendInvoiceAPI(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                            callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                        } else {
                            if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else {
                                callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                            }
                        }

                    } else {
                        boolean is_valid_invoice = jsonObjectData.getBoolean("Is_Valid_invoice");

                        if (is_valid_invoice) {
                            callSaveSalesDataMart(jsonObject1, orderNumber, deliveryFloorPlanId, deliveryType, SalesTypeValue, ApplicationType, CustomerId, SalesReserveProductID, SalesReserveID);
                        } else {
                            btnCompleteOrder.setEnabled(true);

                            if (jsonObject.getString("message").equals("DB_ERR_SGCM_PENDING")) {
                                L.AlertDialogSingleButton("", "" + getResources().getString(R.string.sgcm_not_defined), getActivity());

                            } else if (jsonObject.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButton("", getString(R.string.payment_processed_another_user), getActivity());
                            } else if (jsonObject.getString("message").equals("DB_ERR_ORDER_GENERATED")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.order_already_placed_msg), getActivity());
                            } else {
                                L.AlertDialogSingleButton("", jsonObject.getString("message"), getActivity());
                            }
                        }

                    }
                } catch (Exception e) {
                    btnCompleteOrder.setEnabled(true);
                    ErrorLog.getErrorLog(e.getMessage(), "Place Order", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                btnCompleteOrder.setEnabled(true);
                L.dismissProgress();
                Log.e("Tag", "Error Response For Place Order =" + t.getLocalizedMessage());


                ErrorLog.getErrorLog(t.getMessage(), "Place Order", t.getLocalizedMessage(), getActivity());
            }
        });
    }


    /*========================================================================================*//*
    ==================================== Check Login For SMS PaymentLink API ====================================
    *//*========================================================================================*/

    private void ShowLoginPopup() {
        // The popup is sized from the display height: width is height / 1.5 and height is height /
        // 1.1, so a display 1200 pixels tall gives an 800 by 1090 popup.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Each call creates a new PopupWindow and stores it in the shared popupWindow field.
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.login_popup, null);
        final TextInputLayout tim = layout.findViewById(R.id.text_input_layout_mob);
        EditText etCountryCode = layout.findViewById(R.id.etCountryCode);
        final EditText etMobileNo = layout.findViewById(R.id.etMobileNo);
        Button btnSend = layout.findViewById(R.id.btnSend);
        Button btnSkip = layout.findViewById(R.id.btnSkip);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);

        etMobileNo.requestFocus();
        // Focusable so the mobile field can take keyboard input; outside touches are turned off
        // after the popup is shown.
        popupWindow.setFocusable(true);
        popupWindow.setWidth((int) (height / 1.5));
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(lrMain, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        // Dimming is applied after showAtLocation, once the popup's root view is attached and
        // carries WindowManager.LayoutParams. The flags are replaced with FLAG_DIM_BEHIND, the
        // amount set to 0.6, and the change pushed with updateViewLayout.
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

        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing anything clears the TextInputLayout error left by a refused send.
                if (s.length() != 0) {
                    tim.setError(null);
                }
            }
        });


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobileNo.setError(null);

                mobile = etMobileNo.getText().toString();
                // isValidField ignores spaces, so a number made only of spaces is refused; the
                // accepted number stays in mobile for saveUserProfile.
                if (!mobile.isEmpty() && isValidField(etMobileNo)) {
                    sendMobileNo(mobile);
                } else {
                    tim.setError(getResources().getString(R.string.mobile_number_required) + "");
                }

            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping only closes the popup; profileVerify stays null, so the next send tap
                // opens the login popup again.
                popupWindow.dismiss();
            }
        });

        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /*========================================================================================*//*
    ==================================== Call Send OTP API ====================================
    *//*========================================================================================*/
    private void sendMobileNo(final String mobile) {
        // Sends the number with the company id under BaseObject. A statuscode "1" reply moves on
        // to the OTP popup for the same number; any other reply shows the server's message and
        // leaves the login popup open.
        if (L.isNetworkAvailable(requireActivity())) {

            L.showProgress(getActivity());
            SendMobileOtpApi sendOtpApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SendMobileOtpApi.class);
            final JSONObject jObjRequest = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                jObjRequest.put("MobileNumber", mobile);
                jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                jsonObject.put("Mode", "A");
                jObjRequest.put("BaseObject", jsonObject);
            } catch (JSONException e) {
                L.AlertDialogSingleButton("", e.getLocalizedMessage(), getActivity());
            }
            Log.e("Tag", "Request For Dish Api =" + jObjRequest.toString());
            sendOtpApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String responseOtp = response.body();
                    Log.e("Tag", "Response For Dish Api =" + responseOtp);

                    try {
                        JSONObject jObjResponse = new JSONObject(responseOtp);
                        if (jObjResponse.getString("statuscode").equals("1")) {
                            // The login popup is dismissed before showVerifyOtpPopup replaces
                            // popupWindow; in the other order the dismiss would close the new OTP
                            // popup.
                            popupWindow.dismiss();
                            showVerifyOtpPopup(mobile);
                        } else {
                            L.AlertDialogSingleButton("", jObjResponse.getString("message"), getActivity());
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

    /*========================================================================================*//*
    ==================================== Show Verify OTP PopUp  ====================================
    *//*========================================================================================*/

    private void showVerifyOtpPopup(final String mobile) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.veify_otp, null);
        TextView resend_code = layout.findViewById(R.id.tvResend);
        TextView txtSentOTP = layout.findViewById(R.id.tvOtpSentTo);
        OtpView otpView = layout.findViewById(R.id.otp_view);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);

        // Shows which number the code was sent to.
        txtSentOTP.setText(getString(R.string.otp_msg) + " " + mobile);

        otpView.requestFocus();
        popupWindow.setFocusable(true);
        popupWindow.setWidth((int) (height / 1.5));
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(lrMain, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        // Returning true consumes touches that reach the popup layout itself; its child views
        // still get theirs first.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //to dim the background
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


        // Verification starts on its own once OtpView reports a complete code, so there is no
        // separate submit button.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                callVerifyOtpApi(otp, mobile);

            }
        });

        resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (L.isNetworkAvailable(getActivity())) {
                    resendOtp(mobile);
                } else {
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                }
            }
        });
        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /*========================================================================================*//*
    ==================================== Resend OTP API ====================================
    *//*========================================================================================*/

    private void resendOtp(String mobile) {
        // Resending posts to the same SendOTP endpoint as the first send; success only shows a
        // toast and keeps the OTP popup open.
        L.showProgress(getActivity());
        SendMobileOtpApi resendOtpApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SendMobileOtpApi.class);
        final JSONObject jObjRequest = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jObjRequest.put("MobileNumber", mobile);
            jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jsonObject.put("Mode", "A");
            jObjRequest.put("BaseObject", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Dish Api =" + jObjRequest.toString());
        resendOtpApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String OtpResponse = response.body();
                Log.e("Tag", "Response For Dish Api =" + OtpResponse);

                try {
                    JSONObject jObjResponse = new JSONObject(OtpResponse);
                    if (jObjResponse.getString("statuscode").equals("1")) {
                        L.t(ConstantClass.getStringResourceByName(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jObjResponse.getString("message"))));
                    } else {
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());

                    }
                } catch (Exception e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Resend OTP", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton("", e.getLocalizedMessage(), getActivity());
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
     * Serves both the first send and the resend of the OTP.
     */
    public interface SendMobileOtpApi {
        @POST("/api/User/SendOTP")
        Call<String> postData(@Body RequestBody params);
    }


    /*========================================================================================*//*
    ==================================== Call Verify OTP API  ====================================
    *//*========================================================================================*/
    private void callVerifyOtpApi(final String otp, final String mobile) {
        if (L.isNetworkAvailable(requireActivity())) {
            L.showProgress(getActivity());
            verifyOtp verifyOtpApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(verifyOtp.class);
            final JSONObject jObjRequest = new JSONObject();
            try {
                jObjRequest.put("MobileNumber", mobile);
                // The code is sent as an integer, so leading zeros are dropped: "0123" goes out as
                // 123.
                jObjRequest.put("OTPNumber", Integer.parseInt(otp));
                jObjRequest.put("Local_Application_Registration_ID", "7894566");
                jObjRequest.put("BaseObject", "E");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            verifyOtpApi.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String verifyResponse = response.body();
                    Log.e("Tag", "Response Verify =" + verifyResponse);
                    try {
                        JSONObject jObjResponse = new JSONObject(verifyResponse);
                        // A reply with a non-empty Customer_ID fills profileVerify straight from
                        // the data and closes the popup; an empty one opens the profile popup with
                        // the returned Application_Registration_ID. Either way the pending SMS is
                        // not sent until the operator taps send again.
                        if (jObjResponse.getString("statuscode").equals("1")) {
                            JSONObject data = jObjResponse.getJSONObject("data");
                            if (!data.getString("Customer_ID").isEmpty() && !data.getString("Customer_ID").equals("")) {
                                Log.e("Tag", "Response Verify In String=" + data.toString());
                                profileVerify = new Gson().fromJson(data.toString(), ProfileVerify.class);
                                popupWindow.dismiss();
                            } else {
                                popupWindow.dismiss();
                                // The OTP popup is dismissed before the profile popup takes over
                                // popupWindow, for the same reason as in sendMobileNo.
                                openProfileSettingPopUpBox(data.getString("Application_Registration_ID"));
                            }
                        } else {
                            L.AlertDialogSingleButton("", jObjResponse.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        ErrorLog.getErrorLog(e.getMessage(), "OTP", e.getLocalizedMessage(), getActivity());
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(t.getMessage(), "OTP", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    public interface verifyOtp {
        @POST("/api/FoodCourtUser/VerifyOTP")
        Call<String> postData(@Body RequestBody params);
    }

    /*========================================================================================*//*
    ==================================== Open Profile setting pop Pup ====================================
    *//*========================================================================================*/
    private void openProfileSettingPopUpBox(final String applicationId) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.profile_setting_view, null);

        Button btnSave = layout.findViewById(R.id.btnSave);
        final TextInputLayout tim = layout.findViewById(R.id.text_input_layout);
        final TextInputLayout tim1 = layout.findViewById(R.id.text_input_layout1);
        final EditText etFirsrName = layout.findViewById(R.id.etFirsrName);
        final EditText etLastName = layout.findViewById(R.id.etLastName);
        final EditText etEmailId = layout.findViewById(R.id.etEmailId);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);
        etFirsrName.requestFocus();
        popupWindow.setFocusable(true);
        popupWindow.setWidth((int) (height / 1.5));
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(lrMain, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //to dim the background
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
        etFirsrName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    tim.setError(null);
                }
            }
        });

        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    tim1.setError(null);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFirsrName.setError(null);
                etLastName.setError(null);
                etEmailId.setError(null);

                String firstName = etFirsrName.getText().toString();
                String lastName = etLastName.getText().toString();
                String emailId = etEmailId.getText().toString();

                // The first name is checked first and stops the save on failure; a valid first
                // name falls through the empty branch to the last name check.
                if (!firstName.isEmpty() && isValidField(etFirsrName)) {
                } else {
                    etFirsrName.requestFocus();
                    tim.setError(getResources().getString(R.string.please_enter_first_name) + "");
                    return;
                }
                // The last name is required too, while the email is optional and goes out as an
                // empty string when blank.
                if (lastName.isEmpty() || !isValidField(etLastName)) {
                    etLastName.requestFocus();
                    tim1.setError(getResources().getString(R.string.please_enter_last_name) + "");
                    return;
                } else {
                    if (emailId.isEmpty()) {
                        emailId = "";
                    }
                    saveUserProfile(firstName, lastName, emailId, applicationId);
                }
            }
        });

        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //to check the field required
    private boolean isValidField(EditText editText) {
        // Only plain spaces are removed before the length check, so a tab or line break counts as
        // content. The error is set on the EditText itself, apart from the TextInputLayout errors
        // the popups use.
        String field = editText.getText().toString().replace(" ", "");
        if (field.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }
/*========================================================================================*//*
    ==================================== Call Save User Profile API ====================================
    *//*========================================================================================*/

    private void saveUserProfile(String firstName, String lastName, final String emailId, String applicationId) {
        if (L.isNetworkAvailable(requireActivity())) {
            L.showProgress(getActivity());
            saveUserProfileAPI profileAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(saveUserProfileAPI.class);
            final JSONObject jsonObject = new JSONObject();
            try {
                // The profile is saved against the application id returned by OTP verification and
                // the mobile number kept from the login popup, with CustomerID left empty.
                jsonObject.put("ApplicationRegistrationID", applicationId);
                jsonObject.put("CustomerID", "");
                jsonObject.put("FirstName", firstName);
                jsonObject.put("LastName", lastName);
                jsonObject.put("EmailID", emailId);
                jsonObject.put("MobileNumber", mobile);
                jsonObject.put("BaseObject", ConstantClass.getBaseObject1(ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "A"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Save User Profile =" + jsonObject.toString());
            profileAPI.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String responseProfile = response.body();
                    Log.e("Tag", "Response Save User Profile=" + responseProfile);
                    try {
                        JSONObject responseObject = new JSONObject(responseProfile);
                        if (responseObject.getString("statuscode").equals("1")) {

                            // profileVerify is rebuilt field by field from the reply's data;
                            // Integer.valueOf on the registration id throws for non-numeric text,
                            // which lands in the catch and shows the server error dialog without
                            // closing the popup.
                            Data data = new Gson().fromJson(responseProfile, SaveProfileResponse.class).getData();
                            profileVerify = new ProfileVerify();
                            profileVerify.setFirstName(data.getFirstName());
                            profileVerify.setLastName(data.getLastName());
                            profileVerify.setCustomerID(data.getCustomerID());
                            profileVerify.setEmail(data.getEmailID());
                            profileVerify.setApplicationRegistrationID(Integer.valueOf(data.getApplicationRegistrationID()));
                            profileVerify.setUserID(data.getUserID());
                            profileVerify.setMobileNumber(String.valueOf(data.getMobileNumber()));
                            popupWindow.dismiss();
                            Log.e("Tag", "Mobile No =" + data.getMobileNumber());


                        } else {
                            L.AlertDialogSingleButton("", responseObject.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        ErrorLog.getErrorLog(e.getMessage(), "Save User Profile", e.getLocalizedMessage(), getActivity());
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    // A failed call closes the profile popup and leaves profileVerify null.
                    popupWindow.dismiss();
                    ErrorLog.getErrorLog(t.getMessage(), "Save User Profile", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    public interface saveUserProfileAPI {
        @POST("/api/User/SaveUserProfile")
        Call<String> postData(@Body RequestBody params);
    }


    public interface CallClearCartAPI {
        @POST("/api/FoodCourtOrderCart/ClearUserCart")
        Call<String> postData(@Body RequestBody params);
    }


    /*========================================================================================*//*
    ============================ Call Save Sales Data Mart API =================================
    *//*========================================================================================*/
    private void callSaveSalesDataMart(JSONObject jsonObject, String salesOrderNumber, String deliverHereFloorPlanID, String deliveryType, String salesTypeValue, String applicationType, String customerIdAddress, String salesReserveProductID, String salesReserveID) {
        // The success dialog is shown before the data mart request is sent, so the operator sees
        // the order as placed whatever this request returns.
        L.AlertDialogSingleButtonHome("", "" + getResources().getString(R.string.order_placed_successfully), context);
        CallSaveSalesDataMartAPI callSaveSalesDataMartAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CallSaveSalesDataMartAPI.class);
        JSONObject jObjRequest = new JSONObject();
        try {
            // The BaseObject is rebuilt from the one the order reply returned. If getInt or
            // getString throws for a missing key, the error is only printed, and since BaseObject
            // is the first put the request goes out as an empty object.
            jObjRequest.put("BaseObject", ConstantClass.getBaseObjectForSaveMart(jsonObject.getInt("PageSize"), jsonObject.getInt("PageNo"), jsonObject.getInt("CreatedByPOSID"), jsonObject.getInt("Status"), jsonObject.getString("Mode"), jsonObject.getInt("CreatedByCompanyID"), jsonObject.getInt("CreatedByFrontID"), jsonObject.getInt("CreatedByOutletID"), jsonObject.getInt("CreatedByBranchID")));
            // A null order number or floor plan id falls back to randomID, and every other null
            // field to an empty string.
            jObjRequest.put("OrderNumber", salesOrderNumber == null ? randomID : salesOrderNumber);
            jObjRequest.put("DeliverHereFloorPlanID", deliverHereFloorPlanID == null ? randomID : deliverHereFloorPlanID);
            jObjRequest.put("DeliveryType", deliveryType == null ? "" : deliveryType);
            jObjRequest.put("SalesTypeValue", salesTypeValue == null ? "" : salesTypeValue);
            jObjRequest.put("ApplicationType", applicationType == null ? "" : applicationType);
            jObjRequest.put("CustomerID", customerIdAddress == null ? "" : customerIdAddress);
            jObjRequest.put("SalesReserveProductID", salesReserveProductID == null ? "" : salesReserveProductID);
            jObjRequest.put("SalesReserveID", salesReserveID == null ? "" : salesReserveID);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request Save Data Mart =" + jObjRequest.toString());
        callSaveSalesDataMartAPI.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String saveSalesDataMartResponse = response.body();
                Log.e("Tag", "Response ave Data Mart = " + saveSalesDataMartResponse);
                try {
                    // The reply is only checked for being JSON; a parse failure is reported
                    // through ErrorLog and nothing else changes.
                    new JSONObject(saveSalesDataMartResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Save Sales Data Mart", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Save Sales Data Mart", t.getLocalizedMessage(), getActivity());
            }
        });

    }

    public interface CallSaveSalesDataMartAPI {
        @POST("/api/FoodCourtOrderCart/SaveSalesDataMart")
        Call<String> postData(@Body RequestBody params);
    }

    /*========================================================================================*//*
    ======================== Call Send Invoice SMS API ======================================
    *//*========================================================================================*/
    private void SendInvoiceAPI(JSONObject jsonObject1, String salesOrderNumber, String deliverHereFloorPlanID, String deliveryType, String salesTypeValue, String applicationType, String customerIdAddress, String salesReserveProductID, String salesReserveID) {
        L.showProgress(getActivity());

        SendInvoiceSMSAPI sendInvoiceSMSAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(SendInvoiceSMSAPI.class);
        final JSONObject jObjRequest = new JSONObject();
        JSONObject jObjBaseObject = new JSONObject();
        try {
            // The invoice id sent is the SalesReserveID from the order reply, with the fragment's
            // invoiceAmount and the customer from profileVerify; callers invoke this only while
            // the profile is non-null.
            jObjRequest.put("InvoiceId", salesReserveID);
            jObjRequest.put("InvoiceAmount", invoiceAmount);
            jObjRequest.put("OutletName", prefManager.getAppOwnerOutletName());
            jObjRequest.put("CustomerID", profileVerify.getCustomerID());
            jObjBaseObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jObjBaseObject.put("LangCode", prefManager.getLanguageCode());
            jObjRequest.put("BaseObject", jObjBaseObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Dish Api =" + jObjRequest.toString());

        sendInvoiceSMSAPI.postData(RequestBody.create(MediaType.parse("application/json"), jObjRequest.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String responseJson = response.body();
                Log.e("Tag", "Response For Clear Cart =" + responseJson);
                try {
                    JSONObject jsonObject1 = new JSONObject(responseJson);
                    // Only DB_ERR_PAYMENT_DONE gets a dialog; any other reply passes silently.
                    if (jsonObject1.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                        L.AlertDialogSingleButton("", getString(R.string.payment_processed_another_user), getActivity());
                    }
                } catch (Exception e) {
                    Log.e("ERROR", e.getMessage());
                    ErrorLog.getErrorLog(e.getMessage(), "Send Invoice", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Send Invoice", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /*========================================================================================*//*
    ===================================== Payment Log API =====================================
    *//*========================================================================================*/
    private void PaymentLogAPI(JSONObject jObjPaymentLog) {
        L.showProgress(getActivity());

        // Posts a log record built by a gateway step; the reply is only checked for being JSON and
        // nothing in the payment flow waits on it.
        PaymentLogFileAPI paymentLogFileAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(PaymentLogFileAPI.class);

        Log.e("Tag", "Request For Dish Api =" + jObjPaymentLog.toString());

        paymentLogFileAPI.postData(RequestBody.create(MediaType.parse("application/json"), jObjPaymentLog.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String responseJson = response.body();
                Log.e("Tag", "Response For Clear Cart =" + responseJson);
                try {
                    new JSONObject(responseJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Payment Error Log", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Payment Error Log", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    public interface SendInvoiceSMSAPI {
        @POST("/api/FoodCourtInvoice/SendInvoiceSMS")
        Call<String> postData(@Body RequestBody params);
    }

    public interface PaymentLogFileAPI {
        @POST("/api/ErrorLogger/PaymentLog")
        Call<String> postData(@Body RequestBody params);
    }
/*========================================================================================*//*
    ================================ Update Customer Cart API =========================================
    *//*========================================================================================*/

    //links the customer to the cart, then places the order for the collected payments
    private void callUpdateCustomer(final ProfileVerify profileVerify1) {
        if (L.isNetworkAvailable(requireActivity())) {
            // Without a customer there is nothing to link, so the order goes out at once with
            // randomID as the customer; with one, the order is placed only after the cart update
            // returns statuscode "1".
            if (profileVerify1 == null) {
                placeOrderCash(paymentType, randomID);
            } else {
                L.showProgress(getActivity());
                customerUpdateCart updateCartApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(customerUpdateCart.class);
                final JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                try {
                    // The cart is named by randomID and linked to the profile's customer id.
                    jsonObject.put("ApplicationRegistrationID", randomID);
                    jsonObject.put("CustomerID", profileVerify1.getCustomerID());
                    jsonObject2.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                    jsonObject2.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
                    jsonObject2.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
                    jsonObject2.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
                    jsonObject.put("BaseObject", jsonObject2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Tag", "Request For Dish Api =" + jsonObject.toString());
                updateCartApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        L.dismissProgress();
                        String strResponse = response.body();
                        Log.e("Tag", "Response Verify =" + strResponse);
                        try {
                            JSONObject jObjResponse = new JSONObject(strResponse);
                            if (jObjResponse.getString("statuscode").equals("1")) {
                               Log.e("Tag", "Response Verify In Model=" + new Gson().toJson(profileVerify1));
                               // The update reply is used only for its statuscode; the order takes
                               // the customer id from the profile passed in.
                               placeOrderCash(paymentType, profileVerify1.getCustomerID());
                            } else {
                                // A refused update re-enables the complete button and shows the
                                // server's message, and no order is placed.
                                btnCompleteOrder.setEnabled(true);
                                L.AlertDialogSingleButton("", jObjResponse.getString("message"), getActivity());
                            }
                        } catch (Exception e) {
                            btnCompleteOrder.setEnabled(true);
                            ErrorLog.getErrorLog(e.getMessage(), "Update Customer", e.getLocalizedMessage(), getActivity());
                            L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        btnCompleteOrder.setEnabled(true);
                        L.dismissProgress();
                        ErrorLog.getErrorLog(t.getMessage(), "Update Customer", t.getLocalizedMessage(), getActivity());
                    }
                });
            }
        } else {
            // Offline, the complete button is enabled again so the operator can retry once
            // connected.
            btnCompleteOrder.setEnabled(true);
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    //links the customer to the cart after a gateway payment (EZE or RAZER), then places the order
    private void callUpdateCustomerForGateway(final ProfileVerify profileVerify1, final String payType) {
        if (L.isNetworkAvailable(getActivity())) {
            // Only an EZE payment with no customer skips the update; a RAZER payment always sends
            // it, with an empty CustomerID when no profile exists.
            if (payType.equals("EZE") && profileVerify1 == null) {
                placeOrderForEazyPaymentLink(paymentType, ezeTapPaymentStatusResponse);
            } else {
                L.showProgress(getActivity());
                customerUpdateCart updateCartApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(customerUpdateCart.class);
                final JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject.put("ApplicationRegistrationID", randomID);
                    jsonObject.put("CustomerID", profileVerify1 == null ? "" : profileVerify1.getCustomerID());
                    jsonObject2.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
                    jsonObject2.put("CreatedByBranchID", prefManager.getCreatedByBranchID());
                    jsonObject2.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
                    jsonObject2.put("CreatedByFrontID", prefManager.getCreatedByFrontID());
                    jsonObject.put("BaseObject", jsonObject2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Tag", "Request For Dish Api =" + jsonObject.toString());
                updateCartApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        L.dismissProgress();
                        // The order is placed as soon as any HTTP reply arrives, before its
                        // statuscode is read, so a refused update still places the order and then
                        // also shows the refusal. A failed call places no order.
                        if (payType.equals("RAZER")) {
                            placeOrderForRazorPaymentLink(paymentType, razorPaymentStatusResponse);
                        } else if (payType.equals("EZE")) {
                            placeOrderForEazyPaymentLink(paymentType, ezeTapPaymentStatusResponse);
                        }
                        String strResponse = response.body();
                        Log.e("Tag", "Response Verify =" + strResponse);
                        try {
                            JSONObject jObjResponse = new JSONObject(strResponse);
                            if (jObjResponse.getString("statuscode").equals("1")) {
                                Log.e("Tag", "Response Verify In Model=" + new Gson().toJson(profileVerify1));
                            } else {
                                L.AlertDialogSingleButton("", jObjResponse.getString("message"), getActivity());
                            }
                        } catch (Exception e) {

                            ErrorLog.getErrorLog(e.getMessage(), "Update Customer", e.getLocalizedMessage(), getActivity());
                            L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        L.dismissProgress();
                        ErrorLog.getErrorLog(t.getMessage(), "Update Customer", t.getLocalizedMessage(), getActivity());
                    }
                });
            }
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    /**
     * Used by both the cash and the gateway customer updates.
     */
    public interface customerUpdateCart {
        @POST("/api/FoodCourtOrderCart/UPDATECustomerForFoodCourt")
        Call<String> postData(@Body RequestBody order);
    }


    private void callResetPOSCartPaymentInitiated() {
        L.showProgress(getActivity());
        ResetPOSCartPaymentInitiated resetPOSCartPaymentInitiated = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(ResetPOSCartPaymentInitiated.class);
        final JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        try {
            // The reset names the table and the cart by randomID; its base object uses underscored
            // keys such as CreatedBy_POS_ID, unlike the other requests in this class.
            jsonObject.put("Table_ID", outletTableModel.getFloorPlanID());
            jsonObject.put("Customer_ID", randomID);
            jsonObject1.put("User_ID", prefManager.getUserID());
            jsonObject1.put("Mode", "M");
            jsonObject1.put("CreatedBy_POS_ID", prefManager.getCreatedByPOSID());
            jsonObject1.put("CreatedBy_Company_ID", prefManager.getCreatedByCompanyID());
            jsonObject1.put("CreatedBy_Front_ID", prefManager.getCreatedByFrontID());
            jsonObject1.put("CreatedBy_Outlet_ID", prefManager.getCreatedByOutletID());
            jsonObject1.put("CreatedBy_Branch_ID", prefManager.getCreatedByBranchID());
            jsonObject.put("commonEntitiesDTO", jsonObject1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For PaymentType Type Api =" + jsonObject.toString());
        resetPOSCartPaymentInitiated.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any HTTP reply, whatever its content, replaces this screen with
                // ProductMenuFragment built from the arguments this fragment received.
                homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance1(orderTypeValue, outletModel, outletTableModel, outletModelArrayList, fromView, invoiceAmount, cartMasterResponse), getResources().getString(R.string.outlets) + "");
                HomeActivity.txtHeader.setText(outletModel.getOutletName() + "");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed reset keeps the operator on this screen.
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Reset Payment Initiated", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    private interface ResetPOSCartPaymentInitiated {
        @POST("/StellarPOSAPI.svc/ResetPOSCartPaymentInitiated")
        Call<String> postData(@Body RequestBody params);
    }

    /*==============Check Cart Payment done for food court===================*/
    private void checkPaymentStatus(final ProfileVerify profileVerify1) {
        if (L.isNetworkAvailable(requireActivity())) {
            L.showProgress(getActivity());
            CheckCartPaymentDoneForFoodCourt checkCartPaymentDoneApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CheckCartPaymentDoneForFoodCourt.class);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ApplicationRegistrationID", randomID);
                // An unknown customer is named by randomID in both ApplicationRegistrationID and
                // CustomerID.
                if (profileVerify1 == null) {
                    jsonObject.put("CustomerID", randomID);
                } else
                    jsonObject.put("CustomerID", profileVerify1.getCustomerID());
                jsonObject.put("TableID", outletTableModel.getFloorPlanID());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Dish Api =" + jsonObject.toString());
            checkCartPaymentDoneApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String strResponse = response.body();
                    Log.e("Tag", "Response Verify =" + strResponse);
                    try {
                        JSONObject jObjResponse = new JSONObject(strResponse);
                        // Statuscode "1" means the cart may be paid and continues with
                        // callUpdateCustomer; any other reply re-enables the complete button and
                        // maps DB_ERR_SGCM_PENDING and DB_ERR_PAYMENT_DONE to string resources.
                        if (jObjResponse.getString("statuscode").equals("1")) {
                            callUpdateCustomer(profileVerify1);
                        } else {
                            btnCompleteOrder.setEnabled(true);
                            if (jObjResponse.getString("message").equals("DB_ERR_SGCM_PENDING")) {
                                L.AlertDialogSingleButton("", "" + getResources().getString(R.string.sgcm_not_defined), getActivity());

                            } else if (jObjResponse.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else {
                                L.AlertDialogSingleButton("", jObjResponse.getString("message"), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        btnCompleteOrder.setEnabled(true);
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                        ErrorLog.getErrorLog(e.getMessage(), "Payment Status", e.getLocalizedMessage(), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    btnCompleteOrder.setEnabled(true);
                    L.dismissProgress();
                    ErrorLog.getErrorLog(t.getMessage(), "Payment Status", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            btnCompleteOrder.setEnabled(true);
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    /*==============Check Cart Payment done for food court for EDC and Othe payment type===================*/
    private void checkGatewayPaymentStatus(final ProfileVerify profileVerify1, final String payType, final PaymentTypeMst paymentType1) {
        // Runs the same cart payment check as checkPaymentStatus, but for the gateway buttons: a
        // pass starts the device request for "EZE" and the SMS link for any other pay type, and
        // every failure re-enables both gateway buttons.
        if (L.isNetworkAvailable(requireActivity())) {
            L.showProgress(getActivity());
            CheckCartPaymentDoneForFoodCourt checkCartPaymentDoneApi = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(CheckCartPaymentDoneForFoodCourt.class);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ApplicationRegistrationID", randomID);
                if (profileVerify1 == null) {
                    jsonObject.put("CustomerID", randomID);
                } else
                    jsonObject.put("CustomerID", profileVerify1.getCustomerID());
                jsonObject.put("TableID", outletTableModel.getFloorPlanID());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Dish Api =" + jsonObject.toString());
            checkCartPaymentDoneApi.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String strResponse = response.body();
                    Log.e("Tag", "Response Verify =" + strResponse);
                    try {
                        JSONObject jObjResponse = new JSONObject(strResponse);
                        if (jObjResponse.getString("statuscode").equals("1")) {
                            if (payType.equals("EZE")) {
                                callEzeTapPaymentLinkApi(paymentType1);
                            } else {
                                callRazorPaymentLinkApi(paymentType1);
                            }

                        } else {
                            buttonStartEDC.setEnabled(true);
                            buttonSendSMS.setEnabled(true);
                            if (jObjResponse.getString("message").equals("DB_ERR_SGCM_PENDING")) {
                                L.AlertDialogSingleButton("", "" + getResources().getString(R.string.sgcm_not_defined), getActivity());

                            } else if (jObjResponse.getString("message").equals("DB_ERR_PAYMENT_DONE")) {
                                L.AlertDialogSingleButtonHome("", getString(R.string.payment_processed_another_user), getActivity());
                            } else {
                                L.AlertDialogSingleButton("", jObjResponse.getString("message"), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        buttonStartEDC.setEnabled(true);
                        buttonSendSMS.setEnabled(true);
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                        ErrorLog.getErrorLog(e.getMessage(), "Payment Status", e.getLocalizedMessage(), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    buttonStartEDC.setEnabled(true);
                    buttonSendSMS.setEnabled(true);
                    L.dismissProgress();
                    ErrorLog.getErrorLog(t.getMessage(), "Payment Status", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            buttonStartEDC.setEnabled(true);
            buttonSendSMS.setEnabled(true);
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    /**
     * Used by checkPaymentStatus and checkGatewayPaymentStatus with the same request body.
     */
    public interface CheckCartPaymentDoneForFoodCourt {
        @POST("/api/FoodCourtOrderCart/CheckCartPaymentDoneForFoodCourt")
        Call<String> postData(@Body RequestBody order);
    }


    /**
     * An inner class, so its delete action can update the fragment's totals, lists and summary
     * views directly. It shows the lines handed to it, which the card code passes as
     * tempPaymentDltModelArrayList for the selected card category.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        Context context;
        List<TempPaymentDltModel> tempPaymentDltModelList;
        PrefManager prefManager;

        public CardAdapter(Context context, ArrayList<TempPaymentDltModel> tempPaymentDltModelArrayList, PrefManager prefManager) {
            this.tempPaymentDltModelList = tempPaymentDltModelArrayList;
            this.context = context;
            this.prefManager = prefManager;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_view, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            Log.e("Tag", "Card Item No Details =" + new Gson().toJson(tempPaymentDltModelList.get(position)));
            // The stored number is shown after a fixed mask prefix, so 4321 becomes XXXX XXXX XXXX
            // 4321.
            holder.txt_card_no.setText("XXXX XXXX XXXX " + tempPaymentDltModelList.get(position).getCard_Number());
            holder.txt_card_amt.setText(tempPaymentDltModelList.get(position).getPayment_Amount());
            holder.ivDeleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete looks in the full line list for an entry with the selected type's id
                    // and the same amount text and card number as the tapped card, then gives its
                    // amount back. For an invoice of 100 with a 30 card line, collected goes from
                    // 30 to 0, balance from 70 to 100, and the card amount field shows 100.0.
                    for (int j = 0; j < paymentDltModelArrayList.size(); j++) {
                        // A card recorded under another type id is not found while a different
                        // type is selected, so the tap then does nothing.
                        if (paymentDltModelArrayList.get(j).getPayment_Type_ID().equals(paymentType.getPaymentTypeID())) {
                            String position_Payment_Amount = tempPaymentDltModelList.get(position).getPayment_Amount();
                            String listPosition_Payment_Amount = paymentDltModelArrayList.get(j).getPayment_Amount();

                            String position_Card_Number = tempPaymentDltModelList.get(position).getCard_Number();
                            String listPosition_Card_Number = paymentDltModelArrayList.get(j).getCard_Number();

                            if (position_Payment_Amount.equals(listPosition_Payment_Amount) && position_Card_Number.equals(listPosition_Card_Number)) {
                                collectedAmount = (collectedAmount - (Float.parseFloat(paymentDltModelArrayList.get(j).getPayment_Amount())));
                                balanceAmount = (balanceAmount + (Float.parseFloat(paymentDltModelArrayList.get(j).getPayment_Amount())));
                                txtCollectedAmt.setText(currencySymbol + " " + String.valueOf(collectedAmount));
                                txtBalanceAmt.setText(currencySymbol + " " + String.valueOf(balanceAmount));
                                edtCardAmt.setText(String.valueOf(balanceAmount));
                                btnCompleteOrder.setVisibility(balanceAmount == 0 ? View.VISIBLE : View.GONE);

                                // Both lists lose the entry. position is the value captured at
                                // bind time, and notifyDataSetChanged rebinds every row so the
                                // next tap sees current positions; the break ends the index loop
                                // right after the removal.
                                tempPaymentDltModelArrayList.remove(position);
                                paymentDltModelArrayList.remove(j);

                                CardAdapter.this.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return tempPaymentDltModelList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_card_no, txt_card_amt;
            ImageView ivDeleteCard;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Each holder looks up its three views once, so binding does not search the item
                // tree again.
                txt_card_no = itemView.findViewById(R.id.txt_card_no);
                txt_card_amt = itemView.findViewById(R.id.txt_card_amt);
                ivDeleteCard=itemView.findViewById(R.id.ivDeleteCard);
            }
        }
    }

    public interface callUserProfileAPI {
        @POST("/api/User/GetUserProfile")
        Call<String> postData(@Body RequestBody params);
    }

    /**
     * Supplies the denomination list that callDenominationApi parses as a bare JSON array.
     */
    public interface callCurrencyDenominationAPI {
        @POST("/StellarPOSAPI.svc/GetSalesPaymentList")
        Call<String> postData(@Body RequestBody params);
    }

    public interface CallPaymentTypeAPI {
        @POST("/api/payment/GetPaymentTypes")
        Call<String> postData(@Body RequestBody params);
    }

    public interface CallGetVendorRevenueShareAPI {
        @POST("/api/FoodCourtPayment/GetVendorRevenueShare")
        Call<String> postData(@Body RequestBody params);
    }


}
