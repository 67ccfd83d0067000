/*
 * Static bitmap helpers that decode image files with optional downsampling, scale, tile, compress
 * to PNG or JPEG bytes, round corners, convert between Bitmap and Drawable, and compose share
 * images such as a QR code with a logo band, a price poster and a captioned watermark. Pixel
 * decoding of files goes through decodeSampledBitmap, which yields null unless
 * ApplicationBase.instance is set. Several helpers take a needRecycle or isRecycle flag that may
 * recycle the input bitmap, after which it must not be used. isBitmapInvalid guards many helpers
 * against null or already recycled input.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.Pic_Size;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	/**
	 * Enables the view's drawing cache just long enough to fetch its cached bitmap, then disables
	 * it and recycles that bitmap; an exception from getDrawingCache leaves the reference null,
	 * which recycleBitmap ignores.
	 */
	public static void ImageViewRecycle(View v) {
		if (v != null) {
			v.setDrawingCacheEnabled(true);
			Bitmap tempUserLogo = null;
			try {
				tempUserLogo = v.getDrawingCache();
			} catch (Exception e) {

			}
			v.setDrawingCacheEnabled(false);
			recycleBitmap(tempUserLogo);
		}
	}

	/**
	 * Does nothing for null or already recycled bitmaps, so any reference can be passed without a
	 * prior check.
	 */
	public static void recycleBitmap(Bitmap tempBitmap){
		if(isBitmapInvalid(tempBitmap)){
			return;
		}
		tempBitmap.recycle();
	}
	public static Bitmap decodeBitmapFromPath(String imageFilePath) {

		Bitmap result = null;
		try {
			// 构造Option
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// Gives the decoder a 16 KB scratch buffer to use while decoding.
			opts.inTempStorage = new byte[16 * 1024];

			// Returns null without throwing when ApplicationBase.instance is unset or the path
			// gives no Uri, because decodeSampledBitmap then decodes nothing.
			result = decodeSampledBitmap(imageFilePath, opts);
		} catch (Exception e) {
			// Failures are logged both locally and through BuglyHelper with the path attached, and
			// the caller gets null instead of an exception.
			AppLogs.logException(e);
			BuglyHelper.logWithTag("注册","FileDescriptor ImageFilePath:"+imageFilePath+", FileDescriptor 异常:"+e.getLocalizedMessage());
			return null ;
		}
		return result;
	}

	public static Bitmap loadBitmap(String filePath){
		return decodeBitmapFromPath(filePath);
	}
	/**
	 * 将Bitmap转化为字节数组
	 * @param needRecycle 是否在使用完后回收bitmap
	 */
	public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 does not change the output; a null bmp throws
		// NullPointerException here.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling right after compress works because the encoded bytes are already in the
		// stream.
		if (needRecycle) {
			recycleBitmap(bmp);
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * 将Bitmap转化为JPEG字节数组
	 * @param needRecycle 是否在使用完后回收bitmap
	 */
	public static byte[] bitmapToJpegBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality 30 gives small output with visible artifacts, and JPEG drops any alpha channel.
		bmp.compress(Bitmap.CompressFormat.JPEG, 30, output);
		if (needRecycle) {
			recycleBitmap(bmp);
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * 平铺图片
	 * @return 平铺后的图片
	 */
	public static Bitmap tileBitmap(int width, int height, Bitmap src){
		if(isBitmapInvalid(src)){
			return null;
		}
		// Ceiling division counts whole or partial tiles: width 250 with a 100 px tile gives (250
		// + 99) / 100 = 3 columns at x 0, 100 and 200, the last one clipped.
		int hor = (width + src.getWidth() - 1) / (src.getWidth());
		int ver = 0;
		// A height of zero or less means one row: the result is one tile tall and ver stays 0, so
		// the loop takes the else branch.
		if(height > 0){
			ver = (height + src.getHeight() - 1) / (src.getHeight());
		}
		Bitmap result = Bitmap.createBitmap(width, height > 0 ? height : src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		for (int i = 0; i < hor; i++) {
			if(height > 0 && ver > 0){
				int h = 0;
				for (int j = 0; j < ver; j++) {
					canvas.drawBitmap(src, i * src.getWidth(), h, null);
					h += src.getHeight();
				}
			}else{
				canvas.drawBitmap(src, i * src.getWidth(), 0, null);
			}
		}
		return result;
	}

	/**
	 * 缩放图片
	 * @param imageSize 规定的缩放大小
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmap(ImageSize2 imageSize, Bitmap originBitmap){
		return BitmapUtils.scaleBitmapTo(imageSize, originBitmap, false, false);
	}

	/**
	 * 缩放图片
	 * @param imageSize 规定的缩放大小
	 * @param needRecycle 是否在使用完后回收bitmap
	 * @param canNotLarge 是否可以放大，不可以就返回原来bitmap
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmapTo(ImageSize2 imageSize, Bitmap originBitmap, boolean needRecycle,
			boolean canNotLarge) {

		if (isBitmapInvalid(originBitmap)) {
			return null;
		}
		int width = originBitmap.getWidth();
		int height = originBitmap.getHeight();

		// An exact size match returns the same instance, and needRecycle is not applied in this
		// case.
		if (width == imageSize.width && height == imageSize.height) {
			return originBitmap;
		}

		Bitmap result = null;

		// 用于计算缩放宽高的比例
		float sizeScale = 1;
		// The factor comes from the longer side only, so the other target dimension is not
		// enforced: 800x600 with a 400x200 target gives 0.5 and 400x300, and 600x800 with 400x400
		// gives 300x400.
		if (width > height) {
			sizeScale = imageSize.width / (float) width;
		} else {
			sizeScale = imageSize.height / (float) height;
		}
		// With canNotLarge set, any upscale returns the original instance unchanged and
		// unrecycled.
		if (sizeScale > 1 && canNotLarge) {
			return originBitmap;
		}

		// A zero or negative target on the chosen side gives a factor of at most 0 and returns the
		// original.
		if (sizeScale > 0) {
			// 缩放
			int desired_width = (int) (width * sizeScale);
			int desired_height = (int) (height * sizeScale);
			try {
				result = Bitmap.createScaledBitmap(originBitmap, desired_width, desired_height, true);
			} catch (OutOfMemoryError error) {
				// After an OutOfMemoryError a collection is requested and scaling is tried once
				// more; a second OutOfMemoryError propagates, while other exceptions leave result
				// null.
				System.gc();
				result = Bitmap.createScaledBitmap(originBitmap, desired_width, desired_height, true);
			} catch (Exception e) {
			}
			if (needRecycle) {
				recycleBitmap(originBitmap);
			}
			return result;
		} else {
			return originBitmap;
		}
	}

	/**
	 * 解压缩并缩放图片
	 * @return 缩放后的图片
	 */
	public static Bitmap decodeScaledBitmap(ImageSize2 imageSize, String imageFilePath){
		try {
			// 构造Option
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.outWidth = imageSize.width;
			// Bounds-only decoding reads just the header to fill outWidth and outHeight without
			// allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFilePath, opts);
			int width = opts.outWidth;
			int height = opts.outHeight;

			if (width == imageSize.width && height == imageSize.height) {
				opts.inSampleSize = 1;
			} else {
				int sampleSize = 1;
				if (width > height) {
					// (target / (float) width) * width is about the target itself, so sampleSize
					// is roughly the long side divided by the target in integer division:
					// 4000x3000 to 1000x1000 gives 4. A zero target makes this division throw, and
					// the outer catch returns null.
					sampleSize = opts.outWidth / (int)((imageSize.width / (float) width) * width);
				} else {
					sampleSize = opts.outHeight / (int)((imageSize.height / (float) height) * height);
				}
				// sampleSize is 0 when the image is smaller than the target (500 / 1000), and the
				// file is then decoded at full size.
				if (sampleSize > 0) {
					if(sampleSize != 1){
						// Integer division rounds down, so when target times sampleSize still
						// falls short in either dimension the factor goes up by one: 4000x3000 to
						// 1500x1000 gives 2, and 1500 * 2 = 3000 < 4000 raises it to 3.
						if(imageSize.width * sampleSize < width || imageSize.height * sampleSize < height){
							sampleSize = sampleSize + 1;
						}
					}
					opts.inSampleSize = sampleSize;
				} else {
					opts.inSampleSize = 1;
				}
			}
			// Must be cleared before the real decode, or decodeFile again returns bounds only and
			// no bitmap.
			opts.inJustDecodeBounds = false;
			
			Bitmap result = null;
			try {
				result = decodeSampledBitmap(imageFilePath, opts);
			} catch (OutOfMemoryError e) {
				System.gc();
				result = decodeSampledBitmap(imageFilePath, opts);
			} catch (Exception e) {
				AppLogs.logException(e);
			}
			
			// Sampling only shrinks by whole factors, so a result still larger than the target
			// goes through scaleBitmapTo, which keeps the aspect ratio; 4000x3000 at factor 4
			// decodes as 1000x750 and needs no second pass.
			if(result != null && (result.getWidth() > imageSize.width || result.getHeight() > imageSize.height)){
				result = scaleBitmapTo(imageSize, result, false, false);
			}
			
			return result;

		} catch (Exception e) {
			AppLogs.logException(e);
		}
		return null;
	}

	/**
	 * Decodes through a Uri built from the path with ApplicationBase.instance as context, trying
	 * BitmapUtils2.decodeRotatedBitmap first and a plain decodeFile with the same options only
	 * when that yields null; exceptions propagate to the caller.
	 */
	private static Bitmap decodeSampledBitmap(String imageFilePath, BitmapFactory.Options opts) throws Exception {
		Bitmap result = null;
		if(ApplicationBase.instance!=null){
			Uri uri = UriUtil.getUriFromFilePath(ApplicationBase.instance,imageFilePath,1);
			if(uri!=null){
				result = BitmapUtils2.decodeRotatedBitmap(ApplicationBase.instance,uri,opts);
				if(result==null){
					result = BitmapFactory.decodeFile(imageFilePath, opts);
				}
			}
		}
		return result;
	}

	/**
	 * Bitmap转Drawable
	 */
	public static Drawable bitmapToDrawable(Bitmap oldBitmap) {
		if(oldBitmap==null || oldBitmap.isRecycled()){
			return null;
		}
		BitmapDrawable temp = new BitmapDrawable(oldBitmap);
		// getCurrent on a plain BitmapDrawable returns that drawable itself, so the result wraps
		// oldBitmap directly, built without Resources.
		return temp.getCurrent();
	}
	
	/**
	 * 生成BitmapDrawable
	 */
	public static Drawable createBitmapDrawable(Bitmap oldBitmap) {
		
		if(oldBitmap==null || oldBitmap.isRecycled()){
			return null;
		}
		try{
			// Same wrapping as bitmapToDrawable, but an exception from the constructor is printed
			// and turned into null.
			return new BitmapDrawable(oldBitmap);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	public static boolean isBitmapInvalid(Bitmap bitmap){
		if(bitmap == null || bitmap.isRecycled()){
			return true;
		}
		return false;
	}

	/**
	 * 给二维码加logo
	 */
	public static Bitmap addQrCodeLogo(Context context, Bitmap qrBitmap, Bitmap logoBitmap) {
		if (qrBitmap == null) {
			return null;
		}
		// The output has the QR bitmap's size, and every overlay sits at fixed pixel offsets from
		// its bottom edge, the highest at 220 px.
		int logoWidth = qrBitmap.getWidth();
		int logoHeight = qrBitmap.getHeight();
		Bitmap resultBitmap = null;
		try {
			// ARGB_4444 uses half the memory of ARGB_8888 at lower color depth; if creation throws
			// an exception, a collection is requested and null is returned.
			resultBitmap = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_4444);
		} catch (Exception e) {
			System.gc();
		}
		if (resultBitmap != null) {
			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(qrBitmap, 0, 0, null);
			try {
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(Color.parseColor("#99000000"));
				paint.setStyle(Paint.Style.FILL);
				// Semi-transparent black band across the full width and the bottom 216 px.
				canvas.drawRect(0, logoHeight - 216, logoWidth, logoHeight, paint);
			} catch (Exception e) {
				AppLogs.logError("=====二维码带logo====e=" + e.getMessage());
			}

			try {
				// The app logo resource sits at x 50, 188 px above the bottom; a failure to load
				// or draw it is only logged.
				Bitmap logoBitmap90 = ResUtil.getBitmap(com.makx.liv.R.drawable.live_share_logo);
				if (logoBitmap90 != null) {
					canvas.drawBitmap(logoBitmap90, 50, logoHeight - 188, null);
				}
			}catch (Exception e){
				AppLogs.logError("=====二维码带logo====e="+e.getMessage());
			}

			if (logoBitmap != null) {
				// Puts logoBitmap's right edge 36 px from the right border: a 720 px wide QR and a
				// 200 px logo give logoLeft 484.
				int logoLeft = logoWidth - logoBitmap.getWidth() - 36;
				try {
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setColor(Color.parseColor("#FFFFFF"));
					paint.setStyle(Paint.Style.FILL);
					// White backing drawn first so it shows behind the logo; in that example it
					// spans x 506 to 660.
					canvas.drawRect(logoLeft + 22, logoHeight - 201, logoWidth - 60, logoHeight - 10, paint);
				} catch (Exception e) {
					AppLogs.logError("=====二维码背景====e=" + e.getMessage());
				}
				canvas.drawBitmap(logoBitmap, logoLeft, logoHeight - 220, null);
			}

			canvas.save();
			canvas.restore();
		}
		return resultBitmap;
	}

	public static Bitmap drawPosterQrCode(Context context, Bitmap bit_bg, Bitmap bit_main, int main_x, int main_y, Bitmap bit_logo, int logo_x, int logo_y, String price, int price_x, int price_y, String bottom_text, int bottom_text_x, int bottom_text_y) {
		if (bit_bg == null) {
			return null;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		int logoWidth = bit_bg.getWidth();
		int logoHeight = bit_bg.getHeight();
		Bitmap resultBitmap = null;
		try {
			resultBitmap = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_4444);
		} catch (Exception e) {
			System.gc();
		}
		if (resultBitmap != null) {
			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(bit_bg, 0, 0, null);
			canvas.drawBitmap(bit_main, main_x, main_y, null);
			if (bit_logo!=null){
				canvas.drawBitmap(bit_logo, logo_x, logo_y, null);
			}
			try {
				// Centres the ms_logo40 resource in bit_logo's box: a 200x200 logo and a 40x40
				// resource give an offset of (200 - 40) / 2 = 80 px on each axis.
				Bitmap logoBitmap90 = ResUtil.getBitmap(com.makx.liv.R.drawable.ms_logo40);
				if (logoBitmap90 != null) {
					canvas.drawBitmap(logoBitmap90, logo_x+(bit_logo.getWidth()-logoBitmap90.getWidth())/2, (bit_logo.getHeight()-logoBitmap90.getHeight())/2+logo_y, null);
				}
			}catch (Exception e){
				AppLogs.logError("=====二维码带logo====e="+e.getMessage());
			}
			if (TextUtil2.isNotEmpty(bottom_text)){
				Paint bottom_text_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// Center alignment makes bottom_text_x the middle of the text and bottom_text_y
				// its baseline.
				bottom_text_paint.setTextAlign(Paint.Align.CENTER);
				bottom_text_paint.setColor(Color.parseColor("#ad966c"));
				bottom_text_paint.setTextSize(40f);
				bottom_text_paint.setDither(true); // 获取跟清晰的图像采样
				bottom_text_paint.setFilterBitmap(true); // 过滤一些
				Rect bounds = new Rect();
				bottom_text_paint.getTextBounds(bottom_text, 0, bottom_text.length(), bounds);
				canvas.drawText(bottom_text, bottom_text_x, bottom_text_y, bottom_text_paint);

				// With no price, a fixed second caption is drawn centred at (385, 507) with the
				// same paint.
				if (TextUtil2.isEmpty(price)){
					bottom_text_paint.getTextBounds("太嗨了！", 0, 4, bounds);
					canvas.drawText("太嗨了！", 385f, 507f, bottom_text_paint);
				}
			}
			if (TextUtil2.isNotEmpty(price)){
				Paint price_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				price_paint.setColor(Color.parseColor("#db5446"));
				price_paint.setTextSize(100f);
				price_paint.setDither(true); // 获取跟清晰的图像采样
				price_paint.setFilterBitmap(true); // 过滤一些
				Rect bound2 = new Rect();
				price_paint.getTextBounds(price, 0, price.length(), bound2);
				canvas.drawText(price, price_x, price_y, price_paint);
				int price_width=bound2.width();

				price_paint.setColor(Color.parseColor("#db5446"));
				price_paint.setTextSize(32f);
				price_paint.setDither(true); // 获取跟清晰的图像采样
				price_paint.setFilterBitmap(true); // 过滤一些
				price_paint.getTextBounds("元", 0, 1, bound2);
				// The price's measured width places the smaller unit glyph 20 px after it on a
				// fixed baseline of 521, not price_y: price_x 100 with a 180 px wide price puts it
				// at x 300.
				canvas.drawText("元", price_x+20+price_width, 521f, price_paint);
			}

			canvas.save();
			canvas.restore();
		}
		return resultBitmap;
	}

	public static Bitmap addTextWatermark(Bitmap src ,String text,float part) {
		// The source is scaled by part first, and text size and shadow use the same factor, so the
		// caption keeps its proportion to the image.
		src = scaleBitmapByFactor(src,part);
		int width = src.getWidth();
		int height = src.getHeight();

		Paint textPaint = null;
		int textWidth = 0;
		int textHeight = 0;
		if(!TextUtils.isEmpty(text)){
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setColor(Color.parseColor("#CCFFFFFF"));
			textPaint.setTextSize(40*part);
			textPaint.setDither(true); // 获取跟清晰的图像采样
			textPaint.setFilterBitmap(true); // 过滤一些
			Rect textBounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// Bounds are measured before the shadow is set, so the shadow is left out of the
			// layout.
			textWidth = textBounds.right - textBounds.left;
			textHeight = textBounds.bottom - textBounds.top;
			//添加阴影
			textPaint.setShadowLayer(5*part,5*part,5*part,0x4D000000);
		}

		// Width is the wider of image and text; height adds the text height plus 20 px. 1000x800
		// at part 0.5 becomes 500x400, and a 300x20 caption gives a 500x440 result.
		Bitmap result = Bitmap.createBitmap(width<textWidth?textWidth:width, height+textHeight+20, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if(width>=textWidth){
			canvas.drawBitmap(src, 0,0, null);
		}else {
			// When the text is wider, the image shifts right so its right edge lines up with the
			// text.
			canvas.drawBitmap(src, textWidth-width,0, null);
		}
		if(textPaint!=null){
			if(width>textWidth){
				// The baseline sits 10 px below image plus text height; in the example the caption
				// is right-aligned at x 200, y 430.
				canvas.drawText(text, width-textWidth, height+textHeight+10, textPaint);
			}else {
				canvas.drawText(text, 0f, height+textHeight+10, textPaint);
			}
		}
		canvas.save();
		canvas.restore();

		return result;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// A drawable with no intrinsic size reports -1 here, which makes createBitmap throw.
		int width= drawable.getIntrinsicWidth(); //Drawable转换成Bitmap
		int height= drawable.getIntrinsicHeight();
		// Opaque drawables get RGB_565 with no alpha; anything else needs ARGB_8888 to keep
		// transparency.
		Bitmap bitmap= Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
		Canvas canvas= new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Reads only the file header and stores the pixel size as strings; an empty path returns a
	 * Pic_Size without calling its setters.
	 */
	public static Pic_Size getImageSize(String pic_url){
		System.currentTimeMillis();
		Pic_Size pic_main = new Pic_Size();
		if(TextUtil2.isNotEmpty(pic_url)){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pic_url, options);
			pic_main.setWidth(String.valueOf(options.outWidth));
			pic_main.setHeight(String.valueOf(options.outHeight));
		}
		return pic_main;
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float pixels, boolean isRecycle) {
		// Paints an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN so only
		// pixels inside the shape remain and the corners stay transparent; the mask's grey only
		// needs to be opaque.
		Bitmap target_bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(target_bitmap);
		Paint paint = new Paint(); //非锯齿
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF= new RectF(rect);
		paint.setAntiAlias(true);
		tempCanvas.drawARGB(0,0,0,0);
		paint.setColor(0xff424242);
		tempCanvas.drawRoundRect(rectF, pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		tempCanvas.drawBitmap(bitmap, rect, rect, paint);
		// Recycling comes after drawBitmap has read the source pixels.
		if (isRecycle && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		return target_bitmap;
	}

	/**
	 * 放大或缩小图片
	 * @param factor（缩放因子，即一个比例）
	 */
	public static Bitmap scaleBitmapByFactor(Bitmap bmp, float factor) {
		// bmpWidth holds the height and bmpHeight the width, and createBitmap gets them as
		// bmpHeight, bmpWidth, so the whole bitmap is used: 800x600 at factor 0.5 becomes 400x300.
		int bmpWidth = bmp.getHeight();
		int bmpHeight = bmp.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(factor, factor); // 长和宽放大缩小的比例
		Bitmap resizeBmp = android.graphics.Bitmap.createBitmap(bmp, 0, 0, bmpHeight, bmpWidth, matrix, true);
		return resizeBmp;
	}

	/**
	 * 图片叠加
	 */
	public static Bitmap overlayBitmap(Bitmap originBitmap, Bitmap topBitmap, int left, int top){
		// Either input null gives null; the result has the base bitmap's size, so anything past
		// its edges is cut off.
		if(originBitmap == null || topBitmap == null){
			return null;
		}
		int width = originBitmap.getWidth();
		int height = originBitmap.getHeight();

		AppLogs.logWarnWithTag("Morgan", "width==" + width + " height==" + height);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(originBitmap, 0, 0, null/* Paint */);
		canvas.drawBitmap(topBitmap, top, left, null);
		canvas.save();
		canvas.restore();

		return result;
	}
}
