/*
 * Static helpers shared across screens. They cover a network check, a Custom Tabs launch, parsing
 * of yyyy-MM-dd HH:mm:ss server timestamps for discount windows and display, debug logging, and
 * calls to the server. Home categories are cached as one Gson JSON string under the preference key
 * "home_cache": saveToCache writes it and loadFromCache reads it back. refreshBalance fetches the
 * balance through GetAuth and stores the returned balance and diamond values in the app
 * preferences.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.gallafen.hq.App;
import com.gallafen.hq.BuildConfig;
import com.gallafen.hq.R;
import com.gallafen.hq.model.HomeCategory;
import com.gallafen.hq.services.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fun
{

    /**
     * Mirrors BuildConfig.DEBUG, so log prints only in debug builds.
     */
    public static final boolean isDebug = BuildConfig.DEBUG;

    /**
     * Returns true while the active network is connected or connecting; with no active network it
     * returns false.
     */
    public static boolean isConnected(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        return (nInfo != null && nInfo.isConnectedOrConnecting());

    }

    /**
     * Opens link in a Custom Tab with a colorPrimaryDark toolbar whose URL bar hides on scroll.
     * The tab is started for a result with request code 150, so the calling activity can tell that
     * result apart by its code.
     */
    public static void launchCustomTabs(Activity activity, String link)
    {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setUrlBarHidingEnabled(true);
        builder.setToolbarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setData(Uri.parse(link));
        activity.startActivityForResult(customTabsIntent.intent, 150);

    }

    /**
     * Returns true when the current time lies between start and end with both ends included. It
     * returns false when either value is null or cannot be parsed. Times are read in the device's
     * default time zone. Example: with start one hour ago and end one hour ahead the result is
     * true; exactly at end it is still true, and one second later it is false.
     */
    public static boolean isDiscountActive(String startTime, String endTime)
    {
        if (startTime == null || endTime == null) return false;

        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat DB_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        try {
            Date now = new Date();
            Date start = DB_FORMAT.parse(startTime);
            Date end = DB_FORMAT.parse(endTime);

            return !(now.before(start) || now.after(end));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void log(String tag, String log)
    {
        if (isDebug) System.out.println(tag + "____ ==> " + log);
    }

    public static void adLog(Activity ctx, String link_id, String impression, String clicked)
    {
    }

    /**
     * Reformats a server timestamp as a two-digit day, a hyphen and the abbreviated month name,
     * taken from the device's default locale; null, blank or unparsable input gives an empty
     * string.
     */
    public static String getShortFormatedDate(String oldDate)
    {

        if (oldDate != null && !oldDate.trim().equals(""))
        {

            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat spf2 = new SimpleDateFormat("dd-MMM");
            try
            {
                Date newDate = spf.parse(oldDate);
                return spf2.format(Objects.requireNonNull(newDate));
            }
            catch (ParseException e)
            {
            }
        }
        return "";
    }

    /**
     * Uses the same parsing as getShortFormatedDate and adds a hyphen and the four-digit year
     * after the month; blank or unparsable input gives an empty string.
     */
    public static String getFormatedDate(String oldDate)
    {

        if (oldDate == null || oldDate.trim().equals("")) return "";

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat spf2 = new SimpleDateFormat("dd-MMM-yyyy");
        try
        {
            Date newDate = spf.parse(oldDate);
            return spf2.format(Objects.requireNonNull(newDate));
        }
        catch (ParseException e)
        {
        }

        return "";
    }



    /**
     * Sends the global message id with the user's token through the updateGlobalMsgStatus request;
     * a null id skips the call. The request runs asynchronously, the response status is only
     * printed, and failures are ignored.
     */
    public static void updateGlobalStatus(Activity ctx, String global_msg_id)
    {
        if(global_msg_id==null) return;
        Api
                .bridge()
                .create(Request.class)
                .updateGlobalMsgStatus(User.tok(ctx), global_msg_id)
                .enqueue(new Callback<DefResponse>()
                {
                    @Override
                    public void onResponse(Call<DefResponse> call, Response<DefResponse> response)
                    {
                        try
                        {
                            System.out.println("updateGlobalStatus status : " + response.body().getStatus());
                        }
                        catch (Exception ex)
                        {
                        }
                    }

                    @Override
                    public void onFailure(Call<DefResponse> call, Throwable t)
                    {
                    }
                });
    }

    // حفظ البيانات
    public static void saveToCache(List<HomeCategory> data) {
        // Stores the whole list as one JSON string and replaces the previous cache; apply writes
        // it in the background.
        String json = new Gson().toJson(data);
        App.getPrefs().getSharedPref().edit().putString("home_cache", json).apply();
    }

    /**
     * Returns null when no cached string comes back. Otherwise the TypeToken lets Gson rebuild a
     * List of HomeCategory instead of untyped maps.
     */
    public static List<HomeCategory> loadFromCache() {
        String json = App.getPrefs().getString("home_cache");
        if (json != null) {
            Type type = new TypeToken<List<HomeCategory>>() {}.getType();
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Runs the "getBalance" user call, and only status "201" updates the stored wallet and diamond
     * values. The loading dialog is hidden on every successful response whatever its status, while
     * a failure is only printed. Exceptions thrown while starting the call are swallowed.
     */
    public static void refreshBalance(Context ctx)
    {
        try
        {
            GetAuth.userApi(ctx,
                    "getBalance", null, null, null,
                    App.getPrefs().getSharedPref(),
                    new onServerResponse() {
                        @Override
                        public void onSuccess(String status, String msg, JSONObject body) {
                            DialogUtils.hideLoading();
                            try {
                                if (status.equals("201")) {
                                    App.getPrefs().updateWallet(body.getString("balance"));
                                    App.getPrefs().updateDiamond(body.getString("diamond"));
                                }

                            } catch (Exception exception) {
                                System.out.println("reload_coin__exp  " + exception.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                            System.out.println("reload_coin__exp  onFailure "+msg);
                        }
                    });
        } catch (Exception e) {

        }
    }
}
