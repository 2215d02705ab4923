/*
 * Cache settings made here are ignored, unlike in Glide.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for com.bumptech.glide.request.RequestOptions: a set of options for
 * RequestBuilder.apply.
 */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    public static RequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new RequestOptions().skipMemoryCache(skipMemoryCache);
    }

    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
    }
}
