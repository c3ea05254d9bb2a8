/*
 * Paging state as public fields; has_more_pages comes as its own flag, not computed from
 * current_page and last_page.
 */
package com.gallafen.hq.model;

import java.io.Serializable;

public class Pagination implements Serializable {
    public int current_page, last_page, per_page, total;
    public boolean has_more_pages;
}
