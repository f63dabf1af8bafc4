// Replacement for donkingliang's StickyHeaderLayout (not served): a frame around a RecyclerView
// with a GroupedRecyclerViewAdapter that, while sticky, pins the header of the group at the top of
// the list over it, and lets the next group's header push it up as that header arrives.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private FrameLayout stickyContainer;
    private BaseViewHolder stickyHolder;
    private boolean sticky = true;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // This stub accepts any number and kind of children and sets up only the first
        // RecyclerView, whereas the library's StickyHeaderLayout throws IllegalArgumentException
        // unless its one child is a RecyclerView.
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    updateStickyHeader();
                }
            });
            recyclerView.addOnLayoutChangeListener(
                    (v, l, t, r, b, ol, ot, or, ob) -> updateStickyHeader());
            stickyContainer = new FrameLayout(getContext());
            super.addView(stickyContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        updateStickyHeader();
    }

    public boolean isSticky() {
        return sticky;
    }

    private void updateStickyHeader() {
        if (stickyContainer == null) {
            return;
        }
        RecyclerView.Adapter<?> raw = recyclerView.getAdapter();
        View first = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        int position = first == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(first);
        if (!sticky || !(raw instanceof GroupedRecyclerViewAdapter) || position == RecyclerView.NO_POSITION) {
            stickyContainer.setVisibility(GONE);
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) raw;
        int group = adapter.getGroupPositionForPosition(position);
        if (group < 0 || !adapter.hasHeader(group)) {
            stickyContainer.setVisibility(GONE);
            return;
        }
        if (stickyHolder == null) {
            stickyHolder = adapter.onCreateViewHolder(stickyContainer, GroupedRecyclerViewAdapter.TYPE_HEADER);
            stickyContainer.addView(stickyHolder.itemView);
        }
        adapter.onBindHeaderViewHolder(stickyHolder, group);
        stickyContainer.setVisibility(VISIBLE);

        // The next group's header, once on screen, pushes the pinned one up.
        float offset = 0;
        int height = stickyHolder.itemView.getHeight();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION
                    && adapter.getGroupPositionForPosition(childPosition) > group
                    && adapter.judgeType(childPosition) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                offset = Math.min(0, child.getTop() - height);
                break;
            }
        }
        stickyContainer.setTranslationY(offset);
    }
}
