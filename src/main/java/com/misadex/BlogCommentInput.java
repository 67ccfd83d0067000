/*
 * Drives a comment-input panel for a blog list. Clicking the trigger view sends the current blog,
 * position and users to commentCallback with code 107, then hides the panel. setPanelVisible shows
 * or hides the panel and opens or closes the keyboard to match. scrollToSelection reads keyboard,
 * input-bar and screen heights from the hosting activity and scrolls listView so row index sits
 * just above them. Callers fill index, mode, blog, the users, the offsets and listView before
 * these run, since every call reads those public fields at that moment.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.dynamic.view.MyRelativeBlogActivity;
import com.obdario.user.model.UserInfo;

public class BlogCommentInput {
    public int index;
    public CheckListener commentCallback;

    public int mode;
    public UserInfo ownerInfo;
    public UserInfo userInfo;
    public BlogEntity blog = null;
    public Context context;
    public View panelView, triggerView;
    public EditText inputText;
    public ListView listView;
    public int headerOffset;
    public int extraOffset;


    public BlogCommentInput(Context context, View panelView, EditText inputText, View triggerView) {
        this.context = context;
        this.panelView = panelView;
        this.inputText = inputText;
        this.triggerView = triggerView;
        triggerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentCallback != null) {
                    // Position and mode go in the first array, then owner and current user in the
                    // second, in that order for the listener.
                    int[] first = {index, mode};
                    UserInfo[] second = {ownerInfo, userInfo};
                    commentCallback.onItemChanged(107, blog, first, second);
                }
                // The panel is hidden even when no callback is set, and hiding it also closes the
                // keyboard.
                setPanelVisible(View.GONE);
            }
        });
    }

    public void clearInput() {
        if (inputText != null) {
            inputText.setText("");
        }
    }
    public void setPanelVisible(int visible) {
        if (panelView != null) {
            panelView.setVisibility(visible);
            // Only VISIBLE and GONE touch focus and the keyboard; INVISIBLE changes visibility
            // alone.
            if (visible == View.VISIBLE) {
                inputText.requestFocus();
                DeviceUtils2.toggleKeyboard(inputText.getContext(), inputText, true);
            } else if (View.GONE == visible) {
                DeviceUtils2.toggleKeyboard(inputText.getContext(), inputText, false);
            }
        }
    }

    public String getInputText() {
        // Returns an empty string when no EditText exists, so callers need no null check.
        return (null != inputText) ? inputText.getText().toString() : "";
    }
    public void scrollToSelection() {
        int lastKeyboardHeight = 0;
        int editLayoutHeight = 0;
        int rootHeight = 0;
        // For any other context type all three heights stay 0, so the offset comes out as minus
        // headerOffset.
        if (context instanceof MyBlogActivity) {
            lastKeyboardHeight = ((MyBlogActivity) context).lastKeyboardHeight;
            editLayoutHeight = ((MyBlogActivity) context).getEditLayoutHeight();
            rootHeight = ((MyBlogActivity) context).getScreenHeight();
        } else if (context instanceof MyRelativeBlogActivity) {
            lastKeyboardHeight = ((MyRelativeBlogActivity) context).lastKeyboardHeight;
            editLayoutHeight = ((MyRelativeBlogActivity) context).getEditHeight();
            rootHeight = ((MyRelativeBlogActivity) context).getRootHeight();
        }
        // keep the selected item visible above the keyboard and the input bar
        int offset = rootHeight - headerOffset - lastKeyboardHeight - editLayoutHeight;
        // For example, root 1920, header 200, keyboard 800 and bar 120 give an offset of 800; mode
        // 1 then adds extraOffset on top.
        if (mode == 1) {
            offset += extraOffset;
        }
        if (listView != null) {
            // The row at index is placed with its top edge offset pixels below the top of the
            // list.
            listView.setSelectionFromTop(index, offset);
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
