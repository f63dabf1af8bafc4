/*
 * A single tag chip inflated from its own layout, bound as a preset tag, a deletable custom tag or
 * an add button. Its background and text color follow a selected flag and a score-dependent
 * drawable kept in selectedBackgroundRes, which setSelectedBackground updates and setTagIsSelected
 * applies.
 */
package com.dravelio.ring.health.zennevik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

public class ZenneVikTagsView extends LinearLayout {

    private TextView tagText;
    private ImageView deleteIcon;
    private ImageView addIcon;
    private LinearLayout contentLayout;
    private boolean selected = false;
    /**
     * Drawable used while selected; setSelectedBackground replaces it and setTagIsSelected reads
     * it.
     */
    private int selectedBackgroundRes = R.drawable.daily_tag_selected_bg;

    public ZenneVikTagsView(Context context) {
        super(context);
        // Only this constructor inflates the layout and looks up the child views.
        initViews(context);
    }

    public ZenneVikTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ZenneVikTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Maps a mood value to one of five backgrounds in bands of 20, each upper bound inclusive. 50
     * gives neutral and 80 slightly pleasant; 81 and above give very pleasant. Anything at or
     * below 20, negatives included, gives very unpleasant.
     */
    public static int getBackgroundForScore(int moodValue) {
        if (moodValue <= 20) {
            return R.drawable.bg_item_very_unpleasant;
        } else if (moodValue <= 40) {
            return R.drawable.bg_item_slightly_unpleasant;
        } else if (moodValue <= 60) {
            return R.drawable.bg_item_neutral;
        } else if (moodValue <= 80) {
            return R.drawable.bg_item_slightly_pleasant;
        } else {
            return R.drawable.bg_item_very_pleasant;
        }
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.daily_tag_tags, this);
        tagText = (TextView) view.findViewById(R.id.tv_daily_tag);
        deleteIcon = (ImageView) view.findViewById(R.id.delete_daily_tag);
        addIcon = (ImageView) view.findViewById(R.id.add_daily_tag);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_daily_tag);
    }

    public void bindCustomTag(String tagName, OnClickListener onTagClick, OnClickListener onDeleteClick) {
        contentLayout.setOnClickListener(onTagClick);
        // Names longer than 15 characters are cut to their first 15 plus an ellipsis, so a
        // 20-character name shows as 18 characters.
        if (tagName.length() > 15) {
            String shortName = tagName.substring(0, 15) + "...";
            tagText.setText(shortName);
        } else {
            tagText.setText(tagName);
        }

        deleteIcon.setVisibility(VISIBLE);
        deleteIcon.setOnClickListener(onDeleteClick);
    }

    public void bindPresetTag(String tagName, OnClickListener onTagClick) {
        contentLayout.setOnClickListener(onTagClick);
        tagText.setText(tagName);
    }

    public void setAddZenneVik(OnClickListener onClickListener) {
        // The add variant drops the chip's background and padding, hides the text, and takes
        // clicks on the icon rather than on contentLayout.
        contentLayout.setBackground(null);
        contentLayout.setPadding(0, 0, 0, 0);
        addIcon.setVisibility(VISIBLE);
        addIcon.setOnClickListener(onClickListener);
        tagText.setVisibility(GONE);
    }

    public void setSelectedBackground(@DrawableRes int resource) {
        selectedBackgroundRes = resource;
        // The new drawable is applied at once only when the chip is already selected; otherwise it
        // waits for the next setTagIsSelected(true).
        if (selected)
            contentLayout.setBackground(ContextCompat.getDrawable(getContext(), selectedBackgroundRes));
    }

    public void setTagIsSelected(boolean tagSelected) {
        if (tagSelected) {
            tagText.setTextColor(ContextCompat.getColor(getContext(), R.color.assist_assist_5_ff));
        } else {
            tagText.setTextColor(ContextCompat.getColor(getContext(), R.color.assist_assist_25_6b));
        }
        selected = tagSelected;
        // The stored selected drawable is used here, so callers set it first.
        contentLayout.setBackground(ContextCompat.getDrawable(getContext(), tagSelected ? selectedBackgroundRes : R.drawable.bg_item_no_selected));
    }
}
