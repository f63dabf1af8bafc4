/*
 * Binds the views of the item_voice_memo layout to typed fields, so callers reach each child
 * without doing their own lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up all sixteen child ids in a fixed order and only then calls the private
 * constructor, so every public field is non-null once an instance exists. If any child is missing,
 * bind throws rather than returning a partial binding.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class ItemGarviBexBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is exposed through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final LinearLayout layoutTodo;

  @NonNull
  public final LinearLayout rowMemo;

  @NonNull
  public final SeekBar seekAudio;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTodoItem;

  @NonNull
  public final TextView tvTodoStatus;

  @NonNull
  public final TextView tvTodoTime;

  /**
   * Private, so bind is the only way to get an instance. It assigns without checks because bind
   * has already rejected every null lookup before calling it.
   */
  private ItemGarviBexBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardContent,
      @NonNull ImageView ivMore, @NonNull ImageView ivPlay, @NonNull ImageView ivSelected,
      @NonNull LinearLayout layoutPlayer, @NonNull LinearLayout layoutTodo,
      @NonNull LinearLayout rowMemo, @NonNull SeekBar seekAudio, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvGroup, @NonNull TextView tvProgress,
      @NonNull TextView tvText, @NonNull TextView tvTodoItem, @NonNull TextView tvTodoStatus,
      @NonNull TextView tvTodoTime) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.ivSelected = ivSelected;
    this.layoutPlayer = layoutPlayer;
    this.layoutTodo = layoutTodo;
    this.rowMemo = rowMemo;
    this.seekAudio = seekAudio;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvGroup = tvGroup;
    this.tvProgress = tvProgress;
    this.tvText = tvText;
    this.tvTodoItem = tvTodoItem;
    this.tvTodoStatus = tvTodoStatus;
    this.tvTodoTime = tvTodoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGarviBexBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached, and layout params from the root's XML
    // attributes are not generated for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGarviBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the parent only
    // supplies layout params and the inflated root, not the parent, is returned. Attaching happens
    // by hand below, so parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_voice_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGarviBexBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed, which the error message below reports.
    int id;
    // Each null lookup breaks out of this block and skips the constructor. The first missing id
    // ends the search, so later ids are never checked. For example, if iv_play is absent while
    // card_content, iv_more and iv_selected exist, the block exits with id equal to R.id.iv_play,
    // and iv_selected is never looked up.
    missingId: {
      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.layout_player;
      LinearLayout layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.layout_todo;
      LinearLayout layoutTodo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodo == null) {
        break missingId;
      }

      id = R.id.row_memo;
      LinearLayout rowMemo = ViewBindings.findChildViewById(rootView, id);
      if (rowMemo == null) {
        break missingId;
      }

      id = R.id.seek_audio;
      SeekBar seekAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekAudio == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_todo_item;
      TextView tvTodoItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoItem == null) {
        break missingId;
      }

      id = R.id.tv_todo_status;
      TextView tvTodoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoStatus == null) {
        break missingId;
      }

      id = R.id.tv_todo_time;
      TextView tvTodoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. Any other root type throws ClassCastException
      // here, and only after all sixteen children have been found.
      return new ItemGarviBexBinding((LinearLayout) rootView, cardContent, ivMore, ivPlay,
          ivSelected, layoutPlayer, layoutTodo, rowMemo, seekAudio, tvDate, tvDuration, tvGroup,
          tvProgress, tvText, tvTodoItem, tvTodoStatus, tvTodoTime);
    }
    // getResourceName turns the failing id into its full package:type/entry name, so in the
    // iv_play example the message ends in id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
