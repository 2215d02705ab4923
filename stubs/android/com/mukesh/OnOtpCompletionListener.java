package com.mukesh;

/**
 * Stand-in for com.mukesh.OnOtpCompletionListener: told the code once all its digits are typed.
 */
public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
