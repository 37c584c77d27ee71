package com.google.firebase.iid;

/**
 * Stand-in for the push-token service's answer (stubs/).
 */
public interface InstanceIdResult {

    String getToken();
}
