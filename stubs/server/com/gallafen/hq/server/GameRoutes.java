// Stand-in for the app's backend: the game API (api/game/<game>/<op>). Requests carry form field
// "data" = Base64 of UTF-8 JSON {user_id, tok, p1, g1, p2, g2, extra, ts}; replies are
// {"data": Base64 of UTF-8 JSON}. Games: reward-task (math quiz, spin), lotto, scratch-card,
// quiz-arena, guess-word, mystery-draw; rewarded-ad tickets with a server-side-verification callback.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GameRoutes {
    private GameRoutes() { }

    /** The decoded envelope plus the caller. */
    record Call(State st, User u, String op, String p1, String g1, String p2, String g2, String extra) { }

    static void register(Server s) {
        State st = s.state();
        s.post("api/game/{game}/{op*}", r -> {
            Map<String, Object> env;
            try { env = J.m(Server.GSON.fromJson(new String(Base64.getDecoder().decode(r.str("data")), StandardCharsets.UTF_8), Object.class)); }
            catch (Exception e) { throw new Server.Fail(400, J.o("message", "Malformed game request.")); }
            User u = st.session(J.s(env, "tok"));
            Map<String, Object> out;
            if (u == null || !J.s(env, "user_id").equals(String.valueOf(u.id))) out = J.o("status", 401, "message", "Session expired. Please sign in again.");
            else {
                Call c = new Call(st, u, r.pp.get("op"), J.s(env, "p1"), J.s(env, "g1"), J.s(env, "p2"), J.s(env, "g2"), J.s(env, "extra"));
                out = switch (r.pp.get("game")) {
                    case "reward-task" -> rewardTask(c);
                    case "lotto" -> lotto(c);
                    case "scratch-card" -> scratch(c);
                    case "quiz-arena" -> quizArena(c);
                    case "guess-word" -> guessWord(c);
                    case "mystery-draw" -> mysteryDraw(c);
                    default -> null;
                };
                if (out == null) out = J.o("status", 404, "message", "Unknown game route.");
            }
            return new Server.Reply(J.l(out, "status") == 404 ? 404 : 200, J.o("data", encode(out)), "application/json; charset=utf-8", Map.of());
        });
        // Rewarded-ad server-side verification (the ad network calls this; custom_data = ticket).
        s.get("api/ssv/admob", r -> {
            // AdMob's server-side verification callback also carries signature and key_id
            // parameters, which a receiver checks against Google's published public keys. This
            // stub reads only custom_data and user_id, checks no signature, and marks any known
            // ticket verified.
            boolean ok = verifyTicket(st, r.str("custom_data"), r.str("user_id"));
            if (!ok) throw new Server.Fail(404, J.o("status", 404, "message", "Unknown ticket."));
            return J.o("status", 200, "message", "verified");
        });
    }

    static String encode(Object o) { return Base64.getEncoder().encodeToString(Server.GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }

    static Map<String, Object> ok(Object... kv) { return J.put(J.o("status", 201), kv); }
    static Map<String, Object> err(int status, String message, Object... kv) { return J.put(J.o("status", status, "message", message), kv); }

    static Map<String, Object> cfg(State st, String game) { return J.m(st.cfg("games").get(game)); }

    static Map<String, Map<String, Object>> sessions(State st) { return st.table("game_sessions", LinkedHashMap::new); }

    static Map<String, Object> session(Call c, String token, String game) {
        Map<String, Object> s = sessions(c.st).get(token);
        return s != null && J.l(s, "uid") == c.u.id && game.equals(J.s(s, "game")) ? s : null;
    }

    static String newSession(Call c, String game, Map<String, Object> fields) {
        String t = c.st.hex(48);
        fields.put("uid", c.u.id); fields.put("game", game); fields.put("created", c.st.now());
        sessions(c.st).put(t, fields);
        return t;
    }

    // ---- rewarded-ad tickets ----

    static Map<String, Map<String, Object>> tickets(State st) { return st.table("ad_tickets", LinkedHashMap::new); }

    static String issueTicket(Call c, String game, String purpose, String session) {
        String t = c.st.hex(64);
        tickets(c.st).put(t, J.o("uid", c.u.id, "game", game, "purpose", purpose, "session", session, "issued", c.st.now(),
                "verified", false, "used", false));
        return t;
    }

    /** Marks a ticket verified (the ad network's server-side callback); user id must match when given. */
    static boolean verifyTicket(State st, String ticket, String userId) {
        Map<String, Object> t = tickets(st).get(ticket);
        if (t == null || (userId != null && !userId.isEmpty() && !userId.equals(J.s(t, "uid")))) return false;
        t.put("verified", true);
        return true;
    }

    /** Verified by the callback, or (seed games.ssv_auto_verify_seconds >= 0) that long after issue. */
    static boolean verified(State st, Map<String, Object> t) {
        long auto = J.l(st.cfg("games"), "ssv_auto_verify_seconds");
        return J.b(t, "verified") || (auto >= 0 && st.now() - J.l(t, "issued") >= auto * 1000);
    }

    /** A ticket of this user, game and purpose, issued within the hour and not yet used. */
    static Map<String, Object> ticket(Call c, String token, String game) {
        Map<String, Object> t = tickets(c.st).get(token);
        if (t == null || J.l(t, "uid") != c.u.id || !game.equals(J.s(t, "game"))) return null;
        return t;
    }

    static boolean expired(State st, Map<String, Object> t) { return st.now() - J.l(t, "issued") > 3_600_000L; }

    static String adUnit(State st) { return J.s(st.cfg("games"), "rewarded_ad_unit"); }

    // ---- reward-task: math quiz and spin ----

    static Map<String, Object> caps(Call c, String task) {
        Map<String, Object> g = cfg(c.st, task);
        Map<String, Object> out = J.o("normal_used", c.st.daily(c.u, task + ":normal", 0), "normal_cap", J.i(g, "normal_cap"),
                "double_used", c.st.daily(c.u, task + ":double", 0), "double_cap", J.i(g, "double_cap"),
                "retry_used", c.st.daily(c.u, task + ":retry", 0), "retry_cap", J.i(g, "retry_cap"),
                "bonus_used", c.st.daily(c.u, task + ":bonus", 0), "bonus_cap", J.i(g, "bonus_cap"), "bonus_xp", J.i(g, "bonus_xp"),
                "interval", J.i(g, "interval"), "rewarded_ad_enabled", J.b(g, "rewarded_ad_enabled"),
                "retry_ad_ready", c.st.daily(c.u, task + ":retry", 0) < J.i(g, "retry_cap"),
                "bonus_ad_ready", c.st.daily(c.u, task + ":bonus", 0) < J.i(g, "bonus_cap"), "ad_unit", adUnit(c.st));
        if (task.equals("math_quiz")) J.put(out, "skip_used", c.st.daily(c.u, task + ":skip", 0), "skip_cap", J.i(g, "skip_cap"),
                "intermission_every", J.i(g, "intermission_every"), "completed_today", c.st.daily(c.u, task + ":completed", 0));
        return out;
    }

    static void newQuestion(Call c, Map<String, Object> s) {
        int op = c.st.rnd.nextInt(3), a, b, ans;
        String sign;
        if (op == 0) { a = 2 + c.st.rnd.nextInt(48); b = 2 + c.st.rnd.nextInt(48); ans = a + b; sign = "+"; }
        else if (op == 1) { a = 20 + c.st.rnd.nextInt(60); b = 1 + c.st.rnd.nextInt(a - 1); ans = a - b; sign = "-"; }
        else { a = 2 + c.st.rnd.nextInt(11); b = 2 + c.st.rnd.nextInt(11); ans = a * b; sign = "×"; }
        List<Integer> opts = new ArrayList<>(List.of(ans));
        while (opts.size() < 4) { int w = ans + c.st.rnd.nextInt(21) - 10; if (w >= 0 && !opts.contains(w)) opts.add(w); }
        Collections.shuffle(opts, c.st.rnd);
        J.put(s, "operator", sign, "left", a, "right", b, "options", opts, "correct", opts.indexOf(ans));
    }

    static Map<String, Object> question(Map<String, Object> s) {
        return J.o("step", J.l(s, "step"), "steps_total", J.l(s, "steps_total"), "operator", s.get("operator"),
                "left", s.get("left"), "right", s.get("right"), "options", s.get("options"));
    }

    static void spinOutcome(Call c, Map<String, Object> s) {
        List<Map<String, Object>> wheel = c.st.cat("wheel");
        int idx = c.st.rnd.nextInt(wheel.size());
        s.put("wheel_index", idx + 1);
        s.put("reward", J.l(wheel.get(idx), "reward") * ("double".equals(J.s(s, "mode")) ? 2 : 1));
    }

    static Map<String, Object> rewardTask(Call c) {
        State st = c.st;
        String task = c.op.equals("answer") || c.op.equals("skip") ? "math_quiz" : c.p1;
        if (!task.equals("math_quiz") && !task.equals("spin")) return err(404, "Unknown task.");
        Map<String, Object> g = cfg(st, task);
        boolean math = task.equals("math_quiz");
        switch (c.op) {
            case "status": {
                Map<String, Object> out = J.put(ok(), "message", "ready");
                out.putAll(caps(c, task));
                if (!math) {
                    List<Object> items = new ArrayList<>();
                    for (Map<String, Object> w : st.cat("wheel")) items.add(J.o("color", J.s(w, "color"), "reward", J.l(w, "reward")));
                    out.put("wheel_items", items);
                }
                return out;
            }
            case "start": {
                String mode = "double".equals(c.g1) ? "double" : "normal";
                for (Map<String, Object> s : sessions(st).values())
                    if (J.l(s, "uid") == c.u.id && task.equals(J.s(s, "task")) && !J.b(s, "closed"))
                        s.put("closed", true); // an abandoned round is dropped
                if (st.daily(c.u, task + ":" + mode, 0) >= J.i(g, mode + "_cap"))
                    return J.putAll(err(429, "You used all " + mode + " rounds for today."), caps(c, task));
                long last = J.l(c.u.bag, task + ":last_end");
                if (last > 0 && st.now() - last < J.l(g, "interval") * 1000)
                    return J.putAll(err(429, "Wait " + ((J.l(g, "interval") * 1000 - (st.now() - last)) / 1000 + 1) + " s before the next round."), caps(c, task));
                st.daily(c.u, task + ":" + mode, 1);
                Map<String, Object> s = J.o("task", task, "mode", mode, "step", 0L, "steps_total", J.l(g, "steps"), "bonus", false);
                if (math) {
                    long reward = J.l(g, "reward_min") + st.rnd.nextInt((int) (J.l(g, "reward_max") - J.l(g, "reward_min") + 1));
                    s.put("reward", reward * (mode.equals("double") ? 2 : 1));
                    newQuestion(c, s);
                } else { spinOutcome(c, s); s.put("ready", true); }
                String t = newSession(c, "reward-task", s);
                Map<String, Object> out = J.put(ok(), "session_token", t, "claim_reward", s.get("reward"), "mode", mode);
                out.putAll(caps(c, task));
                if (math) out.putAll(question(s)); else out.put("wheel_index", s.get("wheel_index"));
                return out;
            }
            case "answer":
            case "skip": {
                Map<String, Object> s = session(c, c.p1, "reward-task");
                if (s == null || J.b(s, "closed") || J.b(s, "ready")) return err(410, "This round is over.");
                boolean skip = c.op.equals("skip");
                if (skip) {
                    if (!J.b(s, "wrong")) return err(409, "Answer the question first.");
                    if (st.daily(c.u, task + ":skip", 0) >= J.i(g, "skip_cap")) return J.putAll(err(429, "No skips left today."), caps(c, task));
                    st.daily(c.u, task + ":skip", 1);
                } else {
                    if (J.b(s, "wrong")) return err(409, "Retry or skip this question.");
                    int pick = (int) J.l(c.g1);
                    if (pick != J.l(s, "correct")) {
                        s.put("wrong", true);
                        Map<String, Object> out = J.put(ok(), "correct", false, "step", s.get("step"), "steps_total", s.get("steps_total"),
                                "round_ready", false, "can_retry", J.b(g, "rewarded_ad_enabled") && st.daily(c.u, task + ":retry", 0) < J.i(g, "retry_cap"),
                                "can_skip", st.daily(c.u, task + ":skip", 0) < J.i(g, "skip_cap"));
                        out.putAll(caps(c, task));
                        return out;
                    }
                }
                s.put("wrong", false);
                s.put("step", J.l(s, "step") + 1);
                boolean ready = J.l(s, "step") >= J.l(s, "steps_total");
                if (ready) s.put("ready", true); else newQuestion(c, s);
                Map<String, Object> out = J.put(ok(), "correct", !skip, "round_ready", ready);
                out.putAll(caps(c, task));
                out.putAll(question(s));
                return out;
            }
            case "claim":
            case "skip-round": {
                Map<String, Object> s = session(c, c.g1, "reward-task");
                if (s == null || J.b(s, "closed")) return err(410, "This round is over.");
                boolean claim = c.op.equals("claim");
                if (claim && !J.b(s, "ready")) return err(409, "Finish the round first.");
                s.put("closed", true);
                c.u.bag.put(task + ":last_end", st.now());
                Map<String, Object> out = ok();
                if (claim) {
                    st.daily(c.u, task + ":completed", 1);
                    st.daily(c.u, "done:" + (math ? "math" : "spin"), 1);
                    Map<String, Object> cb = st.coins(c.u, J.l(s, "reward"), task, math ? "Math quiz reward" : "Spin wheel reward");
                    J.put(out, "reward", J.l(cb, "final"), "balance", c.u.bal("coin"), "diamond", c.u.bal("diamond"), "country_booster", cb,
                            "message", "+" + J.l(cb, "final") + " coins");
                } else out.put("message", "Round skipped.");
                out.putAll(caps(c, task));
                return out;
            }
            case "ad-ticket": {
                Map<String, Object> s = session(c, c.g1, "reward-task");
                if (s == null || J.b(s, "closed")) return err(410, "This round is over.");
                String purpose = c.p2;
                if (!J.b(g, "rewarded_ad_enabled")) return err(403, "Rewarded choices are off.");
                if (!purpose.equals("retry") && !purpose.equals("bonus_xp")) return err(422, "Unknown choice.");
                String key = purpose.equals("retry") ? ":retry" : ":bonus";
                if (st.daily(c.u, task + key, 0) >= J.i(g, purpose.equals("retry") ? "retry_cap" : "bonus_cap"))
                    return J.putAll(err(429, "No more rewarded choices today."), caps(c, task));
                if (purpose.equals("bonus_xp") && (J.b(s, "bonus") || !J.b(s, "ready"))) return err(409, "The XP bonus is not available now.");
                return J.putAll(ok("ticket", issueTicket(c, "reward-task", purpose, c.g1), "ad_unit", adUnit(st)), caps(c, task));
            }
            case "ad-activate": {
                Map<String, Object> s = session(c, c.g1, "reward-task");
                Map<String, Object> t = ticket(c, c.p2, "reward-task");
                if (s == null || J.b(s, "closed") || t == null || !c.g1.equals(J.s(t, "session"))) return err(404, "Unknown ticket.");
                if (J.b(t, "used")) return err(409, "This ticket was already used.");
                if (expired(st, t)) return err(410, "This ticket expired.");
                if (!verified(st, t)) return err(202, "Waiting for the ad network to confirm the reward.");
                t.put("used", true);
                Map<String, Object> out = ok();
                if ("bonus_xp".equals(J.s(t, "purpose"))) {
                    st.daily(c.u, task + ":bonus", 1);
                    s.put("bonus", true);
                    long added = st.xp(c.u, J.l(g, "bonus_xp"), task + "_bonus", "Rewarded XP bonus");
                    return J.put(J.putAll(out, caps(c, task)), "bonus_xp", added, "xp", c.u.bal("xp"));
                } else {
                    st.daily(c.u, task + ":retry", 1);
                    if (math) {
                        if (J.b(s, "ready")) { s.put("ready", false); s.put("step", 0L); newQuestion(c, s); }
                        s.put("wrong", false);
                    } else spinOutcome(c, s);
                    J.put(out, "claim_reward", s.get("reward"), "wheel_index", s.get("wheel_index"));
                    if (math) out.putAll(question(s));
                }
                return J.putAll(out, caps(c, task));
            }
            default:
                return null;
        }
    }

    // ---- lotto ----

    static Map<String, Object> lotto(Call c) {
        State st = c.st;
        Map<String, Object> g = cfg(st, "lotto");
        List<Map<String, Object>> draws = st.bag(c.u, "lotto_draws", ArrayList::new);
        int played = st.daily(c.u, "lotto:played", 0), adUsed = st.daily(c.u, "lotto:ad_xp", 0);
        Map<String, Object> adState = J.o("ad_xp_enabled", J.b(g, "ad_xp_enabled"), "ad_xp_claim_ready", J.b(g, "ad_xp_enabled") && adUsed < J.i(g, "ad_xp_daily_limit"),
                "ad_xp_ad_unit", adUnit(st), "ad_xp_credited_today", adUsed, "ad_xp_daily_limit", J.i(g, "ad_xp_daily_limit"));
        switch (c.op) {
            case "status": {
                List<Object> recent = new ArrayList<>();
                Map<String, Object> pending = null;
                for (int i = draws.size() - 1; i >= 0 && recent.size() < 8; i--) {
                    Map<String, Object> d = draws.get(i);
                    recent.add(J.o("matches", d.get("matches"), "reward_xp", d.get("reward_xp"), "reward_diamond", d.get("reward_diamond"),
                            "result_status", J.b(d, "claimed") ? "claimed" : "active"));
                    if (!J.b(d, "claimed") && pending == null) pending = draw(d);
                }
                return J.putAll(ok("played_today", played, "daily_limit", J.i(g, "daily_limit"), "recent_draws", recent,
                        "prize_table", g.get("prize_table"), "pending_result", pending), adState);
            }
            case "start": {
                List<Integer> picks = new ArrayList<>();
                for (String p : c.p1.split(",")) {
                    try { int v = Integer.parseInt(p.trim()); if (v >= 1 && v <= 30 && !picks.contains(v)) picks.add(v); } catch (NumberFormatException ignored) { }
                }
                if (picks.size() != 5) return err(422, "Pick 5 different numbers from 1 to 30.");
                for (Map<String, Object> d : draws) if (!J.b(d, "claimed")) return err(409, "Claim your last draw first.", "pending_result", draw(d));
                if (played >= J.i(g, "daily_limit")) return err(429, "You played all draws for today.");
                st.daily(c.u, "lotto:played", 1);
                List<Integer> pool = new ArrayList<>();
                for (int i = 1; i <= 30; i++) pool.add(i);
                Collections.shuffle(pool, st.rnd);
                List<Integer> drawn = new ArrayList<>(pool.subList(0, 5));
                int matches = 0;
                for (int p : picks) if (drawn.contains(p)) matches++;
                List<?> prize = (List<?>) ((List<?>) g.get("prize_table")).get(matches);
                Map<String, Object> d = J.o("picks", picks, "draw", drawn, "matches", matches, "reward_xp", J.l(prize.get(0)),
                        "reward_diamond", J.l(prize.get(1)), "claimed", false, "at", st.now());
                d.put("session_token", newSession(c, "lotto", J.o("draw", d)));
                draws.add(d);
                st.daily(c.u, "done:lotto", 1);
                return J.putAll(draw(d), ok("played_today", played + 1, "daily_limit", J.i(g, "daily_limit")));
            }
            case "claim": {
                Map<String, Object> s = session(c, c.p1, "lotto");
                if (s == null) return err(404, "Unknown draw.");
                Map<String, Object> d = J.m(s.get("draw"));
                if (J.b(d, "claimed")) return err(409, "This draw is already claimed.");
                d.put("claimed", true);
                long xp = st.xp(c.u, J.l(d, "reward_xp"), "lotto", "Daily lotto: " + J.l(d, "matches") + " matches");
                st.credit(c.u, "diamond", J.l(d, "reward_diamond"), "lotto", "Daily lotto: " + J.l(d, "matches") + " matches");
                return ok("balances", J.o("diamond", c.u.bal("diamond"), "xp", c.u.bal("xp"), "coin", c.u.bal("coin")),
                        "reward", J.o("xp", xp, "diamond", J.l(d, "reward_diamond")));
            }
            case "ad-ticket":
                if (!J.b(adState, "ad_xp_claim_ready")) return err(429, "No ad rewards left today.");
                return ok("ad_ticket", issueTicket(c, "lotto", "ad_xp", ""), "ad_unit", adUnit(st));
            case "ad-claim-status":
                return adXpStatus(c, "lotto", "lotto:ad_xp", J.l(g, "ad_xp_reward"), J.i(g, "ad_xp_daily_limit"));
            default:
                return null;
        }
    }

    static Map<String, Object> draw(Map<String, Object> d) {
        return J.o("session_token", d.get("session_token"), "picks", d.get("picks"), "draw", d.get("draw"), "matches", d.get("matches"),
                "reward_xp", d.get("reward_xp"), "reward_diamond", d.get("reward_diamond"));
    }

    /** Polling for an XP reward paid by a verified rewarded-ad ticket. */
    static Map<String, Object> adXpStatus(Call c, String game, String counter, long reward, int limit) {
        Map<String, Object> t = ticket(c, c.p1, game);
        if (t == null) return err(404, "Unknown ticket.");
        if (J.b(t, "used")) return ok("credited", true, "ad_xp_credited_today", c.st.daily(c.u, counter, 0), "xp_credited", J.l(t, "xp"));
        if (expired(c.st, t)) return err(410, "This ticket expired.");
        if (!verified(c.st, t)) return err(202, "Waiting for the ad network to confirm the reward.");
        if (c.st.daily(c.u, counter, 0) >= limit) return err(429, "No ad rewards left today.");
        t.put("used", true);
        long xp = c.st.xp(c.u, reward, game + "_ad_xp", "Rewarded ad XP");
        t.put("xp", xp);
        return ok("credited", true, "ad_xp_credited_today", c.st.daily(c.u, counter, 1), "xp_credited", xp, "xp", c.u.bal("xp"));
    }

    // ---- scratch cards ----

    static Map<String, Object> scratch(Call c) {
        State st = c.st;
        Map<String, Object> g = cfg(st, "scratch");
        List<Map<String, Object>> inv = st.bag(c.u, "scratch_inventory", ArrayList::new);
        Map<String, Object> active = J.m(c.u.bag.get("scratch_active"));
        int adUsed = st.daily(c.u, "scratch:ad_xp", 0);
        switch (c.op) {
            case "status": {
                List<Object> cards = new ArrayList<>(), owned = new ArrayList<>();
                for (Map<String, Object> card : st.cat("scratch_cards")) {
                    Map<String, Object> cat = category(st, J.s(card, "category_id"));
                    cards.add(J.put(J.copy(card), "category_accent_from", J.s(cat, "accent_from"), "category_accent_to", J.s(cat, "accent_to")));
                }
                for (Map<String, Object> it : inv) {
                    Map<String, Object> card = st.find("scratch_cards", it.get("card"));
                    owned.add(J.o("id", it.get("id"), "card_name", J.s(card, "name"), "category_name", J.s(category(st, J.s(card, "category_id")), "name"),
                            "accent_from", J.s(card, "accent_from"), "accent_to", J.s(card, "accent_to")));
                }
                return ok("diamond", c.u.bal("diamond"), "xp", c.u.bal("xp"), "reveal_percent", J.i(g, "reveal_percent"), "cards", cards,
                        "categories", st.cat("scratch_categories"), "inventory", owned, "owned_card_count", owned.size(),
                        "active_play", active.isEmpty() ? null : play(active), "ad_xp_enabled", J.b(g, "ad_xp_enabled"),
                        "ad_xp_claim_ready", J.b(g, "ad_xp_enabled") && adUsed < J.i(g, "ad_xp_daily_limit"), "ad_xp_credited_today", adUsed,
                        "ad_xp_daily_limit", J.i(g, "ad_xp_daily_limit"), "ad_xp_reward", J.i(g, "ad_xp_reward"), "ad_xp_ad_unit", adUnit(st));
            }
            case "purchase": {
                Map<String, Object> card = st.find("scratch_cards", c.p1);
                if (card == null) return err(404, "Card not found.");
                long qty = Math.max(1, Math.min(10, J.l(c.g1))), price = J.l(card, "price_diamond") * qty;
                if (!st.debit(c.u, "diamond", price, "scratch_purchase", "Scratch card: " + J.s(card, "name")))
                    return err(402, "Not enough diamonds.", "error_code", "INSUFFICIENT_DIAMONDS", "required_diamond", price, "diamond", c.u.bal("diamond"));
                for (int i = 0; i < qty; i++) inv.add(J.o("id", st.id(), "card", J.s(card, "id")));
                return ok("diamond", c.u.bal("diamond"), "owned_card_count", inv.size(), "message", "Card added to your collection.");
            }
            case "start": {
                if (!active.isEmpty()) return err(409, "Finish your current card first.", "error_code", "ACTIVE_PLAY_EXISTS");
                Map<String, Object> it = null;
                for (Map<String, Object> x : inv) if (J.s(x, "id").equals(c.p1)) it = x;
                if (it == null) return err(404, "This card is not in your collection.");
                inv.remove(it);
                Map<String, Object> card = st.find("scratch_cards", it.get("card"));
                String mode = J.s(card, "reward_mode");
                String type = mode.equals("mixed") ? (st.rnd.nextBoolean() ? "xp" : "diamond") : mode;
                long amount = J.l(card, "reward_min") + st.rnd.nextInt((int) (J.l(card, "reward_max") - J.l(card, "reward_min") + 1));
                active = J.o("play_token", st.hex(32), "card_name", J.s(card, "name"), "revealed", false, "reward_type", type, "reward_amount", amount);
                c.u.bag.put("scratch_active", active);
                return J.putAll(ok(), play(active));
            }
            case "reveal":
            case "claim": {
                if (active.isEmpty() || !J.s(active, "play_token").equals(c.p1)) return err(404, "Unknown card play.");
                active.put("revealed", true);
                if (c.op.equals("reveal")) return J.putAll(ok(), play(active));
                c.u.bag.remove("scratch_active");
                String type = J.s(active, "reward_type");
                long amount = J.l(active, "reward_amount");
                if (type.equals("xp")) amount = st.xp(c.u, amount, "scratch", "Scratch card: " + J.s(active, "card_name"));
                else st.credit(c.u, "diamond", amount, "scratch", "Scratch card: " + J.s(active, "card_name"));
                st.daily(c.u, "done:scratch", 1);
                // The app re-reads the bonus-ad state from the claim (its claim-with-bonus needs ad_xp_claim_ready).
                return ok("reward_type", type, "reward_amount", amount, "diamond", c.u.bal("diamond"), "xp", c.u.bal("xp"),
                        "ad_xp_enabled", J.b(g, "ad_xp_enabled"), "ad_xp_claim_ready", J.b(g, "ad_xp_enabled") && adUsed < J.i(g, "ad_xp_daily_limit"),
                        "ad_xp_credited_today", adUsed, "ad_xp_daily_limit", J.i(g, "ad_xp_daily_limit"), "ad_xp_reward", J.i(g, "ad_xp_reward"), "ad_xp_ad_unit", adUnit(st));
            }
            case "bonus-ad-ticket":
                if (!J.b(g, "ad_xp_enabled") || adUsed >= J.i(g, "ad_xp_daily_limit")) return err(429, "No ad rewards left today.");
                return ok("ad_ticket", issueTicket(c, "scratch-card", "ad_xp", ""), "ad_unit", adUnit(st));
            case "bonus-ad-claim-status":
                return adXpStatus(c, "scratch-card", "scratch:ad_xp", J.l(g, "ad_xp_reward"), J.i(g, "ad_xp_daily_limit"));
            default:
                return null;
        }
    }

    static Map<String, Object> category(State st, String id) {
        for (Map<String, Object> x : st.cat("scratch_categories")) if (J.s(x, "id").equals(id)) return x;
        return J.o();
    }

    static Map<String, Object> play(Map<String, Object> a) {
        boolean rev = J.b(a, "revealed");
        return J.o("play_token", a.get("play_token"), "card_name", a.get("card_name"), "revealed", rev,
                "reward_type", rev ? a.get("reward_type") : "", "reward_amount", rev ? a.get("reward_amount") : 0);
    }

    // ---- quiz arena ----

    static Map<String, Object> quizStats(Call c) {
        return J.o("xp", c.u.bal("xp"), "diamond", c.u.bal("diamond"), "answered_today", c.st.daily(c.u, "quiz:answered", 0),
                "correct_today", c.st.daily(c.u, "quiz:correct", 0));
    }

    static Map<String, Object> quizArena(Call c) {
        State st = c.st;
        Map<String, Object> g = cfg(st, "quiz_arena");
        switch (c.op) {
            case "categories": {
                List<Object> cats = new ArrayList<>();
                for (Map<String, Object> k : st.cat("quiz_categories")) {
                    Map<String, Object> row = J.copy(k);
                    row.remove("questions");
                    row.put("remaining_today", Math.max(0, J.i(k, "daily_limit") - st.daily(c.u, "quiz:cat:" + J.s(k, "id"), 0)));
                    cats.add(row);
                }
                return ok("stats", quizStats(c), "categories", cats);
            }
            case "start": {
                Map<String, Object> k = st.find("quiz_categories", c.p1);
                if (k == null) return err(404, "Unknown category.");
                int used = st.daily(c.u, "quiz:cat:" + J.s(k, "id"), 0);
                if (used >= J.i(k, "daily_limit")) return err(429, "You finished this category for today.", "stats", quizStats(c));
                List<Map<String, Object>> qs = J.list(k.get("questions"));
                int qi = (int) ((J.l(c.u.bag, "quiz:next:" + J.s(k, "id"))) % qs.size());
                c.u.bag.put("quiz:next:" + J.s(k, "id"), (long) qi + 1);
                st.daily(c.u, "quiz:cat:" + J.s(k, "id"), 1);
                Map<String, Object> q = qs.get(qi);
                int secs = J.i(g, "time_seconds");
                String t = newSession(c, "quiz-arena", J.o("cat", J.s(k, "id"), "q", q, "deadline", st.now() + secs * 1000L, "removed", new ArrayList<Integer>()));
                return ok("session_token", t, "time_seconds", secs, "question", J.s(q, "q"), "options", q.get("options"), "stats", quizStats(c));
            }
            case "answer": {
                Map<String, Object> s = session(c, c.p1, "quiz-arena");
                if (s == null || J.b(s, "done")) return err(410, "This question is over.");
                s.put("done", true);
                Map<String, Object> q = J.m(s.get("q")), k = st.find("quiz_categories", s.get("cat"));
                int pick = (int) J.l(c.g1), right = J.i(q, "answer");
                boolean timedOut = pick == 4 || st.now() > J.l(s, "deadline") + 3000;
                boolean correct = !timedOut && pick == right;
                st.daily(c.u, "quiz:answered", 1);
                long xp = 0, dia = 0;
                if (correct) {
                    int n = st.daily(c.u, "quiz:correct", 1);
                    xp = st.xp(c.u, J.l(k, "xp_reward"), "quiz_arena", "Quiz Arena: " + J.s(k, "title"));
                    if (J.l(k, "diamond_every_n_correct") > 0 && n % J.l(k, "diamond_every_n_correct") == 0) {
                        dia = J.l(k, "diamond_reward");
                        st.credit(c.u, "diamond", dia, "quiz_arena", "Quiz Arena streak diamond");
                    }
                }
                st.daily(c.u, "done:quiz_arena", 1);
                return ok("correct", correct, "correct_index", right, "timed_out", timedOut, "explanation", J.s(q, "explanation"),
                        "reward", J.o("xp", xp, "diamond", dia), "stats", quizStats(c));
            }
            case "lifeline/free-fifty":
            case "lifeline/ad-fifty": {
                Map<String, Object> s = session(c, c.p1, "quiz-arena");
                if (s == null || J.b(s, "done")) return err(410, "This question is over.");
                if (!((List<?>) s.get("removed")).isEmpty()) return err(409, "50/50 is already used on this question.");
                boolean ad = c.op.endsWith("ad-fifty");
                if (ad) {
                    Map<String, Object> t = ticket(c, c.g1, "quiz-arena");
                    if (t == null || J.b(t, "used") || !c.p1.equals(J.s(t, "session"))) return err(404, "Unknown ticket.");
                    t.put("used", true);
                } else if (st.daily(c.u, "quiz:free_fifty", 0) >= J.i(g, "free_fifty_per_day"))
                    return err(429, "No free 50/50 left today.", "code", "FREE_FIFTY_LIMIT", "can_watch_ad", st.daily(c.u, "quiz:ad_fifty", 0) < J.i(g, "ad_fifty_per_day"));
                st.daily(c.u, ad ? "quiz:ad_fifty" : "quiz:free_fifty", 1);
                int right = J.i(J.m(s.get("q")), "answer");
                List<Integer> wrong = new ArrayList<>();
                for (int i = 0; i < 4; i++) if (i != right) wrong.add(i);
                Collections.shuffle(wrong, st.rnd);
                @SuppressWarnings("unchecked") List<Integer> removed = (List<Integer>) s.get("removed");
                removed.addAll(wrong.subList(0, 2));
                return ok("removed", removed, "stats", quizStats(c));
            }
            case "ad-ticket": {
                Map<String, Object> s = session(c, c.p1, "quiz-arena");
                if (s == null || J.b(s, "done")) return err(410, "This question is over.");
                if (st.daily(c.u, "quiz:ad_fifty", 0) >= J.i(g, "ad_fifty_per_day")) return err(429, "No rewarded 50/50 left today.");
                return ok("ad_ticket", issueTicket(c, "quiz-arena", "fifty", c.p1), "ad_unit", adUnit(st));
            }
            default:
                return null;
        }
    }

    // ---- guess the word ----

    static Map<String, Object> wordStats(Call c) {
        return J.o("xp", c.u.bal("xp"), "diamond", c.u.bal("diamond"), "solved_today", c.st.daily(c.u, "word:solved", 0),
                "played_today", c.st.daily(c.u, "word:played", 0));
    }

    static Map<String, Object> guessWord(Call c) {
        State st = c.st;
        Map<String, Object> g = cfg(st, "guess_word");
        switch (c.op) {
            case "start": {
                if (st.daily(c.u, "word:played", 0) >= J.i(g, "daily_limit")) return err(429, "You played all words for today.", "stats", wordStats(c));
                List<Map<String, Object>> words = st.cat("guess_words");
                int wi = (int) (J.l(c.u.bag, "word:next") % words.size());
                c.u.bag.put("word:next", (long) wi + 1);
                Map<String, Object> w = words.get(wi);
                String word = J.s(w, "word").toUpperCase();
                List<String> letters = new ArrayList<>();
                for (char ch : word.toCharArray()) letters.add(String.valueOf(ch));
                for (int i = 0; i < J.i(g, "decoy_letters"); i++) letters.add(String.valueOf((char) ('A' + st.rnd.nextInt(26))));
                Collections.shuffle(letters, st.rnd);
                int secs = J.i(g, "time_seconds");
                st.daily(c.u, "word:played", 1);
                String t = newSession(c, "guess-word", J.o("word", word, "w", w, "deadline", st.now() + secs * 1000L, "hints", new ArrayList<Integer>()));
                return ok("session_token", t, "clue", J.s(w, "clue"), "difficulty", J.s(w, "difficulty"), "time_seconds", secs,
                        "image_url", J.s(w, "image_url"), "letters", letters, "answer_length", word.length(), "stats", wordStats(c));
            }
            case "submit": {
                Map<String, Object> s = session(c, c.p1, "guess-word");
                if (s == null || J.b(s, "done")) return err(410, "This round is over.", "stats", wordStats(c));
                if (J.b(s, "retry_required")) return err(409, "Unlock another try first.", "code", "GUESS_WORD_RETRY_REQUIRED",
                        "can_watch_ad", st.daily(c.u, "word:ad_retry", 0) < J.i(g, "ad_retry_per_day"), "stats", wordStats(c));
                String word = J.s(s, "word"), answer = c.g1.trim().toUpperCase();
                boolean timedOut = answer.isEmpty() || st.now() > J.l(s, "deadline") + 3000;
                boolean correct = !timedOut && answer.equals(word);
                Map<String, Object> w = J.m(s.get("w"));
                if (!correct && !timedOut) {
                    boolean canAd = st.daily(c.u, "word:ad_retry", 0) < J.i(g, "ad_retry_per_day");
                    if (canAd) {
                        s.put("retry_required", true);
                        return ok("round_complete", false, "correct", false, "timed_out", false, "retry_required", true, "can_watch_ad", true,
                                "message", "Not quite. Watch an ad for another try.", "reward", J.o("xp", 0, "diamond", 0), "stats", wordStats(c));
                    }
                }
                s.put("done", true);
                long xp = 0, dia = 0;
                if (correct) {
                    st.daily(c.u, "word:solved", 1);
                    xp = st.xp(c.u, J.l(w, "xp") - 2L * ((List<?>) s.get("hints")).size(), "guess_word", "Guess the word: " + word);
                    dia = J.l(w, "diamond");
                    st.credit(c.u, "diamond", dia, "guess_word", "Guess the word: " + word);
                }
                st.daily(c.u, "done:guess_word", 1);
                st.<List<Map<String, Object>>>bag(c.u, "word_history", ArrayList::new).add(0, J.o("xp_awarded", xp, "diamond_awarded", dia,
                        "solved", correct ? 1 : 0, "timed_out", timedOut ? 1 : 0, "created_at", J.sql(st.now())));
                return ok("round_complete", true, "correct", correct, "timed_out", timedOut, "retry_required", false, "can_watch_ad", false,
                        "answer", word, "message", correct ? "Correct!" : timedOut ? "Time's up." : "The word was " + word + ".",
                        "reward", J.o("xp", xp, "diamond", dia), "stats", wordStats(c));
            }
            case "lifeline/free-hint":
            case "lifeline/ad-hint":
            case "lifeline/ad-retry": {
                Map<String, Object> s = session(c, c.p1, "guess-word");
                if (s == null || J.b(s, "done")) return err(410, "This round is over.", "stats", wordStats(c));
                boolean ad = !c.op.equals("lifeline/free-hint"), retry = c.op.endsWith("ad-retry");
                if (ad) {
                    Map<String, Object> t = ticket(c, c.g1, "guess-word");
                    if (t == null || J.b(t, "used") || !c.p1.equals(J.s(t, "session")) || !J.s(t, "purpose").equals(retry ? "retry" : "hint"))
                        return err(404, "Unknown ticket.");
                    t.put("used", true);
                    st.daily(c.u, retry ? "word:ad_retry" : "word:ad_hint", 1);
                } else if (st.daily(c.u, "word:free_hint", 0) >= J.i(g, "free_hints_per_day"))
                    return err(429, "No free hints left today.", "code", "FREE_HINT_LIMIT",
                            "can_watch_ad", st.daily(c.u, "word:ad_hint", 0) < J.i(g, "ad_hints_per_day"), "stats", wordStats(c));
                else st.daily(c.u, "word:free_hint", 1);
                if (retry) {
                    s.put("retry_required", false);
                    s.put("deadline", Math.max(J.l(s, "deadline"), st.now() + 20_000L));
                    return ok("stats", wordStats(c), "message", "Another try unlocked.");
                }
                @SuppressWarnings("unchecked") List<Integer> hints = (List<Integer>) s.get("hints");
                String word = J.s(s, "word");
                int pos = -1;
                for (int i = 0; i < word.length(); i++) if (!hints.contains(i)) { pos = i; break; }
                if (pos < 0) return err(409, "Every letter is already shown.", "stats", wordStats(c));
                hints.add(pos);
                return ok("position", pos, "letter", String.valueOf(word.charAt(pos)), "stats", wordStats(c));
            }
            case "ad-ticket": {
                Map<String, Object> s = session(c, c.p1, "guess-word");
                if (s == null || J.b(s, "done")) return err(410, "This round is over.");
                String purpose = "retry".equals(c.g1) ? "retry" : "hint";
                if (st.daily(c.u, "word:ad_" + purpose, 0) >= J.i(g, "ad_" + purpose + (purpose.equals("hint") ? "s" : "") + "_per_day"))
                    return err(429, "No rewarded " + purpose + "s left today.");
                return ok("ad_ticket", issueTicket(c, "guess-word", purpose, c.p1), "ad_unit", adUnit(st));
            }
            case "history":
                return ok("history", st.bag(c.u, "word_history", ArrayList::new), "stats", wordStats(c));
            default:
                return null;
        }
    }

    // ---- mystery draw (hourly pool; entries are free once per draw or paid by a rewarded ad) ----

    static Map<String, Map<String, Object>> draws(State st) { return st.table("mystery_draws", LinkedHashMap::new); }

    /** The draw for the window that holds ms; windows are draw_minutes long. */
    static Map<String, Object> drawAt(State st, long ms) {
        long len = J.l(cfg(st, "mystery_draw"), "draw_minutes") * 60_000L, start = ms - Math.floorMod(ms, len);
        return draws(st).computeIfAbsent(String.valueOf(start / len), k -> J.o("id", start / len, "start", start, "end", start + len,
                "entries", new LinkedHashMap<String, Long>(), "settled", false, "winners", new ArrayList<Map<String, Object>>()));
    }

    /** Picks winners of every finished draw, weighted by entries, and pays them. */
    static void settleDraws(State st) {
        Map<String, Object> g = cfg(st, "mystery_draw");
        for (Map<String, Object> d : draws(st).values()) {
            if (J.b(d, "settled") || J.l(d, "end") > st.now()) continue;
            d.put("settled", true);
            @SuppressWarnings("unchecked") Map<String, Long> e = new LinkedHashMap<>((Map<String, Long>) d.get("entries"));
            int n = Math.min(J.i(g, "winner_count"), e.size());
            long pool = J.l(g, "reward_pool") + J.l(g, "pool_per_entry") * e.values().stream().mapToLong(Long::longValue).sum();
            for (int w = 0; w < n; w++) {
                long total = e.values().stream().mapToLong(Long::longValue).sum(), pick = (long) (st.rnd.nextDouble() * total);
                String uid = null;
                for (Map.Entry<String, Long> x : e.entrySet()) { pick -= x.getValue(); if (pick < 0) { uid = x.getKey(); break; } }
                e.remove(uid);
                User u = st.user(J.l(uid));
                long prize = pool / n;
                st.coins(u, prize, "mystery_draw", "Mystery draw #" + J.l(d, "id"));
                J.list(d.get("winners")).add(J.o("user_id", J.l(uid), "name", u.name, "reward", prize, "draw_id", J.l(d, "id")));
            }
        }
    }

    static Map<String, Object> drawState(Call c, String message) {
        State st = c.st;
        Map<String, Object> g = cfg(st, "mystery_draw"), d = drawAt(st, st.now());
        @SuppressWarnings("unchecked") Map<String, Long> e = (Map<String, Long>) d.get("entries");
        String me = String.valueOf(c.u.id);
        long total = e.values().stream().mapToLong(Long::longValue).sum(), mine = e.getOrDefault(me, 0L);
        List<Object> board = new ArrayList<>(), winners = new ArrayList<>(), history = new ArrayList<>();
        e.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(10)
                .forEach(x -> board.add(J.o("user_id", J.l(x.getKey()), "name", st.user(J.l(x.getKey())).name, "entries", x.getValue(), "is_me", x.getKey().equals(me))));
        Map<String, Object> last = null;
        for (Map<String, Object> x : draws(st).values()) {
            long my = J.l(((Map<?, ?>) x.get("entries")).get(me));
            long won = J.list(x.get("winners")).stream().filter(w -> J.l(w, "user_id") == c.u.id).mapToLong(w -> J.l(w, "reward")).sum();
            if (my > 0) history.add(0, J.o("draw_id", String.valueOf(x.get("id")), "title", "Draw #" + x.get("id"), "entries", my, "won", won > 0 ? 1 : 0,
                    "settled", J.b(x, "settled") ? 1 : 0, "reward", won, "created_at", J.sql(J.l(x, "end"))));
            if (J.b(x, "settled")) last = x;
        }
        if (last != null) for (Map<String, Object> w : J.list(last.get("winners"))) winners.add(J.put(J.copy(w), "is_me", J.l(w, "user_id") == c.u.id));
        boolean freeUsed = J.b(c.u.bag, "mystery_free:" + J.l(d, "id"));
        long adUsed = J.l(c.u.bag, "mystery_ad:" + J.l(d, "id"));
        return ok("message", message, "draw_id", String.valueOf(J.l(d, "id")), "pool_title", J.s(g, "pool_title"),
                "seconds_left", Math.max(0, (J.l(d, "end") - st.now()) / 1000), "reward_pool", J.l(g, "reward_pool") + J.l(g, "pool_per_entry") * total,
                "entries", total, "players", e.size(), "winner_count", J.i(g, "winner_count"), "my_entries", mine,
                "max_entries", 1 + J.l(g, "ad_entries_per_draw") * J.l(g, "entries_per_ad"), "free_entry_available", !freeUsed,
                "ad_entry_available", adUsed < J.l(g, "ad_entries_per_draw"), "balance", String.valueOf(c.u.bal("coin")),
                "leaderboard", board, "winners", winners, "history", history, "ad_unit", adUnit(st));
    }

    static Map<String, Object> mysteryDraw(Call c) {
        State st = c.st;
        settleDraws(st);
        Map<String, Object> d = drawAt(st, st.now()), g = cfg(st, "mystery_draw");
        @SuppressWarnings("unchecked") Map<String, Long> e = (Map<String, Long>) d.get("entries");
        String key = String.valueOf(c.u.id), id = String.valueOf(J.l(d, "id"));
        if (!c.op.equals("status") && !c.p1.isEmpty() && !c.p1.equals(id)) return J.put(drawState(c, "That draw has closed. A new one is open."), "status", 410);
        switch (c.op) {
            case "status":
                return drawState(c, "ok");
            case "enter":
                if (J.b(c.u.bag, "mystery_free:" + id)) return J.put(drawState(c, "You already used your free entry for this draw."), "status", 409);
                c.u.bag.put("mystery_free:" + id, true);
                e.merge(key, 1L, Long::sum);
                st.daily(c.u, "done:mystery_draw", 1);
                return drawState(c, "You are in the draw. Good luck!");
            case "ad-ticket":
                if (J.l(c.u.bag, "mystery_ad:" + id) >= J.l(g, "ad_entries_per_draw")) return err(429, "No more ad entries for this draw.");
                return ok("ad_ticket", issueTicket(c, "mystery-draw", "entry", id), "ad_unit", adUnit(st));
            case "ad-entry": {
                Map<String, Object> t = ticket(c, c.g1, "mystery-draw");
                if (t == null || !J.s(t, "session").equals(id)) return err(404, "Unknown ticket.");
                if (J.b(t, "used")) return J.put(drawState(c, "This ticket was already used."), "status", 409);
                if (J.l(c.u.bag, "mystery_ad:" + id) >= J.l(g, "ad_entries_per_draw")) return err(429, "No more ad entries for this draw.");
                t.put("used", true);
                c.u.bag.put("mystery_ad:" + id, J.l(c.u.bag, "mystery_ad:" + id) + 1);
                e.merge(key, J.l(g, "entries_per_ad"), Long::sum);
                return drawState(c, "Extra entries added. Good luck!");
            }
            default:
                return null;
        }
    }
}
