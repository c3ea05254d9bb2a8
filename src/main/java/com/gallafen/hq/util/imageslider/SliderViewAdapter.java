/*
 * Handles PagerAdapter's page bookkeeping through holders. instantiateItem creates a holder, adds
 * its itemView to the container, binds it and returns the holder as the page key. destroyItem and
 * isViewFromObject then look through that key. Subclasses supply only creation, binding and
 * getCount.
 */
package com.gallafen.hq.util.imageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter in the RecyclerView style: subclasses create a holder for a page and bind it to a
 * position. Each page gets a fresh holder, and notifyDataSetChanged rebuilds every page.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> extends PagerAdapter {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No holder is reused, so onCreateViewHolder runs for every page the pager instantiates.
        VH holder = onCreateViewHolder(container);
        // The view is added before binding, so onBindViewHolder sees it already attached to the
        // container.
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the holder that instantiateItem returned, so the cast holds for every page
        // this adapter made.
        container.removeView(((ViewHolder) object).itemView);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    /**
     * Every page counts as changed, so a notify always rebinds what is shown.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
