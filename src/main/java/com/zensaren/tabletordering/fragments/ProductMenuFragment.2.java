package com.zensaren.tabletordering.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProfileVerify;
import com.zensaren.tabletordering.model.RevenueShareResponse.RevenueShareResponse;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Product menu screen. Checkout here goes through an optional login by mobile number and OTP
 * before PaymentFragment is opened, and the same order, cart and outlet fields are handed on
 * either way.
 */
public class ProductMenuFragment extends Fragment implements
        ProductAdapter.ProductAdapterListener
        , DishTypeAdapter.DishTypeAdapterListener,
        OutletSelectionAdapter.OutletSelectionAdapterListener {


    private HomeActivity homeActivity;
    private String FromView;
    private OutletModel outletModel;
    private FloorPlanModel floorPlanModel;
    float NetAmountToDisplay;
    String OrderTypeValue;
    CartMasterResponse cartMasterResponse;
    LinearLayout viewShow;
    /**
     * Holds only the popup shown most recently. Each show method overwrites it, so dismiss()
     * always acts on the current popup.
     */
    PopupWindow popupWindow;
    ArrayList<OutletModel> arrayListOutlet;
    PrefManager prefManager;

    String strCurrencySymbolPass = "";
    /**
     * The last number the user submitted in the login popup.
     */
    String mobile = "";
    String randomID = "";
    RevenueShareResponse revenueShareResponse;

    /**
     * Shows the mobile-number login popup. Send requests an OTP, Skip goes straight to payment
     * with no profile, and the close icon only dismisses.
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
        // A PopupWindow must be made focusable before it is shown, or the EditText inside cannot
        // get the keyboard.
        popupWindow.setFocusable(true);
        // Both dimensions are derived from the screen height
        popupWindow.setWidth((int) (height / 1.5));
        // On a 1200 px tall screen this gives 800 x 1090 px, because the int cast truncates
        // 1090.9.
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        // This runs after showAtLocation because only a shown popup's root view carries
        // WindowManager.LayoutParams. A dimAmount of 0.6 darkens the screen behind the popup by
        // 60%.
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
                // Clears the error as soon as any text is present. Emptying the field again does
                // not bring the error back.
                if (s.length() != 0)
                    tim.setError(null);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMob.setError(null);
                mobile = etMob.getText().toString();
                // The OTP request is sent only for a non-empty number that also passes
                // isValidField. Otherwise the error goes on the TextInputLayout, and the watcher
                // above clears it.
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
                // The amount passes through its string form into a float, so "250.5" becomes
                // 250.5f. This needs cartMasterResponse and its data to be set before Skip is
                // pressed.
                String str = String.valueOf(cartMasterResponse.data.getNetAmountToDisplay());
                NetAmountToDisplay = Float.valueOf(str);
                // Skipping login passes null where the verify-OTP path passes the parsed
                // ProfileVerify.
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
     * Asks the server to send an OTP. The body is {"MobileNumber":...,
     * "BaseObject":{"CreatedByCompanyID":..., "Mode":"A"}}. A statuscode of "1" swaps the login
     * popup for the OTP popup, and any other code shows the server's message.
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
                L.AlertDialogSingleButton("", e.getLocalizedMessage(), getActivity());
            }
            Log.e("Tag", "Request For Dish Api =" + mainBaseObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainBaseObject.toString());
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views and dialogs directly.
            service.postData(requestBody).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    // Retrofit gives a null body for non-2xx responses. Parsing it then throws,
                    // which lands in the catch and shows the generic server error.
                    String strResponseDishApi = response.body();
                    Log.e("Tag", "Response For Dish Api =" + strResponseDishApi);
                    try {
                        JSONObject jsonObject = new JSONObject(strResponseDishApi);
                        String status_code = jsonObject.getString("statuscode");
                        if (status_code.equals("1")) {
                            // Dismiss first, because showVerifyOtpPopup reassigns popupWindow. In
                            // the reverse order the new OTP popup would be the one closed.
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

    private ArrayList<ProfileVerify> profileVerifyList;

    /**
     * Shows the OTP entry popup for the given number. Entering every digit triggers verification,
     * Resend asks for a fresh OTP, and the close icon only dismisses.
     */
    private void showVerifyOtpPopup(final String mobile) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        popupWindow = new PopupWindow(getActivity());
        final View layout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.veify_otp, null);
        final TextView tvResend = (TextView) layout.findViewById(R.id.tvResend);
        TextView tvMobileNumber = layout.findViewById(R.id.tvOtpSentTo);
        final OtpView otpView = (OtpView) layout.findViewById(R.id.otp_view);
        ImageView ivClosePopup = layout.findViewById(R.id.ivClosePopup);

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

        // Consumes every touch that no child handles, so such touches stop at the popup content.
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

        // Fires once the OtpView has all of its digits, with the full code as a string.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                callVerifyOtpApi(otp, mobile);
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check is made here because resendOtp does not check by itself.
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
     * Sends the same request as sendMobileNo. On success nothing visible changes and the OTP popup
     * stays open. Only a non-"1" status or an unreadable response shows a message.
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
                String strResponseDishApi = response.body();
                Log.e("Tag", "Response For Dish Api =" + strResponseDishApi);
                try {
                    JSONObject jsonObject = new JSONObject(strResponseDishApi);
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
     * Checks the OTP. A statuscode of "1" with an empty Customer_ID opens the profile setup popup.
     * A non-empty Customer_ID parses the data into ProfileVerify and moves on to PaymentFragment.
     * Any other status shows the server's message.
     */
    private void callVerifyOtpApi(String otp, String mobile) {
        if (L.isNetworkAvailable(getActivity())) {
            L.showProgress(getActivity());
            verifyOtp service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(verifyOtp.class);
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("MobileNumber", mobile);
                // The OTP goes out as a JSON number, so a leading zero is lost: "0421" is sent as
                // 421.
                jsonObject.put("OTPNumber", Integer.parseInt(otp));
                jsonObject.put("Local_Application_Registration_ID", "7894566");
                jsonObject.put("BaseObject", "E");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Dish Api =" + jsonObject.toString());
            RequestBody requestBodyDishApi = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            service.postData(requestBodyDishApi).enqueue(new Callback<String>() {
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
                            // Here Application_Registration_ID is read from the same data object.
                            // If either key is absent, getString throws and the generic error is
                            // shown.
                            if (customerId.isEmpty() || customerId.equals("")) {
                                popupWindow.dismiss();
                                String applicationId = jsonObjectData.getString("Application_Registration_ID");
                                openProfileSettingPopUpBox(applicationId);
                            } else {
                                Log.e("Tag", "Response Verify In String=" + jsonObjectData.toString());
                                Gson gson = new Gson();
                                ProfileVerify profileVerify = gson.fromJson(jsonObjectData.toString(), ProfileVerify.class);
                                // Rebuilt on every successful verify, so the list holds exactly
                                // one profile.
                                profileVerifyList = new ArrayList<>();
                                profileVerifyList.add(profileVerify);
                                // The OTP popup is closed before the fragment is replaced, so it
                                // does not stay over the payment screen.
                                popupWindow.dismiss();

                                String str = String.valueOf(cartMasterResponse.data.getNetAmountToDisplay());
                                NetAmountToDisplay = Float.valueOf(str);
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

    /**
     * Retrofit endpoints for the OTP flow. Both paths start with "/", so they resolve from the
     * host root and drop any path segment in the domain URL.
     */
    public interface SendMobileOtpApi {
        @POST("/api/User/SendOTP")
        Call<String> postData(@Body RequestBody params);
    }

    public interface verifyOtp {
        @POST("/api/FoodCourtUser/VerifyOTP")
        Call<String> postData(@Body RequestBody params);
    }
}
