/*
 * Handles taps on ClickableSpans in a TextView. A press on a link selects the span's text and
 * records the time. A release over a link fires that span's onClick only if it comes within 500 ms
 * of the press. Touches off any link clear the selection and fall through to LinkMovementMethod.
 */
package com.misadex;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LinkTouchMovementMethod extends LinkMovementMethod
{

	/**
	 * A single lazily created instance is shared by every TextView that uses it, so lastClickTime
	 * is shared too.
	 */
	public static LinkTouchMovementMethod instance;
	public        long                    lastClickTime;

	@NonNull
	public static LinkTouchMovementMethod getInstance()
	{
		if (instance == null)
		{
			instance = new LinkTouchMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(@NonNull TextView textView, Spannable spannable, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
		{
			int x       = (int) event.getX();
			int y       = (int) event.getY();
			// Converts the touch point to layout coordinates by removing the padding and adding
			// the scroll, so the offset maps to the character under the finger.
			x -= textView.getTotalPaddingLeft();
			y -= textView.getTotalPaddingTop();
			x += textView.getScrollX();
			y += textView.getScrollY();
			Layout  layout    = textView.getLayout();
			int     line      = layout.getLineForVertical(y);
			int     off       = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);
			if (links.length != 0)
			{
				if (action == MotionEvent.ACTION_UP)
				{
					// 按下后500毫秒内抬起才算点击
					if (System.currentTimeMillis() - lastClickTime < 500)
					{
						// A press at 1000 ms and a release at 1400 ms makes a click; a release at
						// 1600 ms does not, yet the event is still consumed below.
						links[0].onClick(textView);
					}
				} else
				{
					Selection.setSelection(spannable, spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]));
					lastClickTime = System.currentTimeMillis();
				}
				return true;
			} else
			{
				Selection.removeSelection(spannable);
			}
		}
		return super.onTouchEvent(textView, spannable, event);
	}
}
