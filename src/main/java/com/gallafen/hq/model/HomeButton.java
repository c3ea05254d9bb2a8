/*
 * Describes one home-screen button as private fields with getters and no logic, and implements
 * Serializable so an instance can be written with Java object serialization.
 */
package com.gallafen.hq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field makes previously serialized instances unreadable.
 */
public class HomeButton implements Serializable {
    private String btn_name;
    private String btn_text_color;
    private int id;
    private String text_color;
    private int btn_background;


    private String title;
    private String icon;
    private String subtitle;
    private String background_color;
    private String btn_color;
    private String url;
    private String btn_action;

    public String getBtn_name() {
        return btn_name;
    }

    public String getBtn_text_color() {
        return btn_text_color;
    }

    public int getId() {
        return id;
    }

    public String getText_color() {
        return text_color;
    }

    public int getBtn_background() {
        return btn_background;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public String getUrl() {
        return url;
    }

    public String getBtn_action() {
        return btn_action;
    }
}
