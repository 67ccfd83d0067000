/*
 * Binds family entries into list rows in one of two modes, picked by the binderType string given
 * at construction. Chat-square mode shows member load, an airdrop icon and an enter-chat button,
 * and hands every row tap to onItemClickListener. Any other mode shows a join or applied button,
 * and a row tap opens FamilyInfoDetailActivity with the family id. Each ViewHolder stores its item
 * view's context in the binder and attaches the shared clickListener, which reads the bound
 * FamilyInfo back from the view tags set in onBindViewHolder. A "LOADING" payload rebinds only the
 * button text, and needsLocationPermission, driven by setFilterType, can block the detail screen.
 */
package com.obdario.chatroom.entity.binder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.ObjectUtils;
import com.misadex.ItemBinder;
import com.misadex.PermissionUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.List;
import com.misadex.CommonUtils;

public class FamilyListForRoomListBinder extends ItemBinder<FamilyInfo, FamilyListForRoomListBinder.ViewHolder> {

    /**
     * Set by each ViewHolder constructor to its item view's context, so it stays null until the
     * first row is created; the detail Intent and the permission check both use it.
     */
    private Context context;
    /**
     * Compared with "type_chat_square_binder" when binding and on clicks; the no-argument
     * constructor leaves it null, which selects the join-button mode.
     */
    private String binderType;
    /**
     * Empty by default, which makes needsLocationPermission return false.
     */
    private String filterType = "";
    /**
     * Shared by every row; both branches read the FamilyInfo that onBindViewHolder placed in the
     * clicked view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_family_list:
                    FamilyInfo familyInfo = (FamilyInfo) v.getTag();
                    if (familyInfo != null){
                        // In chat-square mode the row tap goes to the item listener instead of
                        // opening details; with no listener set, nothing happens.
                        if("type_chat_square_binder".equals(binderType)){
                            if (onItemClickListener != null) {
                                onItemClickListener.OnItemClick(v, familyInfo);
                            }
                        }else {
                            // When the current filter still needs location permission, the tap is
                            // swallowed and the detail screen is not opened.
                            if (needsLocationPermission()) {
                                return;
                            }
                            //去家族详情
                            Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                            intent.putExtra("familyId", familyInfo.getId());
                            context.startActivity(intent);
                        }
                    }

                    break;

                case R.id.chat_room_into_tv:
                    // The enter button is forwarded to the item listener in every mode, and unlike
                    // the row branch the tag is passed on without a null check.
                    FamilyInfo familyInfo1 = (FamilyInfo) v.getTag();
                    if (onItemClickListener != null)
                        onItemClickListener.OnItemClick(v, familyInfo1);

                    break;
            }
        }
    };

    public FamilyListForRoomListBinder() {
    }

    public FamilyListForRoomListBinder(String binderType) {
        this.binderType = binderType;
    }

    public void setFilterType(String type) {
        filterType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View convertView = layoutInflater.inflate(R.layout.item_family_list_for_roomlist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FamilyInfo familyInfo) {
        // clickListener reads both tags back to know which family was tapped.
        holder.itemLayout.setTag(familyInfo);
        holder.enterButton.setTag(familyInfo);
        // Prefixing with "" turns the value into a String for setText.
        holder.prestigeValue.setText("" + familyInfo.getPrestige());
        if (StringUtils.isNotEmpty(familyInfo.getName())) {
            try {
                // Newline characters are removed from the name; on any exception the name is shown
                // unchanged.
                holder.nameText.setText("" + familyInfo.getName().replace("\n", ""));
            } catch (Exception e) {
                holder.nameText.setText("" + familyInfo.getName());
            }
        }
        holder.introduce.setText("" + familyInfo.getIntroduce());

        // When the URL is empty, the image is cleared, so a recycled view never keeps the previous
        // row's image.
        if (!StringUtils.isEmpty(familyInfo.getLevel_icon()))
            ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), holder.levelIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
        else {
            ImageLoader.getInstance().cancelDisplayTask(holder.levelIcon);
            holder.levelIcon.setImageDrawable(null);
        }
        if (!StringUtils.isEmpty(familyInfo.getLogo()))
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), holder.avatar, AppConfig.SQUARE_HEADER_OPTIONS);
        else {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(null);
        }

        // 威望标签
        holder.prestigeTag.setText(familyInfo.getPrestige_desc());

        if ("type_chat_square_binder".equals(binderType)) {
            String membercount;
            // An empty member count shows "0人" without setting a colour. Otherwise the parsed
            // count is compared with max_users: "12" with a max of 50 shows "12人" in grey, while
            // "50" with a max of 50 shows "爆满" in red.
            if (TextUtils.isEmpty(familyInfo.getMembercount())) {
                holder.roomNum.setText("0人");
            } else {
                membercount = familyInfo.getMembercount();
                if(StringUtils.parseInt(membercount) < familyInfo.getMax_users()){
                    holder.roomNum.setText(membercount + "人");
                    holder.roomNum.setTextColor(Color.parseColor("#888888"));
                }else {
                    holder.roomNum.setText("爆满");
                    holder.roomNum.setTextColor(Color.parseColor("#f53838"));
                }
            }
            bindButtonText(holder, familyInfo);
            // Chat-square rows hide the level icon. The airdrop icon becomes visible only when
            // show_airdrop_icon is non-zero, and then gets the airship drawable as its background.
            holder.levelIcon.setVisibility(View.GONE);
            holder.airdropIcon.setVisibility(View.GONE);
            if(familyInfo.getShow_airdrop_icon() == 0){
                holder.airdropIcon.setVisibility(View.GONE);
            }else {
                holder.airdropIcon.setVisibility(View.VISIBLE);
                holder.airdropIcon.setBackgroundResource(R.drawable.family_airship_icon);
            }

        } else {
            // In the other mode the member count is shown as is, with no comparison against
            // max_users.
            holder.roomNum.setText(!TextUtils.isEmpty(familyInfo.getMembercount()) ? familyInfo.getMembercount() + "人" : "0人");
            // “+加入”或“已申请”按钮文案
            bindButtonText(holder, familyInfo);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FamilyInfo item, @NonNull List<Object> payloads) {
        // A non-empty payload list triggers a partial rebind: only a first String element equal to
        // "LOADING" refreshes the button text, and any other payload changes nothing. An empty
        // list goes to the superclass for normal handling.
        if (ObjectUtils.isNotEmpty(payloads)) {
            if (payloads.get(0) instanceof String) {
                String payload = (String) payloads.get(0);
                switch (StringUtils.nullToEmpty(payload)) {
                    case "LOADING":
                        bindButtonText(holder, item);
                        break;
                    default:
                        break;
                }
            }
        } else {
            super.onBindViewHolder(holder, item, payloads);
        }
    }

    /**
     * 绑定右侧按钮文案
     *
     * @param holder
     */
    private void bindButtonText(@NonNull ViewHolder holder, @NonNull FamilyInfo familyInfo) {
        // Chat-square mode always reads "进入聊天"; otherwise applyState 0 gives "+加入" and any other
        // value gives "已申请".
        if (familyInfo != null) {
            if("type_chat_square_binder".equals(binderType)){
                holder.enterButton.setText("进入聊天");
            }else {
                holder.enterButton.setText(familyInfo.getApplyState() == 0 ? "+加入" : "已申请");
            }
        }
    }


