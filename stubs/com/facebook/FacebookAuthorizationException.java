/**
 * Stand-in for Facebook login's refused sign-in (stubs/).
 */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
