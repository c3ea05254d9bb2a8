/*
 * Shows one offer's details from the server and lets the user start or continue it. onCreate reads
 * the "id" and "status" extras and calls getInfo, which requests the offer and its events.
 * setUpoffer fills the views from the first data item. The start button calls prepareOffer, which
 * asks the server for a hash and opens the base URL plus "r/" plus that hash in a viewing app. The
 * status field defaults to "active" and is shared by the info request, the button label and the
 * event adapter mode.
 */
package com.gallafen.hq.ui.offers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.EventAdapter;
import com.gallafen.hq.databinding.ActivityOfferViewBinding;
import com.gallafen.hq.model.CallbackEvent;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.cnst.cnst;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferViewActivity extends AppCompatActivity {
    ActivityOfferViewBinding bind;
    Bundle bundle;
    Activity activity;
    String id, status, url, clickID, appID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityOfferViewBinding.inflate(getLayoutInflater());
        Ui.statusBarColor(this);
        setContentView(bind.getRoot());
        activity = OfferViewActivity.this;
        bind.toolbar.title.setText(getString(R.string.offer_info));
        bundle = getIntent().getExtras();
        // Without extras there is no offer id to request, so the screen closes before any listener
        // is set or any request is made.
        if (bundle == null) {
            finish();
            return;
        }
        id = bundle.getString("id");
        status = bundle.getString("status");
        // A missing status becomes "active", and "progress" relabels the button to continue. This
        // runs before getInfo because its callback calls status.equals, which would throw on null.
        if (status == null) status = "active";
        else if (status.equals("progress")) bind.startOffer.setText(getString(R.string.continue_offer));
        getInfo();

        bind.startOffer.setOnClickListener(v -> {
            bind.startOffer.startAnimation(Ui.viewAnimation(activity));
            // Offline taps only show a toast, so no loading dialog is left open.
            if (Fun.isConnected(activity)) prepareOffer();
            else Ui.toastError(activity, getString(R.string.no_connection));
        });
        bind.toolbar.back.setOnClickListener(view -> onBackPressed());
    }

    private void prepareOffer() {
        LoadingDialog.showHorizontal(this, getString(R.string.prepareing_offer));
        // creditApi gets the action "startOffer", the offer id, the stored "sdv" preference, the
        // brand and model joined by a space (for example "Google Pixel 7") and the shared
        // preferences.
        GetAuth.creditApi(activity, "startOffer", id, App.getPrefs().getString("sdv"), (Build.BRAND + " " + Build.MODEL), App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String msg, JSONObject resObj) {
                // The dialog is dismissed first, so it closes even when reading the response
                // throws.
                LoadingDialog.dismiss(activity);
                try {
                    String hash = resObj.getString("hash");
                    // Only status "201" with a non-empty hash opens the link; hash "abc" would
                    // open base URL + "r/abc". Any other result shows the server message. A
                    // missing "hash" key makes getString throw into the catch, which only logs.
                    if (status.equals("201") && !hash.isEmpty()) {
                        Const.isRemove = true;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cnst.getBaseUrl(activity) + "r/" + hash)));
                    } else {
                        Ui.toastError(activity, msg);
                    }

                } catch (Exception e) {
                    System.out.println("quiz___E   " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                System.out.println("quiz___E   onFailure " + msg);
                LoadingDialog.dismiss(activity);
            }
        });

    }

    private void getInfo() {
        Api.bridge().create(Request.class).getOffersInfo(id, User.tok(activity), status).enqueue(new Callback<CallbackEvent>() {
            @Override
            public void onResponse(Call<CallbackEvent> call, Response<CallbackEvent> response) {
                bind.pb.setVisibility(View.GONE);
                // Content is shown only when the body has at least one data item, and only the
                // first item is used.
                if (response.isSuccessful() && response.body() != null && !response.body().getData().isEmpty()) {
                    bind.scrollView.setVisibility(View.VISIBLE);
                    CallbackEvent.DataItem dataItem = response.body().getData().get(0);
                    setUpoffer(dataItem);
                    if (!response.body().getEventList().isEmpty()) {
                        bind.lytEvent.setVisibility(View.VISIBLE);
                        bind.rvEvent.setLayoutManager(new LinearLayoutManager(activity));
                        // EventAdapter gets mode 1 for offers in progress and 0 otherwise, so its
                        // display follows the status passed in from the intent.
                        EventAdapter adapter = new EventAdapter(activity, response.body().getEventList(), status.equals("progress") ? 1 : 0);
                        bind.rvEvent.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else bind.lytEvent.setVisibility(View.GONE);

                } else
                    Toast.makeText(activity, "Offer Not Found", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CallbackEvent> call, Throwable t) {
                // On failure only the spinner is hidden; the scroll view stays hidden and the user
                // sees no message.
                System.out.println("offer_info____ " + t.getLocalizedMessage());
                bind.pb.setVisibility(View.GONE);
            }
        });

    }

    private void setUpoffer(CallbackEvent.DataItem dataItem) {
        bind.startOffer.setVisibility(View.VISIBLE);
        // The description arrives as HTML and is rendered through Html.fromHtml.
        bind.desc.setText(Html.fromHtml(dataItem.getDescription()));
        url = dataItem.getUrl();
        clickID = dataItem.getP_click_id();
        appID = dataItem.getP_offer_id();
        bind.tvTitle.setText(dataItem.getTitle());
        bind.tvSubTitle.setText(dataItem.getSubtitle());
        bind.coin.setText(dataItem.getCoin());
        // Image type 1 loads getImage as it is; any other type treats it as a file name under
        // Webapi.IMAGES + "offers/".
        if (dataItem.getImageType() == 1)
            Glide.with(activity).load(dataItem.getImage()).into(bind.image);
        else Glide.with(activity).load(Webapi.IMAGES + "offers/" + dataItem.getImage()).into(bind.image);
    }

}
