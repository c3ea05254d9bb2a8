/*
 * Gives the screen typed access to 29 views of activity_gallafen_live plus its NestedScrollView
 * root. inflate builds the view tree detached, optionally adds it to a parent, then passes it to
 * bind. bind looks each id up in turn, keeping the current id so a failure can report the exact
 * view, and calls the private constructor only when all lookups return a view. The fields are
 * final, so nothing here refreshes them if views are later replaced.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds every view with an id in activity_gallafen_live that this screen exposes, each found once
 * when bound. An instance is built only after every lookup succeeds, so none of these fields is
 * ever null.
 */
public final class ActivityGallafenLiveBinding implements ViewBinding {
  /**
   * Not found by id: bind casts the view it was given, so this is the layout's top element itself.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView badge;

  /**
   * browseGalleryCard, catalogFeatured, creatorStudioCard and heroCard are typed MaterialCardView,
   * so the layout must declare each as that class or a subclass; otherwise binding fails with
   * ClassCastException at the assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final MaterialCardView browseGalleryCard;

  @NonNull
  public final LinearLayout catalogContainer;

  @NonNull
  public final MaterialCardView catalogFeatured;

  @NonNull
  public final TextView catalogFeaturedAction;

  @NonNull
  public final TextView catalogFeaturedBadge;

  @NonNull
  public final ImageView catalogFeaturedImage;

  @NonNull
  public final TextView catalogFeaturedSubtitle;

  @NonNull
  public final TextView catalogFeaturedTitle;

  @NonNull
  public final LinearLayout catalogFilters;

  @NonNull
  public final LinearLayout catalogItems;

  @NonNull
  public final TextView catalogStatus;

  @NonNull
  public final TextView creatorBroadcastProposal;

  @NonNull
  public final MaterialCardView creatorStudioCard;

  @NonNull
  public final TextView creatorStudioOpen;

  @NonNull
  public final TextView creatorStudioStatus;

  @NonNull
  public final TextView creatorStudioWallet;

  @NonNull
  public final TextView cta;

  @NonNull
  public final MaterialCardView heroCard;

  /**
   * mediaPlayer and youtubePlayer are separate player widgets, and bind requires both, so removing
   * either from the layout makes binding fail for the whole screen.
   */
  @NonNull
  public final PlayerView mediaPlayer;

  @NonNull
  public final TextView openSource;

  @NonNull
  public final TextView playMedia;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView policyNote;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  private ActivityGallafenLiveBinding(@NonNull NestedScrollView rootView, @NonNull ImageView back,
      @NonNull TextView badge, @NonNull MaterialCardView browseGalleryCard,
      @NonNull LinearLayout catalogContainer, @NonNull MaterialCardView catalogFeatured,
      @NonNull TextView catalogFeaturedAction, @NonNull TextView catalogFeaturedBadge,
      @NonNull ImageView catalogFeaturedImage, @NonNull TextView catalogFeaturedSubtitle,
      @NonNull TextView catalogFeaturedTitle, @NonNull LinearLayout catalogFilters,
      @NonNull LinearLayout catalogItems, @NonNull TextView catalogStatus,
      @NonNull TextView creatorBroadcastProposal, @NonNull MaterialCardView creatorStudioCard,
      @NonNull TextView creatorStudioOpen, @NonNull TextView creatorStudioStatus,
      @NonNull TextView creatorStudioWallet, @NonNull TextView cta,
      @NonNull MaterialCardView heroCard, @NonNull PlayerView mediaPlayer,
      @NonNull TextView openSource, @NonNull TextView playMedia,
      @NonNull FrameLayout playerContainer, @NonNull TextView policyNote, @NonNull ImageView poster,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull YouTubePlayerView youtubePlayer) {
    this.rootView = rootView;
    this.back = back;
    this.badge = badge;
    this.browseGalleryCard = browseGalleryCard;
    this.catalogContainer = catalogContainer;
    this.catalogFeatured = catalogFeatured;
    this.catalogFeaturedAction = catalogFeaturedAction;
    this.catalogFeaturedBadge = catalogFeaturedBadge;
    this.catalogFeaturedImage = catalogFeaturedImage;
    this.catalogFeaturedSubtitle = catalogFeaturedSubtitle;
    this.catalogFeaturedTitle = catalogFeaturedTitle;
    this.catalogFilters = catalogFilters;
    this.catalogItems = catalogItems;
    this.catalogStatus = catalogStatus;
    this.creatorBroadcastProposal = creatorBroadcastProposal;
    this.creatorStudioCard = creatorStudioCard;
    this.creatorStudioOpen = creatorStudioOpen;
    this.creatorStudioStatus = creatorStudioStatus;
    this.creatorStudioWallet = creatorStudioWallet;
    this.cta = cta;
    this.heroCard = heroCard;
    this.mediaPlayer = mediaPlayer;
    this.openSource = openSource;
    this.playMedia = playMedia;
    this.playerContainer = playerContainer;
    this.policyNote = policyNote;
    this.poster = poster;
    this.subtitle = subtitle;
    this.title = title;
    this.youtubePlayer = youtubePlayer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView bind received, the top of the whole inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityGallafenLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout_ attributes
    // on the root element of activity_gallafen_live are not applied until the caller attaches the
    // view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_gallafen_live and binds it. When attachToParent is true, parent must not be
   * null, since it receives the new root directly.
   */
  @NonNull
  public static ActivityGallafenLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own top view rather than
    // parent; any attaching is done by hand below, keeping bind's input the NestedScrollView root
    // in both cases.
    View root = inflater.inflate(R.layout.activity_gallafen_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGallafenLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return, so reaching the code after it means some
    // lookup returned null, and id still holds the one that failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // From here the resource ids are underscored, such as browse_gallery_card, while the fields
      // are camelCase, so searching the layout XML needs the underscored name.
      id = R.id.browse_gallery_card;
      MaterialCardView browseGalleryCard = ViewBindings.findChildViewById(rootView, id);
      if (browseGalleryCard == null) {
        break missingId;
      }

      id = R.id.catalog_container;
      LinearLayout catalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (catalogContainer == null) {
        break missingId;
      }

      id = R.id.catalog_featured;
      MaterialCardView catalogFeatured = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeatured == null) {
        break missingId;
      }

      id = R.id.catalog_featured_action;
      TextView catalogFeaturedAction = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeaturedAction == null) {
        break missingId;
      }

