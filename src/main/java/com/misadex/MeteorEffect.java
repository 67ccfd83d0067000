/*
 * Manages a capped list of star and meteor bitmap particles for one shared animated sky. init
 * decodes and rotates the bitmaps and creates the Random and Paint. addStar and addMeteor append
 * particles, removeFinishedParticles drops the finished ones, and drawParticles paints the rest
 * onto a canvas. The screen size is static and is set on each getInstance call, which returns the
 * single holder-created instance. init must run before particles are added, since the bitmaps and
 * Random are null until then. stop blocks further additions and recycles every bitmap.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.makx.liv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MeteorEffect {

    /**
     * In degrees. It sets the rotation of every bitmap, and meteors receive 90 minus it, which is
     * 30 with the default of 60.
     */
    public int meteorAngle = 60;

    public Paint paint;
    public Bitmap[] starBitmaps, meteorBitmaps;
    /**
     * Static and overwritten by every getInstance call, and read each time a particle is created.
     */
    public static int screenWidth, screenHeight;
    public Random random;
    public ArrayList<BitmapParticle> particles = new ArrayList<BitmapParticle>();

    public boolean stopped;


    public MeteorEffect() {

    }

    public static MeteorEffect getInstance(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        return Holder.getInstance();
    }

    public static class Holder {
        /**
         * Created when Holder is first used, which is the first getInstance call.
         */
        public static final MeteorEffect INSTANCE = new MeteorEffect();

        public static MeteorEffect getInstance() {
            return INSTANCE;
        }
    }



    public void addStar() {
        if (stopped) {
            return;
        }
        // The limit of 15 is shared by stars and meteors together.
        if (particles.size() >= 15) {
            return;
        }
        StarParticle particle;
        int index;
        particle = new StarParticle();
        // nextInt excludes its bound, so the index falls in [0, length). With one star bitmap it
        // is always 0.
        index = randomInt(0, starBitmaps.length);
        particle.init(starBitmaps[index], paint, screenWidth, screenHeight, 50, 2);
        particles.add(particle);
    }

    public void addMeteor() {
        if (stopped) {
            return;
        }
        if (particles.size() >= 15) {
            return;
        }
        MeteorParticle particle;
        int index;
        particle = new MeteorParticle();
        index = randomInt(0, meteorBitmaps.length);
        particle.init(meteorBitmaps[index], paint, screenWidth, screenHeight, 90-meteorAngle, 1);
        particles.add(particle);
    }


    //清除已经消失的粒子
    public void removeFinishedParticles() {
        List<BitmapParticle> toRemove;
        int size, lp;
        // Finished particles are collected first and removed afterwards, so the scan never skips
        // entries when the list shrinks.
        toRemove = new ArrayList<BitmapParticle>();
        if (particles != null) {
            size = particles.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (particles.get(i).finished) {
                        toRemove.add(particles.get(i));
                    }
                }
            }
        }

        size = toRemove.size();
        if (size > 0) {
            for (lp = 0; lp < size; lp++) {
                toRemove.get(lp).update();
                particles.remove(toRemove.get(lp));
            }
        }
    }

    //画出所有的粒子
    public void drawParticles(Canvas c) {
        // The size is re-read on each pass, and a null list draws nothing.
        for (int i = 0; particles != null && i < particles.size(); i++) {
            particles.get(i).draw(c);
        }
    }

    //产生一个整数
    public final int randomInt(int min, int max) {
        int delta = max - min;
        // delta must be positive, because nextInt throws IllegalArgumentException otherwise, for
        // example on an empty bitmap array.
        return random.nextInt(delta) + min;
    }


    /**
     * 获取流星粒子集合
     */
    public ArrayList<BitmapParticle> getParticles( ) {
       return particles;
    }

    public void init(Context context){
        stopped = false;
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        meteorBitmaps = new Bitmap[3];
        // Each decoded resource is rotated, and rotateBitmap recycles the decoded source and keeps
        // only the rotated copy.
        meteorBitmaps[0] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.meteor_1), 220);
        meteorBitmaps[1] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.meteor_2), 220);
        meteorBitmaps[2] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.meteor_3), 220);
        starBitmaps = new Bitmap[1];
        starBitmaps[0] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.starlight), 2);
        random = new Random();
        paint = new Paint();
    }


    public void releaseResources(){
        int length = meteorBitmaps.length;
        for(int i=0; i<length; i++){
            recycleBitmap(meteorBitmaps[i]);
        }
        length = starBitmaps.length;
        for(int i=0; i<length; i++){
            recycleBitmap(starBitmaps[i]);
        }

        // Every remaining particle gets update called before the list is emptied.
        for (int i = 0, s= particles.size(); i < s; i++) {
            particles.get(i).update();
        }
        // 清空流星粒子集合
        particles.clear();
    }

    public final void recycleBitmap(Bitmap bitmap){
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    //旋转
    public final Bitmap rotateBitmap(Bitmap b, int degrees) {
        Matrix m = new Matrix();
        // Rotation always uses meteorAngle and the degrees argument has no effect, so the star
        // bitmap also turns 60 degrees by default.
        m.postRotate(meteorAngle);
        // The final true enables bitmap filtering while the bitmap is rotated.
        Bitmap newBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        // The source is recycled, so callers must not use the bitmap they passed in afterwards.
        b.recycle();
        return newBitmap;
    }

    public void stop() {
        stopped = true;
        // After this the bitmaps are recycled, so init must run again before particles can be
        // added and drawn. init also clears stopped.
        releaseResources();
    }
}
