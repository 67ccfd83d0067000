/*
 * Shows the top three families in podium slots, each with logo, name, prestige text and level
 * icon. initViews inflates the layout, sizes slots from the screen width and wires each slot to
 * open the family detail route for the family currently stored in that slot's field. setFirstData,
 * setSecondData and setThirdData each fill one slot or, for null, clear its field and show the
 * placeholder. A filled slot also limits its name width through adjustNameWidth.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.ranking.entity.RankFamilyUser;
import com.misadex.Router;
import com.misadex.DensityUtils;
import com.misadex.AppEnv;
import com.misadex.ImageLoaderManager;

public class RankFamilyHeaderView extends RelativeLayout {
    public Context context;
    public View rootView;

    public ImageView secondImage;
    public ConstraintLayout secondLayout;
    public TextView secondName;
    public ImageView secondLevelIcon;
    public TextView secondDesc;

    public ConstraintLayout firstLayout;
    public ImageView firstLevelIcon;
    public TextView firstDesc;
    public TextView firstName;
    public ImageView firstImage;

    public ConstraintLayout thirdLayout;
    public ImageView thirdLevelIcon;
    public TextView thirdDesc;
    public TextView thirdName;
    public ImageView thirdImage;

    /**
     * Defaults only; initViews replaces all three from the screen width, a dimension resource and
     * 3dp before any slot is filled.
     */
    public int itemWidth = 50;
    public int levelIconWidth = 66;
    public int levelIconMargin = 30;

    /**
     * 公会数据
     */
    public RankFamilyUser firstUser, secondUser, thirdUser;

    public RankFamilyHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public RankFamilyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RankFamilyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        rootView = inflate(context, R.layout.rank_normal_header_view, this);
        // Splits the screen minus 30dp into three and leaves 10px per slot; a 1080px screen at
        // density 3 gives (1080 - 90) / 3 - 10 = 320.
        itemWidth = (DensityUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 30)) / 3 - 10;
        levelIconWidth = (int) this.context.getResources().getDimension(R.dimen.rank_nobile_size);
        levelIconMargin = DensityUtils.dp2px(AppEnv.appContext, 3);

        //第二
        secondImage = findViewById(R.id.secondLeft);
        secondName = findViewById(R.id.secondName);
        secondDesc = findViewById(R.id.secondDesc);
        secondLevelIcon = findViewById(R.id.secondLevel);
        secondLayout = findViewById(R.id.layoutSecond);
        // Icons start visible. showEmptySlot hides them, and the set*Data methods show them again
        // for a family.
        secondLevelIcon.setVisibility(VISIBLE);

        //第一
        firstImage = findViewById(R.id.firstImage);
        firstName = findViewById(R.id.firstName);
        firstDesc = findViewById(R.id.firstDesc);
        firstLevelIcon = findViewById(R.id.firstLevel);
        firstLayout = findViewById(R.id.layoutFirst);
        firstLevelIcon.setVisibility(VISIBLE);

        //第三
        thirdImage = findViewById(R.id.thirdImage);
        thirdName = findViewById(R.id.thirdName);
        thirdDesc = findViewById(R.id.thirdDesc);
        thirdLevelIcon = findViewById(R.id.thirdLevel);
        thirdLayout = findViewById(R.id.layoutThird);
        thirdLevelIcon.setVisibility(VISIBLE);


        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes a tap on a placeholder slot do nothing; the id comes from
                // the family stored at tap time, not at setup.
                if (firstUser != null) {
                    Router.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", firstUser.getId()).navigation();
                }
            }
        });

        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondUser != null) {
                    Router.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", secondUser.getId()).navigation();
                }
            }
        });

        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (thirdUser != null) {
                    Router.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", thirdUser.getId()).navigation();
                }
            }
        });
    }

    /**
     * Placeholder for a missing family: default head image, empty description and a hidden level
     * icon; the name's max width is not recalculated here.
     */
    public final void showEmptySlot(TextView nameView, TextView descView, ImageView imageView, ImageView levelIcon) {
        nameView.setText("虚位以待");
        imageView.setImageResource(R.drawable.list_default_head);
        descView.setText("");
        levelIcon.setVisibility(GONE);
    }

    /**
     * Name width is the slot width, minus icon width and margin when the icon is visible; 320 with
     * a 60px icon and 9px margin gives 251, while a hidden icon leaves 320.
     */
    public final void adjustNameWidth(TextView textView,ImageView levelIcon) {

        int padding = 0;

        int textWidth = itemWidth;
        if(levelIcon.getVisibility() == View.VISIBLE){
            textWidth -= levelIconWidth ;
            padding = levelIconMargin;
        }
        textWidth -= padding;
        textView.setMaxWidth(textWidth);
    }

    public void setFirstData(RankFamilyUser rankFamilyUser) {
        // Null clears firstUser so taps stop navigating, then shows the placeholder.
        if (rankFamilyUser == null) {
            firstUser = null;
            showEmptySlot(firstName, firstDesc, firstImage, firstLevelIcon);
            return;
        }
        firstUser = rankFamilyUser;
        // The icon is made visible before adjustNameWidth because that method reads its
        // visibility, and a slot shown empty earlier had it hidden.
        firstLevelIcon.setVisibility(VISIBLE);
        firstName.setText(firstUser.getName());
        firstDesc.setText("威望值：" + firstUser.getPrestige());
        ImageLoaderManager.getInstance().display(firstImage.getContext(),
                firstUser.getLogo(), firstImage);
        ImageLoaderManager.getInstance().display(firstLevelIcon.getContext(),
                firstUser.getLevel_icon(), firstLevelIcon);
        adjustNameWidth(firstName,firstLevelIcon);
    }

    public void setSecondData(RankFamilyUser rankFamilyUser) {
        // Null clears secondUser so taps on this slot stop navigating.
        if (rankFamilyUser == null) {
            secondUser = null;
            showEmptySlot(secondName, secondDesc, secondImage, secondLevelIcon);
            return;
        }
        secondUser = rankFamilyUser;
        // Visibility is restored first for the same reason as in setFirstData.
        secondLevelIcon.setVisibility(VISIBLE);
        secondName.setText(secondUser.getName());
        secondDesc.setText( "威望值："+secondUser.getPrestige());
        ImageLoaderManager.getInstance().display(secondImage.getContext(),
                secondUser.getLogo(), secondImage);
        ImageLoaderManager.getInstance().display(secondLevelIcon.getContext(),
                secondUser.getLevel_icon(), secondLevelIcon);
        adjustNameWidth(secondName,secondLevelIcon);
    }

    public void setThirdData(RankFamilyUser rankFamilyUser) {
        // Null clears thirdUser so taps on this slot stop navigating.
        if (rankFamilyUser == null) {
            thirdUser = null;
            showEmptySlot(thirdName, thirdDesc, thirdImage, thirdLevelIcon);
            return;
        }
        thirdUser = rankFamilyUser;
        // Visibility is restored first for the same reason as in setFirstData.
        thirdLevelIcon.setVisibility(VISIBLE);
        thirdName.setText(thirdUser.getName());
        thirdDesc.setText( "威望值："+ thirdUser.getPrestige());
        ImageLoaderManager.getInstance().display(thirdImage.getContext(),
                thirdUser.getLogo(), thirdImage);
        ImageLoaderManager.getInstance().display(thirdLevelIcon.getContext(),
                thirdUser.getLevel_icon(), thirdLevelIcon);
        adjustNameWidth(thirdName,thirdLevelIcon);
    }
}
