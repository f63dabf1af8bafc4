package com.dravelio.ring.common.component.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给列表设置间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    //间隔高度
    private int spacing;
    //布局方向
    private int orientation;

    /**
     * Leaves spacing pixels below each item in a vertical list (LinearLayoutManager.VERTICAL), to
     * its right in a horizontal one, and both with orientation 2.
     */
    public SpacesItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    /**
     * 设置每个Item的偏移量
     *
     * @param outRect Item的矩形边界
     * @param view    ItemView
     * @param parent  RecyclerView
     * @param state   RecyclerView 内部数据管理
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //按布局方向设置右侧和/或底部的间距
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only one edge is set per mode. The other edges keep whatever value outRect arrived
            // with.
            outRect.bottom = spacing;
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = spacing;
        } else if (orientation == 2) {
            outRect.right = outRect.bottom = spacing;
        }
    }

}
