package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for com.bumptech.glide.Glide, the image loader. It loads nothing over the network:
 * a request shows its placeholder, then, as the load cannot succeed, its error drawable when it
 * has one.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
