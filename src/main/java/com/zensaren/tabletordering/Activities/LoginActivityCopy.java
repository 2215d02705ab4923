/*
 * Runs a waiter login screen: the user first points the app at a server, then signs in, and a
 * successful sign-in saves the returned user and company data and opens HomeActivity. A server URL
 * is checked by posting an empty JSON object to a ping endpoint. It is stored only when the reply
 * has statuscode 1 and data.Flag true, and the later login and outlet requests are built against
 * that stored URL. The Firebase installation ID is fetched asynchronously into firebaseID, sent in
 * the MACID and MAC_ID request fields, and can be copied from a dialog. An outlet is chosen
 * directly when the outlet list has exactly one entry, or otherwise from a list dialog; a scan
 * reply with Status 1 saves the outlet details and opens the home screen.
 */
package com.zensaren.tabletordering.Activities;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.LocaleHelper;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.OutlateItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * The login, outlet-list and outlet-scan replies are all handled inside this activity, so each
 * callback reads and writes the same fields: firebaseID, dialog, outletItemList and prefManager.
 */
public class LoginActivityCopy extends BaseActivity {
    /**
     * These edit texts and the buttons below are rebound each time a dialog is inflated, so they
     * always point at the views of the most recently opened dialog of that kind.
     */
    EditText et_serverName, et_firebase_installation_id;
    Button btn_done, btn_copy, btn_cancel;
    /**
     * Holds only the most recently created dialog, whether server setting, clipboard or outlet
     * list. Callbacks that cancel or dismiss it act on whichever one was opened last, so opening
     * another dialog between a request and its reply changes which one closes.
     */
    AlertDialog dialog;
    TextView txtServerSetting, txtForgotPassword, txtFirebaseInstalltionId;
    Button btnLogin;
    EditText edtEmailId, edtPassword;
    AdapterSelectOutletList adapterSelectOutlet;
    private ImageView ivClosePopup;
    private ClipData clipData;
    private ClipboardManager clipboardManager;
    /**
     * Stays null until the asynchronous installation-ID fetch succeeds; every read of it gets
     * whatever value has arrived by then, including the clipboard dialog, the login body and the
     * saved MAC id.
     */
    String firebaseID;
    /**
     * Replaced with a new list on each outlet-list reply, so it never mixes entries from two
     * replies.
     */
    private ArrayList<OutlateItem> outletItemList;
    RecyclerView rv_outlet_select;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; results that
     * carry any other request code are not handled there.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Created in initView, so any code that reads stored preferences must run after initView.
     */
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before the listener setup below, because it binds the views those calls use
        // and creates prefManager, which the server-setting click reads.
        initView();


