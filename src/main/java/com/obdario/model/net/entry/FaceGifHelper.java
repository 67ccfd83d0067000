/*
 * Turns text that contains face markers into spans and keeps a background thread that animates the
 * GIF faces inside it. loadFaces parses the text through FaceUtil; when the text has animated
 * faces, it decodes each GIF into an AnimationDrawable, lays them on the text as ImageSpans and
 * registers the result under a long key. The first entry goes straight into cache, and later ones
 * wait in pendingCache until the loop merges them after its current tick. start must run before
 * anything moves: the loop steps every unstopped entry one frame per tick, invalidates its view,
 * waits on lock while cache is empty, and obeys state.
 */
package com.obdario.model.net.entry;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.misadex.GifDecoder;
import lib.task.thread.LoopThread;

import com.obdario.common.util.TextViewContextListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceGifHelper{

	public Context context = null;
	public LoopThread gifThread = null;
	public Object lock = new Object();

	/**
	 * Entries the loop walks on each tick, keyed by the caller's key.
	 */
	public LinkedHashMap<Long, CacheEntry> cache = new LinkedHashMap(10);
	/**
	 * Keys the loop drops from cache after each tick and then clears.
	 */
	public ArrayList<Long> removedKeys = new ArrayList(2);
	/**
	 * Entries that arrive while cache is non-empty; merged into cache only between ticks, so the
	 * walk over cache never sees an insert.
	 */
	public LinkedHashMap<Long, CacheEntry> pendingCache = new LinkedHashMap(5);
	public int frameStep = 1;
	/**
	 * Target tick length in ms; the loop sleeps whatever the tick did not use.
	 */
	public int frameDelay = 240;
	/**
	 * Read at the top of each loop pass: 0 leaves the loop, 2 and -1 make it poll once a second,
	 * and any other value animates.
	 */
	public int state = 1;//0 停止, 1 运行, 2 暂停, -1 释放

	/**
	 * One animated face: the character range it covers, the GIF index passed to buildAnimation,
	 * and frame, the next frame to select.
	 */
	public static class FaceEntry{
		public int index = 0;
		public int start;
		public int end;
		public String url;
		public AnimationDrawable drawable = null;
		public byte frame = 0;
	}

	/**
	 * Per-key animation state: the view to invalidate, the spannable shown in it, and its faces;
	 * stopped makes the loop skip the entry but keeps it cached.
	 */
	public class CacheEntry{
		public long key = 0L;
		public boolean stopped = false;
		public int imageCount = 0;
		public TextView view = null;
		public ArrayList<FaceEntry> frames = null;
		public SpannableStringBuilder text = null;

		/**
		 * Counts animated faces, or 0 when frames is null.
		 */
		public int getFrameCount(){
			return frames == null ? 0 : frames.size();
		}
	}

	public FaceGifHelper(Context context) {
		this.context = context;
	}

	public int loadFaces(long key, final TextView view, String s, FaceUtil.FaceStyle theme, FaceUtil.FaceStyle face) {
		return loadFaces(key, view, s, theme, face, false);
	}

	/**
	 * Pauses one key only; a later loadFaces with the same key clears the flag.
	 */
	public void stopGif(long key){
		try {
			if (cache.containsKey(key)) {
				cache.get(key).stopped = true;
			}
		}catch (Exception e){

		}
	}

	/**
	 * Looks in cache first and then in pendingCache; 0 when the key is in neither.
	 */
	public int getFrameCount(long key){
		try {
			if (cache.containsKey(key))
				return cache.get(key).getFrameCount();
			if (pendingCache.containsKey(key))
				return pendingCache.get(key).getFrameCount();

		}catch (Exception e){

		}
		return 0;
	}

	/**
	 * Returns 0 when the text has no animated faces (shown but not registered), 1 for a new
	 * registered entry, and 2 when a cached key is rebound to the view.
	 */
	public int loadFaces(long key, TextView view, String s, FaceUtil.FaceStyle theme, FaceUtil.FaceStyle icon, boolean useTag) {
		int ret = 0;

		// Only cache is checked, so a key still waiting in pendingCache is parsed again and its
		// pending entry is replaced.
		if (!cache.containsKey(key)) {
			CacheEntry entry = new CacheEntry();
			Spanned text = FaceUtil.parseText(s, theme, true, entry, useTag ? new TextViewContextListener.MyAppTextTag(context) : null);
			if (entry.imageCount > 0) {
				FaceUtil.fillGifFaces(text, entry);
			}

			if (entry.frames == null || entry.frames.size() <= 0) {
				view.setText(text);
				TextViewContextListener.attach(context, view);
				view.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				entry.key = key;
				entry.view = view;
				view.setText(text);
				entry.text = TextViewContextListener.buildSpannable(context, view);
				view.setMovementMethod(LinkMovementMethod.getInstance());

				for (FaceEntry f : entry.frames) {
					// Each face decodes its own drawable at the icon size, so two copies of one
					// face keep separate frame counters.
					f.drawable = buildAnimation(f.index, icon.iconStyle.size);
					ImageSpan span = new ImageSpan(f.drawable, ImageSpan.ALIGN_BOTTOM);
					entry.text.setSpan(span, f.start, f.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				view.setText(entry.text);

				// An empty cache takes the entry at once, so the woken loop has something to draw.
				synchronized (cache) {
					if (cache.size() <= 0) {
						cache.put(key, entry);
					} else {
						synchronized (pendingCache) {
							pendingCache.put(key, entry);
						}
					}
				}
				// Wakes the loop if it is blocked on an empty cache.
				synchronized (lock) {
					lock.notify();
				}

				ret = 1;
			}
		}else{
			view.setMovementMethod(LinkMovementMethod.getInstance());
			cache.get(key).view = view;
			view.setText(cache.get(key).text);
			// Reuses the cached spannable without reparsing s and lets the entry animate again.
			cache.get(key).stopped = false;
			ret = 2;
		}

		return ret;
	}

	public void start(){
		gifThread = new LoopThread() {
			@Override
			public void run() {
				drive(FaceGifHelper.this);
			}
		};
		// running must be true before the thread starts, or animateLoop exits on its first check.
		gifThread.running = true;
		gifThread.setPriority(2);
		gifThread.start();
	}

	public void stop() {
		state = 0;
		if (gifThread != null)
			gifThread.quit();
		try {
			// Wakes a loop blocked in wait so it can see state 0 and leave.
			synchronized (lock) {
				lock.notify();
			}
		}catch (Exception e){

		}
	}

	public void pause() {
		state = 2;
	}

	public void resume() {
		state = 1;
	}

	/**
	 * Clears all entries but keeps the thread alive; it polls once a second until stop.
	 */
	public void release() {
		state = -1;

		try {
			synchronized (cache) {
				cache.clear();
			}
			synchronized (pendingCache) {
				pendingCache.clear();
			}
			synchronized (removedKeys) {
				removedKeys.clear();
			}
		}catch (Exception e){

		}
	}

	public AnimationDrawable buildAnimation(int icon, int size) {
		AnimationDrawable animation = new AnimationDrawable();

		GifDecoder anim = new GifDecoder();
		anim.load(icon);
		anim.decode();

		// The first frame comes from getFirstFrame and the rest from nextFrame; for 4 frames that
		// is one getFirstFrame and then nextFrame for i = 1 to 3.
		animation.addFrame(new BitmapDrawable(anim.getFirstFrame()), anim.getDelay(0));
		for (int i = 1; i < anim.getFrameCount(); i++) {
			animation.addFrame(new BitmapDrawable(anim.nextFrame()), anim.getDelay(i));
		}
		// An ImageSpan needs bounds to lay out the drawable; here it gets a size×size square.
		animation.setBounds(0, 0, size, size);
		animation.setOneShot(false);

		return animation;
	}

	public static void drive(FaceGifHelper instance) {
		instance.animateLoop();
	}

	private void animateLoop() {
		while ((gifThread != null) && (gifThread.running))
			try {
				if (state == 0)
					break;
				if ((state != 2) && (state != -1)) {
					if (cache.size() > 0){
						long start = System.currentTimeMillis();
						try{
							for (Map.Entry<Long, CacheEntry> e : cache.entrySet()) {
								if (!e.getValue().stopped) {
									for (FaceEntry ent : e.getValue().frames) {
										// Shows frame, then advances it and wraps at the frame
										// count; with 3 frames the order is 0, 1, 2, 0.
										ent.drawable.selectDrawable(ent.frame++);
										if (ent.frame == ent.drawable.getNumberOfFrames())
											ent.frame = 0;

										if (state == 2 || state == -1)
											break;
									}

									// A pause or release in mid-tick ends the walk without
									// invalidating.
									if (state == 2 || state == -1)
										break;
									// postInvalidate, because this runs off the UI thread.
									e.getValue().view.postInvalidate();
								}
							}
						}catch (Exception e){

						}

						// New entries join the next tick; after release the merge is skipped.
						if (state != -1) {
							synchronized (pendingCache) {
								if (pendingCache.size() > 0) {
									cache.putAll(pendingCache);
								}
								pendingCache.clear();
							}
							synchronized (removedKeys) {
								if (removedKeys.size() > 0) {
									for (Long i : removedKeys) {
										cache.remove(i);
									}
								}
								removedKeys.clear();
							}
						}
						long end = System.currentTimeMillis();

						// For example, a tick taking 40 ms with frameDelay 240 sleeps 200 ms; a
						// tick longer than 240 ms goes on without sleeping.
						long interval = frameDelay + start - end;
						if (interval > 0)
							SystemClock.sleep(interval);
					} else {
						synchronized (lock) {
							lock.wait();
						}
					}
				} else {
					SystemClock.sleep(1000);
				}
			} catch (Exception e) {
				// Any failure, including an interrupted wait, backs off 300 ms and retries.
				SystemClock.sleep(300);
			}

		// On exit every map is emptied, so a later start begins with nothing to animate.
		synchronized (pendingCache) {
			pendingCache.clear();
		}
		synchronized (removedKeys) {
			removedKeys.clear();
		}
		synchronized (cache) {
			cache.clear();
		}
	}

}

/****************************************************************************
 * 
 * 动画表情辅助器.
 * 
 * 独立动画线程用于表情GIF动画的运行.
 * 
 ***************************************************************************/
