/*
 * Mutable record of one chosen country, built in code rather than from JSON; only the view count
 * can change after construction, and getTotal recomputes the cost from it on every call.
 */
package com.techappinnovation.lib.req.call;

// A chosen country with the number of views wanted; total = price x views.
public class CountrySelection {
    private String code;
    private String name;
    private double price;
    private int viewNeed;

    public CountrySelection(String code, String name, double price, int viewNeed) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.viewNeed = viewNeed;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getViewNeed() {
        return viewNeed;
    }

    public void setViewNeed(int viewNeed) {
        this.viewNeed = viewNeed;
    }

    /**
     * Computed, not stored: price 0.02 with 500 views gives 10.0, and any later setViewNeed
     * changes the result.
     */
    public double getTotal() {
        return price * viewNeed;
    }
}
