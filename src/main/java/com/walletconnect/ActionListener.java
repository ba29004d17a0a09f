/*
 * Callback contract: a start hook, a request-to-response handler, and notifications for results,
 * events and actions.
 */
package com.walletconnect;

public interface ActionListener {
    void onStart();

    ActionResponse onRequest(ActionRequest request);

    void onResult(ActionRequest request, ActionResult result);

    void onEvent(Object event);

    void onAction(ActionItem item);
}
