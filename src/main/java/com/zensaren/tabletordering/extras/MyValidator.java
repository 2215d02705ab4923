package com.zensaren.tabletordering.extras;

import android.widget.EditText;

/**
 * Field checks shared by the screens.
 */
public class MyValidator {
    private static final String REQUIRED_MSG = "Field required";

    /**
     * A field is valid when it holds something other than spaces. An empty field gets the
     * "Field required" error; a valid one has its error cleared.
     */
    public static boolean isValidField(EditText editText) {
        String field = editText.getText().toString().replace(" ", "");
        if (field.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }
}
