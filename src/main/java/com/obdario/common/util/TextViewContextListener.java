/*
 * Turns TextView text into clickable spans. TagHandler, used as an Html.TagHandler, tracks custom
 * "tag" elements during HTML parsing, reads each one's url attribute and wraps the enclosed output
 * in an AppTagClickSpan, which passes the url to ConfigSaver.handleUrl on click.
 * buildClickableText and linkifyView turn a view's text into a spannable copy, parsing plain text
 * as HTML, and hand any URLSpans found to handleUrlSpans. DataClickSpan separately reports a
 * stored position and data object to a CheckListener.
 */
package com.obdario.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.CheckListener;
import com.misadex.ConfigSaver;
import com.misadex.ResourceUtils;

import java.lang.reflect.Field;

import org.xml.sax.XMLReader;

public class TextViewContextListener {


    /**
     * Span that TagHandler creates for each custom tag; url is the value read from the tag, and
     * type decides whether a click does anything.
     */
    public static class AppTagClickSpan extends ClickableSpan {

        public TextServerOpenType type = TextServerOpenType.NONE;
        public Context context = null;
        public String url;

        /**
         * Resource id for the link color; 0 selects the default blue resource in updateDrawState.
         */
        public int colorRes;
        public boolean underline = true;

        public AppTagClickSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public void setUnderline(boolean underline) {
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {

            // Enum toString returns the constant name, so only spans of type tag forward their
            // url; NONE spans ignore clicks.
            if ("tag".equals(type.toString())) {
                ConfigSaver.handleUrl(url, context);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base ClickableSpan draw state adds the underline; skipping it leaves none, while
            // the color below is set either way.
            if (underline) {
                super.updateDrawState(ds);
            }
            if (colorRes == 0) {
                ds.setColor(context.getResources().getColor(R.color.family_systmsg_blue));
            } else {
                ds.setColor(context.getResources().getColor(colorRes));
            }
        }
    }

    public enum TextServerOpenType {
        NONE,
        tag
    }


    /**
     * Returns a SpannableStringBuilder copy of the view's text, or null when the text is none of
     * the three exact classes checked below; the view is not modified.
     */
    public static SpannableStringBuilder buildClickableText(Context context, TextView textView) {

        SpannableString spannableString = null;

        // Exact class comparison rather than instanceof, so subclasses and other classes such as
        // SpannableStringBuilder match no branch.
        if (textView.getText().getClass().equals(SpannableString.class)) {
            spannableString = (SpannableString) textView.getText();
        } else if (textView.getText().getClass().equals(SpannedString.class)) {
            spannableString = new SpannableString(textView.getText());
        } else if (textView.getText().getClass().equals(String.class)) {
            // A plain String is parsed as HTML first, so an anchor element becomes a URLSpan that
            // the search below can find.
            spannableString = new SpannableString(Html.fromHtml(textView.getText().toString()));
        }

        SpannableStringBuilder spannableStringBuilder = null;
        if (spannableString != null) {
            spannableStringBuilder = new SpannableStringBuilder(spannableString);

            URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                handleUrlSpans(context, spannableStringBuilder, urlSpans);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * TextView Linkify
     *
     * @param textView
     * @return 是否处理了链接
     */
    public static boolean linkifyView(Context context, TextView textView) {

        // Unlike buildClickableText this uses instanceof checks and replaces the view's text only
        // when handleUrlSpans reports success, which is also the return value.
        SpannableString spannableString = null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (textView.getText() instanceof SpannableString) {
            spannableString = (SpannableString) textView.getText();
        } else if (textView.getText() instanceof SpannedString) {
            spannableString = new SpannableString(textView.getText());
        } else if (textView.getText() instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) textView.getText();
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                boolean handled = handleUrlSpans(context, spannableStringBuilder, urlSpans);
                if (handled) {
                    textView.setText(spannableStringBuilder);
                    return true;
                }
            }
            return false;
        } else if (textView.getText() instanceof CharSequence) {
            spannableString = new SpannableString(Html.fromHtml(textView.getText().toString()));
        }

        boolean res = false;
        if (spannableString != null) {

            URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                spannableStringBuilder = new SpannableStringBuilder(spannableString);
                res = handleUrlSpans(context, spannableStringBuilder, urlSpans);
            }

            if (res) {
                textView.setText(spannableStringBuilder);
                return true;
            }
        }
        return false;
    }

    public static boolean handleUrlSpans(Context context, SpannableStringBuilder spannableStringBuilder, URLSpan[] urlSpans) {
        if (urlSpans != null && urlSpans.length > 0) {
            for (URLSpan span : urlSpans) {
            }
        }
        return false;
    }

