package com.facebook;

/**
 * Stand-in for a Graph API answer (stubs/): answered from the token in hand, it has no error.
 */
public class GraphResponse {

    public FacebookException getError() {
        return null;
    }
}
