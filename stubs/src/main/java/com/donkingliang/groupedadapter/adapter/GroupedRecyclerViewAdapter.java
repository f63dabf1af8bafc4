// Replacement for donkingliang's GroupedRecyclerViewAdapter (not served): a RecyclerView adapter
// over groups, each an optional header, its children and an optional footer, laid out as one flat
// list. Subclasses answer getGroupCount, getChildrenCount, hasHeader/hasFooter, the header, footer
// and child layouts, and bind each row; notifyDataChanged reloads.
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

    /** The context the adapter was made with. */
    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /** Number of groups. */
    public abstract int getGroupCount();

    /** Number of children in a group. */
    public abstract int getChildrenCount(int groupPosition);

    /** Whether a group has a header row. */
    public abstract boolean hasHeader(int groupPosition);

    /** Whether a group has a footer row. */
    public abstract boolean hasFooter(int groupPosition);

    /** Layout of header rows. */
    public abstract int getHeaderLayout(int viewType);

    /** Layout of footer rows. */
    public abstract int getFooterLayout(int viewType);

    /** Layout of child rows. */
    public abstract int getChildLayout(int viewType);

    /** Binds a group's header row. */
    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    /** Binds a group's footer row. */
    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    /** Binds one child row of a group. */
    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Reloads the whole list after the data changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Rows taken by one group: its header, children and footer. */
    public int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            count += countGroupItem(g);
        }
        return count;
    }

    /** The group that a flat list position falls in, or -1 past the end. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        int groups = getGroupCount();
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
        int offset = position - getPositionForGroup(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return offset >= 0 && offset < getChildrenCount(groupPosition) ? offset : -1;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for a flat position. */
    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroup(groupPosition);
        if (hasHeader(groupPosition) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(groupPosition) && offset == countGroupItem(groupPosition) - 1) {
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
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType) : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }
}
