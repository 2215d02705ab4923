/*
 * Keeps the tablet ordering app's settings and session data in one private Android
 * SharedPreferences file, using one string key constant per entry. The constructor opens the file
 * and keeps a single Editor, and every setter puts its values on that editor and then calls
 * apply() or commit(). Getters read straight from the preferences and return a fixed default when
 * the key is absent: an empty string for most text, null for a few, 0 for ints and a per-flag
 * boolean. Several methods write the same key, so a value set through one can be read back through
 * another.
 */
package com.zensaren.tabletordering.extras;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefManager {

    // Shared Preferences reference
    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;


    // Sharedpref file name
    private static final String PREF_NAME = "PrefranceDataLGour";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_WAITING_FOR_SMS = "IsWaitingForSms";
    private static final String MOBILE_NUMBER = "mobile_number";

    private static final String REG_ID = "registrationid";
    private static final String ADMIN_ID = "adminid";

    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final String USER_ID = "userid";
    private static final String EMP_ID = "empid";
    private static final String EMAIL = "email";
    private static final String USER_FNAME = "userfname";
    private static final String USER_LNAME = "userlname";

    private static final String KEY_Access_Type = "Access_Type";
    private static final String Publish_Image_URL = "Publish_Image_URL";
    private static final String SETTING_MODIFIED_DATE = "SettingModifiedDate";
    private static final String OLT_ID = "olt_id";
    private static final String OLT_NAME = "olt_name";
    private static final String OLT_COUNTRY = "olt_country";
    private static final String OLT_STATE = "olt_state";
    private static final String OLT_CITY = "olt_city";
    private static final String OLT_LOCATION = "olt_location";
    private static final String OLT_DATE = "olt_date";
    private static final String OLT_TIME = "olt_time";
    private static final String MERGE_SOURCE_TABLE = "merge_source_tbl";
    private static final String MERGE_DEST_TABLE = "merge_dest_tbl";
    private static final String App_Company_ID = "AppOwnerCompanyID";
    private static final String App_Outlet_ID = "AppOwnerOutletID";
    private static final String KEY_APP_OUTLET_NAME = "AppOwnerOutletName";

    private static final String KEY_CREBYCOMPANYID = "creby_companyid";
    private static final String KEY_CREBYBRANCHID = "creby_branchid";
    private static final String KEY_CREBYOUTLETID = "creby_outletid";
    private static final String KEY_CREBYFRONTID = "creby_frontid";

    private static final String IS_SCAN_OUTLET = "is_scan_outlet";
    private static final String IS_SCAN_TABLE = "is_scan_table";
    private static final String SCAN_TABLE_COMPONENTNAME = "scan_table_component_name";
    private static final String SCAN_TABLE_FLOARPLANID = "scan_table_floarplanid";
    private static final String SCAN_TABLE_OTLETID = "scan_table_outlet_id";

    private static final String SCAN_TABLE_NO = "scan_table_no";

    private static final String LANGUAGE_CODE = "language_code";
    private static final String CURRENCY_SYMBOL = "currency_symbol";

    private static final String KEY_Opening_Declaration_ID = "Opening_Declaration_ID";
    private static final String KEY_Outlets_ID = "Outlets_ID";
    private static final String KEY_Delivery_Type = "Delivery_Type";
    private static final String CREATED_BY_POS_ID = "CreatedByPOSID";
    private static final String CREATED_BY_COMPANY_ID = "CreatedByCompanyID";
    private static final String CREATED_BY_FRONT_ID = "CreatedByFrontID";
    private static final String CREATED_BY_OUTLET_ID = "CreatedByOutletID";
    private static final String CREATED_BY_BRANCH_ID = "CreatedByBranchID";
    private static final String DOMAIN_URL = "domain_url";
    private static final String MAC_ID = "mac_id";
    private static final String KEY_USERNAME = "username";
    /**
     * Has the same value as EMAIL, so both constants name one stored entry.
     */
    private static final String KEY_EMAIL = "email";
    /**
     * A separate entry from the one written by setRegistrationId, which uses the REG_ID key.
     */
    private static final String KEY_APPLICATION_REGISTRATION_ID = "ApplicationRegistrationid";
    /**
     * Same string as DOMAIN_URL, so both constants address the entry that setDomainUrl writes.
     */
    private static final String KEY_DOMAIN_URL = "domain_url";
    /**
     * Same string as MAC_ID, so both constants address the entry that setMacId writes.
     */
    private static final String KEY_MAC_ID = "mac_id";
    private static final String KEY_USERTYPE = "usertype";
    private static final String KEY_EMAIL_ID="email_id";


    /**
     * Opens the preferences file named PREF_NAME with mode 0, which is Context.MODE_PRIVATE. Every
     * PrefManager built this way reads and writes the same stored file. The one Editor taken here
     * is reused by all setters, so puts stay pending until the next apply() or commit().
     */
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. A
     * getter called right after this setter already sees the new value.
     */
    public void setScannedTableNo(String table_no) {

        editor.putString(SCAN_TABLE_NO, table_no);
        editor.apply();

    }

    public String getScannedTableNo() {
        // Returns an empty string, not null, when no table has been scanned.
        return pref.getString(SCAN_TABLE_NO, "");
    }


    /**
     * Together with setSourceMergeDestTbl, this stores the two table numbers of a merge. Each is a
     * separate entry that defaults to an empty string.
     */
    public void setSourceMergeSourceTbl(String table_no) {
        editor.putString(MERGE_SOURCE_TABLE, table_no);
        editor.apply();
    }

    public String getSourceMergeSourceTbl() {
        return pref.getString(MERGE_SOURCE_TABLE, "");
    }


    public void setSourceMergeDestTbl(String table_no) {

        editor.putString(MERGE_DEST_TABLE, table_no);
        editor.apply();

    }

    public String getSourceMergeDestTbl() {
        return pref.getString(MERGE_DEST_TABLE, "");
    }


    /**
     * Writes the same CURRENCY_SYMBOL entry as setKeyCurrencySymbol. This one saves with apply(),
     * the other with commit().
     */
    public void setCurrency_Symbol(String CurrencySymbol) {
        editor.putString(CURRENCY_SYMBOL, CurrencySymbol);
        editor.apply();
    }

    public String getCurrency_Symbol() {
        return pref.getString(CURRENCY_SYMBOL, "");
    }

    public void setAppOwnerCompanyID(String AppOwnerCompanyID) {
        editor.putString(App_Company_ID, AppOwnerCompanyID);
        editor.apply();
    }

    public String getAppOwnerCompanyID() {
        return pref.getString(App_Company_ID, "");
    }

    public void setAppOwnerOutletID(String AppOwnerOutletID) {
        editor.putString(App_Outlet_ID, AppOwnerOutletID);
        editor.apply();
    }

    public String getAppOwnerOutletID() {
        return pref.getString(App_Outlet_ID, "");
    }

    public void setAppOwnerOutletName(String AppOwnerOutletName) {
        editor.putString(KEY_APP_OUTLET_NAME, AppOwnerOutletName);
        editor.apply();
    }

    public String getAppOwnerOutletName() {
        return pref.getString(KEY_APP_OUTLET_NAME, "");
    }

    /**
     * commit() writes to disk synchronously before returning. Its boolean success result is
     * ignored here.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install, or storage emptied by clearSession, counts as a
        // first launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setIsWaitingForSms(boolean IsWaitingForSms) {
        editor.putBoolean(IS_WAITING_FOR_SMS, IsWaitingForSms);// Storing boolean
        editor.commit();

    }

    public boolean isWaitingForSms() {
        // Defaults to false when the flag has never been stored.
        return pref.getBoolean(IS_WAITING_FOR_SMS, false);
    }

    public void setMobileNumber(String Mobile_number) {

        editor.putString(MOBILE_NUMBER, Mobile_number);// Storing
        editor.commit();
    }

    public void setEmailid(String Emailid) {

        editor.putString(KEY_EMAIL_ID, Emailid);// Storing
        editor.commit();
    }

    public String getMobileNumber() {
        // Returns null rather than an empty string when unset, so callers must check for null.
        return pref.getString(MOBILE_NUMBER, null);
    }

    public String getEmailid() {
        // Returns null when unset. The value shares its entry with the email_Id stored by
        // SetLogin.
        return pref.getString(KEY_EMAIL_ID, null);
    }

    //FOR App
    public void setRegistrationId(String Registration_id) {

        editor.putString(REG_ID, Registration_id);// Storing
        editor.commit();
    }

    public String getRegistrationId() {
        // Returns null when unset, like getAdminId.
        return pref.getString(REG_ID, null);
    }

    public void setAdminId(String Admin_id) {

        editor.putString(ADMIN_ID, Admin_id);// Storing
        editor.commit();
    }

    public String getAdminId() {
        return pref.getString(ADMIN_ID, null);
    }

    // Only the user id, first and last name are stored; the other arguments are ignored
    public void createLogin(int UserId, String FristName, String LastName, int EmpId, String UserName, String EmailId,
                            String MobieNumber, String Access_Type, String AdminID, String RegistrationID) {
        // For UserId 42 this stores the string "42", so getUserID can read it with getString. An
        // int stored under this key would make that getString throw ClassCastException.
        editor.putString(USER_ID, String.valueOf(UserId));// Storing string, as SetLogin does
        editor.putString(USER_FNAME, FristName);// Storing string
        editor.putString(USER_LNAME, LastName);// Storing string
        editor.putBoolean(IS_LOGGED_IN, true);

        // commit changes
        editor.commit();
    }

    /**
     * Stores every scanned-outlet field plus the IS_SCAN_OUTLET flag in one batch. All entries
     * become visible together when apply() runs. A null argument is stored through putString,
     * which removes that key, so its getter returns the empty-string default.
     */
    public void setIsScanOutlet(String OutletID, String OutletName, String OutletLocation, String OutletDate,
                                String OutletTime, String OutletCountry, String OutletState,
                                String OutletCity, String CreatedByCompanyID, String CreatedByBranchID, String CreatedByOutletID, String CreatedByFrontID) {

        // Logs only country, state and city, at error level, under the tag "setIsScanOutlet : ".
        Log.e("setIsScanOutlet : ", "setIsScanOutlet : " + OutletCountry + " : " + OutletState + " : " + OutletCity);

        editor.putString(OLT_ID, OutletID);// Storing string
        editor.putString(OLT_NAME, OutletName);// Storing string
        editor.putString(OLT_LOCATION, OutletLocation);// Storing string
        editor.putString(OLT_DATE, OutletDate);// Storing string
        editor.putString(OLT_TIME, OutletTime);// Storing string
        editor.putString(OLT_COUNTRY, OutletCountry);// Storing string
        editor.putString(OLT_STATE, OutletState);// Storing string
        editor.putString(OLT_CITY, OutletCity);// Storing string


        editor.putString(KEY_CREBYCOMPANYID, CreatedByCompanyID);
        editor.putString(KEY_CREBYBRANCHID, CreatedByBranchID);
        editor.putString(KEY_CREBYOUTLETID, CreatedByOutletID);
        editor.putString(KEY_CREBYFRONTID, CreatedByFrontID);
        editor.putBoolean(IS_SCAN_OUTLET, true);

        editor.apply();
    }

    /**
     * Stores the five IDs as ints, unlike the string "creby" IDs saved by setIsScanOutlet. They
     * are read back through the getCreatedBy getters, which return 0 when unset.
     */
    public void setCompanyDetails(int POSID, int CompanyID, int FrontID, int OutletID, int BranchID, String ModifiedDate) {


        editor.putInt(CREATED_BY_POS_ID, POSID);// Storing Integer
        editor.putInt(CREATED_BY_COMPANY_ID, CompanyID);// Storing Integer
        editor.putInt(CREATED_BY_FRONT_ID, FrontID);// Storing Integer
        editor.putInt(CREATED_BY_OUTLET_ID, OutletID);// Storing Integer
        editor.putInt(CREATED_BY_BRANCH_ID, BranchID);// Storing Integer
        editor.putString(SETTING_MODIFIED_DATE, ModifiedDate);// Storing string

        // Saved with commit(), so the IDs and modified date are on disk before the method returns.
        editor.commit();
    }


    /**
     * Returns its argument unchanged, so a caller can store the URL and use it in one expression.
     * setDomainUrl and setMacId follow the same pattern.
     */
    public String setPublish_Image_URL(String PublishImageURL) {
        editor.putString(Publish_Image_URL, PublishImageURL);
        editor.apply();
        return PublishImageURL;
    }


    public String setDomainUrl(String DomainUrl) {
        editor.putString(DOMAIN_URL, DomainUrl);
        editor.apply();
        return DomainUrl;
    }

    public String setMacId(String MacId) {

        editor.putString(MAC_ID, MacId);
        editor.apply();
        return MacId;
    }

    public String getMacId() {
        return pref.getString(MAC_ID, "");
    }

    public String getDomainUrl() {
        return pref.getString(DOMAIN_URL, "");
    }

    public String getPublish_Image_URL() {
        return pref.getString(Publish_Image_URL, "");
    }

    public int getCreatedByPOSID() {
        // Returns 0 when setCompanyDetails has never run, the same default as the other four int
        // ID getters.
        return pref.getInt(CREATED_BY_POS_ID, 0);
    }

    public int getCreatedByCompanyID() {
        return pref.getInt(CREATED_BY_COMPANY_ID, 0);
    }

    public int getCreatedByFrontID() {
        return pref.getInt(CREATED_BY_FRONT_ID, 0);
    }

    public int getCreatedByOutletID() {
        return pref.getInt(CREATED_BY_OUTLET_ID, 0);
    }

    public int getCreatedByBranchID() {
        return pref.getInt(CREATED_BY_BRANCH_ID, 0);
    }

    public String getSettingModifiedDate() {
        return pref.getString(SETTING_MODIFIED_DATE, "");
    }

    public String getOTLName() {
        // Reads the outlet name stored by setIsScanOutlet, or an empty string before any outlet
        // scan. The location, date and time getters below work the same way.
        return pref.getString(OLT_NAME, "");
    }

    public String getOTLLocation() {
        return pref.getString(OLT_LOCATION, "");
    }

    public String getOTLDate() {
        return pref.getString(OLT_DATE, "");
    }

    public String getOTLTime() {
        return pref.getString(OLT_TIME, "");
    }

    /**
     * Writes the same username entry as SetLogin's user_Name, so whichever runs last wins.
     */
    public void setUserName(String UserName) {
        editor.putString(KEY_USERNAME, UserName);// Storing
        editor.commit();
    }

    public String getUserName() {
        return pref.getString(KEY_USERNAME, "");
    }

    public boolean isLoggedIn() {
        // Set to true by createLogin and SetLogin, and reset to false by clearData.
        return pref.getBoolean(IS_LOGGED_IN, false);
    }

    //After Login Settings

    public void SetLogin(String employee_ID, String user_ID, String user_Name, String email_Id) {
        // Stores all four values and the logged-in flag in one batch, which commit() below writes
        // at once. The user ID goes in as a string so that getUserID can read it.
        editor.putString(EMP_ID, employee_ID);
        editor.putString(USER_ID, user_ID);
        editor.putString(KEY_USERNAME, user_Name);
        editor.putString(KEY_EMAIL_ID, email_Id);
        editor.putBoolean(IS_LOGGED_IN, true);

        // commit changes
        editor.commit();
    }

    /**
     * Clears only the logged-in flag. User, outlet and company entries remain stored; clearSession
     * is the method that removes everything.
     */
    public void clearData() {

        setIsLoggedIn(false);
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        editor.apply();

    }

    public String getUserID() {

        // Returns an empty string before any login has stored a user ID.
        return pref.getString(USER_ID, "");

    }

    public void setAccess_Type(String Access_Type) {
        editor.putString(KEY_Access_Type, Access_Type);
        editor.apply();
    }

    public String getAccess_Type() {
        return pref.getString(KEY_Access_Type, "");
    }

    public void setOutlets_ID(String Outlets_ID) {
        editor.putString(KEY_Outlets_ID, Outlets_ID);
        editor.apply();
    }

    public String getOutlets_ID() {
        return pref.getString(KEY_Outlets_ID, "");
    }

    public String getApplicationRegistrationID() {
        // Returns an empty string when this entry is absent.
        return pref.getString(KEY_APPLICATION_REGISTRATION_ID, "");
    }

    public void setCustomerId(String emp_id) {
        // Writes EMP_ID, the same entry that SetLogin's employee_ID fills, so the last call
        // overwrites the other.
        editor.putString(EMP_ID, emp_id);// Storing
        editor.commit();
    }

    /**
     * Writes the same entry as setCurrency_Symbol. Both getCurrency_Symbol and getCurrencySymbol
     * read it.
     */
    public void setKeyCurrencySymbol(String KeyCurrencySymbol) {
        editor.putString(CURRENCY_SYMBOL, KeyCurrencySymbol);
        editor.commit();
    }


    public void setLanguageCode(String LanguageCode) {
        editor.putString(LANGUAGE_CODE, LanguageCode);
        editor.commit();
    }


    /**
     * editor.clear() removes every key in this file, including the first-launch flag. Afterwards
     * isFirstTimeLaunch returns true and isLoggedIn returns false.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    /**
     * is_Table_QR is a boxed Boolean. Passing null throws NullPointerException when it is unboxed
     * for putBoolean.
     */
    public void setIsScanTable(Boolean is_Table_QR,
                               String TableOTLId,
                               String TableFloarplanid,
                               String TableComponnatname) {

        // The flag and the three table fields are stored together in the same apply() batch.
        editor.putBoolean(IS_SCAN_TABLE, is_Table_QR);
        editor.putString(SCAN_TABLE_OTLETID, TableOTLId);
        editor.putString(SCAN_TABLE_FLOARPLANID, TableFloarplanid);
        editor.putString(SCAN_TABLE_COMPONENTNAME, TableComponnatname);
        editor.apply();
    }

    public boolean isScanTable() {
        // Defaults to false until setIsScanTable stores a value.
        return pref.getBoolean(IS_SCAN_TABLE, false);
    }

    public String getTableOTLId() {
        return pref.getString(SCAN_TABLE_OTLETID, "");
    }

    public String getTableFloarplanid() {
        return pref.getString(SCAN_TABLE_FLOARPLANID, "");
    }

    public String getTableComponnatname() {
        return pref.getString(SCAN_TABLE_COMPONENTNAME, "");
    }

    public String getCurrencySymbol() {
        // Reads the same entry as getCurrency_Symbol, so the two getters always return the same
        // string.
        return pref.getString(CURRENCY_SYMBOL, "");
    }

    public String getLanguageCode() {
        // Returns an empty string until setLanguageCode has stored a code.
        return pref.getString(LANGUAGE_CODE, "");
    }

    /**
     * Stored with apply(), and read back by getOpening_Declaration_ID, which returns an empty
     * string when unset.
     */
    public void setOpening_Declaration_ID(String Opening_Declaration_ID) {
        editor.putString(KEY_Opening_Declaration_ID, Opening_Declaration_ID);
        editor.apply();
    }

    public String getOpening_Declaration_ID() {
        return pref.getString(KEY_Opening_Declaration_ID, "");
    }


    /**
     * Stored with apply(), and read back by getKEY_Delivery_Type, which returns an empty string
     * when unset.
     */
    public void setKEY_Delivery_Type(String Key_Delivery_Type) {
        editor.putString(KEY_Delivery_Type, Key_Delivery_Type);
        editor.apply();
    }

    public String getKEY_Delivery_Type() {
        return pref.getString(KEY_Delivery_Type, "");
    }

}
