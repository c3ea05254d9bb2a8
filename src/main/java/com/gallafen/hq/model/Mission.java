/*
 * Holds one mission entry as public fields whose snake_case names are the keys Gson matches by
 * name when it fills the list in MissionsResponse; Serializable lets a whole entry travel as one
 * value.
 */
package com.gallafen.hq.model;

import java.io.Serializable;

public class Mission implements Serializable {
    public String id;
    public String mission_type;
    public String title;
    public String subtitle;
    public String icon;
    public String coins;
    public String link;
    public String task_type;
    public int offer_require;
    public boolean completed;
    public boolean is_unlocked;
    public int progress_count;
    public boolean claimed_at;
}
