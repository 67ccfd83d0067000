/*
 * Shows a coin-recharge success screen. onCreate reads the "goldcoin" string extra, builds the
 * message from it, and plays a sound through the shared SoundPlayer after stopping any current
 * playback. The close button stops the sound, opens RechargeCoinsActivity and finishes. onDestroy
 * stops the sound again.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.view.BaseActivity;
import com.misadex.SoundPlayer;

public class ChargeSuccessActivity extends BaseActivity {

    public TextView chargeSuccessTextView;
    public Button closeButton;
    public SoundPlayer chargeManager = SoundPlayer.getInstance();

    /**
     * 金币数
     */
    public String goldCoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_success_layout);
        // This is null when the extra is missing, and string concatenation then prints the message
        // as "null充值成功".
        goldCoin = getIntent().getStringExtra("goldcoin");
        initView();
        chargeManager.stop();
        chargeManager.playSound(35);
    }

    public final void initView() {
        chargeSuccessTextView = (TextView) findViewById(R.id.tv_charge_success);
        closeButton = (Button) findViewById(R.id.leftButton);

        // goldCoin must be read before initView runs, since onCreate calls initView only after the
        // extra is stored.
        chargeSuccessTextView.setText(goldCoin + "充值成功");

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                chargeManager.stop();
                Intent intent = new Intent(ChargeSuccessActivity.this, RechargeCoinsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping here also covers exits that bypass the close button, such as back navigation.
        chargeManager.stop();
        super.onDestroy();
    }
}
