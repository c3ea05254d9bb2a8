/*
 * Shows live, upcoming and recent matches fetched from a sports endpoint, building each match card
 * in code. load() requests api.home(1), stores the returned data in a field, fills the subtitle
 * and source note, then calls render(). The filter buttons only change the filter string and call
 * render() again, so switching sport filters the cached data without a new request. render()
 * clears the three containers, filters each list by sport and adds one card per match, while
 * showMessage() reports errors, the disabled state or the loading state through the same
 * empty-state text view.
 */
package com.gallafen.hq.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallafen.hq.R;
import com.gallafen.hq.model.SportsArenaEnvelope;
import com.gallafen.hq.services.SportsArenaApi;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Read-only sports arena screen. */
public class SportsArenaFragment extends Fragment {
    /**
     * Sport key compared case-insensitively with each match's sport; "all" turns filtering off.
     * Only the three button handlers change it.
     */
    private String filter = "all";
    /**
     * Last successful payload, null until the first good response. It is not cleared when a later
     * request fails, so a filter tap after an error redraws the previous matches.
     */
    private SportsArenaEnvelope.SportsArenaData data;

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout liveContainer;
    private LinearLayout upcomingContainer;
    private LinearLayout recentContainer;
    private TextView emptyState;
    private TextView subtitle;
    private TextView sourceNote;
    private ProgressBar loading;

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sports_arena, container, false);
        root.findViewById(R.id.sportsBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        swipeRefresh = root.findViewById(R.id.sportsSwipeRefresh);
        liveContainer = root.findViewById(R.id.sportsLiveContainer);
        upcomingContainer = root.findViewById(R.id.sportsUpcomingContainer);
        recentContainer = root.findViewById(R.id.sportsRecentContainer);
        emptyState = root.findViewById(R.id.sportsEmptyState);
        subtitle = root.findViewById(R.id.sportsSubtitle);
        sourceNote = root.findViewById(R.id.sportsSourceNote);
        loading = root.findViewById(R.id.sportsLoading);

        MaterialButton all = root.findViewById(R.id.sportsFilterAll);
        MaterialButton cricket = root.findViewById(R.id.sportsFilterCricket);
        MaterialButton football = root.findViewById(R.id.sportsFilterFootball);
        all.setOnClickListener(v -> { filter = "all"; render(); });
        cricket.setOnClickListener(v -> { filter = "cricket"; render(); });
        football.setOnClickListener(v -> { filter = "football"; render(); });

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.gradientLightBlue, R.color.pink_light);
        // Pull-to-refresh reuses load(); both the response and failure paths stop the spinner.
        swipeRefresh.setOnRefreshListener(this::load);
        load();
        return root;
    }

    private void load() {
        // The views and getString need an attached host, so nothing runs once the fragment is
        // detached.
        if (!isAdded()) return;
        loading.setVisibility(View.VISIBLE);
        SportsArenaApi api = Api.bridge().create(SportsArenaApi.class);
        api.home(1).enqueue(new Callback<SportsArenaEnvelope>() {
            @Override public void onResponse(@NonNull Call<SportsArenaEnvelope> call, @NonNull Response<SportsArenaEnvelope> response) {
                // The callback can arrive after the fragment is detached; returning early avoids
                // touching views or resources then.
                if (!isAdded()) return;
                loading.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                SportsArenaEnvelope body = response.body();
                // A non-2xx status, an empty body or a missing sportsArena object all show the
                // same unavailable message and leave the previous data untouched.
                if (!response.isSuccessful() || body == null || body.sportsArena == null) {
                    showMessage(getString(R.string.sports_arena_server_unavailable));
                    return;
                }
                data = body.sportsArena;
                subtitle.setText(nonEmpty(data.subtitle, getString(R.string.sports_arena_subtitle)));
                String providers = data.providers == null || data.providers.isEmpty()
                        ? getString(R.string.sports_arena_free_api_ready)
                        : getString(R.string.sports_arena_sources, join(data.providers));
                // The shown refresh interval is floored at 60 seconds: a refreshSeconds of 0 or 30
                // displays 60, while 300 stays 300.
                sourceNote.setText(providers + " • " + getString(R.string.sports_arena_cache_note, Math.max(60, data.refreshSeconds)));
                render();
            }
            @Override public void onFailure(@NonNull Call<SportsArenaEnvelope> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                loading.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                showMessage(getString(R.string.sports_arena_network_error));
            }
        });
    }

    private void render() {
        if (!isAdded()) return;
        // Containers are cleared first so repeated renders from filter taps and refreshes never
        // stack duplicate cards.
        liveContainer.removeAllViews();
        upcomingContainer.removeAllViews();
        recentContainer.removeAllViews();
        // Before any data arrives the loading text is shown; when the server marks the feature
        // disabled, its own message is preferred over the generic disabled string.
        if (data == null || !data.enabled) {
            showMessage(data == null ? getString(R.string.sports_arena_loading) : nonEmpty(data.message, getString(R.string.sports_arena_disabled)));
            return;
        }

        List<SportsArenaEnvelope.Match> live = filtered(data.live);
        List<SportsArenaEnvelope.Match> upcoming = filtered(data.upcoming);
        List<SportsArenaEnvelope.Match> recent = filtered(data.recent);
        // The empty state appears only when all three filtered lists are empty, and is hidden
        // otherwise, which also undoes any earlier showMessage.
        int total = live.size() + upcoming.size() + recent.size();
        emptyState.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
        if (total == 0) emptyState.setText(getString(R.string.sports_arena_no_matches));

        addMatches(liveContainer, live, true);
        addMatches(upcomingContainer, upcoming, false);
        addMatches(recentContainer, recent, false);
    }

    /**
     * Builds a new list, treating a null source as empty and skipping null entries. A match with
     * no sport passes only under "all", since its sport becomes "" and no filter button uses an
     * empty key.
     */
    private List<SportsArenaEnvelope.Match> filtered(List<SportsArenaEnvelope.Match> source) {
        ArrayList<SportsArenaEnvelope.Match> out = new ArrayList<>();
        if (source == null) return out;
        for (SportsArenaEnvelope.Match m : source) {
            if (m == null) continue;
            if ("all".equals(filter) || filter.equalsIgnoreCase(nonEmpty(m.sport, ""))) out.add(m);
        }
        return out;
    }

    /**
     * emphasizeLive is true only for the live section.
     */
    private void addMatches(LinearLayout container, List<SportsArenaEnvelope.Match> matches, boolean emphasizeLive) {
        for (SportsArenaEnvelope.Match m : matches) container.addView(createMatchCard(m, emphasizeLive));
    }

    private View createMatchCard(SportsArenaEnvelope.Match m, boolean emphasizeLive) {
        Context ctx = requireContext();
        MaterialCardView card = new MaterialCardView(ctx);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.setMargins(0, dp(7), 0, dp(7));
        card.setLayoutParams(cardLp);
        card.setRadius(dp(20));
        card.setCardElevation(dp(1));
        card.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.surface_card));
        card.setStrokeWidth(dp(1));
        // The accent stroke needs both the live section and the match's own live flag; every other
        // card uses the theme stroke colour.
        card.setStrokeColor(emphasizeLive && m.live ? Color.parseColor("#7A3654") : ContextCompat.getColor(ctx, R.color.surface_stroke));

        LinearLayout wrap = new LinearLayout(ctx);
        wrap.setOrientation(LinearLayout.VERTICAL);
        wrap.setPadding(dp(16), dp(14), dp(16), dp(14));

        LinearLayout top = new LinearLayout(ctx);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // League falls back to the capitalized sport, which itself falls back to "Sports".
        TextView league = text(nonEmpty(m.league, capitalize(m.sport)), 11, R.color.text_secondary, true);
        // Zero width with weight 1 gives the league the leftover row width, pushing the status
        // badge to the end.
        league.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(league);
        // Status text falls back to "LIVE" for live matches and to an empty string otherwise; live
        // badges get white text.
        TextView state = text(nonEmpty(m.statusText, m.live ? "LIVE" : ""), 10, m.live ? android.R.color.white : R.color.text_secondary, true);
        state.setPadding(dp(9), dp(4), dp(9), dp(4));
        // A 99dp corner radius exceeds half the badge height, so the background is drawn
        // pill-shaped.
        if (m.live) state.setBackground(rounded("#FF3F6C", 99));
        top.addView(state);
        wrap.addView(top);

        LinearLayout teams = new LinearLayout(ctx);
        teams.setOrientation(LinearLayout.HORIZONTAL);
        teams.setGravity(Gravity.CENTER_VERTICAL);
        // Home and away each get weight 1, so the score text stays centred between two equal-width
        // columns.
        LinearLayout.LayoutParams teamLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        teamLp.topMargin = dp(12);
        TextView home = text(nonEmpty(m.homeName, "Home"), 15, R.color.text_primary, true);
        home.setLayoutParams(teamLp);
        teams.addView(home);
        TextView score = text(nonEmpty(m.scoreText, "vs"), 16, R.color.colorPrimary, true);
        score.setGravity(Gravity.CENTER);
        score.setPadding(dp(10), 0, dp(10), 0);
        teams.addView(score);
        TextView away = text(nonEmpty(m.awayName, "Away"), 15, R.color.text_primary, true);
        LinearLayout.LayoutParams awayLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        away.setLayoutParams(awayLp);
        away.setGravity(Gravity.END);
        teams.addView(away);
        wrap.addView(teams);

        // Meta joins the sport, the compact start time and the venue with bullets, skipping the
        // time or venue when absent, e.g. "Football • <time> UTC • <venue>".
        String meta = capitalize(m.sport);
        if (!(m.startsAt == null || m.startsAt.isEmpty())) {
            meta += " • " + compactTime(m.startsAt);
        }
        if (m.venue != null && !m.venue.trim().isEmpty()) meta += " • " + m.venue.trim();
        TextView metaText = text(meta, 10, R.color.text_secondary, false);
        LinearLayout.LayoutParams metaLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        metaLp.topMargin = dp(9);
        metaText.setLayoutParams(metaLp);
        wrap.addView(metaText);

        card.addView(wrap);
        return card;
    }

    /**
     * Sizes use setTextSize's default sp unit; colorRes must be a colour resource id, since it is
     * resolved through ContextCompat.
     */
    private TextView text(String value, int sp, int colorRes, boolean bold) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        if (bold) view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        return view;
    }

    private GradientDrawable rounded(String color, int radiusDp) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Color.parseColor(color));
        g.setCornerRadius(dp(radiusDp));
        return g;
    }

    /**
     * Shows a message in place of the lists, clearing the containers so stale cards never sit
     * beside it.
     */
    private void showMessage(String message) {
        emptyState.setVisibility(View.VISIBLE);
        emptyState.setText(message);
        liveContainer.removeAllViews();
        upcomingContainer.removeAllViews();
        recentContainer.removeAllViews();
    }

    /**
     * Converts dp to pixels with the display density and rounds: 7dp at density 2.75 gives 19.25,
     * rounded to 19.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Null or whitespace-only values yield the fallback; anything else is returned trimmed.
     */
    private static String nonEmpty(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /**
     * Normalizes casing, e.g. "fOOTBALL" becomes "Football"; null or empty gives "Sports".
     */
    private static String capitalize(String value) {
        if (value == null || value.isEmpty()) return "Sports";
        return value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1).toLowerCase(Locale.US);
    }

    /**
     * Skips null and blank names and separates the rest with " + ": ["A", " ", "B "] gives "A +
     * B". If every entry is blank the result is empty, though the surrounding sources string is
     * still used.
     */
    private static String join(List<String> values) {
        StringBuilder out = new StringBuilder();
        for (String v : values) {
            if (v == null || v.trim().isEmpty()) continue;
            if (out.length() > 0) out.append(" + ");
            out.append(v.trim());
        }
        return out.toString();
    }

    /**
     * 'T' becomes a space, 'Z' is dropped, anything from a '+' after the first character is cut,
     * and the result is kept to 16 characters, so yyyy-MM-ddTHH:mm:ssZ becomes "yyyy-MM-dd HH:mm
     * UTC".
     */
    private static String compactTime(String iso) {
        String value = iso.replace('T', ' ').replace("Z", "");
        int plus = value.indexOf('+');
        if (plus > 0) value = value.substring(0, plus);
        if (value.length() > 16) value = value.substring(0, 16);
        return value + " UTC";
    }
}
