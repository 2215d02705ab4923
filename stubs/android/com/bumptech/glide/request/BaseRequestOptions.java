package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for com.bumptech.glide.request.BaseRequestOptions: the options RequestOptions and
 * RequestBuilder share. Only the placeholder and error drawables change what is shown; cache
 * and crop settings have nothing to act on, as nothing is loaded.
 */
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    private int mPlaceholderId;
    private int mErrorId;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return self();
    }

    public T error(int resourceId) {
        mErrorId = resourceId;
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    public T centerCrop() {
        return self();
    }

    /**
     * Takes over the drawables the other set was given.
     */
    protected T applyFrom(BaseRequestOptions<?> other) {
        if (other.mPlaceholderId != 0) {
            mPlaceholderId = other.mPlaceholderId;
        }
        if (other.mErrorId != 0) {
            mErrorId = other.mErrorId;
        }
        return self();
    }

    protected int getPlaceholderId() {
        return mPlaceholderId;
    }

    protected int getErrorId() {
        return mErrorId;
    }
}
