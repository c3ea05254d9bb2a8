// Stand-in for the app's backend: its in-memory state (accounts, sessions, balances, ledger, daily
// counters, per-feature tables) and the catalogues loaded from the seed file.
package com.gallafen.hq.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

public final class State {
    /** An account. Balances live in {@link #bal}; feature state in {@link #bag}. */
    public static final class User {
        public long id;
        public String name = "", email = "", passHash = "", phone = "", gender = "", dob = "", cc = "", profile = "";
        public String refId = "", lang = "en", deviceId = "", pushId = "", status = "active", authType = "email";
        public boolean emailVerified, birthdayLocked;
        public long referredBy, created;
        public int level = 1;
        public final Map<String, Long> bal = new HashMap<>();
        public final Map<String, Object> bag = new HashMap<>();
        public long bal(String asset) { return bal.getOrDefault(asset, 0L); }
    }

    /** One ledger row; amount is positive, direction says credit or debit. */
    public record Entry(long id, long uid, String asset, String direction, long amount, String source, String title,
                        String description, long at) { }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new LinkedHashMap<>();
    /** The device id each session signed in from. */
    public final Map<String, String> sessionDevices = new HashMap<>();
    public final List<Entry> ledger = new ArrayList<>();
    /** Every one-time code issued, by purpose+email (e.g. "signup:a@b.c", "reset:a@b.c"). */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** Per-feature tables (chat messages, tickets, game sessions...), dropped on reset. */
    public final Map<String, Object> tables = new HashMap<>();
    /** The seed's catalogues. */
    public Map<String, Object> seed = new LinkedHashMap<>();
    /** Added to the wall clock; tests move time forward with {@link #advance}. */
    public long offsetMs;
    /** When the seed was loaded; seed times such as a match's start count from it. */
    public long seededAt;
    public Random rnd = new Random(7);
    long nextId = 1000;
    boolean console;

    State(String seedText) { load(seedText); }

    void load(String seedText) {
        users.clear(); sessions.clear(); sessionDevices.clear(); ledger.clear(); otps.clear(); tables.clear();
        offsetMs = 0; rnd = new Random(7); nextId = 1000; seededAt = now();
        seed = J.m(Server.GSON.fromJson(seedText, Object.class));
        for (Map<String, Object> s : J.list(seed.get("users"))) {
            User u = new User();
            u.id = J.l(s, "id");
            nextId = Math.max(nextId, u.id);
            u.name = J.s(s, "name"); u.email = J.s(s, "email").toLowerCase(); u.passHash = hash(J.s(s, "password"));
            u.phone = J.s(s, "phone"); u.gender = J.s(s, "gender"); u.dob = J.s(s, "date_of_birth");
            u.birthdayLocked = !u.dob.isEmpty(); u.cc = J.s(s, "country_code"); u.profile = J.s(s, "profile");
            u.refId = J.s(s, "ref_id").isEmpty() ? "GH" + u.id : J.s(s, "ref_id");
            u.emailVerified = true; u.level = Math.max(1, J.i(s, "level"));
            u.authType = s.containsKey("auth_type") ? J.s(s, "auth_type") : "email";
            if (s.containsKey("status")) u.status = J.s(s, "status");
            u.referredBy = J.l(s, "referred_by");
            if (s.containsKey("seed_score")) u.bag.put("seed_score", J.l(s, "seed_score"));
            u.created = now() - J.l(s, "age_days") * 86_400_000L;
            for (String a : new String[]{"coin", "diamond", "xp", "magic_cube", "retry_token", "parts"})
                if (s.containsKey(a)) u.bal.put(a, J.l(s, a));
            users.put(u.id, u);
            if (s.containsKey("token")) sessions.put(J.s(s, "token"), u.id);
        }
    }

    // ---- time ----
    public long now() { return System.currentTimeMillis() + offsetMs; }
    public long nowSec() { return now() / 1000; }
    public String today() { return J.day(now()); }
    public LocalDate todayDate() { return Instant.ofEpochMilli(now()).atZone(ZoneOffset.UTC).toLocalDate(); }
    /** Moves the server's clock forward. */
    public void advance(long seconds) { offsetMs += seconds * 1000; }

