/**
 * Stand-in for the push-token service's answer (stubs/).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
