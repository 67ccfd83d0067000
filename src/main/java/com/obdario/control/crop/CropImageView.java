/*
 * An image view for cropping that keeps a list of HighlightView overlays in step with the image.
 * Each pan or zoom is copied into every highlight's matrix, and the highlights are drawn over the
 * image. A touch picks the first highlight it hits and moves or resizes it, keeping it on screen.
 * Releasing the touch zooms to fit it and recentres the image. The activity field must be a
 * CropPhoto before any touch arrives; while that activity is cropping, touches are ignored.
 */
package com.obdario.control.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
	public Context activity;
	public ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
	public HighlightView activeHighlight = null;
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void postTranslate(float dx, float dy) {
		super.postTranslate(dx, dy);
		
		// Each highlight's matrix takes the same shift, and its screen rectangle is then
		// recomputed from it.
		for (int i = 0; i < highlightViews.size(); i++) {
			HighlightView hv = highlightViews.get(i);
			final Matrix mat = hv.imageMatrix;
			mat.postTranslate(dx, dy);
			hv.updateDisplayRect();
		}
	}

	@Override
	public void zoomTo(float scale, float centerX, float centerY) {
		super.zoomTo(scale, centerX, centerY);
		
		// Zooming replaces each highlight's matrix with a copy of the image matrix rather than
		// shifting it.
		for (HighlightView _hv : highlightViews) {
			_hv.imageMatrix.set(getImageMatrix());
			_hv.updateDisplayRect();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception while drawing is caught and dropped, leaving that frame partly drawn.
		try {
			super.onDraw(canvas);
			for (HighlightView _hv : highlightViews) {
				if (_hv != null) {
					_hv.draw(canvas);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Highlights are synced only once a bitmap is shown; a focused highlight is also zoomed
		// to.
		if(bitmapDisplayed.getBitmap() != null) {
			for (HighlightView _hv : highlightViews) {
				_hv.imageMatrix.set(getImageMatrix());
				_hv.updateDisplayRect();
				if (_hv.focused) {
					zoomToHighlight(_hv);
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves the event unconsumed while cropping is in progress.
		if (((CropPhoto) activity).cropping) {
			return false;
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				for (int i = 0; i < highlightViews.size(); i++) {
					HighlightView _hv = highlightViews.get(i);
					// Highlights are tested in list order, and the first one hit becomes the
					// active one.
					int _edit = _hv.computeHit(ev.getX(), ev.getY());
					// a hit value of 1 means this highlight was not touched
					if (_edit != 1) {
						dragMode = _edit;
						activeHighlight = _hv;
						touchStartX = ev.getX();
						touchStartY = ev.getY();
						
						// hit value 32 selects move mode, any other hit resizes
						activeHighlight.setMode(_edit == 32 ? HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow);
						// This break leaves only the for loop, so later highlights are not tested.
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (activeHighlight != null) {
					zoomToHighlight(activeHighlight);
					activeHighlight.setMode(HighlightView.ModifyMode.None);
				}
				activeHighlight = null;
				break;

			case MotionEvent.ACTION_MOVE:
				if (activeHighlight != null) {
					// Passes the movement since the last event. If the touch started at x 100 and
					// is now at 112, dx is 12, and the start point then moves to 112.
					activeHighlight.handleMotion(dragMode, 
							ev.getX() - touchStartX, 
							ev.getY() - touchStartY
					);
					touchStartX = ev.getX();
					touchStartY = ev.getY();
					
					keepHighlightInView(activeHighlight);
				}
				break;
			}
			
			// After the highlight handling, the image is recentred on release and, while unzoomed,
			// during moves.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_UP:
				center(true, true);
				break;

			case MotionEvent.ACTION_MOVE:
				if (getScale() == 1F) {
					center(true, true);
				}
				break;
			}
			return true;
		}
	}

	public float touchStartX;
	public float touchStartY;
	
	public int dragMode;

	/**
	 * invalidate makes the new highlight appear on the next draw.
	 */
	public void addHighlightView(HighlightView hv) {
		highlightViews.add(hv);		
		invalidate();
	}
	
	/**
	 * Zooms so the highlight fills 60 percent of the view along its tighter side. For a 1000x800
	 * view and a 200x200 rectangle, the ratios are 3 and 2.4, so 2.4 is kept. At a current scale
	 * of 1 the target is 2.4, a change of 58 percent. That is above 10 percent, so a 300 ms
	 * animation runs.
	 */
	public final void zoomToHighlight(HighlightView hv) {
		final Rect frame = hv.displayRect;
		final float width = frame.width();
		final float height = frame.height();
		float scale = getWidth() / width * 0.6F;
		if (scale > getHeight() / height * 0.6F) {
			scale = getHeight() / height * 0.6F;
		}
		scale = getScale() * scale;
		
		scale = Math.max(1F, scale);
		if (Math.abs(scale - getScale()) / scale > 0.1) {
			// The crop centre, in image coordinates, is mapped through the image matrix to screen
			// coordinates to serve as the zoom pivot.
			float[] coordinates = {hv.cropRect.centerX(), hv.cropRect.centerY()};
			getImageMatrix().mapPoints(coordinates);
			animateZoomTo(scale, coordinates[0], coordinates[1], 300F);
		}
		
		// This runs even when no zoom was needed.
		keepHighlightInView(hv);
	}

	public final void keepHighlightInView(HighlightView hv) {
		final Rect viewDisplayRect = hv.displayRect;
		
		// A rectangle whose left is at -30 with the view's left at 0 gives a shift of 30 to the
		// right. The right-edge term is 0 or negative, giving a shift to the left.
		int panDeltaX1 = Math.max(0, getLeft() - viewDisplayRect.left);
		int panDeltaX2 = Math.min(0, getRight() - viewDisplayRect.right);

		int panDeltaY1 = Math.max(0, getTop() - viewDisplayRect.top);
		int panDeltaY2 = Math.min(0, getBottom() - viewDisplayRect.bottom);

		// When both edges overflow, the left or top correction wins over the right or bottom one.
		int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
		int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;

		if (panDeltaX != 0 || panDeltaY != 0) {
			panBy(panDeltaX, panDeltaY);
		}
	}
}
