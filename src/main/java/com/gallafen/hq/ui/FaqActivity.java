/*
 * Shows a paged list of FAQ entries and opens the detail screen, passing the tapped entry's slug.
 * loadPage fetches pages of perPage items; page 1 replaces the list, and later pages are appended.
 * A scroll listener calls loadNextPage as the user nears the end of the list. The isLoading and
 * lastPage fields, shared by the listener and the callbacks, keep requests from overlapping and
 * stop paging after a short or empty page.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.FaqAdapter;
import com.gallafen.hq.databinding.ActivityFaqBinding;
import com.gallafen.hq.model.ApiResponse;
import com.gallafen.hq.services.Request;
import com.techappinnovation.lib.req.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqActivity extends AppCompatActivity {

    ActivityFaqBinding bind;
    Activity activity;
    Request faqService;
    FaqAdapter adapter;
    /**
     * The last page that loaded successfully; a failed request leaves it unchanged, so the next
     * scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * A page with fewer items than this is taken to be the last one.
     */
    private final int perPage  =20;
    private boolean isLoading =false;
    private boolean lastPage= false;
    /**
     * Passed as-is as the category filter; nothing in this class assigns it, so every request
     * carries null.
     */
    private String categorySlug =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityFaqBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Pads the root by the system bar insets, since edge-to-edge drawing places content behind
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        bind.tool.title.setText(getText(R.string.faq));

        activity = this;
        faqService = Api.bridge().create(Request.class);

        adapter = new FaqAdapter(this,item->{
            Intent i = new Intent(activity, FaqDetailActivity.class);
            i.putExtra("slug",item.slug);
            startActivity(i);
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        bind.recyclerFaq.setLayoutManager(lm);
        bind.recyclerFaq.setAdapter(adapter);

        bind.recyclerFaq.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = lm.getChildCount();
                    int totalItemCount = lm.getItemCount();
                    int firstVisibleItem = lm.findFirstVisibleItemPosition();
                    if (!isLoading && !lastPage) {
                        // Prefetches when within four items of the end; for example, 8 visible
                        // items starting at position 13 with 25 loaded gives 21 >= 21, so the next
                        // page loads.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 4) {
                            loadNextPage();
                        }
                    }
                }
            }
        });

        loadPage(1);

        bind.tool.back.setOnClickListener(view->{
            onBackPressed();
        });

    }

    private void loadPage(int pageNumber) {
        // Drops the call while another request is in flight, so fast scrolling cannot load the
        // same page twice.
        if(isLoading) return;
        isLoading = true;
        // Only the first page shows the full-screen spinner and hides the empty message; appended
        // pages load silently.
        if(pageNumber == 1){
            bind.progress.setVisibility(View.VISIBLE);
            bind.tvEmpty.setVisibility(View.GONE);
        }

        Call<ApiResponse<List<ApiResponse.FaqListItem>>> call = faqService.getFaqList(categorySlug,pageNumber,perPage);
        call.enqueue(new Callback<ApiResponse<List<ApiResponse.FaqListItem>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ApiResponse.FaqListItem>>> call, Response<ApiResponse<List<ApiResponse.FaqListItem>>> response) {
                isLoading = false;
                bind.progress.setVisibility(View.GONE);
                if(response.isSuccessful() && response.body() != null && response.body().success){
                    List<ApiResponse.FaqListItem> data = response.body().data;
                    if(pageNumber == 1){
                        if(data == null || data.isEmpty()){
                            bind.tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            bind.tvEmpty.setVisibility(View.GONE);
                            adapter.setItems(data);
                            page = 1;
                            // A full page of 20 keeps paging on; a page of 13 marks the end.
                            lastPage = data.size() < perPage;
                        }
                    } else {
                        // An empty later page ends paging without changing the items already
                        // shown.
                        if(data == null || data.isEmpty()){
                            lastPage = true;
                        } else {
                            adapter.addItems(data);
                            lastPage = data.size() < perPage;
                        }
                    }
                    // Recorded even for an empty page, so page tracks the last request that
                    // succeeded.
                    page= pageNumber;
                } else {
                    Toast.makeText(activity,"Failed to load FAQs",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ApiResponse.FaqListItem>>> call, Throwable t) {
                isLoading=false;
                bind.progress.setVisibility(View.GONE);
                Toast.makeText(activity,"Network error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for the page after the last one that loaded, unless the end has already been reached.
     */
    private void loadNextPage(){
        if(lastPage) return;
        loadPage(page+1);
    }
}
