package com.gallafen.hq.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.TaskAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityDailyOfferBinding;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.TaskCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.ProgressDailyOfferActivity;
import com.gallafen.hq.ui.offers.BrowseActivity;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the daily "hot offer" tasks. A row shows the offer's description with a button that opens
 * the offer; proof is then sent for review as a screenshot or video (approve type below 2) or as
 * the secret code the offer hands out (approve type 2 and above). Submissions are followed in
 * ProgressDailyOfferActivity.
 */
public class DailyOfferActivity extends AppCompatActivity implements OnItemClickListener {

    TaskAdapter adapter;
    List<TaskCallback.DataItem> itemList = new ArrayList<>();
    Activity activity;
    ActivityDailyOfferBinding bind;

    private int posi;

    /**
     * Registered at field initialisation, before the activity starts. The picked file is sent as
     * proof for the row at posi; a cancelled pick (null uri) sends nothing.
     */
    private final ActivityResultLauncher<String> proofPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) submitMedia(uri);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityDailyOfferBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        if (getIntent().getStringExtra("title") != null) {
            bind.tool.title.setText(Objects.requireNonNull(getIntent().getStringExtra("title")).replace("\\n", " "));
        } else {
            bind.tool.title.setText(getString(R.string.task_hot_offer));
        }
        activity = this;
        BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner);

        bind.rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TaskAdapter(activity, itemList, 2);
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);

        getDailyOffer();

        bind.viewProgressOffer.setOnClickListener(v -> {
            bind.viewProgressOffer.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, ProgressDailyOfferActivity.class));
        });
        bind.tool.back.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Status 201 brings offers, 202 means the daily limit is reached, and any other status, HTTP
     * error or network failure shows the empty view.
     */
    private void getDailyOffer() {
        Api.bridge().create(Request.class).getDailyOfferTask(User.getCc(activity), User.tok(activity)).enqueue(new Callback<TaskCallback>() {
            @Override
            public void onResponse(@NonNull Call<TaskCallback> call, @NonNull Response<TaskCallback> response) {
                Ui.hideShimmer(bind.shimmerView);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus() == 201 && response.body().getData() != null && !response.body().getData().isEmpty()) {
                        bindData(response.body().getData());
                    } else {
                        noResult(response.body().getStatus() == 202);
                    }
                } else {
                    noResult(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TaskCallback> call, @NonNull Throwable t) {
                Ui.hideShimmer(bind.shimmerView);
                noResult(false);
            }
        });
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled in place.
     */
    private void bindData(List<TaskCallback.DataItem> response) {
        itemList.clear();
        itemList.addAll(response);
        bind.noResultView.setVisibility(View.GONE);
        bind.rv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view, int position) {
        // posi is kept so that the picker result and a successful submit use the same row.
        posi = position;
        TaskCallback.DataItem item = itemList.get(posi);
        boolean codeProof = item.getApproveType() >= 2;

        String desc = item.getDescription() == null ? "" : item.getDescription();
        CharSequence msg = Html.fromHtml(desc + (!codeProof && item.getMediaType() != 0
                ? "<br><br>" + getString(R.string.video_proof_required) : ""));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(item.getTitle())
                .setMessage(msg)
                .setNeutralButton(R.string.start_now, (d, w) -> openOffer(item))
                .setNegativeButton(R.string.close, null);
        if (codeProof) {
            EditText code = new EditText(activity);
            code.setHint(R.string.code_required);
            code.setSingleLine(true);
            builder.setView(code);
            builder.setPositiveButton(R.string.submit_proof, (d, w) -> submitCode(item, code.getText().toString().trim()));
        } else {
            // Media type 0 asks for an image, any other type for a video.
            builder.setPositiveButton(item.getMediaType() == 0 ? R.string.upload_screenshot : R.string.submit_proof,
                    (d, w) -> proofPicker.launch(item.getMediaType() == 0 ? "image/*" : "video/*"));
        }
        builder.show();
    }

    /**
     * Browser 0 opens the offer in-app, 1 in a custom tab and any other value in an outside app.
     */
    private void openOffer(TaskCallback.DataItem item) {
        if (item.getUrl() == null || item.getUrl().isEmpty()) return;
        if (item.getBrowser() == 0) {
            startActivity(new Intent(activity, BrowseActivity.class)
                    .putExtra("url", item.getUrl())
                    .putExtra("title", item.getTitle()));
        } else if (item.getBrowser() == 1) {
            CustomTabsIntent.Builder tab = new CustomTabsIntent.Builder();
            tab.setUrlBarHidingEnabled(true);
            tab.build().launchUrl(activity, Uri.parse(item.getUrl()));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }

    private void submitCode(TaskCallback.DataItem item, String code) {
        if (code.isEmpty()) {
            Ui.toastError(activity, getString(R.string.code_required));
            return;
        }
        LoadingDialog.showHorizontal(activity, getString(R.string.loading_));
        Api.bridge().create(Request.class).submitDailyOffer(item.getId(), null, code, User.tok(activity))
                .enqueue(submitCallback());
    }

    /**
     * The picked file is sent as the "image" part; its MIME type comes from the content provider.
     * Its bytes are streamed from the provider while the request is written, off the UI thread,
     * so a large video is never held in memory.
     */
    private void submitMedia(Uri uri) {
        TaskCallback.DataItem item = itemList.get(posi);
        MultipartBody.Part part;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IllegalStateException("no stream");
            String mime = getContentResolver().getType(uri);
            if (mime == null) mime = item.getMediaType() == 0 ? "image/jpeg" : "video/mp4";
            String name = "proof" + (mime.startsWith("video") ? ".mp4" : ".jpg");
            MediaType type = MediaType.parse(mime);
            part = MultipartBody.Part.createFormData("image", name, new RequestBody() {
                @Override public MediaType contentType() { return type; }
                @Override public void writeTo(@NonNull BufferedSink sink) throws IOException {
                    try (InputStream file = getContentResolver().openInputStream(uri)) {
                        if (file == null) throw new IOException("no stream");
                        sink.writeAll(Okio.source(file));
                    }
                }
            });
        } catch (Exception e) {
            Ui.toastError(activity, getString(R.string.error_occurred));
            return;
        }
        LoadingDialog.showHorizontal(activity, getString(R.string.loading_));
        Api.bridge().create(Request.class).submitDailyOfferWithAttach(part, item.getId(), null, User.tok(activity))
                .enqueue(submitCallback());
    }

    /**
     * Status "201" means the proof was taken: the row leaves the list and the wallet is reloaded,
     * since a code proof is credited at once. Any other status shows the server's message.
     */
    private Callback<DefResponse> submitCallback() {
        return new Callback<DefResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefResponse> call, @NonNull Response<DefResponse> response) {
                LoadingDialog.dismiss(activity);
                DefResponse body = response.body();
                if (response.isSuccessful() && body != null && "201".equals(body.getStatus())) {
                    Ui.toastSuccess(activity, body.getMessage());
                    removeItem();
                    reloadBalance();
                } else {
                    Ui.toastError(activity, body != null && body.getMessage() != null ? body.getMessage() : getString(R.string.error_occurred));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefResponse> call, @NonNull Throwable t) {
                LoadingDialog.dismiss(activity);
                Ui.toastError(activity, getString(R.string.no_connection));
            }
        };
    }

    private void reloadBalance() {
        GetAuth.userApi(activity, "getBalance", null, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject result) {
                try {
                    if (status.equals("201")) {
                        App.getPrefs().updateWallet(result.getString("balance"));
                        App.getPrefs().updateDiamond(result.getString("diamond"));
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String message) {
            }
        });
    }

    private void removeItem() {
        itemList.remove(posi);
        adapter.notifyDataSetChanged();
        if (itemList.isEmpty()) getDailyOffer();
    }

    /**
     * b true shows the daily-limit state. false shows the no-task state, and its button closes the
     * screen after a 100 ms animation.
     */
    private void noResult(boolean b) {
        bind.rv.setVisibility(View.GONE);
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(b ? R.string.task_limit_title : R.string.no_task_title));
        bind.noResultView.setSubtitle(getString(b ? R.string.task_limit_completed_msg : R.string.no_task_msg));
        bind.noResultView.setImage(b ? R.drawable.ic_task_limit_completed : R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_more_tasks));
        bind.noResultView.setOnButtonClickListener(v -> {
            bind.noResultView.startAnimation(Ui.viewAnimation(activity));
            new Handler().postDelayed(() -> finish(), 100);
        });
    }

    @Override
    public void onBackPressed() {
        // The back ad runs first, and the normal back handling follows through the callback.
        App.getGlobalAdsManager(activity).showBackAd(activity, super::onBackPressed);
    }
}
