// Stand-in for the app's backend: activity rewards. Activity chest, daily check-in, engagement
// airdrop, magic cube, coin and diamond generators, country booster, festival gift, welcome gift.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RewardRoutes {
    private RewardRoutes() { }

    static void register(Server s) {
        State st = s.state();

        // ---- activity chest ----
        s.get("api/activity_chest/status", r -> chest(st, r.user(), null));
        s.post("api/activity_chest/heartbeat", r -> chest(st, r.user(), r.s("state", "active")));
        s.post("api/activity_chest/claim", r -> {
            User u = r.user();
            Map<String, Object> c = chestState(st, u), cfg = st.cfg("activity_chest");
            if (!r.str("claim_token").equals(J.s(c, "token")) || J.s(c, "token").isEmpty())
                return J.put(chest(st, u, null), "success", false, "status", 409, "message", "This chest is not ready.");
            if (st.daily(u, "chest:claims", 0) >= J.i(cfg, "daily_cap"))
                return J.put(chest(st, u, null), "success", false, "status", 429, "message", "Daily chest limit reached.");
            Map<String, Object> pick = weighted(st, J.list(cfg.get("rewards")));
            String type = J.s(pick, "type");
            long value = J.l(pick, "value") + J.l(st.level(u.level), "activityClaimBonus");
            st.daily(u, "chest:claims", 1);
            c.put("token", ""); c.put("active", 0L);
            if (type.equals("xp")) value = st.xp(u, value, "activity_chest", "Activity chest");
            else st.credit(u, type, value, "activity_chest", "Activity chest");
            String label = "+" + value + " " + J.s(pick, "label");
            return J.put(chest(st, u, null), "rewardType", type, "rewardValue", value, "rewardLabel", label, "message", label,
                    "diamondBalance", u.bal("diamond"), "xpTotal", u.bal("xp"), "level", u.level, "retryTokens", u.bal("retry_token"));
        });

        // ---- daily check-in ----
        s.get("api/daily_check_in/status", r -> checkIn(st, r.user(), false, false));
        s.post("api/daily_check_in", r -> checkIn(st, r.user(), true, "true".equals(r.str("adCompleted"))));

        // ---- engagement airdrop ----
        s.get("api/engagement-airdrop/status", r -> airdrop(st, r.user(), null));
        s.post("api/engagement-airdrop/heartbeat", r -> airdrop(st, r.user(), r.s("state", "active")));
        s.get("api/engagement-airdrop/history", r -> {
            User u = r.user();
            Map<String, Object> out = airdrop(st, u, null);
            List<Object> items = new ArrayList<>();
            List<Map<String, Object>> snaps = snapshots(st, u);
            for (int i = snaps.size() - 1; i >= 0 && items.size() < Math.max(1, r.i("limit", 20)); i--) items.add(snaps.get(i));
            out.put("items", items);
            return out;
        });
        s.get("api/engagement-airdrop/{id}", r -> {
            User u = r.user();
            Map<String, Object> snap = snapshot(st, u, r.l("id", -1));
            if (snap == null) throw new Server.Fail(404, J.o("success", false, "status", 404, "message", "Airdrop not found."));
            return J.put(airdrop(st, u, null), "snapshot", snap);
        });
        s.post("api/engagement-airdrop/{id}/claim", r -> {
            User u = r.user();
            airdrop(st, u, null);
            Map<String, Object> snap = snapshot(st, u, r.l("id", -1));
            if (snap == null) return J.put(airdrop(st, u, null), "success", false, "status", 404, "message", "Airdrop not found.");
            if (J.b(snap, "claimed")) return J.put(airdrop(st, u, null), "success", false, "status", 409, "alreadyClaimed", true, "message", "This airdrop is already claimed.");
            if (!J.b(snap, "ready") || J.l(snap, "rewardCoins") <= 0) return J.put(airdrop(st, u, null), "success", false, "status", 409, "message", "This airdrop is not ready.");
            Map<String, Object> cb = st.coins(u, J.l(snap, "rewardCoins"), "engagement_airdrop", "Engagement airdrop");
            J.put(snap, "claimed", true, "status", "claimed", "countryBooster", cb);
            return J.put(airdrop(st, u, null), "status", 201, "message", "Airdrop claimed: +" + J.l(cb, "final") + " coins",
                    "coinBalance", u.bal("coin"), "claimedCoins", J.l(cb, "final"), "snapshot", snap);
        });

        // ---- magic cube ----
        s.get("api/magic-cube/status", r -> { User u = r.user(); return J.o("success", true, "status", 200, "balance", u.bal("magic_cube")); });
        s.post("api/magic-cube/spawn", r -> {
            User u = r.user();
            Map<String, Object> cfg = st.cfg("magic_cube");
            boolean capped = st.daily(u, "cube:spawns", 0) >= J.i(cfg, "daily_cap");
            Map<String, Object> cur = J.m(u.bag.get("cube"));
            if (!cur.isEmpty() && J.l(cur, "expires") > st.nowSec() && !J.b(cur, "claimed"))
                return J.o("success", true, "status", 200, "spawn", true, "token", cur.get("token"), "rarity", cur.get("rarity"),
                        "value", cur.get("value"), "expiresAt", cur.get("expires"), "dailyCapReached", capped, "balance", u.bal("magic_cube"));
            if (capped || st.rnd.nextDouble() >= J.d(cfg, "spawn_chance"))
                return J.o("success", true, "status", 200, "spawn", false, "dailyCapReached", capped, "balance", u.bal("magic_cube"));
            st.daily(u, "cube:spawns", 1);
            Map<String, Object> pick = weighted(st, J.list(cfg.get("rarities")));
            cur = J.o("token", st.hex(32), "rarity", J.s(pick, "rarity"), "value", J.l(pick, "value"), "expires", st.nowSec() + J.l(cfg, "lifetime_seconds"),
                    "context", r.str("context"), "claimed", false);
            u.bag.put("cube", cur);
            return J.o("success", true, "status", 200, "spawn", true, "token", cur.get("token"), "rarity", cur.get("rarity"), "value", cur.get("value"),
                    "expiresAt", cur.get("expires"), "dailyCapReached", st.daily(u, "cube:spawns", 0) >= J.i(cfg, "daily_cap"), "balance", u.bal("magic_cube"));
        });
        s.post("api/magic-cube/claim", r -> {
            User u = r.user();
            Map<String, Object> cur = J.m(u.bag.get("cube"));
            if (cur.isEmpty() || !J.s(cur, "token").equals(r.str("cube_token")) || J.b(cur, "claimed"))
                return J.o("success", false, "status", 404, "message", "This cube is gone.", "balance", u.bal("magic_cube"));
            if (J.l(cur, "expires") < st.nowSec()) return J.o("success", false, "status", 410, "message", "The cube expired.", "balance", u.bal("magic_cube"));
            cur.put("claimed", true);
            long bal = st.credit(u, "magic_cube", J.l(cur, "value"), "magic_cube", "Magic cube (" + J.s(cur, "rarity") + ")");
            return J.o("success", true, "status", 200, "claimed", J.l(cur, "value"), "balance", bal, "message", "+" + J.l(cur, "value") + " magic cube");
        });

        // ---- generators ----
        s.get("api/coin-generator/status", r -> coinGen(st, r.user(), ""));
        s.post("api/coin-generator/claim", r -> {
            User u = r.user();
            Map<String, Object> g = gen(st, u, "coin_gen"), lv = genLevel(st, "coin_generator", J.i(g, "level"));
            long avail = accrued(st, g, lv);
            if (avail <= 0) return J.put(coinGen(st, u, "Nothing to collect yet."), "success", false);
            g.put("start", st.nowSec());
            Map<String, Object> cb = st.coins(u, avail, "coin_generator", "Coin generator");
            boolean part = st.daily(u, "gen:parts", 0) < J.i(st.cfg("coin_generator"), "parts_per_day");
            if (part) { st.daily(u, "gen:parts", 1); st.credit(u, "parts", 1, "coin_generator", "Workshop part"); }
            return J.put(coinGen(st, u, "+" + J.l(cb, "final") + " coins collected"), "claimedCoins", J.l(cb, "final"), "baseClaimedCoins", avail,
                    "claimedParts", part ? 1 : 0, "countryBooster", cb);
        });
        s.post("api/coin-generator/upgrade", r -> {
            User u = r.user();
            Map<String, Object> g = gen(st, u, "coin_gen"), next = genLevel(st, "coin_generator", J.i(g, "level") + 1);
            if (r.i("expected_level", -1) != J.i(g, "level")) return J.put(coinGen(st, u, "Your generator level changed. Refresh and try again."), "success", false, "status", 409);
            if (next == null) return J.put(coinGen(st, u, "Your generator is at the top level."), "success", false, "status", 409);
            if (u.bal("parts") < J.l(next, "parts_cost") || u.bal("magic_cube") < J.l(next, "cube_cost"))
                return J.put(coinGen(st, u, "You need more parts or magic cubes."), "success", false, "status", 422);
            st.credit(u, "coin", accrued(st, g, genLevel(st, "coin_generator", J.i(g, "level"))), "coin_generator", "Coin generator");
            st.debit(u, "parts", J.l(next, "parts_cost"), "coin_generator_upgrade", "Generator upgrade");
            st.debit(u, "magic_cube", J.l(next, "cube_cost"), "coin_generator_upgrade", "Generator upgrade");
            g.put("level", J.l(next, "level")); g.put("start", st.nowSec());
            return coinGen(st, u, "Coin generator upgraded to level " + J.l(next, "level"));
        });
        s.get("api/diamond-generator/status", r -> diamondGen(st, r.user(), ""));
        s.post("api/diamond-generator/claim", r -> {
            User u = r.user();
            Map<String, Object> g = gen(st, u, "diamond_gen");
            long avail = accrued(st, g, genLevel(st, "diamond_generator", J.i(g, "level")));
            if (avail <= 0) return J.put(diamondGen(st, u, "Nothing to collect yet."), "success", false);
            g.put("start", st.nowSec());
            st.credit(u, "diamond", avail, "diamond_generator", "Diamond generator");
            return J.put(diamondGen(st, u, "+" + avail + " diamonds collected"), "claimedDiamonds", avail);
        });
        s.post("api/diamond-generator/upgrade", r -> {
            User u = r.user();
            Map<String, Object> g = gen(st, u, "diamond_gen"), next = genLevel(st, "diamond_generator", J.i(g, "level") + 1);
            if (r.i("expected_level", -1) != J.i(g, "level")) return J.put(diamondGen(st, u, "Your generator level changed. Refresh and try again."), "success", false, "status", 409);
            if (next == null) return J.put(diamondGen(st, u, "Your generator is at the top level."), "success", false, "status", 409);
            if (u.level < J.i(next, "required_player_level")) return J.put(diamondGen(st, u, "Reach player level " + J.i(next, "required_player_level") + " first."), "success", false, "status", 422);
            if (u.bal("diamond") < J.l(next, "diamond_cost") || u.bal("magic_cube") < J.l(next, "cube_cost"))
                return J.put(diamondGen(st, u, "You need more diamonds or magic cubes."), "success", false, "status", 422);
            st.credit(u, "diamond", accrued(st, g, genLevel(st, "diamond_generator", J.i(g, "level"))), "diamond_generator", "Diamond generator");
            st.debit(u, "diamond", J.l(next, "diamond_cost"), "diamond_generator_upgrade", "Generator upgrade");
            st.debit(u, "magic_cube", J.l(next, "cube_cost"), "diamond_generator_upgrade", "Generator upgrade");
            g.put("level", J.l(next, "level")); g.put("start", st.nowSec());
            return diamondGen(st, u, "Diamond generator upgraded to level " + J.l(next, "level"));
        });

        // ---- country booster ----
        s.get("api/country-booster/status", r -> {
            User u = r.user();
            Map<String, Object> cb = st.cfg("country_booster"), tier = st.boosterTier(u);
            return J.o("success", true, "message", "ok", "data", J.o("enabled", J.b(cb, "enabled"), "verified", u.emailVerified,
                    "status", u.cc.isEmpty() ? "pending" : "active", "reason", u.cc.isEmpty() ? "Country not set." : "",
                    "country_code", u.cc, "country_name", AuthRoutes.country(st, u.cc), "tier", J.i(tier, "tier"),
                    "multiplier", J.d(tier, "multiplier"), "tier_multiplier", J.d(tier, "multiplier"), "lifetime", true,
                    "locked_at", J.sql(u.created), "auto_assigned", true, "manual_override", false,
                    "eligible_sources", cb.get("eligible_sources"), "excluded_sources", cb.get("excluded_sources"), "tiers", cb.get("tiers"),
                    "stats", J.o("boosted_claims", J.l(u.bag, "booster_claims"), "lifetime_bonus_coins", J.l(u.bag, "booster_bonus"))));
        });

        // ---- festival ----
        s.get("api/festival/current", r -> {
            User u = r.user();
            Map<String, Object> f = festival(st);
            Map<String, Object> lv = st.level(u.level);
            return J.o("status", 200, "server_time", J.sql(st.now()), "server_time_epoch", st.nowSec(),
                    "campaign", f == null ? null : campaign(st, u, f), "viewer", J.o("name", u.name, "profile", u.profile,
                            "badge", J.s(lv, "badgeLabel"), "level_name", J.s(lv, "name"),
                            "joined_label", J.JOINED.format(java.time.Instant.ofEpochMilli(u.created)), "glow_tier", J.i(lv, "glowTier"), "level", u.level));
        });
        s.post("api/festival/claim", r -> {
            User u = r.user();
            Map<String, Object> f = festival(st);
            if (f == null || J.l(f, "id") != r.l("campaign_id", -1) || !"live".equals(J.s(campaign(st, u, f), "campaign_state")))
                return J.o("success", false, "status", 404, "message", "This festival is not live.");
            Set<String> claimed = st.bag(u, "festival_claims", HashSet::new);
            if (!claimed.add(J.s(f, "id")))
                return J.o("success", false, "already_claimed", true, "status", 409, "message", "You already opened this gift.", "balance", u.bal("coin"), "gift_coins", 0);
            Map<String, Object> cb = st.coins(u, J.l(f, "gift_coins"), "festival", J.s(f, "name") + " gift");
            Map<String, Object> drop = null;
            Map<String, Object> cp = J.m(f.get("coupon"));
            if (!cp.isEmpty()) {
                Map<String, Object> issued = WalletRoutes.issueCoupon(st, u, J.s(cp, "code"), J.s(cp, "title"), J.i(cp, "percent"), "festival", J.l(f, "id"));
                drop = J.o("issue_id", issued.get("issue_id"), "code", issued.get("code"), "title", issued.get("title"), "percent", issued.get("percent"),
                        "newly_issued", true, "status", issued.get("status"));
            }
            return J.o("success", true, "status", 201, "message", "Festival gift opened!", "gift_coins", J.l(cb, "final"), "balance", u.bal("coin"),
                    "coupon_drop", drop, "coupon_pending", false, "base_gift_coins", J.l(f, "gift_coins"), "country_booster", cb);
        });

        // ---- welcome gift ----
        s.get("api/welcome-gift/status", r -> {
            User u = r.user();
            Map<String, Object> v = J.m(u.bag.get("welcome_gift"));
            if (v.isEmpty() || (r.has("gift_token") && !r.str("gift_token").equals(J.s(v, "token"))))
                return J.o("success", true, "status", "not_found", "message", "No welcome gift for this account.", "server_time", J.sql(st.now()));
            return giftState(st, v, "ok");
        });
        s.post("api/welcome-gift/claim", r -> {
            User u = r.user();
            Map<String, Object> v = J.m(u.bag.get("welcome_gift"));
            if (v.isEmpty() || (r.has("gift_token") && !r.str("gift_token").equals(J.s(v, "token"))))
                return J.o("success", false, "status", "invalid", "message", "This gift link is not valid for your account.");
            if (J.b(v, "claimed")) return J.put(giftState(st, v, "Already opened."), "success", false, "status", "already_claimed");
            if (J.l(v, "expires") < st.now()) return J.put(giftState(st, v, "This gift expired."), "success", false, "status", "expired");
            v.put("claimed", true);
            st.credit(u, "coin", J.l(v, "coins"), "welcome_gift", "Welcome gift");
            st.credit(u, "diamond", J.l(v, "diamonds"), "welcome_gift", "Welcome gift");
            st.xp(u, J.l(v, "xp"), "welcome_gift", "Welcome gift");
            if (!J.s(v, "coupon_code").isEmpty())
                WalletRoutes.issueCoupon(st, u, J.s(v, "coupon_code"), "Welcome cashback", J.i(v, "coupon_percent"), "welcome_gift", 0);
            ContentRoutes.notify(st, u, "welcome_gift_summary", "Welcome gift opened", "Your welcome vault added coins, diamonds and XP.", "history");
            return J.put(giftState(st, v, "Welcome gift opened!"), "status", "claimed", "balance", u.bal("coin"), "diamond", u.bal("diamond"));
        });
        s.post("api/welcome-gift/resend", r -> {
            User u = r.user();
            Map<String, Object> v = J.m(u.bag.get("welcome_gift"));
            if (v.isEmpty()) return J.o("success", false, "status", "not_found", "message", "No welcome gift for this account.");
            long wait = 60_000 - (st.now() - J.l(v, "mailed_at"));
            if (wait > 0) return J.put(giftState(st, v, "Please wait before asking again."), "success", false, "status", "rate_limited", "mail_retry_after", wait / 1000 + 1);
            mailGift(st, u, v);
            return J.put(giftState(st, v, "We sent the gift link again."), "status", "sent");
        });
    }

    static Map<String, Object> weighted(State st, List<Map<String, Object>> rows) {
        long total = 0;
        for (Map<String, Object> x : rows) total += Math.max(1, J.l(x, "weight"));
        long pick = (long) (st.rnd.nextDouble() * total);
        for (Map<String, Object> x : rows) { pick -= Math.max(1, J.l(x, "weight")); if (pick < 0) return x; }
        return rows.get(rows.size() - 1);
    }

    // ---- chest ----

    static Map<String, Object> chestState(State st, User u) {
        Map<String, Object> c = st.bag(u, "chest", LinkedHashMap::new);
        if (!st.today().equals(c.get("day"))) { c.clear(); J.put(c, "day", st.today(), "active", 0L, "beat", 0L, "state", "pause", "token", ""); }
        return c;
    }

    static Map<String, Object> chest(State st, User u, String beat) {
        Map<String, Object> c = chestState(st, u), cfg = st.cfg("activity_chest");
        int hb = J.i(cfg, "heartbeat_seconds");
        long required = Math.max(60, J.l(cfg, "required_seconds") - J.l(st.level(u.level), "activityTimerDiscountSeconds"));
        int claims = st.daily(u, "chest:claims", 0), cap = J.i(cfg, "daily_cap");
        if (beat != null) {
            long now = st.nowSec();
            if ("active".equals(J.s(c, "state")) && J.l(c, "beat") > 0 && claims < cap)
                c.put("active", Math.min(required, J.l(c, "active") + Math.min(now - J.l(c, "beat"), hb * 2L)));
            c.put("beat", now);
            c.put("state", "active".equals(beat) ? "active" : "pause");
        }
        boolean ready = claims < cap && J.l(c, "active") >= required;
        if (ready && J.s(c, "token").isEmpty()) c.put("token", st.hex(32));
        return J.o("success", true, "status", 200, "enabled", J.b(cfg, "enabled"), "ready", ready, "requiredSeconds", required,
                "activeSeconds", J.l(c, "active"), "remainingSeconds", Math.max(0, required - J.l(c, "active")), "claimsToday", claims,
                "dailyCap", cap, "claimsRemaining", Math.max(0, cap - claims), "heartbeatSeconds", hb, "claimToken", ready ? c.get("token") : null,
                "adQueue", cfg.get("ad_queue"), "message", ready ? "Your chest is ready!" : "Stay active to fill the chest.");
    }

    // ---- check-in ----

    static Map<String, Object> checkIn(State st, User u, boolean claim, boolean adDone) {
        Map<String, Object> ci = st.bag(u, "checkin", LinkedHashMap::new), cfg = st.cfg("check_in");
        String last = J.s(ci, "last"), today = st.today(), yesterday = st.todayDate().minusDays(1).toString();
        long streak = J.l(ci, "streak");
        boolean reset = false;
        long lastStreak = streak;
        if (!last.isEmpty() && !last.equals(today) && !last.equals(yesterday) && streak > 0) { streak = 0; reset = true; ci.put("streak", 0L); }
        if (streak >= 30 && !last.equals(today)) { streak = 0; ci.put("streak", 0L); }
        boolean done = last.equals(today);
        long day = done ? streak : streak + 1;
        boolean milestone = day % 7 == 0 && day <= 28;
        String type = milestone ? "bonus_bundle" : day % 2 == 1 ? "coin" : "diamond";
        boolean needsAd = !type.equals("coin");
        Map<String, Object> out = J.o("success", true, "status", 200, "alreadyCheckedIn", done, "streak", streak, "lastStreak", lastStreak,
                "reset", reset, "adQueue", cfg.get("ad_queue"));
        long next = 30;
        for (long m : new long[]{7, 14, 21, 28}) if (m > streak) { next = m; break; }
        out.put("nextMilestone", next);
        if (!done) J.put(out, "pendingRewardType", type, "pendingRewardLabel", label(cfg, type), "pendingRewardRequiresAd", needsAd);
        List<Object> cal = new ArrayList<>();
        for (int d = 1; d <= 30; d++) cal.add(J.o("day", d, "state", d <= streak ? "claimed" : d == streak + 1 && !done ? "today" : "locked", "bonus", d % 7 == 0 && d <= 28));
        out.put("calendar", cal);
        if (!claim) return J.put(out, "message", done ? "Come back tomorrow for the next gift." : "Today's gift is waiting.");
        if (done) return J.put(out, "success", false, "status", 409, "message", "You already checked in today.");
        if (needsAd && !adDone) return J.put(out, "success", false, "status", 428, "message", "Watch the rewarded ad to unlock today's gift.");
        ci.put("last", today);
        ci.put("streak", streak + 1);
        List<String> gifts = new ArrayList<>();
        Map<String, Object> booster = null;
        long coins = J.l(cfg, "coin"), dia = J.l(cfg, "diamond"), xp = J.l(cfg, "xp");
        if (type.equals("coin") || type.equals("bonus_bundle")) { booster = st.coins(u, coins, "daily_check_in", "Daily check-in"); gifts.add("+" + J.l(booster, "final") + " coins"); }
        if (type.equals("diamond") || type.equals("bonus_bundle")) { st.credit(u, "diamond", dia, "daily_check_in", "Daily check-in"); gifts.add("+" + dia + " diamonds"); }
        if (type.equals("bonus_bundle")) gifts.add("+" + st.xp(u, xp, "daily_check_in", "Daily check-in") + " XP");
        out = checkIn(st, u, false, false);
        J.put(out, "alreadyCheckedIn", false, "rewardType", type, "rewardLabel", gifts.get(0), "rewards", gifts,
                "rewardValue", type.equals("diamond") ? dia : coins, "diamondBalance", u.bal("diamond"), "coinBalance", u.bal("coin"),
                "country_booster", booster, "message", "Day " + (streak + 1) + " gift opened!");
        return out;
    }

    static String label(Map<String, Object> cfg, String type) {
        return switch (type) { case "coin" -> J.l(cfg, "coin") + " coins"; case "diamond" -> J.l(cfg, "diamond") + " diamonds";
            default -> J.l(cfg, "coin") + " coins + " + J.l(cfg, "diamond") + " diamonds + " + J.l(cfg, "xp") + " XP"; };
    }

    // ---- airdrop ----

    static List<Map<String, Object>> snapshots(State st, User u) { return st.bag(u, "airdrop_snapshots", ArrayList::new); }

    static Map<String, Object> snapshot(State st, User u, long id) {
        for (Map<String, Object> s : snapshots(st, u)) if (J.l(s, "id") == id) return s;
        return null;
    }

    static long dayStart(long ms) { return ms - Math.floorMod(ms, 86_400_000L); }

    /** Scores one window [from, to) from the ledger and heartbeat buckets. */
    static Map<String, Object> score(State st, User u, long from, long to) {
        Map<String, Object> cfg = st.cfg("engagement_airdrop"), w = J.m(cfg.get("weights"));
        List<?> eligible = (List<?>) cfg.get("eligible_task_types");
        int tasks = 0, all = 0, missions = 0, activity = 0, games = 0, checkIns = 0;
        Set<String> features = new HashSet<>();
        Map<String, Object> types = new LinkedHashMap<>();
        for (State.Entry e : st.ledger(u.id)) {
            if (e.at() < from || e.at() >= to || !"credit".equals(e.direction())) continue;
            String src = e.source();
            features.add(src);
            if (src.startsWith("task_")) { all++; if (eligible.contains(src)) { tasks++; types.merge(src, 1L, (a, b) -> (Long) a + (Long) b); } }
            if (src.equals("mission")) missions++;
            if (src.startsWith("activity_chest") || src.equals("daily_check_in") || src.endsWith("_generator")) activity++;
            if (src.equals("daily_check_in")) checkIns++;
            if (List.of("math_quiz", "spin", "lotto", "scratch", "quiz_arena", "guess_word").contains(src)) games++;
        }
        Set<Long> buckets = st.bag(u, "airdrop_buckets", HashSet::new);
        long b = buckets.stream().filter(x -> x * 600_000L >= from && x * 600_000L < to).count();
        long activeSecs = b * 600;
        int atp = (int) Math.min(30, activeSecs / 120) * J.i(w, "activeTime"), tp = Math.min(10, tasks) * J.i(w, "eligibleTasks");
        int cp = (int) Math.min(6, b) * J.i(w, "consistency"), dp = Math.min(5, features.size()) * J.i(w, "diversity"), ap = activity * 2;
        int score = atp + tp + cp + dp + ap;
        long coins = score < J.l(cfg, "min_score") ? 0 : J.clamp(J.l(cfg, "min_coins") + score, J.l(cfg, "min_coins"), J.l(cfg, "max_coins"));
        return J.o("score", score, "rewardCoins", coins, "tasksCompleted", tasks, "activeSeconds", activeSecs, "missionsClaimed", missions,
                "activityRewards", activity, "featureCount", features.size(), "gameActions", games, "activeBuckets", b,
                "breakdown", J.o("active_time_points", atp, "activity_reward_points", ap, "task_points", tp, "consistency_points", cp,
                        "diversity_points", dp, "eligible_active_seconds", activeSecs, "active_buckets", b, "all_tasks", all,
                        "eligible_tasks", tasks, "activity_rewards", activity, "missions", missions, "task_types", types,
                        "daily_check_ins", checkIns, "feature_count", features.size(), "game_actions", games,
                        "excluded_from_cash_score", cfg.get("excluded")));
    }

    static Map<String, Object> airdrop(State st, User u, String beat) {
        Map<String, Object> cfg = st.cfg("engagement_airdrop");
        long now = st.now(), start = dayStart(now), end = start + 86_400_000L;
        if (beat != null && beat.equals("active")) st.<Set<Long>>bag(u, "airdrop_buckets", HashSet::new).add(now / 600_000L);
        // Close every finished window since the account's first one.
        List<Map<String, Object>> snaps = snapshots(st, u);
        long next = snaps.isEmpty() ? dayStart(u.created) : J.l(snaps.get(snaps.size() - 1), "windowStartAt") * 1000 + 86_400_000L;
        for (long w = Math.max(next, start - 7 * 86_400_000L); w < start; w += 86_400_000L) {
            Map<String, Object> sc = score(st, u, w, w + 86_400_000L);
            snaps.add(J.putAll(J.o("id", st.id(), "snapshotAt", (w + 86_400_000L) / 1000, "windowStartAt", w / 1000, "dropAt", (w + 86_400_000L) / 1000,
                    "status", J.l(sc, "rewardCoins") > 0 ? "ready" : "empty", "tier", st.boosterTier(u).get("key"), "cycleKey", J.day(w),
                    "calculationVersion", J.s(cfg, "version"), "claimed", false, "ready", J.l(sc, "rewardCoins") > 0), sc));
        }
        Map<String, Object> live = score(st, u, start, end), pending = null, latest = snaps.isEmpty() ? null : snaps.get(snaps.size() - 1);
        for (Map<String, Object> sn : snaps) if (J.b(sn, "ready") && !J.b(sn, "claimed")) pending = sn;
        long claimedToday = 0;
        for (State.Entry e : st.ledger(u.id)) if (e.source().equals("engagement_airdrop") && e.at() >= start) claimedToday += e.amount();
        Map<String, Object> out = J.o("success", true, "status", 200, "message", "ok", "enabled", J.b(cfg, "enabled"), "snapshotLocked", false,
                "animationEnabled", true, "alreadyClaimed", latest != null && J.b(latest, "claimed"), "activityAfterSnapshotCountsNext", true,
                "tier", st.boosterTier(u).get("key"), "calculation", J.o("version", J.s(cfg, "version"), "minScore", J.l(cfg, "min_score"),
                        "minCoins", J.l(cfg, "min_coins"), "maxCoins", J.l(cfg, "max_coins"), "dailyCoinCap", J.l(cfg, "max_coins"),
                        "weights", cfg.get("weights"), "eligibleTaskTypes", cfg.get("eligible_task_types"), "excluded", cfg.get("excluded")),
                "snapshot", pending != null ? pending : latest, "latestDrop", latest, "pendingDrop", pending, "nextDropAt", end / 1000,
                "serverNow", now / 1000, "creditSnapshotAt", end / 1000, "snapshotAt", end / 1000, "windowStartAt", start / 1000,
                "coinBalance", u.bal("coin"), "eligibleTasks", live.get("tasksCompleted"), "missions", live.get("missionsClaimed"),
                "estimatedCoins", live.get("rewardCoins"), "claimedCoins", claimedToday, "heartbeatSeconds", J.i(cfg, "heartbeat_seconds"));
        for (String k : new String[]{"score", "activeSeconds", "activityRewards", "featureCount", "gameActions", "activeBuckets"}) out.put(k, live.get(k));
        return out;
    }

    // ---- generators ----

    static Map<String, Object> gen(State st, User u, String key) {
        Map<String, Object> g = st.bag(u, key, LinkedHashMap::new);
        if (g.isEmpty()) J.put(g, "level", 1L, "start", st.nowSec());
        return g;
    }

    static Map<String, Object> genLevel(State st, String name, int lv) {
        for (Map<String, Object> row : J.list(st.cfg(name).get("levels"))) if (J.i(row, "level") == lv) return row;
        return null;
    }

    static long accrued(State st, Map<String, Object> g, Map<String, Object> lv) {
        long secs = Math.max(0, st.nowSec() - J.l(g, "start"));
        return Math.min(J.l(lv, "capacity"), secs * J.l(lv, "hourly_rate") / 3600);
    }

    static Map<String, Object> coinGen(State st, User u, String message) {
        Map<String, Object> g = gen(st, u, "coin_gen"), lv = genLevel(st, "coin_generator", J.i(g, "level")),
                next = genLevel(st, "coin_generator", J.i(g, "level") + 1), cfg = st.cfg("coin_generator");
        long avail = accrued(st, g, lv), cap = J.l(lv, "capacity"), rate = J.l(lv, "hourly_rate");
        long toFull = avail >= cap ? 0 : (cap - avail) * 3600 / Math.max(1, rate);
        int parts = st.daily(u, "gen:parts", 0);
        return J.o("success", true, "enabled", J.b(cfg, "enabled"), "status", 200, "message", message, "storageFull", avail >= cap,
                "serverTime", st.nowSec(), "availableCoins", avail, "claimedCoins", 0, "baseClaimedCoins", 0, "capacity", cap,
                "nextCapacity", next == null ? null : next.get("capacity"), "hourlyRate", rate, "nextHourlyRate", next == null ? null : next.get("hourly_rate"),
                "generatorLevel", J.l(g, "level"), "nextGeneratorLevel", next == null ? null : next.get("level"), "workshopParts", u.bal("parts"),
                "partsPerDay", J.i(cfg, "parts_per_day"), "claimedParts", parts, "partsAvailable", parts < J.i(cfg, "parts_per_day"),
                "nextUpgradePartsCost", next == null ? null : next.get("parts_cost"), "nextUpgradeCubeCost", next == null ? null : next.get("cube_cost"),
                "coinBalance", u.bal("coin"), "magicCubeBalance", u.bal("magic_cube"), "secondsToFull", toFull, "cycleStartedAt", J.l(g, "start"));
    }

    static Map<String, Object> diamondGen(State st, User u, String message) {
        Map<String, Object> g = gen(st, u, "diamond_gen"), lv = genLevel(st, "diamond_generator", J.i(g, "level")),
                next = genLevel(st, "diamond_generator", J.i(g, "level") + 1), cfg = st.cfg("diamond_generator");
        long avail = accrued(st, g, lv), cap = J.l(lv, "capacity"), rate = J.l(lv, "hourly_rate");
        boolean can = next != null && u.level >= J.i(next, "required_player_level") && u.bal("diamond") >= J.l(next, "diamond_cost")
                && u.bal("magic_cube") >= J.l(next, "cube_cost");
        return J.o("success", true, "enabled", J.b(cfg, "enabled"), "message", message, "status", 200, "generatorLevel", J.l(g, "level"),
                "diamondBalance", u.bal("diamond"), "magicCubeBalance", u.bal("magic_cube"), "claimedDiamonds", 0, "availableDiamonds", avail,
                "capacity", cap, "hourlyRate", rate, "secondsToFull", avail >= cap ? 0 : (cap - avail) * 3600 / Math.max(1, rate),
                "storageFull", avail >= cap, "canUpgrade", can, "nextUpgradeCost", next == null ? null : next.get("diamond_cost"),
                "nextUpgradeCubeCost", next == null ? null : next.get("cube_cost"), "nextGeneratorLevel", next == null ? null : next.get("level"),
                "nextCapacity", next == null ? null : next.get("capacity"), "nextHourlyRate", next == null ? null : next.get("hourly_rate"),
                "playerLevel", u.level, "requiredPlayerLevel", next == null ? null : next.get("required_player_level"), "cycleStartedAt", J.l(g, "start"),
                "serverTime", st.nowSec(), "boostAvailable", false, "boostActive", false, "boostMultiplier", 1.0, "boostMinutes", 0, "boostUntil", 0,
                "dailyBoostLimit", 0, "boostsUsedToday", 0, "boostToken", "", "adUnit", GameRoutes.adUnit(st), "adQueue", J.a());
    }

    // ---- festival ----

    /** The live campaign, else the next scheduled one, else the last ended one (hours are relative to server start). */
    static Map<String, Object> festival(State st) {
        Map<String, Object> best = null;
        for (Map<String, Object> f : st.cat("festivals")) {
            String state = festivalState(st, f);
            if (state.equals("live")) return f;
            // An ended festival is no current campaign: the app reads a null campaign as the festival's end.
            if (state.equals("scheduled")) best = f;
        }
        return best;
    }

    static long festStart(State st, Map<String, Object> f) {
        long base = J.l(st.tables.computeIfAbsent("festival_base", k -> st.now() - st.offsetMs));
        return base + (long) (J.d(f, "starts_in_hours") * 3_600_000L);
    }

    static String festivalState(State st, Map<String, Object> f) {
        long s0 = festStart(st, f), s1 = s0 + (long) (J.d(f, "duration_hours") * 3_600_000L);
        return st.now() < s0 ? "scheduled" : st.now() < s1 ? "live" : "ended";
    }

    static Map<String, Object> campaign(State st, User u, Map<String, Object> f) {
        long s0 = festStart(st, f), s1 = s0 + (long) (J.d(f, "duration_hours") * 3_600_000L);
        String state = festivalState(st, f);
        boolean claimed = st.<Set<String>>bag(u, "festival_claims", HashSet::new).contains(J.s(f, "id"));
        Map<String, Object> cp = J.m(f.get("coupon"));
        return J.o("id", J.l(f, "id"), "name", J.s(f, "name"), "campaign_state", state, "starts_at", J.sql(s0), "ends_at", J.sql(s1),
                "starts_at_epoch", s0 / 1000, "ends_at_epoch", s1 / 1000, "seconds_until_start", Math.max(0, (s0 - st.now()) / 1000),
                "seconds_remaining", Math.max(0, (s1 - st.now()) / 1000), "server_time", J.sql(st.now()), "server_time_epoch", st.nowSec(),
                "app_mode", f.get("app_mode"), "banner_text", J.s(f, "banner_text"), "background_start", J.s(f, "background_start"),
                "background_end", J.s(f, "background_end"), "accent_color", J.s(f, "accent_color"), "theme_key", J.s(f, "theme_key"),
                "gift_available", state.equals("live") && !claimed, "gift_claimed", claimed, "gift_coins", J.l(f, "gift_coins"),
                "gift_title", J.s(f, "gift_title"), "coupon_code", J.s(cp, "code"), "coupon_title", J.s(cp, "title"), "coupon_percent", J.i(cp, "percent"),
                "coupon_claim_pending", false, "has_coupon_drop", !cp.isEmpty(), "coupon_campaign_id", J.l(f, "id"));
    }

    // ---- welcome gift ----

    /** Opens the welcome vault for a new account and mails its link. */
    static void openWelcomeGift(State st, User u) {
        Map<String, Object> cfg = st.cfg("welcome_gift");
        if (!J.b(cfg, "enabled")) return;
        StringBuilder tok = new StringBuilder();
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        while (tok.length() < 64) tok.append(abc.charAt(st.rnd.nextInt(abc.length())));
        Map<String, Object> v = J.o("token", tok.toString(), "expires", st.now() + J.l(cfg, "hours") * 3_600_000L, "claimed", false,
                "coins", J.l(cfg, "coins"), "diamonds", J.l(cfg, "diamonds"), "xp", J.l(cfg, "xp"),
                "coupon_code", J.s(cfg, "coupon_code"), "coupon_percent", J.l(cfg, "coupon_percent"));
        u.bag.put("welcome_gift", v);
        mailGift(st, u, v);
    }

    static void mailGift(State st, User u, Map<String, Object> v) {
        v.put("mailed_at", st.now());
        v.put("mail_sent", true);
        st.otps.put("welcome_gift:" + u.email, J.s(v, "token"));
        if (st.console) System.out.println("[mail] welcome gift token for " + u.email + ": " + J.s(v, "token"));
    }

    static Map<String, Object> giftState(State st, Map<String, Object> v, String message) {
        String status = J.b(v, "claimed") ? "claimed" : J.l(v, "expires") < st.now() ? "expired" : "pending";
        return J.o("success", true, "status", status, "message", message, "seconds_remaining", Math.max(0, (J.l(v, "expires") - st.now()) / 1000),
                "mail_sent", J.b(v, "mail_sent"), "coupon_code", J.s(v, "coupon_code"), "coupon_percent", J.l(v, "coupon_percent"),
                "diamond", J.l(v, "diamonds"), "diamonds", J.l(v, "diamonds"), "coins", J.l(v, "coins"), "xp", J.l(v, "xp"),
                "expires_at", J.sql(J.l(v, "expires")), "server_time", J.sql(st.now()),
                "mail_retry_after", Math.max(0, (60_000 - (st.now() - J.l(v, "mailed_at"))) / 1000));
    }
}
