/*
 * Serializable ad or task record whose public fields mirror a listing response. getType chooses
 * the label that names its kind.
 */
package com.gallafen.hq.model;

import java.io.Serializable;

public class AdItem implements Serializable {
    public int id;
    public String ad_id;
    public String title;
    public String url;
    public String media;
    public String task_format;
    public int ad_click;

    public String ad_format;
    public int total_impression;


    public int amount_paid;
    public String remark;
    public int status;
    public String created_at;
    public String started_at;
    public int target_impression;
    public String updated_at;
    public String asset;
    public int all_country;
    public String cta_text;
    public String cta_desc;
    public int view_duration;


    /**
     * task_format wins whenever it is non-null, even when empty, while ad_format is used only if
     * non-empty. Otherwise the result is "unknown". Example: task_format "" with ad_format "video"
     * returns "".
     */
    public String getType() {
        if (task_format != null) return task_format;
        if (ad_format!=null&&!ad_format.isEmpty()) return ad_format;
        return "unknown";
    }

}
