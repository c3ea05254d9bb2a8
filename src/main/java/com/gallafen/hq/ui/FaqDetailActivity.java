/*
 * Shows one FAQ entry fetched by slug. onCreate validates the slug extra, configures the WebView,
 * then loadFaq enqueues a Retrofit call whose success path hands the payload to renderFaq.
 * renderFaq sets the toolbar title, shows a tappable video thumbnail when a video id can be
 * extracted, and loads the content wrapped by buildHtmlForWebView into the WebView. Links tapped
 * inside that content never navigate the WebView; openExternalSafeLink passes http and https links
 * to another app and stops the rest. The pending call is kept in faqCall so onDestroy can cancel
 * it, and the progress bar is driven both by the request and by page load progress.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityFaqDetailBinding;
import com.gallafen.hq.model.ApiResponse;
import com.gallafen.hq.services.Request;
import com.bumptech.glide.Glide;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key for the FAQ slug; a null or empty value makes onCreate finish before any
     * request is made.
     */
    public static final String EXTRA_SLUG = "slug";

    /* ---------------- VARIABLES ---------------- */

    Activity activity;
    Request faqService;

    ActivityFaqDetailBinding bind;
    private WebView webView;
    /**
     * Last request started by loadFaq, kept so onDestroy can cancel it.
     */
    private Call<ApiResponse<ApiResponse.FaqDetailWrapper>> faqCall;

    /* ---------------- LIFECYCLE ---------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        bind = ActivityFaqDetailBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        // After EdgeToEdge the layout draws behind the system bars, so the root is padded by their
        // insets; returning the insets unconsumed lets child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(
                bind.getRoot(),
                (v, insets) -> {
                    Insets bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                    );

                    v.setPadding(
                            bars.left,
                            bars.top,
                            bars.right,
                            bars.bottom
                    );
                    return insets;
                }
        );

        activity = this;
        // Placeholder title, replaced in renderFaq when the server sends a non-null FAQ title.
        bind.tool.title.setText(getString(R.string.instructions));

        webView = findViewById(R.id.webView);
        faqService = Api.bridge().create(Request.class);

        String slug = getIntent().getStringExtra(EXTRA_SLUG);
        // Checked before setupWebView and loadFaq so an invalid launch does no network work; the
        // return after finish is needed because finish does not stop the rest of onCreate.
        if (slug == null || slug.isEmpty()) {
            Toast.makeText(this, "Invalid FAQ", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setupWebView();
        loadFaq(slug);
        bind.tool.back.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        if (faqCall != null) {
            faqCall.cancel();
        }
        super.onDestroy();
    }

    /* ---------------- WEBVIEW ---------------- */
    private void setupWebView() {
        WebSettings s = webView.getSettings();

        // Content is shown as static HTML: scripts, DOM storage, file and content URLs and
        // geolocation are off, and HTTPS pages may not load HTTP subresources.
        s.setJavaScriptEnabled(false);
        s.setDomStorageEnabled(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setGeolocationEnabled(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The Safe Browsing setting exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            s.setSafeBrowsingEnabled(true);
        }

        // Both overloads go through openExternalSafeLink, which always returns true, so the
        // WebView itself never follows a link; older devices call the String overload and newer
        // ones the request overload.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Allow only http/https links inside FAQ content. Everything else must not execute.
                return openExternalSafeLink(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openExternalSafeLink(request.getUrl() == null ? null : request.getUrl().toString());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and the bar hides only at 100, so a load that stops
                // partway leaves it visible.
                if (newProgress >= 100) {
                    bind.progress.setVisibility(View.GONE);
                } else {
                    bind.progress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /* ---------------- API ---------------- */

    private void loadFaq(String slug) {
        bind.progress.setVisibility(View.VISIBLE);

        // The call is stored before enqueue so that a destroy while it is in flight can cancel it.
        Call<ApiResponse<ApiResponse.FaqDetailWrapper>> call = faqService.getFaqDetail(slug);
        faqCall = call;

        call.enqueue(new Callback<ApiResponse<ApiResponse.FaqDetailWrapper>>() {
            @Override
            public void onResponse(
                    Call<ApiResponse<ApiResponse.FaqDetailWrapper>> call,
                    Response<ApiResponse<ApiResponse.FaqDetailWrapper>> response
            ) {
                bind.progress.setVisibility(View.GONE);

                // HTTP errors, an empty body and a body whose success flag is false all get the
                // same message; the progress bar was already hidden above.
                if (!response.isSuccessful()
                        || response.body() == null
                        || !response.body().success) {
                    Toast.makeText(FaqDetailActivity.this,
                            "Failed to load FAQ", Toast.LENGTH_SHORT).show();
                    return;
                }

                ApiResponse.FaqDetailWrapper wrapper = response.body().data;
                // A successful envelope can still lack data or the faq item, which is reported
                // separately as not found.
                if (wrapper == null || wrapper.faq == null) {
                    Toast.makeText(FaqDetailActivity.this,
                            "FAQ not found", Toast.LENGTH_SHORT).show();
                    return;
                }

                renderFaq(wrapper);
            }

            @Override
            public void onFailure(
                    Call<ApiResponse<ApiResponse.FaqDetailWrapper>> call,
                    Throwable t
            ) {
                // onDestroy cancels the call, which then ends here; returning early avoids
                // touching views and showing a toast for a screen that is closing.
                if (call.isCanceled()) return;
                bind.progress.setVisibility(View.GONE);
                Toast.makeText(FaqDetailActivity.this,
                        "Network error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* ---------------- RENDER ---------------- */

    private void renderFaq(ApiResponse.FaqDetailWrapper w) {

        // wrapper and faq were null-checked in onResponse, so only the fields of faq can be null
        // here.
        ApiResponse.FaqItem faq = w.faq;

        // Title → Toolbar
        if (faq.title != null) {
            bind.tool.title.setText(faq.title);
        }

        // Video → YouTube OPEN WITH
        if (faq.video_url != null && !faq.video_url.trim().isEmpty()) {
            // Whitespace-only URLs count as empty. When a URL is present but no id can be
            // extracted, the container visibility is left unchanged.
            String videoId = Utility.extractYoutubeId(faq.video_url);

            if (videoId != null) {

                // High quality thumbnail
                String thumbUrl =
                        "https://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg";

                bind.videoContainer.setVisibility(View.VISIBLE);

                // Load thumbnail
                Glide.with(this)
                        .load(thumbUrl)
                        .placeholder(R.drawable.ic_spinner)
                        .into(bind.imgVideoThumb);

                // Play icon click → open in browser/YouTube app
                bind.imgPlayOverlay.setOnClickListener(v ->
                        openYoutubeVideo(videoId)
                );

                // Thumbnail click also opens video
                bind.imgVideoThumb.setOnClickListener(v ->
                        openYoutubeVideo(videoId)
                );
            }
        } else {
            bind.videoContainer.setVisibility(View.GONE);
        }

        // Content → WebView
        String html = buildHtmlForWebView(faq.content);
        // A null base URL leaves the content with no origin to resolve relative links or resources
        // against; html is never null because buildHtmlForWebView substitutes an empty body.
        webView.loadDataWithBaseURL(
                null,
                html,
                "text/html",
                "utf-8",
                null
        );
    }

    /* ---------------- VIDEO (OPEN WITH) ---------------- */

    private void openYoutubeVideo(String videoId) {
        // ACTION_VIEW on the watch URL lets the system pick the YouTube app or a browser; with
        // neither available startActivity throws and a toast is shown instead.
        try {
            // Open the watch URL with whatever app handles it
            Intent webIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=" + videoId)
            );
            startActivity(webIntent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "No browser found to open video",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always returns true so the WebView never loads the link itself. A null or blank URL is
     * dropped silently, a non-http(s) scheme is compared case-insensitively and stopped with a
     * toast, and an http or https URL is opened through ACTION_VIEW in another app.
     */
    private boolean openExternalSafeLink(String rawUrl) {
        if (rawUrl == null || rawUrl.trim().isEmpty()) return true;

        // Trimmed first so leading spaces do not hide the scheme; a URL with no scheme gives null,
        // which fails both comparisons and is stopped.
        Uri uri = Uri.parse(rawUrl.trim());
        String scheme = uri.getScheme();

        // Never allow javascript:, data:, file:, content:, app links, etc. from FAQ HTML.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            Toast.makeText(this, "Blocked unsupported link", Toast.LENGTH_SHORT).show();
            return true;
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No browser found to open link", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /* ---------------- WEBVIEW HTML ---------------- */

    private String buildHtmlForWebView(String contentHtml) {

        // Inline style keeps text readable and scales images and iframes down to the screen width;
        // the viewport tag works with the wide-viewport and overview settings from setupWebView.
        String css =
                "<style>" +
                        "body{font-family: sans-serif; padding:12px; color:#222;}" +
                        "img{max-width:100%;height:auto;}" +
                        "iframe{max-width:100%;}" +
                        "</style>";

        // Null content becomes an empty body, giving a blank page rather than the literal text
        // null.
        return "<!doctype html><html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                css +
                "</head><body>" +
                (contentHtml == null ? "" : contentHtml) +
                "</body></html>";
    }
}
