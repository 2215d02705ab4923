package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Stands in for the code scanner library's callback: receives each code the scanner reads.
 */
public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
