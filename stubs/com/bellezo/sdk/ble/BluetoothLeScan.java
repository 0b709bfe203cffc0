/* Stand-in for the type-B key SDK's scanner: an LE scan on the adapter it is given, stopped after the timeout. */
package com.bellezo.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

public class BluetoothLeScan {
    private final BluetoothAdapter adapter;
    private final long timeoutMs;
    private final BleScanCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter.LeScanCallback leScanCallback;
    private final Runnable finish;

    public BluetoothLeScan(BluetoothAdapter adapter, long timeoutMs, BleScanCallback callback) {
        this.adapter = adapter;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
        leScanCallback = callback::findBle;
        finish = () -> {
            stopReceiver();
            callback.finishScan();
        };
    }

    public void startReceiver() {
        if (!adapter.isEnabled()) {
            callback.openBluetooth();
            return;
        }
        adapter.startLeScan(leScanCallback);
        handler.postDelayed(finish, timeoutMs);
    }

    public void stopReceiver() {
        handler.removeCallbacks(finish);
        adapter.stopLeScan(leScanCallback);
    }
}
