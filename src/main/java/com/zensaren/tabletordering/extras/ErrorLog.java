package com.zensaren.tabletordering.extras;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts an error the app caught to the server's error log (ConstantClass.ErrorLogFile).
 */
public class ErrorLog {

    /**
     * Fire and forget, from any thread: the reply and any failure are only logged. Does nothing
     * while no server URL is saved. A null message is left out of the body (org.json drops null
     * values).
     */
    public static void getErrorLog(String message, String screen, String localizedMessage, Context context) {
        if (context == null) {
            return;
        }
        PrefManager prefManager = new PrefManager(context);
        if (prefManager.getDomainUrl().equals("")) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ErrorMessage", message);
            jsonObject.put("ScreenName", screen);
            jsonObject.put("LocalizedMessage", localizedMessage);
            jsonObject.put("CreatedByUserID", prefManager.getUserID());
            jsonObject.put("CreatedByCompanyID", prefManager.getCreatedByCompanyID());
            jsonObject.put("CreatedByOutletID", prefManager.getCreatedByOutletID());
            jsonObject.put("CreatedByPOSID", prefManager.getCreatedByPOSID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("ErrorLog : " + jsonObject);

        ErrorLogAPI errorLogAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(ErrorLogAPI.class);
        errorLogAPI.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.l("ErrorLog response : " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only logged: reporting this failure through getErrorLog would loop.
                L.l("ErrorLog onFailure : " + t);
            }
        });
    }

    public interface ErrorLogAPI {
        @POST(ConstantClass.ErrorLogFile)
        Call<String> postData(@Body RequestBody params);
    }
}
