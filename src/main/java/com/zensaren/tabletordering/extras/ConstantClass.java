/*
 * Holds app-wide endpoint paths, mutable request defaults and static helpers used across screens.
 * Paths begin with one of two roots and are resolved against the base URL given to getRetrofit.
 * That method's client returns raw strings for Call<String> services such as APIInterface. The
 * getBaseObject family builds the shared JSON fields of request bodies and turns zero IDs into
 * absent keys. The remaining helpers compare dates and clock times, trim and format strings and
 * numbers, and adjust image and text views, each working only on its arguments.
 */
package com.zensaren.tabletordering.extras;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zensaren.tabletordering.BuildConfig;
import com.zensaren.tabletordering.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ConstantClass {
    /**
     * These request defaults are public and non-final, so any code may reassign them, and every
     * later reader sees the new value.
     */
    public static String FloorPlanType = "DELIVERHERE";
    /**
     * Endpoints on the older service are built from this root. Because it starts with a slash,
     * Retrofit resolves each path from the host root of the base URL and drops any path the base
     * URL carries.
     */
    public static final String Old_Api_Path_URL = "/StellarPOSAPI.svc/";
    public static String SalesTypeValue = "Market Place Restaurant POS";
    public static String OrderTypeValue = "KIODELIVHERE";
    public static String SettingType = "WTRTABLET";

    public static int SPLASH_TIME_OUT = 2000;
    public static String POST  ="POST";
    /**
     * Root for the newer endpoints. Like the older root, its leading slash makes each path
     * absolute on the base URL's host.
     */
    public static final String Api_Path_URL = "/api/";
    public static final String UserLogin_URL = Old_Api_Path_URL+"WaiterLogin";
    public static final String OutletScan_URL = Old_Api_Path_URL+"WaiterScanOutlet";
    public static final String GetOutletListForWaiter_URL = Old_Api_Path_URL+"GetOutletListForWaiter";
    public static final String GetOutletLayout_URL = Old_Api_Path_URL+"GetOutletLayout";
    public static final String UpdateTableStatus = Old_Api_Path_URL+"UpdateTableStatus";
    public static final String RefreshTableLayout_URL = Old_Api_Path_URL+"RefreshTableLayout";
    public static final String DeleteCallNotification_URL = Old_Api_Path_URL+"DineInCallNotification";
    
    public static final String GeteMenuOutletList_URL = Api_Path_URL+"Outlet/GeteMenuOutletList";
    public static final String GetOutletList_URL = Api_Path_URL+"Outlet/Get";
    public static final String GetOutletLayout_URLNew = Api_Path_URL+"FoodCourtOutlet/GetOutletLayoutForFoodCourt";
    public static final String GetProductList_URL = Api_Path_URL+"FoodCourtProduct/GetProductList";
    public static final String GetProductSpecificationModifiers_URL = Api_Path_URL+"FoodCourtProduct/GetProductSpecificationModifiers";
    public static final String GetDishTypes_URL = Api_Path_URL+"FoodCourtProduct/GetDishTypes";
    public static final String GetCallNotification_URL = Old_Api_Path_URL+"GetCallNotificationForFoodCourt";
    public static final String GetCallNotificationItem_URL = Old_Api_Path_URL+"GetNotificationProductsForFoodCourt";
    public static final String Add_DineInComment_URL = Api_Path_URL+"FoodCourtOrderCart/CartInstructionPost";
    public static final String SaveSalesDataMart_URL = Api_Path_URL+"FoodCourtOrderCart/SaveSalesDataMart";
    public static final String SaveSalesReserveOrder_URL = Api_Path_URL+"FoodCourtOrderCart/SaveSalesReserveOrder";
    public static final String UpdateSalesReserveVoucher_URL = Api_Path_URL+"UpdateSalesReserveVoucher";
    public static final String UpdateSalesReserveTipsAmount = Api_Path_URL+"UpdateSalesReserveTipsAmount";
    public static final String CLEARTCART_URL = Api_Path_URL+"FoodCourtOrderCart/ClearUserCart";
    public static final String CartProductPOST_URL = Api_Path_URL+"FoodCourtOrderCart/CartProductPOST";
    public static final String UpdateFloorPlabMergeSplit_URL = Old_Api_Path_URL+"UpdateFloorPlanMergeSplit";
    public static final String ApplyDiscountCouponForDineIn = Api_Path_URL+"FoodCourtOrderCart/ApplyDiscountCoupons";
    public static final String GetCartMst_URL = Api_Path_URL+"FoodCourtOrderCart/GetCartMst";
    public static final String GetCallGetCartPreviousData_URL = Old_Api_Path_URL+"GetTableIDwiseCartDtl";
    public static final String Add_server_Name_URL = Api_Path_URL+"Language/PingStellarPOS";
    public static final String GetKitchenAlerts_URL = Old_Api_Path_URL+"GetKitchenAlertList";
    public static final String ClearKitchenAlerts_URL = Old_Api_Path_URL+"ClearKitchenAlert";
    public static final String UpdateFloorPlanTransferStatus_URL = Old_Api_Path_URL+"UpdateFloorPlanTransferStatus";
    public static final String GetAvailableDiscountCouponsForDineIn = Api_Path_URL+"FoodCourtOrderCart/AvailableDiscountCoupons";
    public static final String GetFloorPlanStatus_URL = Api_Path_URL+"Outlet/GetFloorPlanStatus";
    public static final String GetFloorPlanList_URL = Api_Path_URL+"Outlet/GetFloorPlanList";
    public static final String GetDefaultValue = Old_Api_Path_URL+"GetDefaultValue";
    public static final String GetPaymentGatewayStatusForWaiter = Old_Api_Path_URL+"GetPaymentGatewayStatusForWaiter";


    public static final String EZETAP_PAYMENT_LINK_API = Api_Path_URL+"Ezetap/PaymentLinkByTransactionSplit";
    public static final String EAZETAP_PAYMENT_LINK_API_CHECK_STATUS = Api_Path_URL+"Ezetap/CheckPaymentStatusByTransactionSplit";
    public static final String RAZOR_PAYMENT_LINK_API = Api_Path_URL+"Razorpay/PaymentLink";
    public static final String RAZOR_PAYMENT_LINK_API_CHECK_STATUS = Api_Path_URL+"Razorpay/CheckPaymentStatus";


    public static final String CheckCartPaymentDoneForFoodCourt = Api_Path_URL+"FoodCourtOrderCart/CheckCartPaymentDoneForFoodCourt";
    public static final String ResetPOSCartPaymentInitiated = Old_Api_Path_URL+"ResetPOSCartPaymentInitiated";
    public static final String PrintSuccessInvoice = Old_Api_Path_URL+"GenerateInvoicePendingGateway";
    public static final String PAYMENT_TYPE_API =Api_Path_URL+ "payment/GetPaymentTypes";
    public static final String UPDATECustomerForFoodCourt = Api_Path_URL+ "FoodCourtOrderCart/UPDATECustomerForFoodCourt";


    public static final String Call_User_Profile = Api_Path_URL+ "User/GetUserProfile";
    public static final String SAVE_USER_PROFILE = Api_Path_URL+ "User/SaveUserProfile";
    public static final String MOBILE_OTP = Api_Path_URL+ "User/SendOTP";
    public static final String VERIFY_OTP = Api_Path_URL+ "FoodCourtUser/VerifyOTP";


    public static final String GetVendorRevenueShare = Api_Path_URL+ "FoodCourtPayment/GetVendorRevenueShare";
    public static final String SendInvoiceSMS = Api_Path_URL+ "FoodCourtInvoice/SendInvoiceSMS";



    public static final String SAVE_POS_OPENING_DECLARATION_MST = Old_Api_Path_URL+ "SavePOSOpeningDeclarationMst";

    public static final String GetLanguageList_URL = Old_Api_Path_URL+ "GetCompanyLanguageListForWaiter";
    public static final String UPDATE_POS_DECLARATION_USER = Old_Api_Path_URL+ "UpdatePOSDeclarationUser";
    public static final String SALES_PAYMENT_LIST_API = Old_Api_Path_URL+ "GetSalesPaymentList";
    public static final String GetCCRevenuePaymentStatus = Api_Path_URL+ "FoodCourtPayment/GetCCRevenuePaymentStatus";

    public static final String SAVE_DEPOSIT_DETAILS =Old_Api_Path_URL+ "SaveDepositsDetails";
    public static final String PAYMENT_TYPE_API_SETTLE =Old_Api_Path_URL+ "GetPaymentTypeListForSettle";

    public static final String ErrorLogFile = Api_Path_URL + "ErrorLogger/LogError";
    public static final String PaymentLogFile = Api_Path_URL + "ErrorLogger/PaymentLog";


    /**
     * These two paths are referenced from APIInterface annotations, which require compile-time
     * constants, so they must stay static final.
     */
    public static final String GetCallWaiterNotificationCount_URL = Old_Api_Path_URL + "GetNotificationCountForFoodCourt";
    public static final String OrderType_URL = Api_Path_URL + "GetOrderTypes";


    /*Get Retrofit Object*/
    public static Retrofit getRetrofit(String baseUrl) {
        // BODY level logs headers and full request and response bodies for every call, so it is
        // used in debug builds only; a release build logs nothing.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // A fresh OkHttp client is built on every call. It has a Stetho network interceptor for
        // inspecting traffic and 60-second connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // Converters are tried in the order they were added. The scalars converter claims String
        // and primitive types first, so Call<String> methods receive the raw response body, and
        // Gson takes other types. The base URL must end in a slash, or Retrofit rejects it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Returns true only when orderPreviousDateTime is strictly later than orderProductDateTime. An
     * equal time, or either string failing to parse, gives false. An empty first argument stands
     * for the current moment, formatted and reparsed in the same pattern. Example: a product time
     * of 10:00:00.000 and a previous time of 10:00:00.001 on the same day give true.
     */
    public static boolean compairTwoDates(String orderProductDateTime, String orderPreviousDateTime){

        // The pattern uses the device's default locale, so the month abbreviation must be spelled
        // as that locale writes it, or parsing fails.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS");
        Date date = new Date();
        Date date1 = new Date();
        Date setStartTimeFormat =null;
        Date setEndTimeFormat =null;
        boolean isDateLaterThanStartForUpdatedNew= false;
        try {
            if(orderProductDateTime.equals("")){
                String currentDate = dateFormat.format(new Date());
                setStartTimeFormat = dateFormat.parse(currentDate);
            }else{
                setStartTimeFormat = dateFormat.parse(orderProductDateTime);
            }

            setEndTimeFormat = dateFormat.parse(orderPreviousDateTime);

            isDateLaterThanStartForUpdatedNew =  setEndTimeFormat.after(setStartTimeFormat);

        }catch (ParseException e){
            e.printStackTrace();
        }

        return isDateLaterThanStartForUpdatedNew;
    }
    public static String getLanguageCode(String str){
        // An empty code falls back to "EN". Any other value is only upper-cased, so "fr" becomes
        // "FR".
        String languageCode = str.equals("") ? "EN" :  str ;
        return languageCode.toUpperCase();
    }

    public static String getStringResourceByName(Context context,String aString) {
        // Looks up a string resource by its name in this app's package at run time. getIdentifier
        // returns 0 when no such resource exists; the name itself is then returned, so a missing
        // key shows as its raw name instead of failing.
        int resId = context.getResources().getIdentifier(aString, "string", context.getPackageName());
        Log.e("rceByName resId :", resId + "");
        if (resId == 0) {
            return aString;
        } else {
            return "" + context.getResources().getString(resId);
        }
    }

    /**
     * Builds the shared request fields. Each ID of 0 becomes a null Integer, and org.json's put
     * removes a key given null, so an unset ID is left out of the JSON instead of being sent as 0.
     * Example: company 5 and outlet 0 give CreatedByCompanyID 5 and no CreatedByOutletID key. The
     * language code and mode are written as given.
     */
    public static JSONObject getBaseObject(int CreatedByCompanyID,int CreatedByFrontID, int CreatedByBranchID, int CreatedByOutletID, int CreatedByPOSID, String LangCode, String Mode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CreatedByCompanyID", CreatedByCompanyID == 0 ? null : CreatedByCompanyID);
            jsonObject.put("CreatedByFrontID", CreatedByFrontID == 0 ? null : CreatedByFrontID);
            jsonObject.put("CreatedByBranchID", CreatedByBranchID == 0 ? null : CreatedByBranchID);
            jsonObject.put("CreatedByOutletID", CreatedByOutletID == 0 ? null : CreatedByOutletID);
            jsonObject.put("CreatedByPOSID", CreatedByPOSID == 0 ? null : CreatedByPOSID);
            jsonObject.put("LangCode", LangCode);
            jsonObject.put("Mode",Mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * The four organisation IDs and the POS ID follow the same zero-to-absent rule. PageSize,
     * PageNo and Status are always written, even when they are 0.
     */
    public static JSONObject getBaseObjectForSaveMart(int PageSize,int PageNo, int CreatedByPOSID, int Status, String Mode, int CreatedByCompanyID,int CreatedByFrontID,int CreatedByOutletID, int CreatedByBranchID){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageSize",PageSize);
            jsonObject.put("PageNo",PageNo);
            jsonObject.put("CreatedByPOSID", CreatedByPOSID == 0 ? null : CreatedByPOSID);
            jsonObject.put("Status",Status);
            jsonObject.put("Mode",Mode);
            jsonObject.put("CreatedByCompanyID", CreatedByCompanyID == 0 ? null : CreatedByCompanyID);
            jsonObject.put("CreatedByFrontID", CreatedByFrontID == 0 ? null : CreatedByFrontID);
            jsonObject.put("CreatedByBranchID", CreatedByBranchID == 0 ? null : CreatedByBranchID);
            jsonObject.put("CreatedByOutletID", CreatedByOutletID == 0 ? null : CreatedByOutletID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Uses underscored key names for the payment service, with the same rule that a zero ID drops
     * its key.
     */
    public static JSONObject getBaseObjectForPayment(int CreatedBy_Company_ID,int CreatedBy_Front_ID, int CreatedBy_Branch_ID, int CreatedBy_Outlet_ID, String Language_Code, String Mode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CreatedBy_Company_ID", CreatedBy_Company_ID == 0 ? null : CreatedBy_Company_ID);
            jsonObject.put("CreatedBy_Front_ID", CreatedBy_Front_ID == 0 ? null : CreatedBy_Front_ID);
            jsonObject.put("CreatedBy_Branch_ID", CreatedBy_Branch_ID == 0 ? null : CreatedBy_Branch_ID);
            jsonObject.put("CreatedBy_Outlet_ID", CreatedBy_Outlet_ID == 0 ? null : CreatedBy_Outlet_ID);
            jsonObject.put("Language_Code",Language_Code);
            jsonObject.put("Mode",Mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Writes the same fields as getBaseObject, minus the POS ID.
     */
    public static JSONObject getBaseObjectForPlaceOrder(int CreatedByCompanyID,int CreatedByFrontID, int CreatedByBranchID, int CreatedByOutletID, String LangCode, String Mode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CreatedByCompanyID", CreatedByCompanyID == 0 ? null : CreatedByCompanyID);
            jsonObject.put("CreatedByFrontID", CreatedByFrontID == 0 ? null : CreatedByFrontID);
            jsonObject.put("CreatedByBranchID", CreatedByBranchID == 0 ? null : CreatedByBranchID);
            jsonObject.put("CreatedByOutletID", CreatedByOutletID == 0 ? null : CreatedByOutletID);
            jsonObject.put("LangCode",LangCode);
            jsonObject.put("Mode",Mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Writes only the four organisation IDs and the language code, with no Mode key. Zero IDs are
     * omitted.
     */
    public static JSONObject getBaseObjectForRazorPaymetLinkApi(int CreatedByCompanyID,int CreatedByFrontID, int CreatedByBranchID, int CreatedByOutletID, String LangCode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CreatedByCompanyID", CreatedByCompanyID == 0 ? null : CreatedByCompanyID);
            jsonObject.put("CreatedByFrontID", CreatedByFrontID == 0 ? null : CreatedByFrontID);
            jsonObject.put("CreatedByBranchID", CreatedByBranchID == 0 ? null : CreatedByBranchID);
            jsonObject.put("CreatedByOutletID", CreatedByOutletID == 0 ? null : CreatedByOutletID);
            jsonObject.put("LangCode",LangCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Produces exactly the same keys and values as the Razorpay builder above.
     */
    public static JSONObject getBaseObjectForEzeTapPaymetLinkApi(int CreatedByCompanyID,int CreatedByFrontID, int CreatedByBranchID, int CreatedByOutletID, String LangCode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CreatedByCompanyID", CreatedByCompanyID == 0 ? null : CreatedByCompanyID);
            jsonObject.put("CreatedByFrontID", CreatedByFrontID == 0 ? null : CreatedByFrontID);
            jsonObject.put("CreatedByBranchID", CreatedByBranchID == 0 ? null : CreatedByBranchID);
            jsonObject.put("CreatedByOutletID", CreatedByOutletID == 0 ? null : CreatedByOutletID);
            jsonObject.put("LangCode",LangCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Every payment value is passed as a String and written unchanged, so amounts keep whatever
     * formatting the caller gave them. A null argument drops that key.
     */
    public static JSONObject getPayment(String PaymentType, String PaymentAmount,String RefundAmount, String PaymentValueType, String InstrumentNumber,String CardType,String PaymentGatewayReferenceID,String GiftVoucherID,String MiscFreeTypeID,String FreeReason){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PaymentType", PaymentType);
            jsonObject.put("PaymentAmount", PaymentAmount);
            jsonObject.put("RefundAmount", RefundAmount);
            jsonObject.put("PaymentValueType", PaymentValueType);
            jsonObject.put("InstrumentNumber", InstrumentNumber);
            jsonObject.put("CardType", CardType);
            jsonObject.put("PaymentGatewayReferenceID",PaymentGatewayReferenceID);
            jsonObject.put("GiftVoucherID", GiftVoucherID);
            jsonObject.put("MiscFreeTypeID", MiscFreeTypeID);
            jsonObject.put("FreeReason",FreeReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike the other builders, this one writes CreatedBy_POS_ID even when it is 0. The four
     * other IDs still drop out at 0.
     */
    public static JSONObject getBaseObjectForDenomanationPayment(String User_ID, int CreatedBy_Company_ID,int CreatedBy_Front_ID, int CreatedBy_Branch_ID, int CreatedBy_Outlet_ID, int CreatedBy_POS_ID, String Language_Code, String Mode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("User_ID", User_ID);
            jsonObject.put("CreatedBy_Company_ID", CreatedBy_Company_ID == 0 ? null : CreatedBy_Company_ID);
            jsonObject.put("CreatedBy_Front_ID", CreatedBy_Front_ID == 0 ? null : CreatedBy_Front_ID);
            jsonObject.put("CreatedBy_Branch_ID", CreatedBy_Branch_ID == 0 ? null : CreatedBy_Branch_ID);
            jsonObject.put("CreatedBy_Outlet_ID", CreatedBy_Outlet_ID == 0 ? null : CreatedBy_Outlet_ID);
            jsonObject.put("CreatedBy_POS_ID", CreatedBy_POS_ID);
            jsonObject.put("Language_Code",Language_Code);
            jsonObject.put("Mode",Mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Writes only the language code and mode, for requests that need no organisation IDs.
     */
    public static JSONObject getBaseObject1(String LangCode, String Mode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("LangCode", LangCode);
            jsonObject.put("Mode",Mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * An empty value counts as valid, so an optional email field can be left blank. Otherwise the
     * text must match Android's built-in email address pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target.toString().equals("")) {
            return true;
        } else {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    /**
     * Returns today's date in the device's time zone as yyyy-MM-dd followed by a fixed 00:00:00,
     * that is, the start of the day as text. The US locale keeps the digits ASCII whatever the
     * device language.
     */
    public static String getCurrentDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = new Date();
        L.l("getCurrentDate : " +sdf.format(d));
        return (sdf.format(d)+ " 00:00:00");
    }

    /**
     * These two are instance methods, unlike the rest of the class, so callers need a
     * ConstantClass object.
     */
    public boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
    /**
     * Hides the soft keyboard by passing the window token of the activity's currently focused view
     * to the input method service.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Compares three HH:mm clock times as times on a single day. It returns 1 when the current
     * time is before the start, 2 when it is after the end, and 0 otherwise, with both ends
     * included. Example: for a range of 10:00 to 22:00, 09:30 gives 1, 22:00 gives 0 and 22:01
     * gives 2.
     */
    public static int isTime_in_Interval(String currentTime, String storeStartTime, String storeEndTime) {
        String pattern = "HH:mm";
        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern, Locale.US);

        Date compareTime = parseDate(simpleDate, currentTime);
        Date d1 =  parseDate(simpleDate, storeStartTime);//start
        Date d2 = parseDate(simpleDate, storeEndTime);//end
        // The default of 0 is kept for a time between both bounds or equal to either one, since
        // both checks use strict before.
        int isBetween = 0;
        Log.e("Time to compare","compare Time : "+compareTime+" : "+d1+" : "+d2);
        if (compareTime.before(d1)){
            //In Before StartTime
            isBetween = 1;
        }else if (d2.before(compareTime)){
            //In After EndTime
            isBetween = 2;
        }else{
            //When this two conditions are false then Time is Between Start time and end time
        }

        Log.e("Time to compare","compare isBetween : "+isBetween);

        return isBetween;
    }
    /**
     * An unparseable string becomes the epoch instant instead of throwing, so the comparison above
     * still runs on a fixed value.
     */
    private static Date parseDate(SimpleDateFormat simpleDate, String str){
        try {
            return simpleDate.parse(str);
        } catch (ParseException e) {
        }
        return new Date(0);
    }

    /**
     * Removes every character except digits and dots, so "$1,234.50" becomes "1234.50" and "12
     * pcs" becomes "12".
     */
    public static String getOnlyDigitFromString(String str){
        return str.replaceAll("[^0-9.]", "");
    }

    /**
     * Cuts at the first occurrence of the marker: "abc-def-g" with "-" gives "abc". When the
     * marker is absent, the whole string is returned. An empty marker gives an empty string,
     * because indexOf returns 0 for it.
     */
    public static String getTextBefore(String strValue,String strBefore){
        int pos = strValue.indexOf(strBefore);
        if(pos != -1){
            return strValue.substring(0, pos);
        }else{
            return strValue;
        }
    }
    /**
     * Zero-pads to two digits: 7 becomes "07", 12 stays "12" and 123 stays "123".
     */
    public static String pad(int i) {
        if (i >= 10)
            return String.valueOf(i);
        else
            return "0" + String.valueOf(i);
    }

    /**
     * A saturation of 0 turns the image greyscale and 1 leaves its colours unchanged. The int
     * parameter allows only whole values, and the new filter replaces any filter already on the
     * view.
     */
    public static void SetSaturationToImage(ImageView icon,int sat){
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(sat);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        Log.e("ColorMatrixColorFilter","ColorMatrixColorFilter : "+filter.toString());
        icon.setColorFilter(filter);
    }

    /**
     * A Border value of 1 selects the bordered background, and any other value selects the
     * borderless one. setBackgroundDrawable is used only below API 16, where setBackground does
     * not exist.
     */
    public static void SetDrawbleToImage(Context contex,ImageView imageView,int Border){
        if(Border == 1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackgroundDrawable(ContextCompat.getDrawable(contex, R.drawable.customize_border));
            } else {
                imageView.setBackground(ContextCompat.getDrawable(contex, R.drawable.customize_border));
            }
        }else{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackgroundDrawable(ContextCompat.getDrawable(contex, R.drawable.customize_no_border));
            } else {
                imageView.setBackground(ContextCompat.getDrawable(contex, R.drawable.customize_no_border));
            }
        }
    }

    /**
     * From API 24 the compact flag is passed explicitly, which puts single line breaks between
     * block elements. Older versions use the one-argument legacy call.
     */
    public static void SetTextToHtml(TextView tv,String msg){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(msg));
        }
    }

    /**
     * A count of exactly "0" hides the badge. Any other text, including an empty string, is shown
     * as given. Visibility is changed only when it differs from the current state, and a null view
     * is ignored.
     */
    public static void setupBadgeCountTextView(Context context, TextView textView,String badgeCount){
        if (textView != null) {
            if (badgeCount.equals("0")) {
                if (textView.getVisibility() != View.GONE) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setText(badgeCount);
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its colour, so every visible pixel takes the
     * given colour. invalidate forces a redraw with the new filter.
     */
    public static void SetColorFilteToImage(ImageView imageView,int color){
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.invalidate();
    }

    /**
     * Formats with exactly the given number of decimals, using US separators and grouping. For
     * example, 1234.5f with 2 gives "1,234.50" and 3.14159f with 2 gives "3.14". Rounding is
     * NumberFormat's default half-even mode, applied to the float widened to double.
     */
    public static String DecimalFuncation(float f1,int decimal){
        L.l("DecimalFuncation 1 : "+f1 +"---" + decimal);
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMinimumFractionDigits(decimal);
        formatter.setMaximumFractionDigits(decimal);
        L.l("DecimalFuncation 1 : "+formatter.format(f1));
        return formatter.format(f1);
    }


}
