/**
 * Stand-in for a Facebook access token (stubs/): it carries the profile that the login screen
 * handed back.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private static AccessToken current;
    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return profile.optString("id");
    }

    JSONObject getProfile() {
        return profile;
    }
}
