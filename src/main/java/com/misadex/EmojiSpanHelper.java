/*
 * Turns bracketed emoji markers in text into inline face images, and in the deprecated direction
 * turns image spans back into Unicode characters. buildEmojiText compiles the marker pattern and
 * hands a SpannableString to applyEmojiSpans, which sets one ImageSpan per recognised marker and
 * recurses from the end of each span. decodeEmojiCode reads the hex inside a marker as one or two
 * code points, and spansToText uses it to replace image spans with those characters.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.obdario.chat.view.face.FaceUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanHelper {

    public static final String TAG = "ug1";

    /**
     * Spannable 转 String，过时
     *
     * @param spannable ：要转换的Spannable
     * @return 转换后的String
     * */
    @Deprecated
    public static String spansToText(CharSequence spannable) {
        String result;
        //SpannableString允许给其中的字符附着一些样式.
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);

        //获取builder中的span。这里获取的是ImageSpan
        ImageSpan[] spans = builder.getSpans(0, spannable.length(), ImageSpan.class);

        // Start and end are read from the builder on each pass because every replace changes the
        // text length, and the builder shifts the later spans to match.
        for (int i = 0; i < spans.length; i++) {
            ImageSpan span = spans[i];
            String source = span.getSource();

            //textStart ：这个SpannableString的Span起点在String中的index
            int textStart = builder.getSpanStart(span);

            int textEnd = builder.getSpanEnd(span);

            if (source.contains("[")) {
                builder.replace(textStart, textEnd, decodeEmojiCode(source));
            }
        }

        //清理span
        builder.clearSpans();

        result = builder.toString();
        return result;
    }

    /**
     * Drops the two leading characters and the last one, then parses hex. "[/1f600]" gives 1f600,
     * which has under six digits, so it is one code point and two chars as a surrogate pair.
     * "[/1f1e8_1f1f3]" is split on the underscore into two code points whose chars are joined,
     * four in all. Non-hex text throws NumberFormatException.
     */
    public static String decodeEmojiCode(String marker) {
        String result;
        char[] chars;
        String change_str = marker.substring(2, marker.length() - 1);
        if (change_str.length() < 6) {
            int unicode_char = Integer.parseInt(change_str, 16);
            chars = Character.toChars(unicode_char);
            result = new String(chars);
        } else {
            String[] doubleStr = change_str.split("_");
            int codePoint1 = Integer.parseInt(doubleStr[0], 16);
            int codePoint2 = Integer.parseInt(doubleStr[1], 16);

            char[] chars1 = Character.toChars(codePoint1);
            char[] chars2 = Character.toChars(codePoint2);
            chars = new char[chars1.length + chars2.length];
            for (int i = 0; i < chars1.length; i++) {
                chars[i] = chars1[i];
            }
            for (int i = chars1.length; i < chars.length; i++) {
                chars[i] = chars2[i - chars1.length];
            }
            result = new String(chars);
        }
        return result;
    }

    /**
     * Sets at most one span per call, then recurses from that span's end and breaks, so each call
     * skips matches before position. With known names, "hi[/smile]ok[/cry]" (18 chars) spans 2 to
     * 10 and recurses with 10. That call skips index 2, spans 12 to 18, and stops because 18 is
     * not below the length.
     */
    public static void applyEmojiSpans(Context context, SpannableString spannableString, Pattern pattern, int position) throws Exception {
        Matcher matcher = pattern.matcher(spannableString);

        // 遍历匹配结果
        while (matcher.find()) {
            String key = matcher.group();
            Log.d("Key", key);
            int ind = matcher.start();

            if (ind < position) {
                continue;
            }

            // Names missing from the internal_emoji_strings array, or for which faceCode returns
            // 0, are skipped without a span.
            String emojiName = key.substring(2, key.length() - 1);
            if (!Arrays.asList(context.getResources().getStringArray(com.makx.liv.R.array.internal_emoji_strings)).contains(emojiName)) {
                continue;
            }
            FaceUtil.FaceType faceType = FaceUtil.FaceType.WXFace;
            int faceResourceId = FaceUtil.faceCode(emojiName, faceType);
            if (faceResourceId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(faceResourceId);

            // Without bounds the drawable has zero size and the span draws nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, emojiName);
            int start = matcher.start();
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。。
                applyEmojiSpans(context, spannableString, pattern, end);
            }

            break;
        }
    }

    /**
     * 解析内置emoji表情符号
     * </br>
     * 适用于直接显示有表情emoji的文本的场景
     * */
    public static SpannableString buildEmojiText(Context context, String txt){
        SpannableString interestingSpannableString = new SpannableString(txt);

        int flags = Pattern.CASE_INSENSITIVE;
        String regexFaceSet = "\\[/(.*?)\\]";//仿微信表情.
        Pattern patternFace = Pattern.compile(regexFaceSet, flags);
        try {
            // Exceptions are logged, and the string is returned with the spans set before the
            // failure.
            applyEmojiSpans(context, interestingSpannableString, patternFace, 0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return interestingSpannableString;
    }
}
