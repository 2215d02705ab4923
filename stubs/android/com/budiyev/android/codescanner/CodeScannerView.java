package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Stands in for the code scanner library's camera view, which cannot run here. Whatever code is
 * shown to it arrives as its decoded text: showCode hands that text, as a ZXing Result, to the
 * decode callback of the CodeScanner that runs this view, as the camera does once it has read a
 * code while its preview is on. It decodes nothing else.
 */
public class CodeScannerView extends FrameLayout {

    CodeScanner codeScanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the camera a code: its text goes to the scanner's decode callback while it previews. */
    public void showCode(String text) {
        if (codeScanner != null) {
            codeScanner.decoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        }
    }
}
