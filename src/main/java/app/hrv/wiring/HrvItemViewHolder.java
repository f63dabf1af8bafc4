/*
 * Gives HrvCard an item-holder name, passing the context and BaseViewHolder straight to its
 * constructor.
 */
package app.hrv.wiring;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.hrv.card.HrvCard;

public class HrvItemViewHolder extends HrvCard {

    public HrvItemViewHolder(Context context, BaseViewHolder baseViewHolder) {
        super(context, baseViewHolder);
    }
}
