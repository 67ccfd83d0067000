package com.misadex;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers shared by the app: emptiness checks, null-safe text and lenient number parsing.
 * Parsing never throws: text that is null or not a number gives 0 (or the given default).
 * Blank and null-to-empty follow StringUtils2, so the text "null" counts as blank there.
 */
public class StringUtils {

    /**
     * Group 1 holds the attributes and group 2 the label, both matched reluctantly; for <tag
     * url="a">x</tag> that gives ' url="a"' and "x". DOTALL lets a label run over line breaks, and
     * the first </tag> always closes a tag, so tags cannot be nested.
     */
    private static final Pattern TAG = Pattern.compile("<tag(.*?)>(.*?)</tag>", Pattern.DOTALL);
    /**
     * Both attribute patterns need double quotes; a value in single quotes is not found.
     */
    private static final Pattern TAG_URL = Pattern.compile("url=\"(.*?)\"");
    private static final Pattern TAG_COLOR = Pattern.compile("color=\"(.*?)\"");
    /**
     * A 1 followed by ten more digits, eleven digits in all, with nothing else around it.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    // ---- emptiness ------------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence str) {
        // Null or zero length only: "  " is not empty here but is blank for isBlank.
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        return StringUtils2.isBlank(str == null ? null : str.toString());
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean isNullOrBlank(CharSequence str) {
        return isBlank(str);
    }

    /**
     * Uses emptiness, not blankness, so "  " counts as having text.
     */
    public static boolean hasText(CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean isEmptyOrNull(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isEmptyStr(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isEmptyString(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isEmptyValue(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNull(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isBlankOrNull(CharSequence str) {
        return isBlank(str);
    }

    public static boolean isNotBlankOrNull(CharSequence str) {
        return isNotBlank(str);
    }

    public static boolean isValid(CharSequence str) {
        return isNotBlank(str);
    }

    public static boolean isNotEmptyStr(CharSequence str) {
        return isNotEmpty(str);
    }

    /** 1 when value is "1" or "true" (any case), else 0. */
    public static int isTrue(Object value) {
        // Uses the raw text, so " TRUE " gives 1, while "2" or "yes" gives 0.
        String s = text(value).trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s) ? 1 : 0;
    }

    /** A number as text: an optional sign, digits and at most one decimal point ("3", "-2", "1.5"). */
    public static boolean isNumber(Object value) {
        // "1." and ".5" match, "." does not; exponent forms like "1e3" fail, and so does a Double
        // such as 1.0E10 once String.valueOf has turned it into text.
        return value != null && String.valueOf(value).trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(CharSequence str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // No trimming and no sign: " 1" and "-1" are false. Character.isDigit also accepts
            // non-ASCII Unicode digits.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPhoneNumber(CharSequence str) {
        return str != null && PHONE.matcher(str.toString().trim()).matches();
    }

    /** A room id is valid when it is set and not "0". */
    public static boolean isValidRoomId(CharSequence roomId) {
        // roomId is known to be non-null here because isNotBlank passed; only the exact text "0"
        // is rejected, so "00" is valid.
        return isNotBlank(roomId) && !"0".equals(roomId.toString().trim());
    }

    public static boolean isValidUrl(CharSequence url) {
        if (isBlank(url)) {
            return false;
        }
        String s = url.toString().trim().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    // ---- null-safe text -----------------------------------------------------------------------

    /** The text of value, or "" for null (and, as in StringUtils2, for blank or "null"). */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : StringUtils2.nullToEmpty(value.toString());
    }

    /**
     * Unlike nullToEmpty, keeps blank text and the text "null" as they are; the parsers and the
     * encoder use this.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String emptyIfNull(Object value) { return nullToEmpty(value); }

    public static String nonNull(Object value) { return nullToEmpty(value); }

    public static String notNull(Object value) { return nullToEmpty(value); }

    public static String nullSafe(Object value) { return nullToEmpty(value); }

    public static String orEmpty(Object value) { return nullToEmpty(value); }

    public static String safeString(Object value) { return nullToEmpty(value); }

    public static String safeText(Object value) { return nullToEmpty(value); }

    public static String safeValue(Object value) { return nullToEmpty(value); }

    public static String toNonNull(Object value) { return nullToEmpty(value); }

    public static String toSafeString(Object value) { return nullToEmpty(value); }

    public static String toStringSafe(Object value) { return nullToEmpty(value); }

    public static String toStringValue(Object value) { return nullToEmpty(value); }

    public static String toText(Object value) { return nullToEmpty(value); }

    public static String valueOrEmpty(Object value) { return nullToEmpty(value); }

    public static String getNotNullString(Object value) { return nullToEmpty(value); }

    public static String toDisplayText(Object value) { return nullToEmpty(value); }

    public static String formatText(Object value) { return nullToEmpty(value); }

    public static String format(Object value) { return nullToEmpty(value); }

    public static String formatName(Object value) { return nullToEmpty(value); }

    public static String normalize(Object value) { return nullToEmpty(value); }

    public static String toRemarkText(Object value) { return nullToEmpty(value); }

    public static String toRegisterTime(Object value) { return nullToEmpty(value); }

    public static String normalizeRole(Object value) { return nullToEmpty(value); }

    public static String trimText(Object value) { return nullToEmpty(value).trim(); }

    public static String filterContent(Object value) { return nullToEmpty(value).trim(); }

    // ids and urls are passed on as text, never null
    public static String formatId(Object id) { return nullToEmpty(id); }

    public static String formatMsgId(Object id) { return nullToEmpty(id); }

    public static String formatUserId(Object id) { return nullToEmpty(id); }

    public static String convertUserId(Object id) { return nullToEmpty(id); }

    public static String toUserId(Object id) { return nullToEmpty(id); }

    public static String parseId(Object id) { return nullToEmpty(id); }

    public static String hashKey(Object id) { return nullToEmpty(id); }

    public static String checkUrl(Object url) { return nullToEmpty(url); }

    public static String convertAvatarUrl(Object url) { return nullToEmpty(url); }

    public static String formatAvatar(Object url) { return nullToEmpty(url); }

    public static String formatAvatarUrl(Object url) { return nullToEmpty(url); }

    public static String formatImageUrl(Object url) { return nullToEmpty(url); }

    public static String getEncodedAvatar(Object url) { return nullToEmpty(url); }

    public static String getFullUrl(Object url) { return nullToEmpty(url); }

    public static String getMediaUrl(Object url) { return nullToEmpty(url); }

    public static String toAbsoluteUrl(Object url) { return nullToEmpty(url); }

    public static String toAvatarUrl(Object url) { return nullToEmpty(url); }

    public static String toImageUrl(Object url) { return nullToEmpty(url); }

    public static String toUrl(Object url) { return nullToEmpty(url); }

    /** Coordinates are kept as the stored text; unset gives "0.00". */
    public static String formatCoordinate(Object value) {
        // Non-empty text is returned as stored, with no rounding: "12.3456" stays "12.3456".
        String s = nullToEmpty(value).trim();
        return s.isEmpty() ? "0.00" : s;
    }

    public static int getLength(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    public static String urlEncode(Object value) {
        try {
            // Form encoding, so a space becomes "+". Every JVM supports UTF-8, so the fallback is
            // not reached in practice.
            return URLEncoder.encode(text(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text(value);
        }
    }

    public static String quote(String value) {
        // Wraps the text in \Q...\E so regex methods match it literally; null quotes "".
        return Pattern.quote(text(value));
    }

    /** Emoji text is shown as it is. */
    public static String parseEmoji(Object value) {
        return text(value);
    }

    /** Replaces each {@code <tag ...>label</tag>} with its label. */
    public static String removeUserTags(String str) {
        // Unlike most helpers here, null in gives null out.
        if (str == null) {
            return null;
        }
        Matcher m = TAG.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps "$" and "\" in a label literal; without it, a label such as
            // "a$1" would be read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(2)));
        }
        // Adds the text after the last tag; text holding no tag comes back unchanged.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Turns {@code <tag url="..." color="...">label</tag>} markup into the label, coloured (the tag's own
     * colour when it has a readable one, else color) and clickable: a tap opens the url in the app
     * (its link screen takes obdario:// and web links). Null text gives null.
     */
    public static SpannableStringBuilder parseTagText(String str, int color) {
        if (str == null) {
            return null;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Matcher m = TAG.matcher(str);
        // End of the previous match, so the text between tags is copied unchanged.
        int last = 0;
        while (m.find()) {
            sb.append(str, last, m.start());
            String attrs = m.group(1);
            // Null when the tag has no url attribute; a tap on that label then does nothing.
            final String url = find(TAG_URL, attrs);
            int tagColor = parseColor(find(TAG_COLOR, attrs), color);
            int start = sb.length();
            sb.append(m.group(2));
            int end = sb.length();
            final int spanColor = tagColor;
            // A tap reaches this span only when the TextView has a movement method such as
            // LinkMovementMethod.
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (isNotEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Limits the intent to this app's own screens; when none of them takes the
                        // link, startActivity throws ActivityNotFoundException, caught below.
                        intent.setPackage(widget.getContext().getPackageName());
                        if (!(widget.getContext() instanceof android.app.Activity)) {
                            // Starting an activity from a non-activity context needs a new task,
                            // or startActivity throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            widget.getContext().startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ignored) {
                            // no screen of the app takes this link
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(spanColor);
                    // ClickableSpan's default draw uses the link colour with an underline; this
                    // keeps the tag's colour and drops the underline.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Also applied as a plain colour span, so the label keeps its colour apart from the
            // clickable span's own draw.
            sb.setSpan(new ForegroundColorSpan(tagColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        // Copies the text after the last tag; with no tags the whole string is copied.
        sb.append(str, last, str.length());
        return sb;
    }

    private static String find(Pattern p, String s) {
        if (s == null) {
            return null;
        }
        // Only the first occurrence of the attribute counts.
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---- colours ------------------------------------------------------------------------------

    public static int parseColor(String color) {
        return parseColor(color, Color.BLACK);
    }

    /** The colour of "#RRGGBB"-style text, or the default when it is empty or unreadable. */
    public static int parseColor(String color, int defaultColor) {
        if (isBlank(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor reads "#RRGGBB", "#AARRGGBB" and a few colour names; other text,
            // such as "#F00", throws IllegalArgumentException and gives the default.
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static int parseColor(String color, String defaultColor) {
        // The default is itself text, parsed with black as its own fallback.
        return parseColor(color, parseColor(defaultColor, Color.BLACK));
    }

    // ---- numbers ------------------------------------------------------------------------------

    /** The int of value, or def when it is null or not a number; "12.7" gives 12. */
    public static int toInt(Object value, int def) {
        String s = text(value).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Decimal text is cut toward zero: "12.7" gives 12 and "-12.7" gives -12.
                // Out-of-range values are clamped: "3000000000" gives Integer.MAX_VALUE, and "NaN"
                // gives 0, not def.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(Object value, long def) {
        String s = text(value).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Exponent text works through the double: "1e3" gives 1000.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static double toDouble(Object value, double def) {
        String s = text(value).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            // Double.parseDouble also takes "1e3", "NaN", "Infinity" and a trailing "f" or "d", as
            // in "1.5f".
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int toInt(Object value) { return toInt(value, 0); }

    public static int parseInt(Object value) { return toInt(value, 0); }

    public static int parseInt(Object value, int def) { return toInt(value, def); }

    public static int parseIntOrDefault(Object value, int def) { return toInt(value, def); }

    public static int parseIntSafe(Object value) { return toInt(value, 0); }

    public static int toIntSafe(Object value) { return toInt(value, 0); }

    public static int toIntValue(Object value) { return toInt(value, 0); }

    public static int parseCount(Object value) { return toInt(value, 0); }

    public static int parseBlankFlag(Object value) { return toInt(value, 0); }

    public static int parseFreeTime(Object value) { return toInt(value, 0); }

    public static int parseVisitCount(Object value) { return toInt(value, 0); }

    public static int toDayNumber(Object value) { return toInt(value, 0); }

    /**
     * Autoboxed from an int, so the result is never null.
     */
    public static Integer parseInteger(Object value) { return toInt(value, 0); }

    public static Integer toInteger(Object value) { return toInt(value, 0); }

    public static long toLong(Object value) { return toLong(value, 0L); }

    public static long parseLong(Object value) { return toLong(value, 0L); }

    public static long parseLong(Object value, long def) { return toLong(value, def); }

    public static long parseLongOrDefault(Object value, long def) { return toLong(value, def); }

    public static long parseLongSafe(Object value) { return toLong(value, 0L); }

    public static long parseTime(Object value) { return toLong(value, 0L); }

    public static long parseSeconds(Object value) { return toLong(value, 0L); }

    public static long parseFileLength(Object value) { return toLong(value, 0L); }

    public static long getDuration(Object value) { return toLong(value, 0L); }

    public static double toDouble(Object value) { return toDouble(value, 0d); }

    public static double parseDouble(Object value) { return toDouble(value, 0d); }

    public static double parseDouble(Object value, double def) { return toDouble(value, def); }

    public static double parseDecimal(Object value) { return toDouble(value, 0d); }

    public static double parseGoldCoin(Object value) { return toDouble(value, 0d); }

    public static double k(Object value) { return toDouble(value, 0d); }

    /**
     * Narrowing to float loses precision for large or finely fractional values.
     */
    public static float toFloat(Object value) { return (float) toDouble(value, 0d); }

    public static float parseFloat(Object value) { return (float) toDouble(value, 0d); }

    public static float parseNumber(Object value) { return (float) toDouble(value, 0d); }

    public static float toNumber(Object value) { return (float) toDouble(value, 0d); }

    /** The count in value plus one, as text ("" and non-numbers count as 0). */
    public static String plusOne(Object value) {
        // "41" gives "42", "abc" gives "1", and "2.9" gives "3" because it is cut to 2 first;
        // Long.MAX_VALUE wraps around to Long.MIN_VALUE.
        return String.valueOf(toLong(value, 0L) + 1L);
    }

    public static String increase(Object value) { return plusOne(value); }

    public static String increment(Object value) { return plusOne(value); }

    public static String nextValue(Object value) { return plusOne(value); }
}
