/*
 * Abstract base for health-card binders: it holds the Android context and the adapter's row
 * holder, and each subclass fills its row in bindViewHolder.
 */
package com.dravelio.ring.health;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseHealthViewHolder {
    protected BaseViewHolder holder;
    protected Context context;

    public BaseHealthViewHolder(Context context, BaseViewHolder holder) {
        this.holder = holder;
        this.context = context;
    }

    public abstract void bindViewHolder();
}
