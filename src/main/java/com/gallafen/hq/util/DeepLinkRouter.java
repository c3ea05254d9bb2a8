package com.gallafen.hq.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gallafen.hq.ui.AccountPreferencesActivity;
import com.gallafen.hq.ui.AccountSecurityActivity;
import com.gallafen.hq.ui.GallafenLiveActivity;
import com.gallafen.hq.ui.GallafenWithdrawalActivity;
import com.gallafen.hq.ui.GallafenWithdrawalHistoryActivity;
import com.gallafen.hq.ui.CouponVaultActivity;
import com.gallafen.hq.ui.EngagementAirdropActivity;
import com.gallafen.hq.ui.LeaderboardActivity;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.ReferralHistoryActivity;
import com.gallafen.hq.ui.chatroom.ChatActivity;
import com.gallafen.hq.ui.creator.CreatorHubActivity;
import com.gallafen.hq.ui.game.MysteryDrawActivity;
import com.gallafen.hq.ui.offers.OfferwallActivity;
import com.gallafen.hq.ui.sponsor.SponsorHubActivity;
import com.gallafen.hq.ui.support.SupportActivity;
import com.gallafen.hq.ui.support.TicketChatActivity;
import com.gallafen.hq.ui.task.LottoActivity;
import com.gallafen.hq.ui.task.MathQuizActivity;
import com.gallafen.hq.ui.task.ScratchActivity;
import com.gallafen.hq.ui.task.SpinActivity;
import com.gallafen.hq.ui.task.VideosActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeepLinkRouter {
    /**
     * Extra key that carries the destination name given to MainActivity; the generator reminder
     * notification sets the same key, so both paths pass the destination the same way.
     */
    public static final String EXTRA_DESTINATION = "deep_link_destination";

    private DeepLinkRouter() {
    }

    /**
     * Returns false for a null context. When the link uses the gallafen scheme and yields a
     * non-empty target, that target's result is final, so an unknown internal target returns false
     * without the action being tried. Example: action "spin" with an empty link opens
     * SpinActivity, while action "unknown" with a link starting "https" is shown by the system
     * viewer.
     */
    public static boolean open(Context context, String action, String deep_link) {
        if (context == null) {
            return false;
        }

        String normalizedAction = normalize(action);
        // A null link becomes empty, so the later steps only need isEmpty checks.
        String normalizedLink = deep_link == null ? "" : deep_link.trim();
        if (!normalizedLink.isEmpty() && normalizedLink.toLowerCase(Locale.US).startsWith("gallafen://")) {
            String internalTarget = internalTarget(normalizedLink);
            if (!internalTarget.isEmpty()) {
                return openTarget(context, internalTarget, normalizedLink);
            }
        }

        // An unknown action makes openTarget return false, which lets the external link below
        // still be tried.
        if (!normalizedAction.isEmpty() && openTarget(context, normalizedAction, normalizedLink)) {
            return true;
        }

        if (!normalizedLink.isEmpty()) {
            try {
                Uri uri = Uri.parse(normalizedLink);
                String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
                // Only these four schemes leave the app; any other scheme, or a link with no
                // scheme, ends as not handled.
                if ("https".equals(scheme) || "http".equals(scheme) || "mailto".equals(scheme) || "tel".equals(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed because context may be an application or service context
                    // rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception ignored) {
                // Links that cannot be opened are reported as not handled.
            }
        }

        return false;
    }

    /**
     * Matches a target name to a screen. The target is normalized again and hyphens become
     * underscores, so "Mystery-Draw" and "mystery_draw" both reach MysteryDrawActivity. Several
     * names share one destination. Names not listed, including "deep_link" and "url", return
     * false, so open can fall back to treating the link as an external URL. deep_link is read only
     * by the support cases.
     */
    private static boolean openTarget(Context context, String target, String deep_link) {
        String value = normalize(target).replace('-', '_');
        switch (value) {
            case "referral":
            case "refer":
            case "referral_history":
                return launch(context, new Intent(context, ReferralHistoryActivity.class));
            case "pay_req":
            case "withdrawal":
            case "withdrawal_history":
                return launch(context, new Intent(context, GallafenWithdrawalHistoryActivity.class));
            case "lotto":
            case "daily_lotto":
                return launch(context, new Intent(context, LottoActivity.class));
            case "coupon_applied":
            case "coupon_issued":
            case "coupon_used":
                return openMain(context, "activity_history");
            case "mission":
            case "missions":
                return openMain(context, "mission");
            case "offers":
                return launch(context, new Intent(context, OfferwallActivity.class));
            case "mystery":
            case "mystery_draw":
                return launch(context, new Intent(context, MysteryDrawActivity.class));
            case "engagement_airdrop":
            case "airdrop":
                return launch(context, new Intent(context, EngagementAirdropActivity.class));
            case "arena":
                return openMain(context, "arena");
            case "reward_arena":
                return openMain(context, "reward_arena");
            case "redeem":
            case "withdraw":
            case "withdrawal_form":
                return launch(context, new Intent(context, GallafenWithdrawalActivity.class));
            case "wallet":
                return launch(context, new Intent(context, GallafenWithdrawalActivity.class));
            case "coupons":
                return launch(context, new Intent(context, CouponVaultActivity.class));
            case "creator":
            case "creator_hub":
                return launch(context, new Intent(context, CreatorHubActivity.class));
            case "broadcast":
                return launch(context, GallafenLiveActivity.intent(context));
            case "community":
            case "ava":
                return launch(context, new Intent(context, ChatActivity.class));
            case "videos":
                return launch(context, new Intent(context, VideosActivity.class));
            case "sponsor":
                return launch(context, new Intent(context, SponsorHubActivity.class));
            case "support":
                return launch(context, new Intent(context, SupportActivity.class));
            case "support_live":
            case "support_ticket":
                return openSupport(context, value, deep_link);
            case "levels":
                return openMain(context, "profile");
            case "welcome_gift_claimed":
                return openMain(context, "activity_history");
            case "scratch":
                return launch(context, new Intent(context, ScratchActivity.class));
            case "spin":
                return launch(context, new Intent(context, SpinActivity.class));
            case "math":
                return launch(context, new Intent(context, MathQuizActivity.class));
            case "leaderboard":
                return launch(context, new Intent(context, LeaderboardActivity.class));
            case "account_preferences":
            case "account-preferences":
                return launch(context, new Intent(context, AccountPreferencesActivity.class));
            case "security_center":
            case "account_security":
                return launch(context, new Intent(context, AccountSecurityActivity.class));
            case "welcome_gift":
            case "welcome_gift_ready":
            case "festival":
                return openMain(context, "home");
            case "coupon_cashback":
                return openMain(context, "activity_history");
            case "assets":
            case "profile":
            case "my_assets":
                return openMain(context, "assets");
            case "history":
            case "activity_history":
            case "wallet_history":
                return openMain(context, "activity_history");
            case "magic_cube":
            case "generator":
            case "generator_lab":
            case "coin_generator":
            case "diamond_generator":
                return openMain(context, "generator");
            case "home":
                return openMain(context, "home");
            case "deep_link":
            case "url":
                return false;
            default:
                return false;
        }
    }

    /**
     * Opens MainActivity with the destination name in EXTRA_DESTINATION instead of a dedicated
     * activity; the flags added in launch let an existing MainActivity in the task be reused.
     */
    private static boolean openMain(Context context, String destination) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_DESTINATION, destination);
        return launch(context, intent);
    }

    /**
     * A ticket id above zero opens that ticket's chat, with isLiveChat true only for the
     * "support_live" target. An id of zero, a missing id or an unparsable link opens the general
     * SupportActivity with no extras. Example: target "support_ticket" with link "tickets/57"
     * opens TicketChatActivity with ticketId 57 and isLiveChat false.
     */
    private static boolean openSupport(Context context, String target, String deep_link) {
        long ticketId = parseTicketId(deep_link);
        Intent intent = ticketId > 0
                ? new Intent(context, TicketChatActivity.class)
                : new Intent(context, SupportActivity.class);
        if (ticketId > 0) {
            intent.putExtra("ticketId", ticketId);
            intent.putExtra("isLiveChat", "support_live".equals(target));
            intent.putExtra("readOnly", false);
        }
        return launch(context, intent);
    }

    /**
     * NEW_TASK lets non-activity contexts start activities. CLEAR_TOP with SINGLE_TOP reuses an
     * instance already in the task, which receives the new intent instead of a duplicate being
     * stacked. The method returns true once startActivity returns; an exception from startActivity
     * is not caught here or in openTarget, so it reaches the caller of open.
     */
    private static boolean launch(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }

    private static String internalTarget(String deep_link) {
        try {
            Uri uri = Uri.parse(deep_link);
            String host = uri.getHost();
            String path = uri.getPath();
            String value = host == null ? "" : host;
            if ((value.isEmpty() || "open".equalsIgnoreCase(value)) && path != null) {
                value = path;
            }
            value = value.replace("/", "_");
            while (value.startsWith("_")) {
                value = value.substring(1);
            }
            if (value.endsWith("_")) {
                value = value.substring(0, value.length() - 1);
            }
            return normalize(value).replace('-', '_');
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns the ticket id, or -1 when none is found. A link made only of digits is taken whole.
     * Otherwise the first "ticket/", "tickets/" or "support/" in any case is used when it is
     * followed by digits, and those digits are followed by nothing or by a non-digit. Example:
     * "help/tickets/88?tab=1" gives 88. Digits too long for a long make parseLong throw, and the
     * catch turns that into -1.
     */
    private static long parseTicketId(String deep_link) {
        if (deep_link == null) {
            return -1L;
        }
        String value = deep_link.trim();
        try {
            if (value.matches("\\d+")) {
                return Long.parseLong(value);
            }
            Matcher matcher = Pattern.compile("(?:tickets?/|support/)(\\d+)(?:\\D.*)?$", Pattern.CASE_INSENSITIVE).matcher(value);
            if (matcher.find()) {
                return Long.parseLong(matcher.group(1));
            }
        } catch (Exception ignored) {
            return -1L;
        }
        return -1L;
    }

    /**
     * Null becomes empty. Locale.US keeps lowercasing independent of the device language; under a
     * Turkish locale, for example, "MISSION" would otherwise lose its dotted i and miss the
     * "mission" case.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }
}
