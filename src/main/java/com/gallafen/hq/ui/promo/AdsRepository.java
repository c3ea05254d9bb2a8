package com.gallafen.hq.ui.promo;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.gallafen.hq.model.AdItem;
import com.gallafen.hq.model.AdsResponse;
import com.gallafen.hq.model.OverviewResponse;
import com.gallafen.hq.services.Request;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the signed-in user's promotions into the LiveData it is given. A failed request sets
 * null, so observers can tell an error from an empty answer.
 */
public class AdsRepository {
    /** Promotions per type in the overview, and per page by type. */
    public static final int LIMIT = 10, PER_PAGE = 10;

    /** Every status: a null status is left out of the query. */
    public void fetchOverview(Activity activity, MutableLiveData<Map<String, List<AdItem>>> liveData) {
        Api.bridge().create(Request.class).getAdsOverview(LIMIT, null, User.tok(activity)).enqueue(new Callback<OverviewResponse>() {
            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    liveData.setValue(null);
                    return;
                }
                liveData.setValue(response.body().data == null ? new LinkedHashMap<>() : response.body().data);
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {
                liveData.setValue(null);
            }
        });
    }

    public void fetchAdsByType(Activity activity, String type, int page, MutableLiveData<List<AdItem>> liveData) {
        Api.bridge().create(Request.class).getAdsByType(type, null, page, PER_PAGE, User.tok(activity)).enqueue(new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    liveData.setValue(null);
                    return;
                }
                liveData.setValue(response.body().data == null ? new ArrayList<>() : response.body().data);
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                liveData.setValue(null);
            }
        });
    }
}
