/*
 * Loads the offers for one offer wall, chosen by the intent's "id" extra and titled with its
 * "title" extra, and lists them. A horizontal loading dialog is shown before the request and
 * dismissed in both callbacks. The adapter is built on `offerCallbackList` itself, so adding the
 * response's offers to that list and notifying the adapter updates the screen. Any failure, wrong
 * status or empty result shows the no-result view instead.
 */
package com.gallafen.hq.ui.offers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ApiOfferAdapter;
import com.gallafen.hq.databinding.ActivityApiOfferBinding;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiOfferActivity extends AppCompatActivity {
    private List<ApiOfferCallback.Offers> offerCallbackList = new ArrayList<>();
    private ActivityApiOfferBinding bind;
    private Activity activity;
    private String id, title;
    private ApiOfferAdapter offerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityApiOfferBinding.inflate(getLayoutInflater());
        Ui.statusBar(this);
        setContentView(bind.getRoot());

        activity = this;
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        bind.toolbar.title.setText(title);
        LoadingDialog.showHorizontal(activity,getString(R.string.loading_offers));
        bind.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The same list instance is handed to the adapter, so changes to `offerCallbackList` show
        // up after `notifyDataSetChanged`.
        offerAdapter = new ApiOfferAdapter(activity, offerCallbackList,0);
        bind.recyclerView.setAdapter(offerAdapter);
        getOffer();
        bind.toolbar.back.setOnClickListener(v -> finish());
    }



    private void getOffer() {
        Api.bridge().create(Request.class).getApiOfferWall(User.tok(activity),User.getCc(activity),id).enqueue(new Callback<ApiOfferCallback>() {
            @Override
            public void onResponse(Call<ApiOfferCallback> call, Response<ApiOfferCallback> response) {
                LoadingDialog.dismiss(activity);
                // A result counts as success only when the HTTP call succeeds, the body is present
                // and its status string is "201".
                if (response.isSuccessful() && response.body()!=null && response.body().getStatus().equals("201")) {
                    if (!response.body().getOffers().isEmpty()){
                        offerCallbackList.addAll(response.body().getOffers());
                        offerAdapter.notifyDataSetChanged();
                    }else {noResult(false);}
                }else {noResult(false);}
            }
            @Override
            public void onFailure(Call<ApiOfferCallback> call, Throwable t) {
                 LoadingDialog.dismiss(activity);
                 noResult(false);
            }
        });
    }

    /**
     * `offerLimit` switches between the task-limit texts and the no-task texts with their images;
     * every call shown here passes false.
     */
    private void noResult(boolean offerLimit) {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(offerLimit?R.string.task_limit_title:R.string.no_task_title));
        bind.noResultView.setSubtitle(getString(offerLimit?R.string.task_limit_completed_msg:R.string.no_task_msg));
        bind.noResultView.setImage(offerLimit?R.drawable.ic_task_limit_completed:R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_more_tasks));
        bind.noResultView.setOnButtonClickListener(v -> {
            bind.noResultView.startAnimation(Ui.viewAnimation(activity));
                    // The 100 ms delay lets the tap animation start before the screen closes.
                    new Handler().postDelayed(()->{finish(); }, 100);
                  });

    }
}
