/*
 * Collects a sponsor campaign request (business details, ad format, duration, currency, placements
 * and creative files) and uploads it as one multipart request. On create it binds views, fills the
 * fixed category list and fetches a rate catalog with the signed-in token. If that fetch fails, a
 * built-in catalog stands in, and either catalog drives the format, duration, currency and
 * placement choices plus the live price estimate. Picked files are checked on the device for size,
 * pixel dimensions and video length before their URIs are kept, and a format change drops every
 * creative except the logo. submit validates fields in a fixed order, builds text parts and
 * streamed file parts, and closes the screen shortly after a successful reply.
 */
package com.gallafen.hq.ui.sponsor;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.model.SponsorCatalogResponse;
import com.gallafen.hq.services.SponsorHubApi;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * Screen state lives in fields shared by the callbacks. catalog stays null until loadCatalog's
 * callback sets it, and the builder methods return early or use defaults until then.
 */
public class SponsorApplyActivity extends AppCompatActivity {

    /**
     * Which creative slot the next document-picker result fills; one launcher serves all four pick
     * buttons, so this is how a result is routed.
     */
    private enum FileTarget { LOGO, PRIMARY, VIDEO, POSTER }

    private EditText company, brand, product, website, email, phone, summary, creativeHeadline, creativeCta, creativeDesc;
    private Spinner category, formatSpinner, durationSpinner, currencySpinner;
    private CheckBox agreement;
    private ChipGroup placementGroup;
    private View submitButton;
    private ProgressBar submitProgress;
    private TextView submitStatus, priceText, formatRequirements;
    private TextView logoPick, logoStatus, primaryPick, primaryStatus, videoPick, videoStatus, posterPick, posterStatus;
    private LinearLayout primaryGroup, videoGroup;
    private SponsorHubApi api;
    private SponsorCatalogResponse catalog;
    /**
     * True while an apply upload is in flight; submit ignores taps while it is set, and
     * setSubmitting clears it on both response and failure.
     */
    private boolean submitting = false;
    /**
     * Filled by buildPlacementChoices with the placements compatible with the current format, and
     * rebuilt from empty on each format change.
     */
    private final List<SponsorCatalogResponse.Placement> activePlacements = new ArrayList<>();
    /**
     * Each URI is set only after its file passed validation at pick time, so a non-null value
     * means an accepted file for that slot.
     */
    private Uri logoUri, primaryUri, videoUri, posterUri;
    /**
     * Seconds of the last accepted video, rounded up; zero means no video was accepted since the
     * last format change, and submit sends the field only when it is positive.
     */
    private int videoDurationSeconds = 0;
    /**
     * Written by each pick button just before it launches the picker, and read back in the picker
     * callback.
     */
    private FileTarget pendingTarget = FileTarget.LOGO;
    /**
     * Labels for the category spinner; submit sends the label at the spinner's selected position,
     * so the spinner order and this array stay aligned.
     */
    private final String[] safeCategories = new String[]{
            "Technology & Software", "Education", "Fashion & Lifestyle", "Food & Grocery",
            "Home & Living", "Beauty & Personal Care", "Travel & Local Services",
            "Business Services", "Entertainment & Media", "Other General Consumer Product"
    };

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    private final ActivityResultLauncher<String[]> filePicker =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
                // A null URI means the user cancelled the picker, so nothing changes.
                if (uri == null) return;
                try {
                    // Tries to keep read access to the document beyond this session; if the
                    // provider throws, the error is ignored and the file is still handled with the
                    // current grant.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception ignored) { }
                handlePickedFile(pendingTarget, uri);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_apply);
        // Proxy for the catalog and apply calls; it is created before loadCatalog needs it.
        api = Api.bridge().create(SponsorHubApi.class);
        bindViews();
        // Only the category spinner is filled here; the format, duration and currency spinners
        // wait for the catalog in setupBuilder.
        setupStaticFields();
        bindFilePickers();
        findViewById(R.id.sponsor_apply_back).setOnClickListener(v -> finish());
        submitButton.setOnClickListener(v -> submit());
        // Runs last so every view and listener is bound before the async callback can touch them.
        loadCatalog();
    }

    private void bindViews() {
        company = findViewById(R.id.sponsor_company);
        brand = findViewById(R.id.sponsor_brand_name);
        product = findViewById(R.id.sponsor_product);
        website = findViewById(R.id.sponsor_website);
        email = findViewById(R.id.sponsor_email);
        phone = findViewById(R.id.sponsor_phone);
        summary = findViewById(R.id.sponsor_summary);
        creativeHeadline = findViewById(R.id.sponsor_creative_headline);
        creativeCta = findViewById(R.id.sponsor_creative_cta);
        creativeDesc = findViewById(R.id.sponsor_creative_desc);
        category = findViewById(R.id.sponsor_category);
        formatSpinner = findViewById(R.id.sponsor_ad_format);
        durationSpinner = findViewById(R.id.sponsor_duration);
        currencySpinner = findViewById(R.id.sponsor_currency);
        agreement = findViewById(R.id.sponsor_agreement);
        placementGroup = findViewById(R.id.sponsor_placement_group);
        submitButton = findViewById(R.id.sponsor_submit);
        submitProgress = findViewById(R.id.sponsor_submit_progress);
        submitStatus = findViewById(R.id.sponsor_submit_status);
        priceText = findViewById(R.id.sponsor_price_summary);
        formatRequirements = findViewById(R.id.sponsor_format_requirements);
        logoPick = findViewById(R.id.sponsor_logo_pick); logoStatus = findViewById(R.id.sponsor_logo_status);
        primaryPick = findViewById(R.id.sponsor_primary_pick); primaryStatus = findViewById(R.id.sponsor_primary_status);
        videoPick = findViewById(R.id.sponsor_video_pick); videoStatus = findViewById(R.id.sponsor_video_status);
        posterPick = findViewById(R.id.sponsor_poster_pick); posterStatus = findViewById(R.id.sponsor_poster_status);
        primaryGroup = findViewById(R.id.sponsor_primary_group); videoGroup = findViewById(R.id.sponsor_video_group);
    }

    private void setupStaticFields() {
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this, R.layout.item_sponsor_spinner, safeCategories);
        categoryAdapter.setDropDownViewResource(R.layout.item_sponsor_spinner);
        category.setAdapter(categoryAdapter);
    }

    private void bindFilePickers() {
        // Logo, primary and poster accept PNG, JPEG or WEBP, while the video slot accepts only
        // MP4; setting pendingTarget before launch is what routes the result.
        logoPick.setOnClickListener(v -> { pendingTarget = FileTarget.LOGO; filePicker.launch(new String[]{"image/png","image/jpeg","image/webp"}); });
        primaryPick.setOnClickListener(v -> { pendingTarget = FileTarget.PRIMARY; filePicker.launch(new String[]{"image/png","image/jpeg","image/webp"}); });
        videoPick.setOnClickListener(v -> { pendingTarget = FileTarget.VIDEO; filePicker.launch(new String[]{"video/mp4"}); });
        posterPick.setOnClickListener(v -> { pendingTarget = FileTarget.POSTER; filePicker.launch(new String[]{"image/png","image/jpeg","image/webp"}); });
    }

    private void loadCatalog() {
        // Without a non-blank token the catalog is not requested and the builder spinners stay
        // empty, so a later submit returns at once because catalog is null.
        String token = User.tok(this);
        if (token == null || token.trim().isEmpty()) {
            showStatus("Your session expired. Please sign in again.", true);
            return;
        }
        showStatus("Loading current Sponsor rates and inventory...", false);
        api.catalog(token).enqueue(new Callback<SponsorCatalogResponse>() {
            @Override public void onResponse(Call<SponsorCatalogResponse> call, Response<SponsorCatalogResponse> response) {
                // A non-2xx reply, an empty body, or a body whose own status is not 200 all count
                // as failure and switch to the built-in catalog, so a reply of any kind fills the
                // builder.
                if (!response.isSuccessful() || response.body() == null || response.body().status != 200) {
                    // fallbackCatalog fills formats, durations, currencies and placements but sets
                    // no pricing itself; if pricing stays null, updatePrice shows no estimate.
                    catalog = fallbackCatalog();
                    setupBuilder();
                    showStatus("Live rate lookup failed. Showing standard rates; server will recalculate before accepting the request.", true);
                    return;
                }
                catalog = response.body();
                setupBuilder();
                showStatus("Live Sponsor pricing loaded. Build your campaign below.", false);
            }
            @Override public void onFailure(Call<SponsorCatalogResponse> call, Throwable t) {
                // A network error takes the same path as a rejected reply.
                catalog = fallbackCatalog(); setupBuilder();
                showStatus("Live rate lookup failed. Showing standard rates; server will recalculate before accepting the request.", true);
            }
        });
    }

    private void setupBuilder() {
        List<String> formatLabels = new ArrayList<>();
        // selectedFormatKey maps a spinner position back to catalog.formats by index, so labels
        // are added in catalog order.
        for (SponsorCatalogResponse.Format f : catalog.formats) formatLabels.add(f.label);
        ArrayAdapter<String> fa = new ArrayAdapter<>(this, R.layout.item_sponsor_spinner, formatLabels);
        fa.setDropDownViewResource(R.layout.item_sponsor_spinner); formatSpinner.setAdapter(fa);

        List<String> durations = new ArrayList<>();
        // A duration is shown as, for example, "14 Days", while selectedDuration reads the integer
        // 14 from the list at the same index.
        for (Integer d : catalog.durations) durations.add(d + " Days");
        ArrayAdapter<String> da = new ArrayAdapter<>(this, R.layout.item_sponsor_spinner, durations);
        da.setDropDownViewResource(R.layout.item_sponsor_spinner); durationSpinner.setAdapter(da);

        ArrayAdapter<String> ca = new ArrayAdapter<>(this, R.layout.item_sponsor_spinner, catalog.currencies);
        ca.setDropDownViewResource(R.layout.item_sponsor_spinner); currencySpinner.setAdapter(ca);

        // One listener serves all three spinners. Only a format change rebuilds placements, clears
        // creatives and rewrites the requirements, while every selection recalculates the price.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.sponsor_ad_format) {
                    // Clearing comes first because the primary image size depends on the format; a
                    // 1200 × 300 banner image would not fit the 1080 × 1920 interstitial slot.
                    clearCreativeSelectionForFormatChange();
                    buildPlacementChoices();
                    updateCreativeRequirements();
                }
                updatePrice();
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        };
        formatSpinner.setOnItemSelectedListener(listener);
        durationSpinner.setOnItemSelectedListener(listener);
        currencySpinner.setOnItemSelectedListener(listener);
        // Builds placements, requirements and price for the current selections right away instead
        // of waiting for a selection event.
        buildPlacementChoices(); updateCreativeRequirements(); updatePrice();
    }

    private void buildPlacementChoices() {
        // Clearing both first means no chips remain from a previous format, and activePlacements
        // matches the chips on screen.
        placementGroup.removeAllViews(); activePlacements.clear();
        String format = selectedFormatKey();
        if (catalog == null) return;
        for (SponsorCatalogResponse.Placement option : catalog.placements) {
            // A placement with no allowedFormats list, or one that does not list the current key,
            // gets no chip.
            if (option.allowedFormats == null || !option.allowedFormats.contains(format)) continue;
            activePlacements.add(option);
            Chip chip = new Chip(this);
            // The placement key stored as the tag is what selectedPlacements sends; the label is
            // only displayed.
            chip.setText(option.label); chip.setTag(option.key); chip.setCheckable(true); chip.setClickable(true);
            chip.setTextSize(11f); chip.setTextColor(ColorStateList.valueOf(Color.WHITE));
            chip.setChipBackgroundColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{Color.parseColor("#6C4DFF"), Color.parseColor("#252844")}));
            chip.setChipStrokeColor(ColorStateList.valueOf(Color.parseColor("#666EA3"))); chip.setChipStrokeWidth(1f); chip.setEnsureMinTouchTargetSize(false);
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The count already includes the chip just checked, so with maxPlacements 3,
                // checking a fourth gives 4 > 3 and the chip is unchecked again. Math.max keeps
                // one placement selectable when the catalog reports 0 or less. Unchecking fires
                // this listener again with isChecked false, which only updates the price.
                if (isChecked && selectedPlacementCount() > Math.max(1, catalog.maxPlacements)) {
                    buttonView.setChecked(false); Toast.makeText(this, "Choose up to " + catalog.maxPlacements + " placements.", Toast.LENGTH_SHORT).show();
                }
                updatePrice();
            });
            placementGroup.addView(chip);
        }
    }

    private void updateCreativeRequirements() {
        String format = selectedFormatKey();
        // Rewarded video swaps the primary image group for the video group; the poster picker's
        // visibility is not changed here.
        primaryGroup.setVisibility("rewarded_video".equals(format) ? View.GONE : View.VISIBLE);
        videoGroup.setVisibility("rewarded_video".equals(format) ? View.VISIBLE : View.GONE);
        if ("banner".equals(format)) {
            formatRequirements.setText("BANNER REQUIREMENTS\nLogo: exactly 512 × 512 px • PNG/JPG/WEBP • ≤2 MB\nBanner: exactly 1200 × 300 px (4:1) • PNG/JPG/WEBP • ≤2 MB");
        } else if ("interstitial".equals(format)) {
            formatRequirements.setText("INTERSTITIAL REQUIREMENTS\nLogo: exactly 512 × 512 px • ≤2 MB\nCreative: exactly 1080 × 1920 px (9:16) • PNG/JPG/WEBP • ≤3 MB\nShown only at natural breaks and never blocks Coin eligibility.");
        } else {
            // Without catalog pricing, the displayed reward falls back to 10.
            int reward = catalog != null && catalog.pricing != null ? catalog.pricing.rewardedUtilityAmount : 10;
            formatRequirements.setText("REWARDED SPONSOR VIDEO\nLogo: exactly 512 × 512 px • ≤2 MB\nVideo: MP4 • 1080 × 1920 • 6–30 sec • ≤20 MB • H.264/AAC\nPoster: exactly 1080 × 1920 px • ≤3 MB\nUser explicitly opts in. Default utility: +" + reward + " Reward XP; sponsor viewing never increases redeemable Coin.");
        }
    }

    private void updatePrice() {
        // Leaves the price text unchanged until there is a catalog with pricing, durations and
        // currencies.
        if (catalog == null || catalog.pricing == null || catalog.durations.isEmpty() || catalog.currencies.isEmpty()) return;
        String f = selectedFormatKey(), c = selectedCurrency(); int d = selectedDuration(), n = selectedPlacementCount();
        // The weekly base rate is picked by format, then by currency. Any currency other than
        // "USD" uses the BDT rate, and any format other than interstitial or rewarded_video uses
        // the banner rate.
        double base = "interstitial".equals(f) ? ("USD".equals(c) ? catalog.pricing.interstitialUsd : catalog.pricing.interstitialBdt)
                : "rewarded_video".equals(f) ? ("USD".equals(c) ? catalog.pricing.rewardedVideoUsd : catalog.pricing.rewardedVideoBdt)
                : ("USD".equals(c) ? catalog.pricing.bannerUsd : catalog.pricing.bannerBdt);
        double extra = "USD".equals(c) ? catalog.pricing.extraSurfaceUsd : catalog.pricing.extraSurfaceBdt;
        // The first placement is included in the base rate and each further one adds extra;
        // Math.max keeps zero placements at the base rate. Example: base 100, extra 40, 3
        // placements and 14 days give weekly 100 + 2 × 40 = 180 and total 180 × 2 = 360.
        double weekly = base + Math.max(0, n - 1) * extra; double total = weekly * (d / 7.0);
        // Locale.US keeps a dot as the decimal separator on every device; the plural "s" is
        // dropped only when exactly one placement is chosen.
        priceText.setText(String.format(Locale.US, "ESTIMATED TOTAL  %s %.2f\n%d days • %d placement%s • 7-day subtotal %s %.2f", c, total, d, n, n == 1 ? "" : "s", c, weekly));
    }

    private void handlePickedFile(FileTarget target, Uri uri) {
        // The format is read at pick time, so the primary image is checked against the format
        // selected at that moment.
        String format = selectedFormatKey();
        // Every validator throws with a message meant for the user; the catch shows it in a toast
        // and leaves that slot's earlier URI unchanged.
        try {
            if (target == FileTarget.LOGO) {
                validateImage(uri, 512, 512, 2); logoUri = uri; logoStatus.setText("✓ " + displayName(uri) + " • 512×512");
            } else if (target == FileTarget.PRIMARY) {
                // A banner primary image must be 1200 × 300 and up to 2 MB; any other format needs
                // 1080 × 1920 and up to 3 MB.
                if ("banner".equals(format)) validateImage(uri, 1200, 300, 2); else validateImage(uri, 1080, 1920, 3);
                primaryUri = uri; primaryStatus.setText("✓ " + displayName(uri));
            } else if (target == FileTarget.POSTER) {
                validateImage(uri, 1080, 1920, 3); posterUri = uri; posterStatus.setText("✓ " + displayName(uri) + " • 1080×1920");
            } else {
                // validateVideo runs before any field is assigned, so a rejected video leaves the
                // previous video and its duration in place.
                videoDurationSeconds = validateVideo(uri); videoUri = uri; videoStatus.setText("✓ " + displayName(uri) + " • " + videoDurationSeconds + " sec • 1080×1920");
            }
            updatePrice();
        } catch (Exception e) { Toast.makeText(this, e.getMessage() == null ? "Creative file is not valid." : e.getMessage(), Toast.LENGTH_LONG).show(); }
    }

    private void validateImage(Uri uri, int expectedW, int expectedH, int maxMb) throws Exception {
        // maxMb is converted to bytes, so 2 gives 2,097,152. When the provider reports no size,
        // fileSize returns -1 and this check does not reject the file.
        long size = fileSize(uri); if (size > maxMb * 1024L * 1024L) throw new Exception("File is too large. Maximum " + maxMb + " MB.");
        // inJustDecodeBounds reads only the header into outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) { BitmapFactory.decodeStream(in, null, options); }
        // If the stream cannot be decoded, the bounds do not match the expected size and the same
        // dimensions message is thrown.
        if (options.outWidth != expectedW || options.outHeight != expectedH) throw new Exception("Image must be exactly " + expectedW + " × " + expectedH + " px. Selected: " + options.outWidth + " × " + options.outHeight + ".");
    }

    private int validateVideo(Uri uri) throws Exception {
        if (fileSize(uri) > 20L * 1024L * 1024L) throw new Exception("Video is too large. Maximum 20 MB.");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            // Missing or non-numeric metadata parses to 0, which then fails the dimension check.
            int w = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rot = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Dimensions are compared as displayed, so a 1920 × 1080 stream tagged with 90°
            // rotation counts as 1080 × 1920.
            if (rot == 90 || rot == 270) { int temp = w; w = h; h = temp; }
            long durationMs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Rounding up means 5.2 s counts as 6 and passes, while 30.4 s counts as 31 and fails.
            int seconds = (int) Math.ceil(durationMs / 1000.0);
            if (w != 1080 || h != 1920) throw new Exception("Rewarded video must display at exactly 1080 × 1920. Selected: " + w + " × " + h + ".");
            if (seconds < 6 || seconds > 30) throw new Exception("Rewarded video must be 6–30 seconds. Selected: " + seconds + " sec.");
            return seconds;
        } finally { try { retriever.release(); } catch (Exception ignored) { } }
    }

    private void submit() {
        // Ignores taps while an upload runs or before the catalog is known. Old errors are cleared
        // so that only the first failing field shows one.
        if (submitting || catalog == null) return; clearFieldErrors();
        String c = company.getText().toString().trim(), b = brand.getText().toString().trim(), p = product.getText().toString().trim();
        String w = website.getText().toString().trim(), e = email.getText().toString().trim(), ph = phone.getText().toString().trim(), s = summary.getText().toString().trim();
        String headline = creativeHeadline.getText().toString().trim(), cta = creativeCta.getText().toString().trim(), ctaDesc = creativeDesc.getText().toString().trim();
        // Checks run top to bottom and stop at the first failure, focusing that field; phone and
        // CTA description have no check.
        if (c.length() < 2) { company.setError("Enter your company name."); company.requestFocus(); return; }
        if (b.length() < 2) { brand.setError("Enter the brand name."); brand.requestFocus(); return; }
        if (p.length() < 2) { product.setError("Enter the product or service."); product.requestFocus(); return; }
        if (!w.startsWith("https://") || !Patterns.WEB_URL.matcher(w).matches()) { website.setError("Use a valid HTTPS website."); website.requestFocus(); return; }
        if (!Patterns.EMAIL_ADDRESS.matcher(e).matches()) { email.setError("Enter a valid business email."); email.requestFocus(); return; }
        if (s.length() < 20) { summary.setError("Write at least 20 characters."); summary.requestFocus(); return; }
        if (headline.length() < 2) { creativeHeadline.setError("Add the sponsor headline."); creativeHeadline.requestFocus(); return; }
        if (cta.length() < 2) { creativeCta.setError("Add CTA text."); creativeCta.requestFocus(); return; }
        // The placement string joins the checked keys with commas, for example "spin,scratch"; an
        // empty string means no chip is checked.
        String placementChoices = selectedPlacements(); if (placementChoices.isEmpty()) { showStatus("Choose at least one compatible placement.", true); return; }
        String format = selectedFormatKey();
        if (logoUri == null) { showStatus("Upload the exact 512 × 512 sponsor logo.", true); return; }
        // Rewarded video needs both a video and a poster, and other formats need the primary
        // image. These URIs were reset on the last format change, so they belong to the current
        // format.
        if ("rewarded_video".equals(format)) { if (videoUri == null || posterUri == null) { showStatus("Upload both the rewarded MP4 and 1080 × 1920 poster.", true); return; } }
        else if (primaryUri == null) { showStatus("Upload the exact creative required for this ad format.", true); return; }
        if (!agreement.isChecked()) { showStatus("Confirm the sponsor policy declaration.", true); return; }
        // The token is read again here because it is also sent as the "to" text field.
        String token = User.tok(this); if (token == null || token.trim().isEmpty()) { showStatus("Your session expired. Please sign in again.", true); return; }

        // Each text field becomes a text/plain part keyed by the server field name.
        Map<String, RequestBody> fields = new HashMap<>();
        put(fields, "to", token); put(fields, "company_name", c); put(fields, "brand_name", b); put(fields, "product_name", p);
        // The category is sent as the label at the spinner position, not as the index.
        put(fields, "category", safeCategories[category.getSelectedItemPosition()]); put(fields, "website_url", w); put(fields, "contact_email", e);
        put(fields, "contact_phone", ph); put(fields, "campaign_summary", s); put(fields, "placement_choices", placementChoices); put(fields, "agreement", "1");
        put(fields, "ad_format", format); put(fields, "quote_currency", selectedCurrency()); put(fields, "duration_days", String.valueOf(selectedDuration()));
        put(fields, "creative_headline", headline); put(fields, "creative_cta_text", cta); put(fields, "creative_cta_desc", ctaDesc);
        // Sent only when a video passed validation since the last format change.
        if (videoDurationSeconds > 0) put(fields, "video_duration_seconds", String.valueOf(videoDurationSeconds));

        List<MultipartBody.Part> files = new ArrayList<>();
        // The logo is always attached, and the other parts only when their URIs are set, so a
        // banner upload carries only the logo and the primary image.
        files.add(part("creative_logo", logoUri)); if (primaryUri != null) files.add(part("creative_primary", primaryUri));
        if (videoUri != null) files.add(part("creative_video", videoUri)); if (posterUri != null) files.add(part("creative_poster", posterUri));

        // The flag and the disabled button are set before enqueueing, so a second tap cannot start
        // another upload.
        setSubmitting(true); showStatus("Uploading creative and calculating the server quote...", false);
        api.apply(fields, files).enqueue(new Callback<DefResponse>() {
            @Override public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
                setSubmitting(false);
                if (response.isSuccessful()) {
                    DefResponse body = response.body(); String msg = body != null && body.getMessage() != null ? body.getMessage() : "Sponsor campaign request submitted.";
                    showStatus(msg, false); Toast.makeText(SponsorApplyActivity.this, msg, Toast.LENGTH_LONG).show(); setResult(RESULT_OK);
                    // RESULT_OK is already set for the caller; closing waits 900 ms so the success
                    // message can be seen.
                    submitButton.postDelayed(() -> finish(), 900); return;
                }
                // The error text comes from the server's JSON message when there is one, and
                // otherwise from the status code.
                String msg = readErrorMessage(response); showStatus(msg, true); Toast.makeText(SponsorApplyActivity.this, msg, Toast.LENGTH_LONG).show();
            }
            @Override public void onFailure(Call<DefResponse> call, Throwable t) { setSubmitting(false); showStatus("Could not reach Corvana Sponsor Hub. Check your connection and try again.", true); }
        });
    }

    /**
     * The logo is kept because its 512 × 512 rule is the same for every format; the status views
     * are null-checked before their text is reset.
     */
    private void clearCreativeSelectionForFormatChange() { primaryUri = null; videoUri = null; posterUri = null; videoDurationSeconds = 0; if (primaryStatus != null) primaryStatus.setText("No creative selected"); if (videoStatus != null) videoStatus.setText("No video selected"); if (posterStatus != null) posterStatus.setText("No poster selected"); }
    /**
     * The spinner position is clamped into the catalog list, so -1 for no selection maps to the
     * first entry and a stale position maps to the last. With no catalog or formats, the key is
     * "banner".
     */
    private String selectedFormatKey() { if (catalog == null || catalog.formats.isEmpty()) return "banner"; int i=Math.max(0, formatSpinner.getSelectedItemPosition()); return catalog.formats.get(Math.min(i, catalog.formats.size()-1)).key; }
    /**
     * Uses the same clamping as selectedFormatKey; with no catalog or durations it returns 7.
     */
    private int selectedDuration() { if (catalog == null || catalog.durations.isEmpty()) return 7; int i=Math.max(0, durationSpinner.getSelectedItemPosition()); return catalog.durations.get(Math.min(i, catalog.durations.size()-1)); }
    /**
     * Uses the same clamping; with no catalog or currencies it returns "BDT".
     */
    private String selectedCurrency() { if (catalog == null || catalog.currencies.isEmpty()) return "BDT"; int i=Math.max(0, currencySpinner.getSelectedItemPosition()); return catalog.currencies.get(Math.min(i, catalog.currencies.size()-1)); }
    /**
     * Counts the checked chips straight from the group, so the count always matches the screen.
     */
    private int selectedPlacementCount() { int n=0; for(int i=0;i<placementGroup.getChildCount();i++){ View v=placementGroup.getChildAt(i); if(v instanceof Chip && ((Chip)v).isChecked()) n++; } return n; }
    private String selectedPlacements() { StringBuilder out=new StringBuilder(); for(int i=0;i<placementGroup.getChildCount();i++){ View v=placementGroup.getChildAt(i); if(v instanceof Chip && ((Chip)v).isChecked()){ if(out.length()>0) out.append(','); out.append(String.valueOf(v.getTag())); } } return out.toString(); }
    private void clearFieldErrors() { company.setError(null); brand.setError(null); product.setError(null); website.setError(null); email.setError(null); summary.setError(null); creativeHeadline.setError(null); creativeCta.setError(null); }
    /**
     * Changes the flag, the button state and the progress bar together, so they cannot disagree.
     */
    private void setSubmitting(boolean value) { submitting=value; submitButton.setEnabled(!value); submitButton.setAlpha(value?0.65f:1f); submitProgress.setVisibility(value?View.VISIBLE:View.GONE); }
    private void showStatus(String message, boolean error) { submitStatus.setVisibility(View.VISIBLE); submitStatus.setText(message); submitStatus.setTextColor(error ? 0xFFFF8E9D : 0xFF8FE8C5); }
    /**
     * A null value is sent as an empty string rather than being left out.
     */
    private void put(Map<String,RequestBody> map,String key,String value){map.put(key,RequestBody.create(MediaType.parse("text/plain"),value==null?"":value));}
    /**
     * The MIME type falls back to application/octet-stream when the provider reports none, and the
     * size from fileSize becomes the part's content length.
     */
    private MultipartBody.Part part(String field, Uri uri) { String name = displayName(uri); String mime = getContentResolver().getType(uri); if (mime == null) mime = "application/octet-stream"; return MultipartBody.Part.createFormData(field, name, new UriRequestBody(getContentResolver(), uri, MediaType.parse(mime), fileSize(uri))); }
    /**
     * Falls back to "creative" when the provider has no name or the query throws.
     */
    private String displayName(Uri uri) { try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) { if (c != null && c.moveToFirst()) return c.getString(0); } catch (Exception ignored) { } return "creative"; }
    /**
     * Returns -1 when the provider reports no size or the query throws.
     */
    private long fileSize(Uri uri) { try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) { if (c != null && c.moveToFirst()) return c.getLong(0); } catch (Exception ignored) { } return -1L; }
    private int parseInt(String v){ try{return Integer.parseInt(v==null?"0":v);}catch(Exception e){return 0;} }
    private long parseLong(String v){ try{return Long.parseLong(v==null?"0":v);}catch(Exception e){return 0L;} }
    /**
     * Reads the error body once and returns its "message" if that is not blank. Otherwise 413,
     * 422, 429 and 503 get fixed texts, and any other code is shown as a number.
     */
    private String readErrorMessage(Response<?> response){ if(response.errorBody()!=null){ try{ String raw=response.errorBody().string(); if(raw!=null&&!raw.trim().isEmpty()){ String msg=new JSONObject(raw).optString("message","").trim(); if(!msg.isEmpty()) return msg; } }catch(Exception ignored){ } } if(response.code()==413)return "Creative file is too large for the server upload limit."; if(response.code()==422)return "Campaign details or creative requirements were not accepted. Check the exact dimensions and selected placement format."; if(response.code()==429)return "You reached the sponsor request limit for the last 24 hours."; if(response.code()==503)return "Sponsor Campaign Builder v6 database setup is incomplete."; return "Sponsor application failed (HTTP "+response.code()+")."; }
    /**
     * Built-in catalog used when the live lookup fails: 7, 14 and 28 days, BDT and USD, three
     * formats, and fixed placements each tied to the formats it allows. Its status is set to 200
     * to match a good reply.
     */
    private SponsorCatalogResponse fallbackCatalog(){ SponsorCatalogResponse c=new SponsorCatalogResponse(); c.status=200; c.durations.add(7); c.durations.add(14); c.durations.add(28); c.currencies.add("BDT"); c.currencies.add("USD"); String[][] f={{"banner","Banner"},{"interstitial","Interstitial"},{"rewarded_video","Rewarded Video"}}; for(String[] row:f){ SponsorCatalogResponse.Format x=new SponsorCatalogResponse.Format(); x.key=row[0]; x.label=row[1]; c.formats.add(x);} addPlacement(c,"sponsor_showcase","Sponsor Showcase",new String[]{"banner"}); addPlacement(c,"home_spotlight","Home Spotlight",new String[]{"banner"}); addPlacement(c,"broadcast_center","Broadcast Center",new String[]{"banner","rewarded_video"}); addPlacement(c,"reward_arena","Reward Arena",new String[]{"banner","rewarded_video"}); addPlacement(c,"spin","Spin Wheel",new String[]{"banner","interstitial","rewarded_video"}); addPlacement(c,"scratch","Scratch Card",new String[]{"banner","interstitial","rewarded_video"}); addPlacement(c,"math_quiz","Math Quiz",new String[]{"banner","interstitial","rewarded_video"}); addPlacement(c,"visit_earn","Visit & Earn",new String[]{"banner","rewarded_video"}); addPlacement(c,"watch_video","Watch Video",new String[]{"banner","rewarded_video"}); addPlacement(c,"instagram_reels","Instagram Reels",new String[]{"banner","rewarded_video"}); addPlacement(c,"games","Games & Play Time",new String[]{"banner","interstitial","rewarded_video"}); addPlacement(c,"daily_offer","Daily Offer",new String[]{"banner"}); addPlacement(c,"promo_code","Promo Code",new String[]{"banner"}); addPlacement(c,"missions","Missions",new String[]{"banner","rewarded_video"}); return c; }
    /**
     * Every fallback placement gets the same description; its allowed formats are copied into the
     * placement's own list.
     */
    private void addPlacement(SponsorCatalogResponse c,String key,String label,String[] formats){ SponsorCatalogResponse.Placement p=new SponsorCatalogResponse.Placement(); p.key=key; p.label=label; p.description="Clearly labeled Sponsor inventory"; for(String f:formats)p.allowedFormats.add(f); c.placements.add(p); }

    /**
     * Streams the document from the content resolver only when OkHttp writes the body, instead of
     * reading it into memory. Each writeTo call reopens the stream, and a length of -1 tells
     * OkHttp the size is unknown.
     */
    private static final class UriRequestBody extends RequestBody { private final ContentResolver resolver; private final Uri uri; private final MediaType mediaType; private final long length; UriRequestBody(ContentResolver resolver,Uri uri,MediaType mediaType,long length){this.resolver=resolver;this.uri=uri;this.mediaType=mediaType;this.length=length;} @Override public MediaType contentType(){return mediaType;} @Override public long contentLength(){return length;} @Override public void writeTo(BufferedSink sink)throws IOException{ try(InputStream in=resolver.openInputStream(uri)){ if(in==null) throw new IOException("Cannot open creative file"); sink.writeAll(Okio.source(in)); } } }
}
