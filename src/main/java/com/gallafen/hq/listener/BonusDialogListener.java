/*
 * Callback pair for closing a bonus dialog or claiming its bonus.
 */
package com.gallafen.hq.listener;

public interface BonusDialogListener {
    void onClose();
    void onClaim();
}
