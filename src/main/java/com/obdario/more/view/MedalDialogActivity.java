package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;
import com.obdario.more.entity.MedalEntity;
import com.obdario.view.BaseActivity;

/**
 * A medal's detail over the medal list ("medal": the medal; "index", "toUserid": which list and
 * whose): its lit picture when owned, else its grey one, its name, description and the charm and
 * prestige it gives. Its button or a tap outside closes it.
 */
public class MedalDialogActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MedalEntity medal = (MedalEntity) getIntent().getSerializableExtra("medal");
        // Without a medal the screen closes before any layout is set.
        if (medal == null) {
            finish();
            return;
        }
        setContentView(R.layout.more_activity_medal_dialog);
        // A tap outside the dialog closes it, as the close button does.
        setFinishOnTouchOutside(true);
        // Only the string "1" counts as owned; null or any other value shows the grey picture.
        boolean owned = "1".equals(medal.getIs_own());
        // An owned medal without a lit picture falls back to the grey one.
        ImageLoaderManager.getInstance().displayUrlDefault(
                owned && StringUtils2.isNotEmpty(medal.getImage_lighten()) ? medal.getImage_lighten() : medal.getImage(),
                (ImageView) findViewById(R.id.iv_medal));
        ((TextView) findViewById(R.id.tv_medal_name)).setText(StringUtils2.nullToEmpty(medal.getName()));
        ((TextView) findViewById(R.id.tv_medal_desc)).setText(StringUtils2.nullToEmpty(medal.getDesc()));
        StringBuilder bonus = new StringBuilder();
        // Charm "10" and prestige "5" give "魅力+10  威望+5". With charm alone, trim drops the
        // trailing spaces.
        if (StringUtils2.isNotEmpty(medal.getCharm())) {
            bonus.append("魅力+").append(medal.getCharm()).append("  ");
        }
        if (StringUtils2.isNotEmpty(medal.getPrestige())) {
            bonus.append("威望+").append(medal.getPrestige());
        }
        ((TextView) findViewById(R.id.tv_medal_bonus)).setText(bonus.toString().trim());
        findViewById(R.id.tv_medal_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
