// Stand-in for the app's backend: public content. Home layout, home data (notice, featured broadcast,
// sports), live activity feed, FAQ, pages, spin wheel config, notification inbox and global notices.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContentRoutes {
    private ContentRoutes() { }

    static void register(Server s) {
        State st = s.state();

        s.get("api/home", r -> {
            String lang = r.s("lang", "en");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : st.cat("home")) {
                Map<String, Object> row = J.copy(c);
                Object tr = J.m(c.get("title_i18n")).get(lang);
                row.remove("title_i18n");
                if (tr != null) row.put("title", String.valueOf(tr));
                rows.add(row);
            }
            rows.sort((x, y) -> Long.compare(J.l(J.m(x), "row_order"), J.l(J.m(y), "row_order")));
            return J.o("success", true, "data", rows);
        });

        // One path, three callers: sports (q:sports=1), legacy home content (q:level,cc), and the broadcast fallback.
        s.get("api/home_data", r -> {
            Map<String, Object> out = J.o("status", 200, "urgent_notice", J.s(st.cfg("config"), "urgent_notice"),
                    "broadcast", SocialRoutes.featuredBroadcast(st, r.userOpt()));
            if (r.i("sports", 0) == 1) out.put("sports_arena", sports(st));
            if (r.has("level") || r.has("cc")) {
                long level = r.l("level", 0);
                List<Object> walls = new ArrayList<>();
                for (Map<String, Object> w : st.cat("offerwalls")) if (J.l(w, "min_level") <= level) walls.add(TaskRoutes.offerwallItem(w));
                out.put("offerwall", walls);
                out.put("banner", st.cat("banners"));
                out.put("popup", J.a());
            }
            return out;
        });

        s.get("api/home/activity", r -> {
            List<Object> items = new ArrayList<>();
            List<State.Entry> all = st.ledger;
            for (int i = all.size() - 1; i >= 0 && items.size() < 20; i--) {
                State.Entry e = all.get(i);
                if (!"credit".equals(e.direction()) || e.source().equals("withdrawal_refund") || !(e.asset().equals("coin") || e.asset().equals("diamond"))) continue;
                User u = st.user(e.uid());
                String actor = u == null ? "Player" : u.name.split(" ")[0];
                String kind = e.source().startsWith("mission") ? "mission" : e.source().startsWith("withdrawal") ? "withdrawal" : "reward";
                items.add(J.o("id", e.id(), "text", actor + " earned " + e.amount() + " " + e.asset() + " from " + e.title(),
                        "kind", kind, "event", e.source().contains("cashback") ? "cashback" : "credited", "actor", actor,
                        "feature", e.source(), "amount", String.valueOf(e.amount()), "unit", e.asset(), "method", "",
                        "created_at", J.iso(e.at())));
            }
            return J.o("status", 200, "refresh_after", 30, "urgent_notice", J.s(st.cfg("config"), "urgent_notice"),
                    "activities", items, "broadcast", SocialRoutes.featuredBroadcast(st, r.userOpt()));
        });

        // ---- FAQ and pages ----
        s.get("api/faq/categories", r -> J.o("success", true, "data", st.cat("faq_categories"), "meta", J.o("total", st.cat("faq_categories").size())));
        s.get("api/faq", r -> {
            String cat = r.str("category");
            int page = Math.max(1, r.i("page", 1)), per = (int) J.clamp(r.i("per_page", 20), 1, 100);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : st.cat("faq")) {
                if (!cat.isEmpty() && !cat.equals(J.s(f, "category_slug"))) continue;
                rows.add(J.o("id", J.l(f, "id"), "title", J.s(f, "title"), "slug", J.s(f, "slug"), "excerpt", J.s(f, "excerpt"),
                        "thumbnail", J.s(f, "thumbnail"), "category_name", categoryName(st, J.s(f, "category_slug")),
                        "category_slug", J.s(f, "category_slug"), "video_url", J.s(f, "video_url")));
            }
            int from = Math.min(rows.size(), (page - 1) * per), to = Math.min(rows.size(), from + per);
            return J.o("success", true, "data", rows.subList(from, to), "meta", J.o("page", page, "per_page", per, "total", rows.size()));
        });
        s.get("api/faq/{slug}", r -> {
            for (Map<String, Object> f : st.cat("faq"))
                if (J.s(f, "slug").equals(r.pp.get("slug"))) {
                    List<Object> media = new ArrayList<>();
                    for (Map<String, Object> m : J.list(f.get("media")))
                        media.add(J.put(J.copy(m), "public_url", r.base() + "uploads/faq/" + J.s(m, "file_name"), "relative_path", "faq/" + J.s(m, "file_name")));
                    return J.o("success", true, "data", J.o("faq", J.o("id", J.l(f, "id"), "title", J.s(f, "title"), "content", J.s(f, "content"),
                            "category_name", categoryName(st, J.s(f, "category_slug")), "thumbnail_url",
                            J.s(f, "thumbnail").isEmpty() ? "" : r.base() + "uploads/faq/" + J.s(f, "thumbnail"), "video_url", J.s(f, "video_url")),
                            "media", media, "meta", J.o()));
                }
            throw new Server.Fail(404, J.o("success", false, "message", "Article not found."));
        });
        s.get("api/page/{slug}", r -> {
            Map<String, Object> p = J.m(st.cfg("pages").get(r.pp.get("slug")));
            if (p.isEmpty()) return J.o("status", "404", "message", "Page not found.", "data", "");
            return J.o("status", "201", "message", J.s(p, "title"), "data", J.s(p, "html"));
        });
        s.get("page/{slug}", r -> {
            Map<String, Object> p = J.m(st.cfg("pages").get(r.pp.get("slug")));
            if (p.isEmpty()) return new Server.Reply(404, "<html><body><h1>Page not found</h1></body></html>", "text/html; charset=utf-8", Map.of());
            return new Server.Reply(200, "<html><head><meta name=viewport content='width=device-width'><title>" + J.s(p, "title")
                    + "</title></head><body><h1>" + J.s(p, "title") + "</h1>" + J.s(p, "html") + "</body></html>", "text/html; charset=utf-8", Map.of());
        });

        s.get("api/get_spin", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : st.cat("wheel")) out.add(J.o("reward", J.s(w, "reward"), "color", J.s(w, "color")));
            return out;
        });

        // ---- notification inbox and global notices ----
        s.get("api/notification", r -> {
            User u = r.user();
            Set<String> read = st.bag(u, "read_notifications", HashSet::new);
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>(st.cat("notifications"));
            all.addAll(inbox(st, u));
            all.sort((a, b) -> J.s(b, "created_at").compareTo(J.s(a, "created_at")));
            for (Map<String, Object> n : all) {
                Map<String, Object> m = J.copy(n);
                if (!m.containsKey("created_at")) m.put("created_at", J.sql(u.created));
                m.put("is_read", read.contains(J.s(n, "id")) ? 1 : 0);
                out.add(m);
            }
            for (Map<String, Object> n : all) read.add(J.s(n, "id"));
            return out;
        });
        s.get("api/global_msg", r -> {
            User u = r.user();
            Set<String> seen = st.bag(u, "seen_global", HashSet::new);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : st.cat("global_messages"))
                if (!seen.contains(J.s(g, "id"))) out.add(J.put(J.copy(g), "is_read", 0, "created_at", J.sql(st.now())));
            return out;
        });
        s.get("api/global_msg_status", r -> {
            User u = r.user();
            String id = r.str("id");
            if (st.cat("global_messages").stream().noneMatch(g -> J.s(g, "id").equals(id)))
                return J.o("status", "404", "message", "Unknown notice.", "data", "");
            st.<Set<String>>bag(u, "seen_global", HashSet::new).add(id);
            return J.o("status", "201", "message", "Notice marked as seen.", "data", id);
        });
    }

    /** The user's own notifications (coupon drops, withdrawal updates, gifts...). */
    static List<Map<String, Object>> inbox(State st, User u) { return st.bag(u, "inbox", ArrayList::new); }

    /** Adds one notification to a user's inbox. */
    static void notify(State st, User u, String source, String title, String message, String action) {
        inbox(st, u).add(J.o("id", "n" + st.id(), "title", title, "message", message, "type", 1, "image", "", "url", "",
                "btn_name", "", "btn_action", action, "action", action, "source", source, "created_at", J.sql(st.now())));
    }

    static String categoryName(State st, String slug) {
        for (Map<String, Object> c : st.cat("faq_categories")) if (J.s(c, "slug").equals(slug)) return J.s(c, "name");
        return "";
    }

    /** Matches placed relative to the seed's loading: their state and score follow the clock. */
    static Map<String, Object> sports(State st) {
        List<Object> live = new ArrayList<>(), up = new ArrayList<>(), recent = new ArrayList<>(), all = new ArrayList<>();
        long now = st.now();
        for (Map<String, Object> m : st.cat("matches")) {
            long start = st.seededAt + J.l(m, "starts_in_minutes") * 60_000L;
            long mins = (now - start) / 60_000L, dur = J.l(m, "duration_minutes");
            String state = mins < 0 ? "upcoming" : mins < dur ? "live" : "recent";
            Integer hs = null, as = null;
            if (mins >= 0) {
                long played = Math.min(mins, dur);
                hs = (int) (played * J.l(m, "home_rate") / Math.max(1, dur));
                as = (int) (played * J.l(m, "away_rate") / Math.max(1, dur));
            }
            Map<String, Object> row = J.o("id", J.s(m, "id"), "source", "stub", "sport", J.s(m, "sport"), "league", J.s(m, "league"),
                    "home_name", J.s(m, "home_name"), "away_name", J.s(m, "away_name"), "home_score", hs, "away_score", as,
                    "score_text", hs == null ? "" : hs + " - " + as, "status_text", state.equals("live") ? mins + "'" : state.equals("recent") ? "Finished" : "Scheduled",
                    "state", state, "starts_at", J.iso(start), "venue", J.s(m, "venue"), "home_logo", "", "away_logo", "", "live", state.equals("live"));
            all.add(row);
            (state.equals("live") ? live : state.equals("upcoming") ? up : recent).add(row);
        }
        return J.o("status", 200, "title", "Sports Arena", "subtitle", "Live cricket and football", "generated_at", J.iso(now),
                "refresh_seconds", 60, "providers", J.a("stub"), "errors", J.a(), "live", live, "upcoming", up, "recent", recent,
                "matches", all, "enabled", true, "message", all.isEmpty() ? "No matches right now." : "");
    }
}
