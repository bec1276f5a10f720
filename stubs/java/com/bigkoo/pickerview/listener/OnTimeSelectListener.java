// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview, no registry here serves it).
// Written from the callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date the user confirmed; v is the confirm button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
