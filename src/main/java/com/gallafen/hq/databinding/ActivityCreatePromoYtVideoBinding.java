/*
 * Binds the views of the activity_create_promo_yt_video layout to typed final fields, so callers
 * reach them without doing their own id lookups. A caller either inflates the layout through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated view
 * straight to bind. bind looks up every required child in a fixed order and wraps the toolbar view
 * in its own ToolbarBinding. Only after all lookups succeed does it build the object through the
 * private constructor. The first absent view aborts with a NullPointerException that names its
 * resource, so a returned binding never holds a null field.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

/**
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor, so a binding's references never change after it is returned.
 */
public final class ActivityCreatePromoYtVideoBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view that was handed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAddCountry;

    @NonNull
    public final TextView coins;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatButton create;

    @NonNull
    public final TextView enterYour;

    @NonNull
    public final TextView enterYourTitle;

    @NonNull
    public final TextView etViewNeed;

    @NonNull
    public final EditText etlink;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout layoutApinfo;

    @NonNull
    public final LinearLayout layoutCoin;

    @NonNull
    public final CardView lytThumbnail;

    @NonNull
    public final RelativeLayout lytVideoUrl;

    @NonNull
    public final TextView msg;

    @NonNull
    public final TextView name;

    @NonNull
    public final EditText postDesc;

    @NonNull
    public final EditText postTitle;

    @NonNull
    public final RecyclerView rvSelected;

    /**
     * A nested binding, not a plain view: the children of the view with id toolbar are reached
     * through ToolbarBinding's fields rather than through this class.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv21;

    @NonNull
    public final TextView tvCountryName;

    @NonNull
    public final TextView tvGrandTotal;

    @NonNull
    public final TextView tvPricePerView;

    @NonNull
    public final TextView tvTotalCost;

    @NonNull
    public final TextView tvTotalTime;

    @NonNull
    public final TextView tvTotalView;

    @NonNull
    public final TextView tvTotalViewCost;

    @NonNull
    public final TextView tvWatchTimeNote;

    @NonNull
    public final AppCompatButton verifyVideo;

    @NonNull
    public final ImageView vidDelete;

    @NonNull
    public final ImageView vidEdit;

    @NonNull
    public final ImageView videoThumbnail;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final EditText watchTime;

    /**
     * Stores references only, with no lookups or null checks of its own; it relies on bind to pass
     * only views it has already found.
     */
    private ActivityCreatePromoYtVideoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddCountry,
            @NonNull TextView coins, @NonNull LinearLayout container, @NonNull AppCompatButton create,
            @NonNull TextView enterYour, @NonNull TextView enterYourTitle, @NonNull TextView etViewNeed,
            @NonNull EditText etlink, @NonNull ImageView icon, @NonNull LinearLayout layoutApinfo,
            @NonNull LinearLayout layoutCoin, @NonNull CardView lytThumbnail, @NonNull RelativeLayout lytVideoUrl,
            @NonNull TextView msg, @NonNull TextView name, @NonNull EditText postDesc, @NonNull EditText postTitle,
            @NonNull RecyclerView rvSelected, @NonNull ToolbarBinding toolbar, @NonNull TextView tv1,
            @NonNull TextView tv2, @NonNull TextView tv21, @NonNull TextView tvCountryName,
            @NonNull TextView tvGrandTotal, @NonNull TextView tvPricePerView, @NonNull TextView tvTotalCost,
            @NonNull TextView tvTotalTime, @NonNull TextView tvTotalView, @NonNull TextView tvTotalViewCost,
            @NonNull TextView tvWatchTimeNote, @NonNull AppCompatButton verifyVideo, @NonNull ImageView vidDelete,
            @NonNull ImageView vidEdit, @NonNull ImageView videoThumbnail, @NonNull View view1, @NonNull View view2,
            @NonNull EditText watchTime) {
        this.rootView = rootView;
        this.btnAddCountry = btnAddCountry;
        this.coins = coins;
        this.container = container;
        this.create = create;
        this.enterYour = enterYour;
        this.enterYourTitle = enterYourTitle;
        this.etViewNeed = etViewNeed;
        this.etlink = etlink;
        this.icon = icon;
        this.layoutApinfo = layoutApinfo;
        this.layoutCoin = layoutCoin;
        this.lytThumbnail = lytThumbnail;
        this.lytVideoUrl = lytVideoUrl;
        this.msg = msg;
        this.name = name;
        this.postDesc = postDesc;
        this.postTitle = postTitle;
        this.rvSelected = rvSelected;
        this.toolbar = toolbar;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv21 = tv21;
        this.tvCountryName = tvCountryName;
        this.tvGrandTotal = tvGrandTotal;
        this.tvPricePerView = tvPricePerView;
        this.tvTotalCost = tvTotalCost;
        this.tvTotalTime = tvTotalTime;
        this.tvTotalView = tvTotalView;
        this.tvTotalViewCost = tvTotalViewCost;
        this.tvWatchTimeNote = tvWatchTimeNote;
        this.verifyVideo = verifyVideo;
        this.vidDelete = vidDelete;
        this.vidEdit = vidEdit;
        this.videoThumbnail = videoThumbnail;
        this.view1 = view1;
        this.view2 = view2;
        this.watchTime = watchTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The top view of the layout, the one to place in the view hierarchy when the layout was
        // inflated without attaching it.
        return rootView;
    }

    @NonNull
    public static ActivityCreatePromoYtVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes have no container to produce
        // layout params, and nothing is attached; the caller must place the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreatePromoYtVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent, which is the view bind needs; parent is still passed so the root's layout params
        // are generated from it.
        View root = inflater.inflate(R.layout.activity_create_promo_yt_video, parent, false);
        // Attaching is done by hand after inflation; when attachToParent is true, parent must be
        // non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any required view absent from the inflated layout makes bind throw here, so this
        // overload never returns a partial binding.
        return bind(root);
    }

    /**
     * rootView must be the layout's top RelativeLayout: the final cast throws ClassCastException
     * for any other type, and findChildViewById searches only inside rootView's children, never
     * rootView itself.
     */
    @NonNull
    public static ActivityCreatePromoYtVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step assigns id before its lookup, so a break leaves id naming exactly the view
        // that failed; e.g. if btnAddCountry is found but coins is not, id is still R.id.coins
        // when control reaches the throw below.
        missingId: {
            id = R.id.btnAddCountry;
            // findChildViewById returns null rather than throwing when no child has the id, and
            // each null check turns that into a break out of the block.
            Button btnAddCountry = ViewBindings.findChildViewById(rootView, id);
            if (btnAddCountry == null) {
                break missingId;
            }

            id = R.id.coins;
            TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.create;
            AppCompatButton create = ViewBindings.findChildViewById(rootView, id);
            if (create == null) {
                break missingId;
            }

            id = R.id.enter_your_;
            TextView enterYour = ViewBindings.findChildViewById(rootView, id);
            if (enterYour == null) {
                break missingId;
            }

            id = R.id.enter_your_title;
            TextView enterYourTitle = ViewBindings.findChildViewById(rootView, id);
            if (enterYourTitle == null) {
                break missingId;
            }

            id = R.id.etViewNeed;
            TextView etViewNeed = ViewBindings.findChildViewById(rootView, id);
            if (etViewNeed == null) {
                break missingId;
            }

            id = R.id.etlink;
            EditText etlink = ViewBindings.findChildViewById(rootView, id);
            if (etlink == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Snake_case ids map to camelCase fields, e.g. layout_apinfo to layoutApinfo; renaming
            // an id in the layout means changing both the R.id reference here and the matching
            // field.
            id = R.id.layout_apinfo;
            LinearLayout layoutApinfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutApinfo == null) {
                break missingId;
            }

            id = R.id.layout_coin;
            LinearLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoin == null) {
                break missingId;
            }

            id = R.id.lyt_thumbnail;
            CardView lytThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (lytThumbnail == null) {
                break missingId;
            }

            id = R.id.lyt_video_url;
            RelativeLayout lytVideoUrl = ViewBindings.findChildViewById(rootView, id);
            if (lytVideoUrl == null) {
                break missingId;
            }

            id = R.id.msg;
            TextView msg = ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.post_desc;
            EditText postDesc = ViewBindings.findChildViewById(rootView, id);
            if (postDesc == null) {
                break missingId;
            }

            id = R.id.post_title;
            EditText postTitle = ViewBindings.findChildViewById(rootView, id);
            if (postTitle == null) {
                break missingId;
            }

            id = R.id.rvSelected;
            RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
            if (rvSelected == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View whatever its concrete type, since only its children matter
            // to this class.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Called inside the block, so if ToolbarBinding.bind throws for a view of its own,
            // that exception propagates as is instead of reaching the missing-id message below.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv21;
            TextView tv21 = ViewBindings.findChildViewById(rootView, id);
            if (tv21 == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            id = R.id.tvGrandTotal;
            TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvGrandTotal == null) {
                break missingId;
            }

            id = R.id.tvPricePerView;
            TextView tvPricePerView = ViewBindings.findChildViewById(rootView, id);
            if (tvPricePerView == null) {
                break missingId;
            }

            id = R.id.tvTotalCost;
            TextView tvTotalCost = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCost == null) {
                break missingId;
            }

            id = R.id.tvTotal_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            id = R.id.tvTotalView;
            TextView tvTotalView = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalView == null) {
                break missingId;
            }

            id = R.id.tvTotalViewCost;
            TextView tvTotalViewCost = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalViewCost == null) {
                break missingId;
            }

            id = R.id.tv_watch_time_note;
            TextView tvWatchTimeNote = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchTimeNote == null) {
                break missingId;
            }

            id = R.id.verify_video;
            AppCompatButton verifyVideo = ViewBindings.findChildViewById(rootView, id);
            if (verifyVideo == null) {
                break missingId;
            }

            id = R.id.vid_delete;
            ImageView vidDelete = ViewBindings.findChildViewById(rootView, id);
            if (vidDelete == null) {
                break missingId;
            }

            id = R.id.vid_edit;
            ImageView vidEdit = ViewBindings.findChildViewById(rootView, id);
            if (vidEdit == null) {
                break missingId;
            }

            id = R.id.video_thumbnail;
            ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (videoThumbnail == null) {
                break missingId;
            }

            id = R.id.view1;
            // Declared as plain View, so any widget with this id is accepted; a typed lookup such
            // as the Button one above fails with ClassCastException, not null, when the view with
            // that id has another type.
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.watch_time;
            EditText watchTime = ViewBindings.findChildViewById(rootView, id);
            if (watchTime == null) {
                break missingId;
            }

            // Reached only when all 37 lookups have succeeded. Arguments must follow the
            // constructor's parameter order exactly; most are TextViews, so swapping two of them
            // still compiles but wires the wrong view to a field.
            return new ActivityCreatePromoYtVideoBinding((RelativeLayout) rootView, btnAddCountry, coins, container,
                    create, enterYour, enterYourTitle, etViewNeed, etlink, icon, layoutApinfo, layoutCoin,
                    lytThumbnail, lytVideoUrl, msg, name, postDesc, postTitle, rvSelected, binding_toolbar, tv1, tv2,
                    tv21, tvCountryName, tvGrandTotal, tvPricePerView, tvTotalCost, tvTotalTime, tvTotalView,
                    tvTotalViewCost, tvWatchTimeNote, verifyVideo, vidDelete, vidEdit, videoThumbnail, view1, view2,
                    watchTime);
        }
        // Reached only through a break. getResourceName turns the int id into the package:id/name
        // form, e.g. package:id/coins, and throws Resources.NotFoundException itself if id is not
        // a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partly filled binding, so no caller ever sees one of the
        // NonNull fields left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
