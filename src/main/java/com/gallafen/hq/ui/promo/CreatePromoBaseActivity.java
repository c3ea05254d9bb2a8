/*
 * Drives one promotion-creation screen, taking its type and texts from the subclass constructor.
 * onCreate fits the shared layout to the type: it hides the time views, adds a media EditText, and
 * shows the verify button only for yt_video. It then wires the country list and fetches the
 * countries offered for this type. Picking a country fills selected and codes, and any change to
 * the countries, per-country views or the time field reruns updateTotals. submit checks the form
 * in a fixed order, builds the targets JSON and sends it once, guarded by submitting; on success
 * it updates the stored wallet and opens MyPromoActivity.
 */
package com.gallafen.hq.ui.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.SelectedCountryAdapter;
import com.gallafen.hq.databinding.ActivityCreatePromoYtVideoBinding;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.fragdialog.CountrySelectDialogFragment;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.AdvCallback;
import com.techappinnovation.lib.req.call.Country;
import com.techappinnovation.lib.req.call.CountrySelection;
import com.techappinnovation.lib.req.call.DefResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The form every creator shares (the YouTube form's layout): link, title, description, time per
 * view, and the target countries with the views wanted in each. The cost is the sum of price x
 * views, rounded up, in coins; the server charges it when it accepts the promotion. Subclasses
 * only name their type and texts. A YouTube link must be verified first; banner, interstitial and
 * rewarded ads add a field for their image or video URL.
 */
public abstract class CreatePromoBaseActivity extends AppCompatActivity {
    /**
     * Views a newly added country starts with, before the user edits them in the list.
     */
    private static final int DEFAULT_VIEWS = 100;
    private static final Pattern YT_ID = Pattern.compile("(?:youtu\\.be/|v=|/embed/|/shorts/)([A-Za-z0-9_-]{11})");

    private final String type;
    /**
     * Resource ids for the toolbar title and the hints; a 0 in timeHint or mediaHint switches that
     * part of the form off.
     */
    private final int screenTitle, linkHint, titleHint, timeHint, mediaHint;
    private ActivityCreatePromoYtVideoBinding bind;
    private Activity activity;
    /**
     * The adapter holds this same list instance, so it is only changed in place, each change
     * followed by the matching notify call.
     */
    private final List<CountrySelection> selected = new ArrayList<>();
    /**
     * Country code of each selection: addCountry reads the values to hide countries already
     * chosen, and submit reads them to build the targets.
     */
    private final Map<CountrySelection, String> codes = new HashMap<>();
    /**
     * Countries offered for this type; until loadCountries succeeds the list is empty, so
     * addCountry reports that no country is left.
     */
    private List<Country> countries = new ArrayList<>();
    private SelectedCountryAdapter adapter;
    /**
     * Created only when mediaHint is not 0; submit treats null as a type without a media field.
     */
    private EditText mediaField;
    /** Thumbnail of the verified YouTube video, null until verified. */
    private String ytThumb;
    /**
     * True from sending until the response or failure arrives, so extra taps on create do nothing.
     */
    private boolean submitting;

    /** timeHint 0: the type has no time per view; mediaHint 0: no media URL field. */
    protected CreatePromoBaseActivity(String type, int screenTitle, int linkHint, int titleHint, int timeHint, int mediaHint) {
        this.type = type;
        this.screenTitle = screenTitle;
        this.linkHint = linkHint;
        this.titleHint = titleHint;
        this.timeHint = timeHint;
        this.mediaHint = mediaHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityCreatePromoYtVideoBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        activity = this;
        String title = getIntent().getStringExtra("title");
        // A literal backslash-n in a passed title becomes a space, keeping the toolbar on one
        // line.
        bind.toolbar.title.setText(title != null ? title.replace("\\n", " ") : getString(screenTitle));
        bind.toolbar.back.setOnClickListener(v -> finish());

        bind.etlink.setHint(linkHint);
        bind.postTitle.setHint(titleHint);
        bind.postDesc.setHint(R.string.promo_description);
        bind.tvCountryName.setText(R.string.your_country_targets);
        // Without a time per view, the watch-time input, total time and note are all hidden, and
        // seconds() returns 0.
        if (timeHint == 0) {
            bind.watchTime.setVisibility(View.GONE);
            bind.tvTotalTime.setVisibility(View.GONE);
            bind.tvWatchTimeNote.setVisibility(View.GONE);
        } else {
            bind.watchTime.setHint(timeHint);
            bind.watchTime.setInputType(InputType.TYPE_CLASS_NUMBER);
            bind.tvWatchTimeNote.setText(R.string.yt_watchtime_note);
            // Every edit of the time field recomputes the totals, because total watch time is
            // views times seconds.
            bind.watchTime.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) { updateTotals(); }
            });
        }
        if (mediaHint != 0) {
            // The media field is built in code and appended to the container, so every type can
            // share one layout.
            mediaField = new EditText(this);
            mediaField.setHint(mediaHint);
            mediaField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            bind.container.addView(mediaField);
        }
        boolean yt = "yt_video".equals(type);
        bind.verifyVideo.setVisibility(yt ? View.VISIBLE : View.GONE);
        bind.lytThumbnail.setVisibility(View.GONE);
        // The thumbnail controls start hidden; only a successful verifyVideo shows them.
        showThumb(false);
        bind.verifyVideo.setOnClickListener(v -> verifyVideo());
        bind.vidEdit.setOnClickListener(v -> unverify(false));
        bind.vidDelete.setOnClickListener(v -> unverify(true));

        // A row removed through the adapter also loses its code mapping, which makes that country
        // offerable again; edits to views report through onTotalChanged.
        adapter = new SelectedCountryAdapter(selected, new SelectedCountryAdapter.OnRemoveListener() {
            @Override public void onRemove(CountrySelection item) { codes.remove(item); }
            @Override public void onTotalChanged() { updateTotals(); }
        });
        bind.rvSelected.setLayoutManager(new LinearLayoutManager(this));
        bind.rvSelected.setAdapter(adapter);
        bind.btnAddCountry.setOnClickListener(v -> addCountry());
        bind.create.setOnClickListener(v -> submit());
        // The first draw shows 0 views and 0 cost, along with the stored balance.
        updateTotals();
        // Asynchronous: the add button works before this returns, but it finds no countries yet.
        loadCountries();
    }

    private void loadCountries() {
        Api.bridge().create(Request.class).getPromoCountry(type).enqueue(new Callback<AdvCallback>() {
            @Override
            public void onResponse(Call<AdvCallback> call, Response<AdvCallback> response) {
                // A successful call with no data keeps the previous list and shows an error.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    countries = response.body().getData();
                } else {
                    Ui.toastError(activity, getString(R.string.error_occurred));
                }
            }

            @Override
            public void onFailure(Call<AdvCallback> call, Throwable t) {
                Ui.toastError(activity, getString(R.string.error_occurred));
            }
        });
    }

    /** Offers only the countries not chosen yet; a new one starts at DEFAULT_VIEWS views. */
    private void addCountry() {
        List<Country> left = new ArrayList<>();
        // For example, with countries A, B and C offered and A already chosen, only B and C are
        // listed.
        for (Country c : countries) if (!codes.containsValue(c.getCode())) left.add(c);
        if (left.isEmpty()) {
            Ui.toastInfo(activity, getString(R.string.promo_no_more_countries));
            return;
        }
        new CountrySelectDialogFragment(left, c -> {
            // The selection copies the country's view price, which the row's getTotal later uses
            // toward cost().
            CountrySelection sel = new CountrySelection(c.getCode(), c.getName(), c.getViewPrice(), DEFAULT_VIEWS);
            // The code is recorded before the row is added, so the next addCountry already
            // excludes this country.
            codes.put(sel, c.getCode());
            selected.add(sel);
            adapter.notifyItemInserted(selected.size() - 1);
            updateTotals();
        }).show(getSupportFragmentManager(), "countries");
    }

    private void verifyVideo() {
        // find() searches anywhere in the trimmed link, so a full URL with extra query parts still
        // yields the id.
        Matcher m = YT_ID.matcher(text(bind.etlink));
        if (!m.find()) {
            Ui.toastError(activity, getString(R.string.promo_invalid_yt));
            return;
        }
        // This URL marks the video as verified and is also sent as the media on submit.
        ytThumb = "https://img.youtube.com/vi/" + m.group(1) + "/hqdefault.jpg";
        // The link is locked so it cannot drift from the verified id; unverify unlocks it.
        bind.etlink.setEnabled(false);
        bind.verifyVideo.setVisibility(View.GONE);
        showThumb(true);
        // If the thumbnail fails to load, the placeholder is shown, but the video stays verified.
        Glide.with(this).load(ytThumb).error(R.drawable.placeholder).into(bind.videoThumbnail);
    }

    /** Edit keeps the link for changing; delete clears it. Either way it must be verified again. */
    private void unverify(boolean clear) {
        // Clearing ytThumb makes submit demand verification again.
        ytThumb = null;
        if (clear) bind.etlink.setText("");
        bind.etlink.setEnabled(true);
        bind.verifyVideo.setVisibility(View.VISIBLE);
        showThumb(false);
    }

    private void showThumb(boolean show) {
        int v = show ? View.VISIBLE : View.GONE;
        bind.videoThumbnail.setVisibility(v);
        bind.vidEdit.setVisibility(v);
        bind.vidDelete.setVisibility(v);
    }

    private int seconds() {
        try {
            // Blank or non-numeric input, or a type without time, counts as 0 seconds.
            return timeHint == 0 ? 0 : Integer.parseInt(text(bind.watchTime));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int views() {
        int views = 0;
        for (CountrySelection c : selected) views += c.getViewNeed();
        return views;
    }

    private int cost() {
        double cost = 0;
        for (CountrySelection c : selected) cost += c.getTotal();
        // Rounded up: per-country totals of 12.5 and 10.2 sum to 22.7, which becomes 23 coins.
        return (int) Math.ceil(cost);
    }

    private void updateTotals() {
        int views = views(), cost = cost();
        bind.tvTotalView.setText(getString(R.string.total_views) + ": " + views);
        bind.tvTotalViewCost.setText(getString(R.string.total_views_cost) + ": " + cost);
        // For example, 300 views at 20 seconds gives 6000 seconds to format.
        bind.tvTotalTime.setText(getString(R.string.total_watchtime) + ": " + Ui.secondsToMinutes1(views * seconds()));
        bind.tvGrandTotal.setText(getString(R.string.promo_grand_total, cost));
        bind.coins.setText(getString(R.string.promo_balance, App.getBalanceInt()));
    }

    private static String text(TextView v) {
        return v.getText().toString().trim();
    }

    private static boolean isWebUrl(String s) {
        // An explicit http or https scheme is required; Patterns.WEB_URL alone would also accept a
        // bare domain.
        return (s.startsWith("https://") || s.startsWith("http://")) && Patterns.WEB_URL.matcher(s).matches();
    }

    private void submit() {
        // Ignores taps while a request is pending.
        if (submitting) return;
        String link = text(bind.etlink), title = text(bind.postTitle);
        // The media is the media field's text when that field exists, otherwise the verified
        // YouTube thumbnail, otherwise an empty string.
        String media = mediaField != null ? text(mediaField) : ytThumb != null ? ytThumb : "";
        String error = null;
        // Checks run in order and only the first failure is shown: link or verification, reel
        // host, media URL, title, time, views, then balance.
        if ("yt_video".equals(type) ? ytThumb == null : !isWebUrl(link)) {
            error = getString("yt_video".equals(type) ? R.string.promo_verify_first : R.string.promo_invalid_link);
        } else if ("insta".equals(type) && !link.contains("instagram.com/")) {
            error = getString(R.string.promo_invalid_reel);
        } else if (mediaField != null && !isWebUrl(media)) {
            error = getString(R.string.promo_invalid_media);
        } else if (title.isEmpty()) {
            error = getString(R.string.promo_enter_title);
        } else if (timeHint != 0 && seconds() <= 0) {
            // Only types with a time field need a positive time.
            error = getString(R.string.promo_enter_time);
        } else if (views() <= 0) {
            // Views are summed over all rows, so a list whose rows are all at 0 counts as no
            // country added.
            error = getString(R.string.promo_add_country);
        } else if (cost() > App.getBalanceInt()) {
            // Checked against the locally stored balance; for example, a cost of 23 with 20 coins
            // stops here.
            error = getString(R.string.promo_not_enough_coins, cost(), App.getBalanceInt());
        }
        if (error != null) {
            Ui.toastError(activity, error);
            return;
        }
        JSONArray targets = new JSONArray();
        try {
            // Rows with 0 views are left out, and each entry carries the code from codes rather
            // than the display name.
            for (CountrySelection c : selected)
                if (c.getViewNeed() > 0) targets.put(new JSONObject().put("code", codes.get(c)).put("views", c.getViewNeed()));
        } catch (Exception ignored) {
        }
        // Set only after the checks pass, so a rejected form can be submitted again at once.
        submitting = true;
        LoadingDialog.show(activity, getString(R.string.loading_));
        Api.bridge().create(Request.class).createAd(User.tok(activity), type, title, link, media, text(bind.postDesc), seconds(), targets.toString())
                .enqueue(new Callback<DefResponse>() {
                    @Override
                    public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
                        LoadingDialog.dismiss(activity);
                        // Reset on every outcome so the user can retry.
                        submitting = false;
                        DefResponse body = response.body();
                        // Only body status 201 counts as created; any other body goes to the error
                        // path.
                        if (body != null && "201".equals(body.getStatus())) {
                            // data: {"ad_id", "balance"}; the wallet shows the balance after the charge.
                            try {
                                // A missing or unparsable balance leaves the stored wallet
                                // unchanged, but the creation still counts as a success.
                                App.getPrefs().updateWallet(new JSONObject(body.getData()).getString("balance"));
                            } catch (Exception ignored) {
                            }
                            Ui.toastSuccess(activity, body.getMessage() != null ? body.getMessage() : getString(R.string.promo_created));
                            // This screen finishes, so going back does not return to the filled
                            // form.
                            startActivity(new Intent(activity, MyPromoActivity.class).putExtra("title", getString(R.string.promo_my_title)));
                            finish();
                            return;
                        }
                        String msg = body != null ? body.getMessage() : null;
                        // An HTTP error has no parsed body, so the message is read from the
                        // "message" field of the raw error JSON.
                        if (msg == null && response.errorBody() != null) {
                            try {
                                msg = new JSONObject(response.errorBody().string()).optString("message", null);
                            } catch (Exception ignored) {
                            }
                        }
                        Ui.toastError(activity, msg != null ? msg : getString(R.string.error_occurred));
                    }

                    @Override
                    public void onFailure(Call<DefResponse> call, Throwable t) {
                        LoadingDialog.dismiss(activity);
                        submitting = false;
                        Ui.toastError(activity, getString(R.string.error_occurred));
                    }
                });
    }
}
