package com.zensaren.tabletordering.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;

/**
 * The launcher. After SPLASH_TIME_OUT it opens HomeActivity when the waiter is logged in, else
 * LoginActivity, and finishes. LanguageFragment starts it again to restart in the new language; the
 * next screen starts in a cleared task, so no earlier HomeActivity is left behind.
 */
public class SplashActivity extends BaseActivity {
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefManager = new PrefManager(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                L.l("isLoggedIn : " + prefManager.isLoggedIn());
                Intent intent;
                if (prefManager.isLoggedIn()) {
                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, ConstantClass.SPLASH_TIME_OUT);
    }
}
