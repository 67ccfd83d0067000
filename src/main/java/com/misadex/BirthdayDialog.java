/*
 * Bottom-anchored dialog that lets the user pick a birth date on year, month and day wheels and
 * reports the date part of the picker's time string to an OnBirthdayListener. The constructor
 * styles the window and inflates the layout. onCreate attaches that layout at screen width, wires
 * the close and confirm buttons, then builds the picker. The wheels start at the position from
 * getBirthdayParts, which parses the stored birthday or falls back to a default chosen by sex, and
 * the selectable range runs from 80 to 18 years before today.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.lib.WheelView;
import com.makx.liv.R;
import com.obdario.user.model.UserInfo;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 生日选择框
 **/

public class BirthdayDialog extends BaseDialog{
    /**
     * Read by getBirthdayParts as year-month-day with a one-based month; empty or malformed values
     * fall back to the sex-based default.
     */
    public final String          birthday;
    public final ConstraintLayout rootView;
    public final String sex;
    public OnBirthdayListener listener;
    public DateWheelPicker     pickerView;

    public BirthdayDialog(@NonNull Context context,String birthday,String sex) {
        super(context, R.style.commonMyDialog2);
        // The window from BaseDialog may be null, in which case the transparent background,
        // animation and bottom gravity are skipped.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        rootView = (ConstraintLayout) View.inflate(context, R.layout.kxq_dialog_user_info_birthday, null);
        this.birthday = birthday;
        this.sex = sex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(getContext()),ConstraintLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout timePickerView = findViewById(R.id.userInfoTimePickerView);
        findViewById(R.id.ivUserInfoBirthdayDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvUserInfoBirthdayDialogConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the dialog just closes. With a listener, the picker time must
                // split on a space into exactly two parts, and only the first part is passed on.
                // Any other shape returns early and leaves the dialog open.
                if (listener != null) {
                    String datetime = pickerView.getTime();
                    String[] split = datetime.split(" ");
                    if (split.length != 2) {
                        return;
                    }
                    listener.onBirthdayPicked(split[0]);
                }
                dismiss();
            }
        });
        // The spacing of the year, month and day wheels is set after initPickerView, which also
        // sets a multiplier of 2 through the picker.
        initPickerView(timePickerView);
        setLineSpacing((WheelView) findViewById(R.id.year));
        setLineSpacing((WheelView) findViewById(R.id.month));
        setLineSpacing((WheelView) findViewById(R.id.day));
    }

    public final void initPickerView(LinearLayout timePickerView) {
        // With larger fonts the size is fontSize*16/17 truncated, so 17 gives 16 and 20 gives 18
        // (320/17 = 18.8); otherwise it is 16.
        int textSize = FontScaleManager.getInstance().isFontLarger() ? (int)(FontScaleManager.getInstance().getFontSize()*16 / 17f ) : 16;
        // Only the first three of the six columns are enabled, giving year, month and day wheels.
        pickerView = new DateWheelPicker(timePickerView, new boolean[]{true, true, true,false,false,false}, Gravity.CENTER,textSize);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // In year Y on a given month and day, the range runs from that day in Y-80 to the same day
        // in Y-18.
        startDate.set(year - 80, month, day);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year - 18, month, day);
        pickerView.setRangeDate(startDate, endDate);
        int[] birthdayArr = getBirthdayParts();
        pickerView.setPicker(birthdayArr[0], birthdayArr[1], birthdayArr[2]);
        pickerView.setLabels("","","","","","");
        pickerView.setCyclic(false);
        pickerView.setDividerType(WheelView.DividerType.WRAP);
        pickerView.setDividerColor(ContextCompat.getColor(getContext(), R.color.common_c_f2f2f2));
        pickerView.setLineSpacingMultiplier(2f);
        pickerView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.common_c_333333));
    }

    /**
     * The defaults are 1990 for MAN and 1995 for WOMAN, both at today's zero-based month and day,
     * and 1995 with month 0 and day 1 otherwise. A stored "1992-07-15" gives {1992, 6, 15}. The
     * parts are assigned in turn, so "1992-ab-03" sets the year, then hits the exception and keeps
     * the default month and day.
     */
    public final int[] getBirthdayParts() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int[] defaultTime;
        if(UserInfo.MAN.equals(sex)) {
            defaultTime = new int[]{1990, month, day};
        } else if (UserInfo.WOMAN.equals(sex)) {
            defaultTime = new int[]{1995, month, day};
        }else{
            defaultTime = new int[]{1995, 0, 1};
        }
        if (!TextUtils.isEmpty(birthday)) {
            String[] parts = birthday.split("-");
            if (parts.length == 3) {
                try {
                    defaultTime[0] = Integer.parseInt(parts[0]);
                    defaultTime[1] = Integer.parseInt(parts[1]) - 1;
                    defaultTime[2] = Integer.parseInt(parts[2]);
                } catch (NumberFormatException e) {
                    AppLog.debug("User birthday format is incorrect");
                }
            }
        }
        return defaultTime;
    }

    /**
     * Writes 2.8 into the wheel's lineSpacingMultiplier field by reflection; if the field is
     * missing or the write fails, the stack trace is printed and the wheel is left unchanged.
     */
    public final void setLineSpacing(WheelView pickerView) {
        try {
            Field f = pickerView.getClass().getDeclaredField("lineSpacingMultiplier");
            f.setAccessible(true);
            f.set(pickerView, 2.8f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnBirthdayListener listener) {
        this.listener = listener;
    }

    public interface OnBirthdayListener {
        void onBirthdayPicked(String birthday);
    }
}
