/*
 * Retrofit declarations for two POST endpoints that each send a caller-built OkHttp body and
 * return the raw response text as a String.
 */
package com.zensaren.tabletordering.extras;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIInterface {


    @POST(ConstantClass.OrderType_URL)
    Call<String> getOrderTypeList(@Body RequestBody requestBody);

    @POST(ConstantClass.GetCallWaiterNotificationCount_URL)
    Call<String> getCallWaiterNotificationCount(@Body RequestBody requestBody);
}
