/*
 * Displays a server-configured interstitial from RuntimeHolder.adsConfig, filling in the title,
 * description, CTA text, logo and media. The close countdown starts once the media image resolves
 * or fails. Closing logs an event once, notifies the manager that started the ad (chosen by which
 * intent extra is present) and finishes. The CTA button logs a click and opens the prepared ad
 * URL, leaving this screen open underneath.
 */
package com.gallafen.hq.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.databinding.ActivityInterAdBinding;
import com.gallafen.hq.util.Fun;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.techappinnovation.lib.auth.Network;
import com.techappinnovation.lib.RuntimeHolder;
import com.techappinnovation.lib.req.AdPaths;

/**
 * Full-screen custom interstitial built from RuntimeHolder.adsConfig. Closing is possible only after the
 * view-duration countdown ends.
 */
public class InterAdActivity extends AppCompatActivity {

    ActivityInterAdBinding bind;
    private String id;
    private int timer;
    Activity activity;
    private CountDownTimer countDownTimer;
    /**
     * The CTA click sets this flag, so a later close does not log a second event with "0".
     */
    boolean isFirstLog=false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityInterAdBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        activity = this;

        // Edge-to-edge lets content draw under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // This is disabled before the config check, and only startTimer's onFinish enables it
        // again.
        bind.adClose.setEnabled(false);


        // The ad loader hands the config over through the static holder; without it there is
        // nothing to show.
        if (RuntimeHolder.adsConfig == null) {
            finish();
            return;
        }

        bind.adTitle.setText(RuntimeHolder.adsConfig.getTitle());
        bind.adInfo.setText(RuntimeHolder.adsConfig.getCtaDesc());
        bind.btnCta.setText(RuntimeHolder.adsConfig.getCtaText());
        id = RuntimeHolder.adsConfig.getId();
        timer = RuntimeHolder.adsConfig.getViewDuration();

        // The logo and media names are appended to the AdPaths.ads_image prefix.
        Glide.with(activity).load(AdPaths.ads_image + RuntimeHolder.adsConfig.getLogo()).into(bind.adLogo);
        Glide.with(activity).load(AdPaths.ads_image + RuntimeHolder.adsConfig.getMedia()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                bind.pb.setVisibility(View.GONE);
                startTimer();
                // Returning false leaves Glide's normal failure handling in place. The countdown
                // still starts, so the user can close the ad.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                bind.pb.setVisibility(View.GONE);
                // The countdown starts 1.5 s after the media image is ready. If the media fails to
                // load, onLoadFailed starts it at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startTimer();

                    }
                },1500);
                return false;
            }
        }).into(bind.adMedia);



        bind.adClose.setOnClickListener(view -> {
            if (!isFirstLog){
                Fun.adLog(activity, RuntimeHolder.adsConfig.getId(), "0", "INT");
                isFirstLog=true;
            }

            // The callback extra routes to AdsManager and callback_g routes to GlobalAdsManager,
            // and AdsManager wins when both are present. With neither extra, the screen closes
            // without notifying anyone.
            if (getIntent().getStringExtra("callback") != null) {
                AdsManager.notifyRewardForCurrentInstance();
            } else if(getIntent().getStringExtra("callback_g") != null) {
                GlobalAdsManager.notifyRewardForCurrentInstance();
            }
            finish();

        });

        bind.btnCta.setOnClickListener(view -> {

            Fun.adLog(activity, RuntimeHolder.adsConfig.getId(), "1", "INT");
            isFirstLog=true;

            // Network.prepareUrl builds the final link from the configured URL and the app
            // preferences.
            String r = Network.prepareUrl(activity, App.getPrefs(), RuntimeHolder.adsConfig.getUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(r)));
        });
    }

    /**
     * Back is swallowed, so once the countdown ends the close button is the only way out of this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void startTimer() {
        // timer is the view duration in seconds. With 5, the timer runs 5000 ms and ticks every
        // second, and each tick shows whole seconds truncated, so 4999 ms shows 4. A duration of 0
        // or less finishes at once and enables close.
        countDownTimer = new CountDownTimer(timer * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                bind.tvTimer.setText("Close in " + (l / 1000));
            }

            @Override
            public void onFinish() {
                bind.adClose.setEnabled(true);
                bind.tvTimer.setVisibility(View.GONE);
                bind.imgClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }
}
