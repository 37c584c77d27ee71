package com.facebook;

/**
 * Stand-in for Facebook login's error (stubs/).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
