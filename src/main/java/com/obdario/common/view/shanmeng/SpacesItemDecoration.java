/*
 * Gives each item in the 4-column grid a top gap plus left and right insets, so the outer columns
 * sit flush with the screen edges while gaps sit between columns. Insets are computed once in the
 * constructor from the screen width and a 3dp spacing.
 */
package com.obdario.common.view.shanmeng;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.DensityUtils;
import com.misadex.ScreenUtils2;
import com.misadex.AppEnv;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 0;

    public int halfSpacing;

    public int edgeInset;

    public int innerInset;

    // Splits the spacing so each of the 4 columns keeps the same width.
    private void initOffsets() {
        this.spacing = DensityUtils.dp2px(AppEnv.appContext, 3);
        this.halfSpacing = this.spacing / 2;
        int columnWidth = ScreenUtils2.getScreenWidth(AppEnv.appContext) / 4;
        int screenWidth = ScreenUtils2.getScreenWidth(AppEnv.appContext);
        int i = this.spacing;
        // edgeInset is how much narrower a cell is than a quarter of the screen; for example, with
        // spacing of 8px on a 1080px screen, 270 - (1080 - 24) / 4 = 6, innerInset = 2 and
        // halfSpacing = 4, so every column loses 6px and each gap is 8px.
        this.edgeInset = columnWidth - ((screenWidth - (i * 3)) / 4);
        this.innerInset = i - this.edgeInset;
    }

    public SpacesItemDecoration() {
        initOffsets();
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // The first two adapter items are the hot word header and its spacer.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view) - 2;
        rect.top = this.spacing;
        // Header and spacer, and a view with no adapter position (-1, giving -3), get only the top
        // gap.
        if (childAdapterPosition >= 0) {
            switch (childAdapterPosition % 4) {
                case 0:
                    rect.left = 0;
                    rect.right = this.edgeInset;
                    return;
                case 1:
                    rect.left = this.innerInset;
                    rect.right = this.halfSpacing;
                    return;
                case 2:
                    rect.left = this.halfSpacing;
                    rect.right = this.innerInset;
                    return;
                case 3:
                    rect.left = this.edgeInset;
                    rect.right = 0;
                    return;
                default:
                    return;
            }
        }
    }
}
