/*
 * Wraps the app's JSON API calls for activities. Each method first asks Utils whether the device
 * is online, runs the blocking JSONParser request on a new background thread, and then hands the
 * parsed result back on the activity's UI thread. A "status" of "true" or "success" (any case)
 * goes to onSuccessResult; any other value, or a missing "status", goes to onFailureResult. A null
 * result reaches no callback. Only doPost shows a progress dialog, kept in the shared field pd,
 * and it is dismissed when a response arrives or at once when offline.
 */
package com.melvevo.city.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;
import com.melvevo.city.Utility.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CallAPiActivity extends AppCompatActivity {

    /**
     * Built from the constructor's context; it supplies the connectivity check and the offline
     * dialog used by all three request methods.
     */
    Utils utils;
    Context context;
    /**
     * Replaced on every doPost call. The UI-thread callbacks read this field rather than a local,
     * so they dismiss whichever dialog was created most recently.
     */
    ProgressDialog pd;

    /**
     * Created directly with a context instead of being started as an activity, so only the fields
     * set here are ready for use.
     */
    public CallAPiActivity(Context context) {
        this.context = context;
        utils = new Utils(context);
    }

    //-------- Common Function for Post Method ----------------

    public void doPost(final Activity activity, final String postMap, final String endpoint, final GetApiResultJson getApiResult) {

        // Returns before any dialog or request is created, so a finishing activity gets no request
        // and no callback.
        if (activity.isFinishing()) {
            return;
        }

        pd = new ProgressDialog(activity);
        pd.setTitle(R.string.app_name);
        pd.setMessage("Loading...");
        // The user cannot dismiss the dialog. It stays up until the response branch or the offline
        // branch closes it.
        pd.setCancelable(false);
        pd.show();

        if (utils.isConnectedToInternet()) {
            // OkHttp's execute() blocks, so the request runs here and not on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Yields null for a non-200 status, or a {"status":"false"} object when the
                    // request throws, so transport errors reach onFailureResult.
                    final JSONObject result = JSONParser.doPost(postMap, "http://backend.example/web-admin/api/" + endpoint);
                    // The callbacks run on the UI thread, so they can update views directly.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                Log.e("--------RESPONSE----------", result.toString());

                                // The empty catch keeps an error while dismissing from stopping
                                // the result from being routed below.
                                try {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    // Example: {"status":"Success"} goes to onSuccessResult and
                                    // {"status":"0"} goes to onFailureResult. getString throws
                                    // when "status" is absent, which the catch below turns into a
                                    // failure callback.
                                    if (result.getString("status").equalsIgnoreCase("true") || result.getString("status").equalsIgnoreCase("success")) {

                                        getApiResult.onSuccessResult(result);

                                    } else {

                                        getApiResult.onFailureResult(result);

                                    }
                                } catch (JSONException e) {
                                    // This path is also taken when the success callback itself
                                    // throws JSONException, so onFailureResult can run after
                                    // onSuccessResult has started.
                                    e.printStackTrace();
                                    try {

                                        getApiResult.onFailureResult(result);

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (IOException e) {
                                    // onSuccessResult may throw IOException. It is only printed,
                                    // and no failure callback follows.
                                    e.printStackTrace();
                                }
                            } else {
                                // A null result closes the dialog but informs no callback, so the
                                // caller gets no notice.
                                if (pd.isShowing())
                                    pd.dismiss();
                            }
                        }
                    });

                }
            }).start();
        } else {
            // The dialog was shown a few lines above, so offline it is closed right away, before
            // the network dialog opens.
            if (pd.isShowing())
                pd.dismiss();
            // Passes the caller's callback and activity to Utils, which decides what the offline
            // dialog offers.
            utils.showNetworkDialog(getApiResult, activity);
        }
    }


    //-------- Common Function for Post Method ----------------

    public void doPostWithoutProgress(final Activity activity, final String postMap, final String endpoint, final GetApiResultJson getApiResult) {

        // Same flow as doPost, but with no dialog and no check that the activity is finishing.
        if (utils.isConnectedToInternet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final JSONObject result = JSONParser.doPost(postMap, "http://backend.example/web-admin/api/" + endpoint);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null result is dropped silently; no callback runs.
                            if (result != null) {

                                Log.e("-------RESPONSE-------", result.toString());
                                try {

                                    if (result.getString("status").equalsIgnoreCase("true") || result.getString("status").equalsIgnoreCase("success")) {

                                        getApiResult.onSuccessResult(result);

                                    } else {

                                        getApiResult.onFailureResult(result);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    try {

                                        getApiResult.onFailureResult(result);

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            }).start();
        } else {
            utils.showNetworkDialog(getApiResult, activity);
        }
    }

    //-------- Common Function for Get Method ----------------

    public void doGetWithoutProgress(final Activity activity, final String endpoint, final GetApiResultJson getApiResult) {

        if (utils.isConnectedToInternet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // JSONParser.doGet returns null for any error, unlike doPost, so GET failures
                    // never reach onFailureResult here.
                    final JSONObject result = JSONParser.doGet("http://backend.example/web-admin/api/" + endpoint);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (result != null) {

                                try {

                                    if (result.getString("status").equalsIgnoreCase("true") || result.getString("status").equalsIgnoreCase("success")) {

                                        getApiResult.onSuccessResult(result);

                                    } else {

                                        getApiResult.onFailureResult(result);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    try {

                                        getApiResult.onFailureResult(result);

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            }).start();
        } else {
            utils.showNetworkDialog(getApiResult, activity);
        }
    }
}
