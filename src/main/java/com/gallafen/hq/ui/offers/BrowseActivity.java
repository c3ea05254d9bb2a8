/*
 * Shows the page from the intent's "url" extra in a WebView and acts as a `BrowserUtils.Host`,
 * giving that helper the activity, WebView and URL through its getters and receiving loading
 * callbacks through `showLoading` and `hideLoading`. The previous and next buttons and the system
 * back key move through the WebView's history and refresh the buttons' visibility afterwards. The
 * lifecycle methods pass resume and pause to the WebView and hand it to `BrowserUtils.cleanup` on
 * destroy.
 */
package com.gallafen.hq.ui.offers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityBrowseBinding;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.util.BrowserUtils;

public class BrowseActivity extends AppCompatActivity implements BrowserUtils.Host {
    String url, title;
    Activity activity;
    ActivityBrowseBinding bind;
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityBrowseBinding.inflate(getLayoutInflater());
        Ui.statusBar(this);
        setContentView(bind.getRoot());
        activity=this;
        url  = getIntent().getStringExtra("url");
        title= getIntent().getStringExtra("title");
        webView = (WebView)findViewById(R.id.webview);
         progressDialog = new ProgressDialog(activity);
         progressDialog.setMessage("Loading");
        bind.title.setText(title);
         // Runs after `url` and `webView` are assigned, because the Host getters return those
         // fields.
         BrowserUtils.init(this);

        bind.goPrev.setOnClickListener(v -> {
            // `handleBack` returns false when there was no back step, so the toast reports that
            // case.
            if (!BrowserUtils.handleBack(bind.webview)) {
                Toast.makeText(this, "No previous page", Toast.LENGTH_SHORT).show();
            }
            updateNavButtons();
        });
        bind.close.setOnClickListener(v -> finish());

        bind.goNext.setOnClickListener(v -> {
            if (bind.webview.canGoForward()) {
                bind.webview.goForward();
            } else {
                Toast.makeText(this, "No forward page", Toast.LENGTH_SHORT).show();
            }
            updateNavButtons();
        });
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void showLoading() {
        // Called by `BrowserUtils` through the Host interface.
        LoadingDialog.show(getActivity(),getString(R.string.loading_));
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss(getActivity());
        // The history can change once a load finishes, so the button visibility is refreshed here.
        updateNavButtons();
    }



    @Override
    public void onBackPressed() {
        // The activity closes only when the WebView has no back step to take; otherwise the back
        // press goes through `handleBack` and the buttons are refreshed.
        if (!BrowserUtils.handleBack(bind.webview)) {
            super.onBackPressed();
        }
        else {
            updateNavButtons();
        }
    }

    private void updateNavButtons() {
        // INVISIBLE rather than GONE keeps the buttons' space, so the toolbar layout does not
        // shift.
        bind.goPrev.setVisibility(bind.webview.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        bind.goNext.setVisibility(bind.webview.canGoForward() ? View.VISIBLE : View.INVISIBLE);
    }



    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView pauses before the activity's own pause.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is handed to `BrowserUtils.cleanup` before the activity's own destroy.
        BrowserUtils.cleanup(webView);
        super.onDestroy();
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
