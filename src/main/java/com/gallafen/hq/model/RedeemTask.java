/*
 * Immutable pair of an icon resource int and a title string, set once in the constructor and read
 * through getters.
 */
package com.gallafen.hq.model;

/**
 * A task the user must finish before redeeming: its drawable icon and its title.
 */
public class RedeemTask {
    private final int icon;
    private final String title;

    public RedeemTask(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() { return icon; }
    public String getTitle() { return title; }
}
