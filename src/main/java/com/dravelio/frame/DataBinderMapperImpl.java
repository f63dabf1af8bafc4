/*
 * Supplies data-binding lookups for this module, which holds no bound layouts of its own. The
 * tag-required table and the layout-id map are both empty, so getLayoutId returns 0 for every tag
 * and both getDataBinder overloads end by returning null. collectDependencies hands the framework
 * three other mappers to search instead. The only BR id with a name is 0, which maps to "_all".
 */
package com.dravelio.frame;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get() yields its default 0 for any layout id and the tag checks below cannot throw
   * while it stays empty.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    result.add(new com.dylanc.viewbinding.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered; any other id gets null from the SparseArray.
    return (String) BrIdNames.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Check with tag
    if(tagRequiredIds.get(layoutId)>0 && view.getTag()==null){
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag);
    // An unknown tag, like a null tag, yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read, so an empty array cannot cause an
    // index error.
    if(views==null || views.length==0) {
      return null;
    }
    // Check with Tag
    if(tagRequiredIds.get(layoutId)>0 && views[0].getTag()==null){
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class BrIdNames {
    static final SparseArray brNames = new SparseArray(1);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class LayoutIdMap {
    static final HashMap layoutIds = new HashMap(0);
  }
}
