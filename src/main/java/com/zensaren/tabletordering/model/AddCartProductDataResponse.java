package com.zensaren.tabletordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the CartProductPOST reply: its data is the cart line that was added or changed.
 * The statuscode and message of the envelope are read with JSONObject by the callers.
 */
public class AddCartProductDataResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
