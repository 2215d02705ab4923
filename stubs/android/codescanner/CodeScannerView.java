/*
 * Stands in for the camera code scanner device (its preview view and decoder), which cannot run
 * here. Whatever code is shown to it arrives as its decoded text: showCode hands that text to the
 * decode callback, as the device does once it has read a code. It decodes nothing else.
 */
package codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    /** Receives the text of each code the scanner reads. */
    public interface DecodeCallback {
        void onDecoded(String text);
    }

    private DecodeCallback decodeCallback;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /** Shows the scanner a code: its text goes to the decode callback, if one is set. */
    public void showCode(String text) {
        if (decodeCallback != null) {
            decodeCallback.onDecoded(text);
        }
    }
}
