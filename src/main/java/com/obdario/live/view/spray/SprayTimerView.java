package com.obdario.live.view.spray;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.makx.liv.R;

/**
 * Border of lights that swaps its two colours on every frame, driven by its own Handler tick loop.
 */
public class SprayTimerView extends TileView {

    private int frame = 0;
    private int mode = 1;
    private long lastTickTime;
    private long interval = 200;

    // timerHandler is an instance of TimerHandler, defined here.
    private TimerHandler timerHandler = new TimerHandler();

    // Create a Handler subclass for receiving Timer tick events
    class TimerHandler extends Handler {

        /**
         * Removing pending ticks first keeps at most one tick queued, even if tick() is called
         * again while the loop is running.
         */
        public void scheduleTick(long delay) {
            // Cancel anything pending to clear the field for this new tick
            removeMessages(0);

            // Send a new tick message, delayed
            this.sendMessageDelayed(this.obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message m) {
            if (m.what == 0) {
                // The frame count rises on every tick, even when the redraw is skipped. Its parity
                // decides which colour each block shows.
                frame++;
                SprayTimerView.this.tick();
                SprayTimerView.this.invalidate();
            }
        }
    };

    // Returns the timer handler instead of the view's own handler.
    @Override
    public Handler getHandler() {
        return timerHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mode == 2) {
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        timerHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    // Redraws the lights once the interval has passed and schedules the next tick.
    public void tick() {
        long now = System.currentTimeMillis();

        // Ticks are scheduled one interval apart, so this check normally passes on each tick.
        if (now - lastTickTime >= interval) {
            clearGrid();
            updateLights();
            lastTickTime = now;
        }

        if (null != timerHandler) {
            timerHandler.scheduleTick(interval);
        }
    }

	/**
	 * Lights the outer ring of the grid in blocks of three tiles. With frame even, top and bottom
	 * columns 0–2 are blue (3) and 3–5 yellow (2), and the side rows run the other way round. An
	 * odd frame swaps every block.
	 */
	public void updateLights() {
		// Down Up
		int flag = 0;
		for (int i = 0; i < columns; i++) {
			if (flag % 6 == 0) {
				flag = 0;
			}
			if (frame % 2 == 0) {
				if (flag < 3) {
					this.setTile(3, i, 0);
					this.setTile(3, i, rows - 1);
				} else {
					this.setTile(2, i, 0);
					this.setTile(2, i, rows - 1);
				}
			} else {
				if (flag < 3) {
					this.setTile(2, i, 0);
					this.setTile(2, i, rows - 1);
					} else {
						this.setTile(3, i, 0);
					this.setTile(3, i, rows - 1);
				}
			}
			flag++;
		}
		// Left Right
		flag = 0;
		// Starts at 1 and stops before rows - 1 because the corner tiles were already set by the
		// top and bottom pass.
		for (int i = 1; i < rows - 1; i++) {
			if (flag % 6 == 0) {
				flag = 0;
			}
			if (frame % 2 == 0) {
				if (flag < 3) {
					this.setTile(2, 0, i);
					this.setTile(2, columns - 1, i);
				} else {
					this.setTile(3, 0, i);
					this.setTile(3, columns - 1, i);
				}
			} else {
				if (flag < 3) {
					this.setTile(3, 0, i);
					this.setTile(3, columns - 1, i);
				} else {
					this.setTile(2, 0, i);
					this.setTile(2, columns - 1, i);
				}
			}
			flag++;
		}
	}

	public void setMode(int mode) {
        this.mode = mode;
        // Only mode 2 starts the tick loop; once started, it keeps rescheduling itself.
        if (mode == 2) {
            tick();
        }
    }
    // Public constructors
    public SprayTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTiles();
    }

    public SprayTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTiles();
    }

    // Allocates the tile bitmaps and loads the light images.
    private void initTiles() {
        this.setFocusable(true);

        Resources r = this.getContext().getResources();

        // Slot 0 stands for an empty tile and is never drawn; indices passed to setTile must have
        // a bitmap here.
        allocateBitmaps(4);
        setTileBitmap(2, r.getDrawable(R.drawable.ms_spray_yellow_lights));
        setTileBitmap(3, r.getDrawable(R.drawable.ms_spray_blue_lights));
        setMode(2);
    }
}
