/*
 * One page of ads together with its pagination data and a success flag, kept in a Serializable
 * holder.
 */
package com.gallafen.hq.model;

import java.io.Serializable;
import java.util.List;

public class AdsResponse implements Serializable {
    public List<AdItem> data;
    public Pagination pagination;
    public boolean success;
}
