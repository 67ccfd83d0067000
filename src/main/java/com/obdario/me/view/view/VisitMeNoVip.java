/*
 * Shows a visitor preview: a horizontal RecyclerView of VisitorEntity items ending in one extra
 * entity that holds only a "+total" count, a description with the total highlighted, and a tip
 * line with part of it colored. setData copies the bean's visitor list into visitors, which the
 * adapter was built on, then refreshes. Tapping the button row opens PrivilegeActivity, adding a
 * "toLevel" extra when the stored bean has a non-empty default level. The item decoration reads
 * visitors.size(), so it relies on the count entry staying last.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.view.adapter.binder.VisitorMeBinder;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VisitMeNoVip extends FrameLayout implements View.OnClickListener {

    public TextView descView;
    public TextView tipsView;
    public RecyclerView recyclerView;

    public RelativeLayout buttonLayout;

    /**
     * Shared by reference with the adapter, so it is changed in place; after a successful setData
     * its last element is the count entry.
     */
    public List visitors = new ArrayList();
    public MultiTypeAdapter adapter;

    public GetVisitorListAsynacTaskNew.GetVisitorListBean visitor;

    public VisitMeNoVip(@NonNull Context context) {
        this(context, null);
    }

    public VisitMeNoVip(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitMeNoVip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_no_vip, this);

        initViews();
    }

    public final void initViews() {
        buttonLayout = findViewById(R.id.rel_button);
        buttonLayout.setOnClickListener(this);
        descView = findViewById(R.id.tv_desc);
        tipsView = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last position, the count entry, gets a -6 dp left offset, which pulls
                // it 6 dp over the item before it.
                if (parent.getChildAdapterPosition(view) == visitors.size() - 1) {
                    outRect.left = DeviceUtils2.dpToPx(ApplicationBase.instance, -6.0f);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter(visitors);
        // The count entry appended by setData is also a VisitorEntity, so this one binder renders
        // it.
        adapter.register(VisitorEntity.class, new VisitorMeBinder());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_button:
                Intent privilege = new Intent(getContext(), PrivilegeActivity.class);
                // Without a stored bean or level the activity still opens, only without the extra.
                if (null != visitor && !StringUtils.isEmpty(visitor.getNobility_default_level())) {
                    privilege.putExtra("toLevel", visitor.getNobility_default_level());
                }

                getContext().startActivity(privilege);
                break;
        }
    }

    public void setData(GetVisitorListAsynacTaskNew.GetVisitorListBean visitor) {
        this.visitor = visitor;
        // A null bean or data list leaves the list and texts as they were, though the bean is
        // still stored for the click handler.
        if (null != visitor && null != visitor.getData()) {

            visitors.clear();
            visitors.addAll(visitor.getData());

            VisitorEntity end = new VisitorEntity();
            // Example: total "37" gives "+37"; a null total gives "+null" through string
            // concatenation.
            end.setVisitorUserCountDesc("+" + visitor.getTotal());
            visitors.add(end);

            adapter.notifyDataSetChanged();

            String total = StringUtils2.nullToEmpty(visitor.getTotal());
            String firstText = "哇，有" + total +"人默默关注我，对我感兴趣！";
            SpannableStringBuilder firstStringBuilder = new SpannableStringBuilder(firstText);
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ed6e34));
            // Finds the first occurrence of the total, which follows the three-character prefix:
            // total "12" gives index 3 and a span from 3 to 5. An empty total gives index 0 and an
            // empty span.
            int firIndex = firstText.indexOf(total);
            firstStringBuilder.setSpan(firstSpan, firIndex, firIndex + total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(firstStringBuilder);

            String secondText = "开通「贵族」查看所有访客信息";
            SpannableStringBuilder secondStringBuilder = new SpannableStringBuilder(secondText);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_9558FA));
            // Colors characters 2 through 5 of the fixed tip text, since the end index 6 is
            // exclusive.
            secondStringBuilder.setSpan(secondSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(secondStringBuilder);
        }
    }
}
