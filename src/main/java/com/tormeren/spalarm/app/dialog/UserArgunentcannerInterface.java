/*
 * Two callbacks, ok() and canner(), that UserArgunentDialog invokes from its confirm and cancel
 * buttons respectively.
 */
package com.tormeren.spalarm.app.dialog;

public interface UserArgunentcannerInterface {
    void ok();
    void canner();
}
