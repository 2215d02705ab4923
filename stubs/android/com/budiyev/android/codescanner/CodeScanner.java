package com.budiyev.android.codescanner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Stands in for the code scanner library's scanner, which runs the camera behind a
 * CodeScannerView. Between startPreview and releaseResources, each code the view is shown goes to
 * the decode callback.
 */
public class CodeScanner {

    private DecodeCallback decodeCallback;
    private boolean previewing;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        view.codeScanner = this;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void releaseResources() {
        previewing = false;
    }

    void decoded(Result result) {
        if (previewing && decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
