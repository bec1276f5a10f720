// Stand-in for the wheel-view library com.contrarywind (Android-PickerView's WheelView; no registry
// here serves it). Written from the callers.
package com.contrarywind.listener;

/** Told the index a user left the wheel on (not told of setCurrentItem). */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
