/**
 * Stand-in for a Graph API answer (stubs/): answered from the token in hand, it has no error.
 */
package com.facebook;

public class GraphResponse {

    public FacebookException getError() {
        return null;
    }
}
