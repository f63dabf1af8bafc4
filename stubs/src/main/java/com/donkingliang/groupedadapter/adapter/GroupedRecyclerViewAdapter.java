// Replacement for donkingliang's GroupedRecyclerViewAdapter (not served): a RecyclerView adapter
// over groups, each an optional header, its children and an optional footer, laid out as one flat
// list. Subclasses answer by the one-letter names that the app's adapters override:
// l() group count, h(g) children of a group, t(g)/s(g) whether a group has a header/footer,
// n/j/e(viewType) header/footer/child layout, A/z/y bind a header/footer/child, x() reloads.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    /** The context the adapter was made with; the app's adapters read it under both names. */
    protected Context context;
    protected Context a_5;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
        this.a_5 = context;
    }

    /** Number of groups. */
    public abstract int l();

    /** Number of children in a group. */
    public abstract int h(int groupPosition);

    /** Whether a group has a header row. */
    public abstract boolean t(int groupPosition);

    /** Whether a group has a footer row. */
    public abstract boolean s(int groupPosition);

    /** Layout of header rows. */
    public abstract int n(int viewType);

    /** Layout of footer rows. */
    public abstract int j(int viewType);

    /** Layout of child rows. */
    public abstract int e(int viewType);

    /** Binds a group's header row. */
    public abstract void A(BaseViewHolder holder, int groupPosition);

    /** Binds a group's footer row. */
    public abstract void z(BaseViewHolder holder, int groupPosition);

    /** Binds one child row of a group. */
    public abstract void y(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Reloads the whole list after the data changed. */
    public void x() {
        notifyDataSetChanged();
    }

    /** Rows taken by one group: its header, children and footer. */
    public int countGroupItem(int groupPosition) {
        return (t(groupPosition) ? 1 : 0) + h(groupPosition) + (s(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = l();
        for (int g = 0; g < groups; g++) {
            count += countGroupItem(g);
        }
        return count;
    }

    /** The group that a flat list position falls in, or -1 past the end. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        int groups = l();
        for (int g = 0; g < groups; g++) {
            start += countGroupItem(g);
            if (position < start) {
                return g;
            }
        }
        return -1;
    }

    /** The flat list position where a group starts. */
    public int getPositionForGroup(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += countGroupItem(g);
        }
        return start;
    }

    /** The child index within its group for a flat position, or -1 for a header or footer row. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int offset = position - getPositionForGroup(groupPosition) - (t(groupPosition) ? 1 : 0);
        return offset >= 0 && offset < h(groupPosition) ? offset : -1;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for a flat position. */
    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroup(groupPosition);
        if (t(groupPosition) && offset == 0) {
            return TYPE_HEADER;
        }
        if (s(groupPosition) && offset == countGroupItem(groupPosition) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? n(viewType) : viewType == TYPE_FOOTER ? j(viewType) : e(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            A(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            z(holder, groupPosition);
        } else {
            y(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }
}
