package com.facebook;

/**
 * Stand-in for Facebook login's callback (stubs/).
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
