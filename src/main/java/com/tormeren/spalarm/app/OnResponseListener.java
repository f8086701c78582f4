/*
 * Callback with three outcomes: success, failure with an error message, or cancellation.
 */
package com.tormeren.spalarm.app;

public interface OnResponseListener {
    void onSuccess();

    void onFail(String error);

    void onCancel();
}
