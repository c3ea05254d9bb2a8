/*
 * Fetches a custom sponsor ad for a placement from the sponsor hub API and opens it as either an
 * interstitial screen or a rewarded video screen. Both public show methods go through loadAndShow,
 * which checks the user token and runs the request asynchronously. On a valid reply it stores the
 * ad in the shared static RuntimeHolder.adsConfig before starting the ad activity.
 * showRewardedResponse does the same launch for a reply the caller already holds. completeReward
 * takes a reward token and label, reports the token to the server and shows the outcome in a
 * toast.
 */
package com.gallafen.hq.ui.sponsor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.gallafen.hq.R;
import com.gallafen.hq.ads.InterAdActivity;
import com.gallafen.hq.ads.VideoAdActivity;
import com.gallafen.hq.model.SponsorCustomAdResponse;
import com.gallafen.hq.services.SponsorHubApi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.RuntimeHolder;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads custom sponsor ads and shows them as interstitials or rewarded videos;
 * rewarded videos carry a reward token and label that are later synced via {@link #completeReward}.
 */
public final class SponsorCustomAdManager {
    /**
     * Private constructor keeps the class as a holder of static methods only.
     */
    private SponsorCustomAdManager() {
    }

    public static void showInterstitial(Activity activity, String placementKey) {
        loadAndShow(activity, placementKey, "INT", false);
    }

    public static void showRewardedVideo(Activity activity, String placementKey) {
        loadAndShow(activity, placementKey, "VID", true);
    }

    /**
     * Launches a rewarded video from a reply that has already been fetched, with no network call.
     * The reply is used only when its status is 200 and its ad is non-null; otherwise a "no video"
     * toast appears. A null token becomes the empty string, and a null label falls back to the
     * generic sponsor string, the same as in loadAndShow.
     */
    public static void showRewardedResponse(Activity activity, SponsorCustomAdResponse res) {
        if (activity == null || activity.isFinishing()) return;
        if (res == null || res.status != 200 || res.ad == null) {
            Toast.makeText(activity, R.string.broadcast_center_sponsor_no_video, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before startActivity; this overwrites any config stored by an earlier ad.
        RuntimeHolder.adsConfig = res.ad;
        Intent intent = new Intent(activity, VideoAdActivity.class);
        intent.putExtra("sponsor_reward_token", res.rewardToken == null ? "" : res.rewardToken);
        intent.putExtra("sponsor_reward_label",
                res.rewardLabel == null ? activity.getString(R.string.broadcast_center_sponsor) : res.rewardLabel);
        activity.startActivity(intent);
    }

    /**
     * When rewarded is true this opens VideoAdActivity with the reward token and label extras;
     * when false it opens InterAdActivity with no extras.
     */
    private static void loadAndShow(Activity activity, String placementKey, String type, boolean rewarded) {
        if (activity == null || activity.isFinishing()) return;
        String tok = User.tok(activity);
        // A missing or blank session token shows a "session expired" toast and sends no request.
        if (tok == null || tok.trim().isEmpty()) {
            Toast.makeText(activity, R.string.broadcast_center_session_expired, Toast.LENGTH_SHORT).show();
            return;
        }
        SponsorHubApi api = Api.bridge().create(SponsorHubApi.class);
        api.customAd(tok, placementKey, type).enqueue(new Callback<SponsorCustomAdResponse>() {
            @Override
            public void onResponse(Call<SponsorCustomAdResponse> call, Response<SponsorCustomAdResponse> response) {
                // The reply arrives some time after the request, and the activity may have
                // finished by then. In that case no toast or launch is attempted.
                if (activity.isFinishing()) return;
                SponsorCustomAdResponse res = response.body();
                // HTTP success alone is not enough. For example, an HTTP 200 whose body carries
                // status 404 still ends with the "no sponsor ad" toast.
                if (!response.isSuccessful() || res == null || res.status != 200 || res.ad == null) {
                    Toast.makeText(activity, R.string.broadcast_center_no_sponsor_ad, Toast.LENGTH_SHORT).show();
                    return;
                }
                RuntimeHolder.adsConfig = res.ad;
                if (rewarded) {
                    Intent intent = new Intent(activity, VideoAdActivity.class);
                    intent.putExtra("sponsor_reward_token", res.rewardToken == null ? "" : res.rewardToken);
                    intent.putExtra("sponsor_reward_label",
                            res.rewardLabel == null ? activity.getString(R.string.broadcast_center_sponsor) : res.rewardLabel);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity, InterAdActivity.class));
                }
            }

            @Override
            public void onFailure(Call<SponsorCustomAdResponse> call, Throwable t) {
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, R.string.broadcast_center_sponsor_load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns silently, with no toast, when the reward token is blank or there is no session
     * token.
     */
    public static void completeReward(Activity activity, String rewardToken, String rewardLabel) {
        if (activity == null || activity.isFinishing() || rewardToken == null || rewardToken.trim().isEmpty()) return;
        String tok = User.tok(activity);
        if (tok == null || tok.trim().isEmpty()) return;
        SponsorHubApi api = Api.bridge().create(SponsorHubApi.class);
        api.completeSponsorReward(tok, rewardToken).enqueue(new Callback<DefResponse>() {
            @Override
            public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
                if (activity.isFinishing()) return;
                // The server's message is preferred. For example, a successful reply whose body
                // has a null message shows rewardLabel instead.
                String msg = response.isSuccessful() && response.body() != null && response.body().getMessage() != null
                        ? response.body().getMessage()
                        : rewardLabel;
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t) {
                if (!activity.isFinishing()) {
                    // A network failure shows a long "sync failed" toast, unless the activity is
                    // finishing.
                    Toast.makeText(activity, R.string.broadcast_center_sponsor_sync_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
