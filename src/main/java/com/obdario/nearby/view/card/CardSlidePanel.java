package com.obdario.nearby.view.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.misadex.CardPagerAdapter;
import com.misadex.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of fate cards. The top card follows the finger; let go past a quarter of the width it
 * is thrown out to that side (right: greet, left: pass) and the next card comes up, else it goes
 * back. A right throw costs {@link #getNeedCoin()} coins: with fewer coins the card is locked and
 * goes back. Four cards are kept and re-bound as the stack moves on.
 */
public class CardSlidePanel extends FrameLayout {

    /** What happens to the cards, in the order the user sees it. */
    public interface CardSwitchListener {
        /** The top card is dragged distance pixels to the right (negative: left). */
        void onCardMoving(View view, int distance);

        /** A card was thrown out; direction 1 is right, 0 is left. */
        void onCardDismissed(View view, int index, int direction);

        /** A card has come to the top. */
        void onCardShown(View view, int index);

        /** A right throw was refused for want of coins. */
        void onCardLocked(View view, int index);

        /** A card view is about to show another user. */
        void onCardRecycled(View view, int index);

        /** The top card was let go short of a throw and goes back. */
        void onCardReset(View view);

        /** The top card is back at its place. */
        void viewHome(View view);
    }

    /** Told once the panel has its size, before which card heights are unknown. */
    public interface InitSuccListener {
        void onInitSucc();
    }

    public static final int VIEW_COUNT = 4;
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public final List<CardItemView> cards = new ArrayList<>();
    public CardPagerAdapter adapter;
    public CardSwitchListener cardSwitchListener;
    public InitSuccListener initSuccListener;
    public Fragment mFragment;
    public int isShowing = 0;
    public double needCoin = 0;
    public boolean initDone = false;
    public boolean animating = false;
    public float downX;
    public float downY;
    public boolean dragging = false;
    public final int touchSlop;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    public void setInitSuccListener(InitSuccListener listener) {
        this.initSuccListener = listener;
        // A listener set after the first sized layout is told at once, so it never misses the
        // call.
        if (initDone && listener != null) {
            listener.onInitSucc();
        }
    }

    public void setNeedCoin(double needCoin) {
        this.needCoin = needCoin;
    }

    public double getNeedCoin() {
        return needCoin;
    }

    public void setIsShowing(int isShowing) {
        this.isShowing = isShowing;
    }

    public int getIsShowing() {
        return isShowing;
    }

    /** The height a card has: the panel's own. */
    public int getAllHeight() {
        return getHeight();
    }

    /** Builds the four card views and binds the first users to them. */
    public void setAdapter(CardPagerAdapter adapter) {
        this.adapter = adapter;
        // A change of the adapter's data binds the cards again from the one on top.
        adapter.dataObserver = new Runnable() {
            @Override
            public void run() {
                // Card i of the list shows user isShowing + i, since the list runs from the top
                // card down.
                for (int i = 0; i < cards.size(); i++) {
                    bindCard(cards.get(i), isShowing + i);
                }
            }
        };
        // A new adapter starts over from the first user with four new card views.
        removeAllViews();
        cards.clear();
        isShowing = 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VIEW_COUNT; i++) {
            CardItemView card = new CardItemView(getContext());
            inflater.inflate(adapter.getLayoutId(), card, true);
            cards.add(card);
            // The first card is added last so that it is drawn on top.
            addView(card, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < VIEW_COUNT; i++) {
            bindCard(cards.get(i), i);
        }
    }

    public final void bindCard(CardItemView card, int index) {
        // A thrown card keeps its offset and tilt, so it is straightened before it shows anyone
        // again.
        card.setTranslationX(0);
        card.setRotation(0);
        // Past the adapter's last user the card is hidden and marked -1, which topCard reads as no
        // card.
        if (adapter != null && index < adapter.getCount()) {
            card.index = index;
            card.setVisibility(VISIBLE);
            adapter.bindView(card.getChildAt(0), index);
        } else {
            card.index = -1;
            card.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, on the first layout that gives the panel a height.
        if (!initDone && getHeight() > 0) {
            initDone = true;
            if (initSuccListener != null) {
                initSuccListener.onInitSucc();
            }
        }
    }

    public final CardItemView topCard() {
        if (cards.isEmpty()) {
            return null;
        }
        // The top card is always the first in the list. With no cards, or a top card showing no
        // user, there is nothing to drag.
        CardItemView top = cards.get(0);
        return top.index >= 0 ? top : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a card is moving on its own, touches go to the children untouched.
        if (topCard() == null || animating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The down is never taken here, so taps still reach the card's own views.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move past the touch slop that is more sideways than up or down takes the
                // gesture from the children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        CardItemView top = topCard();
        if (top == null || animating) {
            return false;
        }
        // On a down this value is stale and unused; the down then resets the start point.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                top.setTranslationX(dx);
                // The card tilts one degree per 20 pixels: a 200 pixel drag gives 10 degrees.
                top.setRotation(dx / 20f);
                if (cardSwitchListener != null) {
                    cardSwitchListener.onCardMoving(top.getChildAt(0), (int) dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no drag only ends the gesture and neither throws nor resets the card.
                if (dragging) {
                    release(top, dx);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    public final void release(CardItemView top, float dx) {
        // On a 1080 pixel wide panel, the card must be let go more than 270 pixels from where it
        // started to be thrown.
        if (Math.abs(dx) > getWidth() / 4f) {
            int direction = dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
            // Only a right throw is checked against the coins. A locked card first goes back, then
            // the listener is told.
            if (direction == DIRECTION_RIGHT && CommonUtils.getGoldCoinFloat() < needCoin) {
                goHome(top);
                if (cardSwitchListener != null) {
                    cardSwitchListener.onCardLocked(top.getChildAt(0), top.index);
                }
                return;
            }
            vanish(direction);
        } else {
            if (cardSwitchListener != null) {
                cardSwitchListener.onCardReset(top.getChildAt(0));
            }
            goHome(top);
        }
    }

    public final void goHome(final CardItemView card) {
        // This blocks touches and throws until the card is back.
        animating = true;
        card.animate().translationX(0).rotation(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A view reuses its animator, so the listener is cleared to keep it from firing
                // again at the end of a later animation.
                card.animate().setListener(null);
                animating = false;
                if (cardSwitchListener != null) {
                    cardSwitchListener.viewHome(card.getChildAt(0));
                }
            }
        }).start();
    }

    /**
     * Throws the top card out as a button asks: 2 to the left, 1 or 3 to the right. The caller
     * has checked the coins of a paid greeting.
     */
    public void vanishOnBtnClick(int type) {
        // Any type but 2 throws right.
        vanish(type == 2 ? DIRECTION_LEFT : DIRECTION_RIGHT);
    }

    /** Throws the top card out to the left. */
    public void dismissTopCard() {
        vanish(DIRECTION_LEFT);
    }

    public final void vanish(final int direction) {
        final CardItemView top = topCard();
        if (top == null || animating) {
            return;
        }
        animating = true;
        // Before the first layout the width is 0, so the screen width is used instead.
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Half a width beyond the edge puts the card fully off screen: 1.5 × 1080 gives 1620
        // pixels.
        float toX = (direction == DIRECTION_RIGHT ? 1.5f : -1.5f) * width;
        top.animate().translationX(toX).rotation(direction == DIRECTION_RIGHT ? 20f : -20f).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        // This is cleared before onCardGone, so a listener can throw the next card
                        // from onCardShown.
                        animating = false;
                        onCardGone(top, direction);
                    }
                }).start();
    }

    public final void onCardGone(CardItemView gone, int direction) {
        // The index is read before the card is bound to a new user.
        int goneIndex = gone.index;
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardDismissed(gone.getChildAt(0), goneIndex, direction);
            cardSwitchListener.onCardRecycled(gone.getChildAt(0), goneIndex);
        }
        // The thrown card goes to the bottom of the stack and shows the user after the last one.
        cards.remove(gone);
        cards.add(gone);
        // Re-adding the card at child 0 draws it under the other three.
        removeView(gone);
        addView(gone, 0);
        // With four cards the next user it can show is four on: the card that showed user 5 now
        // shows user 9, or is hidden past the end.
        bindCard(gone, goneIndex + VIEW_COUNT);
        // The next user is now on top, so a data change rebinds from it.
        isShowing = goneIndex + 1;
        CardItemView top = topCard();
        if (top != null && cardSwitchListener != null) {
            cardSwitchListener.onCardShown(top.getChildAt(0), top.index);
        }
    }
}
