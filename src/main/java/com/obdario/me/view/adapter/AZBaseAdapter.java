/*
 * Backs an alphabetical contact list by answering index queries on each user's first letter. The
 * same user list sets the item count, so a letter sidebar can jump to a section and a header can
 * find where the next section starts. Subclasses supply the view holders and the binding.
 */
package com.obdario.me.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.nearby.entity.UserBaseInfo;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.List;

/**
 * description：通讯录详情Adapter基类
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<UserBaseInfo> userInfoList;

    public AZBaseAdapter(List<UserBaseInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<UserBaseInfo> getUserInfoList() {
        return userInfoList;
    }

    @Override
    public int getItemCount() {
        return userInfoList == null ? 0 : userInfoList.size();
    }

    /**
     * 查找下一个首字母所在位置
     */
    public int findNextSectionPosition(int currentPos) {
        // Scans forward from the row after currentPos for the first row whose letter differs. With
        // letters A, A, B, C and currentPos 0 it returns 2. For the last row, or when the same
        // letter runs to the end, it returns -1.
        if (userInfoList != null && !userInfoList.isEmpty() && currentPos >= 0 && userInfoList.size() > (currentPos + 1)) {
            for (int position = currentPos + 1; position < userInfoList.size(); position++) {
                if (!StringUtils2.nullToEmpty(userInfoList.get(currentPos).getFirstLetter()).equals(userInfoList.get(position).getFirstLetter())) {
                    return position;
                }
            }
        }
        return -1;
    }

    /**
     * 获取首字母
     */
    public String getSectionTitle(int currentPos) {
        //返回首字母
        if (userInfoList == null || userInfoList.isEmpty() || currentPos < 0 || currentPos >= userInfoList.size()) {
            // An index outside the list yields an empty title instead of an exception.
            return "";
        }
        return StringUtils.safeString(userInfoList.get(currentPos).getFirstLetter());
    }


    /**
     * Returns the first row whose letter equals the given one, or -1 if none matches or the list
     * is null or empty. A null letter counts as empty here.
     */
    public int getPositionForSection(String letter) {
        if (userInfoList == null || userInfoList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < userInfoList.size(); i++) {
            if (StringUtils2.nullToEmpty(userInfoList.get(i).getFirstLetter()).equals(letter)) {
                return i;
            }
        }
        return -1;
    }
}
