// Stand-in for the app's backend: money side. Account ledger, withdrawals (options, quote, request,
// OTP verify, history, detail, cancel, invoice), cashback coupons, redeem catalogue, referrals and
// the referral contest, leaderboards ranked from the users' own records, and admin actions that
// settle withdrawals.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WalletRoutes {
    private WalletRoutes() { }

    static final Set<String> OPEN = Set.of("PENDING", "OTP_PENDING");

    static void register(Server s) {
        State st = s.state();

        s.get("api/account/activity-history", r -> {
            User u = r.user();
            List<Object> items = new ArrayList<>();
            List<State.Entry> rows = st.ledger(u.id);
            for (int i = rows.size() - 1; i >= 0 && items.size() < J.clamp(r.i("limit", 60), 1, 200); i--) {
                State.Entry e = rows.get(i);
                items.add(J.o("id", String.valueOf(e.id()), "title", e.title(), "description", e.description().isEmpty() ? e.source().replace('_', ' ') : e.description(),
                        "source", e.source(), "asset", e.asset(), "direction", e.direction(), "amount", (double) e.amount(), "created_at", J.iso(e.at())));
            }
            return J.o("success", true, "status", 200, "server_now_utc", J.iso(st.now()),
                    "balances", J.o("coin", u.bal("coin"), "diamond", u.bal("diamond"), "magic_cube", u.bal("magic_cube")), "items", items);
        });

        // ---- withdrawals ----
        s.get("api/withdrawal/options", r -> {
            User u = r.user();
            List<Object> saved = new ArrayList<>();
            st.<Map<String, String>>bag(u, "saved_accounts", LinkedHashMap::new).forEach((m, a) -> saved.add(J.o("method_id", J.l(m), "account_value", a)));
            return J.o("status", 200, "code", "OK", "message", "ok", "data", J.o("methods", st.cat("withdrawal_methods"),
                    "settings", st.cfg("withdrawal_settings"), "saved_accounts", saved, "phone_present", !u.phone.isEmpty(), "email_verified", u.emailVerified));
        });
        s.get("api/withdrawal/quote", r -> {
            User u = r.user();
            Map<String, Object> m = st.find("withdrawal_methods", r.str("method_id"));
            long coins = r.l("coins", 0);
            if (m == null || J.i(m, "enabled") != 1) throw new Server.Fail(404, J.o("status", 404, "code", "METHOD_UNAVAILABLE", "message", "This method is not available."));
            Map<String, Object> q = quote(st, m, coins);
            if (J.d(q, "gross") < J.d(m, "min_amount"))
                throw new Server.Fail(422, J.o("status", 422, "code", "BELOW_MINIMUM", "message", "The minimum is " + J.num(J.d(m, "min_amount")) + " " + J.s(m, "currency") + ".", "data", q));
            if (coins > u.bal("coin")) throw new Server.Fail(422, J.o("status", 422, "code", "INSUFFICIENT_BALANCE", "message", "You do not have enough coins.", "data", q));
            String token = st.hex(40);
            st.<Map<String, Map<String, Object>>>table("withdrawal_quotes", LinkedHashMap::new)
                    .put(token, J.o("uid", u.id, "method", J.s(m, "id"), "coins", coins, "expires", st.now() + 300_000));
            return J.o("status", 200, "code", "QUOTE_READY", "message", "ok", "data", J.put(q, "quote_token", token, "quote_expires_in", 300));
        });
        s.post("api/withdrawal/request", r -> {
            User u = r.user();
            Map<String, Object> m = st.find("withdrawal_methods", r.str("method_id"));
            long coins = r.l("coins", 0);
            String account = r.str("account");
            if (m == null || J.i(m, "enabled") != 1) throw wfail(404, "METHOD_UNAVAILABLE", "This method is not available.");
            if (account.isEmpty()) throw wfail(422, "ACCOUNT_REQUIRED", "Enter your " + J.s(m, "account_label") + ".");
            if (r.has("quote_token")) {
                Map<String, Object> q = st.<Map<String, Map<String, Object>>>table("withdrawal_quotes", LinkedHashMap::new).remove(r.str("quote_token"));
                if (q == null || J.l(q, "uid") != u.id || !J.s(q, "method").equals(J.s(m, "id")) || J.l(q, "coins") != coins || J.l(q, "expires") < st.now())
                    throw wfail(409, "QUOTE_EXPIRED", "The quote expired. Get a new quote.");
            }
            Map<String, Object> q = quote(st, m, coins);
            if (coins <= 0 || J.d(q, "gross") < J.d(m, "min_amount")) throw wfail(422, "BELOW_MINIMUM", "The minimum is " + J.num(J.d(m, "min_amount")) + " " + J.s(m, "currency") + ".");
            Map<String, Object> coupon = null;
            if (r.has("coupon_code") || r.has("coupon_issue_id")) {
                coupon = findCoupon(st, u, r.str("coupon_code"), r.l("coupon_issue_id", -1));
                if (coupon == null || !"active".equals(J.s(coupon, "status"))) throw wfail(409, "COUPON_UNAVAILABLE", "This coupon cannot be used.");
                if (r.has("coupon_expected_coins") && r.l("coupon_expected_coins", -1) != cashback(coupon, coins)) throw wfail(409, "COUPON_CHANGED", "The coupon value changed. Check it again.");
            }
            if (!st.debit(u, "coin", coins, "withdrawal", "Withdrawal via " + J.s(m, "title"))) throw wfail(422, "INSUFFICIENT_BALANCE", "You do not have enough coins.");
            boolean otp = J.i(st.cfg("withdrawal_settings"), "otp_required") == 1;
            long id = st.id();
            Map<String, Object> w = J.o("id", id, "uid", u.id, "request_no", "WD" + id, "status", otp ? "OTP_PENDING" : "PENDING", "remark", "",
                    "processed_at", null, "coins", coins, "gross_amount", q.get("gross"), "fee_percent", q.get("fee_percent"), "fee_amount", q.get("fee"),
                    "net_amount", q.get("net"), "exchange_rate", J.d(m, "exchange_rate_coins"), "paid_amount", 0.0, "method_title", J.s(m, "title"),
                    "currency", J.s(m, "currency"), "account_value", account, "network", J.s(m, "network"), "email", u.email, "phone", u.phone,
                    "created_at", J.sql(st.now()), "updated_at", J.sql(st.now()), "timeline", new ArrayList<>());
            if (coupon != null) {
                coupon.put("status", "reserved");
                coupon.put("withdrawal_request_no", J.s(w, "request_no"));
                J.put(w, "coupon_code", coupon.get("code"), "coupon_percent", coupon.get("percent"), "coupon_status", "reserved",
                        "coupon_cashback_coins", cashback(coupon, coins), "coupon_issue_id", coupon.get("issue_id"));
            }
            w.put("effective_coin_cost", coins - J.l(w, "coupon_cashback_coins"));
            move(st, w, "NEW", J.s(w, "status"), "Request created");
            withdrawals(st).add(w);
            st.<Map<String, String>>bag(u, "saved_accounts", LinkedHashMap::new).put(J.s(m, "id"), account);
            if (otp) st.issueOtp("withdrawal", u.email);
            return J.o("status", 201, "code", otp ? "OTP_REQUIRED" : "REQUEST_CREATED",
                    "message", otp ? "Enter the code we sent to " + u.email + "." : "Withdrawal requested.", "data", action(u, w, false, otp ? 600 : 0));
        });
        s.post("api/withdrawal/verify", r -> {
            User u = r.user();
            Map<String, Object> w = mine(st, u, r.str("request_no"));
            if (!"OTP_PENDING".equals(J.s(w, "status"))) throw wfail(409, "NOT_PENDING", "This request does not need a code.");
            String code = st.lastOtp("withdrawal", u.email);
            if (code == null || !code.equals(r.str("otp"))) throw wfail(422, "INVALID_OTP", "The code is not correct.");
            st.otps.remove("withdrawal:" + u.email);
            w.put("otp_verified_at", J.sql(st.now()));
            move(st, w, "OTP_PENDING", "PENDING", "Code verified");
            return J.o("status", 201, "code", "VERIFIED", "message", "Withdrawal confirmed. We will process it soon.", "data", action(u, w, false, 0));
        });
        s.post("api/withdrawal/{requestNo}/cancel", r -> {
            User u = r.user();
            Map<String, Object> w = mine(st, u, r.pp.get("requestNo"));
            if (!OPEN.contains(J.s(w, "status"))) throw wfail(409, "NOT_CANCELLABLE", "This request can no longer be cancelled.");
            move(st, w, J.s(w, "status"), "CANCELLED", "Cancelled by user");
            st.credit(u, "coin", J.l(w, "coins"), "withdrawal_refund", "Withdrawal " + J.s(w, "request_no") + " cancelled");
            releaseCoupon(st, u, w);
            return J.o("status", 201, "code", "CANCELLED", "message", "Request cancelled. Coins returned.", "data", action(u, w, true, 0));
        });
        s.get("api/withdrawal/history", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : withdrawals(st)) if (J.l(w, "uid") == u.id) out.add(0, item(w));
            return J.o("status", 200, "data", out);
        });
        s.get("api/withdrawal/history/{requestNo}", r -> {
            Map<String, Object> w = mine(st, r.user(), r.pp.get("requestNo"));
            return J.o("status", 200, "code", "OK", "message", "ok", "data", J.o("withdrawal", item(w), "timeline", w.get("timeline"),
                    "can_cancel", OPEN.contains(J.s(w, "status"))));
        });
        s.post("api/withdrawal/{requestNo}/invoice/resend", r -> {
            User u = r.user();
            Map<String, Object> w = mine(st, u, r.pp.get("requestNo"));
            if (J.i(st.cfg("withdrawal_settings"), "email_invoice_enabled") != 1) throw wfail(403, "INVOICE_DISABLED", "Invoices are not enabled.");
            if ("CANCELLED".equals(J.s(w, "status"))) throw wfail(409, "NO_INVOICE", "Cancelled requests have no invoice.");
            w.put("invoice_sent_at", J.sql(st.now()));
            if (st.console) System.out.println("[mail] invoice for " + J.s(w, "request_no") + " sent to " + u.email);
            return J.o("status", 201, "code", "INVOICE_SENT", "message", "Invoice sent to " + u.email + ".");
        });
        // Admin: settle a request (complete pays coupon cashback; reject refunds).
        s.post("admin/withdrawal/{requestNo}/{action}", r -> {
            Map<String, Object> w = null;
            for (Map<String, Object> x : withdrawals(st)) if (J.s(x, "request_no").equals(r.pp.get("requestNo"))) w = x;
            if (w == null) throw wfail(404, "NOT_FOUND", "Unknown request.");
            User u = st.user(J.l(w, "uid"));
            if (!"PENDING".equals(J.s(w, "status"))) throw wfail(409, "NOT_PENDING", "Only pending requests can be settled.");
            if ("complete".equals(r.pp.get("action"))) {
                move(st, w, "PENDING", "COMPLETED", r.s("note", "Paid"));
                J.put(w, "processed_at", J.sql(st.now()), "paid_amount", w.get("net_amount"), "transaction_id", r.s("transaction_id", "TX" + st.id()),
                        "receipt_sent_at", J.sql(st.now()));
                Map<String, Object> c = findCoupon(st, u, "", J.l(w, "coupon_issue_id"));
                if (c != null && "reserved".equals(J.s(c, "status"))) {
                    long cash = cashback(c, J.l(w, "coins"));
                    st.coins(u, cash, "coupon_cashback", "Cashback for " + J.s(w, "request_no"));
                    J.put(c, "status", "used", "used_at", J.sql(st.now()), "credited_coins", cash, "withdrawal_status", "COMPLETED");
                    w.put("coupon_status", "used");
                    ContentRoutes.notify(st, u, "coupon_cashback", "Cashback paid", cash + " coins cashback for " + J.s(w, "request_no"), "coupons");
                }
            } else {
                move(st, w, "PENDING", "REJECTED", r.s("note", "Rejected"));
                J.put(w, "processed_at", J.sql(st.now()), "remark", r.s("note", "Rejected"));
                st.credit(u, "coin", J.l(w, "coins"), "withdrawal_refund", "Withdrawal " + J.s(w, "request_no") + " rejected");
                releaseCoupon(st, u, w);
            }
            ContentRoutes.notify(st, u, "withdrawal_status", "Withdrawal " + J.s(w, "status").toLowerCase(), "Request " + J.s(w, "request_no") + " is " + J.s(w, "status") + ".", "withdrawal_history");
            return J.o("status", 200, "data", item(w));
        });

        // ---- coupons ----
        s.get("api/withdrawal/coupon", r -> couponReply(st, r.user(), null, 0));
        s.get("api/withdrawal/coupon/preview", r -> {
            User u = r.user();
            Map<String, Object> c = findCoupon(st, u, r.str("coupon_code"), r.l("coupon_issue_id", -1));
            if (c == null) return J.o("status", 404, "code", "COUPON_NOT_FOUND", "message", "Coupon not found.", "data", J.o("enabled", true, "status", "not_issued"));
            return couponReply(st, u, c, r.l("coins", 0));
        });

        // ---- redeem catalogue ----
        s.get("api/redeem_cat", r -> J.o("data", st.cat("redeem_categories")));
        s.get("api/redeem_data", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> it : st.cat("redeem_items"))
                if (J.s(it, "cat").equals(r.str("cat"))) {
                    Map<String, Object> row = J.copy(it);
                    row.remove("cat");
                    out.add(row);
                }
            return J.o("data", out, "balance", u.bal("coin"));
        });

        // ---- referrals ----
        s.get("api/refer_contest", r -> {
            User u = r.user();
            settleReferrals(st, u);
            Map<String, Object> cfg = st.cfg("referral");
            int invited = 0, qualified = 0, blocked = 0;
            for (User f : referees(st, u)) {
                invited++;
                if (!"active".equals(f.status)) blocked++;
                else if (qualified(st, f)) qualified++;
            }
            long earned = 0;
            for (State.Entry e : st.ledger(u.id)) if (e.source().startsWith("referral") && "coin".equals(e.asset())) earned += e.amount();
            Map<String, List<Long>> claims = st.table("contest_claims", LinkedHashMap::new);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> it : st.cat("refer_contest"))
                items.add(J.put(J.copy(it), "complete_count", claims.getOrDefault(J.s(it, "id"), List.of()).size()));
            return J.o("balance", String.valueOf(u.bal("coin")), "ref_count", String.valueOf(qualified), "ref_earn", String.valueOf(earned),
                    "invited_count", invited, "qualified_count", qualified, "in_progress_count", invited - qualified - blocked, "blocked_count", blocked,
                    "tasks_required", J.i(cfg, "tasks_required"), "active_days_required", J.i(cfg, "active_days_required"),
                    "account_age_hours", J.i(cfg, "account_age_hours"), "withdraw_bonus_percent", J.d(cfg, "withdraw_bonus_percent"),
                    "referrer_bonus", J.d(cfg, "referrer_bonus"), "referee_bonus", J.d(cfg, "referee_bonus"), "loyalty_enabled", J.b(cfg, "loyalty_enabled"),
                    "data", items);
        });
        s.get("api/referral_history", r -> {
            User u = r.user();
            settleReferrals(st, u);
            Map<String, Object> cfg = st.cfg("referral");
            List<User> all = referees(st, u);
            int per = (int) J.clamp(r.i("per_page", 12), 1, 100), page = Math.max(1, r.i("page", 1));
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
                User f = all.get(i);
                int tasks = taskCount(st, f), days = activeDays(st, f);
                long age = (st.now() - f.created) / 3_600_000L;
                boolean tasksOk = tasks >= J.i(cfg, "tasks_required"), actOk = days >= J.i(cfg, "active_days_required") && age >= J.i(cfg, "account_age_hours"),
                        wd = hasCompletedWithdrawal(st, f), q = qualified(st, f), rewarded = J.b(f.bag, "ref_rewarded");
                int progress = (f.emailVerified ? 1 : 0) + (tasksOk ? 1 : 0) + (actOk ? 1 : 0) + (wd || !J.b(cfg, "require_withdrawal") ? 1 : 0);
                out.add(J.o("user_pk_id", f.id, "ref_claim", rewarded ? 1 : 0, "name", f.name, "country_code", f.cc, "profile", f.profile,
                        "created_at", J.sql(f.created), "journey_status", !"active".equals(f.status) ? "BLOCKED" : rewarded ? "REWARDED" : q ? "QUALIFIED" : "IN_PROGRESS",
                        "qualified", q, "rewarded", rewarded, "progress", progress, "total_steps", 4, "email_verified", f.emailVerified,
                        "tasks_completed", tasksOk, "task_count", tasks, "tasks_required", J.i(cfg, "tasks_required"), "activity_completed", actOk,
                        "active_days_required", J.i(cfg, "active_days_required"), "active_days", days, "age_hours", age,
                        "account_age_hours", J.i(cfg, "account_age_hours"), "withdrawal_completed", wd, "qualified_at", q ? J.sql(st.now()) : null));
            }
            return J.o("status", true, "user", out);
        });

        // ---- leaderboards ----
        s.get("api/leaderboards/active", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : st.cat("leaderboards"))
                if (r.str("type").isEmpty() || r.str("type").equals("all") || J.s(b, "type").equals(r.str("type"))) out.add(summary(st, b));
            return out;
        });
        s.get("api/leaderboard/{id}", r -> {
            User u = r.user();
            Map<String, Object> b = board(st, r.pp.get("id"));
            if (b == null) return J.o("status", 404, "message", "Leaderboard not found.");
            List<Map<String, Object>> leaders = rank(st, b);
            Map<String, Object> mine = null;
            for (Map<String, Object> l : leaders) if (J.l(l, "user_id") == u.id) mine = l;
            Map<String, Object> sm = summary(st, b);
            return J.o("status", 200, "message", "ok", "data", J.o("config", J.o("id", J.l(b, "id"), "name", J.s(b, "name"), "start_time", sm.get("start_time"),
                    "end_time", sm.get("end_time"), "prize_pool", J.l(b, "prize_pool"), "auto_pay", J.b(b, "auto_pay"), "is_finalized", false,
                    "server_now_utc", J.iso(st.now()), "reward_structure", b.get("reward_structure")),
                    "my_summary", J.o("my_position", mine == null ? null : mine.get("position"), "my_refers", mine == null ? 0 : mine.get("refers"),
                            "my_potential_reward", mine == null ? 0 : mine.get("potential_reward")), "leaders", leaders));
        });
        s.get("api/leaderboard/prize-preview/{id}", r -> {
            Map<String, Object> b = board(st, r.pp.get("id"));
            if (b == null) return J.o("status", false, "rows", J.a());
            return prizePreview(b);
        });
    }

    // ---- withdrawals ----

    static Server.Fail wfail(int http, String code, String msg) { return new Server.Fail(http, J.o("status", http, "code", code, "message", msg)); }

    static List<Map<String, Object>> withdrawals(State st) { return st.table("withdrawals", ArrayList::new); }

    static Map<String, Object> quote(State st, Map<String, Object> m, long coins) {
        double rate = Math.max(1, J.d(m, "exchange_rate_coins")), gross = coins / rate;
        double feePct = J.d(m, "fee_percent") + J.d(st.cfg("withdrawal_settings"), "global_fee_percent"), fee = gross * feePct / 100;
        return J.o("coins", coins, "gross", J.num(gross), "fee_percent", J.num(feePct), "fee", J.num(fee), "net", J.num(gross - fee),
                "currency", J.s(m, "currency"), "rate_text", J.num(rate) + " coins = 1 " + J.s(m, "currency"), "eta_text", J.s(m, "eta_text"),
                "minimum_amount", J.d(m, "min_amount"), "exchange_rate_coins", rate);
    }

    static Map<String, Object> mine(State st, User u, String no) {
        for (Map<String, Object> w : withdrawals(st)) if (J.l(w, "uid") == u.id && J.s(w, "request_no").equals(no)) return w;
        throw wfail(404, "NOT_FOUND", "Withdrawal request not found.");
    }

    @SuppressWarnings("unchecked")
    static void move(State st, Map<String, Object> w, String from, String to, String note) {
        w.put("status", to);
        w.put("updated_at", J.sql(st.now()));
        ((List<Object>) w.get("timeline")).add(J.o("from_status", from, "to_status", to, "note", note, "created_at", J.sql(st.now())));
    }

    static Map<String, Object> item(Map<String, Object> w) {
        Map<String, Object> out = J.copy(w);
        out.remove("uid"); out.remove("timeline"); out.remove("coupon_issue_id");
        out.put("can_cancel", OPEN.contains(J.s(w, "status")));
        return out;
    }

    static Map<String, Object> action(User u, Map<String, Object> w, boolean refunded, int expires) {
        return J.o("request_no", w.get("request_no"), "status", w.get("status"), "balance", u.bal("coin"), "refunded", refunded,
                "currency", w.get("currency"), "net_amount", w.get("net_amount"), "expires_in", expires);
    }

    static boolean hasCompletedWithdrawal(State st, User u) {
        for (Map<String, Object> w : withdrawals(st)) if (J.l(w, "uid") == u.id && "COMPLETED".equals(J.s(w, "status"))) return true;
        return false;
    }

    // ---- coupons ----

    static List<Map<String, Object>> coupons(State st, User u) { return st.bag(u, "coupons", ArrayList::new); }

    /** Gives a user a cashback coupon (once per code). */
    static Map<String, Object> issueCoupon(State st, User u, String code, String title, int percent, String source, long sourceId) {
        for (Map<String, Object> c : coupons(st, u)) if (J.s(c, "code").equals(code)) return c;
        Map<String, Object> cfg = st.cfg("coupons");
        long at = st.now();
        Map<String, Object> c = J.o("issue_id", st.id(), "code", code, "title", title, "percent", percent, "status", "active",
                "max_cashback_coins", J.l(cfg, "max_cashback_coins"), "min_coins", J.l(cfg, "min_coins"), "validity_days", J.l(cfg, "validity_days"),
                "source_type", source, "source_id", sourceId, "issued_at", J.sql(at), "expires_at", J.sql(at + J.l(cfg, "validity_days") * 86_400_000L),
                "credited_coins", 0L, "first_withdrawal_only", false);
        coupons(st, u).add(c);
        ContentRoutes.notify(st, u, "coupon_issued", "New cashback coupon", title + ": " + percent + "% cashback on your next withdrawal.", "coupons");
        return c;
    }

    static Map<String, Object> findCoupon(State st, User u, String code, long issueId) {
        for (Map<String, Object> c : coupons(st, u))
            if (J.l(c, "issue_id") == issueId || (!code.isEmpty() && J.s(c, "code").equalsIgnoreCase(code))) {
                if ("active".equals(J.s(c, "status")) && J.s(c, "expires_at").compareTo(J.sql(st.now())) < 0) c.put("status", "expired");
                return c;
            }
        return null;
    }

    static long cashback(Map<String, Object> c, long coins) {
        if (coins < J.l(c, "min_coins")) return 0;
        return Math.min(J.l(c, "max_cashback_coins"), coins * J.l(c, "percent") / 100);
    }

    static void releaseCoupon(State st, User u, Map<String, Object> w) {
        Map<String, Object> c = findCoupon(st, u, "", J.l(w, "coupon_issue_id"));
        if (c != null && "reserved".equals(J.s(c, "status"))) { c.put("status", "active"); c.remove("withdrawal_request_no"); w.put("coupon_status", "released"); }
    }

    static Map<String, Object> couponData(Map<String, Object> c, long coins) {
        long cash = coins > 0 ? cashback(c, coins) : J.l(c, "credited_coins");
        return J.put(J.copy(c), "enabled", true, "message", J.s(c, "title"), "currency", "coins", "cashback_coins", cash,
                "cashback_condition", "Paid when the withdrawal completes", "withdrawal_coins", coins, "effective_coin_cost", Math.max(0, coins - cash));
    }

    static Map<String, Object> couponReply(State st, User u, Map<String, Object> pick, long coins) {
        List<Map<String, Object>> all = coupons(st, u);
        for (Map<String, Object> c : all) findCoupon(st, u, "", J.l(c, "issue_id"));
        if (pick == null) for (Map<String, Object> c : all) if ("active".equals(J.s(c, "status"))) { pick = c; break; }
        if (pick == null && !all.isEmpty()) pick = all.get(all.size() - 1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : all) list.add(couponData(c, 0));
        Map<String, Object> data;
        if (pick == null) {
            boolean gift = J.m(u.bag.get("welcome_gift")).containsKey("token") && !J.b(J.m(u.bag.get("welcome_gift")), "claimed");
            data = J.o("enabled", true, "status", gift ? "gift_required" : "not_issued", "message",
                    gift ? "Open your welcome gift to unlock a cashback coupon." : "No coupon yet.", "percent", 0, "coupons", list);
        } else data = J.put(couponData(pick, coins), "coupons", list);
        return J.o("status", 200, "message", "ok", "code", "OK", "data", data);
    }

    // ---- referrals ----

    static List<User> referees(State st, User u) {
        List<User> out = new ArrayList<>();
        for (User f : st.users.values()) if (f.referredBy == u.id) out.add(f);
        return out;
    }

    static int taskCount(State st, User u) {
        int n = 0;
        for (State.Entry e : st.ledger(u.id)) if (e.source().startsWith("task_") || e.source().equals("mission")) n++;
        return n;
    }

    static int activeDays(State st, User u) {
        Set<String> days = new HashSet<>();
        for (State.Entry e : st.ledger(u.id)) days.add(J.day(e.at()));
        return days.size();
    }

    static boolean qualified(State st, User f) {
        Map<String, Object> cfg = st.cfg("referral");
        return "active".equals(f.status) && f.emailVerified && taskCount(st, f) >= J.i(cfg, "tasks_required")
                && activeDays(st, f) >= J.i(cfg, "active_days_required") && (st.now() - f.created) / 3_600_000L >= J.i(cfg, "account_age_hours")
                && (!J.b(cfg, "require_withdrawal") || hasCompletedWithdrawal(st, f));
    }

    /** Pays the referrer bonus once for each newly qualified referee. */
    static void settleReferrals(State st, User u) {
        for (User f : referees(st, u))
            if (!J.b(f.bag, "ref_rewarded") && qualified(st, f)) {
                f.bag.put("ref_rewarded", true);
                st.coins(u, (long) J.d(st.cfg("referral"), "referrer_bonus"), "referral", "Referral: " + f.name);
            }
    }

    static Map<String, Object> refBonus(State st, User u, String code) {
        Map<String, Object> cfg = st.cfg("referral");
        User ref = st.userByRef(code);
        if (ref == null) return Routes.lib("404", "This referral code does not exist.", Routes.wallet(u));
        if (ref.id == u.id) return Routes.lib("422", "You cannot use your own code.", Routes.wallet(u));
        if (u.referredBy != 0) return Routes.lib("409", "You already used a referral code.", Routes.wallet(u));
        if ((st.now() - u.created) / 3_600_000L > J.l(cfg, "code_window_hours")) return Routes.lib("403", "Referral codes are only for new accounts.", Routes.wallet(u));
        if (ref.referredBy == u.id) return Routes.lib("422", "You cannot use the code of someone you invited.", Routes.wallet(u));
        u.referredBy = ref.id;
        long bonus = (long) J.d(cfg, "referee_bonus");
        st.coins(u, bonus, "referral_bonus", "Referral code " + ref.refId);
        return Routes.lib("201", "You received " + bonus + " {coin}!", Routes.wallet(u));
    }

    static Map<String, Object> contestBonus(State st, User u, String id, String product) {
        settleReferrals(st, u);
        Map<String, Object> it = st.find("refer_contest", id);
        if (it == null) return Routes.lib("404", "This reward does not exist.", Routes.wallet(u));
        int q = 0;
        for (User f : referees(st, u)) if (qualified(st, f)) q++;
        if (q < J.i(it, "ref_require")) return Routes.lib("422", "You need " + J.i(it, "ref_require") + " qualified referrals.", Routes.wallet(u));
        List<Long> claims = st.<Map<String, List<Long>>>table("contest_claims", LinkedHashMap::new).computeIfAbsent(id, k -> new ArrayList<>());
        if (claims.contains(u.id)) return Routes.lib("409", "You already claimed this reward.", Routes.wallet(u));
        if ("product".equals(J.s(it, "reward_type"))) {
            Map<String, Object> ship;
            try { ship = J.m(Server.GSON.fromJson(product, Object.class)); } catch (Exception e) { ship = J.o(); }
            if (J.s(ship, "email").isEmpty() || J.s(ship, "phone").isEmpty() || J.s(ship, "address").isEmpty())
                return Routes.lib("422", "Enter your email, phone and address for delivery.", Routes.wallet(u));
            claims.add(u.id);
            st.<List<Object>>table("fulfilments", ArrayList::new).add(J.o("uid", u.id, "item", id, "title", J.s(it, "title"), "ship", ship, "at", J.sql(st.now())));
            return Routes.lib("201", "We will ship " + J.s(it, "title") + " to you.", Routes.wallet(u));
        }
        claims.add(u.id);
        Map<String, Object> cb = st.coins(u, J.l(it, "reward_value"), "referral_contest", J.s(it, "title"));
        return Routes.lib("201", "You received " + J.l(cb, "final") + " {coin}!", J.put(Routes.wallet(u), "country_booster", cb));
    }

    // ---- leaderboards ----

    static Map<String, Object> board(State st, String id) {
        List<Map<String, Object>> all = st.cat("leaderboards");
        if ("-1".equals(id) && !all.isEmpty()) return all.get(0);
        Map<String, Object> b = st.find("leaderboards", id);
        if (b == null) for (Map<String, Object> x : all) if (J.s(x, "type").equals(id)) return x;
        return b;
    }

    static Map<String, Object> summary(State st, Map<String, Object> b) {
        long base = J.l(st.tables.computeIfAbsent("board_base", k -> st.now() - st.offsetMs));
        long start = base - J.l(b, "started_days_ago") * 86_400_000L, end = base + J.l(b, "ends_in_days") * 86_400_000L;
        return J.o("id", J.l(b, "id"), "name", J.s(b, "name"), "start_time", J.iso(start), "end_time", J.iso(end), "prize_pool", J.l(b, "prize_pool"),
                "toolbar_name", J.s(b, "toolbar_name"), "type", J.s(b, "type"), "start_ms", start, "end_ms", end);
    }

    /** Ranks active users by the board's measure over its window; ties by user id. */
    static List<Map<String, Object>> rank(State st, Map<String, Object> b) {
        Map<String, Object> sm = summary(st, b);
        long from = J.l(sm, "start_ms"), to = J.l(sm, "end_ms");
        String type = J.s(b, "type");
        List<long[]> scores = new ArrayList<>();
        for (User u : st.users.values()) {
            if (!"active".equals(u.status)) continue;
            long v = 0;
            if (type.equals("refer")) { for (User f : referees(st, u)) if (f.created >= from && f.created < to) v++; v += J.l(u.bag, "seed_score"); }
            else if (type.equals("streak")) v = TaskRoutes.streak(st, u) + J.l(u.bag, "seed_score");
            else { for (State.Entry e : st.ledger(u.id)) if ("coin".equals(e.asset()) && "credit".equals(e.direction()) && !e.source().equals("withdrawal_refund") && e.at() >= from && e.at() < to) v += e.amount(); }
            if (v > 0) scores.add(new long[]{u.id, v});
        }
        scores.sort((x, y) -> x[1] != y[1] ? Long.compare(y[1], x[1]) : Long.compare(x[0], y[0]));
        List<Long> prizes = prizes(b, scores.size());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < scores.size() && i < 100; i++) {
            User u = st.user(scores.get(i)[0]);
            out.add(J.o("position", i + 1, "user_id", u.id, "name", u.name, "country", u.cc, "profile", u.profile, "refers", scores.get(i)[1],
                    "potential_reward", prizes.get(i)));
        }
        return out;
    }

    /** The prize for each rank: fixed ranks first, then bucket shares of what the fixed prizes leave. */
    static List<Long> prizes(Map<String, Object> b, int n) {
        Map<String, Object> rs = J.m(b.get("reward_structure"));
        long pool = J.l(b, "prize_pool"), fixedSum = 0;
        List<Long> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(0L);
        for (Map<String, Object> f : J.list(rs.get("fixed"))) { fixedSum += J.l(f, "amount"); int p = J.i(f, "rank") - 1; if (p < n) out.set(p, J.l(f, "amount")); }
        long base = pool - fixedSum;
        for (Map<String, Object> bk : J.list(rs.get("buckets"))) {
            int from = J.i(bk, "from"), to = J.i(bk, "to");
            long per = base * J.l(bk, "percent") / 100 / Math.max(1, to - from + 1);
            for (int p = from; p <= to && p <= n; p++) out.set(p - 1, per);
        }
        return out;
    }

    static Map<String, Object> prizePreview(Map<String, Object> b) {
        Map<String, Object> rs = J.m(b.get("reward_structure"));
        long pool = J.l(b, "prize_pool"), fixedSum = 0, totals = 0;
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> f : J.list(rs.get("fixed"))) {
            fixedSum += J.l(f, "amount");
            rows.add(J.o("type", "fixed", "range", "#" + J.i(f, "rank"), "count", 1, "per_user", J.l(f, "amount"), "total", J.l(f, "amount")));
        }
        long base = pool - fixedSum, remaining = base;
        for (Map<String, Object> bk : J.list(rs.get("buckets"))) {
            int count = J.i(bk, "to") - J.i(bk, "from") + 1;
            long total = base * J.l(bk, "percent") / 100, per = total / Math.max(1, count);
            rows.add(J.o("type", "bucket", "range", "#" + J.i(bk, "from") + "-" + J.i(bk, "to"), "count", count, "per_user", per, "total", per * count,
                    "percent", J.i(bk, "percent"), "leftover", total - per * count, "base_remaining_before", remaining));
            remaining -= per * count;
            totals += per * count;
        }
        return J.o("status", true, "prize_pool", pool, "rows", rows, "summary", J.o("prize_pool", pool, "base_remaining", base, "fixed_sum", fixedSum,
                "totals_sum", totals + fixedSum, "final_remaining", pool - fixedSum - totals));
    }
}
