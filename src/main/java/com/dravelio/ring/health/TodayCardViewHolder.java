/*
 * View holder for a Today card; it only passes context and holder to its parent, and its bind step
 * does nothing.
 */
package com.dravelio.ring.health;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TodayCardViewHolder extends BaseHealthViewHolder {

    public TodayCardViewHolder(Context context, BaseViewHolder baseViewHolder) {
        super(context, baseViewHolder);
    }

    @Override
    public void bindViewHolder() {
    }
}
