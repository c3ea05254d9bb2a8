/*
 * Feeds banner images to a slider, loading each from the server's slider image folder and passing
 * a tapped banner's action and URL to ClickListener. Banners are copied into an internal list.
 * Both the constructor and addItem skip null entries and any banner whose action
 * RetiredActions.isRemoved reports, so only the remaining banners are shown.
 */
package com.gallafen.hq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.gallafen.hq.R;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.ClickListener;
import com.gallafen.hq.util.RetiredActions;
import com.gallafen.hq.util.imageslider.SliderViewAdapter;
import com.bumptech.glide.Glide;
import com.techappinnovation.lib.req.call.CallbackBanner;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    private List<CallbackBanner> mSliderItems;
    AlertDialog dialog;

    public SliderAdapter(Context context, List<CallbackBanner> items) {
        this.context = context;
        // A fresh list, so deleteItem and addItem never change the caller's list.
        mSliderItems = new ArrayList<>();
        if (items != null) {
            for (CallbackBanner item : items) {
                if (item != null && !RetiredActions.isRemoved(item.getAction())) {
                    mSliderItems.add(item);
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Removes by index without filtering; the position must be in range or List.remove throws.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(CallbackBanner sliderItem) {
        if (sliderItem == null || RetiredActions.isRemoved(sliderItem.getAction())) {
            return;
        }
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the item root's layout params are not applied here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        final CallbackBanner sliderItem = mSliderItems.get(position);

        Glide.with(viewHolder.itemView.getContext())
                .load(Webapi.IMAGES + "slider/" + sliderItem.getImage())
                .placeholder(R.drawable.placeholder)
                .into(viewHolder.imageViewBackground);


        // The context is cast to Activity for ClickListener. If it is not one, or handling the
        // action throws, the exception is caught and the tap does nothing more.
        viewHolder.itemView.setOnClickListener(v -> {

            try {
                ClickListener.onClick(sliderItem.getAction(), null, sliderItem.getUrl(), (Activity) context);
            } catch (Exception e) {

            }


        });

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }

    public void updateData() {
        notifyDataSetChanged();
    }


}
