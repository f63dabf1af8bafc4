/*
 * Gives typed access to the views of activity_voice_memo_list through the data binding library.
 * Each inflate overload reaches inflateInternal, and each bind overload reaches
 * ViewDataBinding.bind, always with R.layout.activity_voice_memo_list, and the library's binding
 * is cast to this class. Calls without a component argument substitute
 * DataBindingUtil.getDefaultComponent(). The six final fields are set once through the protected
 * constructor by whichever concrete subclass the library creates.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_voice_memo_list. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityGarviBexListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView ivManage;

  /**
   * The RecyclerView is bound as a bare reference; its adapter and layout manager are not set here
   * and must be attached by the caller before it shows items.
   */
  @NonNull
  public final RecyclerView rvMemos;

  /**
   * SwipeRefreshLayout from androidx; its refresh listener and refreshing state are likewise left
   * to the caller.
   */
  @NonNull
  public final SwipeRefreshLayout srlMemos;

  @NonNull
  public final TextView tvNavAction;

  @NonNull
  public final TextView tvNavLeft;

  /**
   * The constructor only stores the references it receives; its parameter order fixes which found
   * view goes to which field.
   */
  protected ActivityGarviBexListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete,
      ImageView ivManage,
      RecyclerView rvMemos,
      SwipeRefreshLayout srlMemos,
      TextView tvNavAction,
      TextView tvNavLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.ivManage = ivManage;
    this.rvMemos = rvMemos;
    this.srlMemos = srlMemos;
    this.tvNavAction = tvNavAction;
    this.tvNavLeft = tvNavLeft;
  }

  @NonNull
  public static ActivityGarviBexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGarviBexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the result is cast to this
    // class.
    return (ActivityGarviBexListBinding)inflateInternal(inflater, R.layout.activity_voice_memo_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGarviBexListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGarviBexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout_ attributes on the layout's root element are not
    // resolved against any container.
    return (ActivityGarviBexListBinding)inflateInternal(inflater, R.layout.activity_voice_memo_list, null, false, component);
  }

  public static ActivityGarviBexListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGarviBexListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, for example one set by setContentView, using the same layout
    // id as inflate.
    return (ActivityGarviBexListBinding)bind(component, view, R.layout.activity_voice_memo_list);
  }
}