    public static TextServerOpenType parseOpenType(String htmltag) {

        if (htmltag == null || "".equals(htmltag)) {
            return TextServerOpenType.NONE;
        }

        TextServerOpenType openType = TextServerOpenType.NONE;
        try {
            // Enum.valueOf is case-sensitive: "tag" yields tag, while "Tag" or any unknown name
            // throws and becomes NONE.
            openType = Enum.valueOf(TextServerOpenType.class, htmltag);
        } catch (IllegalArgumentException e) {
            openType = TextServerOpenType.NONE;
        }

        return openType;
    }


    /**
     * Html.TagHandler for the custom "tag" element. Its fields carry state across the handleTag
     * calls of a parse: where the current span starts, the url from the opening tag, and how many
     * tags are open.
     */
    public static class TagHandler implements Html.TagHandler {

        public Context context;
        public int spanStart = 0;
        public int spanEnd = 0;
        public String url = "";

        public int depth = 0;

        public int colorRes;
        public boolean underline = true;

        public TagHandler(Context context) {
            this.context = context;
        }

        public void applySpan(TextServerOpenType type, String tag, Editable output, XMLReader xmlReader) {
            // The span runs from where the opening tag was seen to the current end of output,
            // covering the text emitted in between.
            spanEnd = output.length();
            output.setSpan(setAppTagFunctionClick(type, url), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public final void readUrlAttribute(String tag, Editable output, XMLReader xmlReader) {

            // The start is recorded before the reflection below, so it is set even when reading
            // fails; url then keeps its previous value, initially empty.
            spanStart = output.length();
            try {

                // handleTag receives no attributes, so they are read through reflection from the
                // parser's current element, its attribute set, and that set's backing array and
                // count.
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                Object element = elementField.get(xmlReader);

                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);

                Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                String[] data = (String[]) dataField.get(atts);

                Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                int len = (Integer) lengthField.get(atts);

                // Each attribute takes five consecutive entries; the second is compared with "url"
                // and the fifth is taken as the value. With two attributes, entries 1 and 6 are
                // checked.
                for (int i = 0; i < len * 5; i += 5) {
                    if ("url".equals(data[i + 1])) {
                        url = data[i + 1 + 3];
                        break;
                    }
                }

            } catch (Exception e) {

            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            // Lowercased so the case-sensitive parseOpenType also matches <TAG> or <Tag>.
            tag = tag.toLowerCase();

            TextServerOpenType type = parseOpenType(tag);
            if (type.equals(TextServerOpenType.NONE)) {
                return;
            }

            if ("tag".equals(tag)) {

                if (opening) {

                    // For <tag url=a>x<tag url=b>y</tag></tag>: the inner opening spans x with url
                    // a and sets depth 0, then starts b at offset 1 with depth 1; its close spans
                    // y with url b; the outer close takes depth to -1 and adds no span. applySpan
                    // must run before readUrlAttribute, since it uses the previous url.
                    if (depth > 0) {
                        applySpan(type, tag, output, xmlReader);
                        --depth;
                    }

                    readUrlAttribute(tag, output, xmlReader);

                    ++depth;

                } else {
                    depth--;
                    if (depth == 0) {
                        applySpan(type, tag, output, xmlReader);
                    }
                }
            }
        }

        /**
         * Color and underline are copied at creation, so setColorRes and setUnderline affect only
         * spans applied afterwards.
         */
        public AppTagClickSpan setAppTagFunctionClick(TextServerOpenType type, String url) {
            AppTagClickSpan span = new AppTagClickSpan(context, url);
            span.setColorRes(colorRes);
            span.setUnderline(underline);
            span.type = type;
            return span;
        }


        /**
         * 设置链接的颜色
         *
         * @param colorRes 颜色资源
         */
        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        /**
         * 设置链接是否带下划线
         *
         * @param underline true为带下划线，false为不带下划线
         */
        public void setUnderline(boolean underline) {
            this.underline = underline;
        }

    }


    /**
     * Span that reports a click as onItemChecked(position, data) to its listener; with a null
     * listener clicks do nothing.
     */
    public static class DataClickSpan extends ClickableSpan implements View.OnClickListener {

        public CheckListener listener;
        public Object data;
        public int position;
        public int color;

        public DataClickSpan(CheckListener listener, Object data, int position, int color) {
            this.listener = listener;
            this.data = data;
            this.position = position;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onItemChecked(position, data);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // A positive color is treated as a resource id for ResourceUtils.getColor; zero or
            // negative gives red. The base draw state is never applied, so no underline is added.
            if (color > 0) {
                ds.setColor(ResourceUtils.getColor(color));
            } else {
                ds.setColor(Color.RED);
            }
        }
    }
}
