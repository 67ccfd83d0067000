/*
 * Builds preconfigured DialogMenu instances for choosing how to send a message or place a call.
 * Each factory fills a list of DialogMenuItem entries whose int ids tell the MenuActionListener
 * which entry was chosen, adds bottom buttons, and calls setHelpVisible(true). Ids 1 to 6 mark
 * menu entries, and 10 and 11 the bottom buttons.
 */
package com.obdario.control.dialogs;

import android.content.Context;

import com.misadex.ResourceUtil;
import core.base.module.ui.DialogMenuItem;

import com.obdario.R;

import java.util.ArrayList;

public class DialSwitchDialogs extends DialogMenu {
    public DialSwitchDialogs(Context context) {
        super(context);
    }


    public static DialSwitchDialogs createSwitchDialog(Context context, MenuActionListener clickListener) {
        // Adds two fixed entries, ids 1 and 2, each with a title and a tip line; the only bottom
        // button is close (id 11).
        ArrayList<DialogMenuItem> menuItemList = new ArrayList<DialogMenuItem>(2);
        menuItemList.add(new DialogMenuItem(1, ResourceUtil.getString(R.string
                .new_chat_rensavio_sms), ResourceUtil.getString(R.string.message_model_sms_tip)));
        menuItemList.add(new DialogMenuItem(2, ResourceUtil.getString(R.string
                .message_model_phone_sms), ResourceUtil.getString(R.string.message_model_phone_sms_tip)));
        DialSwitchDialogs chatMenuDialogs = new DialSwitchDialogs(context);
        chatMenuDialogs.setClickListener(clickListener);
        chatMenuDialogs.setItems(menuItemList);
        DialogMenuItem close = new DialogMenuItem(11, "关闭");
        close.iconResId = R.drawable.control_customize_dialog_view_close;
        chatMenuDialogs.setButtons(close);
        chatMenuDialogs.setHelpVisible(true);
        return chatMenuDialogs;
    }

    /**
     * fromChat picks the entry set: 1 adds a green id 1 entry before ids 3 and 4; 2 shows just 3
     * and 4; 3 appends an automatic choice (id 5). Id 6 is added after 4 only when isCallSysPhone
     * is true; for example, fromChat 3 with it true gives ids 3, 4, 6, 5. Any other fromChat
     * returns null, so callers must check.
     */
    public static DialSwitchDialogs createCallDialog(Context context, int fromChat, MenuActionListener clickListener, boolean isP2p, boolean isCallSysPhone) {
        ArrayList<DialogMenuItem> menuItemList = new ArrayList<DialogMenuItem>(4);
        switch (fromChat) {
            case 1:
                // setTextColor returns the item, which lets it be chained straight into add.
                menuItemList.add(new DialogMenuItem(1, ResourceUtil.getString(R.string.call_model_friend)).setTextColor(R.color.text_dialoglist_green_while));
                menuItemList.add(new DialogMenuItem(3, ResourceUtil.getString(R.string.call_model_friend_phone), ResourceUtil.getString(R.string.dial_switch_call_zb)));
                menuItemList.add(new DialogMenuItem(4, ResourceUtil.getString(R.string.call_model_callback_phone), ResourceUtil.getString(R.string.dial_switch_call_hb)));
                if (isCallSysPhone)
                    menuItemList.add(new DialogMenuItem(6, ResourceUtil.getString(R.string.call_model_system_phone), ResourceUtil.getString(R.string.dial_switch_call_sj)));
                break;
            case 2:
                menuItemList.add(new DialogMenuItem(3, ResourceUtil.getString(R.string.call_model_friend_phone), ResourceUtil.getString(R.string.dial_switch_call_zb)));
                menuItemList.add(new DialogMenuItem(4, ResourceUtil.getString(R.string.call_model_callback_phone), ResourceUtil.getString(R.string.dial_switch_call_hb)));
                if (isCallSysPhone)
                    menuItemList.add(new DialogMenuItem(6, ResourceUtil.getString(R.string.call_model_system_phone), ResourceUtil.getString(R.string.dial_switch_call_sj)));
                break;
            case 3:
                menuItemList.add(new DialogMenuItem(3, ResourceUtil.getString(R.string.call_model_friend_phone), ResourceUtil.getString(R.string.dial_switch_call_zb)));
                menuItemList.add(new DialogMenuItem(4, ResourceUtil.getString(R.string.call_model_callback_phone), ResourceUtil.getString(R.string.dial_switch_call_hb)));
                if (isCallSysPhone)
                    menuItemList.add(new DialogMenuItem(6, ResourceUtil.getString(R.string.call_model_system_phone), ResourceUtil.getString(R.string.dial_switch_call_sj)));
                menuItemList.add(new DialogMenuItem(5, "自动选择"));
                break;
            default:
                return null;
        }
        DialSwitchDialogs chatMenuDialogs = new DialSwitchDialogs(context);
        chatMenuDialogs.setClickListener(clickListener);
        chatMenuDialogs.setItems(menuItemList);

        // The settings button (id 10) is created with enabled set to false and placed before close
        // (id 11).
        DialogMenuItem setting = new DialogMenuItem(10, "设置");
        setting.iconResId = R.drawable.control_customize_dialog_view_setting;
        setting.enabled = false;

        DialogMenuItem close = new DialogMenuItem(11, "关闭");
        close.iconResId = R.drawable.control_customize_dialog_view_close;
        chatMenuDialogs.setButtons(setting, close);
        chatMenuDialogs.setHelpVisible(true);
        return chatMenuDialogs;
    }
}
