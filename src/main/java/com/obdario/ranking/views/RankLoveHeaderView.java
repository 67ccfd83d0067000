/*
 * Shows the top three entries of a ranking as a header. Each slot pairs a "from" user on the left
 * with a user on the right and adds a description line. initViews inflates the layout, caches the
 * child views and attaches click listeners. setFirstData, setSecondData and setThirdData store a
 * RankingUser per slot and fill its views, or reset the slot to a placeholder when given null. A
 * tap on a left avatar or name opens the from user's profile, and a tap on the right side opens
 * the other user's profile, both through navigateToUserInfo; taps do nothing until a setter has
 * stored a non-null user for that slot.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.ranking.entity.RankingUser;
import com.misadex.ImageLoaderManager;
import com.misadex.Router;

/**
 * Every constructor ends in initViews, so the child fields are bound whether the view is built in
 * code or inflated from XML.
 */
public class RankLoveHeaderView extends RelativeLayout {

    public Context          context;
    public ImageView        secondLeftAvatar;
    public ImageView        firstLeftAvatar;
    public ImageView        thirdLeftAvatar;
    public ImageView        secondRightAvatar;
    public ImageView        firstRightAvatar;
    public ImageView        thirdRightAvatar;
    public TextView         secondLeftName;
    public TextView         firstLeftName;
    public TextView         secondRightName;
    public TextView         firstRightName;
    public TextView         secondDesc;
    public TextView         firstDesc;
    public TextView         thirdLeftName;
    public TextView         thirdRightName;
    public TextView         thirdDesc;
    public View             inflatedView;

