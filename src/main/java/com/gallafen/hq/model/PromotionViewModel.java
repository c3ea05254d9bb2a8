/*
 * Holds a full ad list and a type filter as LiveData and exposes a derived list that reacts to
 * changes in either. setAds and setTypeFilter feed the two sources; getFilteredAds chains
 * switchMap over the filter with map over the list, so observers get a new filtered list whenever
 * either value changes.
 */
package com.gallafen.hq.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionViewModel extends ViewModel implements Serializable {
    private final MutableLiveData<List<AdItem>> allAds = new MutableLiveData<>();
    /**
     * Starting at "All" means the full list is shown before any filter is chosen.
     */
    private final MutableLiveData<String> selectedType = new MutableLiveData<>("All");

    /**
     * Each call builds a new transformation chain, so a screen should call this once and keep
     * observing the returned LiveData rather than calling it on each update.
     */
    public LiveData<List<AdItem>> getFilteredAds() {
        return Transformations.switchMap(selectedType, type ->
                Transformations.map(allAds, list -> {
                    List<AdItem> filtered = new ArrayList<>();
                    // A list not yet set gives an empty result rather than null.
                    if (list == null) return filtered;
                    for (AdItem ad : list) {
                        // "All" matches every ad and the type test ignores case, so a filter of
                        // "all" or "banner" matches "Banner" too.
                        if ("All".equalsIgnoreCase(type) || ad.getType().equalsIgnoreCase(type)) {
                            filtered.add(ad);
                        }
                    }
                    return filtered;
                })
        );
    }

    public void setAds(List<AdItem> ads) {
        // setValue must run on the main thread; from a background thread postValue would be
        // needed.
        allAds.setValue(ads);
    }

    public void setTypeFilter(String type) {
        selectedType.setValue(type);
    }
}