    // ---- accounts and sessions ----
    public User user(long id) { return users.get(id); }
    public User userByEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase();
        for (User u : users.values()) if (u.email.equals(e)) return u;
        return null;
    }
    public User userByRef(String code) {
        for (User u : users.values()) if (u.refId.equalsIgnoreCase(code == null ? "" : code.trim())) return u;
        return null;
    }
    public User session(String token) {
        if (token == null || token.isBlank()) return null;
        Long id = sessions.get(token);
        User u = id == null ? null : users.get(id);
        return u == null || !"active".equals(u.status) ? null : u;
    }
    /** Opens a session for a user and returns its token (what the app sends as "to"). */
    public String openSession(User u) { return openSession(u, u.deviceId); }
    /** Opens a session signed in from the given device. */
    public String openSession(User u, String device) { String t = hex(40); sessions.put(t, u.id); sessionDevices.put(t, device); return t; }
    public List<String> sessionsOf(long uid) {
        List<String> out = new ArrayList<>();
        sessions.forEach((t, id) -> { if (id == uid) out.add(t); });
        return out;
    }
    void revokeAll(long uid) { sessions.values().removeIf(id -> id == uid); }

    public User newUser(String name, String email) {
        User u = new User();
        u.id = ++nextId; u.name = name; u.email = email.toLowerCase(); u.created = now(); u.refId = "GH" + u.id;
        users.put(u.id, u);
        return u;
    }

    /** The one-time code last issued for purpose:email (e.g. "signup", "reset", "withdrawal"). */
    public String lastOtp(String purpose, String email) { return otps.get(purpose + ":" + email.toLowerCase()); }
    /** The signup code last issued to an email. */
    public String lastOtp(String email) { return lastOtp("signup", email); }

    String issueOtp(String purpose, String email) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        otps.put(purpose + ":" + email.toLowerCase(), code);
        if (console) System.out.println("[mail] " + purpose + " code for " + email + ": " + code);
        return code;
    }

    // ---- balances and ledger ----
    public long balance(long uid, String asset) { User u = users.get(uid); return u == null ? 0 : u.bal(asset); }
    public List<Entry> ledger(long uid) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : ledger) if (e.uid == uid) out.add(e);
        return out;
    }

    /** Adds (or with a negative amount takes) an asset and writes a ledger row; returns the new balance. */
    public long credit(User u, String asset, long amount, String source, String title) {
        if (amount == 0) return u.bal(asset);
        long nb = u.bal(asset) + amount;
        u.bal.put(asset, nb);
        ledger.add(new Entry(++nextId, u.id, asset, amount < 0 ? "debit" : "credit", Math.abs(amount), source, title, "", now()));
        return nb;
    }

    /** Takes an asset if the balance covers it. */
    boolean debit(User u, String asset, long amount, String source, String title) {
        if (amount < 0 || u.bal(asset) < amount) return false;
        credit(u, asset, -amount, source, title);
        return true;
    }

    /** Credits XP with the level's bonus percent; returns the XP credited. */
    long xp(User u, long base, String source, String title) {
        long v = Math.round(base * (1 + J.d(level(u.level), "xpRewardBonusPercent") / 100.0));
        credit(u, "xp", v, source, title);
        return v;
    }

    /** Credits coins through the country booster; returns the booster record the app shows. */
    Map<String, Object> coins(User u, long base, String source, String title) {
        Map<String, Object> cb = J.m(seed.get("country_booster"));
        Map<String, Object> tier = boosterTier(u);
        boolean eligible = J.b(cb, "enabled") && ((List<?>) cb.getOrDefault("eligible_sources", List.of())).contains(source);
        double mult = eligible ? J.d(tier, "multiplier") : 1.0;
        long fin = Math.round(base * Math.max(1.0, mult));
        credit(u, "coin", fin, source, title);
        if (fin > base) {
            u.bag.merge("booster_claims", 1L, (x, y) -> (Long) x + (Long) y);
            u.bag.merge("booster_bonus", fin - base, (x, y) -> (Long) x + (Long) y);
        }
        return J.o("base", base, "base_coins", base, "bonus", fin - base, "bonus_coins", fin - base, "final", fin,
                "final_after_daily_cap", fin, "multiplier", mult, "tier", J.i(tier, "tier"), "country_code", u.cc,
                "source", source, "applied", fin > base, "status", eligible ? "active" : "held");
    }

    Map<String, Object> boosterTier(User u) {
        Map<String, Object> cb = J.m(seed.get("country_booster"));
        long t = J.m(cb.get("countries")).containsKey(u.cc) ? J.l(J.m(cb.get("countries")).get(u.cc)) : J.l(cb, "default_tier");
        for (Map<String, Object> row : J.list(cb.get("tiers"))) if (J.l(row, "tier") == t) return row;
        return J.o("tier", 3, "multiplier", 1.0, "key", "standard");
    }

    /** The level table row (the last row for levels past the table). */
    Map<String, Object> level(int lv) {
        List<Map<String, Object>> rows = J.list(seed.get("levels"));
        for (Map<String, Object> r : rows) if (J.i(r, "level") == lv) return r;
        return rows.isEmpty() ? J.o() : rows.get(rows.size() - 1);
    }

    // ---- counters and tables ----
    /** Today's counter for a key, after adding delta. */
    int daily(User u, String key, int delta) {
        String k = "day:" + today() + ":" + key;
        int v = ((Number) u.bag.getOrDefault(k, 0)).intValue() + delta;
        u.bag.put(k, v);
        return v;
    }

    @SuppressWarnings("unchecked")
    <T> T table(String name, Supplier<T> make) { return (T) tables.computeIfAbsent(name, k -> make.get()); }
    /** A feature table by name, e.g. "chat", "tickets" (null until first used). */
    public Object table(String name) { return tables.get(name); }

    @SuppressWarnings("unchecked")
    <T> T bag(User u, String key, Supplier<T> make) { return (T) u.bag.computeIfAbsent(key, k -> make.get()); }

    long id() { return ++nextId; }

    Map<String, Object> cfg(String name) { return J.m(seed.get(name)); }
    List<Map<String, Object>> cat(String name) { return J.list(seed.get(name)); }
    Map<String, Object> find(String catalogue, Object id) {
        for (Map<String, Object> r : cat(catalogue)) if (J.s(r, "id").equals(String.valueOf(id))) return r;
        return null;
    }

    String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(rnd.nextInt(16)));
        return sb.toString();
    }

    static String hash(String pass) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stub:" + pass).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    String profileUrl(User u, String base) {
        return u.profile == null || u.profile.isEmpty() ? "" : u.profile.startsWith("http") ? u.profile : base + "uploads/user/" + u.profile;
    }
}
