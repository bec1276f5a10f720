/*
 * Maps the single layout fc_layout_base_connect_failure to its binding class for Android data
 * binding, and answers the reverse lookups the framework asks for. A layout resource id is first
 * turned into a small local id through LAYOUT_IDS, and the view's tag is checked before the
 * binding is built. Tags and variable ids are resolved through two holder classes that load
 * lazily. Two further mappers are returned so that their layouts can be resolved as well.
 */
package com.q360.common.module;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.q360.common.module.databinding.FcLayoutBaseConnectFailureBindingImpl;
import com.q360.fastconnect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FCLAYOUTBASECONNECTFAILURE = 1;

  /**
   * Keys are layout resource ids and values are local ids starting at 1, because
   * SparseIntArray.get returns 0 for a missing key and 0 must mean an unknown layout.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(R.layout.fc_layout_base_connect_failure, LAYOUT_FCLAYOUTBASECONNECTFAILURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // A layout that is not listed here falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FCLAYOUTBASECONNECTFAILURE: {
          // The root view's tag must match exactly. Any other non-null tag throws rather than
          // binding the view to the wrong layout.
          if ("layout/fc_layout_base_connect_failure_0".equals(tag)) {
            return new FcLayoutBaseConnectFailureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_layout_base_connect_failure is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here. For a known layout, a tagged first view still yields null, while
      // an untagged one throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so the SparseArray returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.q360.middle.viper.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fc_layout_base_connect_failure_0", R.layout.fc_layout_base_connect_failure);
    }
  }
}
