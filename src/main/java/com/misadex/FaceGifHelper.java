package com.misadex;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.TextViewContextListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows text with the app's face tags ("[/name]" as face images) and in-app link tags
 * ({@code <tag url="...">}, coloured with setSize's colour and underlined unless setUnderline(false)).
 * displayFaceWithSpans also records where GIF faces sit (GifEntry) under the message key while the
 * helper runs (startThread .. stopThread); the faces are shown as still images.
 */
public class FaceGifHelper {

    /** One GIF face in a text: its tag, drawable id and place. */
    public static class GifFrame {
        public String url;
        public int resId;
        public int start;
        public int end;
    }

    /** The GIF faces of one text. */
    public static class GifEntry {
        public List<GifFrame> gifSpans;
        /** How many GIF faces the text holds (FaceUtil counts them while it builds the spans). */
        public int gifCount;
    }

    public Context context;
    public int linkColorRes;
    public boolean underline = true;
    public boolean animated = true;
    public boolean running;
    public final Map<String, GifEntry> entries = new LinkedHashMap<>();

    private static FaceGifHelper instance;

    /** The app-wide helper (the app's context), for texts that no screen's own helper shows. */
    public static synchronized FaceGifHelper getInstance() {
        if (instance == null) {
            instance = new FaceGifHelper();
        }
        return instance;
    }

    public FaceGifHelper() {
        this(AppEnv.appContext);
    }

    public FaceGifHelper(Context context) {
        this.context = context;
    }

    /** Colour (resource id) of the link tags. */
    public void setSize(int colorRes) {
        this.linkColorRes = colorRes;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void startThread() {
        running = true;
    }

    public void stopThread() {
        running = false;
    }

    public void clearCache() {
        entries.clear();
    }

    /**
     * Shows text in view with its faces (faceGetter, a default one when null) and link tags; with a
     * GIF getter and a key the GIF faces are recorded for the key.
     */
    public void displayFaceWithSpans(String key, TextView view, String text, FaceUtil.FaceImageGetter faceGetter,
                                     FaceUtil.FaceImageGetter gifGetter, boolean newLineBr) {
        if (view == null) {
            return;
        }
        GifEntry entry = new GifEntry();
        Spanned spanned = FaceUtil.fromHtmlSpanned(text == null ? "" : text,
                faceGetter != null ? faceGetter : new FaceUtil.FaceImageGetter(false), newLineBr, entry, tagHandler(view));
        if (gifGetter != null && animated && key != null) {
            FaceUtil.collectGifSpans(spanned, entry);
            if (entry.gifSpans != null && running) {
                entries.put(key, entry);
            }
        }
        show(view, spanned);
    }

    /** Like displayFaceWithSpans, without GIF faces. */
    public void displayPlainFace(String key, TextView view, String text, FaceUtil.FaceImageGetter faceGetter,
                                 FaceUtil.FaceImageGetter gifGetter, boolean newLineBr) {
        if (view == null) {
            return;
        }
        Spanned spanned = FaceUtil.fromHtmlSpanned(text == null ? "" : text,
                faceGetter != null ? faceGetter : new FaceUtil.FaceImageGetter(false), newLineBr, null, tagHandler(view));
        show(view, spanned);
    }

    private TextViewContextListener.TagHandler tagHandler(TextView view) {
        TextViewContextListener.TagHandler handler = new TextViewContextListener.TagHandler(
                context != null ? context : view.getContext());
        handler.colorRes = linkColorRes;
        handler.underline = underline;
        return handler;
    }

    private void show(TextView view, Spanned spanned) {
        view.setText(spanned);
        if (spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class).length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void displayFace(String key, TextView view, String text) {
        displayFaceWithSpans(key, view, text, null, null, true);
    }

    public void setLinkColor(int colorRes) { setSize(colorRes); }

    public void setHighlightColor(int colorRes) { setSize(colorRes); }

    public void setTextColorRes(int colorRes) { setSize(colorRes); }

    public void setColorRes(int colorRes) { setSize(colorRes); }

    /** false: the link tags are drawn without reacting to taps. */
    public boolean clickEnabled = true;

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void init() { startThread(); }

    public void startAnimation() { startThread(); }

    public void stopAnimation() { stopThread(); }

    public void clear() { clearCache(); }

    public void release() {
        stopThread();
        clearCache();
    }

    /** showText(key, view, text) = displayFace: a server text with face and link tags. */
    public void showText(String key, TextView view, String text) {
        displayFace(key, view, text);
    }

    /** showText(key, view, text, faceGetter, gifGetter, newLineBr) = displayFaceWithSpans. */
    public void showText(String key, TextView view, String text, FaceUtil.FaceImageGetter faceGetter,
                         FaceUtil.FaceImageGetter gifGetter, boolean newLineBr) {
        displayFaceWithSpans(key, view, text, faceGetter, gifGetter, newLineBr);
        if (!clickEnabled && view != null) {
            view.setMovementMethod(null);
        }
    }
}
