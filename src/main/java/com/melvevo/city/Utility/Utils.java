/*
 * Checks connectivity and shows a no-network dialog. Its Retry button calls the caller's
 * onNetworkRetry, which in the form screens runs the whole submit again.
 */
package com.melvevo.city.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvevo.city.Interface.GetApiResultJson;

import org.json.JSONException;

public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when there is an active network that reports itself connected. With no
     * active network, getActiveNetworkInfo returns null and this returns false. Reading it needs
     * the ACCESS_NETWORK_STATE permission.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells that there is no connection; Retry calls the caller's onNetworkRetry.
     */
    public void showNetworkDialog(final GetApiResultJson getApiResult, Activity activity) {
        // setCancelable(false) means back and outside taps cannot dismiss the dialog, so only
        // Retry or Cancel closes it. Cancel does nothing else, so the request is dropped.
        new AlertDialog.Builder(activity)
                .setMessage("No internet connection. Please check your connection and try again.")
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            getApiResult.onNetworkRetry();
                        } catch (JSONException e) {
                            // A JSONException from the retry is only logged; by then the dialog
                            // has already closed.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
