/*
 * Item click callback, passing the clicked view and its list position.
 */
package com.gallafen.hq.listener;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View v, int pos);
}
