/*
 * Feeds a list of ChatRoomEntity rooms to an AdapterView, one row per room. Each row has an avatar
 * and a type icon loaded through the ImageLoader singleton, the room name, an occupancy label and
 * a notice line shown in a TextSwitcher. getView inflates or recycles a row, keeps its child views
 * in a RoomViewHolder tag, and fills it from getItem. Two pieces of adapter state steer the
 * notice: when noticeType is 1 and a row's room_id equals selectedRoomId, a notice saved as JSON
 * in PrefsUtils under a per-room key replaces the entity's own notice. bindNotice then decides
 * whether the switch animates, and the last row swaps its bottom divider for a second one.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListAdapter extends BaseAdapter {

    /** 上下文对象 */
    public Context context;
    /**
     * Shared by both image loads in getView: RGB_565 bitmaps, the default square header while
     * loading and on failure, cached in memory and on disk; built once in the constructor.
     */
    public DisplayImageOptions imageOptions = null;
    /** 存放房间列表数据的List */
    public List<ChatRoomEntity> roomList = new ArrayList<ChatRoomEntity>();
    /**
     * Reused for every row to turn a notice JSON string read from PrefsUtils into a RoomNotices
     * object.
     */
    public Gson gson = new Gson();
    /** 被选中的房间ID */
    public String selectedRoomId = "";
    /** 通知类型 */
    public int noticeType = -1;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param list    房间列表
     */
    public ChatRoomListAdapter(Context context, List<ChatRoomEntity> list, CheckListener listener) {
        super();
        this.context = context;
        // The adapter reads the caller's list itself and replaces the empty ArrayList set at the
        // field; a null list makes getCount throw NullPointerException.
        this.roomList = list;
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * 重写父类方法
     */
    @Override
    public int getCount() {
        // Row count follows the list's current size each time the view asks.
        return roomList.size();
    }

    /**
     * 重写父类方法
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the room, when the list
        // changes.
        return position;
    }

    /**
     * 重写父类方法
     */
    @Override
    public ChatRoomEntity getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return roomList.get(position);
    }

    /**
     * 设置通知类型
     *
     * @param noticeType 通知类型
     */
    public void setNoticeType(int noticeType) {
        // Only the value 1 turns on the PrefsUtils lookup in getView; any other value, including
        // the initial -1, uses each room's own notice.
        this.noticeType = noticeType;
    }

    public void setSelectedRoomId(String selectedRoomId) {
        // Compared against each room's room_id in getView and bindNotice by calling equals on this
        // field, so it must not be null.
        this.selectedRoomId = selectedRoomId;
    }

    /**
     * 缓存
     */
    public class RoomViewHolder {

        /** 房间图片 */
        public ImageView roomImage;

        /** 房间类型图标 */
        public ImageView typeImage;

        /** 标题 */
        public TextView nameText;

        /** 房间人数 */
        public TextView numText;

        /** 通知View */
        public TextSwitcher noticeSwitcher;

        /**
         * Divider shown on every row except the last.
         */
        public TextView bottomLine;

        /**
         * Divider shown only on the last row, in place of bottomLine.
         */
        public TextView bottomLine2;

        public ImageView getRoomImage() {
            return roomImage;
        }

        /**
         * Each setter returns the view it just stored; getView does not use the returned value.
         */
        public ImageView setRoomImage(ImageView roomImage) {
            this.roomImage = roomImage;
            return this.roomImage;
        }

        public ImageView getTypeImage() {
            return typeImage;
        }

        public ImageView setTypeImage(ImageView typeImage) {
            this.typeImage = typeImage;
            return this.typeImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView setNameText(TextView nameText) {
            this.nameText = nameText;
            return this.nameText;
        }

        public TextView getNumText() {
            return numText;
        }

        public TextView setNumText(TextView numText) {
            this.numText = numText;
            return this.numText;
        }

        public TextSwitcher getNoticeSwitcher() {
            return noticeSwitcher;
        }

        public TextSwitcher setNoticeSwitcher(TextSwitcher noticeSwitcher) {
            this.noticeSwitcher = noticeSwitcher;
            return this.noticeSwitcher;
        }

        public TextView getBottomLine() {
            return bottomLine;
        }

        public TextView setBottomLine(TextView bottomLine) {
            this.bottomLine = bottomLine;
            return this.bottomLine;
        }

        public TextView getBottomLine2() {
            return bottomLine2;
        }

        public TextView setBottomLine2(TextView bottomLine) {
            this.bottomLine2 = bottomLine;
            return this.bottomLine2;
        }
    }

    // 使用TextSwitcher时，需使用ViewFactory创建要切换的视图
    public class RoomNoticeViewFactory implements ViewSwitcher.ViewFactory {

        /**
         * The TextSwitcher calls this to build the two TextViews it alternates between; each
         * starts with 14sp grey text, which bindNotice recolors afterwards.
         */
        @Override
        public View makeView() {
            TextView tv = new TextView(context);
            //设置TextView字体的大小
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            //设置TextView的字体颜色
            tv.setTextColor(Color.parseColor("#888888"));
            return tv;
        }
    }

    /**
     * 重写父类方法
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppLogs.e("Morgan","position:"+position);
        RoomViewHolder viewHolder = null;
        View view = null;
        // Only a fresh row looks up its child views and sets up the switcher; recycled rows get
        // the same holder back from the tag and skip findViewById.
        if (convertView == null) {
            viewHolder = new RoomViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_chatroom_list, null);
            viewHolder.setRoomImage((ImageView) view.findViewById(R.id.iv_room_img));
            viewHolder.setTypeImage((ImageView) view.findViewById(R.id.iv_room_type));
            viewHolder.setNameText((TextView) view.findViewById(R.id.tv_room_name));
            viewHolder.setNumText((TextView) view.findViewById(R.id.tv_room_num));
            viewHolder.setNoticeSwitcher((TextSwitcher) view.findViewById(R.id.ts_room_gift));
            // The factory has to be set before any text is bound, since the switcher's children
            // come from it.
            viewHolder.getNoticeSwitcher().setFactory(new RoomNoticeViewFactory());
            viewHolder.setBottomLine((TextView) view.findViewById(R.id.bottom_line));
            viewHolder.setBottomLine2((TextView) view.findViewById(R.id.bottom_line2));
            // up_in and up_out only play when TextSwitcher.setText is called, which bindNotice
            // does only for a changed notice on the selected room.
            Animation animIn = AnimationUtils.loadAnimation(context,
                    R.anim.up_in);
            Animation animOut = AnimationUtils.loadAnimation(context,
                    R.anim.up_out);
            viewHolder.getNoticeSwitcher().setInAnimation(animIn);
            viewHolder.getNoticeSwitcher().setOutAnimation(animOut);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RoomViewHolder) view.getTag();
        }

        final ChatRoomEntity room = getItem(position);
        // A null entry leaves the recycled row's content as it was; only the divider choice below
        // still runs for it.
        if (room != null) {
            ImageLoader.getInstance().displayImage(room.getAvatar(), viewHolder.getRoomImage(), imageOptions);
            ImageLoader.getInstance().displayImage(room.getAppend_ico(), viewHolder.getTypeImage(), imageOptions);
            viewHolder.getNameText().setText(room.getName());
            if (room.getUsers() != null) {
                // Count and max arrive as strings and are parsed as ints, so a non-numeric value
                // throws NumberFormatException. For example, count "50" with max "50" shows the
                // full label in the room's own color, while "12" with max "50" shows 12人 in grey.
                if (Integer.parseInt(room.getUsers().getCount()) >= Integer.parseInt(room.getUsers().getMax())) {
                    viewHolder.getNumText().setText("爆满");
                    // The room's color string must be in a form Color.parseColor accepts, or it
                    // throws IllegalArgumentException.
                    viewHolder.getNumText().setTextColor(Color.parseColor(room.getUsers().getColor()));
                } else {
                    viewHolder.getNumText().setText(room.getUsers().getCount() + "人");
                    viewHolder.getNumText().setTextColor(Color.parseColor("#888888"));
                }
            }
            // With noticeType 1, the selected room takes its notice from preferences when one is
            // stored; every other room, and the selected room with nothing stored, falls back to
            // its entity notice.
            if (noticeType == 1) {
                String jsonStr = "";
                if (selectedRoomId.equals(room.getRoom_id())) {
                    // The key is the prefix plus the room id, so room 42 reads
                    // roomlist_notice_roomid_42; a missing key yields the empty default and falls
                    // through to the entity notice.
                    jsonStr = PrefsUtils.getString("roomlist_notice_roomid_" + room.getRoom_id(), "");
                }
                if (!"".equals(jsonStr)) {
                    ChatRoomEntity.RoomNotices notice = gson.fromJson(jsonStr, new TypeToken<ChatRoomEntity.RoomNotices>() {
                    }.getType());
                    // The entity's old notice id is read before the entity is overwritten on the
                    // next line, so bindNotice can tell whether the stored notice is new and
                    // should animate.
                    bindNotice(viewHolder, notice, room.getRoom_id(), room.getNotice() != null ? room.getNotice().getId() : null);
                    // Storing the parsed notice on the entity makes it the baseline for this row's
                    // next bind, so the same stored notice then matches its own id and is written
                    // without animation.
                    room.setNotice(notice);
                } else {
                    if (room.getNotice() != null && !StringUtils.isEmpty(room.getNotice().getText())) {
                        bindNotice(viewHolder, room.getNotice(), room.getRoom_id(), room.getNotice().getId());
                    } else {
                        // Hiding the switcher matters on recycled rows that may still show another
                        // room's notice; bindNotice makes it visible again when there is one.
                        viewHolder.getNoticeSwitcher().setVisibility(View.GONE);
                    }
                }
            } else {
                if (room.getNotice() != null && !StringUtils.isEmpty(room.getNotice().getText())) {
                    bindNotice(viewHolder, room.getNotice(), room.getRoom_id(), room.getNotice().getId());
                } else {
                    viewHolder.getNoticeSwitcher().setVisibility(View.GONE);
                }
            }

        }

        // For example, with 5 rooms only position 4 shows bottomLine2; positions 0 to 3 show
        // bottomLine.
        if (position == getCount() - 1) {
            viewHolder.getBottomLine().setVisibility(View.GONE);
            viewHolder.getBottomLine2().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getBottomLine().setVisibility(View.VISIBLE);
            viewHolder.getBottomLine2().setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * For the selected room, a notice whose id differs from id goes through setText, which plays
     * the up_in/up_out switch. A same-id notice, or any other room, is written straight into the
     * currently displayed child with no animation. Html text is used when present, otherwise
     * plain text.
     */
    public final void bindNotice(RoomViewHolder viewHolder, final ChatRoomEntity.RoomNotices notice, String room_id, String id) {
        // Made visible first because getView hides the switcher on rows with no notice, and this
        // row may have been one.
        viewHolder.getNoticeSwitcher().setVisibility(View.VISIBLE);
        if (selectedRoomId.equals(room_id)) {
            // notice.getId() must be non-null here; a null id argument never equals it, so that
            // case animates as a new notice.
            if (notice.getId().equals(id)) {
                //当前显示的TextView
                TextView currentView = (TextView) viewHolder.getNoticeSwitcher().getCurrentView();
                if(!StringUtils.isEmpty(notice.getHtmltext())){
                    currentView.setText(Html.fromHtml(notice.getHtmltext()));
                }else{
                    currentView.setText(notice.getText());
                }
            } else {
                if(!StringUtils.isEmpty(notice.getHtmltext())){
                    viewHolder.getNoticeSwitcher().setText(Html.fromHtml(notice.getHtmltext()));
                }else{
                    viewHolder.getNoticeSwitcher().setText(notice.getText());
                }
            }
        }else {
            TextView currentView = (TextView) viewHolder.getNoticeSwitcher().getCurrentView();
            if(!StringUtils.isEmpty(notice.getHtmltext())){
                currentView.setText(Html.fromHtml(notice.getHtmltext()));
            }else{
                currentView.setText(notice.getText());
            }
        }
        // Both switcher children get the color, not only the current one, so a later switch keeps
        // it. Plain-text notices use the notice's own color string, which must parse; Html notices
        // get fixed grey.
        for(int i = 0; i < viewHolder.getNoticeSwitcher().getChildCount(); i++){
            TextView item = (TextView) viewHolder.getNoticeSwitcher().getChildAt(i);
            if(StringUtils.isEmpty(notice.getHtmltext())){
                item.setTextColor(Color.parseColor(notice.getColor()));
            }else{
                item.setTextColor(Color.parseColor("#888888"));
            }
        }
    }
}
