/*
 * Callback pair reporting either a close action or a click action.
 */
package com.gallafen.hq.listener;

public interface BtnListener {
    void onClose();

    void onClick();
}
