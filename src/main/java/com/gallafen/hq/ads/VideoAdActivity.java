/*
 * Plays a full-screen video ad built from the shared ads config, then swaps to an image card with
 * a call-to-action, and a reward is only handed out when that card is closed. onCreate starts
 * ExoPlayer. Its listener starts the skip countdown once the video is ready, and it switches to
 * the card when playback ends. The close button takes two presses: the first (or the end of the
 * video) calls showFallbackImage, which pauses the player and starts a 7-second close countdown;
 * the second logs, fires one reward path and finishes. The handler, the single countdown timer and
 * the player are shared state that onDestroy tears down.
 */
package com.gallafen.hq.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityVideoAdBinding;
import com.gallafen.hq.ui.sponsor.SponsorCustomAdManager;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.techappinnovation.lib.auth.Network;
import com.techappinnovation.lib.AdsHolder;
import com.techappinnovation.lib.req.ApiPaths;
import com.techappinnovation.lib.widgets.MyCountDownTimer;

public class VideoAdActivity extends AppCompatActivity {

    /**
     * Layout binding. adClose and a few other views are also kept in fields from findViewById, so
     * the same button is touched through both.
     */
    ActivityVideoAdBinding bind;

    private ExoPlayer player;
    private PlayerView playerView;
    private ImageView ivFallback;
    private ProgressBar progressBar;
    LinearLayout adClose;

    private String videoUrl;
    private String fallbackImageUrl;
    /**
     * Set by the first ad log, so one activity instance sends at most one log: either a
     * click-through ("1") or a close ("0").
     */
    private boolean isFirstLog;

    private static final int SKIP_AFTER_SECONDS = 5;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes the close button visible, but only enables it when no countdown exists, because a
     * running countdown enables the button itself in onFinish.
     */
    private Runnable showSkipRunnable = () -> {
        if (adClose != null) {
            if (this.countDownTimer == null) adClose.setEnabled(true);
            adClose.setVisibility(View.VISIBLE);
        }
    };
    /**
     * False while the video is the shown part of the ad. Once it is true, the next close press
     * finishes the activity and onResume stops restarting playback.
     */
    private boolean videoAdClosed = false;

    /**
     * The only countdown. startCount cancels the old timer before creating a new one, so two never
     * run at once.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityVideoAdBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        playerView = findViewById(R.id.player_view);
        ivFallback = findViewById(R.id.iv_fallback);
        progressBar = findViewById(R.id.progress_bar);
        adClose = findViewById(R.id.ad_close);
        // Both URLs append config file names to fixed base paths, so AdsHolder.adsConfig must
        // already be set when this activity is created.
        videoUrl = ApiPaths.ads_media + AdsHolder.adsConfig.getAsset();
        fallbackImageUrl = ApiPaths.ads_image + AdsHolder.adsConfig.getMedia();

        // Skip Ad button disabled initially
        bind.adClose.setEnabled(false);

        // ExoPlayer init
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();

        // Skip Ad button show after 7s
        handler.postDelayed(showSkipRunnable, 7000);

        // Fallback image
        Glide.with(this).load(fallbackImageUrl).into(ivFallback);

        // Skip Ad button logic
        adClose.setOnClickListener(v -> {
            // First press: switch to the card without any reward. The button is disabled here and
            // re-enabled by the countdown that showFallbackImage starts, so the closing press can
            // come only after that countdown ends.
            if (!videoAdClosed) {
                // Ad dekha to fallback dikhao, lekin reward event abhi nahi
                videoAdClosed = true;

                bind.adClose.setEnabled(false);
                showFallbackImage();
            } else {
                // Actual close: ab callback do
                if(!isFirstLog) {
                    // A close is logged only if no click-through was logged earlier in this
                    // instance.
                    Fun.adLog(this, AdsHolder.adsConfig.getId(), "0", "VID");
                    isFirstLog = true;
                }
                String sponsorToken = getIntent().getStringExtra("sponsor_reward_token");
                // Exactly one reward path runs, checked in this order: a non-blank sponsor token,
                // then the "callback" extra, then "callback_g". With none of them the activity
                // just finishes.
                if (sponsorToken != null && !sponsorToken.trim().isEmpty()) {
                    SponsorCustomAdManager.completeReward(
                            this,
                            sponsorToken,
                            getIntent().getStringExtra("sponsor_reward_label")
                    );
                } else if (getIntent().getStringExtra("callback") != null) {
                    AdsManager.notifyRewardForCurrentInstance();
                } else if (getIntent().getStringExtra("callback_g") != null) {
                    GlobalAdsManager.notifyRewardForCurrentInstance();
                }
                finish();
            }
        });

        // Tapping the video and tapping the CTA button do the same thing: log a click-through
        // once, then open the config link, passed through Network.prepareUrl with the app prefs,
        // in an ACTION_VIEW activity.
        playerView.setOnClickListener(view -> {
            if(!isFirstLog) {
                Fun.adLog(this, AdsHolder.adsConfig.getId(), "1", "VID");
                isFirstLog = true;
            }
            String url = Network.prepareUrl(this, App.getPrefs(), AdsHolder.adsConfig.getUrl());
            Intent intent_link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent_link);
        });

        bind.btnCta.setOnClickListener(view -> {
            if(!isFirstLog) {
                Fun.adLog(this, AdsHolder.adsConfig.getId(), "1", "VID");
                isFirstLog = true;
            }
            String url = Network.prepareUrl(this, App.getPrefs(), AdsHolder.adsConfig.getUrl());
            Intent intent_link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent_link);
        });

        // Video events
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    playerView.setVisibility(View.VISIBLE);
                    if (progressBar != null) progressBar.setVisibility(View.GONE);

                    // The progress max is in whole seconds to match the runnable's updates. For
                    // example, 15500 ms gives 15, and an unknown or non-positive duration gives 0.
                    long durationMs = player.getDuration();
                    int durationSeconds = durationMs > 0 ? (int) (durationMs / 1000) : 0;
                    bind.videoProgressBar.setMax(durationSeconds);
                    // The skip countdown runs two seconds past the configured view duration, so a
                    // duration of 10 gives a 12-second timer. A later READY state starts it over.
                    startCount(AdsHolder.adsConfig.getViewDuration()+2, "Skip Ad in ");
                    handler.post(updateProgressRunnable);

                } else if (playbackState == Player.STATE_ENDED) {
                    // videoAdClosed ko true karo, lekin callback abhi nahi
                    videoAdClosed = true;

                    // Same switch as the first close press, reached when the video plays to the
                    // end.
                    bind.adClose.setEnabled(false);
                    showFallbackImage();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Shows the card but leaves videoAdClosed false, so the next close press still
                // takes the first branch.
                showFallbackImage();
            }
        });
    }

    /**
     * Shows the close button and the timer text, then writes title plus whole seconds left on each
     * tick. The division truncates, so 4800 ms left reads "Close Ad in 4". When the timer finishes
     * it hides the text and enables the close button.
     */
    private void startCount(int timer, String title) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (adClose != null) adClose.setVisibility(View.VISIBLE);
        bind.tvTimer.setVisibility(View.VISIBLE);

