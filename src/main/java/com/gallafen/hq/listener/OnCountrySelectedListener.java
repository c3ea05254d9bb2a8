/*
 * Single callback that receives the Country picked by a selection.
 */
package com.gallafen.hq.listener;

import com.techappinnovation.lib.req.call.Country;

public interface OnCountrySelectedListener {
    void onCountrySelected(Country country);
}
