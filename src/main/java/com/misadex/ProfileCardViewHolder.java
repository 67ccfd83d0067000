/*
 * Holds the views of one profile-card chat item. After the base holder is set up with itemView,
 * isSelf and viewType, each field is looked up once by id, so binding code can fill text, images
 * and visibility without searching the tree again.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;

public class ProfileCardViewHolder extends BaseViewHolder2 {
    public LinearLayout infoLayout;
    public TextView personCertificationTv;
    public TextView nameCertificationTv;
    public TextView invitationNameTv;
    public TextView invitationCertificationTv;
    public LinearLayout locationLayout;
    public TextView locationTv;
    public LinearLayout addPhotoLayout;
    public LinearLayout pictureLayout;
    public LinearLayout certificationLayout;
    public TextView certificationTitleTv;
    public TextView locationTitleTv;
    public LinearLayout basicLayout;
    public TextView basicTitleTv;
    public TextView photoTitleTv;
    public LinearLayout photoAllLayout;
    public RelativeLayout allLayout;
    public TextView invitationPhotoTv;
    public RelativeLayout matchingLayout;
    public TextView matchingNumTv;
    public ImageView avatarIv;
    public TextView userNameTv;
    public TextView userDescTv;
    public ImageView personCerIv;
    public ImageView phoneCerIv;
    public RensaVioEmojiTextView cardSystemInfo;

    public ProfileCardViewHolder(View itemView, boolean isSelf, int viewType) {
        // The base constructor runs first with the same arguments; the lookups below use only
        // itemView, not isSelf or viewType.
        super(itemView, isSelf, viewType);
        // findViewById searches itemView and its descendants and returns null for an id not found
        // there, so a layout lacking any of these ids leaves that field null and users must check
        // before calling it.
        infoLayout = itemView.findViewById(R.id.info_layout);
        personCertificationTv = itemView.findViewById(R.id.person_certification_tv);
        nameCertificationTv = itemView.findViewById(R.id.name_certification_tv);
        invitationNameTv = itemView.findViewById(R.id.invitation_name_tv);
        invitationCertificationTv = itemView.findViewById(R.id.invitation_certification_tv);
        locationLayout = itemView.findViewById(R.id.location_layout);
        locationTv = itemView.findViewById(R.id.location_tv);
        addPhotoLayout = itemView.findViewById(R.id.add_photo_layout);
        pictureLayout = itemView.findViewById(R.id.picture_layout);
        certificationLayout = itemView.findViewById(R.id.certification_layout);
        certificationTitleTv = itemView.findViewById(R.id.certification_title_tv);
        locationTitleTv = itemView.findViewById(R.id.location_title_tv);
        basicLayout = itemView.findViewById(R.id.basic_layout);
        basicTitleTv = itemView.findViewById(R.id.basic_title_tv);
        photoTitleTv = itemView.findViewById(R.id.photo_title_tv);
        photoAllLayout = itemView.findViewById(R.id.photo_all_layout);
        allLayout = itemView.findViewById(R.id.all_layout);
        invitationPhotoTv = itemView.findViewById(R.id.invitation_photo_tv);
        matchingLayout = itemView.findViewById(R.id.matching_layout);
        matchingNumTv = itemView.findViewById(R.id.matching_num_tv);
        avatarIv = itemView.findViewById(R.id.avatar_iv);
        userNameTv = itemView.findViewById(R.id.userName_tv);
        // userDescTv is bound to the id user_desc_iv; like every lookup here, the assignment casts
        // to the field's type, so a view of another class under that id throws ClassCastException
        // when the holder is built.
        userDescTv = itemView.findViewById(R.id.user_desc_iv);
        personCerIv = itemView.findViewById(R.id.person_cer_iv);
        phoneCerIv = itemView.findViewById(R.id.phone_cer_iv);
        // Typed as RensaVioEmojiTextView, so the view under card_system_info must be that class or
        // a subclass of it.
        cardSystemInfo = itemView.findViewById(R.id.card_system_info);
    }
}
