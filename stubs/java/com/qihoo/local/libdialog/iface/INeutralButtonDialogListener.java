// Stand-in for com.qihoo.local.libdialog (the vendor's dialog library, not served by any registry):
// the listener a dialog's host activity or target fragment implements to hear a button.
package com.qihoo.local.libdialog.iface;

public interface INeutralButtonDialogListener {
    void onNeutralButtonClicked(int requestCode);
}
