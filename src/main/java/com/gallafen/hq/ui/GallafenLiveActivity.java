/*
 * Shows either a browsable broadcast catalog or a single broadcast with in-place playback, chosen
 * by the launch intent in onCreate. In catalog mode, server rows are kept in catalogRows and
 * rebuilt into filter chips, a featured card and horizontal panels by renderCatalog. Sponsor ads
 * are requested in proportion to the row count and placed between cards. Tapping a playable row
 * starts a fresh instance of this activity through playItem, carrying that row's extras, so one
 * instance browses while another plays. In single mode, startPlayback sends YouTube sources to the
 * embedded YouTube view and other http(s) sources to a Media3 ExoPlayer, and reports play and
 * complete events at most once each. A creator-studio card, refreshed on create and on every
 * resume, enables the proposal dialog only when the server reports the creator as approved.
 */
package com.gallafen.hq.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityGallafenLiveBinding;
import com.gallafen.hq.model.HomeLiveResponse;
import com.gallafen.hq.model.SponsorCustomAdResponse;
import com.gallafen.hq.services.BroadcastCatalogApi;
import com.gallafen.hq.services.CreatorHubApi;
import com.gallafen.hq.services.HomeLiveApi;
import com.gallafen.hq.services.SponsorHubApi;
import com.gallafen.hq.ui.creator.CreatorHubActivity;
import com.gallafen.hq.ui.sponsor.SponsorCustomAdManager;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GallafenLiveActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by the two intent() builders, onCreate and playItem, so every
     * producer and the one consumer agree on names.
     */
    private static final String E_ID = "broadcast_id";
    private static final String E_TITLE = "title";
    private static final String E_SUBTITLE = "subtitle";
    private static final String E_TYPE = "type";
    private static final String E_SOURCE = "source";
    private static final String E_POSTER = "poster";
    private static final String E_BADGE = "badge";
    private static final String E_CTA_LABEL = "cta_label";
    private static final String E_CTA_URL = "cta_url";
    private static final String E_PLAYABLE = "playable_now";
    private static final String E_PREMIUM = "premium_playback";
    private static final String E_CATALOG = "open_catalog";

    /**
     * View binding created in onCreate; renderCatalog, onResume and onDestroy check it for null
     * because network callbacks and lifecycle calls can come before or after it is usable.
     */
    private ActivityGallafenLiveBinding bind;
    private CreatorHubApi creatorHubApi;
    private BroadcastCatalogApi broadcastCatalogApi;
    private ExoPlayer exoPlayer;
    /**
     * Read from E_ID with a default of 0; any value of 0 or less puts the screen into catalog mode
     * and makes track() send nothing.
     */
    private long broadcastId;
    /**
     * Lowercased in onCreate, so the checks for "announcement", "hls_stream" and the "youtube"
     * prefix compare against lowercase text.
     */
    private String mediaType = "";
    private String mediaSource = "";
    /**
     * Trimmed session token, empty when signed out; an empty value skips sponsor requests and
     * creator status, and blocks unlocks.
     */
    private String creatorToken = "";
    /**
     * Defaults to true when the extra is missing, so items launched without scheduling data are
     * treated as playable.
     */
    private boolean playableNow = true;
    private boolean premiumPlayback = false;
    /**
     * Set only by the creator status reply; stays false until that reply arrives, so early taps on
     * the proposal button go to the creator hub instead.
     */
    private boolean creatorApproved = false;
    /**
     * These two flags are never reset, so each of "play" and "complete" is reported at most once
     * per activity instance, even across a retry after a playback error.
     */
    private boolean playTracked = false;
    private boolean completeTracked = false;
    /**
     * Blocks a second startPlayback while one is running; showPlaybackFallback clears it so the
     * retry button works.
     */
    private boolean playbackStarted = false;
    /**
     * Keeps the YouTube view from being registered as a lifecycle observer more than once when
     * playback is retried.
     */
    private boolean youtubeLifecycleAttached = false;
    private boolean catalogMode = false;
    /**
     * Set when a sponsor card is tapped; onResume consumes it to rebuild the ad list after the
     * rewarded ad screen closes.
     */
    private boolean sponsorRefreshAfterResume = false;
    /**
     * Captured in onStop from the player's play-when-ready state, before the pause clears it, and
     * read in onStart to resume.
     */
    private boolean playOnStart = false;
    /**
     * Number of ad requests already issued, not the number of ads received; failed requests still
     * count, so they are not repeated until onResume resets this to 0.
     */
    private int requestedSponsorSlots = 0;
    /**
     * Catalog rows in server order; unlockPremium edits rows in place, so later renders show the
     * unlocked state without another fetch.
     */
    private final List<JSONObject> catalogRows = new ArrayList<>();
    /**
     * Successful ad replies in arrival order; addCatalogPanel takes them by index, so the first
     * reply fills the first sponsor slot.
     */
    private final List<SponsorCustomAdResponse> sponsorAds = new ArrayList<>();
    /**
     * Key of the selected chip, one of "all", "featured", "creator", "premium" or "sponsor"; it
     * persists across re-renders until another chip is tapped.
     */
    private String catalogFilter = "all";

    /**
     * Builds a launch with only E_CATALOG set, which onCreate turns into catalog mode.
     */
    public static Intent intent(Context context) {
        Intent intent = new Intent(context, GallafenLiveActivity.class);
        intent.putExtra(E_CATALOG, true);
        return intent;
    }

    /**
     * Falls back to the catalog launch when the item is null or premium and still locked, so a
     * locked premium item is never opened directly from here; only this builder passes the CTA
     * extras.
     */
    public static Intent intent(Context context, HomeLiveResponse.BroadcastItem item) {
        if (item == null) return intent(context);
        if (item.isPremium() && !item.isUnlocked()) return intent(context);
        Intent intent = new Intent(context, GallafenLiveActivity.class);
        intent.putExtra(E_ID, item.getId());
        intent.putExtra(E_TITLE, item.getTitle());
        intent.putExtra(E_SUBTITLE, item.getSubtitle());
        intent.putExtra(E_TYPE, item.getType());
        intent.putExtra(E_SOURCE, item.getSourceUrl());
        intent.putExtra(E_POSTER, item.getPosterUrl());
        intent.putExtra(E_BADGE, item.getBadge());
        intent.putExtra(E_CTA_LABEL, item.getCtaLabel());
        intent.putExtra(E_CTA_URL, item.getCtaUrl());
        intent.putExtra(E_PLAYABLE, item.isPlayableNow());
        intent.putExtra(E_PREMIUM, item.isPremium());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityGallafenLiveBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        creatorHubApi = Api.bridge().create(CreatorHubApi.class);
        broadcastCatalogApi = Api.bridge().create(BroadcastCatalogApi.class);
        // An absent token becomes "" through safe(), the signed-out marker that later checks test
        // with isEmpty().
        creatorToken = safe(User.tok(this));

        broadcastId = getIntent().getLongExtra(E_ID, 0);
        String title = safe(getIntent().getStringExtra(E_TITLE));
        String subtitle = safe(getIntent().getStringExtra(E_SUBTITLE));
        mediaType = safe(getIntent().getStringExtra(E_TYPE)).toLowerCase(Locale.US);
        mediaSource = normalizeSource(safe(getIntent().getStringExtra(E_SOURCE)));
        String poster = safe(getIntent().getStringExtra(E_POSTER));
        String badge = safe(getIntent().getStringExtra(E_BADGE));
        String ctaLabel = safe(getIntent().getStringExtra(E_CTA_LABEL));
        String ctaUrl = normalizeSource(safe(getIntent().getStringExtra(E_CTA_URL)));
        // Each boolean extra has its own default: playable when absent, not premium when absent.
        playableNow = getIntent().getBooleanExtra(E_PLAYABLE, true);
        premiumPlayback = getIntent().getBooleanExtra(E_PREMIUM, false);

        // Block screenshots and screen recording of premium content.
        if (premiumPlayback) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        bind.back.setOnClickListener(v -> finish());
        // Opens a new catalog instance on top of this one instead of going back, so the player
        // screen stays on the back stack.
        bind.browseGalleryCard.setOnClickListener(v -> startActivity(GallafenLiveActivity.intent(this)));
        bind.creatorStudioCard.setOnClickListener(v -> openCreatorHub());
        bind.creatorStudioOpen.setOnClickListener(v -> openCreatorHub());
        // The check uses the latest creator status; before that reply arrives the user sees the
        // access-required toast and goes to the hub.
        bind.creatorBroadcastProposal.setOnClickListener(v -> {
            if (!creatorApproved) {
                Toast.makeText(this, R.string.broadcast_center_creator_access_required, Toast.LENGTH_SHORT).show();
                openCreatorHub();
            } else showBroadcastProposalDialog();
        });

        // Catalog mode is used when explicitly requested or when no positive ID came in; for
        // example, an intent with a title but no E_ID still shows the catalog.
        catalogMode = getIntent().getBooleanExtra(E_CATALOG, false) || broadcastId <= 0;
        bind.browseGalleryCard.setVisibility(catalogMode ? View.GONE : View.VISIBLE);
        if (catalogMode) {
            bind.heroCard.setVisibility(View.GONE);
            bind.catalogContainer.setVisibility(View.VISIBLE);
            // The status pill is styled in code with the same theme-derived surface, stroke and
            // text colors used by the catalog cards.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(catalogSurfaceColor());
            bg.setCornerRadius(dp(16));
            bg.setStroke(dp(1), catalogStrokeColor());
            bind.catalogStatus.setBackground(bg);
            bind.catalogStatus.setTextColor(catalogSecondaryTextColor());
            bind.catalogStatus.setText(R.string.broadcast_center_catalog_loading);
            // The fetch is asynchronous; the loading text stays until loadBroadcastCatalog's
            // callback replaces it with rows or an error.
            loadBroadcastCatalog();
        } else {
            bind.heroCard.setVisibility(View.VISIBLE);
            bind.catalogContainer.setVisibility(View.GONE);
            renderBroadcast(title, subtitle, badge, poster, ctaLabel, ctaUrl);
        }
        // Runs in both modes, because the creator-studio card appears on both screens.
        loadCreatorStudioStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the status
        // refreshes when the user returns from the creator hub.
        if (bind != null && creatorHubApi != null) loadCreatorStudioStatus();
        // The sponsor list is emptied and re-rendered before new requests go out, so already-used
        // ads disappear; resetting the slot count lets requestSponsorSlots ask for the full set
        // again.
        if (catalogMode && sponsorRefreshAfterResume) {
            sponsorRefreshAfterResume = false;
            requestedSponsorSlots = 0;
            sponsorAds.clear();
            renderCatalog();
            requestSponsorSlots();
        }
    }

    /**
     * Starts from a poster-only state, hiding both players and both buttons, then shows only the
     * controls that the item's media and schedule allow.
     */
    private void renderBroadcast(String title, String subtitle, String badge, String poster, String ctaLabel, String ctaUrl) {
        bind.youtubePlayer.setVisibility(View.GONE);
        bind.mediaPlayer.setVisibility(View.GONE);
        bind.playMedia.setVisibility(View.GONE);
        bind.openSource.setVisibility(View.GONE);
        bind.poster.setVisibility(View.VISIBLE);
        // Any one of an ID, title, source or poster counts as a broadcast; with none of them the
        // hero shows the studio-ready placeholder texts and returns early.
        boolean hasBroadcast = broadcastId > 0 || !title.isEmpty() || !mediaSource.isEmpty() || !poster.isEmpty();
        // Announcements never get play controls, even when a source is present.
        boolean hasMedia = !mediaSource.isEmpty() && !"announcement".equals(mediaType);
        if (!poster.isEmpty()) Glide.with(this).load(poster).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).centerCrop().into(bind.poster);
        else bind.poster.setImageResource(R.drawable.app_icon);

        if (!hasBroadcast) {
            bind.badge.setText(R.string.broadcast_center_studio_ready);
            bind.title.setText(R.string.broadcast_center_catalog_title);
            bind.subtitle.setText(R.string.broadcast_center_no_media);
            bind.cta.setVisibility(View.GONE);
            return;
        }

        // Badge priority: "upcoming" when not playable, otherwise the server badge uppercased,
        // otherwise the default featured label.
        bind.badge.setText(!playableNow ? getString(R.string.broadcast_center_broadcast_upcoming) : (badge.isEmpty() ? getString(R.string.live_featured_label) : badge.toUpperCase(Locale.US)));
        bind.title.setText(title.isEmpty() ? getString(R.string.broadcast_center_broadcast_default_title) : title);
        bind.subtitle.setText(subtitle.isEmpty() ? getString(R.string.broadcast_center_default_subtitle) : subtitle);

        // The CTA needs a URL and is hidden for premium playback, so premium screens offer no
        // outbound link from this button.
        if (!ctaUrl.isEmpty() && !premiumPlayback) {
            bind.cta.setVisibility(View.VISIBLE);
            bind.cta.setText(ctaLabel.isEmpty() ? getString(R.string.broadcast_center_open_link) : ctaLabel);
            bind.cta.setOnClickListener(v -> {
                track("cta");
                openExternal(ctaUrl);
            });
        } else bind.cta.setVisibility(View.GONE);

        // When media is playable, only the play button is shown; openSource gets its click handler
        // here but stays hidden until showPlaybackFallback reveals it.
        if (hasMedia && playableNow) {
            bind.playMedia.setVisibility(View.VISIBLE);
            bind.playMedia.setEnabled(true);
            bind.playMedia.setText(R.string.broadcast_center_play_broadcast);
            bind.playMedia.setOnClickListener(v -> startPlayback());
            bind.openSource.setOnClickListener(v -> openExternal(externalSourceUrl()));
        } else if (hasMedia) {
            bind.openSource.setVisibility(View.VISIBLE);
            bind.openSource.setText(R.string.broadcast_center_scheduled_broadcast);
            bind.openSource.setEnabled(false);
            bind.openSource.setAlpha(0.72f);
        }
    }

    /**
     * Fetches the catalog with the user's token (which may be empty), shows the loading text, and
     * fills catalogRows only on a usable reply.
     */
    private void loadBroadcastCatalog() {
        bind.catalogStatus.setVisibility(View.VISIBLE);
        bind.catalogStatus.setText(R.string.broadcast_center_catalog_loading);
        broadcastCatalogApi.catalog(creatorToken).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // readJson never throws and may unwrap a "data" object, so "items" is found
                // whether it sits at the top level or inside "data".
                JSONObject body = readJson(response);
                JSONArray items = body.optJSONArray("items");
                // A non-2xx reply or a missing "items" array is treated as an error; the server's
                // "message" is shown when present, otherwise the generic text.
                if (!response.isSuccessful() || items == null) {
                    showCatalogError(body.optString("message", getString(R.string.broadcast_center_catalog_error)));
                    return;
                }
                // Rows are replaced only here, on success; entries that are not JSON objects are
                // skipped, so the count can be smaller than the array length.
                catalogRows.clear();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) catalogRows.add(item);
                }
                bind.catalogStatus.setVisibility(View.GONE);
                renderCatalog();
                // Ads are requested after the rows are stored, because the number of slots depends
                // on catalogRows.size().
                requestSponsorSlots();
            }

            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                showCatalogError(getString(R.string.broadcast_center_catalog_error));
            }
        });
    }

    /**
     * Clears all panels and puts a single full-width retry button in their place, which calls
     * loadBroadcastCatalog again.
     */
    private void showCatalogError(String message) {
        bind.catalogStatus.setVisibility(View.VISIBLE);
        bind.catalogStatus.setText(message);
        bind.catalogItems.removeAllViews();
        TextView retry = catalogAction(getString(R.string.broadcast_center_retry));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        params.topMargin = dp(10);
        bind.catalogItems.addView(retry, params);
        retry.setOnClickListener(v -> loadBroadcastCatalog());
    }

    /**
     * Asks for one ad per five catalog rows, capped at six, and only for slots beyond those
     * already requested. For example, 23 rows give a target of 4; with 2 already requested, the
     * loop sends 2 more. Fewer than 5 rows give 0, so no request is made.
     */
    private void requestSponsorSlots() {
        if (creatorToken.isEmpty()) return;
        int target = Math.min(6, catalogRows.size() / 5);
        if (target <= requestedSponsorSlots) return;
        int start = requestedSponsorSlots;
        // The counter moves up before the requests finish, so a render or call that happens
        // meanwhile does not request the same slots twice.
        requestedSponsorSlots = target;
        SponsorHubApi sponsorApi = Api.bridge().create(SponsorHubApi.class);
        for (int i = start; i < target; i++) {
            sponsorApi.customAd(creatorToken, "broadcast_center", "VID").enqueue(new Callback<SponsorCustomAdResponse>() {
                @Override public void onResponse(Call<SponsorCustomAdResponse> call, Response<SponsorCustomAdResponse> response) {
                    SponsorCustomAdResponse body = response.body();
                    // An ad is kept only when the HTTP call succeeded and the body reports status
                    // 200 with an ad; each accepted ad triggers a full catalog rebuild so its card
                    // appears.
                    if (response.isSuccessful() && body != null && body.status == 200 && body.ad != null) {
                        sponsorAds.add(body);
                        renderCatalog();
                    }
                }
                // Failures are silent and the slot stays counted, so that position shows no
                // sponsor card until the next resume refresh.
                @Override public void onFailure(Call<SponsorCustomAdResponse> call, Throwable t) {}
            });
        }
    }

    /**
     * Rebuilds the chips, featured card and every panel from catalogRows, sponsorAds and
     * catalogFilter; the other catalog methods call it after changing any of these.
     */
    private void renderCatalog() {
        // Catalog and ad replies can arrive after the activity is destroyed or outside catalog
        // mode, so they are ignored then.
        if (bind == null || isDestroyed() || !catalogMode) return;
        // The chips are rebuilt on each render so the selected chip's styling follows
        // catalogFilter.
        bind.catalogItems.removeAllViews();
        bind.catalogFilters.removeAllViews();
        addCatalogFilter(getString(R.string.broadcast_center_all_videos), "all");
        addCatalogFilter(getString(R.string.broadcast_center_admin_picks), "featured");
        addCatalogFilter(getString(R.string.broadcast_center_creator_videos), "creator");
        addCatalogFilter(getString(R.string.broadcast_center_premium_picks), "premium");
        addCatalogFilter(getString(R.string.broadcast_center_sponsor_videos), "sponsor");

        // With no rows at all, the empty-catalog text is shown; the filter chips are already
        // added, so the chip row stays visible.
        if (catalogRows.isEmpty()) {
            bind.catalogFeatured.setVisibility(View.GONE);
            bind.catalogStatus.setVisibility(View.VISIBLE);
            bind.catalogStatus.setText(R.string.broadcast_center_catalog_empty);
            return;
        }
        bind.catalogStatus.setVisibility(View.GONE);
        renderCatalogFeatured();
        // Under "all", each category panel is shown, followed by the full list; a row can
        // therefore appear twice, once in its category and once in the full list.
        if ("all".equals(catalogFilter) || "featured".equals(catalogFilter)) addCatalogPanel(R.string.broadcast_center_admin_picks, rowsFor("featured"), false);
        if ("all".equals(catalogFilter) || "creator".equals(catalogFilter)) addCatalogPanel(R.string.broadcast_center_creator_videos, rowsFor("creator"), false);
        if ("all".equals(catalogFilter) || "premium".equals(catalogFilter)) addCatalogPanel(R.string.broadcast_center_premium_picks, rowsFor("premium"), false);
        if ("all".equals(catalogFilter) || "sponsor".equals(catalogFilter)) addCatalogPanel(R.string.broadcast_center_sponsor_videos, rowsFor("sponsor"), false);
        // Only the full list gets sponsor cards, through includeSponsors; it receives a copy, so
        // adding to the panel does not change catalogRows.
        if ("all".equals(catalogFilter)) addCatalogPanel(R.string.broadcast_center_all_videos, new ArrayList<>(catalogRows), true);
        // Rows exist but the chosen category has none, so the category-empty text is shown instead
        // of a blank area.
        if (bind.catalogItems.getChildCount() == 0) {
            bind.catalogStatus.setVisibility(View.VISIBLE);
            bind.catalogStatus.setText(R.string.broadcast_center_category_empty);
        }
    }

    /**
     * Picks the first row of the selected category ("featured" when the filter is "all"), or the
     * first catalog row when that category is empty; for example, the "creator" filter with no
     * creator rows features catalogRows[0].
     */
    private void renderCatalogFeatured() {
        List<JSONObject> pickRows = rowsFor("all".equals(catalogFilter) ? "featured" : catalogFilter);
        JSONObject featured = pickRows.isEmpty() ? (catalogRows.isEmpty() ? null : catalogRows.get(0)) : pickRows.get(0);
        if (featured == null) {
            bind.catalogFeatured.setVisibility(View.GONE);
            return;
        }
        bind.catalogFeatured.setVisibility(View.VISIBLE);
        String title = featured.optString("title", getString(R.string.broadcast_center_broadcast_default_title));
        String creator = featured.optString("creator_name", "");
        String subtitle = featured.optString("subtitle", "");
        bind.catalogFeaturedTitle.setText(title);
        // Joins creator and subtitle with a bullet when both are present, otherwise shows
        // whichever one is non-empty.
        bind.catalogFeaturedSubtitle.setText(creator.isEmpty() ? subtitle : (subtitle.isEmpty() ? creator : creator + "  •  " + subtitle));
        String poster = featured.optString("poster_url", "");
        if (!poster.isEmpty()) Glide.with(this).load(poster).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).centerCrop().into(bind.catalogFeaturedImage);
        else bind.catalogFeaturedImage.setImageResource(R.drawable.app_icon);

        // The state order is: scheduled first, then locked premium (unlock prompt with coin
        // price), then play; a free item shows the admin-picks badge.
        boolean premium = isPremiumItem(featured);
        boolean unlocked = isCatalogItemUnlocked(featured, premium);
        boolean playable = featured.optBoolean("playable_now", true);
        if (!playable) {
            bind.catalogFeaturedBadge.setText(R.string.broadcast_center_broadcast_upcoming);
            bind.catalogFeaturedAction.setText(R.string.broadcast_center_scheduled_broadcast);
        } else if (premium && !unlocked) {
            bind.catalogFeaturedBadge.setText(R.string.broadcast_center_premium);
            bind.catalogFeaturedAction.setText(getString(R.string.broadcast_center_unlock_coins, featured.optInt("coin_price", 0)));
        } else {
            bind.catalogFeaturedBadge.setText(premium ? R.string.broadcast_center_unlocked : R.string.broadcast_center_admin_picks);
            bind.catalogFeaturedAction.setText(R.string.broadcast_center_play);
        }
        // The button is disabled when not playable, and both handlers also return early in that
        // case, because the card itself stays clickable.
        bind.catalogFeaturedAction.setEnabled(playable);
        bind.catalogFeaturedAction.setAlpha(playable ? 1f : 0.68f);
        // Button and card share the same logic; the flags are captured when the card is rendered,
        // so after an unlock the card only changes state once renderCatalog runs again.
        bind.catalogFeaturedAction.setOnClickListener(v -> {
            if (!playable) return;
            if (premium && !unlocked) confirmUnlock(featured);
            else playItem(featured, featured.optString("source_url", ""));
        });
        bind.catalogFeatured.setOnClickListener(v -> {
            if (!playable) return;
            if (premium && !unlocked) confirmUnlock(featured);
            else playItem(featured, featured.optString("source_url", ""));
        });
    }

    /**
     * Builds one pill chip; the selected chip uses the accent fill with white text, and unselected
     * chips get a day or night fill with a stroke.
     */
    private void addCatalogFilter(String label, String key) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(9.5f);
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);
        chip.setPadding(dp(11), dp(8), dp(11), dp(8));
        boolean selected = key.equals(catalogFilter);
        chip.setTextColor(selected ? Color.WHITE : catalogTextColor());
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(22));
        bg.setColor(selected ? catalogAccentColor() : (isNightMode() ? 0xFF1A2335 : 0xFFE8EDF5));
        if (!selected) bg.setStroke(dp(1), catalogStrokeColor());
        chip.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36));
        params.setMarginEnd(dp(7));
        bind.catalogFilters.addView(chip, params);
        // Selecting a chip only changes catalogFilter and rebuilds; it sends no new request to the
        // server.
        chip.setOnClickListener(v -> {
            catalogFilter = key;
            renderCatalog();
        });
    }

    /**
     * Filters rows by their "category" field, which defaults to "admin" when missing. The
     * "premium" filter also matches rows whose "monetization" is exactly "premium", so it does not
     * use the coin-price rule from isPremiumItem; a priced row marked "free" is badged premium but
     * appears here only if its category is "premium".
     */
    private List<JSONObject> rowsFor(String category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : catalogRows) {
            String itemCategory = row.optString("category", "admin");
            if ("premium".equals(category) && "premium".equals(row.optString("monetization", "free"))) out.add(row);
            else if (category.equals(itemCategory)) out.add(row);
        }
        return out;
    }

    /**
     * Adds nothing for an empty list; otherwise adds a bold heading and a horizontal scrolling
     * strip of cards to catalogItems.
     */
    private void addCatalogPanel(int titleRes, List<JSONObject> rows, boolean includeSponsors) {
        if (rows.isEmpty()) return;
        TextView title = new TextView(this);
        title.setText(titleRes);
        title.setTextColor(catalogTextColor());
        title.setTextSize(13.5f);
        title.setLetterSpacing(0.06f);
        title.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(19);
        titleParams.bottomMargin = dp(9);
        bind.catalogItems.addView(title, titleParams);

        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setClipToPadding(false);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout track = new LinearLayout(this);
        track.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(track, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bind.catalogItems.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A sponsor card follows every fifth video while loaded ads remain.
        int sponsorIndex = 0;
        // The ad index starts at 0 for each panel. With 12 rows and 3 ads, sponsor cards follow
        // rows 5 and 10, using ads 0 and 1; ad 2 is not shown until there are 15 rows.
        for (int i = 0; i < rows.size(); i++) {
            addVideoCard(track, rows.get(i), dp(272));
            if (includeSponsors && (i + 1) % 5 == 0 && sponsorIndex < sponsorAds.size()) addSponsorCard(track, sponsorAds.get(sponsorIndex++));
        }
    }

    /**
     * Builds one catalog card with a poster thumbnail, status pill, play glyph and type label,
     * plus a title, meta line and action button; the thumbnail and the button share the same
     * play-or-unlock handler.
     */
    private void addVideoCard(LinearLayout parent, JSONObject item, int width) {
        MaterialCardView card = new MaterialCardView(this);
        card.setRadius(dp(20));
        boolean premium = isPremiumItem(item);
        boolean unlocked = isCatalogItemUnlocked(item, premium);
        // Premium cards are raised and get a thicker stroke, in a different color when unlocked.
        card.setCardElevation(premium ? dp(5) : 0f);
        card.setStrokeWidth(dp(premium ? 2 : 1));
        card.setStrokeColor(premium ? (unlocked ? 0xFF34D6D0 : 0xFFFF56CB) : catalogStrokeColor());
        card.setCardBackgroundColor(catalogSurfaceColor());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(dp(11));
        card.setLayoutParams(params);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        card.addView(column);

        // Status text has the same priority as the action: scheduled first, then unlocked or
        // premium, then free.
        boolean playable = item.optBoolean("playable_now", true);
        String status;
        if (!playable) status = getString(R.string.broadcast_center_scheduled);
        else if (premium) status = getString(unlocked ? R.string.broadcast_center_unlocked : R.string.broadcast_center_premium);
        else status = getString(R.string.broadcast_center_free);

        FrameLayout thumb = new FrameLayout(this);
        column.addView(thumb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(158)));
        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setBackgroundColor(catalogStrokeColor());
        String posterUrl = item.optString("poster_url", "");
        if (!posterUrl.isEmpty()) Glide.with(this).load(posterUrl).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).centerCrop().into(poster);
        else poster.setImageResource(R.drawable.app_icon);
        // -1 in these layout params is MATCH_PARENT, so the poster and the shade fill the
        // thumbnail.
        thumb.addView(poster, new FrameLayout.LayoutParams(-1, -1));
        thumb.setClickable(true);
        thumb.setFocusable(true);
        View shade = new View(this);
        // The bottom-to-top gradient darkens the lower part of the poster so the white labels stay
        // readable.
        shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xCC070A12, 0x00070A12}));
        thumb.addView(shade, new FrameLayout.LayoutParams(-1, -1));
        TextView overlay = catalogText(status, 9, Color.WHITE, true);
        // Premium status pills get a gradient fill and a sparkle prefix; the other pills get a
        // plain translucent rounded fill.
        if (premium) {
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, unlocked ? new int[]{0xFF087E8B, 0xFF38B5A5} : new int[]{0xFF8A2BE2, 0xFFE744B7});
            bg.setCornerRadius(dp(12));
            bg.setStroke(dp(1), unlocked ? 0xFF73F7E3 : 0xFFFFA8E9);
            overlay.setBackground(bg);
            overlay.setText("✦  " + status);
            overlay.setElevation(dp(3));
        } else overlay.setBackground(roundBackground(0xCC101827, dp(12)));
        overlay.setPadding(dp(10), dp(6), dp(10), dp(6));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        badgeParams.setMargins(dp(11), dp(11), 0, 0);
        thumb.addView(overlay, badgeParams);
        // A clock glyph replaces the play glyph for scheduled items; the thumbnail click handler
        // still returns early for them.
        TextView play = catalogText(playable ? "▶" : "◷", 22, Color.WHITE, true);
        play.setGravity(Gravity.CENTER);
        play.setBackground(roundBackground(0xAA171B29, dp(36)));
        thumb.addView(play, new FrameLayout.LayoutParams(dp(54), dp(54), Gravity.CENTER));
        thumb.setOnClickListener(v -> {
            if (!playable) return;
            if (premium && !unlocked) confirmUnlock(item);
            else playItem(item, item.optString("source_url", ""));
        });
        // The type label is "broadcast_type" with underscores turned into spaces and uppercased,
        // for example "hls_stream" becomes "HLS STREAM"; a missing type gives an empty pill.
        TextView type = catalogText(item.optString("broadcast_type", "").replace('_', ' ').toUpperCase(Locale.ROOT), 9, Color.WHITE, true);
        type.setBackground(roundBackground(0x99101727, dp(12)));
        type.setPadding(dp(9), dp(5), dp(9), dp(5));
        FrameLayout.LayoutParams typeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        typeParams.setMargins(0, 0, dp(10), dp(10));
        thumb.addView(type, typeParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(13), dp(12), dp(13), dp(13));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        column.addView(content, new LinearLayout.LayoutParams(-1, -2));
        TextView videoTitle = catalogText(item.optString("title", getString(R.string.broadcast_center_broadcast_default_title)), 16, catalogTextColor(), true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.topMargin = dp(5);
        content.addView(videoTitle, titleParams);
        String creator = item.optString("creator_name", "");
        // Shows the creator name, or the subtitle when there is no creator name.
        TextView meta = catalogText(creator.isEmpty() ? item.optString("subtitle", "") : creator, 11, catalogSecondaryTextColor(), false);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(-1, -2);
        metaParams.topMargin = dp(4);
        content.addView(meta, metaParams);
        int price = item.optInt("coin_price", 0);
        // Action label order: scheduled, then unlock with price for locked premium, then play.
        String action = !playable ? getString(R.string.broadcast_center_scheduled) : ((premium && !unlocked) ? getString(R.string.broadcast_center_unlock_coins, price) : getString(R.string.broadcast_center_play));
        TextView button = catalogAction(action);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, dp(42));
        buttonParams.topMargin = dp(11);
        content.addView(button, buttonParams);
        // Scheduled items get a disabled, dimmed button with no listener.
        if (!playable) {
            button.setEnabled(false);
            button.setAlpha(0.65f);
        } else button.setOnClickListener(v -> {
            if (premium && !unlocked) confirmUnlock(item);
            else playItem(item, item.optString("source_url", ""));
        });
        parent.addView(card);
    }

    /**
     * "monetization" is read first, then "access", then "free" by default; the item is premium
     * when that value is "premium" in any case or coin_price is above 0. For example,
     * {"access":"PREMIUM"} is premium, and so is {"monetization":"free","coin_price":5}.
     */
    private boolean isPremiumItem(JSONObject item) {
        String monetization = item.optString("monetization", item.optString("access", "free"));
        return "premium".equalsIgnoreCase(monetization) || item.optInt("coin_price", 0) > 0;
    }

    /**
     * A non-premium item always counts as unlocked; a premium item counts as unlocked only when
     * "is_unlocked" is present and true, so a missing key means locked.
     */
    private boolean isCatalogItemUnlocked(JSONObject item, boolean premium) {
        if (!premium) return true;
        return item.has("is_unlocked") && item.optBoolean("is_unlocked", false);
    }

    /**
     * Builds a sponsor card the same width as the video cards; its height of -1 makes it match the
     * strip height.
     */
    private void addSponsorCard(LinearLayout parent, SponsorCustomAdResponse ad) {
        MaterialCardView card = new MaterialCardView(this);
        card.setRadius(dp(20));
        card.setCardElevation(0);
        card.setStrokeWidth(dp(1));
        card.setStrokeColor(catalogAccentColor());
        card.setCardBackgroundColor(catalogSurfaceColor());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(272), -1);
        params.setMarginEnd(dp(11));
        card.setLayoutParams(params);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        body.setPadding(dp(18), dp(17), dp(18), dp(17));
        card.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView badge = catalogText(getString(R.string.broadcast_center_sponsored), 9, catalogAccentColor(), true);
        body.addView(badge);
        TextView label = catalogText(getString(R.string.broadcast_center_sponsor), 19, catalogTextColor(), true);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-1, -2);
        labelParams.topMargin = dp(12);
        body.addView(label, labelParams);
        TextView subtitle = catalogText(getString(R.string.broadcast_center_sponsor_description), 12, catalogSecondaryTextColor(), false);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(-1, -2);
        subParams.topMargin = dp(8);
        body.addView(subtitle, subParams);
        TextView watch = catalogAction(getString(R.string.broadcast_center_watch_sponsor));
        LinearLayout.LayoutParams watchParams = new LinearLayout.LayoutParams(-1, dp(44));
        watchParams.topMargin = dp(15);
        body.addView(watch, watchParams);
        // The flag is set before the rewarded ad opens, so onResume refreshes the ads once the
        // user comes back.
        watch.setOnClickListener(v -> {
            sponsorRefreshAfterResume = true;
            SponsorCustomAdManager.showRewardedResponse(this, ad);
        });
        parent.addView(card);
    }

    /**
     * Signed-out users get a toast and no dialog; otherwise a confirmation shows the coin price,
     * and only the positive button calls unlockPremium.
     */
    private void confirmUnlock(JSONObject item) {
        int price = item.optInt("coin_price", 0);
        if (creatorToken.isEmpty()) {
            Toast.makeText(this, R.string.broadcast_center_login_required, Toast.LENGTH_LONG).show();
            return;
        }
        new MaterialAlertDialogBuilder(this).setTitle(R.string.broadcast_center_unlock_confirm_title)
                .setMessage(getString(R.string.broadcast_center_unlock_confirm_message, price))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(getString(R.string.broadcast_center_unlock_coins, price), (dialog, which) -> unlockPremium(item))
                .show();
    }

    /**
     * Needs a positive row ID and a token. Success requires HTTP success, a body status of 200
     * (readJson fills in the HTTP code when the body has none), a non-empty source_url and no
     * explicit is_unlocked false; any other outcome shows a toast.
     */
    private void unlockPremium(JSONObject item) {
        long id = item.optLong("id", 0);
        if (id <= 0) return;
        if (creatorToken.isEmpty()) {
            Toast.makeText(this, R.string.broadcast_center_login_required, Toast.LENGTH_LONG).show();
            return;
        }
        broadcastCatalogApi.unlock(id, creatorToken).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject body = readJson(response);
                if (response.isSuccessful() && body.optInt("status", response.code()) == 200) {
                    String source = body.optString("source_url", "");
                    if (source.isEmpty()) { Toast.makeText(GallafenLiveActivity.this, R.string.broadcast_center_unlock_failed, Toast.LENGTH_LONG).show(); return; }
                    if (body.has("is_unlocked") && !body.optBoolean("is_unlocked", false)) { Toast.makeText(GallafenLiveActivity.this, R.string.broadcast_center_unlock_failed, Toast.LENGTH_LONG).show(); return; }
                    // The row is updated in place so the catalog shows it unlocked and later taps
                    // play it without asking again; a JSONException here is ignored.
                    try { item.put("source_url", source); item.put("is_unlocked", true); } catch (Exception ignored) {}
                    // The player instance opens first; renderCatalog then rebuilds this screen
                    // behind it, so it already shows the unlocked state when the user returns.
                    playItem(item, source);
                    renderCatalog();
                } else Toast.makeText(GallafenLiveActivity.this, body.optString("message", getString(R.string.broadcast_center_unlock_failed)), Toast.LENGTH_LONG).show();
            }
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(GallafenLiveActivity.this, R.string.broadcast_center_unlock_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void playItem(JSONObject item, String source) {
        // Checks the lock again before launching; passing true as the premium flag means only
        // is_unlocked decides, so rows can reach playback only through a confirmed unlock.
        if (isPremiumItem(item) && !isCatalogItemUnlocked(item, true)) {
            Toast.makeText(this, R.string.broadcast_center_unlock_in_center, Toast.LENGTH_LONG).show();
            return;
        }
        // A blank source is refused here, so the new instance never receives an empty E_SOURCE
        // from this path.
        if (source == null || source.trim().isEmpty()) {
            Toast.makeText(this, R.string.broadcast_center_watch_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts a separate instance of this activity; no CTA extras are passed, so the CTA stays
        // hidden there, while E_PREMIUM turns on FLAG_SECURE in it.
        Intent intent = new Intent(this, GallafenLiveActivity.class);
        intent.putExtra(E_ID, item.optLong("id", 0));
        intent.putExtra(E_TITLE, item.optString("title", ""));
        intent.putExtra(E_SUBTITLE, item.optString("subtitle", ""));
        // Catalog rows carry the media kind the player checks (hls_stream, youtube_*) as
        // broadcast_type.
        intent.putExtra(E_TYPE, item.optString("broadcast_type", item.optString("type", "")));
        intent.putExtra(E_SOURCE, source);
        intent.putExtra(E_POSTER, item.optString("poster_url", ""));
        intent.putExtra(E_BADGE, item.optString("badge", ""));
        intent.putExtra(E_PLAYABLE, item.optBoolean("playable_now", true));
        intent.putExtra(E_PREMIUM, isPremiumItem(item));
        startActivity(intent);
    }

    private GradientDrawable roundBackground(int color, int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(radius));
        return bg;
    }

    /**
     * Creates the shared text style for catalog views; setTextSize's default unit is sp, and the
     * line spacing adds dp(2) on top of normal spacing.
     */
    private TextView catalogText(String text, float size, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setLineSpacing(dp(2), 1f);
        if (bold) view.setTypeface(null, Typeface.BOLD);
        return view;
    }

    /**
     * A TextView styled as a button with the shared drawable; used for card actions, the sponsor
     * button and retry.
     */
    private TextView catalogAction(String label) {
        TextView action = catalogText(label, 10, Color.WHITE, true);
        action.setGravity(Gravity.CENTER);
        action.setSingleLine(true);
        action.setPadding(dp(8), 0, dp(8), 0);
        action.setBackgroundResource(R.drawable.bg_home_live_button);
        action.setClickable(true);
        action.setFocusable(true);
        return action;
    }

    /**
     * Each catalog color comes from a theme attribute, with a hard-coded fallback when the theme
     * does not define it.
     */
    private int catalogTextColor() { return themeColor(com.google.android.material.R.attr.colorOnSurface, 0xFFFFFFFF); }
    private int catalogSecondaryTextColor() { return themeColor(androidx.appcompat.R.attr.colorControlNormal, 0xFF9FB0C9); }
    private int catalogSurfaceColor() { return themeColor(com.google.android.material.R.attr.colorSurface, 0xFF11182A); }
    /**
     * The stroke color does not come from the theme; only the night-mode flag chooses between two
     * fixed colors.
     */
    private int catalogStrokeColor() { return isNightMode() ? 0xFF30405B : 0xFFD8DEEA; }
    private int catalogAccentColor() { return themeColor(com.google.android.material.R.attr.colorPrimary, 0xFF55C8F5); }

    /**
     * Returns the fallback when the attribute does not resolve. A color resource reference is
     * looked up through ContextCompat; otherwise the raw data is used, but a data value of 0 also
     * falls back, so a theme color of fully transparent black is replaced.
     */
    private int themeColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!getTheme().resolveAttribute(attr, value, true)) return fallback;
        if (value.resourceId != 0) {
            try { return ContextCompat.getColor(this, value.resourceId); } catch (Exception ignored) {}
        }
        return value.data != 0 ? value.data : fallback;
    }

    /**
     * Reads night mode from the current configuration, so the result changes with the system dark
     * setting.
     */
    private boolean isNightMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Converts dp to whole pixels with rounding; for example, 16dp at density 2.75 is 44px.
     */
    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    /**
     * Catches a failed launch and shows a toast instead of crashing.
     */
    private void openCreatorHub() {
        try {
            startActivity(new Intent(this, CreatorHubActivity.class));
        } catch (Exception e) {
            Toast.makeText(this, R.string.broadcast_center_creator_hub_missing, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Signed-out users get login texts and a disabled proposal button without any request;
     * otherwise the status reply decides creatorApproved and the card texts.
     */
    private void loadCreatorStudioStatus() {
        if (creatorToken.isEmpty()) {
            creatorApproved = false;
            bind.creatorStudioStatus.setText(R.string.broadcast_center_sign_in_creator);
            bind.creatorStudioWallet.setText(R.string.broadcast_center_creator_wallet_login);
            setProposalEnabled(false);
            return;
        }
        bind.creatorStudioStatus.setText(R.string.broadcast_center_creator_status_checking);
        creatorHubApi.status(creatorToken).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject body = readJson(response);
                // A missing or unreadable status defaults to "not_applied", which ends in the join
                // branch; since readJson never throws, error replies land there too.
                String status = body.optString("creator_status", "not_applied").toLowerCase(Locale.US);
                creatorApproved = "approved".equals(status);
                if (creatorApproved) {
                    bind.creatorStudioStatus.setText(R.string.broadcast_center_creator_access_active);
                    JSONObject wallet = body.optJSONObject("creator_wallet");
                    JSONObject stats = body.optJSONObject("stats");
                    // Each figure is read from "creator_wallet" when present, otherwise from
                    // "stats" under a different key, otherwise 0; for example, stats
                    // {"claimable_coins":40} with no wallet shows 40 as ready to claim.
                    long weeklyCoins = wallet != null ? wallet.optLong("this_week_coins", 0) : (stats != null ? stats.optLong("this_week_coins", 0) : 0);
                    long claimableCoins = wallet != null ? wallet.optLong("ready_to_claim", 0) : (stats != null ? stats.optLong("claimable_coins", 0) : 0);
                    long earnedCoins = wallet != null ? wallet.optLong("lifetime_creator_earnings", 0) : (stats != null ? stats.optLong("earned_coins", 0) : 0);
                    JSONObject broadcastStudio = body.optJSONObject("broadcast_studio");
                    long pendingProposals = broadcastStudio != null ? broadcastStudio.optLong("pending", 0) : 0;
                    // All four numbers go through shortNumber, so large values are shown as K or
                    // M.
                    bind.creatorStudioWallet.setText(getString(R.string.broadcast_center_creator_wallet_summary,
                        shortNumber(weeklyCoins), shortNumber(claimableCoins), shortNumber(earnedCoins), shortNumber(pendingProposals)));
                    setProposalEnabled(true);
                } else if ("pending".equals(status)) {
                    bind.creatorStudioStatus.setText(R.string.broadcast_center_creator_under_review);
                    bind.creatorStudioWallet.setText(R.string.broadcast_center_creator_review_wait);
                    setProposalEnabled(false);
                } else if ("suspended".equals(status)) {
                    bind.creatorStudioStatus.setText(R.string.broadcast_center_creator_access_paused);
                    bind.creatorStudioWallet.setText(R.string.broadcast_center_creator_paused_message);
                    setProposalEnabled(false);
                } else {
                    bind.creatorStudioStatus.setText(R.string.broadcast_center_creator_join);
                    bind.creatorStudioWallet.setText(R.string.broadcast_center_creator_apply_message);
                    setProposalEnabled(false);
                }
            }
            // A network failure clears creatorApproved, so a previous approval does not keep the
            // proposal button enabled.
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                creatorApproved = false;
                bind.creatorStudioStatus.setText(R.string.broadcast_center_creator_offline);
                bind.creatorStudioWallet.setText(R.string.broadcast_center_creator_offline_message);
                setProposalEnabled(false);
            }
        });
    }

    /**
     * Enabled state, alpha and label change together, so a disabled button also reads as needing
     * approval; the click handler still checks creatorApproved.
     */
    private void setProposalEnabled(boolean enabled) {
        bind.creatorBroadcastProposal.setEnabled(enabled);
        bind.creatorBroadcastProposal.setAlpha(enabled ? 1f : 0.55f);
        bind.creatorBroadcastProposal.setText(enabled ? R.string.broadcast_center_propose : R.string.broadcast_center_creator_approval_required);
    }

    /**
     * Builds the proposal form with dropdowns for type and access. A custom positive-button
     * handler validates title, source, price and type before sending; on success the dialog
     * closes, and on failure the button is restored for a resubmit.
     */
    private void showBroadcastProposalDialog() {
        View content = getLayoutInflater().inflate(R.layout.dialog_creator_broadcast_proposal, null, false);
        MaterialAutoCompleteTextView type = content.findViewById(R.id.proposal_type);
        MaterialAutoCompleteTextView monetization = content.findViewById(R.id.proposal_monetization);
        TextInputLayout priceGroup = content.findViewById(R.id.proposal_price_group);
        TextInputEditText price = content.findViewById(R.id.proposal_price);
        TextInputEditText title = content.findViewById(R.id.proposal_title);
        TextInputEditText subtitle = content.findViewById(R.id.proposal_subtitle);
        TextInputEditText source = content.findViewById(R.id.proposal_source);
        String[] labels = new String[]{
            getString(R.string.broadcast_center_youtube_live),
            getString(R.string.broadcast_center_youtube_video),
            getString(R.string.broadcast_center_hls_video),
            getString(R.string.broadcast_center_hosted_video)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, labels);
        type.setAdapter(adapter);
        // Passing false to setText keeps the dropdown from filtering, so the default label shows
        // while every option stays selectable.
        type.setText(labels[0], false);
        String[] accessLabels = new String[]{getString(R.string.broadcast_center_access_free), getString(R.string.broadcast_center_access_premium)};
        monetization.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, accessLabels));
        monetization.setText(accessLabels[0], false);
        priceGroup.setVisibility(View.GONE);
        // The price field is visible only when the second access option (premium) is picked from
        // the list.
        monetization.setOnItemClickListener((parent, view, position, id) ->
                priceGroup.setVisibility(position == 1 ? View.VISIBLE : View.GONE));

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.broadcast_center_proposal_title)
                .setView(content)
                .setNegativeButton(R.string.broadcast_center_cancel, null)
                .setPositiveButton(R.string.broadcast_center_submit_proposal, null)
                .create();
        // The positive button is rewired after showing so invalid input keeps the dialog open.
        dialog.setOnShowListener(ignored -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String nextTitle = text(title);
            String nextSubtitle = text(subtitle);
            String nextSource = normalizeSource(text(source));
            // Premium is decided by comparing the displayed text with the premium label, not by a
            // stored position.
            boolean premium = monetization.getText() != null && monetization.getText().toString().equals(accessLabels[1]);
            int requestedPrice = 0;
            // A blank or non-numeric price becomes 0, which the premium check below rejects.
            try { requestedPrice = Integer.parseInt(text(price)); } catch (NumberFormatException e) {}
            if (nextTitle.isEmpty()) {
                title.setError(getString(R.string.broadcast_center_invalid_title));
                return;
            }
            // The source must be an http(s) URL with a host, or a bare 11-character ID of letters,
            // digits, "_" or "-"; normalizeSource runs first, so "youtu.be/..." passes as an https
            // URL.
            if (nextSource.isEmpty() || (!isHttpUrl(nextSource) && !nextSource.matches("^[A-Za-z0-9_-]{11}$"))) {
                source.setError(getString(R.string.broadcast_center_invalid_source));
                return;
            }
            if (premium && requestedPrice < 1) {
                price.setError(getString(R.string.broadcast_center_invalid_price));
                return;
            }
            // Maps the displayed label back to a type key; any unexpected text falls back to
            // "youtube_live".
            String selected = type.getText() == null ? labels[0] : type.getText().toString();
            String broadcastType = labels[1].equals(selected) ? "youtube_video"
                    : labels[2].equals(selected) ? "hls_stream"
                    : labels[3].equals(selected) ? "hosted_video"
                    : "youtube_live";
            // Premium proposals are accepted only for HLS or hosted video types, so a premium
            // proposal of either YouTube type stops here with a toast.
            if (premium && !"hls_stream".equals(broadcastType) && !"hosted_video".equals(broadcastType)) {
                Toast.makeText(this, R.string.broadcast_center_premium_source_required, Toast.LENGTH_LONG).show();
                return;
            }

            // The button is disabled while the request is in flight, which blocks a double submit;
            // both failure paths turn it back on.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.broadcast_center_submitting);
            creatorHubApi.submitBroadcastProposal(creatorToken, nextTitle, nextSubtitle, broadcastType, nextSource,
                    premium ? "premium" : "free", requestedPrice).enqueue(new Callback<ResponseBody>() {
                @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject body = readJson(response);
                    // The body status wins over the HTTP code; any 2xx closes the dialog, and
                    // anything else keeps it open with the server message.
                    int status = body.optInt("status", response.code());
                    String message = body.optString("message", getString(R.string.broadcast_center_proposal_submitted));
                    if (status >= 200 && status < 300) {
                        dialog.dismiss();
                        Toast.makeText(GallafenLiveActivity.this, message, Toast.LENGTH_LONG).show();
                    } else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.broadcast_center_submit_proposal);
                        Toast.makeText(GallafenLiveActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                }
                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.broadcast_center_submit_proposal);
                    Toast.makeText(GallafenLiveActivity.this, R.string.broadcast_center_proposal_unavailable, Toast.LENGTH_LONG).show();
                }
            });
        }));
        dialog.show();
    }

    /**
     * Reads the success body or else the error body, treats blank text as "{}", and never throws:
     * any read or parse failure returns an object with the HTTP code and a generic message.
     * ResponseBody.string() consumes the stream, so this is called once per response.
     */
    private JSONObject readJson(Response<ResponseBody> response) {
        try {
            String raw = response.body() != null ? response.body().string() : (response.errorBody() != null ? response.errorBody().string() : "{}");
            JSONObject body = new JSONObject(raw == null || raw.trim().isEmpty() ? "{}" : raw);
            // Flatten a nested "data" object, keeping top-level fields it lacks.
            JSONObject nested = body.optJSONObject("data");
            if (nested != null) {
                Iterator<String> keys = body.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!nested.has(key)) nested.put(key, body.opt(key));
                }
                body = nested;
            }
            // Callers can always read "status"; when the body has none, it holds the HTTP code.
            if (!body.has("status")) body.put("status", response.code());
            return body;
        } catch (Exception ignored) {
            JSONObject error = new JSONObject();
            try {
                error.put("status", response.code());
                error.put("message", getString(R.string.broadcast_center_unable_read_response));
            } catch (Exception ignored2) {}
            return error;
        }
    }

    /**
     * Does nothing while playback is running, when there is no source, or when the item is not
     * playable yet; otherwise it locks the button and picks a player.
     */
    private void startPlayback() {
        if (playbackStarted || mediaSource.isEmpty() || !playableNow) return;
        playbackStarted = true;
        bind.playMedia.setEnabled(false);
        bind.playMedia.setText(R.string.broadcast_center_loading);
        // The YouTube check comes first, so a youtube.com https URL goes to the YouTube view
        // rather than ExoPlayer; non-http sources that are not YouTube get the unsupported
        // message.
        if (isYouTubeSource(mediaType, mediaSource)) setupYouTube(mediaSource);
        else if (isHttpUrl(mediaSource)) setupMedia3(mediaSource);
        else showPlaybackFallback(getString(R.string.broadcast_center_unsupported_source));
    }

    /**
     * Turns the source into an 11-character ID, shows the YouTube view and loads the video once
     * the player is ready; an unreadable ID goes straight to the fallback.
     */
    private void setupYouTube(String source) {
        String videoId = extractYouTubeId(source);
        if (videoId.isEmpty()) {
            showPlaybackFallback(getString(R.string.broadcast_center_invalid_youtube));
            return;
        }
        bind.poster.setVisibility(View.GONE);
        bind.mediaPlayer.setVisibility(View.GONE);
        bind.youtubePlayer.setVisibility(View.VISIBLE);
        bind.playMedia.setVisibility(View.GONE);
        if (!youtubeLifecycleAttached) {
            getLifecycle().addObserver(bind.youtubePlayer);
            youtubeLifecycleAttached = true;
        }
        bind.youtubePlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            // The video loads from position 0 once the embedded player reports ready.
            @Override public void onReady(YouTubePlayer youTubePlayer) { youTubePlayer.loadVideo(videoId, 0f); }
            @Override public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                // PLAYING and ENDED each send one tracking event, guarded by the shared flags that
                // the Media3 path also uses.
                if (state == PlayerConstants.PlayerState.PLAYING && !playTracked) {
                    playTracked = true;
                    track("play");
                } else if (state == PlayerConstants.PlayerState.ENDED && !completeTracked) {
                    completeTracked = true;
                    track("complete");
                }
            }
            @Override public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                showPlaybackFallback(getString(R.string.broadcast_center_youtube_unavailable));
            }
        });
    }

    /**
     * Any earlier ExoPlayer is released before a new one is built, so a retry does not leave two
     * players decoding.
     */
    private void setupMedia3(String source) {
        bind.poster.setVisibility(View.GONE);
        bind.youtubePlayer.setVisibility(View.GONE);
        bind.mediaPlayer.setVisibility(View.VISIBLE);
        bind.playMedia.setVisibility(View.GONE);
        if (exoPlayer != null) exoPlayer.release();
        exoPlayer = new ExoPlayer.Builder(this).build();
        bind.mediaPlayer.setPlayer(exoPlayer);
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(source));
        // The HLS MIME type is set when the type is "hls_stream" or the URL contains ".m3u8" in
        // any case, so ExoPlayer uses its HLS handling even when the file extension alone would
        // not show it.
        if ("hls_stream".equals(mediaType) || source.toLowerCase(Locale.US).contains(".m3u8")) item.setMimeType(MimeTypes.APPLICATION_M3U8);
        exoPlayer.setMediaItem(item.build());
        exoPlayer.addListener(new Player.Listener() {
            @Override public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying && !playTracked) {
                    playTracked = true;
                    track("play");
                }
            }
            @Override public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED && !completeTracked) {
                    completeTracked = true;
                    track("complete");
                }
            }
            @Override public void onPlayerError(PlaybackException error) {
                showPlaybackFallback(getString(R.string.broadcast_center_media_unavailable));
            }
        });
        // prepare() must come before play(); the isPlaying callback then sends the single "play"
        // event.
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /**
     * Returns to the poster state: clears playbackStarted so the retry button works, releases
     * ExoPlayer, and shows the open-media button, which opens externalSourceUrl.
     */
    private void showPlaybackFallback(String message) {
        playbackStarted = false;
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        bind.youtubePlayer.setVisibility(View.GONE);
        bind.mediaPlayer.setVisibility(View.GONE);
        bind.poster.setVisibility(View.VISIBLE);
        bind.playMedia.setVisibility(View.VISIBLE);
        bind.playMedia.setEnabled(true);
        bind.playMedia.setText(R.string.broadcast_center_try_again);
        bind.openSource.setVisibility(mediaSource.isEmpty() ? View.GONE : View.VISIBLE);
        bind.openSource.setEnabled(true);
        bind.openSource.setAlpha(1f);
        bind.openSource.setText(R.string.broadcast_center_open_media);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Treats a source as YouTube when the type starts with "youtube", the URL names a YouTube
     * host, or the whole source is an 11-character ID.
     */
    private boolean isYouTubeSource(String type, String source) {
        String lower = source.toLowerCase(Locale.US);
        return type.startsWith("youtube") || lower.contains("youtube.com") || lower.contains("youtu.be") || source.matches("^[A-Za-z0-9_-]{11}$");
    }

    private String extractYouTubeId(String source) {
        String value = safe(source);
        if (value.matches("^[A-Za-z0-9_-]{11}$")) return value;
        String[] patterns = new String[]{"youtu\\.be/([A-Za-z0-9_-]{11})", "[?&]v=([A-Za-z0-9_-]{11})", "youtube\\.com/(?:live|shorts|embed)/([A-Za-z0-9_-]{11})"};
        for (String pattern : patterns) {
            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(value);
            if (matcher.find()) return matcher.group(1);
        }
        return "";
    }

    private boolean isHttpUrl(String value) {
        try {
            Uri uri = Uri.parse(value);
            String scheme = safe(uri.getScheme()).toLowerCase(Locale.US);
            return ("http".equals(scheme) || "https".equals(scheme)) && uri.getHost() != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    private String normalizeSource(String value) {
        String source = safe(value);
        if (source.matches("(?i)^(www\\.|youtube\\.com/|youtu\\.be/).+")) return "https://" + source;
        return source;
    }

    /**
     * A bare ID with a YouTube type becomes a full watch URL so a browser can open it; every other
     * source is returned as it is.
     */
    private String externalSourceUrl() {
        if (mediaSource.matches("^[A-Za-z0-9_-]{11}$") && mediaType.startsWith("youtube")) return "https://www.youtube.com/watch?v=" + mediaSource;
        return mediaSource;
    }

    /**
     * Blank URLs are ignored; when no app can handle the view intent, a toast is shown instead of
     * a crash.
     */
    private void openExternal(String url) {
        if (url == null || url.trim().isEmpty()) return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (Exception e) {
            Toast.makeText(this, R.string.broadcast_center_unable_open_link, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a fire-and-forget event only for a real broadcast ID and a signed-in user; the token
     * is read again here rather than taken from creatorToken, and the reply is ignored.
     */
    private void track(String event) {
        if (broadcastId <= 0) return;
        String token = User.tok(this);
        if (token == null || token.trim().isEmpty()) return;
        Map<String, Object> payload = new HashMap<>();
        payload.put("broadcast_id", broadcastId);
        payload.put("event", event);
        payload.put("to", token);
        Api.bridge().create(HomeLiveApi.class).trackBroadcastEvent(payload).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    private String text(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * Formats with one decimal and a K or M suffix; for example, 1500 gives "1.5K", 2500000 gives
     * "2.5M" and 999 stays "999".
     */
    private String shortNumber(long value) {
        if (value >= 1000000L) return String.format(Locale.US, "%.1fM", value / 1000000d);
        if (value >= 1000L) return String.format(Locale.US, "%.1fK", value / 1000d);
        return String.valueOf(value);
    }

    /**
     * Turns null into "" and trims, so callers can use isEmpty() and equals() without null checks.
     */
    private String safe(String value) { return value == null ? "" : value.trim(); }

    @Override
    protected void onStart() {
        super.onStart();
        // A video that onStop paused plays on once the screen is shown again.
        if (exoPlayer != null && playOnStart) exoPlayer.play();
    }

    @Override
    protected void onStop() {
        // Hosted and HLS playback pauses while the screen is hidden. The YouTube view pauses
        // itself through its lifecycle observer.
        playOnStart = exoPlayer != null && exoPlayer.getPlayWhenReady();
        if (exoPlayer != null) exoPlayer.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both players are released here: ExoPlayer directly, and the YouTube view through its own
        // release call.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (bind != null) bind.youtubePlayer.release();
        super.onDestroy();
    }
}
