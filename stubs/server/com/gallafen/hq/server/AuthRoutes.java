// Stand-in for the app's backend: accounts. The helper library's config/login/user/password routes,
// email sign-up with OTP, Google onboarding, languages, account preferences and security, profile
// photo, account delete, and the level system.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthRoutes {
    private AuthRoutes() { }

    static final String GOOGLE_PREFIX = "stub-google:";
    static final String[] CONFIG_KEYS = {"ui_ver", "features", "back_ad_count", "banner_s", "ref_link_type", "ref_link", "home_msg",
            "support_mail", "banner_id", "back_ad", "up_mode", "up_version", "skip_btn", "up_msg", "up_link"};

    static void register(Server s) {
        State st = s.state();

        // ---- helper library (ApiPaths) ----
        s.post("api/config", r -> {
            String tok = r.token();
            Long uid = tok == null ? null : st.sessions.get(tok);
            User u = uid == null ? null : st.users.get(uid);
            if (u != null && !"active".equals(u.status))
                return Routes.lib("401", "This account is blocked. Contact support.", J.o());
            Map<String, Object> data = J.o();
            for (String k : CONFIG_KEYS) data.put(k, st.cfg("config").get(k));
            Map<String, Object> out = Routes.lib("201", "ok", data);
            out.put("ads", st.cat("ad_networks"));
            if (u != null) out.put("userinfo", snapshot(st, u, tok));
            return out;
        });

        s.post("api/login", r -> {
            String type = r.str("type"), id = r.str("id"), pass = r.s("password", "");
            User u;
            if ("G".equals(type)) {
                String[] g = google(id);
                if (g == null) return Routes.lib("401", "Google sign-in could not be verified.", J.o());
                u = st.userByEmail(g[0]);
                if (u == null) return Routes.lib("404", "No account is linked to this Google account yet.", J.o());
            } else if ("E".equals(type)) {
                u = st.userByEmail(id);
                if (u == null || !u.passHash.equals(State.hash(pass)))
                    return Routes.lib("404", "Wrong email or password.", J.o());
            } else return Routes.lib("400", "Unknown login type.", J.o());
            if (!"active".equals(u.status)) return Routes.lib("401", "This account is blocked. Contact support.", J.o());
            if (r.has("push_id")) u.pushId = r.str("push_id");
            if (r.has("device_id")) u.deviceId = r.str("device_id");
            securityEvent(st, u, "New sign-in");
            return Routes.lib("201", "Welcome back, " + u.name + "!", snapshot(st, u, st.openSession(u, r.str("device_id"))));
        });

        s.post("api/user/{op}", r -> {
            User u = r.userOpt();
            if (u == null) return Routes.lib("401", "Session expired. Please sign in again.", J.o());
            String p1 = r.str("p1");
            switch (r.pp.get("op")) {
                case "getBalance":
                    return Routes.lib("201", "ok", Routes.wallet(u));
                case "ProfileInfo":
                    return Routes.lib("201", "ok", J.put(Routes.wallet(u), "phone", u.phone, "date_of_birth", u.dob,
                            "birthday_locked", u.birthdayLocked, "email_verified", u.emailVerified, "email", u.email,
                            "name", u.name, "retry_tokens", u.bal("retry_token"),
                            "activity_rewards_claimed", st.ledger(u.id).stream().filter(e -> e.source().startsWith("activity_chest")).count()));
                case "UpdatePhone": {
                    String err = setPhone(st, u, p1);
                    return err != null ? Routes.lib("422", err, J.o()) : Routes.lib("201", "Phone number saved.", J.put(Routes.wallet(u), "phone", u.phone));
                }
                case "SetBirthday":
                    if (u.birthdayLocked) return Routes.lib("409", "Your birthday is already saved.", J.o("date_of_birth", u.dob));
                    if (!validDob(p1)) return Routes.lib("422", "Enter a valid date of birth.", J.o());
                    u.dob = p1; u.birthdayLocked = true;
                    return Routes.lib("201", "Birthday saved.", J.put(Routes.wallet(u), "date_of_birth", u.dob));
                default:
                    return Routes.lib("404", "Unknown operation.", J.o());
            }
        });

        s.post("api/password/{op}", r -> {
            String email = r.str("email").toLowerCase(), token = r.str("token");
            Map<String, Map<String, Object>> resets = st.table("password_resets", java.util.HashMap::new);
            Map<String, Object> ch = resets.get(email);
            switch (r.pp.get("op")) {
                case "verifyEmailV2":
                case "resendOTPV2": {
                    User u = st.userByEmail(email);
                    if (u == null) return Routes.lib("404", "No account uses this email address.", J.o());
                    if (ch != null && st.now() - J.l(ch, "sent") < 30_000)
                        return Routes.lib("429", "Please wait before asking for another code.", J.o());
                    st.issueOtp("reset", email);
                    resets.put(email, J.o("sent", st.now(), "attempts", 0L));
                    return Routes.lib("201", "We sent a 6-digit code to " + email + ".", J.o());
                }
                case "verifyOTPV2": {
                    String code = st.lastOtp("reset", email);
                    if (ch == null || code == null || st.now() - J.l(ch, "sent") > 600_000)
                        return Routes.lib("401", "The code has expired. Ask for a new one.", J.o());
                    if (J.l(ch, "attempts") >= 5) return Routes.lib("429", "Too many wrong codes. Ask for a new one.", J.o());
                    if (!code.equals(token)) { ch.put("attempts", J.l(ch, "attempts") + 1); return Routes.lib("422", "The code is not correct.", J.o()); }
                    String rt = st.hex(64);
                    ch.put("reset_token", rt); ch.put("verified", st.now());
                    st.otps.remove("reset:" + email);
                    return Routes.lib("201", "Code verified. Choose a new password.", J.o("reset_token", rt));
                }
                case "resetPassV2": {
                    if (ch == null || !token.equals(J.s(ch, "reset_token")) || st.now() - J.l(ch, "verified") > 600_000)
                        return Routes.lib("401", "Your reset session expired. Verify the code again.", J.o());
                    String pass = r.s("password", "");
                    if (pass.length() < 8 || pass.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 72)
                        return Routes.lib("422", "Use at least 8 characters.", J.o());
                    User u = st.userByEmail(email);
                    u.passHash = State.hash(pass);
                    st.revokeAll(u.id);
                    securityEvent(st, u, "Password changed");
                    resets.remove(email);
                    return Routes.lib("201", "Password updated. Sign in with your new password.", J.o());
                }
                default:
                    return Routes.lib("404", "Unknown operation.", J.o());
            }
        });

        // ---- email sign-up (ui/account/SignupApi) ----
        s.post("api/signup/send-otp", r -> {
            String email = r.str("email").toLowerCase(), phone = r.str("phone");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !phone.matches("\\+[1-9][0-9]{6,14}"))
                throw Routes.fail(422, "INVALID_INPUT", "Check your email and phone number.");
            if (st.userByEmail(email) != null) throw Routes.fail(409, "EMAIL_REGISTERED", "This email is already registered.");
            if (phoneTaken(st, phone, null)) throw Routes.fail(409, "PHONE_REGISTERED", "This phone number is already registered.");
            Map<String, Map<String, Object>> ch = st.table("signup_challenges", java.util.HashMap::new);
            for (Map<String, Object> c : ch.values())
                if (J.s(c, "email").equals(email) && st.now() - J.l(c, "sent") < 30_000) {
                    long wait = 30 - (st.now() - J.l(c, "sent")) / 1000;
                    throw new Server.Fail(429, J.o("success", false, "code", "RESEND_COOLDOWN", "message", "Please wait.", "retry_after", wait));
                }
            ch.values().removeIf(c -> J.s(c, "email").equals(email));
            String rt = st.hex(64);
            ch.put(rt, J.o("email", email, "phone", phone, "code", st.issueOtp("signup", email), "sent", st.now(), "attempts", 0L));
            return J.o("success", true, "code", "OTP_SENT", "message", "Code sent.", "request_token", rt, "expires_in", 600, "resend_after", 30);
        });

        s.post("api/signup/verify-otp", r -> {
            String email = r.str("email").toLowerCase();
            Map<String, Map<String, Object>> chs = st.table("signup_challenges", java.util.HashMap::new);
            Map<String, Object> c = chs.get(r.str("request_token"));
            if (c == null) throw Routes.fail(410, "REQUEST_SUPERSEDED", "Ask for a new code.");
            if (!J.s(c, "email").equals(email)) throw Routes.fail(422, "INVALID_INPUT", "The email does not match the code request.");
            if (J.b(c, "used")) throw Routes.fail(409, "VERIFICATION_USED", "This code was already used.");
            if (st.now() - J.l(c, "sent") > 600_000) throw Routes.fail(410, "VERIFICATION_EXPIRED", "The code has expired.");
            if (J.l(c, "attempts") >= 5) throw Routes.fail(429, "OTP_ATTEMPTS_EXCEEDED", "Too many wrong codes.");
            if (!J.s(c, "code").equals(r.str("otp"))) {
                c.put("attempts", J.l(c, "attempts") + 1);
                throw Routes.fail(422, "INVALID_CODE", "The code is not correct.");
            }
            c.put("used", true);
            String grant = st.hex(64);
            st.<Map<String, Map<String, Object>>>table("signup_grants", java.util.HashMap::new)
                    .put(grant, J.o("email", email, "phone", J.s(c, "phone"), "issued", st.now()));
            return J.o("success", true, "code", "EMAIL_VERIFIED", "email_verified", true, "signup_token", grant, "signup_expires_in", 600);
        });

        s.post("api/signup", r -> {
            Map<String, Map<String, Object>> grants = st.table("signup_grants", java.util.HashMap::new);
            Map<String, Object> g = grants.get(r.str("signup_token"));
            String email = r.str("email").toLowerCase(), phone = r.str("phone"), pass = r.s("password", "");
            if (g == null) throw Routes.fail(401, "SIGNUP_VERIFICATION_INVALID", "Verify your email again.");
            if (J.b(g, "used")) throw Routes.fail(409, "SIGNUP_VERIFICATION_USED", "This verification was already used.");
            if (st.now() - J.l(g, "issued") > 600_000) throw Routes.fail(410, "SIGNUP_VERIFICATION_EXPIRED", "Verify your email again.");
            if (!J.s(g, "email").equals(email)) throw Routes.fail(401, "SIGNUP_VERIFICATION_INVALID", "Verify your email again.");
            String name = r.str("name");
            if (!name.matches("[\\p{L}\\p{M}\\p{N} .'-]{2,60}") || !r.str("gender").matches("male|female|other")
                    || !validDob(r.str("date_of_birth")) || !phone.matches("\\+[1-9][0-9]{6,14}")
                    || pass.length() < 8 || pass.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 72
                    || !pass.equals(r.s("password_confirmation", "")) || !r.str("country_code").matches("[A-Z]{2}"))
                throw Routes.fail(422, "INVALID_INPUT", "Check the highlighted fields.");
            if (st.userByEmail(email) != null) throw Routes.fail(409, "SIGNUP_CONFLICT", "An account already exists for this email.");
            if (phoneTaken(st, phone, null)) throw Routes.fail(409, "PHONE_REGISTERED", "This phone number is already registered.");
            User ref = referral(st, r.str("referral_code"));
            g.put("used", true);
            User u = st.newUser(name, email);
            u.passHash = State.hash(pass); u.gender = r.str("gender"); u.phone = phone; u.dob = r.str("date_of_birth");
            u.birthdayLocked = true; u.cc = r.str("country_code"); u.emailVerified = true;
            Map<String, Object> bonus = onNewUser(st, u, ref, r);
            return new Server.Reply(201, J.put(bonus, "success", true, "code", "SIGNUP_CREATED", "message", "Account created.",
                    "email_verified", true, "email", u.email), "application/json; charset=utf-8", Map.of());
        });

        // ---- Google onboarding (ui/account/GoogleAuthApi) ----
        s.post("api/google/start", r -> {
            String[] g = google(r.str("google_token"));
            if (g == null) throw Routes.fail(401, "INVALID_GOOGLE_TOKEN", "Google sign-in could not be verified.");
            if (st.userByEmail(g[0]) != null) return J.o("success", true, "code", "GOOGLE_EXISTING_USER", "message", "Welcome back.");
            String grant = st.hex(64);
            st.<Map<String, Map<String, Object>>>table("google_grants", java.util.HashMap::new)
                    .put(grant, J.o("email", g[0], "name", g[1], "issued", st.now()));
            return J.o("success", true, "code", "GOOGLE_PROFILE_REQUIRED", "signup_token", grant, "name", g[1], "email", g[0],
                    "avatar", "", "phone", "", "country_code", "", "date_of_birth", "");
        });

        s.post("api/google/complete", r -> {
            Map<String, Object> g = st.<Map<String, Map<String, Object>>>table("google_grants", java.util.HashMap::new).get(r.str("signup_token"));
            if (g == null || J.b(g, "used")) throw Routes.fail(401, "GOOGLE_SIGNUP_SESSION_INVALID", "Sign in with Google again.");
            if (st.now() - J.l(g, "issued") > 600_000) throw Routes.fail(410, "GOOGLE_SIGNUP_SESSION_EXPIRED", "Sign in with Google again.");
            String email = J.s(g, "email"), phone = r.str("phone");
            if (st.userByEmail(email) != null) throw Routes.fail(409, "GOOGLE_ACCOUNT_EXISTS", "This Google account already has an account.");
            if (!phone.matches("\\+[1-9][0-9]{6,14}") || !validDob(r.str("date_of_birth")) || !r.str("country_code").matches("[A-Z]{2}"))
                throw Routes.fail(422, "INVALID_INPUT", "Check the highlighted fields.");
            if (phoneTaken(st, phone, null)) throw Routes.fail(409, "PHONE_REGISTERED", "This phone number is already registered.");
            User ref = referral(st, r.str("referral_code"));
            g.put("used", true);
            User u = st.newUser(J.s(g, "name"), email);
            u.authType = "google"; u.phone = phone; u.dob = r.str("date_of_birth"); u.birthdayLocked = true;
            u.cc = r.str("country_code"); u.emailVerified = true; u.pushId = r.str("push_token");
            Map<String, Object> bonus = onNewUser(st, u, ref, r);
            return new Server.Reply(201, J.put(bonus, "success", true, "code", "GOOGLE_ACCOUNT_CREATED", "message", "Account created."),
                    "application/json; charset=utf-8", Map.of());
        });

        // ---- languages, preferences, security ----
        s.get("api/languages", r -> J.o("languages", st.cat("languages")));

        s.post("api/account-preferences/overview", r -> {
            User u = r.user();
            int filled = 0;
            for (String v : new String[]{u.phone, u.dob, u.cc, u.profile, u.emailVerified ? "y" : "", u.lang}) if (v != null && !v.isEmpty()) filled++;
            return J.o("status", 201, "profile", J.o("phone", u.phone, "preferred_language", u.lang, "email", u.email,
                    "email_verified", u.emailVerified, "date_of_birth", u.dob, "country_name", country(st, u.cc), "country_code", u.cc,
                    "completion_percent", filled * 100 / 6));
        });
        s.post("api/account-preferences/phone", r -> {
            User u = r.user();
            String err = setPhone(st, u, r.str("phone"));
            if (err != null) throw new Server.Fail(422, J.o("status", 422, "message", err));
            return J.o("status", 201, "phone", u.phone, "message", "Phone number saved.");
        });
        s.post("api/account-preferences/language", r -> {
            User u = r.user();
            String lang = r.str("language");
            boolean ok = st.cat("languages").stream().anyMatch(l -> J.s(l, "code").equals(lang) && "available".equals(J.s(l, "status")));
            if (!ok) throw new Server.Fail(422, J.o("status", 422, "message", "This language is not available yet."));
            u.lang = lang;
            return J.o("status", 201, "preferred_language", lang, "message", "Language saved.");
        });
        s.post("api/account-security/overview", r -> {
            User u = r.user();
            List<Object> sessions = new ArrayList<>();
            for (String t : st.sessionsOf(u.id)) {
                String device = st.sessionDevices.getOrDefault(t, "");
                sessions.add(J.o("id", t.substring(0, 8), "current", t.equals(r.token()), "device", device.isEmpty() ? "Unknown device" : device));
            }
            List<Map<String, Object>> log = st.bag(u, "security_events", ArrayList::new);
            List<Object> events = new ArrayList<>();
            for (int i = log.size() - 1; i >= 0 && events.size() < 10; i--) events.add(log.get(i));
            return J.o("status", 201, "sessions", sessions, "session_count", sessions.size(), "email_verified", u.emailVerified,
                    "phone_present", !u.phone.isEmpty(), "auth_type", u.authType, "events", events);
        });
        s.post("api/account-security/logout-all", r -> {
            User u = r.user();
            // Every session but the one asking is ended: "all other devices".
            List<String> others = st.sessionsOf(u.id);
            others.remove(r.token());
            others.forEach(st.sessions::remove);
            if (!others.isEmpty()) securityEvent(st, u, "Signed out of " + others.size() + " other device(s)");
            return J.o("status", 201, "message", others.isEmpty() ? "No other device is signed in." : "Signed out of all other devices.");
        });

        // ---- profile photo, account delete ----
        s.post("api/update_profile", r -> {
            User u = r.user();
            if (r.raw.length == 0 || r.raw.length > 3 * 1024 * 1024) return J.o("status", "422", "message", "Choose an image up to 3 MB.");
            String name = "u" + u.id + "_" + st.id() + ".jpg";
            uploads(st).put("uploads/user/" + name, r.raw);
            u.profile = name;
            return J.o("status", "201", "message", "Profile photo updated.", "data", name);
        });
        s.get("uploads/{path*}", r -> {
            byte[] b = uploads(st).get("uploads/" + r.pp.get("path"));
            if (b == null) throw new Server.Fail(404, J.o("message", "Not found"));
            return new Server.Reply(200, b, r.pp.get("path").endsWith(".png") ? "image/png" : "image/jpeg", Map.of());
        });
        s.post("api/account/delete", r -> {
            User u = r.user();
            if (!"DELETE".equals(r.str("confirm"))) throw new Server.Fail(422, J.o("status", "422", "message", "Type DELETE to confirm."));
            st.revokeAll(u.id);
            u.status = "deleted"; u.email = "deleted-" + u.id + "@invalid"; u.phone = ""; u.name = "Deleted user"; u.passHash = "";
            return J.o("status", "201", "message", "Your account has been deleted.");
        });

        // ---- levels ----
        s.get("api/level/status", r -> levelStatus(st, r.user(), "ok"));
        s.post("api/level/upgrade", r -> {
            User u = r.user();
            int expected = r.i("expected_level", -1);
            Map<String, Object> next = nextLevel(st, u.level);
            if (expected != u.level) return J.put(levelStatus(st, u, "Your level changed. Refresh and try again."), "success", false, "status", 409);
            if (next == null) return J.put(levelStatus(st, u, "You are at the top level."), "success", false, "status", 409);
            if (u.bal("xp") < J.l(next, "requiredXp")) return J.put(levelStatus(st, u, "You need more XP for the next level."), "success", false, "status", 422);
            if (!st.debit(u, "diamond", J.l(next, "diamondCost"), "level_upgrade", "Level " + J.i(next, "level") + " upgrade"))
                return J.put(levelStatus(st, u, "You need more diamonds for the next level."), "success", false, "status", 422);
            u.level = J.i(next, "level");
            return J.put(levelStatus(st, u, "Welcome to " + J.s(next, "name") + "!"), "status", 201);
        });
        s.get("api/level/public-profile", r -> {
            User u = st.user(r.l("uid", -1));
            if (u == null || !"active".equals(u.status)) throw new Server.Fail(404, J.o("success", false, "status", 404, "message", "Profile not found."));
            Map<String, Object> lv = st.level(u.level);
            return J.o("success", true, "status", 200, "uid", String.valueOf(u.id), "avatar", st.profileUrl(u, r.base()), "name", u.name,
                    "level", u.level, "levelName", J.s(lv, "name"), "badgeLabel", J.s(lv, "badgeLabel"), "glowTier", J.i(lv, "glowTier"),
                    "benefitSummary", J.s(lv, "benefitSummary"), "verified", u.emailVerified);
        });
    }

    // ---- helpers ----

    /** The user snapshot the library stores at login (all strings). */
    static Map<String, Object> snapshot(State st, User u, String tok) {
        Map<String, Object> c = st.cfg("config"), ref = st.cfg("referral");
        return J.o("user_id", String.valueOf(u.id), "tok", tok, "tok_", tok, "name", u.name, "email", u.email, "profile", u.profile,
                "ref_id", u.refId, "cc", u.cc, "balance", String.valueOf(u.bal("coin")), "diamond", String.valueOf(u.bal("diamond")),
                "app_currency", J.s(c, "app_currency"), "store_currency", J.s(c, "store_currency"),
                "share_msg", J.s(c, "share_msg").replace("{code}", u.refId),
                "ref_join_bonus", J.s(ref, "referee_bonus"), "ref_bonus", J.s(ref, "referrer_bonus"),
                "refer_tasks_required", J.s(ref, "tasks_required"), "refer_active_days_required", J.s(ref, "active_days_required"),
                "refer_account_age_hours", J.s(ref, "account_age_hours"), "refer_withdraw_bonus_percent", J.s(ref, "withdraw_bonus_percent"));
    }

    /** "stub-google:<email>:<display name>" -> {email, name}, or null. */
    static String[] google(String token) {
        // The token is plain text in this stub's own form and is only parsed, unlike a Google ID
        // token, a signed JWT that is checked against Google's keys.
        if (token == null || !token.startsWith(GOOGLE_PREFIX)) return null;
        String[] p = token.substring(GOOGLE_PREFIX.length()).split(":", 2);
        if (p.length != 2 || !p[0].matches("[^@\\s:]+@[^@\\s:]+\\.[^@\\s:]+") || p[1].isBlank()) return null;
        return new String[]{p[0].toLowerCase(), p[1].trim()};
    }

    static boolean validDob(String d) {
        try {
            java.time.LocalDate v = java.time.LocalDate.parse(d);
            return v.isAfter(java.time.LocalDate.of(1900, 1, 1)) && v.isBefore(java.time.LocalDate.now().minusYears(5));
        } catch (Exception e) { return false; }
    }

    static boolean phoneTaken(State st, String phone, User self) {
        for (User o : st.users.values()) if (o != self && !phone.isEmpty() && o.phone.equals(phone)) return true;
        return false;
    }

    static String setPhone(State st, User u, String phone) {
        phone = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        if (!phone.matches("\\+?\\d{8,20}")) return "Enter a valid phone number.";
        if (phoneTaken(st, phone, u)) return "This phone number is used by another account.";
        if (!phone.equals(u.phone)) securityEvent(st, u, "Phone number changed");
        u.phone = phone;
        return null;
    }

    /** Adds a line to the user's security log (shown by the security centre, newest first). */
    static void securityEvent(State st, User u, String title) {
        st.<List<Map<String, Object>>>bag(u, "security_events", ArrayList::new).add(J.o("title", title, "created_at", J.sql(st.now())));
    }

    static User referral(State st, String code) {
        if (code == null || code.isBlank()) return null;
        User ref = st.userByRef(code);
        if (ref == null) throw Routes.fail(422, "INVALID_REFERRAL", "This referral code is not valid.");
        return ref;
    }

    /** Welcome bonus, referral link and welcome-gift vault for a new account; returns wl_bonus/wl_dbonus. */
    static Map<String, Object> onNewUser(State st, User u, User ref, Server.Req r) {
        Map<String, Object> c = st.cfg("config");
        u.deviceId = r.str("device_id"); u.lang = r.s("language", "en");
        if (ref != null) u.referredBy = ref.id;
        st.credit(u, "coin", J.l(c, "wl_bonus"), "welcome_bonus", "Welcome bonus");
        st.credit(u, "diamond", J.l(c, "wl_dbonus"), "welcome_bonus", "Welcome bonus");
        RewardRoutes.openWelcomeGift(st, u);
        return J.o("wl_bonus", J.l(c, "wl_bonus"), "wl_dbonus", J.l(c, "wl_dbonus"));
    }

    static String country(State st, String cc) { return J.s(st.cfg("countries"), cc); }

    static Map<String, byte[]> uploads(State st) { return st.table("uploads", java.util.HashMap::new); }

    static Map<String, Object> nextLevel(State st, int lv) {
        for (Map<String, Object> row : st.cat("levels")) if (J.i(row, "level") == lv + 1) return row;
        return null;
    }

    static Map<String, Object> levelStatus(State st, User u, String message) {
        Map<String, Object> cur = st.level(u.level), next = nextLevel(st, u.level);
        long xp = u.bal("xp"), needXp = next == null ? 0 : J.l(next, "requiredXp");
        long missingXp = Math.max(0, needXp - xp), missingD = next == null ? 0 : Math.max(0, J.l(next, "diamondCost") - u.bal("diamond"));
        long base = J.l(cur, "requiredXp");
        int pct = next == null ? 100 : (int) J.clamp((xp - base) * 100 / Math.max(1, needXp - base), 0, 100);
        long ageDays = (st.now() - u.created) / 86_400_000L;
        int trust = (int) Math.min(100, 40 + (u.emailVerified ? 20 : 0) + (u.phone.isEmpty() ? 0 : 15) + Math.min(25, ageDays));
        return J.o("success", true, "status", 200, "message", message, "level", u.level, "xp", xp, "currentLevel", cur,
                "nextLevel", next, "diamondBalance", u.bal("diamond"), "maxLevel", next == null,
                "canUpgrade", next != null && missingXp == 0 && missingD == 0, "missingXp", missingXp, "missingDiamonds", missingD,
                "progressPercent", pct, "joinedLabel", J.JOINED.format(java.time.Instant.ofEpochMilli(u.created)),
                "trustScore", trust, "trustBand", trust >= 80 ? "high" : trust >= 60 ? "good" : "new",
                "trustHint", u.phone.isEmpty() ? "Add your phone number to raise your trust score." : "Keep your account active to grow trust.");
    }
}
