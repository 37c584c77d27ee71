/**
 * Stand-in for Facebook login (stubs/). The login screen belongs to Facebook, which is not here;
 * its result intent carries the profile as JSON in the extra "profile" (id, first_name, last_name,
 * email) and the refused permissions in "denied", or a refusal in "error"; anything else is a
 * cancelled login.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((Callbacks) callbackManager).callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Starts whatever activity answers the action com.facebook.LOGIN, where the SDK starts its
        // own login activity.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public static class Callbacks implements CallbackManager {

        private FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("profile")) {
                try {
                    // The token holds only the returned profile JSON, unlike the SDK's token,
                    // which holds the token string, permissions and expiry.
                    AccessToken accessToken = new AccessToken(new JSONObject(data.getStringExtra("profile")));
                    AccessToken.setCurrentAccessToken(accessToken);
                    ArrayList<String> denied = data.getStringArrayListExtra("denied");
                    callback.onSuccess(new LoginResult(accessToken, new HashSet<>(denied == null ? new ArrayList<String>() : denied)));
                } catch (JSONException e) {
                    callback.onError(new FacebookAuthorizationException(e.getMessage()));
                }
            } else if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookAuthorizationException(data.getStringExtra("error")));
            } else {
                callback.onCancel();
            }
            return true;
        }
    }
}
