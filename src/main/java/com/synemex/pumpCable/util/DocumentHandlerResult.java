/*
 * Callback run once a document load attempt ends, whether it succeeded or not.
 */
package com.synemex.pumpCable.util;

public interface DocumentHandlerResult {
    public void onCompletion();
}
