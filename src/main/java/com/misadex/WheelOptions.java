/*
 * Drives up to three WheelView columns found in the given view under options1, options2 and
 * options3. In linked mode the second column shows options2Items.get(first index) and the third
 * shows options3Items.get(first).get(second). The selection listeners swap adapters on the lower
 * wheels when a higher one moves, clamping indices into the new lists. Color, divider-type and
 * line-spacing setters store a value and push it to all three wheels. getCurrentItems reads the
 * indices back, falling back to 0 when a wheel points past its linked sublist, and
 * setNonLinkedPicker gives each wheel its own flat list instead.
 */
package com.misadex;

import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class WheelOptions<T> {
    public View view;
    public WheelView options1;
    public WheelView options2;
    public WheelView options3;
    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;
    /**
     * Read by setCurrentItems, and by setPickerData when it decides whether to attach listeners;
     * setNonLinkedPicker clears it.
     */
    public boolean linkage;
    public OnItemSelectedListener itemSelectListener;
    public OnItemSelectedListener itemSelectListener2;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public WheelView.DividerType dividerType;
    /**
     * The constructor applies neither this nor the other style fields; they reach the wheels only
     * through their setters or apply methods.
     */
    public float lineSpacingMultiplier = 1.6F;

    public WheelOptions(View view, Boolean isLinkage) {
        super();
        this.linkage = isLinkage;
        this.view = view;
        // The view must contain all three wheel ids, since most setters call all three wheels
        // without null checks.
        options1 = (WheelView) view.findViewById(R.id.options1);
        options2 = (WheelView) view.findViewById(R.id.options2);
        options3 = (WheelView) view.findViewById(R.id.options3);
    }

    public void setPickerData(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // The second adapter argument for column one is 12 with one list, 8 when options2Items is
        // set, and 4 when both lower lists are set; options3Items alone leaves it at 12.
        int len = 12;
        int len1 = 8;
        if (this.options3Items != null) {
            len1 = 4;
        }

        if (this.options2Items != null) {
            len = len1;
        }

        this.options1.setAdapter(new ArrayWheelAdapter<>(this.options1Items, len));
        this.options1.setCurrentItem(0);
        // The lower columns start on the sublists for index 0, so each supplied list must have a
        // first entry.
        if (this.options2Items != null) {
            this.options2.setAdapter(new ArrayWheelAdapter<>(this.options2Items.get(0)));
        }

        // options2 starts at options1's index, which was just set to 0; options3 keeps whatever
        // index it already had.
        this.options2.setCurrentItem(this.options1.getCurrentItem());
        if (this.options3Items != null) {
            this.options3.setAdapter(new ArrayWheelAdapter<>((this.options3Items.get(0)).get(0)));
        }

        this.options3.setCurrentItem(this.options3.getCurrentItem());
        this.options1.setIsOptions(true);
        this.options2.setIsOptions(true);
        this.options3.setIsOptions(true);
        // A null list hides its wheel, but the wheel is still styled and read by the other
        // methods.
        if (this.options2Items == null) {
            this.options2.setVisibility(View.GONE);
        } else {
            this.options2.setVisibility(View.VISIBLE);
        }

        if (this.options3Items == null) {
            this.options3.setVisibility(View.GONE);
        } else {
            this.options3.setVisibility(View.VISIBLE);
        }

        // Keeps options2's index when the new sublist is long enough, else moves it to the last
        // item, so index 5 over 3 items becomes 2; it then cascades to the third column.
        this.itemSelectListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int item2Index;
                if (WheelOptions.this.options2Items != null) {
                    item2Index = WheelOptions.this.options2.getCurrentItem();
                    // An empty sublist gives -1 here, so sublists must be non-empty.
                    if (item2Index >= options2Items.get(index).size() - 1) {
                        item2Index = options2Items.get(index).size() - 1;
                    }

                    WheelOptions.this.options2.setAdapter(new ArrayWheelAdapter<>((options2Items.get(index))));
                    WheelOptions.this.options2.setCurrentItem(item2Index);
                } else {
                    item2Index = 0;
                }

                if (WheelOptions.this.options3Items != null) {
                    itemSelectListener2.onItemSelected(item2Index);
                }

            }
        };

        // Clamps the first index to options3Items, the second to its options2 sublist, and
        // options3's own index to the chosen third sublist, before swapping options3's adapter.
        this.itemSelectListener2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.options3Items != null) {
                    int item1Index = WheelOptions.this.options1.getCurrentItem();
                    if (item1Index >= WheelOptions.this.options3Items.size() - 1) {
                        item1Index = WheelOptions.this.options3Items.size() - 1;
                    }

                    int item2Index = index;
                    if (index >= (options2Items.get(item1Index)).size() - 1) {
                        item2Index = (options2Items.get(item1Index)).size() - 1;
                    }

                    index = WheelOptions.this.options3.getCurrentItem();
                    if (index >= ((options3Items.get(item1Index)).get(item2Index)).size() - 1) {
                        index = (WheelOptions.this.options3Items.get(item1Index)).get(item2Index).size() - 1;
                    }

                    WheelOptions.this.options3.setAdapter(new ArrayWheelAdapter<>(((options3Items.get(WheelOptions.this.options1.getCurrentItem())).get(item2Index))));
                    WheelOptions.this.options3.setCurrentItem(index);
                }

            }
        };
        // Listeners are attached only in linked mode, and only for wheels that have lists below
        // them; a later setLinkage call does not attach or detach them.
        if (this.options2Items != null && this.linkage) {
            this.options1.setOnItemSelectedListener(this.itemSelectListener);
        }

        if (this.options3Items != null && this.linkage) {
            this.options2.setOnItemSelectedListener(this.itemSelectListener2);
        }

    }

