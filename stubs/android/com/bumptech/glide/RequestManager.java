package com.bumptech.glide;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for com.bumptech.glide.RequestManager: starts a request for an image address.
 */
public class RequestManager {

    public RequestBuilder<Drawable> load(String string) {
        return new RequestBuilder<>();
    }
}
