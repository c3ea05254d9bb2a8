/*
 * Reply to a sponsor ad request: the placement it fills, the reward and token for showing it, a
 * disclosure text, and the ad itself as an AdConfigModal from the shared library.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;
import com.techappinnovation.lib.req.call.AdConfigModal;

public class SponsorCustomAdResponse {
    public int status;
    public String message;
    @SerializedName("placement_key")
    public String placementKey;
    @SerializedName("reward_type")
    public String rewardType;
    @SerializedName("reward_amount")
    public int rewardAmount;
    /**
     * Kept as sent; nothing in this class checks or uses it.
     */
    @SerializedName("reward_token")
    public String rewardToken;
    @SerializedName("reward_label")
    public String rewardLabel;
    public String disclosure;
    public AdConfigModal ad;
}