/**
 * Only the field changes; the wheels stay the ones found in the constructor's view.
 */
public void setView(View view) {
	this.view = view;
}

public void setSelectable(Boolean clickable) {
	 this.options1.setEnabled(clickable);
	 this.options2.setEnabled(clickable);
	 this.options3.setEnabled(clickable);
}

	public void setTextColorCenter(int textColorCenter) {
		this.textColorCenter = textColorCenter;
		applyTextColorCenter();
	}

	public final void applyTextColorCenter() {
		this.options1.setTextColorCenter(this.textColorCenter);
		this.options2.setTextColorCenter(this.textColorCenter);
		this.options3.setTextColorCenter(this.textColorCenter);
	}

	public void setTextColorOut(int textColorOut) {
		this.textColorOut = textColorOut;
		applyTextColorOut();
	}

	public final void applyTextColorOut() {
		this.options1.setTextColorOut(this.textColorOut);
		this.options2.setTextColorOut(this.textColorOut);
		this.options3.setTextColorOut(this.textColorOut);
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		applyDividerColor();
	}

	public final void applyDividerColor() {
		this.options1.setDividerColor(this.dividerColor);
		this.options2.setDividerColor(this.dividerColor);
		this.options3.setDividerColor(this.dividerColor);
	}

	public void setDividerType(WheelView.DividerType dividerType) {
		this.dividerType = dividerType;
		applyDividerType();
	}

	public final void applyDividerType() {
		this.options1.setDividerType(this.dividerType);
		this.options2.setDividerType(this.dividerType);
		this.options3.setDividerType(this.dividerType);
	}

	/**
	 * 设置分隔线之间的间隔倍数
	 */
	public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
		this.lineSpacingMultiplier = lineSpacingMultiplier;
		applyLineSpacing();
	}

	public final void applyLineSpacing() {
		this.options1.setLineSpacingMultiplier(this.lineSpacingMultiplier);
		this.options2.setLineSpacingMultiplier(this.lineSpacingMultiplier);
		this.options3.setLineSpacingMultiplier(this.lineSpacingMultiplier);
	}


public void setTypeface(Typeface font) {
	options1.setTypeface(font);
	options2.setTypeface(font);
	options3.setTypeface(font);
}

	public void setCyclic(boolean cyclic1, boolean cyclic2,boolean cyclic3) {
		options1.setCyclic(cyclic1);
		options2.setCyclic(cyclic2);
		options3.setCyclic(cyclic3);
	}

	/**
	 * 设置字体大小
	 */
	public void setTextSize(int textSize) {
		options1.setTextSize(textSize);
		options2.setTextSize(textSize);
		options3.setTextSize(textSize);
	}

	/**
	 * 设置单位的文字
	 */
	public void setLabels(String label1, String label2, String label3) {
		// A null label leaves that wheel's current label in place.
		if (label1 != null) {
			options1.setLabel(label1);
		}
		if (label2 != null) {
			options2.setLabel(label2);
		}
		if (label3 != null) {
			options3.setLabel(label3);
		}
	}
