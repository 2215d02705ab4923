package com.zensaren.tabletordering.model.SaveProfileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the User/SaveUserProfile reply. The statuscode and message of the envelope are
 * read with JSONObject by the callers.
 */
public class SaveProfileResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
