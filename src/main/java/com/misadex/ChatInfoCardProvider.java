/*
 * Binds a profile info-card chat message into a ProfileCardViewHolder: it fills the header from
 * locally stored user info, then shows or hides each card section (matching, verification, city,
 * basic tags, photos, system tips) from the message's InfoCardBean. Clicks are not handled here;
 * each one builds a map whose "type" key says what happened and passes it to presenter.onResult
 * with code 24. Photo clicks rebuild an album list through buildAlbumInfo, which reads the shared
 * photoIndex field as each item's order, so the caller must set photoIndex before each call.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the profile info card message in the chat list.
 */
public class ChatInfoCardProvider extends BaseChatDelegate<ProfileCardViewHolder> {
    /**
     * Used only to render the system tips text; may be null, in which case the tips view is made
     * visible but its text is not set.
     */
    public FaceGifHelper chatListener;
    //图片下标
    public int photoIndex = 0;

    /**
     * The presenter goes to the base delegate and receives every code-24 event this card raises.
     */
    public ChatInfoCardProvider(ChatActionListener presenter, FaceGifHelper chatListener) {
        super(presenter);
        this.chatListener = chatListener;
    }

    @Override
    public void bindViewHolder(ProfileCardViewHolder holder, final ChatMessage chatMessage, final int posistion) {
        // Only messages that isType11Message accepts are bound; for any other message the recycled
        // holder is left exactly as it was.
        if (!ChatMessageHelper.isType11Message(chatMessage)) {
            return;
        }
        // Done first so the date row is collapsed and the message's showDate flag cleared before
        // any content is filled.
        hideDateView(holder, chatMessage);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("position", posistion);
        map2.put("type", 0);
        // Each bind reports type 0 with the adapter position, before the card content is filled.
        presenter.onResult(24, map2);
        // The user record is looked up by the message's to-user id; when none is found the avatar,
        // name, description and badges are not touched.
        UserInfo userInfo = new UserInfoStore().getUserInfo(chatMessage.getToUserid());

        if (userInfo != null) {
            ImageLoaderManager.getInstance().display(holder.avatarIv.getContext(), userInfo.getAvatar(), holder.avatarIv);
            holder.userNameTv.setText(userInfo.getNickname());
            holder.userDescTv.setText(userInfo.getUser_desc());
            // Badges show only for the exact string "1"; TextUtils.equals handles null, so a
            // missing flag hides the badge.
            if (TextUtils.equals("1", userInfo.getMobile_verify())) {
                holder.phoneCerIv.setVisibility(View.VISIBLE);
            } else {
                holder.phoneCerIv.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1", userInfo.getReal_verify())) {
                holder.personCerIv.setVisibility(View.VISIBLE);
            } else {
                holder.personCerIv.setVisibility(View.GONE);
            }
        }

        // setFlags replaces every paint flag, which also clears anti-aliasing, so
        // setAntiAlias(true) is applied again after each underline flag.
        holder.invitationNameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.invitationCertificationTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.invitationNameTv.getPaint().setAntiAlias(true);
        holder.invitationCertificationTv.getPaint().setAntiAlias(true);
        holder.invitationPhotoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.invitationPhotoTv.getPaint().setAntiAlias(true);

        // A tap anywhere on the card sends type 3 with no extra data.
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 3);
                presenter.onResult(24, map);
            }
        });

        final ChatInfoCardResultBean.InfoCardBean infoCardBean = chatMessage.getUserExt().getInfoCardBean();
        // With no info-card data binding stops here, so every section below keeps the state the
        // recycled holder already had.
        if (ObjectUtils.isEmpty(infoCardBean)) return;
        // The matching row needs both a non-empty matching value on the message and the show flag
        // "1"; failing either hides it.
        if (StringUtils2.isNotEmpty(chatMessage.getUserExt().getSpouseMatching()) && TextUtils.equals(infoCardBean.getShow_spouse_matching(), "1")) {
            holder.matchingLayout.setVisibility(View.VISIBLE);
            holder.matchingNumTv.setText(chatMessage.getUserExt().getSpouseMatching());
        } else {
            holder.matchingLayout.setVisibility(View.GONE);
        }

        final ChatInfoCardResultBean.InfoCardBean.VerifyBean verify = infoCardBean.getVerify();
        // The section appears only when verify exists and has at least one info entry.
        if (verify != null && ObjectUtils.isNotEmpty(verify.getInfo())) {
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTitleTv.setText(verify.getTitle());
            holder.certificationTitleTv.append("：");

            // All four verification views are hidden first, then the loop re-shows only those
            // named by an entry. Type "1" drives the personal views and type "2" the name views;
            // status "1" shows plain verified text, any other status shows the underlined invite
            // link. A later entry of the same type overwrites the earlier one's text and listener,
            // and other types are ignored.
            holder.nameCertificationTv.setVisibility(View.GONE);
            holder.personCertificationTv.setVisibility(View.GONE);
            holder.invitationNameTv.setVisibility(View.GONE);
            holder.invitationCertificationTv.setVisibility(View.GONE);
            for (int i = 0; i < verify.getInfo().size(); i++) {
                final ChatInfoCardResultBean.InfoCardBean.VerifyBean.InfoBean infoBean = verify.getInfo().get(i);
                if (TextUtils.equals(infoBean.getType(), "1")) {
                    if (TextUtils.equals(infoBean.getStatus(), "1")) {
                        holder.personCertificationTv.setVisibility(View.VISIBLE);
                        holder.personCertificationTv.setText(infoBean.getText());
                    } else {
                        holder.invitationCertificationTv.setVisibility(View.VISIBLE);
                        holder.invitationCertificationTv.setText(infoBean.getText());
                        // The invite link sends type 1 together with this entry's invite classify.
                        holder.invitationCertificationTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("classify", infoBean.getInvite_type_classify());
                                map.put("type", 1);
                                presenter.onResult(24, map);
                            }
                        });

                    }
                } else if (TextUtils.equals(infoBean.getType(), "2")) {
                    if (TextUtils.equals(infoBean.getStatus(), "1")) {
                        holder.nameCertificationTv.setVisibility(View.VISIBLE);
                        holder.nameCertificationTv.setText(infoBean.getText());
                    } else {
                        holder.invitationNameTv.setVisibility(View.VISIBLE);
                        holder.invitationNameTv.setText(infoBean.getText());
                        holder.invitationNameTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("classify", infoBean.getInvite_type_classify());
                                map.put("type", 1);
                                presenter.onResult(24, map);
                            }
                        });
                    }
                }
            }
        } else {
            holder.certificationLayout.setVisibility(View.GONE);
        }

        final ChatInfoCardResultBean.InfoCardBean.CityBean city_info = infoCardBean.getCity_info();
        if (city_info != null && ObjectUtils.isNotEmpty(city_info.getInfo())) {
            holder.locationTitleTv.setText(city_info.getTitle());
            holder.locationTitleTv.append("：");
            holder.locationLayout.setVisibility(View.VISIBLE);
            // City parts are joined with no separator, so ["A", "B"] shows as "AB".
            StringBuilder address = new StringBuilder();
            for (int i = 0; i < city_info.getInfo().size(); i++) {
                address.append(city_info.getInfo().get(i));
            }
            holder.locationTv.setText(address);
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }
        final ChatInfoCardResultBean.InfoCardBean.BasicBean basic_info = infoCardBean.getBasic_info();
        if (basic_info != null && ObjectUtils.isNotEmpty(basic_info.getInfo())) {
            holder.basicLayout.setVisibility(View.VISIBLE);
            holder.basicTitleTv.setText(basic_info.getTitle());
            holder.basicTitleTv.append("：");
            // Tags are rebuilt on every bind; without clearing, a recycled holder would stack new
            // tags after the old ones.
            holder.infoLayout.removeAllViews();
            // At most three tags are shown: five entries give size 3, two entries give size 2.
            int size = Math.min(basic_info.getInfo().size(), 3);
            for (int i = 0; i < size; i++) {
                Context context = holder.infoLayout.getContext();
                TextView textView = new TextView(context);
                textView.setText(basic_info.getInfo().get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_c_333333));
                int padding_top_bottom = DensityUtils.dip2px(context, 3);
                int padding_left_right = DensityUtils.dip2px(context, 8);
                textView.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
                // Tag colour follows position: first purple, second blue, third brown.
                if (i == 0) {
                    textView.setBackgroundResource(R.drawable.shape_chat_card_tag_purple_bg);
                } else if (i == 1) {
                    textView.setBackgroundResource(R.drawable.shape_chat_card_tag_blue_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_chat_card_tag_brown_bg);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dip2px(context, 5);
                holder.infoLayout.addView(textView, params);
            }
        } else {
            holder.basicLayout.setVisibility(View.GONE);
        }
        final ChatInfoCardResultBean.InfoCardBean.PhotoBean photo_info = infoCardBean.getPhoto_info();
        // The photo section is shown whenever photo_info exists, even if its list is empty.
        if (photo_info != null) {
            holder.photoAllLayout.setVisibility(View.VISIBLE);
            holder.photoTitleTv.setText(photo_info.getTitle());
            holder.photoTitleTv.append("：");
            holder.pictureLayout.removeAllViews();
            // An empty photo list shows the invite text in place of thumbnails and hides the add
            // button.
            if (ObjectUtils.isEmpty(photo_info.getInfo()) || photo_info.getInfo().size() == 0) {
                holder.invitationPhotoTv.setVisibility(View.VISIBLE);
                holder.addPhotoLayout.setVisibility(View.GONE);
                holder.invitationPhotoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("classify", photo_info.getInvite_type_classify());
                        map.put("type", 1);
                        presenter.onResult(24, map);
                    }
                });
            } else {
                holder.invitationPhotoTv.setVisibility(View.GONE);
                // Classify "0" hides the add-photo button; any other value, including null, shows
                // it.
                if (TextUtils.equals(photo_info.getInvite_type_classify(), "0")) {
                    holder.addPhotoLayout.setVisibility(View.GONE);
                } else {
                    holder.addPhotoLayout.setVisibility(View.VISIBLE);
                }

                // At most four thumbnails are added, each 49 dp square with a 10 dp right margin.
                int size = Math.min(photo_info.getInfo().size(), 4);
                for (int i = 0; i < size; i++) {
                    final ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBean = photo_info.getInfo().get(i);
                    Context context = holder.pictureLayout.getContext();
                    RoundImageView imageView = new RoundImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setCornerRadius(6);
                    ImageLoaderManager.getInstance().display(context, photoInfoBean.getThumb(), imageView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 49), DensityUtils.dip2px(context, 49));
                    params.rightMargin = DensityUtils.dip2px(context, 10);
                    // The index is compared with the full list size while the loop stops at four,
                    // so the margin is dropped only when the list holds exactly four photos (i =
                    // 3); with five, i never reaches 4.
                    if (i == photo_info.getInfo().size() - 1 && photo_info.getInfo().size() > 3) {
                        params.rightMargin = 0;
                    }
                    // The photo id is stored as the view tag so the click handler can find the
                    // tapped photo in the album it rebuilds.
                    imageView.setTag(photo_info.getInfo().get(i).getId());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The album is rebuilt on each click. When the card carries the full
                            // photos list, the first card photo goes first and every full-list
                            // photo follows; otherwise the card's own list is used. photoIndex is
                            // reset to 0 and incremented after each buildAlbumInfo call, so the
                            // items get m_ord 0, 1, 2 in order.
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                            photoIndex = 0;
                            if (ObjectUtils.isNotEmpty(infoCardBean.getPhotos())) {
                                if (ObjectUtils.isNotEmpty(photo_info.getInfo())) {
                                    albumInfos.add(buildAlbumInfo(photo_info.getInfo().get(0), infoCardBean.getUserId()));
                                    photoIndex++;
                                }
                                List<ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean> photoInfoBeans = infoCardBean.getPhotos();
                                for (int i = 0; i < photoInfoBeans.size(); i++) {
                                    ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBean = photoInfoBeans.get(i);
                                    DragUserAlbumInfo dragUserAlbumInfo = buildAlbumInfo(photoInfoBean, infoCardBean.getUserId());
                                    photoIndex++;
                                    albumInfos.add(dragUserAlbumInfo);
                                }
                            } else {
                                for (int i = 0; i < photo_info.getInfo().size(); i++) {
                                    ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBean = photo_info.getInfo().get(i);
                                    DragUserAlbumInfo dragUserAlbumInfo = buildAlbumInfo(photoInfoBean, infoCardBean.getUserId());
                                    photoIndex++;
                                    albumInfos.add(dragUserAlbumInfo);
                                }
                            }

                            Map<String, Object> map = new HashMap<>();
                            String photo_id = (String) v.getTag();
                            int position = 0;

                            // The tapped id is compared with the decimal string of each parsed
                            // m_id; the first match gives the position, and with no match it stays
                            // 0.
                            for (int i = 0; i < albumInfos.size(); i++) {
                                if (TextUtils.equals(photo_id, String.valueOf(albumInfos.get(i).m_id))) {
                                    position = i;
                                    break;
                                }
                            }
                            // Type 2 carries the start position and the rebuilt album wrapped in
                            // UserPhotos.
                            map.put("photo_position", position);
                            map.put("type", 2);
                            UserPhotos userPhotos = new UserPhotos();
                            userPhotos.setAlbumInfos(albumInfos);
                            map.put("userPhotos", userPhotos);
                            presenter.onResult(24, map);
                        }
                    });
                    holder.pictureLayout.addView(imageView, params);
                }
            }
            // Set on every bind whether or not the button is visible; it sends type 1 with the
            // photo section's classify.
            holder.addPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("classify", photo_info.getInvite_type_classify());
                    map.put("type", 1);
                    presenter.onResult(24, map);
                }
            });

        } else {
            holder.photoAllLayout.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(infoCardBean.getSys_tips())) {
            holder.cardSystemInfo.setVisibility(View.VISIBLE);
            // Tips style "2" strips every compound drawable from the tips view.
            if ("2".equals(ApplicationBase.getAfterBean().getTips_style())) {
                holder.cardSystemInfo.setCompoundDrawables(null, null, null, null);
            }
            if (chatListener != null) {
                // The tips text goes through CategoryUtils.convertCodes and is drawn by
                // chatListener, keyed by the message id.
                chatListener.displayPlainFace(
                        chatMessage.getMsgID(),
                        holder.cardSystemInfo,
                        CategoryUtils.convertCodes(infoCardBean.getSys_tips()),
                        null, null,true);
            }
        } else {
            holder.cardSystemInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Maps one card photo to a DragUserAlbumInfo. The user id fills both userid and
     * m_rensavioName; ids, counts and sizes are parsed by TextUtil2, and string fields turn null
     * into "". m_ord is read from photoIndex at call time.
     */
    public final DragUserAlbumInfo buildAlbumInfo(ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBean, String userId) {
        DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
        dragUserAlbumInfo.userid = userId;
        dragUserAlbumInfo.m_id = TextUtil2.parseLong(photoInfoBean.getId());
        dragUserAlbumInfo.m_rensavioName = userId;
        dragUserAlbumInfo.m_icoNetWorkUrl = photoInfoBean.getThumb();
        dragUserAlbumInfo.m_imageNetWorkUrl = photoInfoBean.getLarge();
        dragUserAlbumInfo.m_desc = photoInfoBean.getDescription();
        dragUserAlbumInfo.m_treadCount = TextUtil2.parseLong(photoInfoBean.getEgg());
        dragUserAlbumInfo.m_praiseCount = TextUtil2.parseLong(photoInfoBean.getPraise());
        dragUserAlbumInfo.m_ord = photoIndex;
        dragUserAlbumInfo.price = StringUtils2.nullToEmpty(photoInfoBean.getPrice());
        dragUserAlbumInfo.is_praise = StringUtils2.nullToEmpty(photoInfoBean.getIs_praise());
        dragUserAlbumInfo.unlock_times = StringUtils2.nullToEmpty(photoInfoBean.getUnlock_times());
        dragUserAlbumInfo.status = StringUtils2.nullToEmpty(photoInfoBean.getStatus());
        dragUserAlbumInfo.share = StringUtils2.nullToEmpty(photoInfoBean.getShare());
        dragUserAlbumInfo.width = TextUtil2.parseInt(photoInfoBean.getWidth());
        dragUserAlbumInfo.height = TextUtil2.parseInt(photoInfoBean.getHeight());
        return dragUserAlbumInfo;
    }

    /**
     * 隐藏日期栏
     */
    public final void hideDateView(ProfileCardViewHolder holder, ChatMessage chatMessage) {
        // Does nothing when the holder has no date view; otherwise it collapses the view and
        // clears the message's showDate flag.
        TextView dateTv = holder.textView;
        if (dateTv != null) {
            dateTv.setPadding(0, 0, 0, 0);
            dateTv.setText("");
            dateTv.setVisibility(View.GONE);
            chatMessage.setShowDate(false);
        }
    }

    @Override
    public ProfileCardViewHolder createViewHolder(View view, boolean isMySend) {
        // The same item_chat_info_card layout is used for sent and received messages.
        return new ProfileCardViewHolder(view, isMySend, R.layout.item_chat_info_card);
    }
}
