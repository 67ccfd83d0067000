/*
 * A clickable row shows a tag title and a flow-wrapped RecyclerView of string labels, and routes
 * taps on the row to the hosting UserInfoDetailActivity. initViews inflates the layout, makes this
 * view the row's click listener, and builds a MultiTypeAdapter on the public items list, with
 * LabelBinder rendering each String. The row's view tag supplies the value passed on click, and
 * selectable chooses which activity method receives it. getLayoutHeight, once called, pins the
 * divider to the bottom of the row after its first real layout.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.binder.LabelBinder;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.DeviceUtils2;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LabelsView extends FrameLayout implements View.OnClickListener {

    public RelativeLayout tagsLayout;
    public TextView tagView;
    public TextView labelView;
    public ImageView nextIcon;
    public View dividerView;
    public NestedBaseRecyclerView recyclerView;
    /**
     * Wraps label chips onto new lines; setShowLines forwards its limit here.
     */
    public FlowLayoutManager flowLayoutManager = new FlowLayoutManager();

    /**
     * The adapter was built on this instance, so change its contents rather than replacing the
     * reference, then notify the adapter.
     */
    public Items items = new Items();
    public MultiTypeAdapter adapter;
    public LabelBinder labelBinder;

    /**
     * When true a row tap calls rightBtnClick, otherwise openUserBaseInfo; it starts as false.
     */
    public boolean selectable;
    /**
     * Must be assigned before initViews, which inflates the layout with it.
     */
    public Context context;

    public LabelsView(@NonNull Context context) {
        this(context, null);
    }

    public LabelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    /**
     * The row height is 0 until it is measured, so the listener ignores those passes and removes
     * itself on the first layout with a positive height, adjusting the divider only once.
     */
    private void getLayoutHeight() {
        tagsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tagsLayout.getHeight() > 0) {
                    tagsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // place the divider right under the tags row
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                    // Example: a row 120 px tall gives a top margin of 119, so the divider starts
                    // on the row's last pixel line.
                    layoutParams.topMargin = tagsLayout.getHeight() - 1;
                    dividerView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.tags_view, this);
        tagsLayout = findViewById(R.id.rel_tags);
        tagsLayout.setOnClickListener(LabelsView.this);
        dividerView = findViewById(R.id.view_divider);

        tagView = findViewById(R.id.tv_label_tag);
        nextIcon = findViewById(R.id.iv_next);
        labelView = findViewById(R.id.tv_label);
        recyclerView = findViewById(R.id.recyclerView);
        // Label spacing of 10 dp vertically and 9 dp horizontally, converted to pixels with the
        // application instance.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 10.0f)));
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 9.0f)));
        recyclerView.setLayoutManager( flowLayoutManager);

        adapter = new MultiTypeAdapter(items);
        labelBinder = new LabelBinder();
        adapter.register(String.class, labelBinder);

        recyclerView.setAdapter(adapter);
    }

    public void setShowLines(int showLines) {
        flowLayoutManager.setShowLines(showLines);
    }

    @Override
    public void onClick(View v) {
        String value;
        switch (v.getId()) {
            case R.id.rel_tags:
                // The row's tag must be a String; any other tag type throws ClassCastException
                // here, while an unset tag passes null on.
                value = (String) tagsLayout.getTag();
                if (selectable) {
                    // Taps do nothing unless the context given to the constructor is itself a
                    // UserInfoDetailActivity.
                    if (null != context && context instanceof UserInfoDetailActivity) {
                        ((UserInfoDetailActivity) context).rightBtnClick(value);
                    }
                } else {
                    if (null != context && context instanceof UserInfoDetailActivity) {
                        ((UserInfoDetailActivity) context).openUserBaseInfo(value);
                    }
                }
                break;
        }
    }
}
