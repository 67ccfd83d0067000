/*
 * Shows an avatar upload guide: a correct sample photo, a title, and a four-column grid of
 * rejected-photo examples picked by the user's gender, plus confirm and cancel buttons that report
 * to a listener. The constructor reads the showType attribute before inflating, so initViews can
 * use it to reveal either the show-type layout or the second confirm button. The grid's content
 * lives in the shared items list. setError fills that list, and setUserGender clears and refills
 * it and then tells the adapter to redraw. Both confirm buttons call onConfirm, and the cancel
 * button calls cancel.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.model.bean.AvatarExampleBean;
import com.obdario.view.model.binder.AvatarExampleBinder;
import com.misadex.DeviceUtils2;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 头像样例View
 */
public class AvatarExampleView extends FrameLayout implements View.OnClickListener {

    public LinearLayout showTypeLayout;
    public TextView     ensureButton;
    public TextView     ensureButton1;
    public TextView     cancelButton;
    public RelativeLayout exampleRelLayout;
    public LinearLayout   exampleLayout;
    public ImageView      photoImage;

    public TextView      titleView;
    public RecyclerView  errorRecyclerView;//错误示例列表
    public AvatarExampleListener listener;

    /**
     * Defaults to the male set. Any other value, including null, selects the female set in
     * setError, because equals is called on the constant and not on this value.
     */
    public String userGender = UserInfo.MAN;

    /**
     * Callback for the buttons. Both confirm buttons share onConfirm.
     */
    public interface AvatarExampleListener {
        void cancel();

        void onConfirm();
    }

    /**
     * Read from styleable index 0 in readAttributes. Value 0 reveals showTypeLayout and 1 reveals
     * ensureButton1; any other value reveals neither.
     */
    public int showType;

    public MultiTypeAdapter adapter;
    /**
     * Backing list shared with the adapter. setError only appends to it, so it must be cleared
     * before each refill or the examples repeat.
     */
    public Items            items = new Items();

    public AvatarExampleView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarExampleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarExampleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, which branches on showType.
        readAttributes(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.avatar_example_view, this);
        initViews();
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray types = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.AvatarExampleView, defStyleAttr, 0);
        // Falls back to 0 when the attribute is absent, which selects the show-type layout.
        showType = types.getInteger(0, 0);
        types.recycle();
    }

    public final void initViews() {
        showTypeLayout = (LinearLayout) this.findViewById(R.id.ll_show_type0);
        photoImage = (ImageView) this.findViewById(R.id.imageViewPhoto);
        exampleLayout = (LinearLayout) this.findViewById(R.id.ll_example);
        exampleLayout.setOnClickListener(this);
        exampleRelLayout = (RelativeLayout) this.findViewById(R.id.rel_example);
        exampleRelLayout.setOnClickListener(this);
        ensureButton = (TextView) this.findViewById(R.id.tv_ensure);
        ensureButton.setOnClickListener(this);
        ensureButton1 = (TextView) this.findViewById(R.id.tv_ensure1);
        ensureButton1.setOnClickListener(this);
        cancelButton = (TextView) this.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        titleView = (TextView) this.findViewById(R.id.textViewTitle);
        errorRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView_error);
        // Spacing is 10 dp converted to pixels with the application context. The 4 columns here
        // must match the GridLayoutManager span set on the next statement, or the spacing is
        // computed for the wrong column count.
        errorRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(4, //每行Item数量
                        DeviceUtils2.dpToPx(ApplicationBase.applicationContext, 10.0F),
                        0,
                        false,
                        false));
        errorRecyclerView.setLayoutManager(new GridLayoutManager(errorRecyclerView.getContext(), 4));
        adapter = new MultiTypeAdapter(items);
        adapter.register(AvatarExampleBean.class, new AvatarExampleBinder());
        // Fills items for the default gender before the adapter is attached, so the first layout
        // already shows the four examples without a notify call.
        setError(userGender);
        errorRecyclerView.setAdapter(adapter);
        // Only makes views visible and hides nothing, so whatever is not revealed keeps the
        // visibility given in the layout.
        if (showType == 0) {
            showTypeLayout.setVisibility(VISIBLE);
        } else if (showType == 1) {
            ensureButton1.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from the two example layouts also arrive here but match no case.
        switch (v.getId()) {
            case R.id.tv_ensure:
            case R.id.tv_ensure1:
                // The listener may still be unset, and the null check keeps an early click from
                // throwing.
                if (null != listener) {
                    listener.onConfirm();
                }
                break;

            case R.id.tv_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences both callbacks.
     */
    public void setOnAvatarExampleListener(AvatarExampleListener listener) {
        this.listener = listener;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
        // Clears first because setError only appends. notifyDataSetChanged then redraws the grid
        // with the four new beans.
        items.clear();
        setError(userGender);
        adapter.notifyDataSetChanged();
    }

    /**
     * Also sets the title and the sample photo, so titleView and photoImage must already be bound.
     * Each branch adds exactly four beans with the same captions; only the images differ, and the
     * landscape image is shared by both branches.
     */
    private void setError(String userGender) {
        if (UserInfo.MAN.equals(userGender)) {
            titleView.setText("请上传本人高清正面帅照");
            photoImage.setImageResource(R.drawable.head_correct_male_img);
            items.add(new AvatarExampleBean(R.drawable.head_error_1_man, 0, true, "不露正脸"));
            items.add(new AvatarExampleBean(R.drawable.head_error_6, 0, true, "风景照"));
            items.add(new AvatarExampleBean(R.drawable.head_error_4_man, 0, true, "遮挡住脸"));
            items.add(new AvatarExampleBean(R.drawable.head_error_8_man, 0, true, "涉黄诱惑"));
        } else {
            titleView.setText("请上传本人高清正面靓照");
            photoImage.setImageResource(R.drawable.head_correct_img);
            items.add(new AvatarExampleBean(R.drawable.head_error_1, 0, true, "不露正脸"));
            items.add(new AvatarExampleBean(R.drawable.head_error_6, 0, true, "风景照"));
            items.add(new AvatarExampleBean(R.drawable.head_error_4, 0, true, "遮挡住脸"));
            items.add(new AvatarExampleBean(R.drawable.head_error_8, 0, true, "涉黄诱惑"));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
