/*
 * Static helpers around a WebView the host owns: init configures it and loads the host's URL,
 * handleBack lets the back key walk page history, and cleanup tears the view down. The Host
 * supplies the activity, the view and the URL, and gets loading show and hide calls from the page
 * callbacks.
 */
package com.techappinnovation.lib.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

// In-app browser: sets up the host's WebView, reports page loads, steps back through history.
public class BrowserUtils {
    public interface Host {
        AppCompatActivity getActivity();

        WebView getWebView();

        String getUrl();

        void showLoading();

        void hideLoading();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void init(Host host) {
        WebView web = host.getWebView();
        if (web == null) return;
        WebSettings s = web.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Returning false lets the WebView itself load http and https links; every other
                // scheme is handed to another app.
                if ("http".equals(scheme) || "https".equals(scheme)) return false;
                // market:, intent:, tel: ... go to the app that handles them.
                try {
                    Intent intent;
                    if ("intent".equals(scheme)) {
                        // intent: links are parsed into an Intent, limited to browsable activities
                        // and stripped of any explicit component and selector, so only intent
                        // filters decide which app opens it.
                        intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    }
                    // When no app can handle the link the exception is swallowed, and true is
                    // still returned, so the WebView never tries to load that scheme itself.
                    host.getActivity().startActivity(intent);
                } catch (Exception ignored) {
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                host.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                host.hideLoading();
            }
        });
        String url = host.getUrl();
        // A null or blank URL leaves the page empty; otherwise the trimmed URL is loaded.
        if (url != null && !url.trim().isEmpty()) web.loadUrl(url.trim());
    }

    public static boolean handleBack(WebView web) {
        if (web != null && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return false;
    }

    public static void cleanup(WebView web) {
        if (web == null) return;
        web.stopLoading();
        // The client is replaced first, so the blank page loaded below does not reach the host's
        // loading callbacks during teardown.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("about:blank");
        web.removeAllViews();
        web.destroy();
    }
}
