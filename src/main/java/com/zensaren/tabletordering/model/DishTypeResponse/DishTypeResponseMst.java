package com.zensaren.tabletordering.model.DishTypeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the GetDishTypes reply. The statuscode and message of the envelope are read with
 * JSONObject by the caller.
 */
public class DishTypeResponseMst {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