      id = R.id.catalog_featured_badge;
      TextView catalogFeaturedBadge = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeaturedBadge == null) {
        break missingId;
      }

      id = R.id.catalog_featured_image;
      ImageView catalogFeaturedImage = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeaturedImage == null) {
        break missingId;
      }

      id = R.id.catalog_featured_subtitle;
      TextView catalogFeaturedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeaturedSubtitle == null) {
        break missingId;
      }

      id = R.id.catalog_featured_title;
      TextView catalogFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeaturedTitle == null) {
        break missingId;
      }

      id = R.id.catalog_filters;
      LinearLayout catalogFilters = ViewBindings.findChildViewById(rootView, id);
      if (catalogFilters == null) {
        break missingId;
      }

      // catalogItems and catalogFilters are plain LinearLayouts; their children are not bound
      // here, so any views added into them later must be tracked by the caller.
      id = R.id.catalog_items;
      LinearLayout catalogItems = ViewBindings.findChildViewById(rootView, id);
      if (catalogItems == null) {
        break missingId;
      }

      id = R.id.catalog_status;
      TextView catalogStatus = ViewBindings.findChildViewById(rootView, id);
      if (catalogStatus == null) {
        break missingId;
      }

      id = R.id.creator_broadcast_proposal;
      TextView creatorBroadcastProposal = ViewBindings.findChildViewById(rootView, id);
      if (creatorBroadcastProposal == null) {
        break missingId;
      }

      id = R.id.creator_studio_card;
      MaterialCardView creatorStudioCard = ViewBindings.findChildViewById(rootView, id);
      if (creatorStudioCard == null) {
        break missingId;
      }

      id = R.id.creator_studio_open;
      TextView creatorStudioOpen = ViewBindings.findChildViewById(rootView, id);
      if (creatorStudioOpen == null) {
        break missingId;
      }

      id = R.id.creator_studio_status;
      TextView creatorStudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (creatorStudioStatus == null) {
        break missingId;
      }

      id = R.id.creator_studio_wallet;
      TextView creatorStudioWallet = ViewBindings.findChildViewById(rootView, id);
      if (creatorStudioWallet == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.hero_card;
      MaterialCardView heroCard = ViewBindings.findChildViewById(rootView, id);
      if (heroCard == null) {
        break missingId;
      }

      // A view with id media_player of a type other than PlayerView fails at this assignment with
      // ClassCastException, which the missing-view path below does not catch.
      id = R.id.media_player;
      PlayerView mediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayer == null) {
        break missingId;
      }

      id = R.id.open_source;
      TextView openSource = ViewBindings.findChildViewById(rootView, id);
      if (openSource == null) {
        break missingId;
      }

      id = R.id.play_media;
      TextView playMedia = ViewBindings.findChildViewById(rootView, id);
      if (playMedia == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.policy_note;
      TextView policyNote = ViewBindings.findChildViewById(rootView, id);
      if (policyNote == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // R.id.title is also used by activity_browse, but each binding searches only under its own
      // root, so the two layouts' title views do not clash.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.youtube_player;
      // This is the last lookup; if it succeeds, every one of the 29 views was found, and only the
      // root cast remains.
      YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayer == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all 29 lookups, so a wrong root type shows up as
      // ClassCastException here, never as the missing-view message.
      return new ActivityGallafenLiveBinding((NestedScrollView) rootView, back, badge,
          browseGalleryCard, catalogContainer, catalogFeatured, catalogFeaturedAction,
          catalogFeaturedBadge, catalogFeaturedImage, catalogFeaturedSubtitle, catalogFeaturedTitle,
          catalogFilters, catalogItems, catalogStatus, creatorBroadcastProposal, creatorStudioCard,
          creatorStudioOpen, creatorStudioStatus, creatorStudioWallet, cta, heroCard, mediaPlayer,
          openSource, playMedia, playerContainer, policyNote, poster, subtitle, title,
          youtubePlayer);
    }
    // If every view up to catalog_status is found but creator_broadcast_proposal is not, id equals
    // R.id.creator_broadcast_proposal and the name has the form
    // package:id/creator_broadcast_proposal.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so a caller that wants to handle a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
