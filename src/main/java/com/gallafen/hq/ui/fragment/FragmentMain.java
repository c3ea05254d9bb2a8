/*
 * Hosts the home header and a one-page pager holding HomeFragment. onCreateView fills the header
 * from cached preferences (name, level, level name, join label, glow tier) so it shows at once.
 * Each onResume then starts two network calls whose callbacks overwrite those views, and the level
 * call writes its results back into the same preference keys. A refresh button fetches the wallet
 * balance, and a back-key listener needs two presses within 1800 ms before it opens the launcher.
 * Async callbacks recheck isAdded and binding because replies can arrive after the fragment
 * detaches.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ViewpagerAdapter;
import com.gallafen.hq.databinding.FragmentMainBinding;
import com.gallafen.hq.magic.MagicCubeManager;
import com.gallafen.hq.model.GallafenLevelResponse;
import com.gallafen.hq.model.FestivalExperienceResponse;
import com.gallafen.hq.services.FestivalApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.ui.NotificationActivity;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMain extends Fragment {
    private FragmentMainBinding binding;
    /**
     * Held so network calls and dialogs can use the activity without calling requireActivity
     * inside callbacks.
     */
    private Activity activity;
    /**
     * Set by the first back press and cleared by a delayed task 1800 ms later; a second press
     * while it is true opens the launcher.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private ViewPager viewPager;
    private ViewpagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(getLayoutInflater(), container, false);
        activity = requireActivity();
        // Shows the host activity's bottom navigation each time this view is created.
        requireActivity().findViewById(R.id.navigation).setVisibility(View.VISIBLE);
        String cachedName = App.getPrefs().getString("name");
        binding.username.setText(cachedName == null || cachedName.trim().isEmpty() ? getString(R.string.home_member_default) : cachedName.trim());
        binding.username.setSelected(true);
        // contains is checked on its own because getInt's default of 1 can't tell a stored level 1
        // from no cached level. Without a cached level the welcome text shows the loading string
        // instead.
        boolean hasCachedLevel = App.getPrefs().getSharedPref().contains("home_level");
        // Math.max lifts a stored 0 or negative level to 1.
        int cachedLevel = Math.max(1, App.getPrefs().getSharedPref().getInt("home_level", 1));
        String cachedLevelName = App.getPrefs().getSharedPref().getString("home_level_name", "Starter");
        String cachedJoined = App.getPrefs().getSharedPref().getString("home_joined_label", null);
        if (hasCachedLevel) {
            // A blank cached name falls back to "Level N", so level 3 with no name shows "Level 3"
            // inside the format string.
            binding.tvWelcome.setText(getString(R.string.home_level_format, cachedLevel, cachedLevelName == null || cachedLevelName.trim().isEmpty() ? "Level " + cachedLevel : cachedLevelName));
        } else {
            binding.tvWelcome.setText(R.string.home_level_loading);
        }
        binding.tvHomeJoined.setText(cachedJoined == null || cachedJoined.trim().isEmpty() ? getString(R.string.home_joined_unknown) : getString(R.string.home_joined_format, accountAgeLabel(cachedJoined)));
        // With no cached tier the default 0 picks the first glow color.
        applyLevelGlow(App.getPrefs().getSharedPref().getInt("home_level_glow", 0));
        loadProfile();
        binding.lytIcon.setOnClickListener(v -> {
            BottomNavigationView navigationView = requireActivity().findViewById(R.id.navigation);
            if (navigationView != null) navigationView.setSelectedItemId(R.id.navigation_profile);
        });

        viewPager = binding.catviewpager;
        adapter = new ViewpagerAdapter(getChildFragmentManager());
        HomeFragment homeFragment = new HomeFragment();
        // Only a "generator" scroll target (any case) is forwarded, and the child gets a new
        // bundle with the lowercase value rather than this fragment's arguments.
        if (getArguments() != null && "generator".equalsIgnoreCase(getArguments().getString("scroll_target", ""))) {
            Bundle homeArgs = new Bundle();
            homeArgs.putString("scroll_target", "generator");
            homeFragment.setArguments(homeArgs);
        }
        adapter.AddFragment(homeFragment, "Home");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);

        binding.appbarRewardPointFragment.setVisibility(View.GONE);
        binding.tablayout.setVisibility(View.GONE);
        // The root must be focusable in touch mode and hold focus for the key listener below to
        // receive the back key.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP counts, so one physical press arms the flag once; both paths return
            // false and leave the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return false;
                }
                this.doubleBackToExitPressedOnce = true;
                // The Handler is created on the main thread, so the reset runs there; after 1800
                // ms the next press counts as a first press again.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 1800);
            }
            return false;
        });

        binding.refresh.setOnClickListener(v -> {
            // The button stays disabled with a spinner until resetRefresh restores the icon, which
            // blocks repeat balance requests.
            binding.refresh.setEnabled(false);
            Glide.with(requireActivity()).asGif().load(R.drawable.ic_spinner).into(binding.refresh);
            reloadCoin();
        });
        binding.notification.setOnClickListener(v -> startActivity(new Intent(activity, NotificationActivity.class)));
        // The coin area is made inert by removing its listener and its click and focus states.
        binding.layoutCoin.setOnClickListener(null);
        binding.layoutCoin.setClickable(false);
        binding.layoutCoin.setFocusable(false);
        binding.layoutMagicCubeWallet.setOnClickListener(v -> loadFragment(new AccountActivityFragment()));
        // %,d under Locale.US groups thousands with commas, so 12345 shows as 12,345.
        binding.magicCubeBalanceHeader.setText(String.format(java.util.Locale.US, "%,d", MagicCubeManager.cachedBalance()));

        return binding.getRoot();
    }

    /**
     * A stored value that starts with "http" is loaded as a full URL; any other non-empty value is
     * appended to Webapi.USER_IMAGES. Missing, empty or the literal "null" leaves the icon as it
     * is, and any exception is swallowed.
     */
    private void loadProfile() {
        String profile = App.getPrefs().getString("profile", null);
        try {
            if (profile != null && !profile.isEmpty() && !profile.equals("null")) {
                if (profile.startsWith("http")) {
                    Glide.with(requireActivity()).load(profile).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(binding.icon);
                } else {
                    Glide.with(requireActivity()).load(Webapi.USER_IMAGES + profile).placeholder(R.drawable.ic_user).into(binding.icon);
                }
            }
        } catch (Exception ignored) {
        }
    }



    /**
     * Fetches the festival viewer with the user token. A non-blank name replaces the username and
     * a usable profile value replaces the icon, resolved as in loadProfile. Nothing is saved to
     * preferences, so the next onCreateView starts from the stored name again. Failures are
     * ignored.
     */
    private void loadFestivalViewer() {
        if (!isAdded() || activity == null || binding == null) return;
        try {
            Api.bridge()
                    .create(FestivalApi.class)
                    .current(User.tok(activity))
                    .enqueue(new Callback<FestivalExperienceResponse>() {
                        @Override
                        public void onResponse(Call<FestivalExperienceResponse> call, Response<FestivalExperienceResponse> response) {
                            // There is no isSuccessful check here; Retrofit gives a null body for
                            // non-2xx replies, which this guard rejects.
                            if (!isAdded() || binding == null || response.body() == null || response.body().viewer == null) return;
                            FestivalExperienceResponse.Viewer viewer = response.body().viewer;
                            if (viewer.name != null && !viewer.name.trim().isEmpty()) {
                                binding.username.setText(viewer.name.trim());
                                binding.username.setSelected(true);
                            }
                            if (viewer.profile != null && !viewer.profile.trim().isEmpty() && !"null".equalsIgnoreCase(viewer.profile.trim())) {
                                String profileUrl = viewer.profile.startsWith("http") ? viewer.profile : Webapi.USER_IMAGES + viewer.profile;
                                // Passing the fragment to Glide ties the image load to this
                                // fragment's lifecycle.
                                Glide.with(FragmentMain.this)
                                        .load(profileUrl)
                                        .placeholder(R.drawable.ic_user)
                                        .error(R.drawable.ic_user)
                                        .into(binding.icon);
                            }
                        }

                        @Override
                        public void onFailure(Call<FestivalExperienceResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }


    /**
     * Fetches level status and updates the welcome text, avatar glow and join label, then caches
     * them under the keys onCreateView reads. A reply that is unsuccessful, has no body or has
     * success false is ignored, as are failures.
     */
    private void loadGallafenLevel() {
        if (!isAdded() || activity == null || binding == null) return;
        try {
            Api.bridge()
                    .create(Request.class)
                    .getGallafenLevelStatus(User.tok(activity))
                    .enqueue(new Callback<GallafenLevelResponse>() {
                        @Override
                        public void onResponse(Call<GallafenLevelResponse> call, Response<GallafenLevelResponse> response) {
                            if (!isAdded() || binding == null || !response.isSuccessful() || response.body() == null || !response.body().success) return;
                            GallafenLevelResponse state = response.body();
                            // A level of 0 or below is shown and stored as 1.
                            int level = Math.max(1, state.level);
                            String levelName = state.currentLevel != null && state.currentLevel.name != null && !state.currentLevel.name.trim().isEmpty()
                                    ? state.currentLevel.name.trim()
                                    : "Level " + level;
                            // Only the lower bound is set here; applyLevelGlow caps the tier at 4.
                            int glowTier = state.currentLevel != null ? Math.max(0, state.currentLevel.glowTier) : 0;
                            binding.tvWelcome.setText(getString(R.string.home_level_format, level, levelName));
                            applyLevelGlow(glowTier);
                            App.getPrefs().getSharedPref().edit()
                                    .putInt("home_level", level)
                                    .putString("home_level_name", levelName)
                                    .putInt("home_level_glow", glowTier)
                                    .apply();
                            // The join label changes only when the reply carries a non-blank one,
                            // and it is stored trimmed.
                            if (state.joinedLabel != null && !state.joinedLabel.trim().isEmpty()) {
                                binding.tvHomeJoined.setText(getString(R.string.home_joined_format, accountAgeLabel(state.joinedLabel)));
                                App.getPrefs().getSharedPref().edit()
                                        .putString("home_joined_label", state.joinedLabel.trim())
                                        .apply();
                            }
                        }

                        @Override
                        public void onFailure(Call<GallafenLevelResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends whole days since the join date to the label, for example label + " · 2 days" for a
     * join two days before today. Empty input returns empty, and text that doesn't parse as "d MMM
     * yyyy" in English returns unchanged.
     */
    private String accountAgeLabel(String joinedLabel) {
        String label = joinedLabel == null ? "" : joinedLabel.trim();
        if (label.isEmpty()) return label;
        try {
            java.util.TimeZone dhaka = java.util.TimeZone.getTimeZone("Asia/Dhaka");
            java.text.SimpleDateFormat parser = new java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as day 32 instead of rolling
            // them into the next month.
            parser.setLenient(false);
            parser.setTimeZone(dhaka);
            java.util.Date joined = parser.parse(label);
            if (joined == null) return label;
            // Both days are set to midnight in the same Asia/Dhaka zone, so the difference counts
            // calendar days rather than elapsed hours.
            java.util.Calendar joinedDay = java.util.Calendar.getInstance(dhaka);
            joinedDay.setTime(joined);
            joinedDay.set(java.util.Calendar.HOUR_OF_DAY, 0);
            joinedDay.set(java.util.Calendar.MINUTE, 0);
            joinedDay.set(java.util.Calendar.SECOND, 0);
            joinedDay.set(java.util.Calendar.MILLISECOND, 0);

            java.util.Calendar today = java.util.Calendar.getInstance(dhaka);
            today.set(java.util.Calendar.HOUR_OF_DAY, 0);
            today.set(java.util.Calendar.MINUTE, 0);
            today.set(java.util.Calendar.SECOND, 0);
            today.set(java.util.Calendar.MILLISECOND, 0);

            // Integer division drops any part day, and a join date after today is clamped to 0; 1
            // gives the singular " day", 0 gives "0 days".
            long days = Math.max(0L, (today.getTimeInMillis() - joinedDay.getTimeInMillis()) / 86400000L);
            return label + " · " + days + (days == 1 ? " day" : " days");
        } catch (java.text.ParseException ignored) {
            return label;
        }
    }

    /**
     * Clamps the tier to 0–4 and uses it as an index into the five colors, so tier 9 behaves as 4.
     * The ring is an oval gradient from the tier color to a fixed second color, with a stroke of
     * tier+1 dp and elevation 3+2·tier dp; tier 4 gives a 5 dp stroke and 11 dp elevation.
     */
    private void applyLevelGlow(int glowTier) {
        if (binding == null) return;
        int clampedTier = Math.max(0, Math.min(4, glowTier));
        int[] glowColors = new int[]{
                Color.parseColor("#31D6FF"),
                Color.parseColor("#54D89A"),
                Color.parseColor("#8F51E3"),
                Color.parseColor("#FEB337"),
                Color.parseColor("#FF4FB7")
        };
        int glow = glowColors[clampedTier];
        GradientDrawable ring = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{glow, Color.parseColor("#6B5CFF")});
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(clampedTier + 1), glow);
        binding.lytIcon.setBackground(ring);
        binding.lytIcon.setElevation(dp(3 + (clampedTier * 2)));
        // Colored outline shadows exist only from API 28; older devices keep the default shadow
        // color.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            binding.lytIcon.setOutlineAmbientShadowColor(glow);
            binding.lytIcon.setOutlineSpotShadowColor(glow);
        }
    }

    /**
     * Converts dp to pixels and rounds to nearest, so 3 dp at density 2.75 gives 8.25 and then 8
     * px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the shared container and adds to the back stack so Back returns to the home screen.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Refreshes both balances from cached values, starts both network loads on every resume, and
     * reloads the avatar once when Const.profileRefresh is set, clearing the flag afterwards.
     */
    @Override
    public void onResume() {
        if (binding != null) {
            binding.coins.setText(App.getBalance());
            binding.magicCubeBalanceHeader.setText(String.format(Locale.US, "%,d", MagicCubeManager.cachedBalance()));
        }
        loadFestivalViewer();
        loadGallafenLevel();
        if (Const.profileRefresh) {
            loadProfile();
            Const.profileRefresh = false;
        }
        super.onResume();
    }

    /**
     * Shows a loading dialog and requests the balance. Only status "201" updates the stored wallet
     * and diamond values and the coin text. Both paths hide the dialog and call resetRefresh, and
     * resetRefresh also runs when parsing the result throws.
     */
    private void reloadCoin() {
        DialogUtils.showLoading(activity);
        GetAuth.userApi(activity, "getBalance", null, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject result) {
                DialogUtils.hideLoading();
                try {
                    if (status.equals("201")) {
                        Ui.toastSuccess(activity, message);
                        App.getPrefs().updateWallet(result.getString("balance"));
                        App.getPrefs().updateDiamond(result.getString("diamond"));
                        if (binding != null) binding.coins.setText(App.getBalance());
                    }
                } catch (Exception ignored) {
                }
                resetRefresh();
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                DialogUtils.hideLoading();
                resetRefresh();
            }
        });
    }

    private void resetRefresh() {
        if (binding == null) return;
        // After 1200 ms the button is enabled again and its spinner replaced by the refresh icon;
        // binding is checked again inside the delayed task.
        new Handler().postDelayed(() -> {
            if (binding != null) {
                binding.refresh.setEnabled(true);
                binding.refresh.setImageResource(R.drawable.ic_baseline_autorenew_24);
            }
        }, 1200);
    }
}
