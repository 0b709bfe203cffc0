/*
 * Stand-in for the type-B key SDK and the key it talks to, which no registry serves: a small
 * in-memory key that answers each call through the matching callback method.
 */
package com.bellezo.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.bellezo.sdk.bean.KeyInfoBean;
import com.bellezo.sdk.bean.KeyReportInfoBean;
import com.bellezo.sdk.bean.ResultBean;
import com.bellezo.sdk.data.BlackListKeyInfo;
import com.bellezo.sdk.data.KeyEventInfo;
import com.bellezo.sdk.data.KeyEventType;
import com.bellezo.sdk.data.KeyType;
import com.bellezo.sdk.data.SettingKeyInfo;
import com.bellezo.sdk.data.SystemCodeKeyInfo;
import com.bellezo.sdk.data.UserKeyInfo;

import java.util.Arrays;
import java.util.Date;

public class BelleZoSdk {
    private static final String NOT_CONNECTED = "not connected";
    private static final String SERIAL = "00000001";
    private static final String VERSION = "1.0";
    private static final String POWER = "100";

    private BelleZoSdkCallback callback;
    private String mac;
    private boolean inited;
    private boolean connected;
    private byte[] systemCode;
    private Date keyTime;
    private int keyId;
    private KeyType keyType = KeyType.BLANK_KEY;

    public void init(Context context, String mac, String name, BelleZoSdkCallback callback) {
        this.callback = callback;
        this.mac = mac;
        inited = BluetoothAdapter.checkBluetoothAddress(mac);
        callback.init(new ResultBean<>(inited, inited ? "ready" : "invalid mac " + mac, null));
    }

    public void connect(byte[] name, byte[] regCode, byte[] sysCode, long time, int sign, boolean autoConnect, boolean encrypt) {
        connected = inited && regCode != null && regCode.length == 4 && sysCode != null && sysCode.length == 4
                && (systemCode == null || Arrays.equals(systemCode, sysCode));
        if (connected) {
            keyTime = new Date(time);
        }
        callback.connect(new ResultBean<>(connected, connected ? "connected" : "connection refused", null));
    }

    public void disconnect() {
        ResultBean<Object> result = answer("disconnected");
        connected = false;
        callback.disConnect(result);
    }

    public void destroy() {
        connected = false;
        inited = false;
    }

    public void getKeyInfo() {
        callback.getKeyInfo(connected
                ? new ResultBean<>(true, "key info", new KeyInfoBean(keyId, SERIAL, mac, keyTime, VERSION, POWER, keyType.toInteger()))
                : this.<KeyInfoBean>answer(""));
    }

    public void registerKey(byte[] regCode, byte[] sysCode) {
        if (connected) {
            systemCode = sysCode;
        }
        callback.registerKey(answer("system code stored"));
    }

    public void setSettingKey(int keyId, SettingKeyInfo info, Date begin, Date end) {
        callback.setSettingKey(write(keyId, KeyType.SETTING_KEY, begin, end, ""));
    }

    public void setRegisterKey(int keyId, SystemCodeKeyInfo info, Date begin, Date end) {
        callback.setRegisterKey(write(keyId, KeyType.REGISTER_KEY, begin, end, ""));
    }

    public void setUserKey(int keyId, Date begin, Date end, int openTimes, int isOnes, UserKeyInfo info, String taskId) {
        callback.setUserKey(write(keyId, KeyType.USER_KEY, begin, end, ", temp opens: " + info.getTempOpens().size()));
    }

    public void setOnlineOpen(int card, Date begin, Date end, int openTimes, int isOnes, String taskId, boolean online) {
        callback.setOnlineOpen(checked(begin, end, "online open for card " + card));
    }

    public void setTraceKey(int keyId, Date begin, Date end) {
        callback.setTraceKey(write(keyId, KeyType.TRACE_KEY, begin, end, ""));
    }

    public void setBlackListKey(int keyId, BlackListKeyInfo info, Date begin, Date end, String taskId) {
        callback.setBlackListKey(write(keyId, KeyType.BLACKLIST_KEY, begin, end, ", list: " + Arrays.toString(info.getBlackList())));
    }

    public void setAuditKey(int keyId, Date begin, Date end) {
        callback.setAuditKey(write(keyId, KeyType.AUDIT_KEY, begin, end, ""));
    }

    public void setEmergencyKey(int keyId, Date begin, Date end, String taskId) {
        callback.setEmergencyKey(write(keyId, KeyType.EMERGENCY_KEY, begin, end, ""));
    }

    public void setConstructionKey(int keyId, Date begin, Date end, String taskId) {
        callback.setConstructionKey(write(keyId, KeyType.CONSTRUCTION_KEY, begin, end, ""));
    }

    public void setElectricityKey(int keyId, Date begin, Date end) {
        callback.setElectricityKey(write(keyId, KeyType.ELECTRICITY_KEY, begin, end, ""));
    }

    /** Device side: a report frame that the key sends of itself. */
    public void keyReport(byte[] frame) {
        KeyEventInfo.EventInfo event = new KeyEventInfo.EventInfo(frame);
        KeyEventType type = KeyEventType.fromInt(event.event);
        callback.onReport(type == null
                ? new ResultBean<KeyReportInfoBean>(false, "unknown event " + event.event, null)
                : new ResultBean<>(true, "report", new KeyReportInfoBean(type, event.lockId, event.time)));
    }

    private ResultBean<Object> write(int keyId, KeyType type, Date begin, Date end, String detail) {
        ResultBean<Object> result = checked(begin, end, type.name() + " " + keyId + " written" + detail);
        if (result.isRet()) {
            this.keyId = keyId;
            keyType = type;
        }
        return result;
    }

    private ResultBean<Object> checked(Date begin, Date end, String message) {
        if (connected && !begin.before(end)) {
            return new ResultBean<>(false, "begin time is not before end time", null);
        }
        return answer(message);
    }

    private <T> ResultBean<T> answer(String message) {
        return new ResultBean<>(connected, connected ? message : NOT_CONNECTED, null);
    }
}