        countDownTimer = new MyCountDownTimer(timer * 1000L, 1000L, new MyCountDownTimer.Listener() {
            @Override
            public void onTick(long millisUntilFinished) {
                bind.tvTimer.setText(title + millisUntilFinished / 1000L);
            }
            @Override
            public void onFinish() {
                bind.tvTimer.setVisibility(View.GONE);
                bind.adClose.setEnabled(true);
            }
        });
        countDownTimer.start();
    }

    /**
     * Pauses rather than releases the player, since onDestroy owns the release.
     */
    private void showFallbackImage() {
        // Player stop + hide
        if (player != null) {
            // Player errors are swallowed so the switch to the card always continues.
            try {
                player.pause();
            } catch (Exception ignored) {}
        }

        // The close button is hidden here and made visible again by startCount at the end of this
        // method.
        if (playerView != null) playerView.setVisibility(View.GONE);
        if (adClose != null) adClose.setVisibility(View.GONE);

        // The logo loads only when the config has one; title, description and CTA text are always
        // set.
        if(AdsHolder.adsConfig.getLogo() != null){
            Glide.with(this).load(ApiPaths.ads_image+AdsHolder.adsConfig.getLogo()).into(bind.adLogo);
        }
        bind.adTitle.setText(AdsHolder.adsConfig.getTitle());
        bind.adInfo.setText(AdsHolder.adsConfig.getCtaDesc());
        bind.btnCta.setText(AdsHolder.adsConfig.getCtaText());

        bind.playerView.setVisibility(View.GONE);
        bind.videoLyt.setVisibility(View.GONE);
        bind.imageLyt.setVisibility(View.VISIBLE);
        Ui.SlideToAbove30(bind.imageLyt, 1200);

        bind.imgClose.setImageResource(R.drawable.ic_close);
        // Starts the 7-second countdown that gates the final close press.
        startCount(7, "Close Ad in ");
    }

    /**
     * Reposts itself every second while a player exists. onDestroy removes it and nulls the player.
     */
    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting stops once onDestroy nulls the player. The position is sent in whole
            // seconds, like the max set at READY.
            if(player != null) {
                int seconds = (int) (player.getCurrentPosition() / 1000);
                bind.videoProgressBar.makeProgress(seconds);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables are removed before the player is released, so neither touches views or
        // the player afterwards.
        handler.removeCallbacks(showSkipRunnable);
        handler.removeCallbacks(updateProgressRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The player is nulled after release so onPause, onResume and the progress runnable skip
        // it.
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {}
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            try {
                // Errors are ignored because pausing is only a courtesy when the screen leaves.
                player.pause();
            } catch (Exception ignored) {}
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video resumes only while it is still the shown part of the ad.
        if (player != null && !videoAdClosed) {
            try {
                player.play();
            } catch (Exception ignored) {}
        }
    }
}
