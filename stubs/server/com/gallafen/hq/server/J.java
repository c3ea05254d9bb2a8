// Stand-in for the app's backend: small JSON, number and time helpers shared by its route groups.
package com.gallafen.hq.server;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class J {
    private J() { }

    static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter JOINED = DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.ENGLISH).withZone(ZoneOffset.UTC);

    /** An ordered JSON object from key, value pairs (null values are left out when written). */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Adds pairs to an existing object and returns it. */
    static Map<String, Object> put(Map<String, Object> m, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> putAll(Map<String, Object> m, Map<String, Object> more) { m.putAll(more); return m; }

    static List<Object> a(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static String sql(long ms) { return SQL.format(Instant.ofEpochMilli(ms)); }
    static String iso(long ms) { return ISO.format(Instant.ofEpochMilli(ms)); }
    static String day(long ms) { return DAY.format(Instant.ofEpochMilli(ms)); }

    // Values read from the seed (numbers arrive as Long or Double).
    static String s(Map<String, Object> m, String k) { Object v = m == null ? null : m.get(k); return v == null ? "" : v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(v); }
    static long l(Map<String, Object> m, String k) { return l(m == null ? null : m.get(k)); }
    static int i(Map<String, Object> m, String k) { return (int) l(m, k); }
    static double d(Map<String, Object> m, String k) { Object v = m == null ? null : m.get(k); return v instanceof Number n ? n.doubleValue() : v == null ? 0 : parseD(String.valueOf(v)); }
    static boolean b(Map<String, Object> m, String k) { Object v = m == null ? null : m.get(k); return v instanceof Boolean bb ? bb : v instanceof Number n ? n.longValue() != 0 : "true".equals(v); }
    static long l(Object v) {
        if (v instanceof Number n) return n.longValue();
        if (v == null) return 0;
        try { return Long.parseLong(String.valueOf(v).trim()); } catch (NumberFormatException e) { return (long) parseD(String.valueOf(v)); }
    }
    static double parseD(String s) { try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; } }

    @SuppressWarnings("unchecked")
    static Map<String, Object> m(Object v) { return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>(); }
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object v) { return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>(); }

    @SuppressWarnings("unchecked")
    static <T> java.util.Set<T> setOf(Object v) { return v instanceof java.util.Collection<?> c ? new java.util.HashSet<>((java.util.Collection<T>) c) : new java.util.HashSet<>(); }

    /** Copy of a seed row with its values kept, for handing out in replies. */
    static Map<String, Object> copy(Map<String, Object> m) { return new LinkedHashMap<>(m); }

    static long clamp(long v, long lo, long hi) { return Math.max(lo, Math.min(hi, v)); }

    /** A number with at most two decimals, written as a whole number when it has none. */
    static Object num(double v) { double r = Math.round(v * 100) / 100.0; return r == Math.rint(r) ? (Object) (long) r : r; }
}
