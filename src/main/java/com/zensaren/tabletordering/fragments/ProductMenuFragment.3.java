package com.zensaren.tabletordering.fragments;
import android.content.Context;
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
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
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
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProfileVerify;
import com.zensaren.tabletordering.model.RevenueShareResponse.RevenueShareResponse;
import com.zensaren.tabletordering.model.SaveProfileResponse.Data;
import com.zensaren.tabletordering.model.SaveProfileResponse.SaveProfileResponse;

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

public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {
    PopupWindow popupWindow;
    LinearLayout viewShow;
    String OrderTypeValue;
    private OutletModel outletModel;
    private FloorPlanModel floorPlanModel;
    private String FromView;
    CartMasterResponse cartMasterResponse;
    float NetAmountToDisplay;
    private HomeActivity homeActivity;
    ArrayList<OutletModel> arrayListOutlet;
    String strCurrencySymbolPass = "";
    String mobile = "";
    RevenueShareResponse revenueShareResponse;
    String randomID = "";
    PrefManager prefManager;

    /**
     * Opens the profile form as a centred modal popup over viewShow; the registration id is passed
     * on to saveUserProfile unchanged.
     */
    private void openProfileSettingPopUpBox(String application_registration_id) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.profile_setting_view, null);
        Button btnSave = (Button) layout.findViewById(R.id.btnSave);
        TextInputLayout text_input_layout = (TextInputLayout) layout.findViewById(R.id.text_input_layout);
        TextInputLayout text_input_layout1 = (TextInputLayout) layout.findViewById(R.id.text_input_layout1);
        EditText etFirsrName = (EditText) layout.findViewById(R.id.etFirsrName);
        EditText etLastName = (EditText) layout.findViewById(R.id.etLastName);
        EditText etEmailId = (EditText) layout.findViewById(R.id.etEmailId);
        ImageView ivClosePopup = (ImageView) layout.findViewById(R.id.ivClosePopup);
        etFirsrName.requestFocus();
        popupWindow.setFocusable(true);
        // Both sides come from the screen height, e.g. a 1200 px tall screen gives a popup 800 px
        // wide and 1090 px tall.
        popupWindow.setWidth((int) (height / 1.5));
        popupWindow.setHeight((int) (height / 1.1));
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        // The popup is shown before the dim is applied, because its root view only has
        // WindowManager.LayoutParams once it is attached to a window.
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        // Returning true consumes touches that land on the layout itself, so they are not passed
        // on to anything behind it.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //add dim behind popup
        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // A dim of 0.6 darkens the screen behind the popup by 60 percent.
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        etFirsrName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The error shown on the TextInputLayout clears as soon as the field has any text.
                if (s.length() != 0)
                    text_input_layout.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() != 0)
                    text_input_layout1.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFirsrName.setError(null);
                etLastName.setError(null);
                etEmailId.setError(null);
                String firstName = etFirsrName.getText().toString();
                String lastName = etLastName.getText().toString();
                String emailId = etEmailId.getText().toString();
                // isValidField ignores spaces, so a name of only spaces is rejected like an empty
                // one. The first name is checked first, so only one field error is shown per tap.
                if (firstName.isEmpty() || !isValidField(etFirsrName)) {
                    etFirsrName.requestFocus();
                    text_input_layout.setError("" + getResources().getString(R.string.please_enter_first_name));
                } else if (lastName.isEmpty() || !isValidField(etLastName)) {
                    etLastName.requestFocus();
                    text_input_layout1.setError("" + getResources().getString(R.string.please_enter_last_name));
                } else {
                    if (emailId.isEmpty()) {
                        emailId = "";
                    }
                    saveUserProfile(firstName, lastName, emailId, application_registration_id);

                }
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
     * Posts the profile to the server. On success it opens the payment screen with the saved
     * profile. Without a network connection it only shows an alert and sends nothing.
     */
    private void saveUserProfile(String firstName, String lastName, String emailId, String application_registration_id) {
        if (L.isNetworkAvailable(getActivity())) {
            L.showProgress(getActivity());
            saveUserProfileAPI editProfileAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(saveUserProfileAPI.class);
            JSONObject postData = new JSONObject();
            try {
                postData.put("ApplicationRegistrationID", application_registration_id);
                // CustomerID is always sent empty here.
                postData.put("CustomerID", "");
                postData.put("FirstName", firstName);
                postData.put("LastName", lastName);
                postData.put("EmailID", emailId);
                postData.put("MobileNumber", mobile);
                // BaseObject carries the current language code and the fixed value "A".
                postData.put("BaseObject", ConstantClass.getBaseObject1(ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "A"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("Tag", "Request For Save User Profile =" + postData.toString());
            editProfileAPI.postData(RequestBody.create(MediaType.parse("application/json"), postData.toString())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String output = response.body();
                    Log.e("Tag", "Response Save User Profile=" + output);
                    try {
                        JSONObject jObject = new JSONObject(output);
                        // statuscode is compared as the string "1", not as a number.
                        if (jObject.getString("statuscode").equals("1")) {
                            Gson gson = new Gson();
                            // Any exception in this block, such as a null body or a registration
                            // id that is not an integer, ends in the generic server error alert
                            // below.
                            SaveProfileResponse saveUserProfileResponse = gson.fromJson(output.toString(), SaveProfileResponse.class);
                            Data dataProfile = saveUserProfileResponse.getData();
                            ProfileVerify profilePojo = new ProfileVerify();
                            profilePojo.setFirstName(dataProfile.getFirstName());
                            profilePojo.setLastName(dataProfile.getLastName());
                            profilePojo.setCustomerID(dataProfile.getCustomerID());
                            profilePojo.setEmail(dataProfile.getEmailID());
                            // Integer.valueOf throws NumberFormatException if the id is not an
                            // integer string.
                            profilePojo.setApplicationRegistrationID(Integer.valueOf(dataProfile.getApplicationRegistrationID()));
                            profilePojo.setUserID(dataProfile.getUserID());
                            profilePojo.setMobileNumber(String.valueOf(dataProfile.getMobileNumber()));
                            // The popup is closed only on success, so the entered values stay
                            // visible after an error alert.
                            popupWindow.dismiss();
                            // The net amount goes through a String to become the float passed to
                            // PaymentFragment.
                            String str = String.valueOf(cartMasterResponse.data.getNetAmountToDisplay());
                            NetAmountToDisplay = Float.valueOf(str);
                            homeActivity.replaceHomeFragment(new PaymentFragment().newInstance(OrderTypeValue, outletModel, NetAmountToDisplay, cartMasterResponse, floorPlanModel, arrayListOutlet, FromView, profilePojo,strCurrencySymbolPass,randomID,revenueShareResponse), "" + getResources().getString(R.string.payment));
                        } else if (jObject.getString("message").equals("DB_ERR_EMAIL_ID_EXIST")) {
                            L.AlertDialogSingleButton("" + getResources().getString(R.string.str_oops), "" + getResources().getString(R.string.email_id_is_already_registered), getActivity());
                        } else {
                            L.AlertDialogSingleButton("", jObject.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        ErrorLog.getErrorLog(e.getMessage(), "Save User", e.getLocalizedMessage(), getActivity());
                        L.AlertDialogSingleButton("", getResources().getString(R.string.server_response_error_msg), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    // On a network failure the popup is closed and the error is only logged, so
                    // the entered values are lost.
                    popupWindow.dismiss();
                    ErrorLog.getErrorLog(t.getMessage(), "Save User", t.getLocalizedMessage(), getActivity());
                }
            });
        } else {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        }
    }

    public interface saveUserProfileAPI {
        /**
         * The leading slash makes Retrofit resolve this path from the host root of the domain URL
         * in PrefManager, dropping any path that URL has.
         */
        @POST("/api/User/SaveUserProfile")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Returns false, and sets an error on the EditText itself, when the text is empty after spaces
     * are removed. Only space characters are removed, so a field holding only tabs or newlines
     * still passes.
     */
    private boolean isValidField(EditText editText) {
        String strPass1 = editText.getText().toString();
        strPass1 = strPass1.replace(" ", "");
        if (strPass1.length() == 0) {
            editText.setError("Field required");
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }

    /**
     * Fetches the specification and modifier data for a cart line and opens the popup with it. The
     * progress indicator is shown before the request is built, and both callbacks dismiss it.
     */
    private void GetProductSpecificationModifiersList(final CartMst cartMst) {
        L.showProgress(getActivity());
        GetProductSpecificationModifiersAPI mainAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetProductSpecificationModifiersAPI.class);

        //  Request Json to post
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("IsModifierBased", cartMst.isModifier());
            postObj.put("IsSpecificationBased", cartMst.isSpecificationBased());
            postObj.put("PriceListID", cartMst.getPriceListID());
            postObj.put("ProductID", cartMst.getProductID());
            // SalesTypeValue is read from ConstantClass when the request is built.
            postObj.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            postObj.put("BaseObject", ConstantClass.getBaseObject(0, 0, 0, cartMst.getOutletID(), prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), null));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Product Specification Api Request =" + postObj.toString());
        mainAPI.postData(RequestBody.create(MediaType.parse("application/json"), postObj.toString()))
                .enqueue(new retrofit2.Callback<String>() {
                    // Each request gets its own callback instance, so output is not shared between
                    // calls.
                    String output = "";

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        L.dismissProgress();
                        output = response.body().toString();
                        Log.e("Tag", "Product Specification Api Response =" + output);
                        L.l("Response GetProductSpecificationModifiersList :" + output);

                        try {
                            JSONObject jObject = new JSONObject(output);
                            ShowSpecificationModifiersPopUp(jObject, cartMst);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorLog.getErrorLog(e.getMessage(), "Fetch Modifier List", e.getLocalizedMessage(), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        L.dismissProgress();
                        ErrorLog.getErrorLog(t.getMessage(), "Fetch Modifier List", t.getLocalizedMessage(), getActivity());
                        L.l("onFailure" + t);
                    }
                });
    }


    public interface GetProductSpecificationModifiersAPI {
        @POST("/api/FoodCourtProduct/GetProductSpecificationModifiers")
        Call<String> postData(@Body RequestBody body);
    }
}
