/*
 * Shows a fixed number of survey tiles, and every tile opens the same offerwall URL. The
 * constructor creates count empty SurveyItem objects. Each bind assigns a coin amount and a
 * duration drawn at random from fixed tables, so a tile's numbers can change whenever it is
 * rebound. Tapping a tile opens the URL in a custom tab, marks that item completed and rebinds it;
 * the tile is then dimmed, shows an empty box and no longer accepts taps.
 */
package com.gallafen.hq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.SurveyItem;
import com.gallafen.hq.util.Fun;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.VH> {

    private final List<SurveyItem> items = new ArrayList<>();
    private final Context context;
    private int viewType;
    private final String staticOfferwallUrl;

    /**
     * ctx must be an Activity, because the click handler casts it to one to launch the custom tab.
     */
    public SurveyAdapter(Context ctx, int count, String staticUrl, int viewType) {
        this.context = ctx;
        this.staticOfferwallUrl = staticUrl;
        this.viewType = viewType;

        // Placeholder items; coins and minutes are filled in onBindViewHolder
        for (int i = 0; i < count; i++) {
            items.add(new SurveyItem());
        }
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH h, int pos) {
        SurveyItem item = items.get(pos);

        // Alpha, enabled state and box image are reset first so a recycled holder doesn't keep the
        // completed look of an earlier position.
        h.root.setAlpha(1.0f);
        item.isUnlocked = true;




        // Randomized values for the current bind
        item.coins = getRandomCoins();
        item.timeMinutes = getRandomMinutes();

        h.txtCoin.setText("" + item.coins);
        h.txtTime.setText(item.timeMinutes + " " + context.getString(R.string.minute));
        h.root.setEnabled(true);
        // defaultBox is the layout's original drawable; it restores the closed box after
        // ic_empty_box was set on this holder.
        h.imgBox.setImageDrawable(h.defaultBox);

        // Completion is stored on the SurveyItem, not on the holder, so it survives view recycling
        // for as long as this adapter exists.
        if (item.isCompleted) {
            h.imgBox.setImageResource(R.drawable.ic_empty_box);
            h.root.setAlpha(0.5f);
            h.txtCoin.setText("" + item.coins);
            h.txtTime.setText(item.timeMinutes + " " + context.getString(R.string.minute));
            h.root.setEnabled(false);
        }



        // --- Click Handler ---
        h.root.setOnClickListener(v -> {
            Fun.launchCustomTabs((Activity) context, staticOfferwallUrl);

            item.isCompleted = true;
            // Rebinding this position applies the completed styling and also draws new random coin
            // and minute values.
            notifyItemChanged(pos);
        });
    }

    /**
     * Picks one of ten fixed amounts with equal chance, using a new Random on each call.
     */
    private int getRandomCoins() {
        int[] arr = {100, 200, 400, 800, 1000, 60, 260, 30, 90, 320};
        return arr[new Random().nextInt(arr.length)];
    }

    /**
     * Repeated entries are more likely: out of 15 slots, 2, 3 and 4 each take 4, 1 takes 2 and 5
     * takes 1.
     */
    private int getRandomMinutes() {
        int[] arr = {1, 2, 3, 4, 3, 1, 2, 4, 5, 2, 3, 4, 2, 3, 4};
        return arr[new Random().nextInt(arr.length)];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView txtCoin, txtTime, txtStatus;
        ImageView imgBox;
        Drawable defaultBox;

        VH(View v) {
            super(v);
            root = v.findViewById(R.id.survey_root);

            txtCoin = v.findViewById(R.id.txt_coin);
            txtTime = v.findViewById(R.id.txt_time);
            imgBox = v.findViewById(R.id.img_box);
            // Captured before any bind changes the image, so it holds the box drawable the layout
            // was inflated with.
            defaultBox = imgBox.getDrawable();
        }
    }
}
