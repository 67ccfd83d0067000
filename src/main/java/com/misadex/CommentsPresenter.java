/*
 * Renders comment text into TextViews, turning url tags into clickable links and face codes into
 * images, and animates GIF faces by hand on one background thread. displayFaceWithSpans builds the
 * spanned text, loads each GIF face as an AnimationDrawable and registers a GifEntry under the
 * caller's key, either straight into displayingGifs when it is empty or into pendingGifs. The
 * thread from startThread loops in runLoop: each frameDelay milliseconds it steps every unpaused
 * entry's drawables one frame, asks the view to redraw, then merges pending entries in. playState,
 * waitLock and the three maps are shared between the calling thread and that thread; nothing
 * animates until startThread runs, and stopThread ends the loop, which then empties the maps.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.TagUrlModel;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.TextViewContextListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentsPresenter {

    private static final String TAG = "FaceGifHelper";

    private static final int FRAME_DELAY = 240;	    // 刷新动画帧间隔

    /**
     * Passed as the link colour: parseTagSpans gives it to LinkSpan.setColor and both display
     * methods to TagHandler.setColorRes; face images are sized separately, at 20sp.
     */
    public int size;
    /**
     * runLoop keeps looping only while this is non-null and its running flag is true.
     */
    public AnimatorThread refreshThread = null;
    /**
     * Monitor the refresh thread waits on while displayingGifs is empty; displayFaceWithSpans and
     * stopThread notify it.
     */
    public Object waitLock = new Object();

    /**
     * Entries stepped on every pass, in insertion order, keyed by the caller's key.
     */
    public LinkedHashMap<String, GifEntry> displayingGifs =
            new LinkedHashMap<>(10);
    public ArrayList<Long> removedKeys = new ArrayList<>(2);
    /**
     * Entries registered while displayingGifs already holds some; runLoop moves them over between
     * passes.
     */
    public LinkedHashMap<String, GifEntry> pendingGifs =
            new LinkedHashMap<>(5);

    /**
     * Target length of one refresh pass in milliseconds; runLoop sleeps only for what is left of
     * it.
     */
    public int frameDelay = FRAME_DELAY;
    /**
     * Read by runLoop: 0 ends the loop, 2 and -1 make it idle in 1 s sleeps, other values play;
     * clearCache sets -1, startThread and a GIF display set 1.
     */
    public int playState = 1;

    /**
     * When false, displayFaceWithSpans tries parseTagSpans first and skips face parsing unless
     * that returns null.
     */
    public boolean animated = true;

    public boolean underline = true;

    /**
     * Held weakly so the Context is not kept alive; methods that need it return early once it has
     * been collected.
     */
    public WeakReference<Context> contextRef;

    /**
     * One displayed text with GIF faces: its key, the view to invalidate, the final spanned text
     * and the frames to step; runLoop skips paused entries.
     */
    public class GifEntry {
        public String text = "";
        public boolean paused = false;
        public int gifCount = 0;
        public TextView target = null;
        public ArrayList<GifFrame> gifSpans = null;
        public SpannableStringBuilder result = null;
    }

    /**
     * One GIF face: its span range in the text, the raw resource it came from, the drawable
     * runLoop steps and frame, the index of the next frame to show.
     */
    public static class GifFrame {
        public int start, end;
        public int resId = 0;
        public String url;
        public AnimationDrawable drawable = null;
        public byte frame = 0;
    }

    public CommentsPresenter(Context context){
        contextRef = new WeakReference<Context>(context);
    }

    public static void runLoopFor(CommentsPresenter h) {
        h.runLoop();
    }

    /**
     * Decodes a GIF raw resource into a looping AnimationDrawable, one BitmapDrawable per frame
     * with that frame's delay, bounded to a size-by-size square. Frames come from getFirstFrame
     * and then nextFrame in order. If the context is gone it returns a drawable with no frames.
     */
    public AnimationDrawable loadAnimation(int resId, int size){

        AnimationDrawable result = new AnimationDrawable();

        Context context = contextRef.get();
        if (context == null) {
            return result;
        }
        GifDecoder gd = new GifDecoder();
        gd.read(context.getResources().openRawResource(resId));
        result.addFrame(new BitmapDrawable(context.getResources(), gd.getFirstFrame()), gd.getDelay(0));
        for (int i = 1; i < gd.getFrameCount(); ++i) {
            result.addFrame(new BitmapDrawable(context.getResources(), gd.nextFrame()), gd.getDelay(i));
        }
        result.setBounds(0, 0, size , size);
        result.setOneShot(false);
        return result;
    }
    /**
     * Strips tags of the form <tag url="…">content</tag> (any case) down to their content and
     * covers each content with a LinkSpan to its url. Returns an empty builder for blank text, the
     * text unchanged when no tag matches, and null if anything throws.
     */
    public SpannableStringBuilder parseTagSpans(Context context, String text) {
        AppLog.debugTag(TAG, "准备解析文字:" + text);
        // 空字符串不需要进行解析
        if (StringUtils2.isBlank(text)) {
            return new SpannableStringBuilder();
        }
        if (text.contains("<tag") && text.contains("</tag>")) {
            AppLog.debugTag(TAG, "真正准备解析文字:" + text);
            Pattern keepPattern = Pattern.compile(
                    "<tag url=\\\"(.*?)\\\".*?>(.*?)</tag>", Pattern.CASE_INSENSITIVE);
            Matcher m = keepPattern.matcher(text);
            List<TagUrlModel> tagList = new ArrayList<>();
            String replaceText = text;
            StringBuilder builder = null;
            int lastPosition = -1;
            try {
                while (m.find()) {
                    TagUrlModel tagModel = new TagUrlModel("", "");
                    String html = m.group();
                    // 保存tag，以便后面替换
                    tagModel.setHtml(html);
                    // 保存tag的url
                    tagModel.setUrl(m.group(1));
                    // 保存tag的内容，以便后面设置为颜色
                    tagModel.setContent(m.group(2));
                    tagList.add(tagModel);
                    // Searched in replaceText, where earlier tags are already stripped, so index
                    // is the content's position in the final text that the spans below use.
                    int index = replaceText.indexOf(html);
                    tagModel.setIndex(index);
                    // 除掉tag得到需要展示的字符串
                    builder = new StringBuilder();
                    builder.append(replaceText.substring(0, index));
                    builder.append(m.group(2));
                    // Example: a<tag url="u">bc</tag>d gives index 1, builder "abc", replaceText
                    // "abcd" and lastPosition 3.
                    replaceText = builder.toString() + replaceText.substring(index + html.length());

                    String valueStr = m.group(2);
                    if (StringUtils2.isNotEmpty(valueStr))
                        lastPosition = index + valueStr.length();
                }
                // builder holds only the text up to the last tag's content, so the tail is
                // appended; in the example substring(3) adds "d", giving "abcd".
                if (lastPosition > 0) {
                    builder.append(replaceText.substring(lastPosition));
                }
                if (builder != null) {
                    SpannableStringBuilder returnString = new SpannableStringBuilder(builder);
                    for (TagUrlModel tagModel : tagList) {
                        int fromIndex = tagModel.getIndex();
                        LinkSpan clickableSpan = new LinkSpan(context, tagModel.getUrl());
                        clickableSpan.setUnderlined(underline); // underlined
                        clickableSpan.setColor(size);  // High light color
                        returnString.setSpan(clickableSpan, fromIndex,
                                fromIndex + tagModel.getContent().length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return returnString;
                }
            } catch (Exception e) {
                AppLog2.reportException("解析tag异常============>" + e.getLocalizedMessage());
                return null;
            }
            // Reached when the text holds tag markers the pattern doesn't match, leaving builder
            // null.
            return new SpannableStringBuilder(text);
        } else {
            return new SpannableStringBuilder(text);
        }
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * Empties the three maps and sets playState to -1 so the loop idles; the next display that
     * registers GIFs sets it back to 1.
     */
    public void clearCache() {
        playState = -1;
        try{
            synchronized (displayingGifs) {
                displayingGifs.clear();
            }

            synchronized (pendingGifs) {
                pendingGifs.clear();
            }

            synchronized (removedKeys) {
                removedKeys.clear();
            }
        }catch(Exception e){

        }
    }

    /**
     * Body of the refresh thread; returns when the thread stops running or playState becomes 0,
     * then empties all three maps.
     */
    public final void runLoop() {
        // 记录当前时间
        long startTime;
        // 本帧剩余需要等待的时长
        long runTime;

        // 动画刷新线程，独立运行
        while ( refreshThread != null && refreshThread.running ) {
            try {
                if (playState == 0) {
                    break;
                } else if (playState == 2 || playState == -1) {
                    SystemClock.sleep(1000L);
                    continue;
                } else if (displayingGifs == null || displayingGifs.size() <= 0) {
                    if (waitLock != null) {
                        synchronized(waitLock) {
                            waitLock.wait();
                        }
                    }
                    continue;
                }
            } catch (Exception e) {
                // An exception here, such as an interrupted wait, is retried after 300 ms.
                SystemClock.sleep(300L);
                continue;
            }
            // 记录开始时间
            startTime = System.currentTimeMillis();
            // Errors during the pass are swallowed; merging and the sleep below still run.
            try{
                for (Iterator<?> iter = displayingGifs.entrySet().iterator();
                     iter.hasNext();) {
                    @SuppressWarnings("unchecked")
                    Map.Entry<String, GifEntry> entry = (Map.Entry<String, GifEntry>)iter.next();
                    if ( entry.getValue().paused )
                        continue;

                    // Frames are stepped with selectDrawable rather than the drawable's own timer;
                    // with 3 frames it shows 0, 1, 2, 0 and so on.
                    for (GifFrame gf:entry.getValue().gifSpans) {

                        gf.drawable.selectDrawable(gf.frame++);
                        if ( gf.frame == gf.drawable.getNumberOfFrames() )
                            gf.frame = 0;
                        // Checked after each frame so a pause or clearCache ends the pass early.
                        if (playState == 2 || playState == -1) {
                            break;
                        }
                    }
                    if (playState == 2 || playState == -1) {
                        break;
                    }
                    // postInvalidate because this runs off the UI thread.
                    entry.getValue().target.postInvalidate();
                }

            }catch(Exception e){

            }
            if (playState != -1) {

                // Pending entries join here, between passes, and animate from the next pass; an
                // existing key is replaced.
                if (pendingGifs != null) {
                    synchronized (pendingGifs) {
                        if (pendingGifs.size() > 0 && displayingGifs != null)
                            displayingGifs.putAll(pendingGifs);
                        pendingGifs.clear();
                    }
                }

                if (removedKeys != null) {
                    synchronized (removedKeys) {
                        if (removedKeys.size() > 0) {
                            for (Long key:removedKeys) {
                                if (displayingGifs != null)
                                displayingGifs.remove( key );
                            }
                        }
                        removedKeys.clear();
                    }
                }
            }

            // 计算本帧剩余的等待时长
            runTime = startTime + (long)frameDelay - System.currentTimeMillis();
            // Example: with frameDelay 240 and a 40 ms pass the thread sleeps 200 ms; a pass over
            // 240 ms starts the next at once.
            if (runTime > 0) {
                SystemClock.sleep(runTime);
            }

        }

        // Views must be displayed again after a restart to animate, since their entries are gone.
        if (pendingGifs != null)
        synchronized (pendingGifs) {
            pendingGifs.clear();
        }

        if (removedKeys != null)
        synchronized (removedKeys) {
            removedKeys.clear();
        }

        if (displayingGifs != null)
        synchronized (displayingGifs) {
            displayingGifs.clear();
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Shorthand with no face getter and tag processing on; returns 1 if GIF faces were registered,
     * else 0.
     */
    public int displayFace(String key, TextView target, String raw) {

        return displayFaceWithSpans(key, target, raw, null, null, true);
    }

    /**
     * Converts raw with CategoryUtils.convertCodes, parses it and shows it in target. With GIF
     * faces it loads a 20sp animation for each, lays AnimatedImageSpans over their ranges,
     * registers the entry under key and returns 1; otherwise it shows the linkified text and
     * returns 0, as it also does at once when the context is gone.
     */
    public int displayFaceWithSpans(String key, TextView target, String raw, FaceUtil.FaceImageGetter faceGetter, FaceUtil.FaceImageGetter spansGetter, boolean processTag) {

        Context context = contextRef.get();
        if (context == null) {
            return 0;
        }

        String text = CategoryUtils.convertCodes(raw);
        GifEntry eg = new GifEntry();
        Spanned rawResult = null;

        if ( !isAnimated() ) {
            rawResult = parseTagSpans(context, text);
        }

        // Face parsing runs when animation is on, or when parseTagSpans returned null.
        if (rawResult == null) {
            TextViewContextListener.TagHandler tagHandler = new TextViewContextListener.TagHandler(context);
            tagHandler.setColorRes(size);
            // underlined
            tagHandler.setUnderline(underline);
            // FaceUtil counts and places the GIF faces in its own entry; they are copied into eg.
            FaceGifHelper.GifEntry faces = new FaceGifHelper.GifEntry();
            rawResult =FaceUtil.parseFaceText(text, faceGetter,
                    true, faces, processTag ? tagHandler : null);
            eg.gifCount = faces.gifCount;
            if (faces.gifCount > 0) {
                FaceUtil.collectGifSpans(rawResult, faces);
            }
            if (faces.gifSpans != null) {
                eg.gifSpans = new ArrayList<>();
                // Only positions and sources are copied; drawables are loaded once the text is
                // set.
                for (FaceGifHelper.GifFrame face : faces.gifSpans) {
                    GifFrame frame = new GifFrame();
                    frame.url = face.url;
                    frame.resId = face.resId;
                    frame.start = face.start;
                    frame.end = face.end;
                    eg.gifSpans.add(frame);
                }
            }
        }

        if ( eg.gifSpans != null && eg.gifSpans.size() > 0 ) {

            eg.text = key;
            eg.target = target;

            // buildClickableText is given the view, so the parsed text is set on it first.
            target.setText(rawResult);

            eg.result = TextViewContextListener.buildClickableText(context, target);

            target.setMovementMethod(LinkMovementMethod.getInstance());

            for (GifFrame gif:eg.gifSpans) {
                gif.drawable = loadAnimation( gif.resId, DeviceUtils2.spToPx(context, 20.0F));
                AnimatedImageSpan span = new AnimatedImageSpan(gif.drawable);
                // With a null result the drawables are still loaded but no image spans are
                // attached.
                if ( eg.result != null ) {
                    eg.result.setSpan(span, gif.start, gif.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            target.setText(eg.result);

            // put this gifs result into displaying pool
            synchronized(displayingGifs) {
                // Added directly only when the pool is empty, as the thread is then not mid-pass;
                // otherwise queued for runLoop to merge.
                if (displayingGifs.size() <= 0)
                {
                    displayingGifs.put(key, eg);
                } else {
                    synchronized(pendingGifs) {
                        pendingGifs.put(key, eg);
                    }
                }
            }
            // A display after clearCache resumes playback.
            if (playState == -1) {
                playState = 1;
            }
            // Wakes the refresh thread if it waits on an empty pool.
            synchronized(waitLock) {
                waitLock.notify();
            }

            return 1;

        } else {

            // No GIF faces: the text is shown with links and nothing is registered.
            target.setText(rawResult);
            TextViewContextListener.linkifyView(context, target);
            target.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return 0;
    }

    /**
     * Shows raw with faces and tags parsed but nothing animated: no code conversion, no face
     * getter, no GifEntry; it always returns 0.
     */
    public int displayPlainFace(String key, TextView target, String raw, FaceUtil.FaceImageGetter faceGetter, FaceUtil.FaceImageGetter spansGetter, boolean processTag) {

        Context context = contextRef.get();
        if (context == null) {
            return 0;
        }

        TextViewContextListener.TagHandler tagHandler = new TextViewContextListener.TagHandler(context);

        tagHandler.setColorRes(size);
        // underlined
        tagHandler.setUnderline(underline);
        target.setText(FaceUtil.parseFaceText(raw, null,
                true, null,
                processTag ? tagHandler : null));
        TextViewContextListener.linkifyView(context, target);

        target.setMovementMethod(LinkMovementMethod.getInstance());

        return 0;
    }

    /**
     * Creates and starts the refresh thread at priority 2, below normal, with running and
     * playState 1 set before start so the loop condition holds when run begins.
     */
    public void startThread() {

        // 初始化并启动刷新GIF的播放线程
        refreshThread = new AnimatorThread() {
            @Override
            public void run() {
                runLoopFor(CommentsPresenter.this);
            }
        };
        refreshThread.running = true;
        playState = 1;
        refreshThread.setPriority(2);
        refreshThread.start();
    }

    /**
     * Sets playState to 0 and stops the thread, then notifies waitLock so a loop blocked on an
     * empty pool wakes, sees the state and exits.
     */
    public void stopThread() {

        playState = 0;

        if (refreshThread != null)
            refreshThread.stopRunning();

        // 这里需要通知一下，有可能在wait状态
        try {
            synchronized(waitLock) {
                waitLock.notify();
            }
        }catch(Exception e){

        }
    }

}
