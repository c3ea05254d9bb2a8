/*
 * Shows a list of home-screen buttons as cards, all drawn in one of twelve styles picked by a
 * single theme value for the whole list. The constructor copies the caller's items into the
 * adapter's own list, dropping null items and retired actions. getItemViewType returns that theme
 * for every row, so onCreateViewHolder builds one holder class and onBindViewHolder casts to it.
 * Each holder's bindData reads its item by position, applies colors or drawables, loads the icon
 * with Glide and routes clicks to the optional callback. Several holders save their view's
 * starting tint and text colors and restore them on each bind, so a recycled card does not keep an
 * earlier item's custom colors.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.HomeButton;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.RetiredActions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item in one adapter shares the same card style, so the holder class is fixed by catTheme
 * rather than by the data of each item.
 */
public class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used to inflate layouts, resolve drawables and colors, and start Glide loads, so it must
     * outlive the adapter's views.
     */
    private Context context;
    /**
     * The adapter's own filtered list; the caller's list is only read once in the constructor, so
     * later changes to it are not seen here.
     */
    private List<HomeButton> list;
    /**
     * catTheme picks the card style (0 to 11); layoutMode is read only by adjustLayout, which only
     * Holder5 calls.
     */
    private int catTheme, layoutMode;
    /**
     * May be null; handleClick checks it before each call, so a null callback just makes taps do
     * nothing.
     */
    private final ButtonCallback callback;

    public interface ButtonCallback {
        void onButtonClicked(HomeButton button);
    }

    /**
     * A null list gives an empty adapter. Null entries and items whose action RetiredActions
     * reports as removed are skipped, so the input [A, null, B with a retired action, C] leaves
     * [A, C] and getItemCount returns 2. Positions used by the holders index this filtered list,
     * not the input.
     */
    public ButtonAdapter(Context context, List<HomeButton> list, int catTheme, int layoutMode, ButtonCallback callback) {
        this.context = context;
        this.list = new ArrayList<>();
        if (list != null) {
            for (HomeButton item : list) {
                if (item != null && !RetiredActions.isRemoved(item.getBtn_action())) {
                    this.list.add(item);
                }
            }
        }
        this.catTheme=catTheme;
        this.layoutMode = layoutMode;
        this.callback = callback;
    }

    /**
     * Returning the same value for every position means RecyclerView keeps a single pool of one
     * holder type, which the casts in onBindViewHolder rely on.
     */
    @Override
    public int getItemViewType(int position) {
        return catTheme;
    }

    /**
     * viewType 0 to 11 maps to Holder1 to Holder12 with item_home_top to item_home_top12; any
     * other value falls back to the first layout and Holder1.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {

            case 0:
                return new Holder1(inflater.inflate(R.layout.item_home_top, parent, false));

            case 1:
                return new Holder2(inflater.inflate(R.layout.item_home_top2, parent, false));

            case 2:
                return new Holder3(inflater.inflate(R.layout.item_home_top3, parent, false));

            case 3:
                return new Holder4(inflater.inflate(R.layout.item_home_top4, parent, false));

            case 4:
                return new Holder5(inflater.inflate(R.layout.item_home_top5, parent, false));

            case 5:
                return new Holder6(inflater.inflate(R.layout.item_home_top6, parent, false));

            case 6:
                return new Holder7(inflater.inflate(R.layout.item_home_top7, parent, false));

            case 7:
                return new Holder8(inflater.inflate(R.layout.item_home_top8, parent, false));

            case 8:
                return new Holder9(inflater.inflate(R.layout.item_home_top9, parent, false));

            case 9:
                return new Holder10(inflater.inflate(R.layout.item_home_top10, parent, false));

            case 10:
                return new Holder11(inflater.inflate(R.layout.item_home_top11, parent, false));

            case 11:
                return new Holder12(inflater.inflate(R.layout.item_home_top12, parent, false));

            default:
                return new Holder1(inflater.inflate(R.layout.item_home_top, parent, false));
        }
    }

    /**
     * Switches on catTheme rather than on the holder's class; the casts match only because
     * getItemViewType returned the same catTheme. For a theme outside 0 to 11 the Holder1 view
     * from the fallback is never bound, so it shows only what its layout defines.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (catTheme) {
            case 0:
                ((Holder1) holder).bindData(position);
                break;
            case 1:
                ((Holder2) holder).bindData(position);
                break;
            case 2:
                ((Holder3) holder).bindData(position);
                break;
            case 3:
               ((Holder4) holder).bindData(position);
                break;
            case 4:
                ((Holder5) holder).bindData(position);
                break;
            case 5:
                ((Holder6) holder).bindData(position);
                break;
            case 6:
               ((Holder7) holder).bindData(position);
                break;
            case 7:
                ((Holder8) holder).bindData(position);
                break;
            case 8:
                ((Holder9) holder).bindData(position);
                break;
            case 9:
                ((Holder10) holder).bindData(position);
                break;
            case 10:
               ((Holder11) holder).bindData(position);
                break;
            case 11:
                ((Holder12) holder).bindData(position);
                break;
            default:
                break;
        }


    }

    /**
     * Counts the filtered list, so dropped items never get a row.
     */
    @Override
    public int getItemCount() {
        return this.list.size();
    }



    /**
     * Task-card style with title, subtitle and icon; its drawables and text colors are set on
     * every bind, so no saved defaults are needed.
     */
    private class Holder1 extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RelativeLayout layout;
        ImageView icon;
        RelativeLayout mainLyt;
        LinearLayout bottom_lyt;
        TextView subtitle;

        Holder1(View v) {
            super(v);
            tvTitle =  v.findViewById(R.id.tvtitle);
            layout =  v.findViewById(R.id.layout);
            icon=v.findViewById(R.id.icon);
            mainLyt=v.findViewById(R.id.mainLyt);
            bottom_lyt=v.findViewById(R.id.bottom_lyt);
            subtitle=v.findViewById(R.id.subtitle);
        }

        public void bindData(int pos) {

            layout.setBackground(context.getDrawable(R.drawable.bg_gallafen_task_card));
            bottom_lyt.setBackground(context.getDrawable(R.drawable.bg_gallafen_task_footer));
            tvTitle.setTextColor(Color.WHITE);
            subtitle.setTextColor(Color.parseColor("#EDF1FF"));

            // Turns each literal backslash-n pair in the title into a real line break, so a title
            // stored as "Daily\nTasks" with a backslash shows on two lines; only this holder does
            // that.
            tvTitle.setText(list.get(pos).getTitle().replace("\\n","\n"));
            subtitle.setText(list.get(pos).getSubtitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            // The listener is set again on every bind so a recycled view points at its new item;
            // it looks up list.get(pos) with the position captured at bind time.
            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Card with title and subtitle whose background is either a numbered drawable or a custom hex
     * color from the item.
     */
    private class Holder2 extends RecyclerView.ViewHolder {

        TextView tvTitle,subtitle;
        ImageView icon;
        RelativeLayout layout;
        ColorStateList defaultTint, titleColors, subtitleColors;

        Holder2(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvtitle);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            icon=v.findViewById(R.id.icon);
            layout=v.findViewById(R.id.layout);
            // Saved once at creation, before any bind can change them, so each bind can put the
            // view back to its layout defaults.
            defaultTint = layout.getBackgroundTintList();
            titleColors = tvTitle.getTextColors();
            subtitleColors = subtitle.getTextColors();
        }

        public void bindData(int pos) {

            // The btn_background value picks the branch: below 99 goes to applyDefaultBackground,
            // exactly 99 uses the item's own colors, and above 99 keeps the defaults restored
            // below.
            int back=list.get(pos).getBtn_background();
            // The restore must run before the branch so that the branch's colors win and items
            // without custom colors show the defaults.
            layout.setBackgroundTintList(defaultTint);
            tvTitle.setTextColor(titleColors);
            subtitle.setTextColor(subtitleColors);

            if (back<99){
                applyDefaultBackground(back, layout);
            }else if(back==99) {
                // The custom tint is applied only for a non-empty background_color, and text_color
                // is read only inside that branch, so an item with a text color but no background
                // color keeps the default text colors. Color.parseColor accepts forms such as
                // "#FF0000" and throws IllegalArgumentException for text it cannot read.
                if (list.get(pos).getBackground_color()!=null && !list.get(pos).getBackground_color().isEmpty()) {
                    layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBackground_color())));
                    if (list.get(pos).getText_color()!=null) {
                        tvTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                        subtitle.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                    }

                }


            }
            tvTitle.setText(list.get(pos).getTitle());
            subtitle.setText(list.get(pos).getSubtitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }
    /**
     * Same background choice as Holder2 but with a title only; its tinted view uses the background
     * id, not layout.
     */
    private class Holder3 extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView icon;
        RelativeLayout layout;
        RelativeLayout mainLyt;
        ColorStateList defaultTint, titleColors;

        Holder3(View v) {
            super(v);
            tvTitle =  v.findViewById(R.id.tvtitle);
            icon=v.findViewById(R.id.icon);
            layout=v.findViewById(R.id.background);
            mainLyt=v.findViewById(R.id.mainLyt);
            defaultTint = layout.getBackgroundTintList();
            titleColors = tvTitle.getTextColors();
        }

        public void bindData(int pos) {



            // With back set to 4 the card gets the bg5 drawable under its default tint; with back
            // at 99 and background_color "#FF0000" it keeps its drawable but is tinted red.
            int back=list.get(pos).getBtn_background();
            layout.setBackgroundTintList(defaultTint);
            tvTitle.setTextColor(titleColors);
            if (back<99){
                applyDefaultBackground(back, layout);
            }else if(back==99) {
                if (list.get(pos).getBackground_color()!=null && !list.get(pos).getBackground_color().isEmpty()) {
                    layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBackground_color())));
                    if (list.get(pos).getText_color()!=null)
                        tvTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                }


            }

            tvTitle.setText(list.get(pos).getTitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Plain card whose only item-driven style is the title color, applied when text_color is
     * present; the background stays as the layout defines it.
     */
    private class Holder4 extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView icon;
        RelativeLayout background;

        Holder4(View v) {
            super(v);
            tvTitle =  v.findViewById(R.id.tvtitle);
            icon=v.findViewById(R.id.icon);
            background=v.findViewById(R.id.background);
        }

        public void bindData(int pos) {


            if (list.get(pos).getText_color()!=null) {
                tvTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
            }
            tvTitle.setText(list.get(pos).getTitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Feature-card style and the only holder whose width follows layoutMode.
     */
    private class Holder5 extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView icon;
        RelativeLayout background, mainLyt;

        Holder5(View v) {
            super(v);
            tvTitle =  v.findViewById(R.id.tvtitle);
            icon=v.findViewById(R.id.icon);
            background=v.findViewById(R.id.background);
            mainLyt=v.findViewById(R.id.mainLyt);
        }

        public void bindData(int pos) {
            // Sizes the card before styling it; layout params and minimum width do not depend on
            // the item, so the order only matters for readability.
            adjustLayout(mainLyt);
            background.setBackground(context.getDrawable(R.drawable.bg_gallafen_feature_card));
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setText(list.get(pos).getTitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Social-card style with fixed drawable and title color; everything shown apart from the
     * drawable comes from the item's title and icon.
     */
    private class Holder6 extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView icon;
        RelativeLayout background;

        Holder6(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvtitle);
            icon=v.findViewById(R.id.icon);
            background=v.findViewById(R.id.background);
        }

        public void bindData(int pos) {
            background.setBackground(context.getDrawable(R.drawable.bg_gallafen_social_card));
            tvTitle.setTextColor(Color.parseColor("#F7F8FF"));
            tvTitle.setText(list.get(pos).getTitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Feature-card style with a subtitle in a fixed lighter color under the white title.
     */
    private class Holder7 extends RecyclerView.ViewHolder {

        TextView tvTitle,tvSubtitle;
        ImageView icon;
        RelativeLayout background;

        Holder7(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvtitle);
            tvSubtitle=(TextView) v.findViewById(R.id.tvsubtitle);
            icon=v.findViewById(R.id.icon);
            background=v.findViewById(R.id.background);
        }

        public void bindData(int pos) {
            background.setBackground(context.getDrawable(R.drawable.bg_gallafen_feature_card));
            tvTitle.setTextColor(Color.WHITE);
            tvSubtitle.setTextColor(Color.parseColor("#C7CEE0"));

            tvTitle.setText(list.get(pos).getTitle());
            tvSubtitle.setText(list.get(pos).getSubtitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Title-only card using the same background choice and color restore as Holder2; only title,
     * background and icon are looked up from its layout.
     */
    private class Holder8 extends RecyclerView.ViewHolder {

        TextView title,subtitle, start;
        RelativeLayout layout;
        ImageView icon;

        ColorStateList defaultTint, titleColors;

        Holder8(View v) {
            super(v);
            title = v.findViewById(R.id.tvtitle);
            layout = v.findViewById(R.id.background);
            icon=v.findViewById(R.id.icon);
            defaultTint = layout.getBackgroundTintList();
            titleColors = title.getTextColors();
        }

        public void bindData(int pos) {
            // Same three-way rule as Holder2: below 99 a numbered drawable, 99 the item's hex
            // colors, above 99 the saved defaults.
            int back=list.get(pos).getBtn_background();
            layout.setBackgroundTintList(defaultTint);
            title.setTextColor(titleColors);
            if (back<99){
                applyDefaultBackground(back, layout);

            }else if(back==99) {
                if (list.get(pos).getBackground_color()!=null && !list.get(pos).getBackground_color().isEmpty()) {
                    layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBackground_color())));
                    if (list.get(pos).getText_color()!=null) {
                        title.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                    }

                }


            }

            title.setText(list.get(pos).getTitle());

            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Title-only card with the same background rule and restore steps as Holder8, bound to its own
     * layout.
     */
    private class Holder9 extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout layout;
        ImageView icon;

        ColorStateList defaultTint, titleColors;

        Holder9(View v) {
            super(v);
            title = v.findViewById(R.id.tvtitle);
            layout = v.findViewById(R.id.background);
            icon=v.findViewById(R.id.icon);
            defaultTint = layout.getBackgroundTintList();
            titleColors = title.getTextColors();
        }

        public void bindData(int pos) {

            // The tint and title color are restored before the branch so an item with back above
            // 99 shows the layout's own look.
            int back=list.get(pos).getBtn_background();
            layout.setBackgroundTintList(defaultTint);
            title.setTextColor(titleColors);
            if (back<99){
                applyDefaultBackground(back, layout);
            }else if(back==99) {
                if (list.get(pos).getBackground_color()!=null && !list.get(pos).getBackground_color().isEmpty()) {
                    layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBackground_color())));
                    if (list.get(pos).getText_color()!=null) {
                        title.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                    }

                }


            }

            title.setText(list.get(pos).getTitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Feature-card style with fixed drawable and white title; it ignores the item's background and
     * color fields.
     */
    private class Holder10 extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout layout;
        ImageView icon;

        Holder10(View v) {
            super(v);
            title = v.findViewById(R.id.tvtitle);
            layout = v.findViewById(R.id.background);
            icon=v.findViewById(R.id.icon);
        }

        public void bindData(int pos) {
            layout.setBackground(context.getDrawable(R.drawable.bg_gallafen_feature_card));
            title.setTextColor(Color.WHITE);
            title.setText(list.get(pos).getTitle());
            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Card with title, subtitle and a start button; the button's starting tint is saved too, so
     * all three text views and two tints can be restored.
     */
    private class Holder11 extends RecyclerView.ViewHolder {

        TextView title,subtitle, start;
        RelativeLayout layout;
        ImageView icon;
        ColorStateList startTint, defaultTint, titleColors, subtitleColors;

        Holder11(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            start = v.findViewById(R.id.start);
            startTint = start.getBackgroundTintList();
            layout = v.findViewById(R.id.background);
            icon=v.findViewById(R.id.icon);
            defaultTint = layout.getBackgroundTintList();
            titleColors = title.getTextColors();
            subtitleColors = subtitle.getTextColors();
        }

        public void bindData(int pos) {


            // Backgrounds follow the same rule as Holder2; the start button is reset just after,
            // as the comment below explains.
            int back=list.get(pos).getBtn_background();
            layout.setBackgroundTintList(defaultTint);
            title.setTextColor(titleColors);
            subtitle.setTextColor(subtitleColors);
            // Start is reset to black with its original tint on every bind so that a recycled view
            // does not keep the custom colors of an earlier item. Only the custom branch below
            // overrides them.
            start.setTextColor(context.getColor(R.color.black));
            start.setBackgroundTintList(startTint);
            if (back<99){
                applyDefaultBackground(back, layout);

            }else if(back==99) {
                if (list.get(pos).getBackground_color()!=null && !list.get(pos).getBackground_color().isEmpty()) {
                    layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBackground_color())));
                    if (list.get(pos).getText_color()!=null) {
                        title.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                        subtitle.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getText_color())));
                        // The start button's text and tint are read from btn_text_color and
                        // btn_color, but only when text_color is present as well as a non-empty
                        // background_color.
                        start.setTextColor(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBtn_text_color())));
                        start.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(list.get(pos).getBtn_color())));
                    }

                }


            }

            title.setText(list.get(pos).getTitle());
            subtitle.setText(list.get(pos).getSubtitle());
            // The button label comes from btn_name, while the whole card, not just the button,
            // carries the click listener.
            start.setText(list.get(pos).getBtn_name());

            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Leaderboard-card style with a call-to-action button; all colors and drawables are fixed and
     * set again on every bind.
     */
    private class Holder12 extends RecyclerView.ViewHolder {

        TextView title,subtitle, start;
        RelativeLayout layout;
        ImageView icon;

        Holder12(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            start = v.findViewById(R.id.start);
            layout = v.findViewById(R.id.background);
            icon=v.findViewById(R.id.icon);
        }

        public void bindData(int pos) {
            layout.setBackground(context.getDrawable(R.drawable.bg_gallafen_leaderboard_card));
            title.setTextColor(Color.WHITE);
            subtitle.setTextColor(Color.parseColor("#CBD2E5"));
            start.setTextColor(Color.WHITE);
            start.setBackground(context.getDrawable(R.drawable.bg_gallafen_cta));
            title.setText(list.get(pos).getTitle());
            subtitle.setText(list.get(pos).getSubtitle());
            start.setText(list.get(pos).getBtn_name());

            Glide.with(context).load(Webapi.IMAGES_HOME + list.get(pos).getIcon()).into(icon);

            itemView.setOnClickListener((view) ->  handleClick(list.get(pos)));

        }
    }

    /**
     * Uses the system Resources, so the width is the display's width in pixels and does not depend
     * on the adapter's context.
     */
    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The single route from every holder's click listener to the callback, carrying the item bound
     * at that position.
     */
    private void handleClick(HomeButton button) {
        if (callback != null) {
            callback.onButtonClicked(button);
        }
    }

    /**
     * Maps back from 0 to 21 to drawables bg1 to bg22, one above the value, so 0 gives bg1 and 21
     * gives bg22. Any other value sets no drawable. Callers reset the tint first, so the chosen
     * drawable is shown under the layout's default tint.
     */
    private void applyDefaultBackground(int back, RelativeLayout layout) {
        if (back==0) {
            layout.setBackground(context.getDrawable(R.drawable.bg1));

        } else if (back==1) {
            layout.setBackground(context.getDrawable(R.drawable.bg2));

        } else if(back==2) {
            layout.setBackground(context.getDrawable(R.drawable.bg3));

        }else if (back==3) {
            layout.setBackground(context.getDrawable(R.drawable.bg4));

        } else if (back==4) {
            layout.setBackground(context.getDrawable(R.drawable.bg5));

        }else if(back==5) {
            layout.setBackground(context.getDrawable(R.drawable.bg6));

        }else if (back==6) {
            layout.setBackground(context.getDrawable(R.drawable.bg7));

        } else if (back==7) {
            layout.setBackground(context.getDrawable(R.drawable.bg8));

        }else if(back==8) {
            layout.setBackground(context.getDrawable(R.drawable.bg9));

        }else if (back==9) {
            layout.setBackground(context.getDrawable(R.drawable.bg10));

        } else if (back==10) {
            layout.setBackground(context.getDrawable(R.drawable.bg11));

        } else if(back==11) {
            layout.setBackground(context.getDrawable(R.drawable.bg12));

        }else if (back==12) {
            layout.setBackground(context.getDrawable(R.drawable.bg13));

        } else if (back==13) {
            layout.setBackground(context.getDrawable(R.drawable.bg14));

        }else if(back==14) {
            layout.setBackground(context.getDrawable(R.drawable.bg15));

        }else if (back==15) {
            layout.setBackground(context.getDrawable(R.drawable.bg16));

        } else if (back==16) {
            layout.setBackground(context.getDrawable(R.drawable.bg17));

        }else if(back==17) {
            layout.setBackground(context.getDrawable(R.drawable.bg18));

        }else if (back==18) {
            layout.setBackground(context.getDrawable(R.drawable.bg19));

        }else if (back==19) {
            layout.setBackground(context.getDrawable(R.drawable.bg20));

        }else if (back==20) {
            layout.setBackground(context.getDrawable(R.drawable.bg21));

        }else if (back==21) {
            layout.setBackground(context.getDrawable(R.drawable.bg22));
        }
    }

    /**
     * Mode 0 fixes the width, modes 2 and 3 set a minimum width of half or a third of the screen,
     * and any other mode leaves the view as it is.
     */
    private void adjustLayout(View v) {
        switch (layoutMode) {
            case 0:
                // Fixed width of 110dp
                float density =context.getResources().getDisplayMetrics().density;
                // Converts dp to pixels and rounds to nearest; at density 2.75 this is 110 × 2.75
                // + 0.5 = 303, cast down to 303 px.
                int targetWidthPx = (int) (110 * density + 0.5f);
                // Builds new RelativeLayout params, replacing whatever params the view had, with
                // wrap-content height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(params);
                break;

            case 3:
                // Integer division, so a 1080 px wide screen gives a minimum width of 360 px here
                // and 540 px in mode 2.
                int screenWidth3 = getScreenWidth();
                v.setMinimumWidth(screenWidth3 / 3);
                break;

            case 2:
                int screenWidth2 = getScreenWidth();
                v.setMinimumWidth(screenWidth2 / 2);
                break;
        }
    }

    /**
     * Tints the view with a hex color; a null or empty string changes nothing, and a string
     * Color.parseColor rejects is caught, so the view keeps its current tint.
     */
    private void applyColorBackground(View v, String color) {
        if (color != null && !color.isEmpty()) {
            try {
                int bgColor = Color.parseColor(color);
                v.setBackgroundTintList(ColorStateList.valueOf(bgColor));
            } catch (Exception ignored) {
            }
        }
    }
}