    /**
     * Current user of each slot. Null marks an empty slot, which every click listener checks
     * before navigating. The setters assign these fields before filling the views.
     */
    public RankingUser firstUser;
    public RankingUser secondUser;
    public RankingUser thirdUser;
    /**
     * Builds the view from code with no XML attributes.
     */
    public RankLoveHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public RankLoveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RankLoveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Must run before any setter, since the setters and showEmptySlot dereference the fields
     * assigned here without null checks.
     */
    public final void initViews(Context context) {
        this.context = context;
        // With this as the root, the layout's children are attached to this RelativeLayout and the
        // returned view is this view itself, so the lookups below search its own children.
        inflatedView = View.inflate(context, R.layout.rank_love_header_view, this);
        // Each cast assumes the id refers to a view of that type in the layout. A missing id gives
        // null, which then fails at the setOnClickListener calls below.
        secondLeftAvatar = (ImageView) inflatedView.findViewById(R.id.secondLeft);
        secondRightAvatar = (ImageView) inflatedView.findViewById(R.id.secondRight);
        secondLeftName = (TextView) inflatedView.findViewById(R.id.secondName);
        secondRightName = (TextView) inflatedView.findViewById(R.id.secondNameRight);
        secondDesc = (TextView) inflatedView.findViewById(R.id.secondDesc);

        firstLeftAvatar = (ImageView) inflatedView.findViewById(R.id.firstLeft);
        firstRightAvatar = (ImageView) inflatedView.findViewById(R.id.firstRight);
        firstLeftName = (TextView) inflatedView.findViewById(R.id.firstName);
        firstRightName = (TextView) inflatedView.findViewById(R.id.firstNameRight);
        firstDesc = (TextView) inflatedView.findViewById(R.id.firstDesc);

        thirdLeftAvatar = (ImageView) inflatedView.findViewById(R.id.thirdLeft);
        thirdRightAvatar = (ImageView) inflatedView.findViewById(R.id.thirdRight);
        thirdLeftName = (TextView) inflatedView.findViewById(R.id.thirdName);
        thirdRightName = (TextView) inflatedView.findViewById(R.id.thirdNameRight);
        thirdDesc = (TextView) inflatedView.findViewById(R.id.thirdDesc);

        // The listeners read the user fields when clicked, not when registered, so data set later
        // by the setters is picked up without registering them again.
        firstLeftAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Left-side views use the from_ fields (avatar and userid), matching what
                // setFirstData shows on the left.
                if (firstUser != null) {
                    navigateToUserInfo(firstUser
                            .getFrom_avatar(), firstUser.getFrom_userid());
                }
            }
        });

        // Right-side views use the plain avatar and userid, matching the right-hand name and
        // avatar.
        firstRightAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (firstUser != null) {
                    navigateToUserInfo(firstUser
                            .getAvatar(), firstUser.getUserid());
                }
            }
        });

        firstLeftName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (firstUser != null) {
                    navigateToUserInfo(firstUser
                            .getFrom_avatar(), firstUser.getFrom_userid());
                }
            }
        });

        firstRightName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (firstUser != null) {
                    navigateToUserInfo(firstUser
                            .getAvatar(), firstUser.getUserid());
                }
            }
        });

        // The second slot repeats the first slot's wiring against secondUser.
        secondLeftAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (secondUser != null) {
                    navigateToUserInfo(secondUser
                            .getFrom_avatar(), secondUser.getFrom_userid());
                }
            }
        });

        secondRightAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (secondUser != null) {
                    navigateToUserInfo(secondUser
                            .getAvatar(), secondUser.getUserid());
                }
            }
        });

        secondLeftName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (secondUser != null) {
                    navigateToUserInfo(secondUser
                            .getFrom_avatar(), secondUser.getFrom_userid());
                }
            }
        });

        secondRightName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (secondUser != null) {
                    navigateToUserInfo(secondUser
                            .getAvatar(), secondUser.getUserid());
                }
            }
        });

        // The third slot repeats the same wiring against thirdUser.
        thirdLeftAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (thirdUser != null) {
                    navigateToUserInfo(thirdUser
                            .getFrom_avatar(), thirdUser.getFrom_userid());
                }
            }
        });

        thirdRightAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (thirdUser != null) {
                    navigateToUserInfo(thirdUser
                            .getAvatar(), thirdUser.getUserid());
                }
            }
        });

        thirdLeftName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (thirdUser != null) {
                    navigateToUserInfo(thirdUser
                            .getFrom_avatar(), thirdUser.getFrom_userid());
                }
            }
        });

        thirdRightName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (thirdUser != null) {
                    navigateToUserInfo(thirdUser
                            .getAvatar(), thirdUser.getUserid());
                }
            }
        });
    }

    /**
     * 让指定位置呈现“虚位以待”的空头像状态
     */
    public final void showEmptySlot(TextView leftNameView, TextView rightNameView, TextView descView,
            ImageView leftAvatarView, ImageView rightAvatarView) {
        // Only the left name gets the placeholder text. The right name and description are cleared
        // so that text from a previous user does not remain, and both avatars fall back to the
        // default head drawable.
        leftNameView.setText("虚位以待");
        rightNameView.setText("");
        leftAvatarView.setImageResource(R.drawable.list_default_head);
        rightAvatarView.setImageResource(R.drawable.list_default_head);
        descView.setText("");
    }

    /**
     * With null, firstUser is cleared before showing the placeholder, so taps on the empty slot
     * are ignored. Otherwise the user is stored and its names, description and two avatars are
     * shown.
     */
    public void setFirstData(RankingUser data){
        if(data == null) {
            this.firstUser = null;
            showEmptySlot(firstLeftName, firstRightName, firstDesc, firstLeftAvatar, firstRightAvatar);
            return;
        }
        // Stored first so a listener firing afterwards sees the same user whose data is displayed.
        this.firstUser = data;
        firstLeftName.setText(data.getFrom_nickname());
        firstRightName.setText(data.getNickname());
        firstDesc.setText(data.getDescription());
        // Image loading goes through ImageLoaderManager, with each view's own context. From_avatar
        // goes to the left and avatar to the right, the same split the click listeners use.
        ImageLoaderManager.getInstance().display(firstLeftAvatar.getContext(),data.getFrom_avatar(),firstLeftAvatar);
        ImageLoaderManager.getInstance().display(firstRightAvatar.getContext(),data.getAvatar(),firstRightAvatar);
    }

    /**
     * Same as setFirstData for the second slot and secondUser.
     */
    public void setSecondData(RankingUser data){
        if(data == null) {
            this.secondUser = null;
            showEmptySlot(secondLeftName, secondRightName, secondDesc, secondLeftAvatar, secondRightAvatar);
            return;
        }
        this.secondUser = data;
        secondLeftName.setText(data.getFrom_nickname());
        secondRightName.setText(data.getNickname());
        secondDesc.setText(data.getDescription());
        ImageLoaderManager.getInstance().display(secondLeftAvatar.getContext(),data.getFrom_avatar(),secondLeftAvatar);
        ImageLoaderManager.getInstance().display(secondRightAvatar.getContext(),data.getAvatar(),secondRightAvatar);
    }

    /**
     * Same as setFirstData for the third slot and thirdUser.
     */
    public void setThirdData(RankingUser data){
        if(data == null) {
            this.thirdUser = null;
            showEmptySlot(thirdLeftName, thirdRightName, thirdDesc, thirdLeftAvatar, thirdRightAvatar);
            return;
        }
        this.thirdUser = data;
        thirdLeftName.setText(data.getFrom_nickname());
        thirdRightName.setText(data.getNickname());
        thirdDesc.setText(data.getDescription());
        ImageLoaderManager.getInstance().display(thirdLeftAvatar.getContext(),data.getFrom_avatar(),thirdLeftAvatar);
        ImageLoaderManager.getInstance().display(thirdRightAvatar.getContext(),data.getAvatar(),thirdRightAvatar);
    }

    /**
     * Routes to the "/app/UserInfoDetailActivity" path and passes the user id and avatar as string
     * extras under the keys "userid" and "KEY_USERINFODETAIL_AVATAR". Changing a key string here
     * changes what the routed page receives under that name.
     */
    public final void navigateToUserInfo(String avatar,String userid) {
        Router.getInstance().build("/app/UserInfoDetailActivity").withString("userid", userid)
                .withString("KEY_USERINFODETAIL_AVATAR", avatar).navigation();
    }
}
