/*
 * Binds a list of task records to one of seven card layouts. The layout is chosen once for the
 * whole adapter from the view type given to the constructor, not per item. onCreateViewHolder
 * picks the layout and holder class from that value, and onBindViewHolder switches on the same
 * value to cast the holder back and call its bindData. The two switches must stay in step: types 5
 * and 6 share GameHolder but inflate different layouts. Each holder reads its record from the
 * shared list by position, builds image URLs from Webapi base paths, and forwards card taps with
 * the adapter position to the listener set through setClickListener.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.TaskCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.Fun;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.Utility;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    /**
     * Every holder calls this on tap without a null check, so it must be set before any card can
     * be tapped.
     */
    OnItemClickListener clickListener;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied; edits the caller makes show up only after a notify call
     * redraws the rows.
     */
    List<TaskCallback.DataItem> list;
    Context ctx;
    /**
     * One layout type for every row: 0 video, 1 web article, 2 daily offer, 3 reel, 4 daily-offer
     * progress, 5 home game, 6 game.
     */
    int viewType;

    /**
     * Holds the holder most recently created by onCreateViewHolder; each bindData calls
     * setIsRecyclable on this field rather than on itself.
     */
    RecyclerView.ViewHolder viewHolder;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TaskAdapter(Context c, List<TaskCallback.DataItem> dataItems, int view) {
        super();
        this.inflater = LayoutInflater.from(c);
        this.list = dataItems;
        this.ctx = c;
        this.viewType = view;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        viewHolder = null;

        // Uses the no-argument getItemViewType, which returns the same stored type as the
        // positional one.
        switch (getItemViewType()) {
            case 0:
                View videoView = inflater.inflate(R.layout.item_video, parent, false);
                viewHolder = new VideoHolder(videoView);
                break;

            case 1:
                View articleView = inflater.inflate(R.layout.item_article, parent, false);
                viewHolder = new WebHolder(articleView);
                break;

            case 2:
                View dailyView = inflater.inflate(R.layout.item_dailyoffer, parent, false);
                viewHolder = new DailyHolder(dailyView);
                break;


            case 3:
                View reelView = inflater.inflate(R.layout.item_insta_reel, parent, false);
                viewHolder = new ReelHolder(reelView);
                break;

            case 4:
                View progressView = inflater.inflate(R.layout.item_progress_dailyoffer, parent, false);
                viewHolder = new ProgressDailyHolder(progressView);
                break;

            case 5:
                View homeGameView = inflater.inflate(R.layout.item_home_game, parent, false);
                viewHolder = new GameHolder(homeGameView);
                break;
            case 6:
                View gameView = inflater.inflate(R.layout.item_game, parent, false);
                viewHolder = new GameHolder(gameView);

                break;

            default:

                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Must match the switch in onCreateViewHolder, or the casts below throw
        // ClassCastException.
        switch (getItemViewType(position)) {
            case 0:
                ((VideoHolder) holder).bindData(position);
                break;

            case 1:
                ((WebHolder) holder).bindData(position);
                break;

            case 2:
                ((DailyHolder) holder).bindData(position);
                break;


            case 3:
                ((ReelHolder) holder).bindData(position);
                break;
            case 4:
                ((ProgressDailyHolder) holder).bindData(position);
                break;

            // Both game types bind the same way; only their inflated layouts differ.
            case 5:
            case 6:
                ((GameHolder) holder).bindData(position);
                break;

        }
    }

    /**
     * Ignores position, so every row reports the type passed to the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    /**
     * Returns the same stored type without a position argument; onCreateViewHolder uses it.
     */
    public int getItemViewType() {
        return viewType;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Card for a video task; where its thumbnail comes from depends on the form of the image
     * value.
     */
    private class VideoHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, point, timer;
        RoundedImageView image;


        public VideoHolder(View view) {
            super(view);
            title = (TextView) itemView.findViewById(R.id.title);
            point = (TextView) itemView.findViewById(R.id.coin);
            image = (RoundedImageView) itemView.findViewById(R.id.image);
            timer = (TextView) itemView.findViewById(R.id.timer);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);

            // getAdapterPosition is read at tap time, so the listener gets the row's current
            // position, not its position when the holder was created.
            itemView.setOnClickListener(v ->
                    clickListener.onClick(v, getAdapterPosition()));

        }

        public void bindData(int posi) {
            viewHolder.setIsRecyclable(false);
            TaskCallback.DataItem resp = list.get(posi);
            title.setText(resp.getTitle());
            subtitle.setText(resp.getSubtitle());
            point.setText("" + resp.getCoin());
            // getTimer is in seconds, and multiplying by 1000L gives milliseconds in long
            // arithmetic, so large values don't overflow int; 90 becomes 90000 ms.
            timer.setText(Utility.milliSecondsToTimer(resp.getTimer() * 1000L));

            // A value with no dot is treated as a YouTube video id and turned into that video's
            // medium-quality thumbnail address. Only values containing a dot use image_type: 0
            // means a file under the task/video folder of the IMAGES path, 1 means a full URL, and
            // any other type also falls back to the YouTube thumbnail.
            if (!resp.getImage().contains(".")) {
                Glide.with(ctx).load("https://img.youtube.com/vi/" + resp.getImage() + "/mqdefault.jpg")
                        .error(R.drawable.placeholder).into(image);
            } else if (resp.getImage_type() == 0) {
                Glide.with(ctx).load(Webapi.IMAGES + "task/video/" + resp.getImage()).
                        error(R.drawable.placeholder).into(image);
            } else if (resp.getImage_type() == 1) {
                Glide.with(ctx).load(resp.getImage()).
                        error(R.drawable.placeholder).into(image);
            } else {
                Glide.with(ctx).load("https://img.youtube.com/vi/" + resp.getImage() + "/mqdefault.jpg")
                        .error(R.drawable.placeholder).into(image);
            }


        }
    }


    /**
     * Card for a web article task.
     */
    public class WebHolder extends RecyclerView.ViewHolder {

        TextView title, subtitle, point;
        RoundedImageView image;
        TextView timer;

        public WebHolder(View view) {
            super(view);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);

            point = (TextView) itemView.findViewById(R.id.coin);
            image = (RoundedImageView) itemView.findViewById(R.id.image);
            timer = (TextView) itemView.findViewById(R.id.timer);

            itemView.setOnClickListener(v ->
                    clickListener.onClick(v, getAdapterPosition()));
        }

        public void bindData(int posi) {
            viewHolder.setIsRecyclable(false);

            title.setText(list.get(posi).getTitle());
            subtitle.setText(list.get(posi).getSubtitle());
            point.setText(String.valueOf(list.get(posi).getCoin()));
            timer.setText(Utility.milliSecondsToTimer(list.get(posi).getTimer() * 1000L));

            // image_type 0 means a file name under uploads/task/web on BASE_URL, and any other
            // value is loaded as a full URL. No error placeholder is set, unlike on the video and
            // reel cards.
            if (list.get(posi).getImage_type() == 0) {
                Glide.with(ctx).load(Webapi.BASE_URL + "uploads/task/web/" + list.get(posi).getImage())
                        .into(image);
            } else {
                Glide.with(ctx).load(list.get(posi).getImage())
                        .into(image);
            }
        }
    }

    /**
     * Card for a daily offer, showing the kind of proof the task asks for.
     */
    public class DailyHolder extends RecyclerView.ViewHolder {

        TextView title, point, proof_type;
        ImageView image, media_proof;

        public DailyHolder(View view) {
            super(view);
            title = (TextView) itemView.findViewById(R.id.title);
            point = (TextView) itemView.findViewById(R.id.coins);
            image = (ImageView) itemView.findViewById(R.id.image);
            proof_type = (TextView) itemView.findViewById(R.id.proof_type);
            media_proof = (ImageView) itemView.findViewById(R.id.media_proof);

            itemView.setOnClickListener(v ->
                    clickListener.onClick(v, getAdapterPosition()));
        }

        public void bindData(int posi) {
            viewHolder.setIsRecyclable(false);
            TaskCallback.DataItem resp = list.get(posi);
            title.setText(resp.getTitle());

            point.setText("" + list.get(posi).getCoin());
            // An approveType below 2 shows an icon for the proof media: mediaType 0 gets the image
            // icon, anything else the video icon. At 2 or more the icon is hidden and the
            // code-required text is shown instead.
            if (resp.getApproveType() < 2) {
                if (resp.getMediaType() == 0) {
                    media_proof.setImageResource(R.drawable.ic_image);
                } else {
                    media_proof.setImageResource(R.drawable.ic_video);
                }
            } else {
                media_proof.setVisibility(View.GONE);
                proof_type.setText(ctx.getText(R.string.code_required));
            }


            // Daily offer images are always file names under uploads/dailyoffer on BASE_URL.
            Glide.with(ctx).load(Webapi.BASE_URL + "uploads/dailyoffer/" + list.get(posi).getImage())
                    .into(image);
        }
    }

    /**
     * Card for a reel task.
     */
    private class ReelHolder extends RecyclerView.ViewHolder {
        TextView title, point, timer;
        ImageView image;

        public ReelHolder(View view) {
            super(view);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.point = (TextView) itemView.findViewById(R.id.coins);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.timer = (TextView) itemView.findViewById(R.id.timer);

            itemView.setOnClickListener(v ->
                    clickListener.onClick(v, getAdapterPosition()));

        }

        public void bindData(int posi) {
            viewHolder.setIsRecyclable(false);
            TaskCallback.DataItem resp = list.get(posi);

            title.setText(resp.getTitle());

            point.setText(resp.getCoin() + "");
            timer.setText(Utility.milliSecondsToTimer(resp.getTimer() * 1000L));

            // image_type 0 means a file under task/video on the IMAGES path, anything else a full
            // URL; the placeholder is shown if loading fails.
            if (resp.getImage_type() == 0) {
                Glide.with(ctx).load(Webapi.IMAGES + "task/video/" + resp.getImage()).error(R.drawable.placeholder).into(image);
            } else {
                Glide.with(ctx).load(resp.getImage()).error(R.drawable.placeholder).into(image);
            }
        }
    }

    /**
     * Card for a daily offer the user already submitted, with its reward, submission date and any
     * rejection remark.
     */
    public class ProgressDailyHolder extends RecyclerView.ViewHolder {

        TextView title, reward, date, remark;
        RoundedImageView image;

        public ProgressDailyHolder(View view) {
            super(view);

            title = (TextView) itemView.findViewById(R.id.title);
            image = (RoundedImageView) itemView.findViewById(R.id.image);
            remark = (TextView) itemView.findViewById(R.id.remark);
            date = (TextView) itemView.findViewById(R.id.date);
            reward = (TextView) itemView.findViewById(R.id.reward);

            itemView.setOnClickListener(v ->
                    clickListener.onClick(v, getAdapterPosition()));
        }

        public void bindData(int posi) {
            viewHolder.setIsRecyclable(false);
            TaskCallback.DataItem resp = list.get(posi);

            title.setText(resp.getTitle());

            // Each label comes from a string resource and is joined with its value; a "Reward"
            // label and coin 50 give "Reward:  50".
            reward.setText(ctx.getText(R.string.reward) + ":  " + resp.getCoin());
            date.setText(ctx.getText(R.string.submit_date) + ":  " + Fun.getShortFormatedDate(resp.getCreatedAt()));

            // The remark is made visible only for a status of exactly "Rejected". equals is called
            // on getStatus, so a null status would throw here.
            if (resp.getStatus().equals("Rejected")) {
                remark.setVisibility(View.VISIBLE);
                remark.setText(resp.getRemark());
            }

            // mediaType 0 loads the submitted proof image from uploads/dailyoffer/proof on
            // BASE_URL; any other type shows a fixed video placeholder instead of a frame.
            if (resp.getMediaType() == 0) {
                Glide.with(ctx).load(Webapi.BASE_URL + "uploads/dailyoffer/proof/" + list.get(posi).getMedia())
                        .into(image);
            } else {
                image.setImageResource(R.drawable.ic_video_placeholder);
            }
        }
    }

    /**
     * Shared by view types 5 and 6, so it binds only the views both game layouts provide.
     */
    public class GameHolder extends RecyclerView.ViewHolder {
        TextView title, timer;
        TextView coin;
        RoundedImageView image;
        ImageView img_coin;


        public GameHolder(View view) {
            super(view);
            title = (TextView) itemView.findViewById(R.id.title);
            img_coin = (ImageView) itemView.findViewById(R.id.img_coin);
            image = (RoundedImageView) itemView.findViewById(R.id.image);
            coin = (TextView) itemView.findViewById(R.id.coin);
            timer = (TextView) itemView.findViewById(R.id.timer);

            itemView.setOnClickListener(v ->
                    clickListener.onClick(v, getAdapterPosition()));

        }

        public void bindData(int posi) {
            viewHolder.setIsRecyclable(false);
            title.setText(list.get(posi).getTitle());
            coin.setText(String.valueOf(list.get(posi).getCoin()));
            // Same seconds-to-milliseconds conversion as the video card, done in long arithmetic.
            timer.setText(Utility.milliSecondsToTimer(list.get(posi).getTimer() * 1000L));


            // Game images are always file names under uploads/games on BASE_URL, with no error
            // placeholder.
            Glide.with(ctx).load(Webapi.BASE_URL + "uploads/games/" + list.get(posi).getImage())
                    .into(image);


        }
    }

}
