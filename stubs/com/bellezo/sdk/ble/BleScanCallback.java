/* Stand-in for the type-B key SDK, which no registry serves. */
package com.bellezo.sdk.ble;

import android.bluetooth.BluetoothDevice;

public interface BleScanCallback {
    void openBluetooth();

    void finishScan();

    void findBle(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);
}
