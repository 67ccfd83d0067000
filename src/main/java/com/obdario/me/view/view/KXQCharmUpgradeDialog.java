/*
 * Shows a centred level-up dialog with the avatar, a level label and a hint, closed by an image
 * button. The constructor builds and binds every view, so bindData can be called at any point
 * after construction to fill them from an XGTHMLAnimEntity.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.ImageLoader2;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.misadex.ImageLoaderManager;

public class KXQCharmUpgradeDialog extends BaseDialog{

    public ImageView avatarView;

    public TextView levelText;

    public TextView levelHintText;

    /**
     * Uses the commonMyDialog2 style by default; the second constructor accepts any theme.
     */
    public KXQCharmUpgradeDialog(@NonNull Context context) {
        this(context , R.style.commonMyDialog2);
    }

    public KXQCharmUpgradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_charm_upgrade , null);
        setContentView(contentView);

        avatarView = contentView.findViewById(R.id.avatar_iv);
        levelText = contentView.findViewById(R.id.level_tv);
        levelHintText = contentView.findViewById(R.id.level_hint_tv);

        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null entity leaves the views untouched. The avatar always comes from
     * ApplicationBase.userInfo, not from the entity. Types 0 and 1 share the kxq_meili_desc_bg
     * background, type 2 uses kxq_tuhao_desc_bg, and any other type keeps the layout's own
     * background.
     */
    public void bindData(XGTHMLAnimEntity entity){
        if(entity != null){
            levelText.setText(entity.getLevel());
            levelHintText.setText(entity.getDescription());
            ImageLoaderManager.getInstance().loadImage(context, (Object) ApplicationBase.userInfo.getAvatar(), avatarView);
            if(entity.getType() == 0){
                levelText.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            }else if(1 == entity.getType()){
                levelText.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            }else if(2 == entity.getType()){
                levelText.setBackgroundResource(R.drawable.kxq_tuhao_desc_bg);
            }
        }
    }

}
