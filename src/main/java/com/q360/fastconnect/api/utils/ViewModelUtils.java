/*
 * Gives an activity-scoped ViewModelProvider whose NewInstanceFactory builds ViewModels through
 * their no-argument constructors.
 */
package com.q360.fastconnect.api.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelUtils {
    private ViewModelUtils() {
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory());
    }
}
