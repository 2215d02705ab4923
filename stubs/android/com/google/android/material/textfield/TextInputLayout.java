package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.google.android.material.textfield.TextInputLayout: a vertical LinearLayout
 * around a text field; setError shows the message in red under it, and null or empty hides it.
 */
public class TextInputLayout extends LinearLayout {
    private TextView mErrorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setError(CharSequence error) {
        if (mErrorView == null) {
            if (TextUtils.isEmpty(error)) {
                return;
            }
            mErrorView = new TextView(getContext());
            mErrorView.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
            addView(mErrorView);
        }
        mErrorView.setText(error);
        mErrorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }
}
