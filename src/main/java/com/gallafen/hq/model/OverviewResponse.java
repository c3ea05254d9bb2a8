/*
 * Ad lists grouped under string keys, each key holding its own list of AdItem, with a success flag
 * and a limit beside them.
 */
package com.gallafen.hq.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OverviewResponse implements Serializable {
    public boolean success;
    public int limit;
    public Map<String, List<AdItem>> data;
}
