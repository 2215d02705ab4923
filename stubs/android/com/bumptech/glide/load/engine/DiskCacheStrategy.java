package com.bumptech.glide.load.engine;

/**
 * Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy: the named cache policies.
 * Nothing is cached, since nothing is loaded.
 */
public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
