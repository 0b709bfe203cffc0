/* Stand-in for the other key SDK (com.x4a574d), which no registry serves. */
package com.x4a574d.bletools.data;

import android.bluetooth.BluetoothDevice;

/** A scanned key; it advertises its key id in its name, after a three-letter prefix. */
public class BleDevice {
    private final String name;
    private final String mac;
    private final int rssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        this.name = device.getName();
        this.mac = device.getAddress();
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getKeyId() {
        return name != null && name.length() > 3 ? name.substring(3) : null;
    }
}
