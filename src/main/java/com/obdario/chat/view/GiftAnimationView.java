/*
 * Plays a four-second shower of scaled copies of one bitmap that either fall from above the view
 * or rise from below it. The constructor wires a ValueAnimator. Its update listener moves each
 * particle by speed times elapsed wall-clock seconds and invalidates, and its end callback
 * forwards to the optional AnimationEndListener. onDraw then paints each on-screen particle
 * rotated about its centre. startAnimation must run after layout, because particles are sized and
 * placed from getWidth and getHeight, and scaled bitmaps are shared through bitmapCache, keyed by
 * particle width.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.misadex.ConfigManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class GiftAnimationView extends View {
    public int                 particleCount = 0;
    public Bitmap 				bitmap;
    public Paint 				paint;
    public ArrayList<Particle> particles;
    public boolean 			rising        = true;
    public ValueAnimator 		animator      = ValueAnimator.ofFloat(0, 1);
    public Matrix 				matrix        = new Matrix();
    public HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    public long lastFrameTime;
    public AnimationEndListener   animationListener;
    public GiftAnimationView(final Context context, final Bitmap bitmap, final int particleCount, final boolean rising) {
        super(context);
        this.particles = new ArrayList<>();
        this.bitmap = bitmap;
        // Caps the count at 100; both the update loop and onDraw walk exactly this many entries of
        // particles, so the list must already hold that many, which initParticles provides.
        this.particleCount = Math.min(100, particleCount);;
        this.rising = rising;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		// Shared by both checks below and never reset, so at most one record call is made over the
		// view's lifetime: code 51 when there are ten or more particles, otherwise code 5 when
		// rising or 4 when falling once play time reaches 1500 ms.
		boolean reported = false;
		
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            	if(GiftAnimationView.this.particleCount>=10 && reported == false) {
            		ConfigManager2.getInstance().record(51, 1);
            		reported = true;
            	}
            	
            	if((animation.getCurrentPlayTime()) >= 1500 && reported == false){
            		ConfigManager2.getInstance().record(GiftAnimationView.this.rising ? 5 : 4, 1);
            		reported = true;
            	}
            	
                long currentTime = System.currentTimeMillis();
                // Real time since the previous frame in seconds; startAnimation seeds
                // lastFrameTime just before starting, so the first step is near zero.
                float secondsDelta = (float) (currentTime - lastFrameTime) / 1000.0f;
                lastFrameTime = currentTime;

                for (int a = 0; a < GiftAnimationView.this.particleCount; a++) {
                    Particle p = GiftAnimationView.this.particles.get(a);
                    // A particle past its exit edge still has its vertical position advanced, but
                    // its drift and rotation stop being updated.
                    if (GiftAnimationView.this.rising) {
                        p.y -= p.fallSpeed * secondsDelta;
                        if (p.y + p.height < 0) {
                            continue;
                        }
                    } else {
                        p.y += p.fallSpeed * secondsDelta;
                        if (p.y > getHeight()) {
                            continue;
                        }
                    }
                    p.x += p.driftSpeed * secondsDelta;
                    p.rotation += p.rotationSpeed * secondsDelta;
                }
                invalidate();
            }
        });
        this.animator.setDuration(4000L);
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void initParticles() {
        for (int a = 0; a < particleCount; a++) {
            // At most 10 is passed as the spread factor, so start offsets stay within about ten
            // particle heights beyond the edge even with up to 100 particles.
            Particle particle = Particle.create(rising, getWidth(), getHeight(), Math.min(10, particleCount), bitmap, bitmapCache);
            particles.add(particle);
        }
    }

    public void startAnimation() {
        initParticles();
        lastFrameTime = System.currentTimeMillis();
        // If a run is in progress, cancel also triggers onAnimationEnd, so the end listener fires
        // before the new run starts.
        animator.cancel();
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until startAnimation has created particles.
        if (particles.isEmpty()) {
            return;
        }
        for (int a = 0; a < particleCount; a++) {
            Particle p = particles.get(a);
            if (rising) {
                if (p.y + p.height < 0) {
                    continue;
                }
            } else {
                if (p.y > getHeight()) {
                    continue;
                }
            }
            // Particles wholly outside either side edge are skipped too.
            if (p.x > getWidth()) {
                continue;
            }

            if (p.x < -p.width) {
                continue;
            }

            // Rotates about the particle centre: the centre goes to the origin, is rotated by
            // p.rotation degrees, then moved back, so (x, y) stays the unrotated top-left corner.
            matrix.setTranslate(-p.width / 2, -p.height / 2);
            matrix.postRotate(p.rotation);
            matrix.postTranslate(p.width / 2 + p.x, p.height / 2 + p.y);
            canvas.drawBitmap(p.bitmap, matrix, paint);
        }
    }

    public void setAnimationListener(AnimationEndListener listener) {
        animationListener = listener;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
	
    /**
     * One moving copy of the bitmap: position in view pixels, size, drift and vertical speed in
     * pixels per second, rotation in degrees and its rate in degrees per second.
     */
    public static class Particle {
        public float x;
        public float y;
        public Bitmap bitmap;
        public int width;
        public int height;
        public float driftSpeed;
        public float fallSpeed;
        public float rotation;
        public float rotationSpeed;

        public static Particle create(boolean isRising, float width, float height, int particleCount, Bitmap bitmap, HashMap<Integer, Bitmap> bitmapCache) {
            Particle particle = new Particle();
            particle.init(isRising, width, height, particleCount, bitmap, bitmapCache);
            return particle;
        }

        /**
         * width and height are the view's size. The source bitmap must be wider than 100 pixels
         * because nextInt needs a positive bound, and the particle width falls between 100 and the
         * bitmap width minus one, with height kept to the bitmap's aspect ratio.
         */
        public Particle init(boolean isRising, float width, float height, int particleCount, Bitmap bitmap, HashMap<Integer, Bitmap> bitmapCache) {
        	Random random = new Random();
        	int             newSize;
            newSize = 100 + random.nextInt(bitmap.getWidth() - 100);
            this.width = newSize;
            float aspectRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
            this.height = (int) (this.width * aspectRatio);
            // Keeps the whole particle inside the view horizontally; when the view is narrower
            // than the particle, or not yet laid out, x is 0.
            int maxX = (int) width - this.width;
            if (maxX <= 0) {
                this.x = 0;
            } else {
                this.x = random.nextInt(maxX);
            }
            if (isRising) {
                // Starts beyond the bottom edge by one to (1 + particleCount) particle heights;
                // the falling branch mirrors this above the top edge.
                this.y = (float) this.height + random.nextInt(this.height * particleCount) + height;
            } else {
                this.y = -((float) this.height + random.nextInt(this.height * particleCount));
            }
            // Drift ranges from -249 to 250 pixels per second.
            this.driftSpeed = 250 - random.nextInt(500);
            // Speed is a quarter of the distance to cover, so a particle crosses in about the
            // animator's 4 s. Example, falling: view height 1000 and y = -1000 give offset 2000,
            // minSpeed 500 and bound 550, so fallSpeed is 500 to 549 and y reaches 1000 after
            // about 4 s.
            float speedOffset = isRising ? Math.abs(this.y) + this.height : Math.abs(this.y) + height;
            int minSpeed = (int) (speedOffset / 4.0f);
            float speddelta = minSpeed * 1.1f;
            maxX = (int) speddelta;
            // nextInt needs maxX above minSpeed, which requires minSpeed of at least 10, that is,
            // an offset of 40 pixels or more.
            this.fallSpeed = minSpeed + random.nextInt(maxX - minSpeed);
            // Initial tilt is -45 to 44 degrees, and spin is -60 to 29 degrees per second.
            this.rotation = random.nextInt(90) - 45.0f;
            this.rotationSpeed = random.nextInt(90) -60;
            // Height follows from width and the single source bitmap, so width alone identifies a
            // reusable scaled copy.
            Bitmap newBitmap = bitmapCache.get(this.width);
            if (newBitmap == null) {
                this.bitmap = newBitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
                bitmapCache.put(this.width, this.bitmap);
            } else {
                this.bitmap = newBitmap;
            }
            return this;
        }
    }
}
