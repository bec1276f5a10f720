// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. This is the radio: what it advertises, whether Bluetooth is on, and the
// device side that answers each written command.
package com.qihoo.ble.scan;

import java.util.ArrayList;
import java.util.List;

public class StandInRadio {
    /** The device side of the link: answers one written command with a JSON reply (or null). */
    public interface Peripheral {
        String onWrite(byte cmdId, byte[] data);
    }

    private static final List<String[]> advertised = new ArrayList<>();
    private static volatile boolean enabled = true;
    private static volatile Peripheral peripheral;

    static {
        reset();
    }

    private StandInRadio() {
    }

    /** One stand-in device, no peripheral, Bluetooth on. */
    public static synchronized void reset() {
        advertised.clear();
        advertised.add(new String[]{"QH_standin_01_00_0001", "02:00:00:00:00:01"});
        enabled = true;
        peripheral = null;
    }

    public static synchronized void setAdvertised(String name, String address) {
        advertised.clear();
        if (name != null) {
            advertised.add(new String[]{name, address});
        }
    }

    static synchronized List<String[]> advertised() {
        return new ArrayList<>(advertised);
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setPeripheral(Peripheral p) {
        peripheral = p;
    }

    static Peripheral peripheral() {
        return peripheral;
    }
}
