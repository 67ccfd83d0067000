/*
 * Keeps three WheelViews whose adapters are rebuilt, not edited, whenever a range applies.
 * setPicker builds the year wheel once and then the month and day wheels. It also installs
 * listeners: a year change rebuilds months and then days, and a month change rebuilds days. A
 * wheel index is always the value minus its adapter's min, and values are read back through the
 * adapter, so the getters give 0 until setPicker has run. Call setRangeDate before setPicker,
 * because a later range change reaches only the wheels rebuilt after it.
 */
package com.misadex;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.makx.liv.R;

import java.util.Calendar;

/**
 * A date picker of the year, month and day wheels of the given layout (R.id.year/month/day; the
 * wheels whose type flag is unset are hidden), kept within a date range: changing the year or
 * month narrows the month and day wheels to the range and the month's length. getTime answers
 * "year-month-day 0:0:0" (month 1-based), as the date-time picker it stands for answers.
 */
public class DateWheelPicker {
    public final LinearLayout view;
    public final WheelView yearWheel;
    public final WheelView monthWheel;
    public final WheelView dayWheel;
    /**
     * The defaults, 1900-01-01 to 2100-12-31, apply until setRangeDate replaces them. The months
     * here are 1-based.
     */
    public int startYear = 1900, startMonth = 1, startDay = 1;
    public int endYear = 2100, endMonth = 12, endDay = 31;

    /** The numbers from min to max as wheel items. */
    public static class NumberAdapter implements WheelAdapter<Integer> {
        public final int min;
        public final int max;

        public NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive, so 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            // An out-of-range index gives 0, which valueOf then passes on as the wheel's value.
            return index >= 0 && index < getItemsCount() ? min + index : 0;
        }

        @Override
        public int indexOf(Integer o) {
            // An offset from min with no range check, so a value below min gives a negative index.
            return o == null ? -1 : o - min;
        }
    }

    /**
     * type holds the shown flags for year, month and day in that order. A shorter array hides the
     * wheels it lacks, though hidden wheels still hold values and feed getTime.
     */
    public DateWheelPicker(LinearLayout view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        yearWheel = findWheel(R.id.year, type.length > 0 && type[0], textSize);
        monthWheel = findWheel(R.id.month, type.length > 1 && type[1], textSize);
        dayWheel = findWheel(R.id.day, type.length > 2 && type[2], textSize);
        view.setGravity(gravity);
    }

    private WheelView findWheel(int id, boolean shown, int textSize) {
        // The layout must contain each id. A missing one makes findViewById return null, and the
        // next line then throws.
        WheelView wheel = view.findViewById(id);
        wheel.setTextSize(textSize);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        return wheel;
    }

    /**
     * A null bound keeps its previous value, so one side of the range can be changed alone.
     */
    public void setRangeDate(Calendar start, Calendar end) {
        if (start != null) {
            startYear = start.get(Calendar.YEAR);
            // Calendar months are 0-based; the range keeps them 1-based, like the month wheel.
            startMonth = start.get(Calendar.MONTH) + 1;
            startDay = start.get(Calendar.DAY_OF_MONTH);
        }
        if (end != null) {
            endYear = end.get(Calendar.YEAR);
            endMonth = end.get(Calendar.MONTH) + 1;
            endDay = end.get(Calendar.DAY_OF_MONTH);
        }
    }

    /** Shows the given date (month 0-based), kept within the range. */
    public void setPicker(int year, int month, int day) {
        // Clamps the year into the range. For example, 1850 with the default start becomes 1900,
        // which is wheel index 0.
        year = Math.max(startYear, Math.min(endYear, year));
        yearWheel.setAdapter(new NumberAdapter(startYear, endYear));
        yearWheel.setCurrentItem(year - startYear);
        // month arrives 0-based and becomes 1-based here. The day wheel then uses the month
        // actually shown after clamping, not the one passed in.
        updateMonths(year, month + 1);
        updateDays(year, getMonth(), day);
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Months are rebuilt first, so the day update reads the month already clamped to
                // the new year's limits.
                updateMonths(getYear(), getMonth());
                updateDays(getYear(), getMonth(), getDay());
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(getYear(), getMonth(), getDay());
            }
        });
    }

    private void updateMonths(int year, int month) {
        // Only the start and end years are narrowed. For example, a start of 2020-03 gives months
        // 3 to 12 in 2020 and 1 to 12 in 2021.
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        monthWheel.setAdapter(new NumberAdapter(min, max));
        // Keeps the previous month when it still fits, and otherwise takes the nearest limit. For
        // example, month 2 with months 3 to 12 selects 3, at index 0.
        monthWheel.setCurrentItem(Math.max(min, Math.min(max, month)) - min);
    }

    private void updateDays(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear drops every field, including the time of day, so only the year and month set below
        // decide the month's length.
        calendar.clear();
        // Day 1 exists in every month, so setting it can never roll over into the next month.
        calendar.set(year, month - 1, 1);
        int min = year == startYear && month == startMonth ? startDay : 1;
        // The month's real length: 29 for February 2024, 28 for February 2023.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only the exact end month is cut at endDay; every other month keeps its full length.
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        dayWheel.setAdapter(new NumberAdapter(min, max));
        // A day past the new month's end clamps down. For example, day 31 moving to a 30-day month
        // becomes 30.
        dayWheel.setCurrentItem(Math.max(min, Math.min(max, day)) - min);
    }

    /**
     * Gives 0 while the wheel has no adapter (before setPicker) or when its index is out of range.
     */
    private static int valueOf(WheelView wheel) {
        Object item = wheel.getAdapter() == null ? null : wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : 0;
    }

    public int getYear() {
        return valueOf(yearWheel);
    }

    /** The month shown, 1-based. */
    public int getMonth() {
        return valueOf(monthWheel);
    }

    public int getDay() {
        return valueOf(dayWheel);
    }

    public String getTime() {
        // The fields are not zero-padded, so 5 March 2024 gives "2024-3-5 0:0:0".
        return getYear() + "-" + getMonth() + "-" + getDay() + " 0:0:0";
    }

    /**
     * Only the first three labels reach a wheel; there are no hour, minute or second wheels to
     * take the rest.
     */
    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        yearWheel.setLabel(year);
        monthWheel.setLabel(month);
        dayWheel.setLabel(day);
    }

    /**
     * This and the styling setters below apply the same value to all three wheels, whether shown
     * or hidden.
     */
    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        yearWheel.setLineSpacingMultiplier(multiplier);
        monthWheel.setLineSpacingMultiplier(multiplier);
        dayWheel.setLineSpacingMultiplier(multiplier);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        yearWheel.setDividerType(dividerType);
        monthWheel.setDividerType(dividerType);
        dayWheel.setDividerType(dividerType);
    }

    public void setDividerColor(int color) {
        yearWheel.setDividerColor(color);
        monthWheel.setDividerColor(color);
        dayWheel.setDividerColor(color);
    }

    public void setTextColorCenter(int color) {
        yearWheel.setTextColorCenter(color);
        monthWheel.setTextColorCenter(color);
        dayWheel.setTextColorCenter(color);
    }
}
