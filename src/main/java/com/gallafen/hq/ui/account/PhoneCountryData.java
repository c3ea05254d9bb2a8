/*
 * Holds a fixed table of countries with their two-letter codes and telephone dialing prefixes,
 * built once when the class initializes and kept as one shared, read-only list sorted by display
 * name. Lookups scan that list by code, and each entry formats its own picker text by putting a
 * flag emoji, made from its code's two letters, in front of its name or prefix. Several entries
 * share a prefix, such as "1" for the United States, Canada and many Caribbean territories, or "7"
 * for Russia and Kazakhstan. So a prefix alone cannot identify a country, while the two-letter
 * code can.
 */
package com.gallafen.hq.ui.account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class PhoneCountryData {

    /**
     * One row of the table; its three fields are set once in the constructor and never change
     * afterwards.
     */
    static final class Item {
        final String name;
        final String iso;
        /**
         * Digits only, with no leading plus sign; the labels add the "+" themselves.
         */
        final String dialCode;

        Item(String name, String iso, String dialCode) {
            this.name = name;
            this.iso = iso;
            this.dialCode = dialCode;
        }

        /**
         * Full row text for a selection list: the flag, two spaces, the name, two spaces, then the
         * prefix in parentheses, e.g. Canada gives the flag followed by "  Canada  (+1)". If the
         * code is not two characters the flag is empty, so the text starts with the spaces.
         */
        String pickerLabel() {
            return flag(iso) + "  " + name + "  (+" + dialCode + ")";
        }

        /**
         * Short form for a collapsed field: the flag, two spaces and the prefix, e.g. the flag
         * followed by "  +44" for the United Kingdom; the name is left out, so entries that share
         * a prefix look alike apart from their flags.
         */
        String compactLabel() {
            return flag(iso) + "  +" + dialCode;
        }
    }

    /**
     * Built during class initialization, so every later caller sees the finished, sorted list and
     * build runs only once.
     */
    private static final List<Item> ITEMS = build();

    private PhoneCountryData() {}

    /**
     * Returns the same unmodifiable instance on every call; callers can read and iterate it but
     * any attempt to add or remove throws UnsupportedOperationException.
     */
    static List<Item> all() {
        return ITEMS;
    }

    /**
     * Linear scan over the sorted list that returns the first entry whose code matches, or null
     * for a null argument or an unknown code.
     */
    static Item findByIso(String iso) {
        if (iso == null) return null;
        // Trimming and upper-casing with the root locale lets " gb" or "Gb" match the stored "GB",
        // and keeps a locale such as Turkish from turning "i" into a dotted capital that would
        // never match.
        String normalized = iso.trim().toUpperCase(Locale.ROOT);
        for (Item item : ITEMS) {
            if (item.iso.equals(normalized)) return item;
        }
        return null;
    }

    /**
     * Adds every row, sorts the rows by name, then wraps the list as unmodifiable so the shared
     * static list cannot be changed through all().
     */
    private static List<Item> build() {
        ArrayList<Item> items = new ArrayList<>();
        // Rows are written roughly in alphabetical order, but the sort below sets the final order,
        // so new rows can go anywhere in this block.
        add(items, "Afghanistan", "AF", "93");
        add(items, "Albania", "AL", "355");
        add(items, "Algeria", "DZ", "213");
        add(items, "American Samoa", "AS", "1");
        add(items, "Andorra", "AD", "376");
        add(items, "Angola", "AO", "244");
        add(items, "Anguilla", "AI", "1");
        add(items, "Antigua & Barbuda", "AG", "1");
        add(items, "Argentina", "AR", "54");
        add(items, "Armenia", "AM", "374");
        add(items, "Aruba", "AW", "297");
        add(items, "Australia", "AU", "61");
        add(items, "Austria", "AT", "43");
        add(items, "Azerbaijan", "AZ", "994");
        add(items, "Bahamas", "BS", "1");
        add(items, "Bahrain", "BH", "973");
        add(items, "Bangladesh", "BD", "880");
        add(items, "Barbados", "BB", "1");
        add(items, "Belarus", "BY", "375");
        add(items, "Belgium", "BE", "32");
        add(items, "Belize", "BZ", "501");
        add(items, "Benin", "BJ", "229");
        add(items, "Bermuda", "BM", "1");
        add(items, "Bhutan", "BT", "975");
        add(items, "Bolivia", "BO", "591");
        add(items, "Bosnia & Herzegovina", "BA", "387");
        add(items, "Botswana", "BW", "267");
        add(items, "Brazil", "BR", "55");
        add(items, "British Indian Ocean Territory", "IO", "246");
        add(items, "British Virgin Islands", "VG", "1");
        add(items, "Brunei", "BN", "673");
        add(items, "Bulgaria", "BG", "359");
        add(items, "Burkina Faso", "BF", "226");
        add(items, "Burundi", "BI", "257");
        add(items, "Cambodia", "KH", "855");
        add(items, "Cameroon", "CM", "237");
        add(items, "Canada", "CA", "1");
        add(items, "Cape Verde", "CV", "238");
        add(items, "Cayman Islands", "KY", "1");
        add(items, "Central African Republic", "CF", "236");
        add(items, "Chad", "TD", "235");
        add(items, "Chile", "CL", "56");
        add(items, "China", "CN", "86");
        add(items, "Christmas Island", "CX", "61");
        add(items, "Cocos (Keeling) Islands", "CC", "61");
        add(items, "Colombia", "CO", "57");
        add(items, "Comoros", "KM", "269");
        add(items, "Congo - Brazzaville", "CG", "242");
        add(items, "Congo - Kinshasa", "CD", "243");
        add(items, "Cook Islands", "CK", "682");
        add(items, "Costa Rica", "CR", "506");
        add(items, "C\u00f4te d\u2019Ivoire", "CI", "225");
        add(items, "Croatia", "HR", "385");
        add(items, "Cuba", "CU", "53");
        add(items, "Cyprus", "CY", "357");
        add(items, "Czech Republic", "CZ", "420");
        add(items, "Denmark", "DK", "45");
        add(items, "Djibouti", "DJ", "253");
        add(items, "Dominica", "DM", "1");
        add(items, "Dominican Republic", "DO", "1");
        add(items, "Ecuador", "EC", "593");
        add(items, "Egypt", "EG", "20");
        add(items, "El Salvador", "SV", "503");
        add(items, "Equatorial Guinea", "GQ", "240");
        add(items, "Eritrea", "ER", "291");
        add(items, "Estonia", "EE", "372");
        add(items, "Eswatini", "SZ", "268");
        add(items, "Ethiopia", "ET", "251");
        add(items, "Falkland Islands", "FK", "500");
        add(items, "Faroe Islands", "FO", "298");
        add(items, "Fiji", "FJ", "679");
        add(items, "Finland", "FI", "358");
        add(items, "France", "FR", "33");
        add(items, "French Guiana", "GF", "594");
        add(items, "French Polynesia", "PF", "689");
        add(items, "Gabon", "GA", "241");
        add(items, "Gambia", "GM", "220");
        add(items, "Georgia", "GE", "995");
        add(items, "Germany", "DE", "49");
        add(items, "Ghana", "GH", "233");
        add(items, "Gibraltar", "GI", "350");
        add(items, "Greece", "GR", "30");
        add(items, "Greenland", "GL", "299");
        add(items, "Grenada", "GD", "1");
        add(items, "Guadeloupe", "GP", "590");
        add(items, "Guam", "GU", "1");
        add(items, "Guatemala", "GT", "502");
        add(items, "Guinea", "GN", "224");
        add(items, "Guinea-Bissau", "GW", "245");
        add(items, "Guyana", "GY", "592");
        add(items, "Haiti", "HT", "509");
        add(items, "Honduras", "HN", "504");
        add(items, "Hong Kong", "HK", "852");
        add(items, "Hungary", "HU", "36");
        add(items, "Iceland", "IS", "354");
        add(items, "India", "IN", "91");
        add(items, "Indonesia", "ID", "62");
        add(items, "Iran", "IR", "98");
        add(items, "Iraq", "IQ", "964");
        add(items, "Ireland", "IE", "353");
        add(items, "Israel", "IL", "972");
        add(items, "Italy", "IT", "39");
        add(items, "Jamaica", "JM", "1");
        add(items, "Japan", "JP", "81");
        add(items, "Jordan", "JO", "962");
        add(items, "Kazakhstan", "KZ", "7");
        add(items, "Kenya", "KE", "254");
        add(items, "Kiribati", "KI", "686");
        add(items, "Kuwait", "KW", "965");
        add(items, "Kyrgyzstan", "KG", "996");
        add(items, "Laos", "LA", "856");
        add(items, "Latvia", "LV", "371");
        add(items, "Lebanon", "LB", "961");
        add(items, "Lesotho", "LS", "266");
        add(items, "Liberia", "LR", "231");
        add(items, "Libya", "LY", "218");
        add(items, "Liechtenstein", "LI", "423");
        add(items, "Lithuania", "LT", "370");
        add(items, "Luxembourg", "LU", "352");
        add(items, "Macau", "MO", "853");
        add(items, "Madagascar", "MG", "261");
        add(items, "Malawi", "MW", "265");
        add(items, "Malaysia", "MY", "60");
        add(items, "Maldives", "MV", "960");
        add(items, "Mali", "ML", "223");
        add(items, "Malta", "MT", "356");
        add(items, "Marshall Islands", "MH", "692");
        add(items, "Martinique", "MQ", "596");
        add(items, "Mauritania", "MR", "222");
        add(items, "Mauritius", "MU", "230");
        add(items, "Mayotte", "YT", "262");
        add(items, "Mexico", "MX", "52");
        add(items, "Micronesia", "FM", "691");
        add(items, "Moldova", "MD", "373");
        add(items, "Monaco", "MC", "377");
        add(items, "Mongolia", "MN", "976");
        add(items, "Montserrat", "MS", "1");
        add(items, "Morocco", "MA", "212");
        add(items, "Mozambique", "MZ", "258");
        add(items, "Myanmar (Burma)", "MM", "95");
        add(items, "Namibia", "NA", "264");
        add(items, "Nauru", "NR", "674");
        add(items, "Nepal", "NP", "977");
        add(items, "Netherlands", "NL", "31");
        add(items, "New Caledonia", "NC", "687");
        add(items, "New Zealand", "NZ", "64");
        add(items, "Nicaragua", "NI", "505");
        add(items, "Niger", "NE", "227");
        add(items, "Nigeria", "NG", "234");
        add(items, "Niue", "NU", "683");
        add(items, "Norfolk Island", "NF", "672");
        add(items, "North Korea", "KP", "850");
        add(items, "North Macedonia", "MK", "389");
        add(items, "Northern Mariana Islands", "MP", "1");
        add(items, "Norway", "NO", "47");
        add(items, "Oman", "OM", "968");
        add(items, "Pakistan", "PK", "92");
        add(items, "Palau", "PW", "680");
        add(items, "Palestine", "PS", "970");
        add(items, "Panama", "PA", "507");
        add(items, "Papua New Guinea", "PG", "675");
        add(items, "Paraguay", "PY", "595");
        add(items, "Peru", "PE", "51");
        add(items, "Philippines", "PH", "63");
        add(items, "Poland", "PL", "48");
        add(items, "Portugal", "PT", "351");
        add(items, "Puerto Rico", "PR", "1");
        add(items, "Qatar", "QA", "974");
        add(items, "R\u00e9union", "RE", "262");
        add(items, "Romania", "RO", "40");
        add(items, "Russia", "RU", "7");
        add(items, "Rwanda", "RW", "250");
        add(items, "Samoa", "WS", "685");
        add(items, "San Marino", "SM", "378");
        add(items, "S\u00e3o Tom\u00e9 & Pr\u00edncipe", "ST", "239");
        add(items, "Saudi Arabia", "SA", "966");
        add(items, "Senegal", "SN", "221");
        add(items, "Seychelles", "SC", "248");
        add(items, "Sierra Leone", "SL", "232");
        add(items, "Singapore", "SG", "65");
        add(items, "Slovakia", "SK", "421");
        add(items, "Slovenia", "SI", "386");
        add(items, "Solomon Islands", "SB", "677");
        add(items, "Somalia", "SO", "252");
        add(items, "South Africa", "ZA", "27");
        add(items, "South Korea", "KR", "82");
        add(items, "Spain", "ES", "34");
        add(items, "Sri Lanka", "LK", "94");
        add(items, "St Helena", "SH", "290");
        add(items, "St Kitts & Nevis", "KN", "1");
        add(items, "St Lucia", "LC", "1");
        add(items, "St Pierre & Miquelon", "PM", "508");
        add(items, "St Vincent & Grenadines", "VC", "1");
        add(items, "Sudan", "SD", "249");
        add(items, "Suriname", "SR", "597");
        add(items, "Svalbard & Jan Mayen", "SJ", "47");
        add(items, "Sweden", "SE", "46");
        add(items, "Switzerland", "CH", "41");
        add(items, "Syria", "SY", "963");
        add(items, "Taiwan", "TW", "886");
        add(items, "Tajikistan", "TJ", "992");
        add(items, "Tanzania", "TZ", "255");
        add(items, "Thailand", "TH", "66");
        add(items, "Timor-Leste", "TL", "670");
        add(items, "Togo", "TG", "228");
        add(items, "Tokelau", "TK", "690");
        add(items, "Tonga", "TO", "676");
        add(items, "Trinidad & Tobago", "TT", "1");
        add(items, "Tunisia", "TN", "216");
        add(items, "Turkey", "TR", "90");
        add(items, "Turkmenistan", "TM", "993");
        add(items, "Turks & Caicos Islands", "TC", "1");
        add(items, "Tuvalu", "TV", "688");
        add(items, "Uganda", "UG", "256");
        add(items, "Ukraine", "UA", "380");
        add(items, "United Arab Emirates", "AE", "971");
        add(items, "United Kingdom", "GB", "44");
        add(items, "United States", "US", "1");
        add(items, "Uruguay", "UY", "598");
        add(items, "US Virgin Islands", "VI", "1");
        add(items, "Uzbekistan", "UZ", "998");
        add(items, "Vanuatu", "VU", "678");
        add(items, "Vatican City", "VA", "39");
        add(items, "Venezuela", "VE", "58");
        add(items, "Vietnam", "VN", "84");
        add(items, "Wallis & Futuna", "WF", "681");
        add(items, "Western Sahara", "EH", "212");
        add(items, "Yemen", "YE", "967");
        add(items, "Zambia", "ZM", "260");
        add(items, "Zimbabwe", "ZW", "263");
        // String natural order compares UTF-16 code units, so it is case-sensitive and not
        // locale-aware. "US Virgin Islands" sorts before "Uganda", because 'S' (0x53) is less than
        // 'g' (0x67). "São Tomé & Príncipe" sorts after "Saudi Arabia", because 'ã' (0xE3) is
        // greater than 'u' (0x75).
        Collections.sort(items, Comparator.comparing(item -> item.name));
        // The wrapper is the only reference that leaves this method, so the list behind it can no
        // longer be changed once build returns.
        return Collections.unmodifiableList(items);
    }

    private static void add(List<Item> items, String name, String iso, String dialCode) {
        items.add(new Item(name, iso, dialCode));
    }

    /**
     * Turns a two-letter code into its flag emoji; any input that is null or not exactly two
     * characters long gives an empty string, so the labels never fail on a bad code.
     */
    private static String flag(String iso) {
        if (iso == null || iso.length() != 2) return "";
        // Each letter maps to its regional indicator symbol; the pair renders as a flag emoji.
        int first = Character.codePointAt(iso.toUpperCase(Locale.ROOT), 0) - 'A' + 0x1F1E6;
        // Worked example for "US": 'U' - 'A' = 20, so first = 0x1F1E6 + 20 = 0x1F1FA; 'S' - 'A' =
        // 18, so second = 0x1F1F8.
        int second = Character.codePointAt(iso.toUpperCase(Locale.ROOT), 1) - 'A' + 0x1F1E6;
        // Both code points lie above 0xFFFF, so Character.toChars returns a surrogate pair for
        // each one, and the flag string is four chars long.
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }
}
