// Replacement for donkingliang's GroupedRecyclerViewAdapter (not served): the view holder of a
// grouped list row, with the view setters that the adapters call by their one-letter names.
package com.donkingliang.groupedadapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with this id in the row, looked up once. */
    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets a view's background resource. */
    public BaseViewHolder b(int viewId, int backgroundRes) {
        a(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** Sets an ImageView's image resource. */
    public BaseViewHolder c(int viewId, int imageRes) {
        ((ImageView) a(viewId)).setImageResource(imageRes);
        return this;
    }

    /** Sets a TextView's text from a string resource. */
    public BaseViewHolder d(int viewId, int textRes) {
        ((TextView) a(viewId)).setText(textRes);
        return this;
    }

    /** Sets a TextView's text. */
    public BaseViewHolder e(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }

    /** Sets a TextView's text colour. */
    public BaseViewHolder f(int viewId, int color) {
        ((TextView) a(viewId)).setTextColor(color);
        return this;
    }

    /** Sets a view's visibility (View.VISIBLE, INVISIBLE or GONE). */
    public BaseViewHolder g(int viewId, int visibility) {
        a(viewId).setVisibility(visibility);
        return this;
    }

    /** Shows the view, or hides it as GONE. */
    public BaseViewHolder h(int viewId, boolean visible) {
        return g(viewId, visible ? View.VISIBLE : View.GONE);
    }
}