        // Lets the user set or change the server at any time; CallLogin opens the same dialog on
        // its own when no URL is stored yet.
        txtServerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open server setting dialog
                Log.e("Tag", "Domain Url =" + prefManager.getDomainUrl());
                Enter_server_name(prefManager.getDomainUrl());
            }
        });
        txtFirebaseInstalltionId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the installation-ID fetch has not finished, firebaseID is still null and the
                // dialog's box shows empty.
                openClipboard();
            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist from Android 6.0 (API 23) on. On older versions they
                // are granted at install, so validation starts at once, with no permission check
                // and no second ID fetch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermissions();
                } else {
                    CallLogin();
                }
            }
        });

        // The click handler is attached but its body has no statements.
        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void openClipboard() {

        // Builds a non-cancelable dialog that shows the installation ID; only its copy or cancel
        // button closes it.
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.custom_alert_clipboard, null, false);

        // Each call inflates a fresh layout, so these fields are rebound to the new dialog's views
        // every time.
        et_firebase_installation_id = view.findViewById(R.id.et_firebase_installation_id);
        et_firebase_installation_id.setText(firebaseID);
        btn_copy = view.findViewById(R.id.btn_copy);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        builder = new AlertDialog.Builder(this);
        builder.setView(view).setCancelable(false);

        dialog = builder.create();
        dialog.show();

        // Makes the window background transparent so that only the inflated layout's own
        // background is visible around the content.
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorTransperant);

        btn_copy.setOnClickListener(v -> {
            // Copies the firebaseID field rather than the box's text, so anything typed into the
            // box is not what lands on the clipboard.
            clipData = ClipData.newPlainText("text",firebaseID);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
            dialog.cancel();
        });

        btn_cancel.setOnClickListener(v -> {
            dialog.cancel();
        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach is what the superclass attaches, so
        // resource lookups in this activity, such as getString, go through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * The result depends on the camera permission alone. If it is granted, this refreshes the ID
     * and starts login validation; if not, it asks for the whole list below in a single request.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            // The fetch is asynchronous and CallLogin does not wait for it, so Login sends the
            // firebaseID value from whichever fetch has completed before it builds the request
            // body.
            getFirebaseInstallationId();
            CallLogin();
        } else {
            // Added only when camera is denied, so the list is either empty or holds all nine
            // permissions; the others are never checked one by one.
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
            listPermissionsNeeded.add(Manifest.permission.CHANGE_WIFI_STATE);
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH);
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // A non-empty list means a system permission prompt is now showing and false is returned;
        // true means login validation has already run.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);

            return false;
        }
        return true;
    }

    //Get Firebase installation ID
    private void getFirebaseInstallationId() {
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    Log.e("Tag", "Firebase Installation Id =" + task.getResult());
                    firebaseID = task.getResult();
                } else {
                    Log.e("Tag", "Firebase Installation Id =" + "Unable to get Installation ID");
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Granting here does not start login; the user's next tap on login finds camera granted
        // and goes down the CallLogin path.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<>();

            // Seeded as granted, so if the result arrays leave camera out it counts as granted and
            // no follow-up dialog appears.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);


            // Empty result arrays mean the request was interrupted, and in that case nothing is
            // shown.
            if (grantResults.length > 0) {
                // Overwrites the seed with the actual result for each requested permission; for
                // example, camera denied puts PERMISSION_DENIED under CAMERA.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);



                // Only the camera result decides what happens; the outcome of the other
                // permissions is stored in the map but never read.
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // shouldShowRequestPermissionRationale is true for a permission the user
                    // denied without choosing never to be asked again, so one such permission is
                    // enough to take the re-ask path.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_WIFI_STATE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CHANGE_WIFI_STATE)) {

                        showDialogOK(getResources().getString(R.string.permission_required),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Runs the same check again, which shows the system
                                                // prompt once more while camera is still denied.
                                                checkAndRequestPermissions();
                                                break;
                                        }
                                    }
                                });

                    } else {


                        // Reached when no listed permission allows a rationale, for example when
                        // camera was denied with never ask again; the system prompt would no
                        // longer appear, so OK opens the app's settings page instead.
                        showDialogOK(getResources().getString(R.string.permission_required),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:

                                                Intent intent = new Intent();
                                                intent.setAction(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // A "package" URI built from this app's package name
                                                // makes the details screen open for this app.
                                                Uri uri = Uri.fromParts("package",
                                                        getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);

                                                break;
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user has to press OK, which
     * runs okListener with BUTTON_POSITIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), okListener)
                .setCancelable(false)
                .create()
                .show();
    }

    private void initView() {
        // Created first because the logged-in check at the end of this method reads it.
        prefManager = new PrefManager(this);
        // Started here so the ID is usually ready before the user reaches the clipboard dialog or
        // taps login.
        getFirebaseInstallationId();

        // Held for the copy button in the clipboard dialog.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        txtServerSetting = findViewById(R.id.txtServerSetting);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        txtFirebaseInstalltionId = findViewById(R.id.txtFirebaseInstalltionId);
        btnLogin = findViewById(R.id.btnLogin);
        edtEmailId = findViewById(R.id.edtEmailId);
        edtPassword = findViewById(R.id.edtPassword);
        // An already logged-in user goes straight to the home screen. onCreate still finishes
        // attaching listeners to this activity, which is finishing at that point.
        if (prefManager.isLoggedIn()) {
            launchHomeScreen();
        }

    }

    private void launchHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so pressing back on the home
        // screen does not return here.
        finish();
    }

    //open Server dialog
    private void Enter_server_name(String serverurl) {
        // Builds a non-cancelable server-setting dialog; it closes on the close icon, or through
        // AddUrL after the server confirms.
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.custom_alert_server_setting, null, false);

        et_serverName = view.findViewById(R.id.et_serverName);
        ivClosePopup = view.findViewById(R.id.ivClosePopup);
        btn_done = view.findViewById(R.id.btn_done);
        builder = new AlertDialog.Builder(this);
        builder.setView(view).setCancelable(false);

        // Stored in the shared field so that AddUrL's success handler can cancel this dialog.
        dialog = builder.create();
        dialog.show();

        dialog.getWindow().setBackgroundDrawableResource(R.color.colorTransperant);

        // The input box starts empty each time the dialog opens.
        et_serverName.setText("");

        btn_done.setOnClickListener(v -> {
            // The checks run in order: network first, then a non-empty entry, and only then the
            // ping request.
            if (L.isNetworkAvailable(this)) {


                // Only an exactly empty string is rejected; text with spaces or a malformed
                // address is passed to AddUrL as typed.
                if (!et_serverName.getText().toString().equals("")) {
                    AddUrL(et_serverName.getText().toString());
                } else {
                    et_serverName.setError(getString(R.string.enter_server_ip));
                    et_serverName.requestFocus();
                }
            } else {
                L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), this);
            }

        });
        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    //Add Server Url
    private void AddUrL(String st_serverURL) {
        // Validates a server address by pinging it. The address is stored only after a positive
        // reply, and the dialog stays open on any other outcome.
        L.showProgress(this);

        // The ping sends an empty JSON object, so the body text is just "{}".
        JSONObject postdata = new JSONObject();
        try {
            L.l("st_serverURL : " + st_serverURL);
            L.l("PostData : " + postdata);
            // The Retrofit instance is built from the typed address, not the stored one, so
            // nothing stored is touched until the reply confirms it.
            Call<String> response = ConstantClass.getRetrofit(st_serverURL).create(LoginActivityCopy.AddURlAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), postdata.toString()));
            L.l("ResponseZZZ : response=> AddUrL " + response);
            response.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> responses) {
                    // A non-2xx reply is routed into onFailure, which also runs L.dismissProgress
                    // and writes the same error log.
                    if (!responses.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + responses.code()));
                        return;
                    }
                    L.dismissProgress();
                    String resp = responses.body();
                    L.l("Response1:" + resp);
                    try {
                        JSONObject responseobj = new JSONObject(resp);

                        L.l("Response2:" + responseobj);
                        // getInt also accepts a numeric string, so both 1 and "1" match the check
                        // below.
                        final int statusCode = responseobj.getInt("statuscode");
                        if (statusCode == 1) {
                            JSONObject dataObj = responseobj.getJSONObject("data");
                            // statuscode 1 alone is not enough; data.Flag must also be true before
                            // the URL is accepted.
                            if (dataObj.getBoolean("Flag")) {
                                // The only place the domain URL is written, so every later request
                                // uses an address that passed this ping.
                                prefManager.setDomainUrl(st_serverURL);
                                L.AlertDialogSingleButton("", getResources().getString(R.string.connected_succesfully), LoginActivityCopy.this);
                                // Cancels the shared dialog, which is the server-setting dialog as
                                // long as no other dialog was opened while the request was
                                // pending.
                                dialog.cancel();

                            } else {
                                L.AlertDialogSingleButton("", getResources().getString(R.string.enter_currect_url), LoginActivityCopy.this);
                            }
                        } else {
                            L.AlertDialogSingleButton("", getResources().getString(R.string.enter_currect_url), LoginActivityCopy.this);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is logged but no message is shown to the user.
                        ErrorLog.getErrorLog(e.getMessage(), "Server URL", e.getLocalizedMessage(), LoginActivityCopy.this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Server URL", t.getLocalizedMessage(), LoginActivityCopy.this);
                }
            });
        } catch (final Exception ex) {
            // Catches anything thrown while building or enqueuing the call, such as an address
            // Retrofit will not accept; the cleanup and alert are posted to the UI thread.
            ex.printStackTrace();
            this.runOnUiThread(new Runnable() {
                public void run() {
                    L.dismissProgress();
                    ErrorLog.getErrorLog(ex.getMessage(), "Server URL", ex.getLocalizedMessage(), LoginActivityCopy.this);
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivityCopy.this);

                }
            });
        }
    }

    //CallLogin
    private void CallLogin() {
        // Runs the checks in order and stops at the first that fails: network, stored server URL,
        // email present, email format, password present. For example, with no server stored the
        // server dialog opens even if the email is blank.
        if (!L.isNetworkAvailable(this)) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), this);
        } else if (prefManager.getDomainUrl().equals("")) {
            // No login is attempted without a server; the user must finish the ping flow and tap
            // login again.
            Enter_server_name(prefManager.getDomainUrl());
        } else if (edtEmailId.getText().toString().equals("")) {
            edtEmailId.setError(getString(R.string.enterPassword));
            edtEmailId.requestFocus();
        } else if (!ConstantClass.isValidEmail(edtEmailId.getText().toString())) {
            edtEmailId.setError(getString(R.string.enter_valid_email_id));
            edtEmailId.requestFocus();
        } else if (edtPassword.getText().toString().equals("")) {
            edtPassword.setError(getString(R.string.enterpassword));
            edtPassword.requestFocus();
        } else {
            //Login
            Login();
        }
    }

    //Login
    private void Login() {
        // Sends the credentials to the stored server. On an active account it saves the user,
        // company and image data and opens the home screen; otherwise it shows a message.
        L.showProgress(this);

        JSONObject postdata = new JSONObject();
        try {
            try {
                postdata.put("User_Name", edtEmailId.getText().toString());
                postdata.put("Password", edtPassword.getText().toString());
                // If firebaseID is still null, JSONObject.put removes the key, so the request goes
                // out without a MACID field.
                postdata.put("MACID", firebaseID);
                JSONObject baseobject = new JSONObject();
                baseobject.put("Mode", "E");

                // The nested object is sent under the BaseObject key next to the credentials.
                postdata.put("BaseObject", baseobject);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // the password is left out of the log
            L.l("PostData Login : User_Name=" + postdata.optString("User_Name"));
            Call<String> response = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(LoginActivityCopy.LoginAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), postdata.toString()));
            L.l("ResponseZZZ : response=> Login " + response);
            response.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> responses) {
                    // Non-2xx replies take the same cleanup and logging path as network failures.
                    if (!responses.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + responses.code()));
                        return;
                    }
                    L.dismissProgress();
                    String resp = responses.body();
                    L.l("Response1 Login:" + resp);
                    try {
                        JSONObject responseobj = new JSONObject(resp);
                        // getString turns a numeric statuscode into text, so both 1 and "1"
                        // compare equal to "1".
                        final String statusCode = responseobj.getString("statuscode");
                        if (statusCode.equals("1")) {
                            JSONObject dataobj = responseobj.getJSONObject("data");

                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case, so a missing value or any other string counts as inactive.
                            if (Boolean.parseBoolean(dataobj.getString("Is_Active"))) {
                                // Saved before the company fields are read. If a key read below is
                                // missing, the JSONException leaves these user values stored
                                // without company details and without opening the home screen.
                                prefManager.SetLogin(dataobj.getString("Employee_ID"), dataobj.getString("User_ID"), dataobj.getString("User_Name"), dataobj.getString("Email"));

                                JSONObject jsonobjcompany = dataobj.getJSONObject("BaseObject");
                                // Each of these getInt calls throws if its key is absent or not a
                                // number. The last argument is always passed as an empty string.
                                prefManager.setCompanyDetails(jsonobjcompany.getInt("CreatedByPOSID"), jsonobjcompany.getInt("CreatedByCompanyID"), jsonobjcompany.getInt("CreatedByFrontID"), jsonobjcompany.getInt("CreatedByOutletID"), jsonobjcompany.getInt("CreatedByBranchID"), "");
                                prefManager.setPublish_Image_URL(dataobj.getString("Publish_Image_URL"));
                                prefManager.setUserName(dataobj.getString("User_Name"));
                                // Stores whatever firebaseID held at reply time, which is null if
                                // the ID fetch never succeeded.
                                prefManager.setMacId(firebaseID);
                                launchHomeScreen();
                            } else {
                                L.AlertDialogSingleButton("", getResources().getString(R.string.you_cannot_login), LoginActivityCopy.this);
                            }


                        } else {

                            // A status other than 1 shows the server's own message text to the
                            // user.
                            L.AlertDialogSingleButton("", responseobj.getString("message"), LoginActivityCopy.this);

                        }
                    } catch (JSONException e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Log In", e.getLocalizedMessage(), LoginActivityCopy.this);
                    e.printStackTrace();
                }

            }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Log In", t.getLocalizedMessage(), LoginActivityCopy.this);
                }
            });
        } catch (final Exception ex) {
            // Covers anything thrown while building or enqueuing the request; the error is logged
            // before the UI cleanup is posted.
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Log In", ex.getLocalizedMessage(), this);
            this.runOnUiThread(new Runnable() {
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivityCopy.this);

                }
            });
        }
    }

    /**
     * Asks the stored server for this user's outlets, then continues to the scan step: directly
     * when exactly one outlet is returned, otherwise through the selection dialog.
     */
    private void GetWaiterOutlet() {
        L.showProgress(this);
        JSONObject postdata = new JSONObject();
        try {
            try {
                postdata.put("User_ID", prefManager.getUserID());
                // Sent as a fixed literal in every outlet-list request.
                postdata.put("Application_Code", "RESPOS");
                postdata.put("MAC_ID", firebaseID);
                JSONObject baseobject = new JSONObject();
                baseobject.put("Mode", "L");
                // Sends the stored language code as is, while callWaiterScanOutletForHome passes
                // it through ConstantClass.getLanguageCode first.
                baseobject.put("Language_Code", prefManager.getLanguageCode());
                postdata.put("commonEntitiesDTO", baseobject);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            L.l("PostData Login : " + postdata);
            Call<String> response = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(LoginActivityCopy.GetWaiterOutletAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), postdata.toString()));
            L.l("ResponseZZZ : response=> Login " + response);
            response.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> responses) {
                    // There is no isSuccessful check here; on a non-2xx reply body() is null, so
                    // resp.equals throws and the outer catch logs it.
                    L.dismissProgress();
                    String resp = responses.body();
                    L.l("Response1 Login:" + resp);
                    try {
                        // A body whose text is the JSON literal null is skipped, with no message
                        // to the user.
                        if(!resp.equals("null")) {
                            Log.e("json : ", "jsaon : " + resp);
                            try {

                                // This reply is a top-level array of outlet objects, unlike the
                                // object replies of the other requests.
                                JSONArray arrOutletLists = new JSONArray(resp);
                                outletItemList = new ArrayList<>();
                                Log.e("json_ : ", "jsaon obj : " + arrOutletLists);

                                for (int i = 0; i < arrOutletLists.length(); i++) {
                                    JSONObject jobject = arrOutletLists.getJSONObject(i);
                                    outletItemList.add(new OutlateItem(jobject));
                                    // Overwritten on every pass, so after the loop these
                                    // preferences hold the last outlet's values; with three
                                    // outlets they hold the third entry's ID and access type.
                                    prefManager.setOutlets_ID(jobject.getString("Outlets_ID"));
                                    prefManager.setAccess_Type(jobject.getString("Access_Type"));

                                }
                                // Zero outlets also go to the dialog, which then shows an empty
                                // list.
                                if (outletItemList.size() == 1) {
                                    callWaiterScanOutletForHome(outletItemList.get(0).getQR_Code());
                                } else {
                                    //show dialog to select outlet for waiter
                                    openOutletListDialog(outletItemList);
                                }
                            } catch (JSONException e) {
                                ErrorLog.getErrorLog(e.getMessage(), "Waiter Outlet", e.getLocalizedMessage(), LoginActivityCopy.this);
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Catches the null-body case and any other runtime error while handling
                        // the reply, and logs it under the same tag as the parse errors.
                        ErrorLog.getErrorLog(e.getMessage(), "Waiter Outlet", e.getLocalizedMessage(), LoginActivityCopy.this);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Waiter Outlet", t.getLocalizedMessage(), LoginActivityCopy.this);
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Waiter Outlet", ex.getLocalizedMessage(), this);
            this.runOnUiThread(new Runnable() {
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivityCopy.this);
                }
            });
        }
    }


    //call WaiterOutlet for home
    private void callWaiterScanOutletForHome(String QRCode) {
        // Sends the chosen outlet's QR code. A reply with Status 1 saves that outlet's details and
        // opens the home screen; any other status shows the server's message.
        L.showProgress(this);

        JSONObject postdata = new JSONObject();
        try {
            try {
                postdata.put("QR_Code", QRCode);
                JSONObject baseobject = new JSONObject();
                baseobject.put("Mode", "A");
                // The stored code is converted by ConstantClass.getLanguageCode before it is sent.
                baseobject.put("Language_Code", ConstantClass.getLanguageCode(prefManager.getLanguageCode()));
                postdata.put("commonEntitiesDTO", baseobject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            L.l("PostData Login : " + postdata);
            Call<String> response = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(LoginActivityCopy.WaiterScanOutletAPI.class).postData(RequestBody.create(MediaType.parse("application/json"), postdata.toString()));
            L.l("ResponseZZZ : response=> Login " + response);
            response.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> responses) {
                    // As with the outlet list, a non-2xx reply gives a null body, and the outer
                    // catch handles it.
                    L.dismissProgress();
                    String resp = responses.body();
                    L.l("Response1 Login:" + resp);
                    try {
                        if(!resp.equals("null")) {
                            try {
                                JSONObject jobject = new JSONObject(resp);
                                Log.e("json_WaiterScanOutlet: ", "jsaon arry : " + jobject);
                                // An empty JSON object is ignored without any message.
                                if (jobject.length() > 0) {
                                    JSONObject jostatus = jobject.getJSONObject("commonEntitiesDTO");
                                    if (jostatus.getString("Status").equals("1")) {
                                        // Closes the outlet list dialog when it is the one held in
                                        // the shared field; when a single outlet skipped the
                                        // dialog, this may close an older dialog.
                                        if (dialog != null)
                                            dialog.dismiss();
                                        // The outlet, location, login time and company hierarchy
                                        // values all come from this reply; the first value is read
                                        // from commonEntitiesDTO, the rest from the top-level
                                        // object.
                                        prefManager.setIsScanOutlet(jostatus.getString("CreatedBy_Outlet_ID"), jobject.getString("Outlet_Name"), jobject.getString("Location"), jobject.getString("LoginDate"), jobject.getString("Time"), jobject.getString("Country_ID"), jobject.getString("State_ID"), jobject.getString("City_ID"), jostatus.getString("CreatedBy_Company_ID"), jostatus.getString("CreatedBy_Branch_ID"), jostatus.getString("CreatedBy_Outlet_ID"), jostatus.getString("CreatedBy_Front_ID"));
                                        prefManager.setCurrency_Symbol(jobject.getString("Currency_Symbol"));
                                        launchHomeScreen();

                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivityCopy.this);
                                        builder.setCancelable(false);
                                        // Msg is used as the name of a string resource, so the
                                        // displayed text comes from the app's resources.
                                        builder.setMessage(ConstantClass.getStringResourceByName(LoginActivityCopy.this,jostatus.getString("Msg")))
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();


                                    }
                                }
                            } catch (JSONException e) {
                                ErrorLog.getErrorLog(e.getMessage(), "Waiter Scan Outlet", e.getLocalizedMessage(), LoginActivityCopy.this);
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception ex) {
                        ErrorLog.getErrorLog(ex.getMessage(), "Waiter Scan Outlet", ex.getLocalizedMessage(), LoginActivityCopy.this);
                        ex.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Waiter Scan Outlet", t.getLocalizedMessage(), LoginActivityCopy.this);
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Waiter SCan Outlet", ex.getLocalizedMessage(), this);
            this.runOnUiThread(new Runnable() {
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivityCopy.this);

                }
            });
        }
    }


    //open outlet dialog
    private void openOutletListDialog(ArrayList<OutlateItem> outletItemList) {
        // Shows the returned outlets in a RecyclerView dialog; tapping a row starts the scan
        // request for that outlet.
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);
        final View promptsView = inflater.inflate(R.layout.dialog_outlet_list, null, false);
        builder = new AlertDialog.Builder(this);
        // Unlike the other dialogs this one is cancelable, so back or an outside tap closes it
        // without an outlet being chosen.
        builder.setView(promptsView).setCancelable(true);
        // Assigned to the shared field so that a successful scan reply can dismiss it.
        dialog = builder.create();

        rv_outlet_select = promptsView.findViewById(R.id.rv_outlet_select);


        Log.e("_________________: ", "outletItemList : " + outletItemList.size());

        LinearLayoutManager layoutManagers = new LinearLayoutManager(LoginActivityCopy.this, LinearLayoutManager.VERTICAL, false);
        rv_outlet_select.setLayoutManager(layoutManagers);
        // The adapter keeps a reference to this list rather than a copy.
        adapterSelectOutlet = new LoginActivityCopy.AdapterSelectOutletList(LoginActivityCopy.this, R.layout.adapter_select_outlet, outletItemList);
        rv_outlet_select.setAdapter(adapterSelectOutlet);
        adapterSelectOutlet.notifyDataSetChanged();
        // The dialog is shown only after the list and adapter are attached.
        dialog.show();

    }

    //outlet api
    public interface GetWaiterOutletAPI {
        /**
         * A path with a leading slash resolves against the host root of the base URL, so any path
         * in the stored address is replaced. The same holds for the three interfaces below.
         */
        @POST("/StellarPOSAPI.svc/GetOutletListForWaiter")
        Call<String> postData(@Body RequestBody body);
    }

    //login for waiter
    public interface LoginAPI {
        /**
         * Called by Login with the stored server as base URL.
         */
        @POST("/StellarPOSAPI.svc/WaiterLogin")
        Call<String> postData(@Body RequestBody body);
    }

    public interface AddURlAPI {
        /**
         * Called by AddUrL with the typed address as base URL, before anything is stored.
         */
        @POST("/api/Language/PingStellarPOS")
        Call<String> postData(@Body RequestBody body);
    }

    //api for scanning an outlet
    public interface WaiterScanOutletAPI {
        /**
         * Called by callWaiterScanOutletForHome for the outlet picked from the list, or for the
         * only outlet returned.
         */
        @POST("/StellarPOSAPI.svc/WaiterScanOutlet")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * A non-static inner class, so each row's click can call the activity's
     * callWaiterScanOutletForHome directly.
     */
    public class AdapterSelectOutletList extends RecyclerView.Adapter<AdapterSelectOutletList.ViewHolder> {
        public ArrayList<OutlateItem> outlateItems;
        Context context;
        private int layoutResourceId;

        public AdapterSelectOutletList(Context mContext, int resource, ArrayList<OutlateItem> outlateItems) {
            this.context = mContext;
            this.outlateItems = outlateItems;
            this.layoutResourceId = resource;
        }

        @Override
        public AdapterSelectOutletList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from the layout resource passed to the constructor, attached to
            // the parent only for layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
            return new LoginActivityCopy.AdapterSelectOutletList.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterSelectOutletList.ViewHolder holder, int position) {
            // Each binding sets a new click listener that captures this position's item, so
            // recycled rows always scan the outlet they currently show.
            final OutlateItem outlateItem = outlateItems.get(position);
            Log.e("___________________ : ", "QR_Code : " + outlateItem.getQR_Code());
            holder.tv_outlet_name.setText(outlateItem.getStrOutlateName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callWaiterScanOutletForHome(outlateItem.getQR_Code());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list, so a row count of zero is valid and gives an
            // empty dialog.
            return outlateItems.size();
        }

        /**
         * Looks up the row's views once at creation, so binding does not need to search the view
         * tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_outlet_name;
            private ImageView img_outlet_add;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
                img_outlet_add = itemView.findViewById(R.id.img_outlet_add);
            }
        }
    }




}
