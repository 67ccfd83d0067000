/*
 * Runs a falling red-packet particle effect over a canvas. init decodes and scales the two bitmaps
 * and creates the random source and paint, the add methods spawn line and icon particles into the
 * shared items list, drawItems paints that list, removeFinishedItems prunes it, findItemAt
 * hit-tests it, and stop marks the manager released and recycles its bitmaps and particles. One
 * instance is shared through a holder class and the screen size is static. init must run before
 * any add call, since the bitmaps, random and paint are created there.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 特效引擎管理类
 *
 */

public class RedPacketRainManager {

    /**
     * Static and overwritten by every getInstance call, so the last caller's size applies to all
     * icon particles spawned afterwards.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 静态单例池
     */
    public static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the single instance once, when InstanceHolder is first
         * initialized.
         */
        public static final RedPacketRainManager instance = new RedPacketRainManager();
        public static RedPacketRainManager get() {
            return instance;
        }
    }

    /**
     * 返回共享实例对象
     * @return RedPacketRainManager
     */
    public static RedPacketRainManager getInstance(int screenWidth, int screenHeight) {

        RedPacketRainManager.screenWidth = screenWidth;
        RedPacketRainManager.screenHeight = screenHeight;
        return InstanceHolder.get();
    }

    /**
     * 生成的特效列表
     */
    public ArrayList<Particle> items = new ArrayList<Particle>();

    public Bitmap[] lineBitmaps;
    public Bitmap[] hongbaoBitmaps;
    public Random random;
    public Paint paint;
    /**
     * Set by stop and cleared by init; while it is set, both add methods return without spawning.
     */
    public boolean released;

    public RedPacketRainManager() {

    }

    public final void recycleBitmap(Bitmap bitmap){
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    public void addLineItem(){
        if (released){
            return;
        }
        LineParticle item = new LineParticle();
        // With a one-element array, randomInRange(0, 1) always picks index 0.
        item.init(lineBitmaps[randomInRange(0, lineBitmaps.length)],
                paint, 1,
                70,
                50,2);
        items.add(item);
    }

    public void addIconItem(){
        if (released){
            return;
        }
        IconParticle item = new IconParticle();
        item.init(hongbaoBitmaps[randomInRange(0, hongbaoBitmaps.length)],
                paint,
                screenWidth,
                screenHeight,
                26 ,1 );
        items.add(item);
    }

    //删除已经结束的动画
    public void removeFinishedItems()
    {
        // Finished items are gathered first and removed afterwards, so items is not changed while
        // its indices are walked.
        List<Particle> removeItemList = new ArrayList<Particle>();
        if (null != items){
            int size = items.size();
            if (size > 0){
                for (int i = 0; i < size; i++){
                    if (items.get(i).finished) {
                        removeItemList.add(items.get(i));
                    }
                }
            }
        }

        int size = removeItemList.size();
        if (size > 0){
            for (int i = 0; i < size; ++i)
            {
                // update is called on each finished item just before it leaves the list, as
                // recycleAll does for every item.
                removeItemList.get(i).update();
                items.remove(removeItemList.get(i));
            }
        }
    }

    /**
     * 绘制数据至canvas对象
     * @param canvas Canvas
     */
    public void drawItems(Canvas canvas) {
        for (int i = 0 ; null != items && i < items.size() ; i++) {
            items.get(i).draw(canvas);
        }
    }

    /**
     * Returns a value from min inclusive to max exclusive; max must exceed min or nextInt throws.
     */
    public final int randomInRange(int min, int max)
    {
        return min + random.nextInt(max - min);
    }


    public void init(Context context) {
        released = false;
        new WeakReference<>(context);
        hongbaoBitmaps = new Bitmap[1];
        // Each source bitmap is decoded at full size and then replaced by a scaled copy;
        // scaleBitmap recycles the decoded original.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), com.makx.liv.R.drawable.ms_live_hongbao_mg_icon);
        hongbaoBitmaps[0] = scaleBitmap(bitmap,220);
        bitmap = BitmapFactory.decodeResource(context.getResources(), com.makx.liv.R.drawable.ms_live_hongbao_mg_line);
        lineBitmaps = new Bitmap[1];
        lineBitmaps[0] = scaleBitmap(bitmap,2);
        random = new Random();
        paint = new Paint();
    }

    public Particle findItemAt(float x, float y){
        if (null != items){
            int size = items.size();
            if (size > 0){
                for (int i = 0; i < size; i++){
                    Particle item = items.get(i);
                    // Returns the first visible item in list order whose hitTest matches, or null
                    // when none does.
                    if (null != item && item.hitTest(x,y) && item.visible){
                        return  item;
                    }
                }
            }
        }

        return null;
    }

    public void recycleAll(){
        int length = hongbaoBitmaps.length;
        for (int i = 0; i < length; i ++){
            recycleBitmap(hongbaoBitmaps[i]);
        }
        length = lineBitmaps.length;
        for (int i = 0; i < length; i ++){
            recycleBitmap(lineBitmaps[i]);
        }
        length = items.size();
        for (int i = 0; i < length; i ++){
            items.get(i).update();
        }

        items.clear();
    }

    public final Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Height follows the aspect ratio in integer math, e.g. a 440x600 source at width 220
        // gives height 300 and a scale of 0.5 on both axes.
        int newHeight = newWidth * height / width;
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                origin.getHeight(), matrix, true);
        // The source is recycled here, so callers must not use the passed bitmap afterwards.
        origin.recycle();
        return newBM;
    }

    public void stop(){
        // released is set before recycling so any later add call returns before touching the
        // recycled bitmaps.
        released = true;
        recycleAll();
    }

}
