/*
 * Draws an image clipped to a mask's alpha. Both bitmaps are decoded in the constructor from the
 * resource ids at indices 0 and 1 of R.styleable.MaskImage. onDraw blends them in an offscreen
 * layer before the ImageView's own drawing.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.R;

/**
 * ClassNmae MaskImage
 *
 */

public class MaskImage extends ImageView {
	public int mImageSource = 0;
	public int mMaskSource = 0;
	public Bitmap imageBitmap, maskBitmap;

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.MaskImage, 0, 0);

		this.mImageSource = a.getResourceId(0, 0);
		this.mMaskSource = a.getResourceId(1, 0);
		a.recycle();

		imageBitmap = BitmapFactory.decodeResource(getResources(),
				mImageSource);
		maskBitmap = BitmapFactory.decodeResource(getResources(), mMaskSource);

	}

	public int getmImageSource() {
		return mImageSource;
	}

	/**
	 * Stores the id only; onDraw decodes the image from it only while imageBitmap is still null.
	 */
	public void setmImageSource(int mImageSource) {
		this.mImageSource = mImageSource;
	}

	public int getmMaskSource() {
		return mMaskSource;
	}

	public void setmMaskSource(int mMaskSource) {
		this.mMaskSource = mMaskSource;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (imageBitmap == null) {
			imageBitmap = BitmapFactory.decodeResource(getResources(),
					mImageSource);
		}		
		
		// Without both bitmaps the view draws as a plain ImageView.
		if (imageBitmap == null || maskBitmap == null) {
			super.onDraw(canvas);
			return;
		}
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the already drawn image only where the mask is drawn, scaled by the mask's
		// alpha; both bitmaps are drawn unscaled at the top-left corner.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		
		// The offscreen layer limits the blend to these two bitmaps instead of whatever the canvas
		// already holds; restoreToCount composites the result back.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
				Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(imageBitmap, 0, 0, null);  //创建目标图像
		canvas.drawBitmap(maskBitmap, 0, 0, paint);  //创建原图像
		paint.setXfermode(null);	
		canvas.restoreToCount(saveCount);
		
		// The ImageView's own drawable, if any, is drawn over the masked result.
		super.onDraw(canvas);
	}
}
