/*
 * Converts chat text between its stored form, where each face is written as "[/name]", and what
 * input and message views show, where faces are inline images. Incoming text goes through
 * buildHtml, which turns known tags into img elements according to the getter's face type.
 * Html.fromHtml then asks FaceImageGetter for a drawable for each image. toHtmlText reverses this
 * for an edited Editable by turning each img back into its tag. Every lookup goes through
 * faceCodeFull against the static name-to-resource maps, which are created empty here and shared
 * by reference with all callers.
 */
package com.obdario.chat.view.face;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.common.util.TextViewContextListener;
import com.misadex.BitmapUtils;
import com.misadex.CheckListener;
import com.misadex.FaceGifHelper;
import com.misadex.FrameResult;
import com.misadex.GifDecoder2;
import com.misadex.GifSupport;
import com.misadex.ImageSize2;
import com.misadex.ResUtil;
import com.misadex.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {
    /**
     * Face kinds, each with an integer code; the code is what listeners receive, e.g.
     * deleteFaceBeforeCursor passes DefaultGifFace's 3.
     */
    public enum FaceType {
        NONE(-1),
        DefaultFace(0),
        BigFace_1(1),
        BigFace_2(2),
        DefaultGifFace(3),
        DefaultFace2(4),
        DefaultGifFace2(5),
        WXFace(6);
        public int code = -1;

        FaceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Linear scan of the constants; a code not listed, such as 7 or -5, gives NONE, and -1
         * gives NONE by its own code.
         */
        public static FaceType valueOfDefault(int code) {
            for (FaceType faceType : values()) {
                if (faceType.getCode() == code) {
                    return faceType;
                }
            }
            return NONE;
        }
    }

    /**
     * Name-to-resource maps, one per face family; being LinkedHashMaps, lists built from them keep
     * insertion order.
     */
    public static LinkedHashMap<String, Integer> defaultFaces = null;
    public static LinkedHashMap<String, Integer> wxFaces = null;
    public static LinkedHashMap<String, Integer> gifFaces = null;
    /**
     * Second step for GIF faces: gifFaces maps a name to a key here, and the value under that key
     * is the code the lookups return.
     */
    public static LinkedHashMap<Integer, Integer> gifCodes = null;

    public static LinkedHashMap<String, Integer> bigFaces1 = null;
    public static LinkedHashMap<String, Integer> bigFaces2 = null;
    public static LinkedHashMap<String, Integer> extraFaces = null;

    static {
        defaultFaces = new LinkedHashMap<String, Integer>(82);
        gifFaces = new LinkedHashMap<String, Integer>(82);

        gifCodes = new LinkedHashMap<Integer, Integer>();
        bigFaces1 = new LinkedHashMap<String, Integer>(60);
        bigFaces2 = new LinkedHashMap<String, Integer>(60);
        wxFaces = new LinkedHashMap<String, Integer>();
        extraFaces = new LinkedHashMap<String, Integer>(60);
    }

    /**
     * Expects an element with a quoted attribute, such as <img src="smile" />, and returns the
     * first quoted value wrapped as a tag, "[/smile]"; input without a pair of double quotes
     * throws StringIndexOutOfBoundsException.
     */
    public static String toTagString(String htmlString) {
        String temp = htmlString.substring(htmlString.indexOf("\"") + 1);
        String tag = temp.substring(0, temp.indexOf("\""));
        tag = wrapTag(tag);
        return tag;
    }

    /**
     * Records each GIF face tag in the parsed text as a GifFrame holding its name, resource code
     * and character range, appending to entry.gifSpans, which is created on first need.
     */
    public static boolean collectGifSpans(Spanned html, FaceGifHelper.GifEntry entry) {
        try {
            // Tag syntax is "[/", one or more word characters or CJK ideographs, then "]";
            // substring(2, length - 1) strips the markers, so "[/ab]" yields "ab".
            String regex = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
            String _html = html.toString();
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(_html);
            try {
                while (matcher.find()) {
                    try {
                        String tag = matcher.group().substring(2, matcher.group().length() - 1);
                        int code = faceCode(tag, FaceType.DefaultGifFace);
                        // Only names found in the GIF maps become frames; an exception from one
                        // match skips that match alone.
                        if (code > 0) {
                            if (null == entry.gifSpans) {
                                entry.gifSpans = new ArrayList<FaceGifHelper.GifFrame>(3);
                            }
                            FaceGifHelper.GifFrame frame = new FaceGifHelper.GifFrame();
                            frame.url = tag;
                            frame.resId = code;
                            // Offsets index into the spanned's string, e.g. in "hi [/ab]" the
                            // frame runs from 3 to 8.
                            frame.start = matcher.start() + 0;
                            frame.end = matcher.end() + 0;
                            entry.gifSpans.add(frame);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception ex) {
            }
            // The result is true whether or not anything was found or an exception occurred.
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Rewrites stored text as HTML for Html.fromHtml by turning known face tags into img elements
     * whose src is the face name; which names are converted depends on the getter's faceType and
     * gifEnabled, and gifEntry, when given, counts GIF tags.
     */
    public static String buildHtml(String html, FaceImageGetter imageGetter, boolean newLineBr, FaceGifHelper.GifEntry gifEntry) {
        if (null == html) return "";
        // Line breaks become <br/> before matching, since Html.fromHtml otherwise treats them as
        // plain whitespace.
        if (newLineBr) html = html.replace("\n", "<br/>");
        // Without a getter only the line break change is applied and tags stay as text.
        if (null == imageGetter) return html;
        if (imageGetter.faceType == FaceType.DefaultFace) {
            try {
                String regex = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
                Pattern pattern = Pattern.compile(regex);
                // The matcher keeps scanning the original string while html is reassigned, and
                // String.replace swaps every copy of a tag at once; a repeated tag is replaced on
                // its first match, later matches replace nothing, yet gifCount still rises once
                // per occurrence.
                Matcher matcher = pattern.matcher(html);
                try {
                    while (matcher.find()) {
                        try {
                            String tag = matcher.group().substring(2, matcher.group().length() - 1);
                            // GIF names win: they count toward gifCount, become images only when
                            // gifEnabled, and continue skips the WX check below.
                            if (faceCode(tag, FaceType.DefaultGifFace) > 0) {
                                if (null != gifEntry) gifEntry.gifCount++;
                                if (imageGetter.gifEnabled) html = html.replace(matcher.group(), "<img src=\"" + tag + "\" />");
                                continue;
                            } else if (faceCode(tag, FaceType.DefaultFace) > 0) {
                                html = html.replace(matcher.group(), "<img src=\"" + tag + "\" />");
                            }
                            // A name also in the WX map is converted as well, so DefaultFace text
                            // shows both default and WX faces.
                            if (faceCode(tag, FaceType.WXFace) > 0) {
                                html = html.replace(matcher.group(), "<img src=\"" + tag + "\" />");
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception e) {
            }
        } else if (imageGetter.faceType == FaceType.WXFace) {
            // WX mode converts GIF and WX names only; names found only in the default map stay as
            // literal text.
            try {
                String regex = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(html);
                try {
                    while (matcher.find()) {
                        try {
                            String tag = matcher.group().substring(2, matcher.group().length() - 1);
                            if (faceCode(tag, FaceType.DefaultGifFace) > 0) {
                                if (null != gifEntry) gifEntry.gifCount++;
                                if (imageGetter.gifEnabled) html = html.replace(matcher.group(), "<img src=\"" + tag + "\" />");
                            } else if (faceCode(tag, FaceType.WXFace) > 0) {
                                html = html.replace(matcher.group(), "<img src=\"" + tag + "\" />");
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception e) {
            }
        } else if (imageGetter.faceType == FaceType.BigFace_1 || imageGetter.faceType == FaceType.BigFace_2) {
            // Big faces arrive as the bare face name, so the whole string becomes the src of one
            // image, e.g. "cat" gives <img src="cat" />; any other face type returns the text
            // unchanged.
            html = "<img src=\"" + html + "\" />";
        }
        return html;
    }

    /**
     * Reverses the conversion for an input field: Html.toHtml gives the markup, and each img
     * element is replaced by the tag toTagString builds from its src, so an image with src "ab"
     * becomes "[/ab]".
     */
    public static String toHtmlText(Editable editable) {
        String html = Html.toHtml(editable);
        int i = html.indexOf("<img");
        if (i >= 0) {
            StringBuilder sb = new StringBuilder();
            do {
                sb.append(html.substring(0, i));
                html = html.substring(i);
                int tagEnd = html.indexOf(">") + 1;
                sb.append(toTagString(html.substring(0, tagEnd)));
                html = html.substring(tagEnd);
                i = html.indexOf("<img");
            } while (i >= 0);
            sb.append(html);
            // Parsing back drops the remaining markup and decodes entities; the two characters cut
            // next are the line breaks that the paragraph wrapper from Html.toHtml turns into.
            html = Html.fromHtml(sb.toString()).toString();
            return html.substring(0, html.length() - 2);
        }
        // Without images the editable's plain text is returned as is, with no markup round trip.
        return editable.toString();
    }

    /**
     * A code above zero means the name was found; 0 means it is absent from the maps for that
     * type.
     */
    public static int faceCode(String tag, FaceType faceType) {
        return faceCodeWithFlag(tag, faceType, false);
    }

    public static int faceCodeWithFlag(String tag, FaceType faceType, boolean matchGif) {
        return faceCodeFull(tag, faceType, matchGif, false);
    }

    // matchWX makes DefaultFace look the tag up in the WX map instead of the default one
    public static int faceCodeFull(String tag, FaceType faceType, boolean matchGif, boolean matchWX) {
        mapFor(faceType);
        // DefaultFace2, DefaultGifFace2 and NONE have no case here and return 0.
        switch (faceType) {
            case DefaultFace: {
                if (!matchWX) {
                    if (defaultFaces.containsKey(tag)) return defaultFaces.get(tag);
                } else if (wxFaces.containsKey(tag)) {
                    return wxFaces.get(tag);
                }
                // With matchGif, a name missing from the chosen still map falls back to the GIF
                // map, so faceCodeWithFlag(name, DefaultFace, true) also finds GIF names.
                if (matchGif && gifFaces.containsKey(tag)) {
                    return gifCodes.get(gifFaces.get(tag));
                }
                return 0;
            }
            case WXFace: {
                if (wxFaces.containsKey(tag)) {
                    return wxFaces.get(tag);
                }
                return 0;
            }
            case BigFace_1:
            case BigFace_2: {
                // Both big face types search both big maps, bigFaces1 first, so a name present in
                // both resolves to bigFaces1's code.
                if (bigFaces1.containsKey(tag)) {
                    return bigFaces1.get(tag);
                }

                if (bigFaces2.containsKey(tag)) {
                    return bigFaces2.get(tag);
                }
                break;
            }
            case DefaultGifFace: {
                // The GIF name gives a key into gifCodes, and that entry's value is the returned
                // code.
                if (gifFaces.containsKey(tag)) return gifCodes.get(gifFaces.get(tag));
                return 0;
            }
            default:
                break;
        }
        return 0;
    }

    public static HashMap<String, Integer> getMap(FaceType faceType) {
        return mapFor(faceType);
    }

    /**
     * Builds one ExpressionImageInfo per entry in the map's iteration order, which for a
     * LinkedHashMap is insertion order; an empty map gives an empty list.
     */
    public static List<ExpressionImageInfo> toExpressionList(HashMap<String, Integer> faces) {
        List<ExpressionImageInfo> list = new ArrayList<ExpressionImageInfo>(faces.size());
        for (Map.Entry<String, Integer> entry : faces.entrySet()) {
            list.add(new ExpressionImageInfo(entry.getKey(), entry.getValue().intValue()));
        }
        return list;
    }

    /**
     * Full path from stored text to display text: buildHtml inserts img elements, then
     * Html.fromHtml asks imageGetter for each image and passes tags it does not handle to
     * tagHandler.
     */
    public static Spanned fromHtmlSpanned(String source, FaceImageGetter imageGetter, boolean newLineBr, FaceGifHelper.GifEntry gifEntry, TextViewContextListener.TagHandler tagHandler) {
        // Text starting with a "<tag" element, ignoring leading whitespace, is wrapped in a body
        // element before conversion; all other text goes in as it is.
        if (!TextUtils.isEmpty(source) && source.trim().startsWith("<tag")){
            source = "<body>"+source+"</body>";
        }
        String html = buildHtml(source, imageGetter, newLineBr, gifEntry);
        Spanned spanned = Html.fromHtml(html, imageGetter, tagHandler);
        return spanned;
    }

    /**
     * Returns the shared map for most types; DefaultFace2 and DefaultGifFace2 get a new copy on
     * each call with the named entries removed, so editing that copy leaves the shared maps alone;
     * NONE returns null.
     */
    public static LinkedHashMap<String, Integer> mapFor(FaceType faceType) {
        switch (faceType) {
            case DefaultFace:
                return defaultFaceMap();
            case WXFace:
                return wxFaceMap();
            case DefaultFace2: {
                LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
                map.putAll(defaultFaceMap());
                map.remove("DE1");
                map.remove("DE2");
                map.remove("DE3");
                map.remove("DE4");
                map.remove("DE5");
                return map;
            }
            case BigFace_1:
                return bigFaceMap();
            case BigFace_2:
                return bigFaces2;
            case DefaultGifFace:
                return gifFaceMap();
            case DefaultGifFace2: {
                LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
                map.putAll(gifFaceMap());
                map.remove("DE1_GIF");
                map.remove("DE2_GIF");
                map.remove("DE3_GIF");
                map.remove("DE4_GIF");
                map.remove("DE5_GIF");
                map.remove("DE6_GIF");
                return map;
            }
        }
        return null;
    }

    /**
     * Returns the shared extraFaces object itself, so changes made by one caller are seen by every
     * other caller.
     */
    public static LinkedHashMap<String, Integer> wxExtraFaces() {
        extraFaces.size();
        return extraFaces;
    }

    /** The GIF faces by name, as the GIF message rows look them up ("[/name]" without the markers). */
    public static LinkedHashMap<String, Integer> faceMap = null;

    /**
     * faceMap then refers to the same object as gifFaces, not a copy.
     */
    public static void initFaceMap() {
        faceMap = gifFaceMap();
    }

    public static void loadFaceMap() {
        initFaceMap();
    }

    public static LinkedHashMap<String, Integer> getFaceList(FaceType faceType) {
        return mapFor(faceType);
    }

    public static LinkedHashMap<String, Integer> getBigFace2List() {
        return bigFaces2;
    }

    public static List<ExpressionImageInfo> toFaceItems(HashMap<String, Integer> faces) {
        return toExpressionList(faces);
    }

    /** The tag a face is written as in message text, e.g. "[/smile]". */
    public static String getFaceText(String faceId) {
        return wrapTag(faceId);
    }

    public static String getFaceString(String faceId) {
        return wrapTag(faceId);
    }

    /** The input's text with its face images turned back into tags, as it is sent. */
    public static String toSendText(Editable editable) {
        return toHtmlText(editable);
    }

    public static Spanned parseFaceText(String source, FaceImageGetter imageGetter, boolean newLineBr, FaceGifHelper.GifEntry gifEntry, TextViewContextListener.TagHandler tagHandler) {
        return fromHtmlSpanned(source, imageGetter, newLineBr, gifEntry, tagHandler);
    }

    /**
     * For example "smile" gives "[/smile]"; toTagString and the tag regexes depend on this exact
     * form.
     */
    public static String wrapTag(String tag) {
        return "[/" + tag + "]";
    }

    /**
     * This getter and the GIF, default and WX getters below return the shared map objects, so
     * entries added through them are what faceCodeFull looks up.
     */
    public static LinkedHashMap<String, Integer> bigFaceMap() {
        if (null == bigFaces1 || bigFaces1.size() <= 0) {
        }
        return bigFaces1;
    }

    public static LinkedHashMap<String, Integer> gifFaceMap() {
        if (null == gifFaces || gifFaces.size() <= 0) {
        }
        return gifFaces;
    }

    public static LinkedHashMap<String, Integer> defaultFaceMap() {
        if (null == defaultFaces || defaultFaces.size() <= 0) {
        }
        return defaultFaces;
    }

    public static LinkedHashMap<String, Integer> wxFaceMap() {
        if (wxFaces.size() <= 0) {
        }
        return wxFaces;
    }

    /**
     * Backspace handling that removes a whole face tag when the cursor sits just after one; it
     * returns false when the cursor is at the start or an exception occurs, and true once
     * something was deleted.
     */
    public static boolean deleteFaceBeforeCursor(EditText editText, boolean fromKeyboard, CheckListener listener) {
        if (editText.getSelectionStart() <= 0) return false;
        try {
            int selection = editText.getSelectionStart();
            int position = 0;
            // Four characters is the shortest possible tag, "[/x]", and the character just before
            // the cursor must close it.
            if (selection >= 4 && "]".equals(editText.getText().subSequence(selection - 1, selection).toString())) {
                String start = editText.getText().subSequence(0, selection).toString();
                // lastIndexOf finds the nearest tag opening before the cursor: for "hi[/ab]" with
                // the cursor at 7, position is 2 and the name "ab" spans 4 to 6, and a match
                // deletes 2 to 7, leaving "hi".
                position = start.lastIndexOf("[/");
                if (position > -1) {
                    String end = editText.getText().subSequence(position + 2, selection - 1).toString();
                    if (FaceUtil.faceCode(end, FaceType.DefaultFace) > 0) {
                        editText.getText().delete(position, selection);
                        return true;
                    }
                    if (FaceUtil.faceCode(editText.getText().subSequence(position + 2, selection - 1).toString(), FaceType.WXFace) > 0) {
                        editText.getText().delete(position, selection);
                        return true;
                    }
                    // GIF tags are removed whole only when the delete comes from the keyboard, and
                    // the listener then receives DefaultGifFace's code 3 with true; otherwise they
                    // lose one character like plain text.
                    if (fromKeyboard && FaceUtil.faceCode(editText.getText().subSequence(position + 2, selection - 1).toString(), FaceType.DefaultGifFace) > 0) {
                        editText.getText().delete(position, selection);
                        if (null != listener) {
                            listener.onItemChecked(FaceType.DefaultGifFace.getCode(), true);
                        }
                        return true;
                    }
                }
            }
            // Every other case deletes only the one character before the cursor; only the
            // selection start is used, so a selected range is not removed as a whole.
            editText.getText().delete(selection - 1, selection);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Html.fromHtml calls getDrawable once for each img element, passing its src, which is the
     * face name buildHtml put there; faceType chooses the maps, size sets the bounds, and
     * gifDecoder is created on the first GIF and reused afterwards.
     */
    public static class FaceImageGetter implements Html.ImageGetter {
        public GifDecoder2 gifDecoder = null;
        public boolean gifEnabled = false;
        /**
         * Default bounds are 20 dp square, converted to pixels.
         */
        public ImageSize2 size = new ImageSize2(ScreenInfo.dpToPx(20), ScreenInfo.dpToPx(20));
        public FaceType faceType = FaceType.DefaultFace;
        public boolean altMap;

        public FaceImageGetter(boolean gif) {
            this.gifEnabled = gif;
        }

        public FaceImageGetter(boolean gif, boolean altMap) {
            this.gifEnabled = gif;
            this.altMap = altMap;
        }

        /**
         * resize matters only for DefaultFace (20 dp) and the two big types (100 dp); other types
         * keep the current size. A new ImageSize2 is assigned here, whereas setSize and
         * setFaceSize change the existing one in place.
         */
        public void setFaceType(FaceType faceType, boolean resize) {
            this.faceType = faceType;
            switch (faceType) {
                case DefaultFace:
                    if (resize)
                        size = new ImageSize2(ScreenInfo.dpToPx(20), ScreenInfo.dpToPx(20));
                    break;
                case BigFace_1:
                case BigFace_2:
                    if (resize)
                        size = new ImageSize2(ScreenInfo.dpToPx(100), ScreenInfo.dpToPx(100));
                    break;
            }
        }

        /**
         * Arguments are in dp and are converted to pixels, so 24 becomes ScreenInfo.dpToPx(24).
         */
        public void setSize(int width, int height) {
            this.size.width = ScreenInfo.dpToPx(width);
            this.size.height = ScreenInfo.dpToPx(height);
        }

        /** Sets the face size in pixels, as given (no dp conversion). */
        public void setFaceSize(int width, int height) {
            this.size.width = width;
            this.size.height = height;
        }

        @Override
        public Drawable getDrawable(String tag) {
            try {
                Drawable drawable = null;
                // altMap makes DefaultFace tags resolve against the WX map first, then the default one.
                int code = faceCodeFull(tag, this.faceType, false, altMap);
                // The second lookup flips the map choice, so a DefaultFace name is found in either
                // the default or the WX map; for other types the flag is ignored and the call
                // repeats the first.
                if (code <= 0) code = faceCodeFull(tag, this.faceType, false, !altMap);
                if (code > 0) {
                    drawable = ResUtil.getDrawable(code);
                    if (null != drawable) {
                        // Still faces are drawn at size; the GIF path below adds 2 px in each
                        // direction.
                        drawable.setBounds(0, 0, size.width, size.height);
                        return drawable;
                    }
                }

                if (gifEnabled) {
                    // WX mode looks only in the GIF map; other types use their own maps with the
                    // GIF fallback on, since gifEnabled is true here.
                    int gifCode = this.faceType == FaceType.WXFace ? faceCode(tag, FaceType.DefaultGifFace) : faceCodeWithFlag(tag, this.faceType, this.gifEnabled);
                    if (gifCode > 0) {
                        // prefer the first decoded frame of the gif as a still image
                        if (GifSupport.count() > 0) {
                            // The decoder is kept with frame caching on, and only its source
                            // changes from call to call.
                            if (gifDecoder == null) {
                                gifDecoder = new GifDecoder2();
                                gifDecoder.cacheFrames = true;
                            }
                            gifDecoder.setSource(gifCode);
                            gifDecoder.prepare();
                            FrameResult result = gifDecoder.getFrame(0);
                            if (result != null && !BitmapUtils.isBitmapInvalid(result.bitmap)) {
                                drawable = BitmapUtils.bitmapToDrawable(result.bitmap);
                            }
                        }
                        // When no decoder support is available or the first frame's bitmap is
                        // invalid, the GIF resource is loaded as a plain drawable instead.
                        if (drawable == null) {
                            drawable = ResUtil.getDrawable(gifCode);
                        }
                        if (null != drawable) {
                            drawable.setBounds(0, 0, size.width + 2, size.height + 2);
                            return drawable;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Unknown names, a null drawable or any exception end here with the transparent
            // resource in place of a face.
            return ResUtil.getDrawable(R.drawable.transparent);
        }
    }
}
