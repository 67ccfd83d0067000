/*
 * Overrides the xdpi of the DisplayMetrics objects held by a Resources instance and by the
 * application's Resources. On its first call applyDensity finds the DisplayMetrics fields by
 * reflection and caches them in cachedFields, and later calls reuse that list through
 * updateCachedDensities. resetDensity applies the system Resources' own xdpi again.
 */
package com.misadex;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obdario.control.init.ApplicationBase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenDensityHelper
{
	
	/**
	 * Filled once from the class of the first Resources passed in, including its superclasses, and
	 * never rebuilt; it stays null until then.
	 */
	public static List<Field> cachedFields;
	
	public static void resetDensity()
	{
		resetToSystemDensity();
	}
	
	public static void setDensity(@NonNull Resources resources, float dpi)
	{
		resources.getDisplayMetrics().xdpi = dpi;
		ApplicationBase.instance.getResources().getDisplayMetrics().xdpi = dpi;
		
		applyDensity(resources, dpi);
	}
	
	public static void updateCachedDensities(Resources resources, float dpi)
	{
		Iterator iterator = cachedFields.iterator();
		
		while (iterator.hasNext())
		{
			Field field = (Field) iterator.next();
			try
			{
				// An exception on any field is printed, and the loop goes on to the remaining
				// fields.
				DisplayMetrics displayMetrics = (DisplayMetrics) field.get(resources);
				if (displayMetrics != null)
				{
					displayMetrics.xdpi = dpi;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void applyDensity(Resources resources, float dpi)
	{
		if (cachedFields == null)
		{
			// 首次调用时，通过反射查找Resources及其父类中所有DisplayMetrics类型的字段并缓存
			cachedFields = new ArrayList<>();
			Class<?> clazz = resources.getClass();
			
			Field[] fields = clazz.getDeclaredFields();
			// Walks up the class hierarchy until getSuperclass returns null or a class declares no
			// fields; only fields that hold a non-null DisplayMetrics are cached.
			while (fields != null && fields.length > 0)
			{
				int fieldCount = fields.length;
				for (int i = 0; i < fieldCount; i++)
				{
					Field field = fields[i];
					if (field.getType().isAssignableFrom(DisplayMetrics.class))
					{
						field.setAccessible(true);
						
						DisplayMetrics displayMetrics = readMetrics(resources, field);
						
						if (displayMetrics != null)
						{
							cachedFields.add(field);
							displayMetrics.xdpi = dpi;
						}
					}
				}
				
				clazz = clazz.getSuperclass();
				
				if (clazz == null)
				{
					return;
				}
				
				fields = clazz.getDeclaredFields();
			}
			
			return;
		}
		
		updateCachedDensities(resources, dpi);
	}
	
	@Nullable
	public static DisplayMetrics readMetrics(Resources resources, Field field)
	{
		try
		{
			return (DisplayMetrics) field.get(resources);
		} catch (Exception e)
		{
			return null;
		}
	}
	
	public static Runnable createResetRunnable()
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				resetDensity();
			}
		};
	}
	
	public static void resetToSystemDensity()
	{
		// Reads the xdpi of Resources.getSystem() and writes it back through setDensity, so the
		// app's Resources get the system value too.
		setDensity(Resources.getSystem(), Resources.getSystem().getDisplayMetrics().xdpi);
	}
	
}
