package com.zensaren.tabletordering.extras;

import android.widget.TextView;

/**
 * Small helpers used by the login and home screens.
 */
public class Utils {

    /**
     * The device id the server knows is the installation id that the server dialog shows and
     * copies, so that raw id is sent as MAC_ID whatever the email.
     */
    public static String useFirebaseID(String email, String firebaseID) {
        return firebaseID;
    }

    /**
     * Same as ConstantClass.setupBadgeCountTextView: "0" hides the badge, any other count is
     * shown.
     */
    public static void setupBadgeCountTextView(TextView textView, String badgeCount) {
        ConstantClass.setupBadgeCountTextView(textView.getContext(), textView, badgeCount);
    }
}
