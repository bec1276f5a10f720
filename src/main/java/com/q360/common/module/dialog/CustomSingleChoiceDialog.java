/*
 * Single-choice list dialog built from code rather than a layout. SingleChoiceBuilder stores the
 * title, items, layout, mode, preselection and button texts in the fragment arguments. build reads
 * them back to lay out a title, list and two equal-width buttons. Each button tells every
 * registered listener of its kind, then closes the dialog.
 */
package com.q360.common.module.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.INegativeDialogListener;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

/**
 * 单选列表弹窗。确定时把选中的序号（Integer）交给 IPositiveDialogListener.onPositiveButtonClicked，
 * 取消时调用 INegativeDialogListener，请求码为构建时设置的请求码
 */
public class CustomSingleChoiceDialog extends BaseDialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_ITEM_LAYOUT = "item_layout";
    private static final String ARG_CHOICE_MODE = "choice_mode";
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_CONFIRM = "confirm";
    private static final String ARG_CANCEL = "cancel";

    public static SingleChoiceBuilder createBuilder(Context context, FragmentManager fragmentManager, Class<?> clazz) {
        return new SingleChoiceBuilder(context, fragmentManager, clazz);
    }

    @Override
    protected Builder build(Builder builder) {
        // Arguments always come from prepareArguments; requireArguments throws if the fragment was
        // created without them.
        Bundle args = requireArguments();
        Context context = builder.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A title resource of 0 means no title view is added.
        if (args.getInt(ARG_TITLE) != 0) {
            TextView title = new TextView(context);
            title.setText(args.getInt(ARG_TITLE));
            title.setPadding(40, 40, 40, 20);
            root.addView(title);
        }
        final ListView listView = new ListView(context);
        String[] items = args.getStringArray(ARG_ITEMS);
        // A missing item layout falls back to the platform single-choice row, and null items give
        // an empty list instead of failing.
        listView.setAdapter(new ArrayAdapter<>(context, args.getInt(ARG_ITEM_LAYOUT, android.R.layout.simple_list_item_single_choice),
                items == null ? new String[0] : items));
        listView.setChoiceMode(args.getInt(ARG_CHOICE_MODE, ListView.CHOICE_MODE_SINGLE));
        // With nothing preselected, the stored 0 checks the first item.
        listView.setItemChecked(args.getInt(ARG_SELECTED), true);
        root.addView(listView);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(args.getInt(ARG_CANCEL, android.R.string.cancel));
        Button confirm = new Button(context);
        confirm.setText(args.getInt(ARG_CONFIRM, android.R.string.ok));
        // Width 0 with weight 1 gives both buttons half of the row each.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (INegativeDialogListener l : getDialogListeners(INegativeDialogListener.class)) {
                    // Cancel passes null as the data.
                    l.onNegativeButtonClicked(mRequestCode, null);
                }
                // dismissAllowingStateLoss closes the dialog without throwing if the activity
                // state has already been saved.
                dismissAllowingStateLoss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-choice mode this is the checked row index; with no row checked, or in
                // another choice mode, ListView returns INVALID_POSITION (-1).
                Integer selected = listView.getCheckedItemPosition();
                for (IPositiveDialogListener l : getDialogListeners(IPositiveDialogListener.class)) {
                    l.onPositiveButtonClicked(mRequestCode, selected);
                }
                dismissAllowingStateLoss();
            }
        });
        // The assembled view replaces any builder-supplied content.
        return builder.setCustomView(root);
    }

    /**
     * Collects the dialog options. Zero in a resource field means the default, or no title.
     */
    public static class SingleChoiceBuilder extends BaseDialogBuilder<SingleChoiceBuilder> {
        private int title;
        private String[] items;
        private int itemLayoutId;
        /**
         * Starts in single-choice mode, which confirm needs in order to read a checked position.
         */
        private int choiceMode = ListView.CHOICE_MODE_SINGLE;
        private int selectedItem;
        private int confirmText;
        private int cancelText;

        public SingleChoiceBuilder(Context context, FragmentManager fragmentManager, Class<?> clazz) {
            super(context, fragmentManager, clazz);
        }

        @Override
        protected SingleChoiceBuilder self() {
            return this;
        }

        public SingleChoiceBuilder setTitle(int title) {
            this.title = title;
            return this;
        }

        public SingleChoiceBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public SingleChoiceBuilder setItemLayoutId(int itemLayoutId) {
            this.itemLayoutId = itemLayoutId;
            return this;
        }

        public SingleChoiceBuilder setChoiceMode(int choiceMode) {
            this.choiceMode = choiceMode;
            return this;
        }

        public SingleChoiceBuilder setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
            return this;
        }

        public SingleChoiceBuilder setConfirmButtonText(int confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public SingleChoiceBuilder setCancelButtonText(int cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE, title);
            args.putStringArray(ARG_ITEMS, items);
            // Keys left out for zero values make build fall back to its getInt defaults. The title
            // and selection are always stored, with 0 meaning no title and the first item.
            if (itemLayoutId != 0) {
                args.putInt(ARG_ITEM_LAYOUT, itemLayoutId);
            }
            args.putInt(ARG_CHOICE_MODE, choiceMode);
            args.putInt(ARG_SELECTED, selectedItem);
            if (confirmText != 0) {
                args.putInt(ARG_CONFIRM, confirmText);
            }
            if (cancelText != 0) {
                args.putInt(ARG_CANCEL, cancelText);
            }
            return args;
        }
    }
}
