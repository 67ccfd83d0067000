/*
 * Loads Typefaces from app assets for a Lottie drawable and caches them at two levels: by font
 * name in fontCache, and by name plus style in typefaceCache. getTypeface resolves the base font
 * through resolveTypeface, then applyStyle derives the bold or italic variant. An optional
 * FontProvider delegate is asked first for a ready Typeface and then for an asset path. The
 * default fonts/ asset path is used only when the delegate is absent or gives neither.
 */
package com.misadex;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FontLoader
{

	// 初始化一个可复用的字符串键
	public final StringKey<String> reusableKey = new StringKey<>();
	// 缓存Map每种字体的样式
	public final Map<StringKey<String>, Typeface> typefaceCache = new HashMap<>();
	// 缓存Map所有字体
	public final Map<String, Typeface> fontCache  = new HashMap<>();
	// 用来保存AssetManager
	public final AssetManager          assets;
	/**
	 * Appended to the font name in the default asset path, so name "Roboto" with ".ttf" reads
	 * fonts/Roboto.ttf.
	 */
	public       String                fontExtension = "";
	@Nullable
	public       FontProvider          delegate;

	public FontLoader(Drawable.Callback callback, @Nullable FontProvider delegate) {
		this.delegate = delegate;
		// 只有View才能提供Context来获取AssetManager
		if (!(callback instanceof View)) {
			Logger2.debug("LottieDrawable must be inside of a view for images to work.");
			assets = null;
			return;
		}
		assets = ((View) callback).getContext().getAssets();
	}

	/**
	 * 注意此方法
	 * 代理没有提供字体时，字体路径用的是字符串拼接的方式来赋值
	 * 此时字体包的路径必须要放在assets文件夹下的fonts文件夹内
	 */
	public final Typeface resolveTypeface(String name) {
		// A cached name returns at once, so the delegate is consulted only on the first request
		// for each name.
		Typeface typeface = fontCache.get(name);
		if (typeface != null) return typeface;
		Typeface delegateReturnedTypeface = null;
		if (delegate != null)
			delegateReturnedTypeface = delegate.loadTypeface(name);
		if (delegate != null && delegateReturnedTypeface == null) {
			String path = delegate.resolveFontPath(name);
			if (path != null)
				delegateReturnedTypeface = Typeface.createFromAsset(assets, path);
		}
		if (delegateReturnedTypeface != null) {
			typeface = delegateReturnedTypeface;
		} else {
			String fontAssetName = "fonts/" + name + fontExtension;
			typeface = Typeface.createFromAsset(assets, fontAssetName);
		}
		fontCache.put(name, typeface);
		return typeface;
	}

	/**
	 * The key is filled from family and style before the lookup, so "Roboto" with "Bold" and
	 * "Roboto" with "Italic" are cached as separate entries.
	 */
	public Typeface getTypeface(String fontFamily, String style2) {
		reusableKey.set(fontFamily, style2);
		Typeface typeface = typefaceCache.get(reusableKey);
		if (typeface != null) return typeface;
		Typeface typefaceV2 = resolveTypeface(fontFamily);
		typeface = applyStyle(typefaceV2, style2);
		typefaceCache.put(reusableKey, typeface);
		return typeface;
	}

	public void setDelegate(@Nullable FontProvider delegate) {
		this.delegate = delegate;
	}

	/**
	 * Matching is by substring, so "Bold Italic" or "BoldItalic" gives BOLD_ITALIC; a typeface
	 * that already has the chosen style is returned as it is rather than recreated.
	 */
	public final Typeface applyStyle(Typeface typeface, String style) {
		boolean setItalic = style.contains("Italic");
		boolean setBold   = style.contains("Bold");

		// 默认是正常样式（非加粗非斜体）
		int styleNum = Typeface.NORMAL;

		if (setItalic && setBold)
			styleNum = Typeface.BOLD_ITALIC;
		else if (setItalic)
			styleNum = Typeface.ITALIC;
		else if (setBold)
			styleNum = Typeface.BOLD;
		if (typeface.getStyle() == styleNum)
			return typeface;
		else
			return Typeface.create(typeface, styleNum);
	}

}
