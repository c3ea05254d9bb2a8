// Stand-in for the app's backend: earning tasks. Task catalogues (videos, websites, reels, games, daily
// offer with proof), the helper library's credit operations, missions and streak, promo codes, CPI
// offers with click tracking and provider postbacks, offerwalls, task history.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TaskRoutes {
    private TaskRoutes() { }

    static void register(Server s) {
        State st = s.state();

        s.get("api/videos_task", r -> taskList(st, r.user(), "video", r.str("cc")));
        s.get("api/web_task", r -> taskList(st, r.user(), "web", r.str("cc")));
        s.get("api/insta_reel_task", r -> taskList(st, r.user(), "reel", r.str("cc")));
        s.get("api/games", r -> taskList(st, r.user(), "game", r.str("cc")));
        s.get("api/daily_offer_task", r -> taskList(st, r.user(), "daily_offer", r.str("cc")));
        s.get("api/daily_offer_task_log", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> sub : submissions(st))
                if (J.l(sub, "uid") == u.id) {
                    Map<String, Object> t = st.find("tasks", sub.get("task"));
                    Map<String, Object> row = taskItem(t == null ? J.o("id", sub.get("task")) : t);
                    J.put(row, "status", sub.get("status"), "remark", sub.get("remark"), "media", sub.get("media"), "created_at", sub.get("created_at"));
                    rows.add(0, row);
                }
            return J.o("status", 201, "ad", adQueue(st), "data", rows);
        });
        s.post("api/submit_daily_offer", r -> {
            User u = r.user();
            Map<String, Object> t = st.find("tasks", r.str("msg"));
            if (t == null) t = st.find("tasks", r.str("id"));
            if (t == null || !"daily_offer".equals(J.s(t, "kind"))) return J.o("status", "404", "message", "Offer not found.", "data", "");
            for (Map<String, Object> sub : submissions(st))
                if (J.l(sub, "uid") == u.id && J.s(sub, "task").equals(J.s(t, "id")) && !"Rejected".equals(J.s(sub, "status")))
                    return J.o("status", "409", "message", "You already submitted proof for this offer.", "data", "");
            String media = "";
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (img != null) {
                media = "p" + st.id() + ".jpg";
                AuthRoutes.uploads(st).put("uploads/dailyoffer/proof/" + media, img);
            }
            boolean codeProof = J.i(t, "approve_type") >= 2;
            if (codeProof && !r.str("secret_code").equalsIgnoreCase(J.s(t, "secret_code")))
                return J.o("status", "422", "message", "The code is not correct.", "data", "");
            if (!codeProof && img == null) return J.o("status", "422", "message", "Attach a screenshot as proof.", "data", "");
            Map<String, Object> sub = J.o("id", st.id(), "uid", u.id, "task", J.s(t, "id"), "status", codeProof ? "Approved" : "Pending",
                    "remark", "", "media", media, "note", r.str("id"), "created_at", J.sql(st.now()));
            submissions(st).add(sub);
            if (codeProof) { st.coins(u, J.l(t, "coin"), "daily_offer", J.s(t, "title")); st.daily(u, "done:daily_offer", 1); }
            return J.o("status", "201", "message", codeProof ? "Code accepted. Coins added." : "Proof submitted for review.", "data", String.valueOf(sub.get("id")));
        });
        // Admin: review a daily-offer proof (approve credits the offer's coins).
        s.post("admin/daily-offer/{id}/{action}", r -> {
            for (Map<String, Object> sub : submissions(st)) if (J.s(sub, "id").equals(r.pp.get("id"))) {
                if (!"Pending".equals(J.s(sub, "status"))) throw new Server.Fail(409, J.o("message", "Already reviewed."));
                Map<String, Object> t = st.find("tasks", sub.get("task"));
                User u = st.user(J.l(sub, "uid"));
                if ("approve".equals(r.pp.get("action"))) {
                    sub.put("status", "Approved");
                    st.coins(u, J.l(t, "coin"), "daily_offer", J.s(t, "title"));
                    st.daily(u, "done:daily_offer", 1);
                } else J.put(sub, "status", "Rejected", "remark", r.s("note", "The screenshot does not show the offer."));
                return J.o("status", 200, "submission", sub);
            }
            throw new Server.Fail(404, J.o("message", "Unknown submission."));
        });
        s.get("api/task_limit/{type}/{to}", r -> {
            User u = st.session(r.pp.get("to"));
            if (u == null) throw new Server.Fail(401, J.o("status", "401", "message", "Session expired."));
            String kind = switch (r.pp.get("type")) { case "1" -> "video"; case "2" -> "web"; case "3" -> "reel"; case "4" -> "game"; default -> "daily_offer"; };
            int left = Math.max(0, limit(st, kind) - st.daily(u, "task:" + kind, 0));
            return J.o("status", "201", "message", left + " left today", "data", String.valueOf(left));
        });
        s.get("api/history", r -> {
            User u = r.user();
            String type = r.str("type");
            List<Object> out = new ArrayList<>();
            List<State.Entry> rows = st.ledger(u.id);
            for (int i = rows.size() - 1; i >= 0; i--) {
                State.Entry e = rows.get(i);
                if (!type.isEmpty() && !type.equals("all") && !e.source().startsWith(type) && !e.asset().equals(type)) continue;
                out.add(J.o("remark", e.title(), "remarks", e.title(), "diamond", e.asset().equals("diamond") ? e.amount() : 0,
                        "type", e.source(), "task", e.title(), "amount", String.valueOf(e.amount()), "coin", e.asset().equals("coin") ? String.valueOf(e.amount()) : "0",
                        "img", "", "request_to", "", "giftcode", "", "status", e.direction().equals("credit") ? "Success" : "Debited",
                        "created_at", J.sql(e.at()), "updated_at", J.sql(e.at())));
            }
            return out;
        });

        s.get("api/mission", r -> missions(st, r.user()));

        // ---- helper library credit operations ----
        s.post("api/credit/{op}", r -> {
            User u = r.userOpt();
            if (u == null) return Routes.lib("401", "Session expired. Please sign in again.", J.o());
            String p1 = r.str("p1"), p2 = r.str("p2"), p3 = r.str("p3");
            return switch (r.pp.get("op")) {
                case "video" -> creditTask(st, u, p1, "i".equals(p2) ? "reel" : "video");
                case "web" -> creditTask(st, u, p1, "web");
                case "game" -> creditTask(st, u, p1, "game");
                case "mission" -> creditMission(st, u, p1, "link_done".equals(p2));
                case "streakBonus" -> streakBonus(st, u);
                case "promoCodeHistory" -> Routes.lib("201", "ok", J.put(Routes.wallet(u), "history", promoHistory(st, u)));
                case "claimPromoCode" -> claimPromo(st, u, p1);
                case "startOffer" -> startOffer(st, u, p1, p2, p3);
                case "refBonus" -> WalletRoutes.refBonus(st, u, p1);
                case "RefContestBonus" -> WalletRoutes.contestBonus(st, u, p1, p2);
                default -> Routes.lib("404", "Unknown operation.", J.o());
            };
        });

        // ---- CPI offers and offerwalls ----
        s.get("api/offers", r -> {
            User u = r.user();
            String type = r.s("type", "all"), cc = r.str("cc");
            List<Object> out = new ArrayList<>();
            if ("offerStatus".equals(type)) {
                Set<String> seen = new HashSet<>();
                for (Map<String, Object> c : clicks(st).values())
                    if (J.l(c, "uid") == u.id && "progress".equals(J.s(c, "status")) && seen.add(J.s(c, "offer"))) {
                        Map<String, Object> o = st.find("offers", c.get("offer"));
                        if (o != null) out.add(offer(o));
                    }
                return out;
            }
            List<Map<String, Object>> avail = new ArrayList<>();
            for (Map<String, Object> o : st.cat("offers")) if (forCountry(o, cc) && !offerDone(st, u, J.s(o, "id"))) avail.add(o);
            int from, count;
            if (r.has("page")) { count = (int) J.clamp(r.i("per_page", 20), 1, 100); from = (Math.max(1, r.i("page", 1)) - 1) * count; }
            else if ("home".equals(type)) { from = 0; count = Math.max(1, r.i("limit", 4)); }
            else { count = 20; from = (Math.max(1, r.i("limit", 1)) - 1) * count; } // paged callers send the page in "limit"
            for (int i = from; i < Math.min(avail.size(), from + count); i++) out.add(offer(avail.get(i)));
            return out;
        });
        s.get("api/api_offerwall", r -> {
            User u = st.session(r.s("t"));
            if (u == null) throw new Server.Fail(401, J.o("status", "401", "message", "Session expired.", "offers", J.a()));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : st.cat("offers"))
                if (J.s(o, "wall").equals(r.str("oid")) && forCountry(o, r.str("c")) && !offerDone(st, u, J.s(o, "id"))) out.add(offer(o));
            return J.o("status", "201", "offers", out);
        });
        s.get("api/offers_info/{id}/{t}/{status}", r -> {
            User u = st.session(r.pp.get("t"));
            if (u == null) throw new Server.Fail(401, J.o("message", "Session expired."));
            Map<String, Object> o = st.find("offers", r.pp.get("id"));
            if (o == null) throw new Server.Fail(404, J.o("message", "Offer not found."));
            Map<String, Object> click = lastClick(st, u, J.s(o, "id"));
            Set<String> done = click == null ? Set.of() : J.<String>setOf(click.get("events"));
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> e : J.list(o.get("events")))
                events.add(J.o("title", J.s(e, "title"), "short_desc", J.s(e, "short_desc"), "coin", J.s(e, "coin"),
                        "status", done.contains(J.s(e, "id")) ? "credited" : click == null ? "locked" : "Pending Confirmation"));
            return J.o("data", J.a(J.put(offer(o), "p_click_id", click == null ? "" : J.s(click, "hash"), "p_offer_id", J.s(o, "id"))), "event", events);
        });
        s.get("r/{hash}", r -> {
            Map<String, Object> c = clicks(st).get(r.pp.get("hash"));
            if (c == null) return new Server.Reply(404, "<html><body>Unknown link</body></html>", "text/html; charset=utf-8", Map.of());
            c.put("opened", J.l(c, "opened") + 1);
            Map<String, Object> o = st.find("offers", c.get("offer"));
            String url = J.s(o, "offer_link").isEmpty() ? J.s(o, "url") : J.s(o, "offer_link");
            url += (url.contains("?") ? "&" : "?") + "click_id=" + r.pp.get("hash");
            return new Server.Reply(302, "", "text/plain", Map.of("Location", url));
        });
        // Offer provider postback: credits one event of a tracked click once.
        s.any("api/postback/offer", r -> {
            Map<String, Object> c = clicks(st).get(r.str("click_id"));
            if (c == null) throw new Server.Fail(404, J.o("status", "404", "message", "Unknown click."));
            Map<String, Object> o = st.find("offers", c.get("offer"));
            User u = st.user(J.l(c, "uid"));
            Set<String> done = J.setOf(c.get("events"));
            for (Map<String, Object> e : J.list(o.get("events")))
                if (J.s(e, "id").equals(r.str("event"))) {
                    if (!done.add(J.s(e, "id"))) return J.o("status", "409", "message", "Event already credited.");
                    c.put("events", new ArrayList<>(done));
                    st.coins(u, J.l(e, "coin"), "cpi_offer", J.s(o, "title") + ": " + J.s(e, "title"));
                    st.daily(u, "done:cpi_offer", 1);
                    if (done.size() == J.list(o.get("events")).size()) c.put("status", "completed");
                    return J.o("status", "201", "message", "Credited.", "balance", u.bal("coin"));
                }
            throw new Server.Fail(404, J.o("status", "404", "message", "Unknown event."));
        });
        s.get("api/offerwall", r -> {
            String type = r.s("type", "all");
            long level = r.l("level", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : st.cat("offerwalls"))
                if ((type.equals("all") || J.s(w, "type").equals(type) || J.s(w, "type").equals("all")) && J.l(w, "min_level") <= Math.max(level, 0))
                    out.add(offerwallItem(w));
            return out;
        });
    }

    // ---- tasks ----

    static String adQueue(State st) { return Server.GSON.toJson(J.list(st.cfg("config").get("task_ad_queue"))); }

    static int limit(State st, String kind) { return (int) J.l(J.m(st.cfg("config").get("task_limits")), kind); }

    static Set<String> doneToday(State st, User u, String kind) { return st.bag(u, "done:" + st.today() + ":" + kind, HashSet::new); }

    static boolean forCountry(Map<String, Object> row, String cc) {
        List<Map<String, Object>> cs = J.list(row.get("countries"));
        return cs.isEmpty() || cc == null || cc.isEmpty() || ((List<?>) row.get("countries")).contains(cc);
    }

    static Map<String, Object> taskItem(Map<String, Object> t) {
        return J.o("id", J.s(t, "id"), "title", J.s(t, "title"), "subtitle", J.s(t, "subtitle"), "image", J.s(t, "image"),
                "image_type", J.i(t, "image_type"), "timer", J.i(t, "timer"), "coin", J.i(t, "coin"), "browser", J.i(t, "browser"),
                "url", J.s(t, "url"), "description", J.s(t, "description"), "approve_type", J.i(t, "approve_type"),
                "media_type", J.i(t, "media_type"), "media", J.s(t, "media"), "remark", "", "video_tut", J.s(t, "video_tut"),
                "status", "", "created_at", "");
    }

    static Map<String, Object> taskList(State st, User u, String kind, String cc) {
        int used = st.daily(u, "task:" + kind, 0), cap = limit(st, kind);
        if (cap > 0 && used >= cap) return J.o("status", 202, "ad", adQueue(st), "message", "Daily limit reached.", "data", J.a());
        Set<String> done = doneToday(st, u, kind);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : st.cat("tasks"))
            if (kind.equals(J.s(t, "kind")) && forCountry(t, cc) && (kind.equals("game") ? playsLeft(st, u, t) > 0 : !done.contains(J.s(t, "id")))
                    && (!kind.equals("daily_offer") || submissions(st).stream().noneMatch(x -> J.l(x, "uid") == u.id
                    && J.s(x, "task").equals(J.s(t, "id")) && !"Rejected".equals(J.s(x, "status")))))
                rows.add(taskItem(t));
        return J.o("status", 201, "ad", adQueue(st), "data", rows);
    }

    static int playsLeft(State st, User u, Map<String, Object> t) {
        return Math.max(1, J.i(t, "plays_per_day")) - st.daily(u, "plays:" + J.s(t, "id"), 0);
    }

    static Map<String, Object> creditTask(State st, User u, String id, String kind) {
        Map<String, Object> t = st.find("tasks", id);
        if (t == null || !(kind.equals(J.s(t, "kind")) || (kind.equals("video") && "reel".equals(J.s(t, "kind")))))
            return Routes.lib("404", "This task is no longer available.", Routes.wallet(u));
        kind = J.s(t, "kind");
        int cap = limit(st, kind);
        if (cap > 0 && st.daily(u, "task:" + kind, 0) >= cap) return Routes.lib("203", "You reached today's limit for this task.", Routes.wallet(u));
        boolean game = kind.equals("game");
        if (game ? playsLeft(st, u, t) <= 0 : doneToday(st, u, kind).contains(id))
            return Routes.lib("409", "You already completed this task today.", Routes.wallet(u));
        if (game) st.daily(u, "plays:" + id, 1); else doneToday(st, u, kind).add(id);
        st.daily(u, "task:" + kind, 1);
        st.daily(u, "done:" + (kind.equals("web") ? "article" : kind), 1);
        Map<String, Object> cb = st.coins(u, J.l(t, "coin"), "task_" + kind, J.s(t, "title"));
        Map<String, Object> data = J.put(Routes.wallet(u), "country_booster", cb, "coin", J.l(cb, "final"));
        if (game) data.put("remove", String.valueOf(playsLeft(st, u, t) <= 0));
        return Routes.lib("201", "You earned " + J.l(cb, "final") + " coins!", data);
    }

    // ---- missions ----

    static String doneKey(String taskType) {
        return switch (taskType) { case "web", "website" -> "article"; default -> taskType; };
    }

    static boolean linkMission(Map<String, Object> m) {
        String t = J.s(m, "task_type");
        return t.equals("social") || t.equals("website")
                || (!J.s(m, "link").isBlank() && List.of("web", "reel", "video", "daily_offer", "cpi_offer", "offerwall").contains(t));
    }

    static Map<String, Object> missions(State st, User u) {
        Set<String> claimed = st.bag(u, "missions:" + st.today(), HashSet::new);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : st.cat("missions")) {
            int need = Math.max(1, J.i(m, "offer_require"));
            boolean isClaimed = claimed.contains(J.s(m, "id"));
            // A link mission is done once the app reports the visit with its claim.
            int progress = linkMission(m) ? (isClaimed ? need : 0) : Math.min(need, st.daily(u, "done:" + doneKey(J.s(m, "task_type")), 0));
            rows.add(J.o("id", J.s(m, "id"), "mission_type", J.s(m, "mission_type"), "title", J.s(m, "title"), "subtitle", J.s(m, "subtitle"),
                    "icon", J.s(m, "icon"), "coins", J.s(m, "coins"), "link", J.s(m, "link"), "task_type", J.s(m, "task_type"),
                    "offer_require", need, "completed", progress >= need, "is_unlocked", !isClaimed, "progress_count", progress,
                    "claimed_at", isClaimed));
        }
        int req = J.i(st.cfg("config"), "streak_requirement");
        boolean unlocked = claimed.size() >= req, streakClaimed = st.daily(u, "streak_claimed", 0) > 0;
        return J.o("data", rows, "streak", String.valueOf(streak(st, u)), "streak_unlocked", unlocked ? 1 : 0,
                "streak_claimed", streakClaimed ? 1 : 0, "streak_requirement", req, "daily_completed_count", claimed.size(),
                "daily_total_count", rows.size(), "all_missions_completed", claimed.size() >= rows.size() ? 1 : 0,
                "server_date_utc", st.today(), "daily_mission_completed", claimed.size());
    }

    /** Consecutive days, ending today or yesterday, on which the streak bonus was claimed. */
    static int streak(State st, User u) {
        Set<String> days = st.bag(u, "streak_days", HashSet::new);
        java.time.LocalDate d = st.todayDate();
        if (!days.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (days.contains(d.toString())) { n++; d = d.minusDays(1); }
        return n;
    }

    static Map<String, Object> creditMission(State st, User u, String id, boolean linkDone) {
        Map<String, Object> m = st.find("missions", id);
        if (m == null) return Routes.lib("404", "Mission not found.", Routes.wallet(u));
        Set<String> claimed = st.bag(u, "missions:" + st.today(), HashSet::new);
        if (claimed.contains(id)) return Routes.lib("409", "This mission is already claimed.", Routes.wallet(u));
        int need = Math.max(1, J.i(m, "offer_require"));
        if (linkMission(m) ? !linkDone : st.daily(u, "done:" + doneKey(J.s(m, "task_type")), 0) < need)
            return Routes.lib("422", "Complete the mission first.", Routes.wallet(u));
        claimed.add(id);
        st.daily(u, "done:mission", 1);
        Map<String, Object> cb = st.coins(u, J.l(m, "coins"), "mission", J.s(m, "title"));
        return Routes.lib("201", "Mission complete! +" + J.l(cb, "final") + " coins", J.put(Routes.wallet(u), "country_booster", cb, "streak", String.valueOf(streak(st, u))));
    }

    static Map<String, Object> streakBonus(State st, User u) {
        Set<String> claimed = st.bag(u, "missions:" + st.today(), HashSet::new);
        int req = J.i(st.cfg("config"), "streak_requirement");
        if (claimed.size() < req) return Routes.lib("422", "Complete " + (req - claimed.size()) + " more missions to unlock the streak.", Routes.wallet(u));
        if (st.daily(u, "streak_claimed", 0) > 0) return Routes.lib("409", "Today's streak bonus is already claimed.", Routes.wallet(u));
        st.daily(u, "streak_claimed", 1);
        st.<Set<String>>bag(u, "streak_days", HashSet::new).add(st.today());
        Map<String, Object> cb = st.coins(u, J.l(st.cfg("config"), "streak_bonus"), "streak_bonus", "Mission streak bonus");
        return Routes.lib("201", "Streak bonus collected!", J.put(Routes.wallet(u), "country_booster", cb, "streak", String.valueOf(streak(st, u))));
    }

    // ---- promo codes ----

    static Map<String, List<Map<String, Object>>> promoClaims(State st) { return st.table("promo_claims", LinkedHashMap::new); }

    static String promoReward(Map<String, Object> p) {
        return J.l(p, "coin") + " coins" + (J.l(p, "diamond") > 0 ? " + " + J.l(p, "diamond") + " diamonds" : "");
    }

    static List<Object> promoHistory(State st, User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.cat("promo_codes")) {
            List<Map<String, Object>> cl = promoClaims(st).getOrDefault(J.s(p, "code"), List.of());
            Map<String, Object> mine = cl.stream().filter(c -> J.l(c, "uid") == u.id).findFirst().orElse(null);
            boolean expired = st.today().compareTo(J.s(p, "expires")) > 0, full = cl.size() >= J.l(p, "cap");
            if (mine == null && !expired && !full) continue; // live codes stay secret
            out.add(J.o("code", J.s(p, "code"), "status_label", mine != null ? "Claimed" : expired ? "Expired" : "Fully claimed",
                    "reward_text", promoReward(p), "claimed_at", mine == null ? "" : J.sql(J.l(mine, "at")), "claimed_by_you", mine != null));
        }
        return out;
    }

    static Map<String, Object> claimPromo(State st, User u, String code) {
        Map<String, Object> p = null;
        for (Map<String, Object> c : st.cat("promo_codes")) if (J.s(c, "code").equalsIgnoreCase(code.trim())) p = c;
        if (p == null) return Routes.lib("404", "This promo code does not exist.", Routes.wallet(u));
        List<Map<String, Object>> cl = promoClaims(st).computeIfAbsent(J.s(p, "code"), k -> new ArrayList<>());
        if (st.today().compareTo(J.s(p, "expires")) > 0) return Routes.lib("410", "This promo code has expired.", Routes.wallet(u));
        if (cl.stream().anyMatch(c -> J.l(c, "uid") == u.id)) return Routes.lib("409", "You already claimed this promo code.", Routes.wallet(u));
        if (cl.size() >= J.l(p, "cap")) return Routes.lib("410", "This promo code is fully claimed.", Routes.wallet(u));
        List<String> pending = new ArrayList<>(), complete = new ArrayList<>();
        for (Object k : (List<?>) p.getOrDefault("requires", List.of()))
            (st.daily(u, "done:" + k, 0) > 0 ? complete : pending).add(String.valueOf(k));
        if (!pending.isEmpty())
            return Routes.lib("402", "Finish today's tasks to unlock this code.", J.put(Routes.wallet(u), "tp", String.join(",", pending), "tc", String.join(",", complete)));
        long at = st.now();
        cl.add(J.o("uid", u.id, "at", at));
        Map<String, Object> cb = st.coins(u, J.l(p, "coin"), "promo_code", "Promo code " + J.s(p, "code"));
        st.credit(u, "diamond", J.l(p, "diamond"), "promo_code", "Promo code " + J.s(p, "code"));
        return Routes.lib("201", "Promo code redeemed!", J.put(Routes.wallet(u), "country_booster", cb, "reward_summary", promoReward(p),
                "code", J.s(p, "code"), "claimed_at", J.sql(at)));
    }

    // ---- offers ----

    static Map<String, Map<String, Object>> clicks(State st) { return st.table("offer_clicks", LinkedHashMap::new); }

    static Map<String, Object> lastClick(State st, User u, String offerId) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : clicks(st).values()) if (J.l(c, "uid") == u.id && J.s(c, "offer").equals(offerId)) last = c;
        return last;
    }

    static boolean offerDone(State st, User u, String offerId) {
        Map<String, Object> c = lastClick(st, u, offerId);
        return c != null && "completed".equals(J.s(c, "status"));
    }

    static Map<String, Object> offer(Map<String, Object> o) {
        long total = 0;
        for (Map<String, Object> e : J.list(o.get("events"))) total += J.l(e, "coin");
        return J.o("id", J.s(o, "id"), "title", J.s(o, "title"), "description", J.s(o, "description"), "coin", String.valueOf(total),
                "image", J.s(o, "image"), "image_type", J.i(o, "image_type"), "url", J.s(o, "url"), "offer_link", J.s(o, "offer_link"),
                "event_coin", J.list(o.get("events")).size(), "subtitle", J.s(o, "subtitle"));
    }

    static Map<String, Object> offerwallItem(Map<String, Object> w) {
        return J.o("id", J.s(w, "id"), "title", J.s(w, "title"), "slug", J.s(w, "slug"), "data", J.s(w, "data"), "thumb", J.s(w, "thumb"),
                "type", J.s(w, "type"), "extra_bonus", J.s(w, "extra_bonus"), "browser", J.i(w, "browser"));
    }

    static Map<String, Object> startOffer(State st, User u, String id, String device, String model) {
        Map<String, Object> o = st.find("offers", id);
        if (o == null) return Routes.lib("404", "This offer is no longer available.", J.put(Routes.wallet(u), "hash", ""));
        if (offerDone(st, u, id)) return Routes.lib("409", "You already completed this offer.", J.put(Routes.wallet(u), "hash", ""));
        Map<String, Object> c = lastClick(st, u, id);
        if (c == null) {
            String hash = st.hex(24);
            c = J.o("hash", hash, "uid", u.id, "offer", id, "device", device, "model", model, "status", "progress",
                    "events", new ArrayList<>(), "created", st.now());
            clicks(st).put(hash, c);
        }
        return Routes.lib("201", "Offer ready.", J.put(Routes.wallet(u), "hash", J.s(c, "hash")));
    }

    static List<Map<String, Object>> submissions(State st) { return st.table("daily_offer_submissions", ArrayList::new); }
}
