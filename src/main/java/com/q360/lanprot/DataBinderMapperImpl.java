/*
 * Maps this module's layout IDs to their binding classes so data binding can build the right one
 * for an inflated view. getDataBinder turns a layout ID into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected "layout/..._0"
 * string before constructing the binding. getLayoutId does the reverse lookup, from tag to layout
 * ID. convertBrIdToString turns a binding variable index into its name through InnerBrLookup, and
 * collectDependencies returns three other mappers so layouts outside this module can be resolved
 * too.
 */
package com.q360.lanprot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.q360.fastconnect.R;
import com.q360.lanprot.databinding.FcActivityDeviceControlBindingImpl;
import com.q360.lanprot.databinding.FcConnectlistFragmentBindingImpl;
import com.q360.lanprot.databinding.FcConnectlistItemBindingImpl;
import com.q360.lanprot.databinding.FcFragmentSettingPasswordBindingImpl;
import com.q360.lanprot.databinding.FcLanConnectFragmentBindingImpl;
import com.q360.lanprot.databinding.FcLayoutControlItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these six.
   */
  private static final int LAYOUT_FCACTIVITYDEVICECONTROL = 1;

  private static final int LAYOUT_FCCONNECTLISTFRAGMENT = 2;

  private static final int LAYOUT_FCCONNECTLISTITEM = 3;

  private static final int LAYOUT_FCFRAGMENTSETTINGPASSWORD = 4;

  private static final int LAYOUT_FCLANCONNECTFRAGMENT = 5;

  private static final int LAYOUT_FCLAYOUTCONTROLITEM = 6;

  /**
   * Keys are layout IDs and values are the local indexes above; the capacity of 6 matches the six
   * puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc_activity_device_control, LAYOUT_FCACTIVITYDEVICECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc_connectlist_fragment, LAYOUT_FCCONNECTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc_connectlist_item, LAYOUT_FCCONNECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc_fragment_setting_password, LAYOUT_FCFRAGMENTSETTINGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc_lan_connect_fragment, LAYOUT_FCLANCONNECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc_layout_control_item, LAYOUT_FCLAYOUTCONTROLITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout ID that is not in this table gives 0, so the if below is skipped and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a view without a tag throws a RuntimeException for
      // any of the six layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FCACTIVITYDEVICECONTROL: {
          // Checking the tag as well as the layout ID means a view inflated from some other layout
          // under this ID throws instead of being bound with the wrong class. Calling equals on
          // the literal also handles a non-String tag: it just compares unequal.
          if ("layout/fc_activity_device_control_0".equals(tag)) {
            return new FcActivityDeviceControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_activity_device_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FCCONNECTLISTFRAGMENT: {
          if ("layout/fc_connectlist_fragment_0".equals(tag)) {
            return new FcConnectlistFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_connectlist_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FCCONNECTLISTITEM: {
          if ("layout/fc_connectlist_item_0".equals(tag)) {
            return new FcConnectlistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_connectlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FCFRAGMENTSETTINGPASSWORD: {
          if ("layout/fc_fragment_setting_password_0".equals(tag)) {
            return new FcFragmentSettingPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_fragment_setting_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FCLANCONNECTFRAGMENT: {
          if ("layout/fc_lan_connect_fragment_0".equals(tag)) {
            return new FcLanConnectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_lan_connect_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FCLAYOUTCONTROLITEM: {
          if ("layout/fc_layout_control_item_0".equals(tag)) {
            return new FcLayoutControlItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_layout_control_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array keeps views[0] below from throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case matches any of the six layouts, so every known layout falls through to null here;
      // only a missing tag on the first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the value that means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, which would throw a NullPointerException for a missing
    // key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any index outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.q360.common.module.DataBinderMapperImpl());
    result.add(new com.q360.middle.viper.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 maps to "_all"; indexes 1 to 3 map to the variable names that convertBrIdToString
     * returns.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "connectListPresenter");
      sKeys.put(2, "connectPresenter");
      sKeys.put(3, "presenter");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder checks, so a tag that resolves here
     * also passes the tag check there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fc_activity_device_control_0", R.layout.fc_activity_device_control);
      sKeys.put("layout/fc_connectlist_fragment_0", R.layout.fc_connectlist_fragment);
      sKeys.put("layout/fc_connectlist_item_0", R.layout.fc_connectlist_item);
      sKeys.put("layout/fc_fragment_setting_password_0", R.layout.fc_fragment_setting_password);
      sKeys.put("layout/fc_lan_connect_fragment_0", R.layout.fc_lan_connect_fragment);
      sKeys.put("layout/fc_layout_control_item_0", R.layout.fc_layout_control_item);
    }
  }
}
