/*
 * Prize breakdown: one PrizeRow per line of the table plus a PrizeSummary of pool totals, all
 * Serializable so the whole result can be passed as one value.
 */
package com.gallafen.hq.model;

import java.io.Serializable;
import java.util.List;

public class PrizePreviewResponse implements Serializable {

    public boolean status;
    /**
     * Boxed, so an absent pool stays null here, while the same figure in PrizeSummary is an int
     * that reads 0 when absent.
     */
    public Integer prize_pool;

    public List<PrizeRow> rows;
    public PrizeSummary summary;

    public static class PrizeSummary implements Serializable {
        public int prize_pool;
        public int base_remaining;
        public int fixed_sum;
        public int totals_sum;
        public int final_remaining;
    }

    /**
     * Its number fields are boxed, so a row can leave any of them null when that figure does not
     * apply to it.
     */
    public static class PrizeRow implements Serializable {
        public String type;
        public String range;
        public Integer count;
        public Integer per_user;
        public Integer total;
        public Integer percent;
        public Integer leftover;
        public Long base_remaining_before;
    }
}