/**
 * 设置选中的item位置
 */
public void setCurrentItems(int option1, int option2, int option3) {
	// In linked mode the lower adapters are rebuilt for option1 and option2 first, so option2 and
	// option3 index the right sublists.
	if (linkage) {
		itemSelect(option1, option2, option3);
	}
	// Indices are set again after itemSelect; in non-linked mode they are set as given, with no
	// range check in this class.
	options1.setCurrentItem(option1);
	options2.setCurrentItem(option2);
	options3.setCurrentItem(option3);
	
}

/**
 * Rebuilds the lower adapters from the given indices without clamping, so option1 and option2 must
 * be valid indexes into the lists.
 */
public final void itemSelect(int option1, int option2, int option3) {
	
	if (options2Items != null) {
		options2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(option1)));
		options2.setCurrentItem(option2);
	}


	if (options3Items != null) {
		options3.setAdapter(new ArrayWheelAdapter<>((options3Items.get(option1)).get(option2)));
		options3.setCurrentItem(option3);
	} 
}

/**
 * 获取当前选中的item in list
 */
public int[] getCurrentItems() {
	// Index 0 is options1's index as is. Lower wheels past the end of their current sublist report
	// 0, unlike the listeners, which clamp to the last item, so index 4 over a 3-item sublist
	// gives 0.
	int[] currentItems = new int[3];
	currentItems[0] = options1.getCurrentItem();
	
	if (options2Items != null && options2Items.size() > 0) {
		currentItems[1] = options2.getCurrentItem() > (options2Items.get(currentItems[0])).size() - 1 ? 0 : options2.getCurrentItem();
	} else {
		// Without linked lists the raw wheel index is returned, also for hidden wheels.
		currentItems[1] = options2.getCurrentItem();
	}

	if (options3Items != null && options3Items.size() > 0) {
		currentItems[2] = options3.getCurrentItem() > (options3Items.get(currentItems[0])).get(currentItems[1]).size() - 1 ? 0 : options3.getCurrentItem();
	} else {
		currentItems[2] = options3.getCurrentItem();
	}
	
	return currentItems;
}





	// The same steps under the names OptionPicker calls.

	/** Linked columns (setPickerData). */
	public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
		setPickerData(options1Items, options2Items, options3Items);
	}

	/** Independent columns: each list is one wheel; a null list hides its wheel. */
	public void setNonLinkedPicker(List<T> items1, List<T> items2, List<T> items3) {
		// Clearing linkage stops setCurrentItems from rebuilding adapters from the linked lists.
		linkage = false;
		options1.setAdapter(new ArrayWheelAdapter<>(items1));
		options1.setCurrentItem(0);
		if (items2 != null) {
			options2.setAdapter(new ArrayWheelAdapter<>(items2));
			options2.setCurrentItem(0);
		}
		// As in setPickerData, a null list hides its wheel, and the wheel's old adapter is left in
		// place.
		options2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
		if (items3 != null) {
			options3.setAdapter(new ArrayWheelAdapter<>(items3));
			options3.setCurrentItem(0);
		}
		options3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
	}

	public void setLinkage(boolean linkage) {
		this.linkage = linkage;
	}

	public void setCenterLabel(boolean centerLabel) {
		options1.isCenterLabel(centerLabel);
		options2.isCenterLabel(centerLabel);
		options3.isCenterLabel(centerLabel);
	}

	public void setTextContentSize(int textSize) {
		setTextSize(textSize);
	}

	/** The divider width and visible item count the wheels were asked for (the wheels draw their own). */
	public int dividerWidth;
	public int itemsVisible;

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public void setItemsVisible(int itemsVisible) {
		this.itemsVisible = itemsVisible;
	}
}
