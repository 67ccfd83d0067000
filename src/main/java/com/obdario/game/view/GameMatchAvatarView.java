/*
 * Runs a loop of avatar images that pop up at random spots around a central area and then fade
 * away. setAvatars measures sizes from dp, copies the URLs, clears old avatars and any pending
 * tick, and starts the loop; nextAvatarTask shows one avatar and posts the next tick on this view.
 * Each spot is found by rejection sampling in getRandomXY against isOverlapping. Detaching stops
 * the loop, and only another setAvatars call restarts it.
 */
package com.obdario.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.makx.liv.R;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.LoadingListener;
import com.misadex.ObjectUtils;
import com.misadex.ViewRemovalListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameMatchAvatarView extends RelativeLayout {

    public List<String> avatarUrls = new ArrayList<>();
    public int avatarSize = 0;
    public int avatarPadding = 0;
    public float centerSize;
    public float innerSize;
    public float edgeMargin;

    public GameMatchAvatarView(Context context) {
        this(context, null);
    }

    public GameMatchAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GameMatchAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int roundCount = 0;

    // get random x y
    private int[] getRandomXY() {
        // x spans innerSize starting at edgeMargin, and y spans innerSize around the vertical
        // center, with exclusive upper bounds. For example, at 1080 px width and density 3,
        // edgeMargin is 15, innerSize 1050 and avatarSize 180: x is drawn from 15 to 1064, but
        // only x up to 885 stays inside the container. Layout must have run before setAvatars,
        // because with width 0 innerSize is negative and nextInt throws IllegalArgumentException.
        int minX = (int) edgeMargin;
        int maxX = (int)(edgeMargin+innerSize);
        int minY = (int) ((getHeight() / 2 - (innerSize / 2.0f)));
        int maxY = (int) ((getHeight() / 2 + innerSize / 2.0f));
        int x = new Random().nextInt((maxX - minX)) + minX;
        int y = new Random().nextInt((maxY - minY)) + minY;
        // Retries recurse without limit, so the area must leave room for an avatar outside the
        // center square.
        if (isOverlapping(x, y)) {
            // If overlap, keep trying
            return getRandomXY();
        }
        return new int[]{x, y};
    }

    /**
     * show random avatar
     */
    public final void showRandomAvatar() {
        if (avatarUrls.size() == 0) {
            return;
        }
        // This skips only the current round; nextAvatarTask still reschedules, so ticks continue
        // while the view is hidden.
        if (!isShown()) {
            return;
        }
        final int index = new Random().nextInt(avatarUrls.size());
        String imageUrl = avatarUrls.get(index);

        int[] randomXY = getRandomXY();
        RoundImageView imageView = new RoundImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        layoutParams.setMargins(randomXY[0], randomXY[1], 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCircle(true);
        imageView.setBackgroundColor(0x00000000);
        // The background stays transparent until the image loads; after that, the padding leaves a
        // 2 dp band where bg_white_50 shows.
        imageView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);

        ImageLoaderManager.getInstance().displayFull(getContext(), imageUrl, imageView, 25, 0, ImageLoaderManager.circleCropType, 0, new LoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setBackground(GameMatchAvatarView.this.getResources().getDrawable(R.drawable.bg_white_50));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        addView(imageView);
        // Scaling animation
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, avatarSize >> 1, avatarSize >> 1);
        // The pivot arguments are absolute pixels at half the avatar size, so the avatar grows
        // from its own center, for example from 90 px for a 180 px avatar.
        scaleAnimation.setDuration(1000);
        imageView.startAnimation(scaleAnimation);
        // The fade starts 680 ms after the avatar is added, and startAnimation replaces the 1000
        // ms scale-in at 68% of its duration, so each avatar lives about 1160 ms.
        imageView.postDelayed(()->{
            // Disappear animation
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(480);
            alphaAnimation.setAnimationListener(new ViewRemovalListener(this, imageView));
            imageView.startAnimation(alphaAnimation);
        }, 680);
    }

    public final boolean isOverlapping(int x, int y) {
        // A spot is rejected when the avatar square overlaps the centerSize square at the view's
        // center or extends outside the innerSize square centered there. Rect.intersects counts
        // only real overlaps, not shared edges.
        Rect avatarRect = new Rect(getWidth() / 2 - (int) centerSize / 2, getHeight() / 2 - (int) centerSize / 2, getWidth() / 2 + (int) centerSize / 2, getHeight() / 2 + (int) centerSize / 2);
        Rect timeoutRect = new Rect(x, y, x + avatarSize, y + avatarSize);
        Rect containerRect = new Rect(getWidth() / 2 - (int)innerSize / 2, getHeight() / 2 - (int)innerSize / 2, getWidth() / 2 + (int)innerSize / 2, getHeight() / 2 + (int)innerSize / 2);

        return Rect.intersects(timeoutRect, avatarRect)|| !containerRect.contains(timeoutRect);
    }


    public boolean running;
    public void setAvatars(List<String> urls) {
        avatarSize = DensityUtils.dpToPx(getContext(), 60);
        avatarPadding = DensityUtils.dpToPx(getContext(), 2);
        centerSize = DensityUtils.dpToPx(getContext(), 110);
        edgeMargin = DensityUtils.dpToPx(getContext(), 5);
        innerSize = getWidth()-edgeMargin*2;

        avatarUrls.clear();
        avatarUrls.addAll(urls);
        removeAllViews();
        // Cancelling a tick left from an earlier call keeps two loops from posting avatars at
        // once.
        removeCallbacks(nextAvatarTask);
        running = true;

        roundCount = 0;
        // An empty list leaves running true but posts nothing, so no avatars appear until a later
        // call supplies URLs.
        if(ObjectUtils.isEmpty(avatarUrls))
            return;

        scheduleNextAvatar();
    }

    public final void scheduleNextAvatar() {
        if(!running)
            return;
        int delay;
        // roundCount is reset in setAvatars, so ticks 1 to 5 wait 1000 ms and every later tick
        // waits 700 ms.
        if(++roundCount<6)
            delay = 1000;
        else delay = 700;

        postDelayed(nextAvatarTask, delay);
    }

    public Runnable nextAvatarTask = ()->{showRandomAvatar(); scheduleNextAvatar();};

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing running stops a tick that is already executing from posting another one.
        if(getHandler()!=null)
            getHandler().removeCallbacks(nextAvatarTask);
        running = false;
    }
}
