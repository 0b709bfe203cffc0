/*
 * Stand-in for the other key SDK (com.x4a574d) and the key it talks to, which no registry serves:
 * an LE scan on the default adapter, and a small in-memory key that answers each call through
 * its callback, ret true and code 0 on success, ret false and a negative code on failure.
 */
package com.x4a574d.bellezo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.x4a574d.bellezo.bean.DateSection;
import com.x4a574d.bellezo.bean.KeyInfo;
import com.x4a574d.bellezo.bean.RecordInfo;
import com.x4a574d.bellezo.bean.RegisterKeyInfo;
import com.x4a574d.bellezo.bean.Result;
import com.x4a574d.bellezo.bean.SecretInfo;
import com.x4a574d.bellezo.bean.UserKeyInfo;
import com.x4a574d.bellezo.callback.BelleZoCallback;
import com.x4a574d.bletools.callback.BleScanCallback;
import com.x4a574d.bletools.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BelleZoSdk {
    private static final int NOT_CONNECTED = -1;
    private static final int BAD_TIME_RANGE = -2;
    private static final int UNKNOWN_FINGER = -3;
    private static final String VERSION = "1.0";
    private static final String DEVICE = "BLE key";
    private static final double VOLTAGE = 4.0;

    private static BelleZoSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> found = new LinkedHashMap<>();
    private BleScanCallback scanCallback;
    private final BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> {
        BleDevice bleDevice = new BleDevice(device, rssi);
        found.put(bleDevice.getMac(), bleDevice);
        scanCallback.onScanning(bleDevice);
    };
    private BelleZoCallback callback;
    private boolean connected;
    private String keyId;
    private String secret;
    /** The key's clock runs from zero until setDateTime sets it. */
    private long clockOffset = -System.currentTimeMillis();
    private KeyInfo.Mode mode = KeyInfo.Mode.BLANK;
    private List<String> blockList = Collections.emptyList();
    private List<Integer> fingers = Collections.emptyList();
    private final Map<Integer, String> fingerprints = new HashMap<>();
    private final List<RecordInfo> records = new ArrayList<>();

    public static BelleZoSdk getInstance() {
        if (instance == null) {
            instance = new BelleZoSdk();
        }
        return instance;
    }

    public void initSdk(Context context, BelleZoCallback callback) {
        this.callback = callback;
    }

    public void startScan(long timeoutMs, BleScanCallback scanCallback) {
        this.scanCallback = scanCallback;
        found.clear();
        scanCallback.onScanStarted(BluetoothAdapter.getDefaultAdapter().startLeScan(leScanCallback));
        handler.postDelayed(this::stopScan, timeoutMs);
    }

    public void stopScan() {
        if (scanCallback == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        BluetoothAdapter.getDefaultAdapter().stopLeScan(leScanCallback);
        BleScanCallback finished = scanCallback;
        scanCallback = null;
        finished.onScanFinished(new ArrayList<>(found.values()));
    }

    public void connectToKey(String mac, String keyCode, int sign) {
        connected = BluetoothAdapter.checkBluetoothAddress(mac) && keyCode != null && keyCode.matches("[0-9A-Fa-f]{20}")
                && (secret == null || secret.equalsIgnoreCase(keyCode));
        keyId = connected && found.containsKey(mac) ? found.get(mac).getKeyId() : null;
        callback.onConnectToKey(answer());
    }

    public void disconnectFromKey() {
        Result<Object> result = answer();
        connected = false;
        callback.onDisconnectFromKey(result);
    }

    public void readKeyInfo() {
        Date clock = new Date(System.currentTimeMillis() + clockOffset);
        callback.onReadKeyInfo(connected ? new Result<>(true, 0, new KeyInfo(keyId, clock, VERSION, DEVICE, VOLTAGE, mode)) : answer());
    }

    public void setDateTime(Date date) {
        if (connected) {
            clockOffset = date.getTime() - System.currentTimeMillis();
        }
        callback.onSetDateTime(answer());
    }

    public void setKeySecret(SecretInfo secretInfo) {
        if (connected) {
            secret = secretInfo.getSecret();
        }
        callback.onSetKeySecret(answer());
    }

    public void setRegisterKey(Date begin, Date end, RegisterKeyInfo registerKeyInfo) {
        callback.onSetRegisterKey(write(KeyInfo.Mode.REGISTER, begin, end));
    }

    public void setUserKey(UserKeyInfo userKeyInfo, boolean isOnes) {
        DateSection section = userKeyInfo.getTimeBlocks().get(0);
        callback.onSetUserKey(write(KeyInfo.Mode.USER, section.getBegin(), section.getEnd()));
    }

    public void setReadLockIdKey() {
        callback.onSetReadLockIdKey(write(KeyInfo.Mode.READ_LOCK_ID));
    }

    public void setOnline() {
        callback.onSetOnline(write(KeyInfo.Mode.ONLINE));
    }

    public void setBlankKey() {
        callback.onSetBlankKey(write(KeyInfo.Mode.BLANK));
    }

    public void setEventsKey(Date begin, Date end) {
        callback.onSetEventsKey(write(KeyInfo.Mode.EVENTS, begin, end));
    }

    public void setManagerKey(Date begin, Date end) {
        callback.onSetManagerKey(write(KeyInfo.Mode.MANAGER, begin, end));
    }

    public void setBlockListKey(Date begin, Date end, List<String> ids) {
        Result<Object> result = write(KeyInfo.Mode.BLOCK_LIST, begin, end);
        if (result.isRet()) {
            blockList = ids == null ? Collections.<String>emptyList() : ids;
        }
        callback.onSetBlockListKey(result);
    }

    public void clearBlocklistFlag() {
        callback.onClearBlocklistFlag(answer());
    }

    public void setFingers(List<Integer> ids) {
        if (connected) {
            fingers = ids;
        }
        callback.onSetFingers(answer());
    }

    public void setFingerprint(int fid, String feature) {
        boolean allowed = !connected || fingers.contains(fid);
        if (connected && allowed) {
            fingerprints.put(fid, feature);
        }
        callback.onSetFingerprint(allowed ? answer() : new Result<>(false, UNKNOWN_FINGER, null));
    }

    public void deleteFingerprint(int fid) {
        boolean held = !connected || fingerprints.remove(fid) != null;
        callback.onDeleteFingerprint(held ? answer() : new Result<>(false, UNKNOWN_FINGER, null));
    }

    public void readKeyRecords(boolean flag) {
        if (connected) {
            for (RecordInfo record : records) {
                callback.onReport(new Result<>(true, 0, record));
            }
        }
        callback.onReadKeyRecords(answer());
    }

    public void clearRecords() {
        if (connected) {
            records.clear();
        }
        callback.onClearRecords(answer());
    }

    /** Device side: a record that the key stores when it opens a lock. */
    public void keyOpenedLock(RecordInfo record) {
        records.add(record);
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    private Result<Object> write(KeyInfo.Mode keyMode, Date begin, Date end) {
        if (connected && !begin.before(end)) {
            return new Result<>(false, BAD_TIME_RANGE, null);
        }
        return write(keyMode);
    }

    private Result<Object> write(KeyInfo.Mode keyMode) {
        if (connected) {
            mode = keyMode;
        }
        return answer();
    }

    private <T> Result<T> answer() {
        return new Result<>(connected, connected ? 0 : NOT_CONNECTED, null);
    }
}