    /**
     * 部分列表类型在缺少定位权限时返回 true
     */
    public boolean needsLocationPermission() {
        // Returns true only when all of these hold: a non-blank filter,
        // CommonUtils.shouldShowLocationApply() true, a filter equal to TYPE_NEW or TYPE_SUM, API
        // level 23 or higher (where runtime permissions apply), a known context, and no
        // ACCESS_COARSE_LOCATION grant. For example, TYPE_SUM without the grant on API 28 gives
        // true, while any other filter gives false.
        if (StringUtils2.isBlank(filterType)) {
            return false;
        }
        if (CommonUtils.shouldShowLocationApply()) {
            if ((FamilyListFrameLayout.TYPE_NEW.equals(filterType) ||
                    FamilyListFrameLayout.TYPE_SUM.equals(filterType))
                    && Build.VERSION.SDK_INT >= 23 && context != null && !PermissionUtils.hasPermissions(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inner rather than static, so its constructor can write the binder's context and reach
     * clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private View divider;
        private ImageView avatar;
        private TextView prestigeValue;
        private TextView prestigeTag;
        private ImageView airdropIcon;
        private TextView introduce;
        private TextView roomNum;
        private TextView enterButton;
        private TextView nameText;
        private ImageView levelIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every new holder overwrites the shared context, so it holds the context of the most
            // recently created row.
            context = itemView.getContext();
            itemLayout = itemView.findViewById(R.id.rel_family_list);
            // Only the row container and the enter button get the listener, and their ids pick the
            // branch in clickListener.
            itemLayout.setOnClickListener(clickListener);
            avatar = itemView.findViewById(R.id.iv_family_avatar);
            prestigeValue = itemView.findViewById(R.id.tv_prestige_value);
            prestigeTag = itemView.findViewById(R.id.tv_prestige_value_tag);
            introduce = itemView.findViewById(R.id.tv_family_introduce);
            nameText = itemView.findViewById(R.id.tv_family_name);
            levelIcon = itemView.findViewById(R.id.iv_level_icon);
            airdropIcon = itemView.findViewById(R.id.iv_air_or_red_pack_icon);
            divider = itemView.findViewById(R.id.view_divider);
            roomNum = itemView.findViewById(R.id.tv_room_num);
            enterButton =  itemView.findViewById(R.id.chat_room_into_tv);
            enterButton.setOnClickListener(clickListener);
        }


    }
}
