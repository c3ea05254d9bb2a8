/*
 * Turns loose birthday strings into strict yyyy-MM-dd values and checks that they fall between 1
 * January 1900 and the end of today. It also opens a date picker that starts from a valid current
 * value and reports the chosen day back in the same ISO form. normalizeIsoDate and pick both rely
 * on isValid, so all three share one idea of an acceptable date.
 */
package com.gallafen.hq.util;

import android.app.DatePickerDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers for ISO birthday values (yyyy-MM-dd) and the DatePicker dialog.
 */
public final class BirthdayUtils {

    private BirthdayUtils() {
    }

    public interface Callback {
        void onPicked(String isoDate);
    }

    /**
     * Returns either a valid ISO date or the empty string, never null. "2001-05-07T10:00Z" keeps
     * its first ten characters, "2001/5/7" is padded to "2001-05-07", and the text "null" or any
     * other shape gives "".
     */
    @NonNull
    public static String normalizeIsoDate(@Nullable String value) {
        if (value == null) {
            return "";
        }
        String v = value.trim();
        if (v.isEmpty() || "null".equalsIgnoreCase(v)) {
            return "";
        }
        if (v.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}([Tt ].*)?")) {
            String date = v.substring(0, 10);
            return isValid(date) ? date : "";
        }
        if (v.matches("[0-9]{4}/[0-9]{1,2}/[0-9]{1,2}")) {
            String[] p = v.split("/");
            String iso = String.format(Locale.US, "%04d-%02d-%02d",
                    Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            return isValid(iso) ? iso : "";
        }
        return isValid(v) ? v : "";
    }

    /**
     * The regex requires the exact shape, then the non-lenient parser rejects impossible days such
     * as "2001-02-30" that the regex alone would let through.
     */
    public static boolean isValid(@Nullable String isoDate) {
        if (isoDate == null) {
            return false;
        }
        String v = isoDate.trim();
        if (!v.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(v);
            if (date == null) {
                return false;
            }
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            // This is today in the local time zone, moved to its last millisecond, so a birthday
            // of today still counts while tomorrow does not.
            Calendar max = Calendar.getInstance();
            max.set(Calendar.HOUR_OF_DAY, 23);
            max.set(Calendar.MINUTE, 59);
            max.set(Calendar.SECOND, 59);
            max.set(Calendar.MILLISECOND, 999);
            return !date.before(min.getTime()) && !date.after(max.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    public static void pick(@NonNull FragmentActivity activity,
                            @Nullable String currentIso,
                            @NonNull Callback callback) {
        Calendar initial = Calendar.getInstance();
        if (isValid(currentIso)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                sdf.setLenient(false);
                Date parsed = sdf.parse(currentIso.trim());
                if (parsed != null) {
                    initial.setTime(parsed);
                }
            } catch (ParseException ignored) {
            }
        } else {
            // Without a valid current value the picker opens on today's date eighteen years back.
            initial.add(Calendar.YEAR, -18);
        }

        DatePickerDialog dialog = new DatePickerDialog(
                activity,
                (view, year, month, dayOfMonth) -> {
                    // The dialog reports months counting from 0, hence the +1. Picking 7 May 2001
                    // gives year 2001, month 4 and day 7, so the callback receives "2001-05-07".
                    String iso = String.format(Locale.US, "%04d-%02d-%02d",
                            year, month + 1, dayOfMonth);
                    callback.onPicked(iso);
                },
                initial.get(Calendar.YEAR),
                initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH)
        );
        // These bounds match isValid, so any day picked here passes it later.
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
