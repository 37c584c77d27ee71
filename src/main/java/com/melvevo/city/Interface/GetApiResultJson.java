package com.melvevo.city.Interface;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of one API call (CallAPiActivity): "success" or "true" goes to onSuccessResult, any other
 * status to onFailureResult; onNetworkRetry is called from the no-network dialog.
 */
public interface GetApiResultJson {

    void onSuccessResult(JSONObject result) throws JSONException, IOException;

    void onFailureResult(JSONObject result) throws JSONException;

    void onNetworkRetry() throws JSONException;
}
