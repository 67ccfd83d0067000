/*
 * Builds one styled CharSequence from a prefix, an inline drawable, highlighted text and a suffix,
 * each section in its own color, and sets it on a TextView. Each section's start and end are read
 * from length before and after its append, so every span covers exactly its own section.
 */
package com.misadex

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

internal fun buildRichIconText(
    context: Context,
    prefix: CharSequence,
    @DrawableRes iconRes: Int,
    highlightText: CharSequence,
    suffix: CharSequence,
    @ColorInt prefixColor: Int,
    @ColorInt highlightColor: Int,
    @ColorInt suffixColor: Int,
    baseMargin: Float,
): CharSequence {
    return SpannableStringBuilder().apply {
        val prefixStart = length
        append(prefix)
        val prefixEnd = length

        val iconStart = length
        // One object replacement character gives the icon span a single-character range to draw
        // over.
        append("\uFFFC")
        val iconEnd = length

        val highlightStart = length
        append(highlightText)
        val highlightEnd = length

        val suffixStart = length
        append(suffix)
        val suffixEnd = length

        // With prefix "ab", highlight "xyz" and suffix "!", the spans cover 0–2, then 2–3 for the
        // icon, then 3–6 and 6–7.
        setSpan(
            ForegroundColorSpan(prefixColor),
            prefixStart,
            prefixEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // IconSpan is built only when the drawable resource resolves.
        setSpan(
            ContextCompat.getDrawable(context, iconRes)?.let { IconSpan(it) },
            iconStart,
            iconEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(highlightColor),
            highlightStart,
            highlightEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(suffixColor),
            suffixStart,
            suffixEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

internal fun TextView.setRichIconText(
    prefix: CharSequence,
    @DrawableRes iconRes: Int,
    highlightText: CharSequence,
    suffix: CharSequence,
    @ColorInt prefixColor: Int,
    @ColorInt highlightColor: Int,
    @ColorInt suffixColor: Int,
    baseMargin: Float,
) {
    // Replaces any previous text with the newly built sequence.
    text = buildRichIconText(
        context = context,
        prefix = prefix,
        iconRes = iconRes,
        highlightText = highlightText,
        suffix = suffix,
        prefixColor = prefixColor,
        highlightColor = highlightColor,
        suffixColor = suffixColor,
        baseMargin = baseMargin,
    )
}
