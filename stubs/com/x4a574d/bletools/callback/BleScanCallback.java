/* Stand-in for the other key SDK (com.x4a574d), which no registry serves. */
package com.x4a574d.bletools.callback;

import com.x4a574d.bletools.data.BleDevice;

import java.util.List;

public interface BleScanCallback {
    void onScanStarted(boolean success);

    void onScanning(BleDevice result);

    void onScanFinished(List<BleDevice> scanResultList);
}
