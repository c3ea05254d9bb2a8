/*
 * Turns a list of account-activity records into RecyclerView rows, each with a title, description,
 * date, asset icon and name, and a signed amount. Callers hand a whole list to submit, which
 * replaces the adapter's contents and redraws every row. Each row's Holder then picks the title
 * and description from the record's source code, with some sources using fixed string resources
 * and others using the record's own text. The asset field chooses the icon and unit name, and the
 * direction and source decide whether the amount shows as a signed number or a status label.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.AccountActivityResponse;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AccountActivityAdapter extends RecyclerView.Adapter<AccountActivityAdapter.Holder> {

    private final LayoutInflater inflater;
    /**
     * Owned copy of the rows; it is cleared and refilled only by submit, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<AccountActivityResponse.Item> items = new ArrayList<>();

    public AccountActivityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the adapter instead of failing, and every row is redrawn because no
     * per-item change is reported.
     */
    public void submit(List<AccountActivityResponse.Item> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which is what its layout
        // parameters expect.
        return new Holder(inflater.inflate(R.layout.item_account_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView desc;
        final TextView amount;
        final TextView date;
        final TextView asset;

        Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.activity_icon);
            title = itemView.findViewById(R.id.activity_title);
            desc = itemView.findViewById(R.id.activity_description);
            amount = itemView.findViewById(R.id.activity_amount);
            date = itemView.findViewById(R.id.activity_date);
            asset = itemView.findViewById(R.id.activity_asset);
        }

        void bind(AccountActivityResponse.Item item) {
            // Trimming and lowercasing make the source checks below ignore case and surrounding
            // spaces, and a null or blank source becomes "" and falls through to the generic
            // branch.
            String source = safe(item.source, "").toLowerCase(Locale.US);

            String activityTitle;
            String activityDesc;

            // The branches are ordered on purpose: this exact source is checked before the lotto
            // diamond test, and that test catches "game_reward" rows whose description mentions
            // lotto, for example "Lotto win", before the plain "game_reward" branch can take them.
            if ("game_reward_lotto_xp".equals(source)) {
                activityTitle = itemView.getContext().getString(R.string.activity_lotto_xp_title);
                activityDesc = itemView.getContext().getString(R.string.activity_lotto_xp_desc);
            } else if ("game_reward_lotto".equals(source) ||
                    ("game_reward".equals(source) && safe(item.description, "").toLowerCase(Locale.US).contains("lotto"))) {
                activityTitle = itemView.getContext().getString(R.string.activity_lotto_diamond_title);
                activityDesc = itemView.getContext().getString(R.string.activity_lotto_diamond_desc);
            } else if ("game_reward".equals(source)) {
                activityTitle = safe(item.title, "Game Diamond Reward");
                activityDesc = safe(item.description, "");
            } else if ("welcome_gift_summary".equals(source)) {
                activityTitle = itemView.getContext().getString(R.string.av_welcome_history_title);
                // Unlike the other branches, the description is used as given, without trimming,
                // so a description of only spaces is set as is.
                activityDesc = item.description != null ? item.description : "";
            } else if ("welcome_gift_xp".equals(source)) {
                activityTitle = itemView.getContext().getString(R.string.av_welcome_history_xp);
                activityDesc = itemView.getContext().getString(R.string.av_welcome_history_xp_desc);
            } else if ("coupon_issued".equals(source) || "coupon_applied".equals(source) || "coupon_used".equals(source)) {
                // Picks one of three titles; "coupon_used" is the only case left after the first
                // two tests, so it gets the redeemed title.
                int titleRes = "coupon_issued".equals(source) ? R.string.av_v9_coupon_issued : ("coupon_applied".equals(source) ? R.string.av_v9_coupon_applied : R.string.av_v9_coupon_redeemed);
                activityTitle = itemView.getContext().getString(titleRes);
                activityDesc = safe(item.description, "");
            } else if ("withdrawal_status".equals(source)) {
                activityTitle = itemView.getContext().getString(R.string.av_v9_withdrawal_event);
                activityDesc = safe(item.description, "");
            } else if ("welcome_gift".equals(source) || "coupon_cashback".equals(source)) {
                activityTitle = itemView.getContext().getString("coupon_cashback".equals(source) ? R.string.av_coupon_history_title : R.string.av_welcome_history_credit);
                activityDesc = safe(item.description, "");
            } else if ("scratch_card_purchase".equals(source)) {
                activityTitle = itemView.getContext().getString(R.string.activity_scratch_purchase_title);
                activityDesc = itemView.getContext().getString(R.string.activity_scratch_purchase_desc);
            } else if ("scratch_card_reward".equals(source)) {
                activityTitle = itemView.getContext().getString(R.string.activity_scratch_reward_title);
                activityDesc = itemView.getContext().getString(R.string.activity_scratch_reward_desc);
            } else {
                activityTitle = safe(item.title, "Account Activity");
                activityDesc = safe(item.description, "");
            }

            title.setText(activityTitle);
            desc.setText(activityDesc);
            // The check reads the text already set on the view, so an empty description collapses
            // the line instead of leaving a blank gap.
            desc.setVisibility(desc.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // Runs for every row, so a missing timestamp still shows text rather than a stale date
            // from a recycled row.
            date.setText(formatUtc(item.created_at));

            String assetName;
            int iconRes;
            // A null or blank asset falls back to "coin", and any unrecognised value also lands in
            // the default, so every row gets an icon and a name.
            switch (safe(item.asset, "coin").toLowerCase(Locale.US)) {
                case "diamond":
                    assetName = holderString(R.string.common_diamond);
                    iconRes = R.drawable.ic_diamond;
                    break;
                case "magic_cube":
                    assetName = holderString(R.string.common_magic_cube);
                    iconRes = R.drawable.ic_magic_cube_premium;
                    break;
                case "welcome_gift":
                    assetName = holderString(R.string.av_welcome_history_asset);
                    iconRes = R.drawable.ic_gift_fill;
                    break;
                case "retry_token":
                    assetName = holderString(R.string.common_retry);
                    iconRes = R.drawable.ic_gift_fill;
                    break;
                case "coupon":
                    assetName = holderString(R.string.av_v9_coupon_unit);
                    iconRes = R.drawable.ic_gift_fill;
                    break;
                case "xp":
                    assetName = holderString(R.string.common_xp);
                    iconRes = R.drawable.ic_flash;
                    break;
                default:
                    assetName = holderString(R.string.common_coin);
                    iconRes = R.drawable.ic_coin;
                    break;
            }
            icon.setImageResource(iconRes);
            asset.setText(assetName);

            // Only "debit" in any letter case counts as outgoing; a null or other direction is
            // shown as a credit.
            boolean debit = "debit".equalsIgnoreCase(item.direction);
            String sign = debit ? "−" : "+";
            String value = trimNumber(item.amount);
            // Coupon and withdrawal rows replace the amount with a status label, so their number
            // and sign are never shown.
            if ("coupon_issued".equals(source) || "coupon_applied".equals(source) || "coupon_used".equals(source) || "withdrawal_status".equals(source)) {
                amount.setText(holderString(R.string.av_v9_activity_status));
                amount.setTextColor(Color.parseColor("#E3AD54"));
            } else if ("welcome_gift_summary".equals(source)) {
                amount.setText(holderString(R.string.av_welcome_history_claimed));
                amount.setTextColor(Color.parseColor("#FFD68A"));
            } else {
                // For example a debit of 1500.0 shows the sign character followed by "1,500", and
                // a credit of 2.5 shows "+2.50".
                amount.setText(sign + value);
                amount.setTextColor(Color.parseColor(debit ? "#FF6B81" : "#43E6A5"));
            }
        }

        private String holderString(int res) {
            return itemView.getContext().getString(res);
        }

        private static String trimNumber(double value) {
            // Values within 0.000001 of a whole number print without decimals, so 2.0000004 shows
            // as "2" while 2.5 goes to the two-decimal form.
            if (Math.abs(value - Math.rint(value)) < 0.000001) {
                return NumberFormat.getIntegerInstance(Locale.US).format((long) Math.rint(value));
            }
            // Rounds to two places with US grouping, for example 1234.567 becomes "1,234.57".
            return String.format(Locale.US, "%,.2f", value);
        }

        private static String formatUtc(String raw) {
            // A null or blank timestamp shows just the zone label.
            if (raw == null || raw.trim().isEmpty()) return "UTC";
            String v = raw.trim();
            // Patterns are tried in order with the input read as UTC; a value with a fraction
            // fails the first pattern at the dot and is taken by the second, and a space-separated
            // value without an offset falls to the third.
            String[] patterns = new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss"};
            for (String p : patterns) {
                try {
                    SimpleDateFormat in = new SimpleDateFormat(p, Locale.US);
                    in.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Cuts fractions longer than three digits down to three so the millisecond
                    // pattern can match, for example ".1234567Z" becomes ".123Z".
                    Date d = in.parse(v.replaceFirst("(\\.\\d{3})\\d+", "$1"));
                    if (d != null) {
                        SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy • HH:mm 'UTC'", Locale.US);
                        out.setTimeZone(TimeZone.getTimeZone("UTC"));
                        return out.format(d);
                    }
                } catch (Exception ignored) {
                }
            }
            // When no pattern parses, the trimmed raw text is still shown, marked as UTC.
            return v + " UTC";
        }

        private static String safe(String value, String fallback) {
            // Returns the trimmed value, so callers never see leading or trailing spaces, and
            // whitespace-only text counts as missing.
            return (value == null || value.trim().isEmpty()) ? fallback : value.trim();
        }
    }
}
