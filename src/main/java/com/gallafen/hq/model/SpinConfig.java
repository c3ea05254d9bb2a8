/*
 * One segment of a spin wheel, a reward and a color, both kept as strings exactly as sent.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class SpinConfig {
    @SerializedName("reward")
    String reward;
    @SerializedName("color")
    String color;

    public String getReward() {
        return reward;
    }

    public String getColor() {
        return color;
    }
}
