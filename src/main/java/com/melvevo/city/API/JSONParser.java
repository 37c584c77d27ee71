/*
 * Performs blocking HTTP calls with OkHttp and parses the response body into a JSONObject, so
 * callers must run it off the main thread. A status of exactly 200 is the only one parsed; any
 * other code closes the body and yields null. doPost sends the given string as a JSON body with
 * 60-second timeouts and turns any exception into a synthetic failure object. doGet uses a default
 * client and returns null on any error.
 */
package com.melvevo.city.API;

import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Reassigned to a new client on every doPost. doGet builds its own local client and leaves
     * this field alone.
     */
    public static OkHttpClient client;

    public static JSONObject doPost(String postMap, String URL) {
        Log.e("URL", URL);

        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            client = new OkHttpClient();
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // read timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS); // write timeout

            RequestBody body = RequestBody.create(JSON, postMap);

            Log.e("-----REQUEST-----", postMap);

            // The media type on the body sets Content-Type. The "type" header is sent in addition
            // to it.
            Request request = new Request.Builder()
                    .header("type", "application/json")
                    .url(URL)
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();
            int serverStatus = response.code();
            Log.e("serverStatus", serverStatus + "");


            // Only exactly 200 is parsed, so a 201 or 204 also returns null.
            if (serverStatus == 200) {
                // A body that is not a JSON object throws JSONException, which is caught below and
                // becomes the synthetic failure object.
                JSONObject responsedata = new JSONObject(response.body().string());
                Log.e("------RESPONSE------", responsedata.toString());

                return responsedata;
            } else {
                // Closing the unread body releases the connection. Both branches that follow
                // return null.
                response.body().close();
                if (URL.contains("/location")) {
                    return null;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Its "status" of "false" makes CallAPiActivity route it to onFailureResult, and its
            // "message" feeds the caller's error display.
            JSONObject finalJson = new JSONObject();
            try {


                finalJson.put("status", "false");
                finalJson.put("message", "Something went wrong, Try again later.");

                return finalJson;

            } catch (JSONException e1) {
                e1.printStackTrace();
                Log.e("", "Other Error: " + e.getLocalizedMessage());
            }
        }


        // Reached only when building the fallback object itself fails.
        return null;
    }

    public static JSONObject doGet(String URL) {
        // No timeouts are set on this client, so OkHttp's defaults apply.
        OkHttpClient client = new OkHttpClient();
        Log.e("-----GET_URL-----", URL);

        Request request = new Request.Builder().url(URL).build();
        JSONObject responsedata;
        try {
            Response response = client.newCall(request).execute();

            int serverStatus = response.code();
            Log.e("serverStatus", serverStatus + "");
            if (serverStatus == 200) {
                responsedata = new JSONObject(response.body().string());
                Log.e("-----GET_RESPONSE------", responsedata.toString());
                return responsedata;
            }
            response.body().close();
        } catch (IOException ex) {
            Log.e("Error: ", "error in getting response get request okhttp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned for a non-200 code, an IOException, or a body that is not valid JSON.
        return null;
    }
}
