/*
 * Base for activities that use the stored language: onCreate applies the saved language code
 * through LocaleHelper, and attachBaseContext hands the activity a context passed through
 * LocaleHelper.onAttach.
 */
package com.zensaren.tabletordering.Activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaren.tabletordering.extras.LocaleHelper;
import com.zensaren.tabletordering.extras.PrefManager;

public class BaseActivity extends AppCompatActivity {
    /**
     * Refers to this activity once onCreate has run; it is null before then.
     */
    public BaseActivity context;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefManager = new PrefManager(this);
        LocaleHelper.setLocale(context, prefManager.getLanguageCode());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
