/**
 * Stand-in for a Facebook login's result (stubs/).
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Unlike the SDK's, it carries no granted permissions.
 */
public class LoginResult {

    private final AccessToken accessToken;
    private final Set<String> deniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> deniedPermissions) {
        this.accessToken = accessToken;
        this.deniedPermissions = deniedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return deniedPermissions;
    }
}
