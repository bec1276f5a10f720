// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview, no registry here serves it):
// the builder of a TimePickerView, with the settings the callers make. Written from the callers.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    /** The settings TimePickerView reads. */
    public static class Options {
        public final Context context;
        public final OnTimeSelectListener listener;
        /** Which wheels show: year, month, day, hour, minute, second. */
        public boolean[] type = {true, true, true, true, true, true};
        public String cancelText = "Cancel";
        public String submitText = "OK";
        /** Wheel text size, sp. */
        public int textSize = 18;
        public boolean outSideCancelable = true;
        public int titleColor = Color.BLACK;
        public int submitColor = Color.BLUE;
        public int cancelColor = Color.BLUE;
        public int titleBgColor = Color.parseColor("#F5F5F5");
        public int bgColor = Color.WHITE;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public boolean centerLabel = true;
        public boolean dialog;

        Options(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    private final Options options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new Options(context, listener);
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int size) {
        options.textSize = size;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    /** The date the wheels open on. */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** The earliest and latest dates the wheels offer. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    /** true: shown as a dialog; false: shown over the bottom of the activity's window. */
    public TimePickerBuilder isDialog(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
