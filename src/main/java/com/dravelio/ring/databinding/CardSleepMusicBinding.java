/*
 * Abstract binding for the card_sleep_music layout. It holds final references to the card's root,
 * header, title, RecyclerView and two empty-state containers, and offers static bind and inflate
 * factories. Each factory passes R.layout.card_sleep_music to ViewDataBinding.bind or
 * inflateInternal, which produce the subclass whose constructor fills these fields. Overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

public abstract class CardSleepMusicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardSleepMusic;

  @NonNull
  public final HorizontalScrollView hsvSleepMusicEmpty;

  @NonNull
  public final LinearLayout llSleepMusicEmpty;

  @NonNull
  public final LinearLayout llSleepMusicHeader;

  @NonNull
  public final RecyclerView rcvSleepMusic;

  @NonNull
  public final TextView tvSleepMusicTitle;

  /**
   * Subclasses pass the views they mapped. _localFieldCount is the number of observable fields
   * they watch, and CardSleepMusicBindingImpl passes 0.
   */
  protected CardSleepMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardSleepMusic, HorizontalScrollView hsvSleepMusicEmpty,
      LinearLayout llSleepMusicEmpty, LinearLayout llSleepMusicHeader, RecyclerView rcvSleepMusic,
      TextView tvSleepMusicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSleepMusic = cardSleepMusic;
    this.hsvSleepMusicEmpty = hsvSleepMusicEmpty;
    this.llSleepMusicEmpty = llSleepMusicEmpty;
    this.llSleepMusicHeader = llSleepMusicHeader;
    this.rcvSleepMusic = rcvSleepMusic;
    this.tvSleepMusicTitle = tvSleepMusicTitle;
  }
          /**
           * Binds a view already inflated from card_sleep_music, using the default component.
           */
          public static CardSleepMusicBinding bind(@NonNull View view) {

    return bind(view, DataBindingUtil.getDefaultComponent());
  }


  @NonNull
          public static CardSleepMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable  ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
        public static CardSleepMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a card_sleep_music inflation.
    return (CardSleepMusicBinding)bind(component, view, R.layout.card_sleep_music);
  }



  @Deprecated
        @NonNull
          public static CardSleepMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new view is returned unattached, while root still supplies its
    // layout params.
    return (CardSleepMusicBinding)
        inflateInternal(inflater, R.layout.card_sleep_music, root, attachToRoot, component);
  }



  @Deprecated
        @NonNull
          public static CardSleepMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root view is not attached and gets no layout params from a parent.
    return (CardSleepMusicBinding)
        inflateInternal(inflater, R.layout.card_sleep_music, null, false, component);
  }

  @NonNull

          public static CardSleepMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

}
