/**
 * Stand-in for a signed-in Google account (stubs/).
 */
package com.google.android.gms.auth.api.signin;

/**
 * Holds just name and email, no id.
 */
public class GoogleSignInAccount {

    private final String displayName, email;

    public GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
