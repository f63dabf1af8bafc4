package com.dravelio.ring.health.meditation.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import app.model2.RecordSummary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of completed meditation classes, each with its introduction and completion time. An online
 * class (type 0) shows its title and the cover kept in its JSON; a local class is titled and
 * pictured by its kind, which its history stores as "1" (falling asleep) or "0" (stressed).
 */
public class RecentlyCompleteAdapter extends BaseQuickAdapter<RecordSummary, BaseViewHolder> {
    private final Gson gson = new Gson();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault());

    /** The flag is the history screen's (false); the rows are the same either way. */
    public RecentlyCompleteAdapter(Context context, Boolean recent) {
        super(R.layout.item_coach_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordSummary item) {
        ImageView imageView = holder.getView(R.id.iv_cover);
        if (item.getLevel() == 0) {
            holder.setText(R.id.tv_title, item.getName());
            String coverUrl = "";
            try {
                OnlineClassBean bean = gson.fromJson(item.getLabel(), OnlineClassBean.class);
                if (bean != null) {
                    coverUrl = bean.getThumbUrl();
                }
            } catch (RuntimeException ignored) {
            }
            Glide.with(holder.itemView).load(coverUrl).placeholder(R.drawable.shape_net_img_placeholder).into(imageView);
        } else {
            boolean asleep = "1".equals(item.getName());
            holder.setText(R.id.tv_title, asleep
                    ? R.string.meditation_local_class_fallingasleep_title
                    : R.string.meditation_local_class_stressed_title);
            imageView.setImageResource(asleep
                    ? R.drawable.img_class_meditation_breath_sleep
                    : R.drawable.img_class_meditation_breath_stress);
        }
        holder.setText(R.id.tv_summary, item.getTag());
        long completeMillis = item.getTimestamp() > 0 ? item.getTimestamp() : item.getDuration();
        holder.setText(R.id.tv_date, completeMillis <= 0 ? "" : dateFormat.format(new Date(completeMillis)));
    }
}
