/*
 * Exposes two LiveData streams, a map of ad lists keyed by string and a single ad list. It fills
 * them by handing the mutable holders to AdsRepository. The view model only starts loads; results
 * reach observers when the repository writes into the holders.
 */
package com.gallafen.hq.model;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gallafen.hq.ui.promo.AdsRepository;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdsViewModel extends ViewModel implements Serializable {

    /**
     * Each view model owns one repository, created along with it.
     */
    private final AdsRepository repository = new AdsRepository();

    private final MutableLiveData<Map<String, List<AdItem>>> overviewLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<AdItem>> adsLiveData = new MutableLiveData<>();

    public LiveData<Map<String, List<AdItem>>> getOverview() {
        return overviewLiveData;
    }

    public LiveData<List<AdItem>> getAdsByType() {
        return adsLiveData;
    }

    public void loadOverview(Activity activity) {
        repository.fetchOverview(activity, overviewLiveData);
    }

    /**
     * Every type and page request targets the same holder that getAdsByType returns.
     */
    public void loadAdsByType(Activity activity, String type, int page) {
        repository.fetchAdsByType(activity, type, page, adsLiveData);
    }
}
