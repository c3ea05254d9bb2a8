/*
 * Loads one promotion's report with a single request for the "id" extra, then fills three counters
 * and two lists from it. Both progress bars show until the request ends. A failed response or a
 * network error shows both empty texts and an error toast. Each list gets a PromoReportAdapter
 * only when its rows are non-empty; otherwise it shows its own empty text.
 */
package com.gallafen.hq.ui.promo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.PromoReportAdapter;
import com.gallafen.hq.databinding.ActivityPromoReportBinding;
import com.gallafen.hq.model.AdReportCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.req.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Report of one promotion (extras "id" and "title"): views today, yesterday, clicks, delivered
 * views against the cap in every targeted country, and today's top countries.
 */
public class PromoReportActivity extends AppCompatActivity {
    private ActivityPromoReportBinding bind;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityPromoReportBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        activity = this;
        String title = getIntent().getStringExtra("title");
        // The toolbar always shows the fixed report title; the promotion's title goes into
        // tvTitle.
        bind.layoutTool.title.setText(R.string.view_report);
        bind.layoutTool.back.setOnClickListener(v -> finish());
        bind.tvTitle.setText(title != null ? title : "");
        bind.tvToday.setText(R.string.today_s_views);
        bind.tvYesterday.setText(R.string.yesterday_s_views);
        bind.tvClick.setText(R.string.promo_clicks);
        bind.noData1.setText(R.string.no_data_available_try_again_later);
        bind.noData2.setText(R.string.no_data_available_try_again_later);
        // Both empty texts stay hidden until a load shows there is nothing to list.
        bind.noData1.setVisibility(View.GONE);
        bind.noData2.setVisibility(View.GONE);
        bind.rvAll.setLayoutManager(new LinearLayoutManager(this));
        bind.rvToday.setLayoutManager(new LinearLayoutManager(this));
        load(getIntent().getStringExtra("id"));
    }

    /** Every country: a null country is left out of the query. */
    private void load(String id) {
        bind.pb.setVisibility(View.VISIBLE);
        bind.pb1.setVisibility(View.VISIBLE);
        Api.bridge().create(Request.class).getAdReport(id, null).enqueue(new Callback<AdReportCallback>() {
            @Override
            public void onResponse(Call<AdReportCallback> call, Response<AdReportCallback> response) {
                bind.pb.setVisibility(View.GONE);
                bind.pb1.setVisibility(View.GONE);
                AdReportCallback r = response.body();
                // An HTTP error or an empty body is treated like a network failure.
                if (!response.isSuccessful() || r == null) {
                    failed();
                    return;
                }
                // The counts arrive as strings, and a missing one shows 0.
                bind.todayCount.setText(r.getToday_count() != null ? r.getToday_count() : "0");
                bind.yesterdayCount.setText(r.getYesterday_count() != null ? r.getYesterday_count() : "0");
                bind.clickCount.setText(r.getAd_click() != null ? r.getAd_click() : "0");
                // The last argument chooses the adapter's row form for the all-country list (0)
                // and today's top list (1).
                show(r.getDataItem(), bind.rvAll, bind.noData1, 0);
                show(r.getToday_top_country(), bind.rvToday, bind.noData2, 1);
            }

            @Override
            public void onFailure(Call<AdReportCallback> call, Throwable t) {
                bind.pb.setVisibility(View.GONE);
                bind.pb1.setVisibility(View.GONE);
                failed();
            }
        });
    }

    /** view 0: delivered/cap with a bar per country; view 1: the delivered count only. */
    private void show(List<AdReportCallback.DataItem> rows, RecyclerView rv, TextView empty, int view) {
        if (rows == null || rows.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            return;
        }
        rv.setAdapter(new PromoReportAdapter(activity, rows, view));
    }

    private void failed() {
        bind.noData1.setVisibility(View.VISIBLE);
        bind.noData2.setVisibility(View.VISIBLE);
        Ui.toastError(activity, getString(R.string.error_occurred));
    }
}
