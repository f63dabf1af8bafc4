/*
 * Wraps the SkinTempCard base for list use, handing the context and adapter row holder to its
 * constructor.
 */
package app.skintemp.ui;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.skintemp3.SkinTempCard;

public class SkinTempItemViewHolder extends SkinTempCard {
    public SkinTempItemViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
    }
}
