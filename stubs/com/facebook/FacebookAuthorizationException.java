package com.facebook;

/**
 * Stand-in for Facebook login's refused sign-in (stubs/).
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
