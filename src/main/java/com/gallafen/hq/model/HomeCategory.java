/*
 * Describes one category section of the home screen with its title, theme, view mode, type and
 * buttons; getButtons hands out only the buttons whose action RetiredActions does not report as
 * removed.
 */
package com.gallafen.hq.model;

import com.gallafen.hq.util.RetiredActions;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeCategory {

    @SerializedName("data")
    private String data;

    /**
     * Flags such as hide_title arrive as ints, not booleans, and this class does not say which
     * values mean true.
     */
    @SerializedName("hide_title")
    private int hide_title;

    @SerializedName("buttons")
    private List<HomeButton> buttons;

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private int id;

    @SerializedName("cat_theme")
    private int cat_theme;

    @SerializedName("view_mode")
    private int view_mode;

    @SerializedName("cat_type")
    private String cat_type;
    @SerializedName("editable")
    private int editable;
    @SerializedName("row_order")
    private int row_order;

    public String getData() {
        return data;
    }

    public int getHide_title() {
        return hide_title;
    }

    /**
     * Returns a new list in original order without null buttons or retired actions; with no
     * buttons key it returns an empty list, never null, and callers cannot change the stored list
     * through it.
     */
    public List<HomeButton> getButtons() {
        List<HomeButton> visible = new ArrayList<>();
        if (buttons != null) {
            for (HomeButton button : buttons) {
                if (button == null) {
                    continue;
                }
                if (!RetiredActions.isRemoved(button.getBtn_action())) {
                    visible.add(button);
                }
            }
        }
        return visible;
    }


    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getCat_theme() {
        return cat_theme;
    }

    public int getView_mode() {
        return view_mode;
    }

    public String getCat_type() {
        return cat_type;
    }
}
