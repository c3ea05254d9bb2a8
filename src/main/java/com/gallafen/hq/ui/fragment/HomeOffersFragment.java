/*
 * Fills two lists on the home screen: a three-column grid of offer walls and a vertical list of
 * offers, with a link to the full offer screen. Both read from static lists on Const, and each
 * only makes a network request when its list is empty, so later visits reuse what an earlier fetch
 * stored. The offer-wall load is posted to run three seconds after the view is built, and
 * onDestroyView removes it if it has not yet run. Results reach the adapters by changing the lists
 * they were given, followed by notifyDataSetChanged.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.adapter.ApiOfferAdapter;
import com.gallafen.hq.adapter.OfferWallAdapter;
import com.gallafen.hq.databinding.FragmentHomeOffersBinding;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.model.OfferCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.offers.AllApiOfferActivity;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeOffersFragment extends Fragment {

    FragmentHomeOffersBinding bind;
    Activity activity;
    private ApiOfferAdapter offerAdapter;
    private OfferWallAdapter offerWallAdapter;
    /**
     * The offer-wall adapter holds this list. It is filled in place, so the adapter sees each
     * addAll without being replaced.
     */
    private List<OfferCallback> offerCallbacks;
    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the fragment.
     */
    private final Handler offerWallHandler = new Handler();
    private Runnable offerWallRunnable;

    public HomeOffersFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentHomeOffersBinding.inflate(getLayoutInflater());
        activity = requireActivity();

        offerCallbacks = new ArrayList<>();
        bind.rvOfferwall.setLayoutManager(new GridLayoutManager(activity, 3));
        offerWallAdapter = new OfferWallAdapter(activity, offerCallbacks, 0);
        bind.rvOfferwall.setAdapter(offerWallAdapter);

        bind.cpiOffers.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the static Const.cpiOfferList itself, so the clear and addAll in
        // getOffer change what it shows.
        offerAdapter = new ApiOfferAdapter(activity, Const.cpiOfferList, 1);
        bind.cpiOffers.setAdapter(offerAdapter);

        bind.viewAllOffers.setOnClickListener(v -> {
            startActivity(new Intent(activity, AllApiOfferActivity.class));
            Ui.activityAnim(activity);
        });
        getOffer();
        getOfferWall();
        return bind.getRoot();
    }

    private void getOffer() {
        // Once the list has been filled, later views of this fragment skip the request and show
        // the stored offers right away.
        if (Const.cpiOfferList.isEmpty()) {
            // The request sends the values from User.getCc and User.tok for this activity.
            Call<List<ApiOfferCallback.Offers>> call = Api.bridge().create(Request.class).getOffers("home", 4, User.getCc(activity), User.tok(activity));
            call.enqueue(new Callback<List<ApiOfferCallback.Offers>>() {
                @Override
                public void onResponse(@NonNull Call<List<ApiOfferCallback.Offers>> call, @NonNull Response<List<ApiOfferCallback.Offers>> response) {
                    // A failed or empty response changes nothing, so cpiLyt keeps the visibility
                    // it has in the layout. Only onFailure hides it.
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        bind.cpiLyt.setVisibility(View.VISIBLE);
                        // The list is cleared before the body is added, so it holds only the
                        // newest response.
                        Const.cpiOfferList.clear();
                        Const.cpiOfferList.addAll(response.body());
                        bind.cpiOffers.setVisibility(View.VISIBLE);
                        offerAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ApiOfferCallback.Offers>> call, @NonNull Throwable t) {
                    bind.cpiLyt.setVisibility(View.GONE);
                }
            });
        }
    }

    private void getOfferWall() {
        // The runnable is kept in a field so that onDestroyView can cancel it.
        offerWallRunnable = new Runnable() {
            @Override
            public void run() {
                if (Const.offerList.isEmpty()) {
                    Call<List<OfferCallback>> call = Api.bridge().create(Request.class).getOfferWall("home", 0);
                    call.enqueue(new Callback<List<OfferCallback>>() {
                        @Override
                        public void onResponse(Call<List<OfferCallback>> call, Response<List<OfferCallback>> response) {
                            if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                                Const.offerList.clear();
                                Const.offerList.addAll(response.body());
                                // The same body goes into the shared cache and into this
                                // fragment's adapter list, because the adapter does not read
                                // Const.offerList.
                                offerCallbacks.addAll(response.body());
                                bind.shimmerView.setVisibility(View.GONE);
                                bind.offerwallLyt.setVisibility(View.VISIBLE);
                                bind.rvOfferwall.setVisibility(View.VISIBLE);
                                offerWallAdapter.notifyDataSetChanged();
                            } else {
                                bind.shimmerView.setVisibility(View.GONE);
                                bind.offerwallLyt.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<OfferCallback>> call, Throwable t) {
                        }
                    });
                } else {
                    // The cached path makes no request and fills the grid at once, when the
                    // delayed runnable runs.
                    offerCallbacks.addAll(Const.offerList);
                    bind.shimmerView.setVisibility(View.GONE);
                    bind.offerwallLyt.setVisibility(View.VISIBLE);
                    bind.rvOfferwall.setVisibility(View.VISIBLE);
                    offerWallAdapter.notifyDataSetChanged();
                }
            }
        };
        // The load starts 3000 ms after onCreateView returns, not at once.
        offerWallHandler.postDelayed(offerWallRunnable, 3000);
    }

    @Override
    public void onDestroyView() {
        if (offerWallRunnable != null) {
            // Removing the pending runnable stops it from touching bind after the view is gone. A
            // request that is already in flight is not cancelled.
            offerWallHandler.removeCallbacks(offerWallRunnable);
        }
        super.onDestroyView();
    }
}
