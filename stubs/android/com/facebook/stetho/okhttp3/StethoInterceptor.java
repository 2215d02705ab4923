package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor, which shows the app's traffic in a
 * desktop browser's developer tools. Nothing inspects it here, so each request passes through
 * unchanged.
 */
public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
