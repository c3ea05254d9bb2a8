/*
 * Shows one policy page from the app's web backend inside a locked-down WebView. onCreate
 * validates the slug extra, builds policyUrl and allowedHost from Webapi.BASE_URL, then
 * configureWebView installs a client and loadOfficialPolicy starts the load; the retry button
 * calls loadOfficialPolicy again. handleNavigation keeps only http or https links on allowedHost
 * inside the WebView, adding embedded=1 where missing, and sends other links to outside apps.
 * Load, main-frame and SSL errors all lead to showError, while back presses step through WebView
 * history before leaving.
 */
package com.gallafen.hq.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityPageBinding;
import com.gallafen.hq.services.Webapi;

import java.util.Locale;
import java.util.regex.Pattern;

public class PageActivity extends AppCompatActivity {
    /**
     * Lowercase letters, digits and hyphens only, 1 to 120 characters; the slug is lowercased
     * before matching, so Privacy-Policy passes as privacy-policy while a slash, dot or space
     * fails.
     */
    private static final Pattern SAFE_SLUG = Pattern.compile("^[a-z0-9-]{1,120}$");
    private ActivityPageBinding bind;
    /**
     * Built once in onCreate; stays null when onCreate returns early, which makes
     * loadOfficialPolicy show the error state.
     */
    private String policyUrl;
    /**
     * Host of the base URL; null when the base has none, in which case every link is opened
     * outside.
     */
    private String allowedHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityPageBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        String title = getIntent().getStringExtra("title");
        String slug = getIntent().getStringExtra("slug");
        bind.tool.title.setText(title == null || title.trim().isEmpty() ? getString(R.string.app_name) : title);
        bind.tool.back.setOnClickListener(v -> handleBack());
        // Retry is wired before validation, so it also works when the base URL is missing;
        // policyUrl is then null and a retry only shows the error again.
        bind.btnRetry.setOnClickListener(v -> loadOfficialPolicy());

        if (slug == null || !SAFE_SLUG.matcher(slug.toLowerCase(Locale.US)).matches()) {
            Toast.makeText(this, "Invalid policy page.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String base = Webapi.BASE_URL == null ? "" : Webapi.BASE_URL.trim();
        if (base.isEmpty()) {
            showError();
            return;
        }
        // The trailing slash makes the path join cleanly: a base whose path ends in api becomes
        // api/, and slug privacy-policy gives api/page/privacy-policy?embedded=1.
        if (!base.endsWith("/")) base += "/";
        Uri baseUri = Uri.parse(base);
        allowedHost = baseUri.getHost();

        // Policy pages are requested in embedded mode.
        policyUrl = base + "page/" + Uri.encode(slug.toLowerCase(Locale.US)) + "?embedded=1";

        configureWebView();
        loadOfficialPolicy();
    }

    private void configureWebView() {
        WebSettings settings = bind.web.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUserAgentString(settings.getUserAgentString() + " Brightlane-App-PolicyView/1.0");
        // Color 0 is fully transparent, so the layout behind the WebView shows through.
        bind.web.setBackgroundColor(0);

        bind.web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start resets the view to loading and clears a previous error,
                // including starts from a retry.
                bind.pb.setVisibility(View.VISIBLE);
                bind.errorState.setVisibility(View.GONE);
                bind.web.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                bind.pb.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleNavigation(view, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleNavigation(view, Uri.parse(url));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures replace the page; a failing image or stylesheet is
                // ignored. A null request is treated as main frame.
                if (request == null || request.isForMainFrame()) showError();
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older overload carries no frame information, so any error shows the error
                // state.
                showError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the connection with the certificate error instead of going
                // on, then the error state is shown.
                handler.cancel();
                showError();
            }
        });
    }

    private boolean handleNavigation(WebView view, Uri uri) {
        // A null URI is consumed with true so nothing loads.
        if (uri == null) return true;
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        String host = uri.getHost();

        // Only the configured policy host may render inside PageActivity.
        if (!("https".equals(scheme) || "http".equals(scheme)) || allowedHost == null || !allowedHost.equalsIgnoreCase(host)) {
            // Reached for non-http(s) schemes, a missing allowedHost or a different host (compared
            // case-insensitively); the link goes to ACTION_VIEW, any exception from startActivity
            // becomes a toast, and returning true keeps it out of the WebView.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                Toast.makeText(this, "Unable to open this link.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        // Keep same-host links embedded by carrying over the embedded flag.
        Uri embedded = uri;
        // Only a missing parameter gets embedded=1; a same-host link to page/terms-of-use becomes
        // page/terms-of-use?embedded=1, while one already carrying embedded=0 is left unchanged.
        if (uri.getQueryParameter("embedded") == null) {
            embedded = uri.buildUpon().appendQueryParameter("embedded", "1").build();
        }

        // When the flag was added, the rewritten URL is loaded and the original navigation
        // cancelled; otherwise returning false lets the WebView follow the link itself.
        if (!embedded.equals(uri)) {
            view.loadUrl(embedded.toString());
            return true;
        }

        return false;
    }

    private void loadOfficialPolicy() {
        if (policyUrl == null || policyUrl.trim().isEmpty()) {
            showError();
            return;
        }
        bind.errorState.setVisibility(View.GONE);
        bind.web.setVisibility(View.VISIBLE);
        bind.pb.setVisibility(View.VISIBLE);
        bind.web.loadUrl(policyUrl);
    }

    private void showError() {
        // Returns without changing views once the activity is finishing.
        if (isFinishing() || bind == null) return;
        bind.pb.setVisibility(View.GONE);
        bind.web.setVisibility(View.GONE);
        bind.errorState.setVisibility(View.VISIBLE);
    }

    private void handleBack() {
        // Toolbar back and system back share one rule: go back in WebView history while possible,
        // then leave the screen.
        if (bind != null && bind.web.canGoBack()) bind.web.goBack();
        else onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (bind != null && bind.web.canGoBack()) bind.web.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Loading stops and the client is cleared before destroy so no callback reaches the views
        // after this point.
        if (bind != null) {
            bind.web.stopLoading();
            bind.web.setWebViewClient(null);
            bind.web.destroy();
        }
        super.onDestroy();
    }
}
