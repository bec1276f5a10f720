/*
 * Routes Android data binding lookups for three activity layouts of this module to their binding
 * classes. getDataBinder turns a layout resource id into a local number from 1 to 3 through
 * layoutIds. It then checks the root view's tag against the expected key and constructs the
 * matching binding; an unknown layout gives null. getLayoutId and convertBrIdToString are the
 * reverse lookups over LayoutKeys and BrKeys. collectDependencies lists the mappers of other
 * modules that the library also consults.
 */
package com.qihoo.lan.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.q360.fastconnect.R;
import com.qihoo.lan.ui.databinding.ActivityLanConnectBindingImpl;
import com.qihoo.lan.ui.databinding.ActivityLanScanBindingImpl;
import com.qihoo.lan.ui.databinding.FcActivityMobileNetworkActiveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * 0 is never used as a case number because SparseIntArray.get returns 0 for an absent key, so
     * any layout id not put below falls through to null.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.activity_lan_connect, 1);
        layoutIds.put(R.layout.activity_lan_scan, 2);
        layoutIds.put(R.layout.fc_activity_mobile_network_active, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // For example, R.layout.activity_lan_scan gives 2 and reaches case 2, while a layout of
        // another module gives 0 and the method returns null, leaving it to other mappers.
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) throw new RuntimeException("view must have a tag");
            switch(localizedLayoutId) {
                case  1:
                    // Only this exact key is accepted; a root tagged with any other string raises
                    // an exception instead of being bound to this class.
                    if ("layout/activity_lan_connect_0".equals(tag)) {
                        return new ActivityLanConnectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lan_connect is invalid. Received: " + tag);
                case  2:
                    if ("layout/activity_lan_scan_0".equals(tag)) {
                        return new ActivityLanScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lan_scan is invalid. Received: " + tag);
                case  3:
                    if ("layout/fc_activity_mobile_network_active_0".equals(tag)) {
                        return new FcActivityMobileNetworkActiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fc_activity_mobile_network_active is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null. Otherwise only the first view's tag is checked, and
        // every path then returns null, so none of the three layouts is bound from a view array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Inverse of layoutIds: "layout/activity_lan_scan_0" gives R.layout.activity_lan_scan, and
        // an unknown or null tag gives 0.
        Integer tmpVal = LayoutKeys.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids absent from BrKeys, such as 6 or any negative id, give null.
        String tmpVal = BrKeys.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each mapper here answers for its own module's layouts and ids, which this one does not
        // know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.q360.common.module.DataBinderMapperImpl());
        result.add(new com.q360.middle.viper.DataBinderMapperImpl());
        return result;
    }

    private static class BrKeys {
        /**
         * Index-to-name table for bindable ids; name "_all" at index 0 is the id the binding
         * classes compare against as BR._all, meaning every property changed.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "UdpScanPresenter");
            sKeys.put(2, "activeDeviceState");
            sKeys.put(3, "bindViewState");
            sKeys.put(4, "lanConnectPresenter");
            sKeys.put(5, "mobileNetPresenter");
        }
    }

    private static class LayoutKeys {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/activity_lan_connect_0", R.layout.activity_lan_connect);
            sKeys.put("layout/activity_lan_scan_0", R.layout.activity_lan_scan);
            sKeys.put("layout/fc_activity_mobile_network_active_0", R.layout.fc_activity_mobile_network_active);
        }
    }

}
