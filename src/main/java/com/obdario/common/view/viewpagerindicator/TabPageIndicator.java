/*
 * Shows a horizontally scrolling row of tabs that stays in step with a ViewPager. setViewPager
 * makes the strip the pager's page-change listener and calls populateTabs, which builds one
 * TabCell for each adapter page. A tap on a cell moves the pager, and the pager's selection comes
 * back through onPageSelected to setCurrentItem. setCurrentItem marks the chosen cell, posts a
 * scroll to it, and sets or clears badges using tabType and flags from PrefsUtils. onMeasure works
 * out the shared tabWidth that each TabCell's own onMeasure then applies.
 */
package com.obdario.common.view.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.misadex.DensityUtils;
import com.misadex.IntTransform;
import com.misadex.PrefsUtils;
import com.misadex.TabContainer;

public class TabPageIndicator extends HorizontalScrollView implements
		PageIndicator {

	/**
	 * Only tabClickListener calls this, and only when the tapped cell's index equals the pager's
	 * current item at the moment of the tap.
	 */
	public interface OnTabReselectedListener {
		/**
		 * 重复点击已经选中的Tab
		 * 
		 * @param index
		 *            Tab下标
		 */
		public void onTabReselected(int index);
	}

	/**
	 * populateTabs puts this in place of a null page title, so the cells it builds always have a
	 * non-null label for setCurrentItem to call toString on.
	 */
	public static final CharSequence EMPTY_TITLE = "";
	// 0是日常和关注；2是消息和好友；3是粉丝
	public int tabType = 0;
	/** Tab点击监听器 */
	public final OnClickListener tabClickListener = new OnClickListener() {

		// The pager's item is read before it is changed, so a tap on the tab that is already
		// selected shows up as old == new and fires the reselect callback.
		public void onClick(View view) {
			if (viewPager == null) {
				return;
			}

			synchronized (viewPager) {
				TabCell tabView = (TabCell) view;
				if (tabView != null) {
					int oldSelected = viewPager.getCurrentItem();
					int newSelected = tabView.getTabIndex();
					viewPager.setCurrentItem(newSelected);
					if (oldSelected == newSelected && reselectedListener != null) {
						reselectedListener.onTabReselected(newSelected);
					}
				}
			}
		}
	};

	/** Tab容器 */
	public final TabContainer tabContainer;
	/**
	 * Set only by setViewPager. While it is null, setCurrentItem and the tap listener do nothing.
	 */
	public ViewPager viewPager;
	/**
	 * Gets every page event this strip receives from the pager, after the strip has handled it.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;
	public OnTabReselectedListener reselectedListener;
	/**
	 * Holds the scroll runnable last posted by scrollToTab. It is kept so it can be cancelled or
	 * posted again on detach and attach, and it is set to null once it runs.
	 */
	public Runnable pendingScroll;
	/**
	 * The last index passed to setCurrentItem. populateTabs clamps it when the page count shrinks.
	 */
	public int selectedIndex;
	/**
	 * A value of 3 or more makes onMeasure split the width evenly over min(maxTabs, tab count).
	 */
	public int maxTabs = -1;
	/**
	 * Written by onMeasure before the children are measured. A value of -1 means cells are not
	 * resized.
	 */
	public int tabWidth;
	/** 样式类型 */
	public int styleType = 0;

	public TabPageIndicator(Context context) {
		this(context, null);
		this.context = context;
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				com.obdario.R.styleable.TabPageIndicator);
		// Reads styleable indexes 1 and 0. With no attributes, maxTabs stays -1 and styleType
		// stays 0.
		maxTabs = a.getInt(1, -1);
		styleType = a.getInt(0, 0);
		a.recycle();
		setHorizontalScrollBarEnabled(false);
		// Bounds are set here because setCompoundDrawables and setBadge types 3 and 4 draw a
		// drawable at its current bounds.
		badgeDrawable = context.getResources().getDrawable(
				R.drawable.ms_follow_red_1);
		badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(),
				badgeDrawable.getIntrinsicHeight());

		// A styleType of 1 picks the stpi style attribute for both the container and each TabCell.
		tabContainer = new TabContainer(context,
				styleType == 1 ? R.attr.stpiTabPageIndicatorStyle
						: R.attr.vpiTabPageIndicatorStyle);
		tabContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(tabContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 添加一个Tab
	 * 
	 * @param index
	 *            Tab的下标
	 * @param defaultTitle
	 *            默认标题
	 * @param contentDescription
	 *            控件可读标注
	 * @param iconId
	 *            图标资源ID，0表示无图标
	 */
	public final void addTab(int index, CharSequence defaultTitle,
			CharSequence contentDescription, int iconId) {
		int style = styleType == 1 ? R.attr.stpiTabPageIndicatorStyle
				: R.attr.vpiTabPageIndicatorStyle;

		TabCell tabView = new TabCell(getContext(), style);
		// The click listener sends tabIndex to the pager. The label is kept apart from the shown
		// text so setCurrentItem can match badges against it.
		tabView.tabIndex = index;
		tabView.label = contentDescription;
		tabView.setFocusable(true);
		tabView.setGravity(Gravity.CENTER);
		tabView.setOnClickListener(tabClickListener);

		// 设置标题
		tabView.setText(defaultTitle);
		if (iconId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		} else {
			tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// Width 0 with weight 1 splits the container width equally, unless TabCell.onMeasure
		// forces tabWidth.
		tabContainer.addView(tabView, new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 运行时滚动到指定的Tab
	 * 
	 * @param index
	 *            Tab的下标
	 */
	public final void scrollToTab(final int index) {
		// 滚动到指定的索引
		final View tabView = tabContainer.getChildAt(index);

		// Only the most recent target is scrolled to, because any scroll still waiting in the
		// queue is removed first.
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
		// Posting defers the read of getLeft and getWidth until the queued layout has run.
		this.post(pendingScroll = new Runnable() {
			public void run() {
				// This leaves about one tab width visible before the target. For example, left 300
				// and width 100 give 200. For the first tab, 0 - 100 gives -100, which the scroll
				// view clamps to 0.
				int scrollX = tabView.getLeft() - tabView.getWidth();
				smoothScrollTo(scrollX, 0);
				pendingScroll = null;
			}
		});
	}
	
	public ViewPager getmViewPager() {
		return viewPager;
	}

	/**
	 * 重绘所有的Tab项
	 */
	public void populateTabs() {
		// All cells are cleared first, so calling this again rebuilds the row instead of adding
		// more cells.
		tabContainer.removeAllViews();

		PagerAdapter adapter = viewPager.getAdapter();

		// An adapter that also implements IntTransform supplies an icon resource id for each page
		// through transform(i). Any other adapter gives 0, which means no icon.
		final IntTransform intTransform = (adapter instanceof IntTransform) ? (IntTransform) adapter
				: null;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = TabPageIndicator.EMPTY_TITLE;
			}
			addTab(i, title, title, intTransform != null ? intTransform
					.transform(i) : 0);
		}
		// This keeps the selection within range. For example, 5 with 3 pages becomes 2, but with 0
		// pages a positive index becomes -1.
		if (selectedIndex >= count && selectedIndex > 0) {
			this.selectedIndex = count - 1;
		}
		// Selection and badges are applied again to the new cells, and the resulting
		// setCurrentItem call clears the icons just set by addTab.
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	/**
	 * Rebuilds the tabs after the pager's pages changed.
	 */
	public void notifyDataSetChanged() {
		populateTabs();
	}

	/**
	 * Rebuilds the tabs so their labels and badges show the current state.
	 */
	public void refresh() {
		populateTabs();
	}

	/**
	 * 刷新关注小红点
	 */
	public void refreshFollowBadge() {
		View view = null;
		// Child index 2 is fixed here, so this acts on whatever tab sits third.
		view = tabContainer.getChildAt(2);
		if (view == null || badgeDrawable == null) {
			return;
		}
		boolean isShowNewFollow = PrefsUtils.getBoolean("newfollow", false);
		// The badge goes on the right edge, with padding of -6 dp turned into pixels by
		// DensityUtils. When the flag is off, every compound drawable of that cell is cleared.
		if (isShowNewFollow) {
			((TabCell) view).setCompoundDrawables(null, null, badgeDrawable,
					null);
			((TabCell) view).setCompoundDrawablePadding(DensityUtils.dpToPx(
					context, -6.0F));
		} else {
			((TabCell) view).setCompoundDrawables(null, null, null, null);

		}
	}
	/**
	 * Both constructors store this, and refreshFollowBadge uses it for the dp conversion.
	 */
	public Context context = null;
	// 小红点
	public Drawable badgeDrawable = null;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A scroll that was cancelled by onDetachedFromWindow is posted again here, so the request
		// still runs once the view is back on screen.
		if (pendingScroll != null) {
			post(pendingScroll);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		// An exact width sets fillViewport, so the container stretches to the full width even when
		// its tabs are narrower.
		boolean lockExpanded = mode == MeasureSpec.EXACTLY;

		setFillViewport(lockExpanded);

		// 子视图的数量
		int tabCount = this.tabContainer.getChildCount();
		// tabType 3, a single tab, or an UNSPECIFIED width all leave tabWidth at -1, which means
		// no resizing.
		if (tabType != 3 && tabCount > 1
				&& (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
			// For example, with width 1080: 4 tabs and maxTabs 5 give 1080/4 = 270. More than 2
			// tabs with maxTabs below 3 give 40%, which is 432. Exactly 2 tabs give 30%, which is
			// 324.
			if (tabCount > 2) {
				if (maxTabs >= 3) {
					float f = 0F;
					int tabCountInt = 0;
					if (maxTabs > tabCount) {
						tabCountInt = tabCount;
					} else {
						tabCountInt = maxTabs;
					}
					f = tabCountInt * 1.0F;
					this.tabWidth = (int) ((float) MeasureSpec
							.getSize(widthMeasureSpec) / f + 0.5D);
				} else {
					this.tabWidth = (int) ((float) MeasureSpec
							.getSize(widthMeasureSpec) * 0.4F);
				}
			} else {
				this.tabWidth = (int) ((float) MeasureSpec
						.getSize(widthMeasureSpec) * 0.3F);
			}
		} else {
			this.tabWidth = -1;
		}

		// 测量父视图
		{
			// Only a changed measured width under an exact spec triggers setCurrentItem, so its
			// scroll and badge pass does not run on every measure.
			int oldWidth = getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int newWidth = getMeasuredWidth();

			if (lockExpanded && oldWidth != newWidth) {
				// Recenter the tab display if we're at a new (scrolled)
				// position
				setCurrentItem(selectedIndex);
			}
		}

	}

	public void onPageScrollStateChanged(int arg0) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(arg0);
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	/**
	 * The pager's selection drives the strip first, and then the external listener hears about it.
	 */
	public void onPageSelected(int arg0) {
		setCurrentItem(arg0);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(arg0);
		}
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			return;
		}

		this.selectedIndex = item;
		// This pushes the index to the pager as well, so an outside caller can switch pages
		// through the strip.
		viewPager.setCurrentItem(item);

		// Each cell gets its selected state, and the selected one gets a scroll. Cells whose label
		// does not match the badge rule for the current tabType lose all compound drawables,
		// including icons from addTab.
		int tabCount = this.tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = this.tabContainer.getChildAt(i);
			boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
			if (tabType == 3) {
				// tabType 3 and 2 match labels by substring. tabType 0 needs the label to equal
				// one of two strings, and both of those use the same "newfollow" flag.
				if (((TabCell) child).getLabel().toString().indexOf("粉丝") > -1) {
					if (PrefsUtils.getBoolean("msg.new.fans", false)) {
						((TabCell) child).setBadge(2, badgeDrawable);
					} else {
						((TabCell) child).setCompoundDrawables(null, null, null,
								null);
					}
				} else {
					((TabCell) child).setCompoundDrawables(null, null, null,
							null);
				}
			} else if (tabType == 2) {
				if (((TabCell) child).getLabel().toString().indexOf("消息") > -1) {
					if (PrefsUtils.getBoolean("msg.new.msg", false)) {
						((TabCell) child).setBadge(2, badgeDrawable);
					} else {
						((TabCell) child).setCompoundDrawables(null, null, null,
								null);
					}
				} else if(((TabCell) child).getLabel().toString().indexOf("好友") > -1){
					if (PrefsUtils.getBoolean("msg.new.friend", false)) {
						((TabCell) child).setBadge(2, badgeDrawable);
					} else {
						((TabCell) child).setCompoundDrawables(null, null, null,
								null);
					}
				} else {
					((TabCell) child).setCompoundDrawables(null, null, null,
							null);
				}
			} else if (tabType == 0 && "关注".equals(((TabCell) child).getLabel())) {
				boolean isShowNewFollow = PrefsUtils.getBoolean("newfollow", false);
				if (isShowNewFollow) {
					((TabCell) child).setBadge(2, badgeDrawable);
				} else {
					((TabCell) child).setCompoundDrawables(null, null, null,
							null);
				}
			} else if (tabType == 0 && "日常".equals(((TabCell) child).getLabel())) {
				boolean isShowNewFollow = PrefsUtils.getBoolean("newfollow", false);
				if (isShowNewFollow) {
					((TabCell) child).setBadge(2, badgeDrawable);
				} else {
					((TabCell) child).setCompoundDrawables(null, null, null,
							null);
				}
			}else {
				((TabCell) child).setCompoundDrawables(null, null, null, null);
			}
		}
	}
    /**
     * The new tabType is only used by the next setCurrentItem or measure.
     */
    public void setIndex(int value){
		tabType = value;
	}
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		this.pageChangeListener = onPageChangeListener;
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	public void setViewPager(ViewPager view) {
		// Passing the current pager again does nothing, so the tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// The old pager's listener is cleared before the adapter check, so a call that throws
			// still leaves the old pager detached.
			viewPager.setOnPageChangeListener(null);
		}
		PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		populateTabs();
	}
	
	/**
	 * This is an inner class rather than a static one, so onMeasure can read the outer maxTabs and
	 * tabWidth.
	 */
	public class TabCell extends TextView {
		/** 当前Tab的标题 */
		public CharSequence label;
		/** 当前Tab的索引 */
		public int tabIndex;
		public TabCell(Context context, int styleIndex) {
			super(context, null, styleIndex);
		}

		/**
		 * 返回当前Tab的索引
		 * 
		 * @return 当前Tab的索引
		 */
		public int getTabIndex() {
			return tabIndex;
		}

		/**
		 * 获取Tab标签
		 * 
		 * @return Tab标签
		 */
		public CharSequence getLabel() {
			return label;
		}

		/**
		 * 设置Badge和对应的位置
		 * 
		 * @param type
		 *            位置：1左，2右，3上，4下
		 * @param d
		 *            Badge图片
		 */
		public void setBadge(int type, Drawable d) {
			// Types 1 and 2 reset bounds to the intrinsic width by the minimum height. Types 3 and
			// 4 keep the drawable's existing bounds, and any other type changes nothing.
			switch (type) {
			case 1:
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getMinimumHeight());
				setCompoundDrawables(d, null, null, null);
				break;
			case 2:
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getMinimumHeight());
				setCompoundDrawables(null, null, d, null);
				break;
			case 3:
				setCompoundDrawables(null, d, null, null);
				break;
			case 4:
				setCompoundDrawables(null, null, null, d);
				break;
			default:
				break;
			}
		}

		@Override
		public void onDraw(Canvas canvas) {
			// The text and its side drawable are centred as one block. The leftover width goes
			// into right padding, and the canvas moves by half of it. For example, width 200, text
			// 80, drawable 20 and padding 10 give a block of 110, right padding of 90, and a shift
			// of 45.
			Drawable leftDrawable = getCompoundDrawables()[0];
			if (leftDrawable != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = 0;
				drawableWidth = leftDrawable.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}

			Drawable rightDrawable = getCompoundDrawables()[2];
			if (rightDrawable != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = 0;
				drawableWidth = rightDrawable.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			} else if (leftDrawable == null) {
				// Without either drawable the text alone is centered. For example, width 200 and
				// text 80 give padding 120 and a shift of 60.
				float textWidth = getPaint().measureText(getText().toString());
				int rightPadding = (int) (getWidth() - textWidth);
				setPadding(0, 0, rightPadding, 0);
				canvas.translate(rightPadding / 2, 0);
			}

			super.onDraw(canvas);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// With maxTabs of 3 or more and a set tabWidth, every tab is forced to exactly
			// tabWidth. Otherwise tabWidth only caps a tab that measured wider.
			if (maxTabs >= 3 && tabWidth > 0) {
				super.onMeasure(
						MeasureSpec.makeMeasureSpec(tabWidth,
								MeasureSpec.EXACTLY), heightMeasureSpec);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				if (tabWidth > 0 && getMeasuredWidth() > tabWidth) {
					super.onMeasure(
							MeasureSpec.makeMeasureSpec(tabWidth,
									MeasureSpec.EXACTLY), heightMeasureSpec);
				}
			}
		}

	}

}
