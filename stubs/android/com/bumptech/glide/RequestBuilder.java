package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Stand-in for com.bumptech.glide.RequestBuilder: collects the options of one request; into()
 * shows the placeholder and then, since nothing is loaded, the error drawable if one was given.
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    RequestBuilder() {
    }

    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return applyFrom(options);
    }

    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return this;
    }

    public void into(ImageView view) {
        if (getPlaceholderId() != 0) {
            view.setImageResource(getPlaceholderId());
        }
        if (getErrorId() != 0) {
            view.setImageResource(getErrorId());
        }
    }
}
