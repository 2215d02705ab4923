package com.mukesh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for com.mukesh.OtpView: a plain EditText for a one-time code of app:itemCount digits
 * (declared in res/values/attrs.xml; 4 when absent). It takes no more than that, and calls its
 * OnOtpCompletionListener with the code each time the text reaches that length.
 */
public class OtpView extends EditText {
    private final int mItemCount;
    private OnOtpCompletionListener mListener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = 4;
        int attr = context.getResources().getIdentifier("itemCount", "attr", context.getPackageName());
        if (attr != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            count = a.getInt(0, count);
            a.recycle();
        }
        mItemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mItemCount)});
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mListener != null && text.length() == mItemCount) {
            mListener.onOtpCompleted(text.toString());
        }
    }
}
