/*
 * Hosts a navigation drawer whose six items swap fragments into one container, plus a header with
 * a title, toolbar icons and two badges for waiter calls and alerts. initView binds the views,
 * chooses the first fragment from the first-launch flag, sets the click handlers and starts
 * polling. getNotificationCount posts a JSON request through Retrofit every 10 seconds; each
 * parsed answer resets and refills the counters, updates both badges, and plays the sms_beep sound
 * with a one-second vibration when a count moves to a new non-zero value. replaceHomeFragment
 * pushes each fragment onto the back stack, and onBackPressed pops it until one entry is left.
 */
package com.zensaren.tabletordering.Activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.APIInterface;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.LocaleHelper;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.extras.Utils;
import com.zensaren.tabletordering.fragments.DeclarationFragment;
import com.zensaren.tabletordering.fragments.GraphicalFragment;
import com.zensaren.tabletordering.fragments.HomeFragment;
import com.zensaren.tabletordering.fragments.LanguageFragment;
import com.zensaren.tabletordering.fragments.NotificationFragment;
import com.zensaren.tabletordering.fragments.OutletSelectionFragment;
import com.zensaren.tabletordering.fragments.PaymentStatusFragment;
import com.zensaren.tabletordering.fragments.ProfileFragment;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.notification.TableAttendDialogWindow;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own drawer listener; initView registers it in both branches, after the first
 * fragment has been chosen.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These fields are static so that the static handleToolBar can reach them; they stay null
     * until initView runs and then hold the views of the last instance that ran it.
     */
    public static NavigationView navigationView;

    public static ImageView ivBack;
    public static ImageView ivDown;
    public static View viewDivider;
    public static EditText edtSearch;
    public static ImageView ivHeaderMenu;
    ImageButton btn_sing_out;
    DrawerLayout drawer;
    ImageView ivHome, ivEmenu, ivStatus, ivDeclaration, ivSetting, ivPayment;
    TextView tvHome, tvEmenu, tvStatus, tvPayment, tvDeclaration, tvSetting;
    MenuItem itemHome, itemEmenu, itemStatus, itemPayment, itemDeclaration, itemSetting;
    public static View viewDividermain, dividerSubMain;
    MediaPlayer mp;
    Vibrator v;
    public static TextView txtHeader, txtUserName;
    public static ImageView action_profile;
    private TextView textViewCallWaiterCount, textViewAlertsCount;
    private LinearLayout layoutCallWaiter, layoutAlert;
    private PrefManager prefManager;
    FragmentManager fm = getSupportFragmentManager();
    ActionBarDrawerToggle toggle;
    /**
     * Latest counts from the server, reset to 0 and refilled on each parsed response; the
     * call-waiter and alert click handlers read them.
     */
    public int confirmOrderCount = 0, callCount = 0, notificationCount = 0;
    /**
     * Last non-zero count that set off the sound and vibration; a new alert fires only when the
     * fresh count is non-zero and differs from this value.
     */
    public int confirmOrderCount1 = 0, callCount1 = 0, notificationCount1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
    }

    /**
     * Order matters here: views are bound before the first fragment and the listeners are set, and
     * handler is created before getNotificationCount, which schedules through it.
     */
    private void initView() {
        prefManager = new PrefManager(this);
        txtHeader = findViewById(R.id.txtHeader);
        txtUserName = findViewById(R.id.txtUserName);
        edtSearch = findViewById(R.id.edtSearch);
        viewDivider = findViewById(R.id.viewDivider);
        ivBack = findViewById(R.id.ivBack);
        ivDown = findViewById(R.id.ivDown);
        ivHeaderMenu = findViewById(R.id.dropdown_menu_header);
        btn_sing_out = findViewById(R.id.btn_sing_out);
        layoutCallWaiter = findViewById(R.id.view_call_waiter);
        textViewCallWaiterCount = findViewById(R.id.text_badge_call_waiter);
        layoutAlert = findViewById(R.id.view_alert);
        textViewAlertsCount = findViewById(R.id.text_badge_alert);

        drawer = findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);
        // A null tint list lets each item icon draw in its own colours, so the black and coloured
        // icon swaps below show as drawn.
        navigationView.setItemIconTintList(null);
        txtUserName.setText(getResources().getString(R.string.hi)+" "+prefManager.getUserName());

        // Every menu item has its own action view that uses the same child ids, so img_view_home
        // and tv_home are looked up inside that item's view, not in the activity layout.
        itemHome = navigationView.getMenu().findItem(R.id.nav_home);
        View actionViewHome = MenuItemCompat.getActionView(itemHome);
        ivHome = actionViewHome.findViewById(R.id.img_view_home);
        tvHome = actionViewHome.findViewById(R.id.tv_home);

        itemEmenu = navigationView.getMenu().findItem(R.id.nav_emenu);
        View actionViewEmenu = MenuItemCompat.getActionView(itemEmenu);
        ivEmenu = actionViewEmenu.findViewById(R.id.img_view_home);
        tvEmenu = actionViewEmenu.findViewById(R.id.tv_home);

        itemStatus = navigationView.getMenu().findItem(R.id.nav_status);
        View actionViewStatus = MenuItemCompat.getActionView(itemStatus);
        ivStatus = actionViewStatus.findViewById(R.id.img_view_home);
        tvStatus = actionViewStatus.findViewById(R.id.tv_home);

        itemPayment = navigationView.getMenu().findItem(R.id.nav_payment);
        View actionViewPayment = MenuItemCompat.getActionView(itemPayment);
        ivPayment = actionViewPayment.findViewById(R.id.img_view_home);
        tvPayment = actionViewPayment.findViewById(R.id.tv_home);

        itemDeclaration = navigationView.getMenu().findItem(R.id.nav_declaration);
        View actionViewDeclaration = MenuItemCompat.getActionView(itemDeclaration);
        ivDeclaration = actionViewDeclaration.findViewById(R.id.img_view_home);
        tvDeclaration = actionViewDeclaration.findViewById(R.id.tv_home);

        itemSetting = navigationView.getMenu().findItem(R.id.nav_setting);
        View actionViewSetting = MenuItemCompat.getActionView(itemSetting);
        ivSetting = actionViewSetting.findViewById(R.id.img_view_home);
        tvSetting = actionViewSetting.findViewById(R.id.tv_home);

        // Same view id as ivHeaderMenu, so both fields refer to one header view, and the profile
        // dialog opens from it.
        action_profile = findViewById(R.id.dropdown_menu_header);

        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mp = MediaPlayer.create(this, R.raw.sms_beep);

        viewDividermain = findViewById(R.id.viewDividermain);
        dividerSubMain = findViewById(R.id.dividerSubMain);
        viewDividermain.setVisibility(View.GONE);
        dividerSubMain.setVisibility(View.VISIBLE);


        // Inactive icons and labels for all six items; the item chosen below is then recoloured.
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        ivEmenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_black));
        ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        ivDeclaration.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        ivSetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));

        tvHome.setText(getResources().getString(R.string.home));
        tvEmenu.setText(getResources().getString(R.string.emenu));
        tvStatus.setText(getResources().getString(R.string.status));
        tvPayment.setText(getResources().getString(R.string.payment_status));
        tvDeclaration.setText(getResources().getString(R.string.declaration));
        tvSetting.setText(getResources().getString(R.string.setting));

        L.l("isFirstTimeLaunch : " + prefManager.isFirstTimeLaunch());

        // On first launch the language picker opens and the settings item is checked. Otherwise
        // the status item is checked.
        if (prefManager.isFirstTimeLaunch()) {
            replaceHomeFragment(new LanguageFragment(), "" + getResources().getString(R.string.choose_language));
            navigationView.setNavigationItemSelectedListener(this);
            itemSetting.setChecked(true);
            ivSetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_color));
            tvSetting.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            navigationView.setNavigationItemSelectedListener(this);
            itemStatus.setChecked(true);
            replaceHomeFragment(new GraphicalFragment(), "Graphical");
            ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_color));
            tvStatus.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        btn_sing_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored preferences are cleared before LoginActivity starts; finish() then ends
                // this screen, and onDestroy stops the polling.
                prefManager.clearData();
                Intent it = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(it);
                finish();
            }
        });

        layoutCallWaiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callCount comes from the last parsed poll, so the dialog opens only while the
                // server reports at least one waiting call.
                if (callCount != 0) {
                    new TableAttendDialogWindow().show(getSupportFragmentManager(), "");
                }
            }
        });
        layoutAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise, the notification list opens only while the last poll reported at least
                // one alert.
                if (notificationCount != 0) {
                    replaceHomeFragment(new NotificationFragment(), "Notifications");
                }
            }
        });
        action_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileFragment profileFragment = new ProfileFragment();
                profileFragment.show(getSupportFragmentManager(), "");
            }
        });
        // Both badges show the starting value 0 until the first response arrives.
        Utils.setupBadgeCountTextView(textViewCallWaiterCount, String.valueOf(callCount));
        Utils.setupBadgeCountTextView(textViewAlertsCount, String.valueOf(notificationCount));
        // Must exist before getNotificationCount, because reFetchNotificationCount posts to it;
        // bound to the main looper, so each poll starts on the main thread.
        handler = new Handler(getMainLooper());
        getNotificationCount();

    }

    private Handler handler;

    /**
     * Each run calls getNotificationCount, which schedules this runnable again, so the 10-second
     * loop keeps itself going.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNotificationCount();

        }
    };

    // Polls the notification counts again every 10 seconds.
    private void reFetchNotificationCount() {
        // Removing first keeps at most one pending poll, so an extra call to getNotificationCount
        // restarts the 10-second wait and does not start a second loop.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10 * 1000);
    }

    /**
     * Precondition: initView has run, or these static fields are null. Takes View visibility
     * constants such as View.VISIBLE or View.GONE, in order, for the back arrow, down arrow,
     * divider and search box.
     */
    public static void handleToolBar(int ivBackVISIBLE, int ivDownVISIBLE, int viewVISIBLE, int edittxtVISIBLE) {
        ivBack.setVisibility(ivBackVISIBLE);
        ivDown.setVisibility(ivDownVISIBLE);
        viewDivider.setVisibility(viewVISIBLE);
        edtSearch.setVisibility(edittxtVISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * The next poll is scheduled before this one is sent, so the loop goes on whether the request
     * succeeds, fails or gets no answer, and polls start 10 seconds apart however long a response
     * takes. The request body carries the stored user, outlet and POS ids.
     */
    public void getNotificationCount() {
        reFetchNotificationCount();
        APIInterface apiInterface = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(APIInterface.class);
        JSONObject requestObject = new JSONObject();
        try {

            requestObject.put("User_ID", prefManager.getUserID());
            requestObject.put("Outlets_ID", prefManager.getCreatedByOutletID());
            requestObject.put("POS_ID", prefManager.getCreatedByPOSID());
            JSONObject object1 = new JSONObject();
            object1.put("Mode", "E");
            requestObject.put("commonEntitiesDTO", object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("HomeActivity","onCreate count: "+requestObject.toString());
        // enqueue sends the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so the views and counters below are changed there.
        Call<String> call = apiInterface.getCallWaiterNotificationCount(RequestBody.create(requestObject.toString(), MediaType.parse("application/json")));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // body() is null for an unsuccessful HTTP status, and the literal text "null" is
                // skipped as well; in both cases counters and badges keep their earlier values.
                String countJSON = response.body();
                L.l("____json_NotificationCount" + countJSON);
                if (countJSON != null && !countJSON.equals("null")) {
                    try {
                        JSONArray jResults = new JSONArray(countJSON);
                        // The counts are reset before parsing, so an empty array, or a field whose
                        // value is 0, leaves that count at 0; only the first array element is
                        // read.
                        callCount = 0;
                        notificationCount = 0;
                        confirmOrderCount = 0;

                        if (jResults.length() > 0) {
                            JSONObject json_data = jResults.getJSONObject(0);
                            if (Integer.parseInt(json_data.getString("NotificationCount")) != 0) {
                                callCount = Integer.parseInt(json_data.getString("NotificationCount"));
                                L.l("_____Come_2:" + callCount);
                            }
                            if (Integer.parseInt(json_data.getString("AlertCount")) != 0) {
                                notificationCount = Integer.parseInt(json_data.getString("AlertCount"));
                            }
                            if (Integer.parseInt(json_data.getString("ConfirmOrderCount")) != 0) {
                                confirmOrderCount = Integer.parseInt(json_data.getString("ConfirmOrderCount"));
                            }
                            // Example: polls returning 2, 2, 3 set off the alert on the first and
                            // third only. callCount1 keeps its value when the count falls to 0, so
                            // a sequence 2, 0, 2 alerts just once.
                            if (callCount != 0 && callCount != callCount1) {
                                mp.start();
                                // VibrationEffect exists from API 26; older devices use the
                                // one-argument vibrate, and both vibrate for 1000 ms.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    v.vibrate(1000);
                                }
                                callCount1 = callCount;
                            }
                            if (notificationCount != 0 && notificationCount != notificationCount1) {
                                mp.start();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    v.vibrate(1000);
                                }
                                notificationCount1 = notificationCount;
                            }

                        }

                        // Badges refresh only after a full parse; if a JSONException is thrown
                        // after the reset above, the counters are 0 while the badges still show
                        // the old text.
                        Utils.setupBadgeCountTextView(textViewCallWaiterCount, String.valueOf(callCount));
                        Utils.setupBadgeCountTextView(textViewAlertsCount, String.valueOf(notificationCount));

                    } catch (JSONException e) {

                        if (e.getMessage() != null) {
                            e.printStackTrace();
                            // Errors whose message contains "after 60000ms" are printed but not
                            // sent to ErrorLog; an error with a null message is neither printed
                            // nor logged.
                            if (!e.getMessage().contains("after 60000ms")) {
                                ErrorLog.getErrorLog(e.getMessage(), "Notification", e.getLocalizedMessage(), HomeActivity.this);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures go through the same filter; the next poll was already
                // scheduled, so a failure does not stop polling.
                if (t.getMessage() != null) {
                    if (!t.getMessage().contains("after 60000ms")) {
                        ErrorLog.getErrorLog(t.getMessage(), "Notification", t.getLocalizedMessage(), HomeActivity.this);
                    }
                    t.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs the current language code; resuming neither restarts nor refreshes the
        // polling.
        Log.d("Home", "onResume: " + prefManager.getLanguageCode());
        Log.d("onResume", "onResume: ");
    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop, so a closed or signed-out screen no longer polls the server. A
        // request already sent is still answered, but its answer schedules no further poll.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        ivEmenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_black));
        ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        ivDeclaration.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        ivSetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));

        tvHome.setTextColor(getResources().getColor(R.color.colorBlack));
        tvEmenu.setTextColor(getResources().getColor(R.color.colorBlack));
        tvStatus.setTextColor(getResources().getColor(R.color.colorBlack));
        tvPayment.setTextColor(getResources().getColor(R.color.colorBlack));
        tvDeclaration.setTextColor(getResources().getColor(R.color.colorBlack));
        tvSetting.setTextColor(getResources().getColor(R.color.colorBlack));

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            replaceHomeFragment(new HomeFragment(), "" + getResources().getString(R.string.ordering));
            ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_color));
            tvHome.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (id == R.id.nav_emenu) {
            // The e-menu starts at outlet selection with an empty string, a blank FloorPlanModel
            // and the mode "emenu".
            replaceHomeFragment(OutletSelectionFragment.newInstance("", new FloorPlanModel(), "emenu"),
                    "" + getResources().getString(R.string.outlets));
            ivEmenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_color));
            tvEmenu.setTextColor(getResources().getColor(R.color.colorAccent));

        } else if (id == R.id.nav_status) {
            replaceHomeFragment(new GraphicalFragment(), "" + getResources().getString(R.string.graphical));
            ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_color));
            tvStatus.setTextColor(getResources().getColor(R.color.colorAccent));

        } else if (id == R.id.nav_payment) {
            replaceHomeFragment(new PaymentStatusFragment(), "" + getResources().getString(R.string.payment_status));
            ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_active_icn));
            tvPayment.setTextColor(getResources().getColor(R.color.colorAccent));

        } else if (id == R.id.nav_declaration) {
            replaceHomeFragment(new DeclarationFragment(), "" + getResources().getString(R.string.declaration));
            ivDeclaration.setImageDrawable(getResources().getDrawable(R.drawable.declaration_color));
            tvDeclaration.setTextColor(getResources().getColor(R.color.colorAccent));

        } else if (id == R.id.nav_setting) {
            replaceHomeFragment(new LanguageFragment(), "" + getResources().getString(R.string.choose_language));
            ivSetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_color));
            tvSetting.setTextColor(getResources().getColor(R.color.colorAccent));

        }
        Log.e("Tag", "Base Url =" + ConstantClass.getRetrofit(prefManager.getDomainUrl()));
        return true;
    }

    /**
     * Sets the header title and then replaces the content of container_body; each call adds one
     * back-stack entry, which onBackPressed relies on.
     */
    public void replaceHomeFragment(Fragment fragment, String actiontitle) {
        txtHeader.setText("" + actiontitle);
        FragmentManager supportManager = getSupportFragmentManager();
        if (supportManager.getBackStackEntryCount() > 0)
            supportManager.popBackStack(actiontitle, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.container_body, fragment);
        // commit() runs asynchronously, so getBackStackEntryCount does not count this entry until
        // the transaction has run.
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: the fragment shown by initView is entry 1, so Back there finishes the activity
        // and does not pop to an empty container; after one drawer choice the count is 2, and Back
        // returns to the previous fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


}
