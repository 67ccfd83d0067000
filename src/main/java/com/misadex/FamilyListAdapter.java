package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.family.entity.FamilyInfo;

import java.util.List;

/**
 * The family ranking list of the family tab: one item_family_list row per family (logo, name,
 * level icon, introduction, patriarch, prestige). A tap is handled by the list's item listener.
 */
public class FamilyListAdapter extends BaseAdapter {

    public Context context;
    public List<FamilyInfo> list;
    public String rankingName;

    public FamilyListAdapter(Context context, List<FamilyInfo> list) {
        this.context = context;
        this.list = list;
    }

    public List<FamilyInfo> getList() {
        return list;
    }

    public void setRankingName(String rankingName) {
        this.rankingName = rankingName;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem is never reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public FamilyInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_list, parent, false);
        }
        // Rows are reused, so every field is set again on each call. Newlines are stripped from
        // the name and patriarch so each stays on one line.
        FamilyInfo data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_family_name)).setText(StringUtils.nullToEmpty(data.getName()).replace("\n", ""));
        ((TextView) convertView.findViewById(R.id.tv_family_introduce)).setText(StringUtils.nullToEmpty(data.getIntroduce()));
        ((TextView) convertView.findViewById(R.id.tv_patriarch)).setText(StringUtils.nullToEmpty(data.getPatriarch_nickname()).replace("\n", ""));
        ((TextView) convertView.findViewById(R.id.tv_prestige_value)).setText(StringUtils.nullToEmpty(data.getPrestige()));
        ((TextView) convertView.findViewById(R.id.tv_prestige_value_tag)).setText("威望值：");
        ImageView levelIcon = convertView.findViewById(R.id.iv_level_icon);
        ImageView avatar = convertView.findViewById(R.id.iv_family_avatar);
        if (StringUtils.isNotEmpty(data.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(data.getLevel_icon(), levelIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
        } else {
            // Cancelling the pending load and clearing the image keeps a reused row from showing,
            // or later receiving, the previous family's icon.
            ImageLoader.getInstance().cancelDisplayTask(levelIcon);
            levelIcon.setImageDrawable(null);
        }
        if (StringUtils.isNotEmpty(data.getLogo())) {
            ImageLoader.getInstance().displayImage(data.getLogo(), avatar, AppConfig.SQUARE_HEADER_OPTIONS);
        } else {
            // The logo is cleared the same way.
            ImageLoader.getInstance().cancelDisplayTask(avatar);
            avatar.setImageDrawable(null);
        }
        return convertView;
    }
}
