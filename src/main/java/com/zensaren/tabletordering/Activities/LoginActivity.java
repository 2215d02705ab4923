/*
 * Signs a waiter in against a server whose base URL is entered in a settings dialog, then selects
 * the outlet they will work in before opening HomeActivity. onCreate builds the views, requests
 * runtime permissions and fetches the Firebase installation ID, which is later folded into the
 * device identifier sent to the server. Login is a chain of asynchronous Retrofit calls: a ping
 * saves the domain URL, the login call stores user and company data in PrefManager, the outlet
 * list call either uses the single outlet or shows a picker, and the outlet scan stores the outlet
 * session and launches the home screen. The callbacks share fields such as dialog and firebaseID,
 * so whichever dialog was opened last is the one later callbacks cancel or dismiss.
 */
package com.zensaren.tabletordering.Activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.CHANGE_WIFI_STATE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConnectionDetector;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.LocaleHelper;
import com.zensaren.tabletordering.extras.MyValidator;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.extras.Utils;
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
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LoginActivity extends BaseActivity {
    /**
     * Used by both permission methods and matched in onRequestPermissionsResult, so both requests
     * end up in the same result handling.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private ImageView ivClosePopup;
    TextView versionNumber;
    Button btnLogin;
    EditText edtEmailId, edtPassword;
    PrefManager prefManager;
    ImageView iv_setting;
    /**
     * Written only by validateURLFields and read in the ping callback, where it is saved to
     * PrefManager only if the server answers with a true Flag.
     */
    String st_serverURL;
    ConnectionDetector cd;
    EditText et_serverName;
    Button btn_done;
    /**
     * Every dialog-building method reassigns this field, so a later cancel() or dismiss() acts on
     * whichever dialog was created most recently, not necessarily the one the caller has in mind.
     */
    AlertDialog dialog;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    EditText et_firebase_installation_id;
    Button btn_copy, btn_cancel;
    TextView txtFirebaseInstalltionId;
    TextView txtServerSetting;

    /**
     * Holds this default until an installation ID task succeeds. Whatever value it has at that
     * moment is what the settings dialog shows, what the copy buttons put on the clipboard and
     * what Utils.useFirebaseID receives.
     */
    String firebaseID = "abc123";
    Button btn_save;
    TextView tvdeviceimeinumber;
    ImageView iv_close;
    TextView txtForgotPassword;
    /**
     * Rebuilt from scratch on each outlet list response; the picker adapter holds this same list.
     */
    private ArrayList<OutlateItem> outletItemList;
    /**
     * Used only by the settings-dialog ping. The other requests use L.showProgress and
     * L.dismissProgress instead.
     */
    ProgressDialog progressDialog;
    RecyclerView rv_outlet_select;
    AdapterSelectOutletList adapterSelectOutlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views with
        // findViewById.
        setContentView(R.layout.activity_login);
        // initView may already launch HomeActivity and finish this activity when PrefManager
        // reports a saved login; the rest of onCreate still runs afterwards.
        initView();
        checkAndRequestPermissions();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, permissions are granted at runtime, so login goes through
                // checkAndRequestPermissions1, which logs in only when the camera permission is
                // already granted. Older versions grant permissions at install time, so CallLogin
                // runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermissions1();
                } else {
                    CallLogin();
                }
            }
        });

        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Enter_server_name();
            }
        });

    }

    //************************ Add Server Name **************************************************************
    private void Enter_server_name() {
        // Builds the server settings dialog from custom_alert_server_setting, prefilled with the
        // saved domain URL. On save it pings the typed URL and stores it only if the server
        // confirms it. The dialog is not cancelable, so it closes only through iv_close or a
        // successful ping.
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.custom_alert_server_setting, null, false);
        et_serverName = alertLayout.findViewById(R.id.et_serverName);
        tvdeviceimeinumber = alertLayout.findViewById(R.id.tvdeviceimeinumber);
        btn_save = alertLayout.findViewById(R.id.btn_save);
        iv_close = alertLayout.findViewById(R.id.iv_close);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout).setCancelable(false);
        dialog = alert.create();
        dialog.show();
        // Shows firebaseID as it is when the dialog opens. If the installation ID task has not
        // finished yet, this is still the default value, and the text is not refreshed afterwards.
        tvdeviceimeinumber.setText(getString(R.string.strMacID) + " : " + firebaseID);
        et_serverName.setText(prefManager.getDomainUrl());
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state rather than only hiding it.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // The connection check comes first. validateURLFields also sets st_serverURL as a
                // side effect, so it must run before getRetrofit below reads that field.
                if (ConnectionDetector.isConnectingToInternet(LoginActivity.this)) {
                    if (validateURLFields()) {
                        progressDialog = new ProgressDialog(LoginActivity.this);
                        progressDialog.setMessage(LoginActivity.this.getResources().getString(R.string.please_wait));
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminate(false);
                        progressDialog.show();
                        JSONObject PostData = new JSONObject();
                        // The ping sends an empty JSON object "{}" as its body.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), PostData.toString());
                        // Retrofit is built on the typed URL rather than the saved one, so a URL
                        // is tested before it replaces the stored value.
                        Retrofit retrofit = ConstantClass.getRetrofit(st_serverURL);
                        AddURlAPI api = retrofit.create(AddURlAPI.class);
                        Call<String> call = api.postData(body);
                        L.l("ResponseZZZ : response=> " + call);
                        call.enqueue(new Callback<String>() {
                            String output = "";

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    // The dismiss is guarded and any exception is swallowed. The
                                    // finally block always clears the field, so the next save
                                    // creates a fresh ProgressDialog.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception eX) {
                                } finally {
                                    progressDialog = null;
                                }
                                L.l("onResponse: " + response.body());
                                String Redsponse = response.body();
                                L.l("Redsponse:" + Redsponse);
                                try {
                                    Log.d("Login", "onPostExecute: add server url api response: " + Redsponse);
                                    // Retrofit returns a null body for non-2xx replies, so an HTTP
                                    // error also ends in the "enter correct URL" toast.
                                    if (Redsponse != null) {
                                        JSONObject obj = new JSONObject(Redsponse);
                                        JSONObject dataObj = obj.getJSONObject("data");
                                        // getBoolean throws JSONException when data or Flag is
                                        // missing. That case is logged through ErrorLog with no
                                        // toast, and the dialog stays open.
                                        boolean flag = dataObj.getBoolean("Flag");
                                        if (flag) {
                                            // The URL is persisted only on a true Flag. A false
                                            // Flag leaves the dialog open so the user can correct
                                            // the entry.
                                            prefManager.setDomainUrl(st_serverURL);
                                            Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.connected_succesfully), Toast.LENGTH_SHORT).show();
                                            // This cancels the settings dialog only as long as no
                                            // other dialog has been assigned to the field since it
                                            // was opened.
                                            dialog.cancel();
                                        } else {
                                            Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.enter_currect_url), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.enter_currect_url), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ErrorLog.getErrorLog(e.getMessage(), "Server URL", e.getLocalizedMessage(), LoginActivity.this);
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception eX) {
                                } finally {
                                    progressDialog = null;
                                }
                                // Network errors and timeouts are logged and get the same toast as
                                // a rejected URL. Nothing is saved and the dialog stays open.
                                ErrorLog.getErrorLog(t.getMessage(), "Server URL", t.getLocalizedMessage(), LoginActivity.this);
                                Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.enter_currect_url), Toast.LENGTH_SHORT).show();
                                L.l("onFailure" + t);
                            }
                        });

                    }
                } else {
                    // Without a connection no request is made and the saved URL is unchanged.
                    AlertDialogClass.showToast(LoginActivity.this, getString(R.string.internet_error_message));
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // Copies firebaseID under the label DeviceID. It looks up its own ClipboardManager instead
        // of using the field set in initView.
        ImageView img_copy = alertLayout.findViewById(R.id.img_copy);
        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("DeviceID", firebaseID);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), getString(R.string.device_id_copied), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns true and stores the trimmed text in st_serverURL only when MyValidator accepts the
     * field. On false, st_serverURL keeps its previous value. For example, "  myserver  " is
     * stored as "myserver".
     */
    private boolean validateURLFields() {
        boolean Flag = false;
        if (MyValidator.isValidField(et_serverName)) {
            st_serverURL = et_serverName.getText().toString().trim();
            Flag = true;
        }
        return Flag;
    }

    private void openClipboard() {
        // Shows firebaseID in a dialog with copy and cancel buttons. It relies on clipboardManager
        // being set by initView, so it must not run before initView.
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.custom_alert_clipboard, null, false);

        et_firebase_installation_id = alertLayout.findViewById(R.id.et_firebase_installation_id);
        et_firebase_installation_id.setText(firebaseID);
        btn_copy = alertLayout.findViewById(R.id.btn_copy);
        btn_cancel = alertLayout.findViewById(R.id.btn_cancel);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout).setCancelable(false);
        dialog = alert.create();
        dialog.show();
        // getWindow() is non-null only after show(), which is why the background is set after
        // dialog.show(). The transparent background lets the layout draw its own shape.
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorTransperant);

        btn_copy.setOnClickListener(view -> {
            clipData = ClipData.newPlainText("text", firebaseID);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
            dialog.cancel();
        });

        btn_cancel.setOnClickListener(view -> dialog.cancel());

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity resolve through the context returned by
        // LocaleHelper.onAttach, so every getString call here follows it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // Add permission list
    private boolean checkAndRequestPermissions() {
        // Only the camera permission is checked. When it is missing, all nine permissions are
        // requested in one batch; when it is granted, the installation ID is fetched again.
        // Returns false if a request was started, and the outcome then arrives in
        // onRequestPermissionsResult.
        int camera = ContextCompat.checkSelfPermission(this, CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        // The other eight permissions are requested only alongside a missing camera permission. If
        // the camera is granted but others were denied, nothing is requested.
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CAMERA);
            listPermissionsNeeded.add(READ_PHONE_STATE);
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(ACCESS_WIFI_STATE);
            listPermissionsNeeded.add(CHANGE_WIFI_STATE);
            listPermissionsNeeded.add(BLUETOOTH);
            listPermissionsNeeded.add(ACCESS_COARSE_LOCATION);
            listPermissionsNeeded.add(ACCESS_FINE_LOCATION);
        } else {
            getFirebaseInstallationId();
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    // Add permission list, then log in once the camera permission is granted
    private boolean checkAndRequestPermissions1() {
        // Same check and request as checkAndRequestPermissions, except that an already granted
        // camera also runs CallLogin. When the request is shown instead,
        // onRequestPermissionsResult does not call CallLogin, so the user taps login again after
        // granting.
        int camera = ContextCompat.checkSelfPermission(this, CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CAMERA);
            listPermissionsNeeded.add(READ_PHONE_STATE);
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(ACCESS_WIFI_STATE);
            listPermissionsNeeded.add(CHANGE_WIFI_STATE);
            listPermissionsNeeded.add(BLUETOOTH);
            listPermissionsNeeded.add(ACCESS_COARSE_LOCATION);
            listPermissionsNeeded.add(ACCESS_FINE_LOCATION);
        } else {
            getFirebaseInstallationId();
            CallLogin();
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    //  FirebaseInstallationId
    private void getFirebaseInstallationId() {
        // Asynchronous. On success it overwrites firebaseID; on failure it only logs and keeps the
        // current value. It is called from initView and from both permission methods, so several
        // lookups can be in flight at once.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    Log.e("Tag", "Firebase Installation Id =" + task.getResult());
                    firebaseID = task.getResult();
                } else {
                    Log.e("Tag", "Firebase Installation Id =Unable to get Installation ID");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Camera defaults to granted, so a result array without a camera entry does not
                // trigger the denial dialogs. An empty grantResults array, as when the request is
                // cancelled, skips all handling.
                Map<String, Integer> perms = new HashMap<>();
                // Default the camera permission to granted
                perms.put(CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // The platform returns permissions and grantResults with matching lengths, so
                    // the same index pairs each name with its result.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check the camera permission
                    if (perms.get(CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // A true rationale for any listed permission means at least one can still
                        // be requested normally, so OK asks again. When all are false, the user
                        // has chosen not to be asked again, so OK sends them to the app settings
                        // screen instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, READ_PHONE_STATE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, BLUETOOTH) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_WIFI_STATE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, BLUETOOTH) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, CHANGE_WIFI_STATE)
                        ) {
                            showDialogOK(getResources().getString(R.string.permission_required),
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // The dialog cannot be cancelled, so the only way
                                                // out is OK, which repeats the request. The user can
                                                // therefore be asked again until the camera is
                                                // granted.
                                                checkAndRequestPermissions();
                                                break;
                                        }
                                    });
                        } else {
                            showDialogOK(getResources().getString(R.string.permission_required),
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Opens the system details screen for this package,
                                                // where permissions can be granted by hand. No
                                                // result comes back to this activity.
                                                Intent intent = new Intent();
                                                intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                break;
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Shows a non-cancelable message with a single OK button. The listener receives
        // DialogInterface.BUTTON_POSITIVE as its which argument.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), okListener)
                .setCancelable(false)
                .create()
                .show();
    }


    private void initView() {
        // PrefManager is created first because the login check at the end of this method and later
        // methods read from it.
        prefManager = new PrefManager(this);
        // Starts the installation ID lookup early so firebaseID is more likely to be set before
        // login or the settings dialog reads it.
        getFirebaseInstallationId();
        cd = new ConnectionDetector(this);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        btnLogin = findViewById(R.id.btnLogin);
        edtEmailId = findViewById(R.id.edtEmailId);
        edtPassword = findViewById(R.id.edtPassword);
        iv_setting = findViewById(R.id.iv_setting);
        versionNumber = findViewById(R.id.versionNumber);
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Shows the versionName from the package manifest. If NameNotFoundException is thrown,
            // the label keeps its layout text.
            versionNumber.setText("Version : V." + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // A stored login skips straight to the home screen.
        if (prefManager.isLoggedIn()) {
            launchHomeScreen();
        }
    }


    private void launchHomeScreen() {
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        // finish() removes the login screen from the back stack, so Back from HomeActivity does
        // not return here.
        finish();
    }

    private void Enter_server_name1(String serverName) {
        // Another server dialog on the same layout, wired through ivClosePopup and btn_done. Done
        // checks the network, rejects empty text and then pings through AddUrL.
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.custom_alert_server_setting, null, false);
        et_serverName = alertLayout.findViewById(R.id.et_serverName);
        ivClosePopup = alertLayout.findViewById(R.id.ivClosePopup);
        btn_done = alertLayout.findViewById(R.id.btn_done);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout).setCancelable(false);
        dialog = alert.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorTransperant);

        et_serverName.setText(serverName);
        btn_done.setOnClickListener(view -> {
            if (L.isNetworkAvailable(this)) {
                // Only an exactly empty string is rejected. The text is passed to AddUrL
                // untrimmed, so a blank entry made of spaces is sent as is.
                if (!et_serverName.getText().toString().equals("")) {
                    AddUrL(et_serverName.getText().toString());
                } else {
                    et_serverName.setError(getString(R.string.enter_server_ip));
                    et_serverName.requestFocus();
                }
            } else {
                L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), LoginActivity.this);
            }
        });

        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }

    private void AddUrL(final String mUrl) {
        // Pings the given URL like the settings dialog does, but reports results through L alert
        // dialogs. It also requires a top-level statuscode of 1 before it reads data.Flag.
        L.showProgress(this);
        JSONObject PostData = new JSONObject();
        try {
            L.l("st_serverURL : " + mUrl);
            L.l("PostData : " + PostData);
            Retrofit retrofit = ConstantClass.getRetrofit(mUrl);
            AddURlAPI api = retrofit.create(AddURlAPI.class);
            Call<String> call = api.postData(RequestBody.create(MediaType.parse("application/json"), PostData.toString()));
            L.l("ResponseZZZ : response=> AddUrL " + call);
            call.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Non-2xx replies are sent through onFailure, so the progress is dismissed and
                    // the error is logged in one place. The return stops the parser from seeing
                    // the null body.
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    L.dismissProgress();
                    String Redsponse = response.body();
                    L.l("Response1:" + Redsponse);
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(Redsponse);
                        L.l("Response2:" + obj);
                        // Any statuscode other than 1 gets the same "enter correct URL" alert as a
                        // false Flag.
                        if (obj.getInt("statuscode") == 1) {
                            JSONObject dataObj = obj.getJSONObject("data");
                            boolean flag = dataObj.getBoolean("Flag");
                            if (flag) {
                                // The URL is saved exactly as typed, untrimmed.
                                prefManager.setDomainUrl(mUrl);
                                L.AlertDialogSingleButton("", LoginActivity.this.getResources().getString(R.string.connected_succesfully), LoginActivity.this);
                                // dialog at this point is the one Enter_server_name1 assigned,
                                // unless another dialog has replaced it since.
                                dialog.cancel();
                            } else {
                                L.AlertDialogSingleButton("", LoginActivity.this.getResources().getString(R.string.enter_currect_url), LoginActivity.this);
                            }
                        } else {
                            L.AlertDialogSingleButton("", LoginActivity.this.getResources().getString(R.string.enter_currect_url), LoginActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLog.getErrorLog(e.getMessage(), "Server URL", e.getLocalizedMessage(), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Server URL", t.getLocalizedMessage(), LoginActivity.this);
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueueing the request. The method runs
            // from a click on the main thread, so runOnUiThread executes the block right away.
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Server URL", ex.getLocalizedMessage(), LoginActivity.this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", LoginActivity.this.getResources().getString(R.string.str_server_error), LoginActivity.this);
                }
            });
        }

    }

    private void CallLogin() {
        // The checks run in order and the first failing one shows its message and stops. For
        // example, with both fields filled but no saved domain URL, the settings dialog opens and
        // no login is sent.
        if (!L.isNetworkAvailable(this)) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), LoginActivity.this);
        } else if (prefManager.getDomainUrl().equals("")) {
            Enter_server_name();
        } else if (edtEmailId.getText().toString().equals("")) {
            edtEmailId.setError(getString(R.string.enterUserID));
            edtEmailId.requestFocus();
        } else if (!ConstantClass.isValidEmail(edtEmailId.getText().toString())) {
            edtEmailId.setError(getString(R.string.enter_valid_email_id));
            edtEmailId.requestFocus();
        } else if (edtPassword.getText().toString().equals("")) {
            edtPassword.setError(getString(R.string.enterpassword));
            edtPassword.requestFocus();
        } else {
            Login();
        }
    }

    private void Login() {
        // Builds the login body from the typed user name and password, a MAC_ID derived from that
        // user name and firebaseID, and Mode E. A JSONException while filling it is only printed,
        // and the request is still sent with whatever fields were added.
        L.showProgress(this);
        JSONObject PostData = new JSONObject();
        try {
            try {
                PostData.put("User_Name", edtEmailId.getText().toString());
                PostData.put("Password", edtPassword.getText().toString());
                PostData.put("MAC_ID", Utils.useFirebaseID(edtEmailId.getText().toString(), firebaseID));

                JSONObject obj = new JSONObject();
                obj.put("Mode", "E");
                PostData.put("commonEntitiesDTO", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The password is left out of the log
            L.l("PostData Login : User_Name=" + PostData.optString("User_Name"));
            // Uses the saved domain URL, so a URL must have passed the ping before login can reach
            // a server.
            Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
            LoginAPI api = retrofit.create(LoginAPI.class);
            Call<String> call = api.postData(RequestBody.create(MediaType.parse("application/json"), PostData.toString()));
            L.l("ResponseZZZ : response=> Login " + call);
            call.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Non-2xx replies go through onFailure, which dismisses the progress and logs
                    // the error.
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    L.dismissProgress();
                    String Response = response.body();
                    L.l("Response1 Login:" + Response);
                    try {
                        JSONObject obj1 = new JSONObject(Response);
                        JSONObject obj = obj1.getJSONObject("commonEntitiesDTO");
                        // Status is compared as the string "1" inside commonEntitiesDTO. User
                        // fields are read from the top-level object, while company and branch IDs
                        // come from the nested object.
                        if (obj.getString("Status").equals("1")) {
                            String Is_Active = obj1.getString("Is_Active");
                            // Boolean.parseBoolean is true only for "true" in any letter case. Any
                            // other value, including "1", shows the "you cannot login" message and
                            // stores nothing.
                            if (!Boolean.parseBoolean(Is_Active)) {
                                L.AlertDialogSingleButton("", getResources().getString(R.string.you_cannot_login), LoginActivity.this);
                            } else {
                                // The user ID and email saved here are read back by
                                // GetWaiterOutlet, so this must run before that call.
                                prefManager.SetLogin(obj1.getString("Employee_ID"), obj1.getString("User_ID"), obj1.getString("User_Name"), obj1.getString("Email"));
                                prefManager.setCompanyDetails(obj.getInt("CreatedBy_POS_ID"), obj.getInt("CreatedBy_Company_ID"), obj.getInt("CreatedBy_Front_ID"), obj.getInt("CreatedBy_Outlet_ID"), obj.getInt("CreatedBy_Branch_ID"), "");
                                prefManager.setPublish_Image_URL(obj1.getString("Publish_Image_URL"));
                                prefManager.setUserName(obj1.getString("User_Name"));
                                prefManager.setMobileNumber(obj1.getString("Mobile_User_Name"));
                                // The stored MAC ID is derived from the Email field returned by
                                // the server, not from the typed user name used in the request.
                                prefManager.setMacId(Utils.useFirebaseID(obj1.getString("Email"), firebaseID));
                                prefManager.setAppOwnerCompanyID(obj.getString("CreatedBy_Company_ID"));
                                // The login chain continues with the outlet lookup. The home
                                // screen opens only after an outlet scan succeeds.
                                GetWaiterOutlet();
                            }
                        } else if (obj.getString("Msg").equals("DB_ERR_POS_ACCESS")) {
                            L.AlertDialogSingleButton("", getResources().getString(R.string.access_denied), LoginActivity.this);
                        } else if (obj.getString("Msg").equals("DB_ERR_INVALID_USERNAME")) {
                            L.AlertDialogSingleButton("", getResources().getString(R.string.invalid_username), LoginActivity.this);
                        } else if (obj.getString("Msg").equals("DB_ERR_INVALID_PASSWORD")) {
                            L.AlertDialogSingleButton("", getResources().getString(R.string.invalid_password), LoginActivity.this);
                        } else {
                            L.AlertDialogSingleButton("", obj.getString("Msg"), LoginActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLog.getErrorLog(e.getMessage(), "Log In", e.getLocalizedMessage(), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Log In", t.getLocalizedMessage(), LoginActivity.this);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Log In", ex.getLocalizedMessage(), LoginActivity.this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivity.this);
                }
            });
        }

    }

    /**
     * The path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path segment in the base URL. The same holds for the other endpoint interfaces
     * here.
     */
    public interface AddURlAPI {
        @POST("/api/Language/PingStellarPOS")
        Call<String> postData(@Body RequestBody body);
    }

    public interface LoginAPI {
        /**
         * Receives the raw reply as a String, which Login parses by hand with org.json.
         */
        @POST("/StellarPOSAPI.svc/WaiterLogin")
        Call<String> postData(@Body RequestBody body);
    }

    /**
     * Fetches the user's outlets and opens the only one, or lists several for the waiter to pick
     * from. It relies on the user ID and email saved by Login.
     */
    private void GetWaiterOutlet() {
        // The request sends the saved user ID, a fixed application code, a MAC_ID derived from the
        // saved email and the list Mode L with language EN.
        L.showProgress(this);
        JSONObject PostData = new JSONObject();
        try {
            try {
                PostData.put("User_ID", prefManager.getUserID());
                PostData.put("Application_Code", "SMRESPOS");
                // Built from the saved email, the same input used for the MAC ID that Login
                // stored.
                PostData.put("MAC_ID", Utils.useFirebaseID(prefManager.getEmailid(), firebaseID));
                JSONObject obj = new JSONObject();
                obj.put("Mode", "L");
                obj.put("Language_Code", "EN");
                PostData.put("commonEntitiesDTO", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            L.l("PostData Login : " + PostData);

            Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
            GetWaiterOutletAPI api = retrofit.create(GetWaiterOutletAPI.class);
            Call<String> call = api.postData(RequestBody.create(MediaType.parse("application/json"), PostData.toString()));
            L.l("ResponseZZZ : response=> Login " + call);
            call.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // This callback has no isSuccessful check. On a non-2xx reply body() is null,
                    // so Response.equals throws, and the outer catch logs the error under Waiter
                    // Outlet with no message to the user.
                    L.dismissProgress();
                    String Response = response.body();
                    L.l("Response1 Login:" + Response);
                    try {
                        // A reply of the literal text "null" is skipped silently, which leaves the
                        // user on the login screen with no message.
                        if (!Response.equals("null")) {
                            Log.e("json : ", "jsaon : " + Response);
                            try {
                                JSONArray jsonArray = new JSONArray(Response);
                                outletItemList = new ArrayList<>();
                                Log.e("json_ : ", "jsaon obj : " + jsonArray);
                                // The first outlet becomes the app owner outlet. An empty array
                                // makes getJSONObject(0) throw JSONException, which is logged, and
                                // no picker is shown.
                                prefManager.setAppOwnerOutletID(jsonArray.getJSONObject(0).getString("Outlets_ID"));
                                prefManager.setAppOwnerOutletName(jsonArray.getJSONObject(0).getString("Outlet_Name"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    outletItemList.add(new OutlateItem(object));
                                    // These preferences are overwritten on every pass, so after
                                    // the loop they hold the values of the last outlet. With three
                                    // outlets, the third one's ID and access type remain.
                                    prefManager.setOutlets_ID(object.getString("Outlets_ID"));
                                    prefManager.setAccess_Type(object.getString("Access_Type"));
                                }
                                // With exactly one outlet, its QR code is used directly. With
                                // several, the waiter picks one from the outlet list.
                                if (outletItemList.size() == 1) {
                                    // A single outlet goes straight to the scan call with its QR
                                    // code, without showing a picker.
                                    callWaiterScanOutletForHome(outletItemList.get(0).getQR_Code());
                                } else {
                                    // Reached only with two or more outlets, since an empty array
                                    // already failed at index 0 above.
                                    openOutletListDialog(outletItemList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ErrorLog.getErrorLog(e.getMessage(), "Waiter Outlet", e.getLocalizedMessage(), LoginActivity.this);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorLog.getErrorLog(ex.getMessage(), "Waiter Outlet", ex.getLocalizedMessage(), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Waiter Outlet", t.getLocalizedMessage(), LoginActivity.this);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Waiter Outlet", ex.getLocalizedMessage(), LoginActivity.this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivity.this);
                }
            });
        }

    }

    /**
     * Returns the outlet array as a raw String for GetWaiterOutlet to parse.
     */
    public interface GetWaiterOutletAPI {
        @POST("/StellarPOSAPI.svc/GetOutletListForWaiter")
        Call<String> postData(@Body RequestBody body);
    }

    private void callWaiterScanOutletForHome(String qrcode) {
        // Sends the outlet's QR code with Mode A and language EN. Success stores the outlet
        // session and opens the home screen; any other status shows the server message and stays
        // here.
        L.showProgress(this);
        JSONObject PostData = new JSONObject();
        try {
            try {
                PostData.put("QR_Code", qrcode);
                JSONObject obj = new JSONObject();
                obj.put("Mode", "A");
                obj.put("Language_Code", "EN");
                PostData.put("commonEntitiesDTO", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            L.l("PostData Login : " + PostData);

            Retrofit retrofit = ConstantClass.getRetrofit(prefManager.getDomainUrl());
            WaiterScanOutletAPI api = retrofit.create(WaiterScanOutletAPI.class);
            Call<String> call = api.postData(RequestBody.create(MediaType.parse("application/json"), PostData.toString()));
            L.l("ResponseZZZ : response=> Login " + call);
            call.enqueue(new Callback<String>() {
                String output = "";

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    L.dismissProgress();
                    String Response = response.body();
                    L.l("Response1 Login:" + Response);
                    try {
                        if (!Response.equals("null")) {
                            try {
                                JSONObject jobject = new JSONObject(Response);
                                Log.e("json_WaiterScanOutlet: ", "jsaon arry : " + jobject);
                                // An empty object is ignored without any message.
                                if (jobject.length() > 0) {
                                    JSONObject obj = jobject.getJSONObject("commonEntitiesDTO");
                                    if (obj.getString("Status").equals("1")) {
                                        // When reached from the picker, this dismisses the picker.
                                        // On the single-outlet path the field may be null or still
                                        // refer to an earlier dialog, which is then dismissed
                                        // instead.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // Stores the outlet session. CreatedBy_Outlet_ID from the
                                        // nested object is passed as both the first and the
                                        // eleventh argument.
                                        prefManager.setIsScanOutlet(obj.getString("CreatedBy_Outlet_ID"), jobject.getString("Outlet_Name"), jobject.getString("Location"), jobject.getString("LoginDate"), jobject.getString("Time"), jobject.getString("Country_ID"), jobject.getString("State_ID"), jobject.getString("City_ID"), obj.getString("CreatedBy_Company_ID"), obj.getString("CreatedBy_Branch_ID"), obj.getString("CreatedBy_Outlet_ID"), obj.getString("CreatedBy_Front_ID"));
                                        prefManager.setCurrency_Symbol(jobject.getString("Currency_Symbol"));
                                        launchHomeScreen();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                        builder.setCancelable(false);
                                        // Msg is looked up as a string resource name. The lambda's
                                        // dialog parameter shadows the field, so OK closes only
                                        // this alert and the picker stays open for another choice.
                                        builder.setMessage(ConstantClass.getStringResourceByName(LoginActivity.this, obj.getString("Msg")))
                                                .setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> {
                                                    dialog.dismiss();
                                                }).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ErrorLog.getErrorLog(e.getMessage(), "Waiter Scan Outlet", e.getLocalizedMessage(), LoginActivity.this);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorLog.getErrorLog(ex.getMessage(), "Waiter Scan Outlet", ex.getLocalizedMessage(), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    L.dismissProgress();
                    L.l("onFailure" + t);
                    ErrorLog.getErrorLog(t.getMessage(), "Waiter Scan Outlet", t.getLocalizedMessage(), LoginActivity.this);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLog.getErrorLog(ex.getMessage(), "Waiter Scan Outlet", ex.getLocalizedMessage(), LoginActivity.this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.dismissProgress();
                    L.AlertDialogSingleButton("", getResources().getString(R.string.str_server_error), LoginActivity.this);
                }
            });
        }

    }

    public interface WaiterScanOutletAPI {
        /**
         * Returns the outlet session data as a raw String for callWaiterScanOutletForHome.
         */
        @POST("/StellarPOSAPI.svc/WaiterScanOutlet")
        Call<String> postData(@Body RequestBody body);
    }

    private void openOutletListDialog(ArrayList<OutlateItem> outletItemList) {
        // Unlike the other dialogs, this picker is cancelable, so Back closes it without choosing
        // an outlet. It is stored in the dialog field so a successful scan can dismiss it.
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.dialog_outlet_list, null, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout).setCancelable(true);
        dialog = alert.create();

        rv_outlet_select = alertLayout.findViewById(R.id.rv_outlet_select);
        Log.e("_________________: ", "outletItemList : " + outletItemList.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LoginActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_outlet_select.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to the list passed in, so changes to that list show on the
        // next bind.
        adapterSelectOutlet = new AdapterSelectOutletList(LoginActivity.this, R.layout.adapter_select_outlet, outletItemList);
        rv_outlet_select.setAdapter(adapterSelectOutlet);
        adapterSelectOutlet.notifyDataSetChanged();
        dialog.show();

    }

    /**
     * A non-static inner class, so each row click can call callWaiterScanOutletForHome on the
     * enclosing activity.
     */
    public class AdapterSelectOutletList extends RecyclerView.Adapter<AdapterSelectOutletList.ViewHolder> {
        private int layoutResourceId;
        Context context;
        public ArrayList<OutlateItem> outlateItems;

        /**
         * The layout ID is taken as a parameter and inflated in onCreateViewHolder, so rows use
         * whatever layout the caller passes.
         */
        public AdapterSelectOutletList(Context context, int layoutResourceId, ArrayList<OutlateItem> outlateItems) {
            this.context = context;
            this.outlateItems = outlateItems;
            this.layoutResourceId = layoutResourceId;
        }

        @NonNull
        @Override
        public AdapterSelectOutletList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
            return new AdapterSelectOutletList.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The listener is set again on every bind and captures this position's item, so a
            // recycled row always scans the outlet it currently shows.
            final OutlateItem outlateItem = outlateItems.get(position);
            Log.e("___________________ : ", "QR_Code : " + outlateItem.getQR_Code());
            holder.tv_outlet_name.setText(outlateItem.getStrOutlateName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap starts a new scan request, so repeated taps send repeated requests.
                    callWaiterScanOutletForHome(outlateItem.getQR_Code());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live size of the shared list.
            return outlateItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_outlet_name;
            private ImageView img_outlet_add;

            public ViewHolder(View itemView) {
                // The row views are looked up once per inflated row and reused on each bind.
                super(itemView);
                tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
                img_outlet_add = itemView.findViewById(R.id.img_outlet_add);
            }
        }

    }


}
