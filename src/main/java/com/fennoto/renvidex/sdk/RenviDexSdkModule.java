/*
 * Lets JavaScript scan for BLE keys, connect to them, write authorization keys, and read key info
 * and records. Each SDK's asynchronous result callback is turned into a named device event whose
 * payload holds a "ret" of "1" or "0" plus a "code". A typical sequence is initBlueToothManager,
 * startScan, initSDK with a MAC reported by onScanning, connectBlueTooth, then the set/read calls,
 * and finally disConnectBle and destory. The MACs collected in bleList are shared by both scan
 * paths, by initSDK on the type-B path and by connectBlueTooth on the other path; both skip any
 * MAC that the current scan has not reported. Every type-B call goes through the one mBelleZoSdk
 * made by initSDK. Date strings exchanged with JS use the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.fennoto.renvidex.sdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellezo.sdk.bean.KeyInfoBean;
import com.bellezo.sdk.bean.KeyReportInfoBean;
import com.bellezo.sdk.bean.ResultBean;
import com.bellezo.sdk.ble.BelleZoSdk;
import com.bellezo.sdk.ble.BelleZoSdkCallback;
import com.bellezo.sdk.ble.BleScanCallback;
import com.bellezo.sdk.ble.BluetoothLeScan;
import com.bellezo.sdk.data.BlackListKeyInfo;
import com.bellezo.sdk.data.KeyEventInfo;
import com.bellezo.sdk.data.SettingKeyInfo;
import com.bellezo.sdk.data.SystemCodeKeyInfo;
import com.bellezo.sdk.data.UserKeyInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.x4a574d.bellezo.bean.DateSection;
import com.x4a574d.bellezo.bean.KeyInfo;
import com.x4a574d.bellezo.bean.RecordBean;
import com.x4a574d.bellezo.bean.RecordInfo;
import com.x4a574d.bellezo.bean.RegisterKeyInfo;
import com.x4a574d.bellezo.bean.Result;
import com.x4a574d.bellezo.bean.SecretInfo;
import com.x4a574d.bellezo.bean.TimeSection;
import com.x4a574d.bellezo.callback.BelleZoCallback;
import com.x4a574d.bletools.utils.HexUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * React Native bridge over two BLE key SDKs. Methods with an isTypeB flag use the com.bellezo SDK
 * held in mBelleZoSdk when it is true, and the x4a574d singleton when it is false. The JS callback
 * only reports whether the call was issued without throwing. Key results arrive later as device
 * events through sendEvent.
 */
public class RenviDexSdkModule extends ReactContextBaseJavaModule {
    /**
     * Context kept for two uses: sendEvent emits through it, and checkPermissions uses it for
     * permission checks and to reach the current activity for system prompts.
     */
    private final ReactApplicationContext reactContext;

    /**
     * Request code handed to ActivityCompat.requestPermissions. The permission result goes to the
     * current activity, and nothing in this module reads it back.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Type-B SDK instance, replaced by each initSDK(true, mac) call whose MAC is in bleList. It is
     * null until that first creation. A type-B call made before then throws a
     * NullPointerException, which the caller's catch reports as callback(false, message).
     */
    private BelleZoSdk mBelleZoSdk;
    /**
     * Full date-time pattern, shared by every instance. It formats Date values placed in event
     * payloads and parses begin/end strings sent from JS. An input that does not match the pattern
     * throws ParseException, and the calling bridge method reports that as false.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Date-only pattern. setUserKey formats today's date with it and appends a time of day, so
     * daily ranges can be parsed with the full pattern.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Type-B scanner, created only by initBlueToothManager. startScan(true) and stopScan(true)
     * dereference it, so both fail with false until that call has succeeded.
     */
    private BluetoothLeScan mBluetoothLeScan;
    /**
     * MACs reported during the current scan. It is used to report each device once and to gate
     * initSDK on the type-B path and connectBlueTooth on the other path. The list is synchronized
     * because scan hits are added on the UI thread while bridge methods read and clear it on
     * another thread.
     */
    private List<String> bleList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Used only by setUserKey, which converts each JS time-range map into a Timerange through a
     * JSON round trip. Its date format matches simpleDateFormat.
     */
    Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    /**
     * Only stores the context. Neither SDK is created here; setup happens later in
     * initBlueToothManager and initSDK.
     */
    public RenviDexSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Name under which JavaScript finds this module in NativeModules, so renaming it breaks every
     * JS caller.
     */
    @Override
    public String getName() {
        return "RenviDexSdk";
    }

    /**
     * Asks for Bluetooth to be enabled or requests runtime permissions, then builds the type-B
     * scanner; scanning itself starts only in startScan(true). checkPermissions returns right
     * after issuing its system request, so the callback reports true before the user answers any
     * prompt. If the adapter or current activity is missing, checkPermissions throws, the scanner
     * is not created, and the callback reports false.
     */
    @ReactMethod
    public void initBlueToothManager(Callback callback) {
        try {
            checkPermissions();
            //初始化蓝牙搜索
            mBluetoothLeScan = new BluetoothLeScan(BluetoothAdapter.getDefaultAdapter(), 10000, new BleScanCallback() {
                @Override
                public void openBluetooth() {
                    Log.e("taggg", "openBluetooth: ");
                }

                @Override
                public void finishScan() {
                }

                @Override
                public void findBle(final BluetoothDevice bluetoothDevice, final int rssi, byte[] bytes) {
                    // Scan hits are handled on the UI thread, so the contains-then-add check on
                    // bleList and the event emission run one hit at a time, in arrival order.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A device passes only if its name is non-null and matches one of the
                            // two name filters after lower-casing, so the filters match regardless
                            // of letter case.
                            if (bluetoothDevice.getName() != null && (bluetoothDevice.getName().toLowerCase().startsWith("b030") || bluetoothDevice.getName().toLowerCase().contains("rayonicskey"))) {
                                // Each MAC is reported once per scan. Later advertisements from
                                // the same address are dropped even if their RSSI differs, so JS
                                // keeps the first signal strength it saw.
                                if (!bleList.contains(bluetoothDevice.getAddress())) {
                                    bleList.add(bluetoothDevice.getAddress());
                                    // onScanning payload: advertised name, MAC and RSSI as an int.
                                    // The other SDK's scan path emits the same three keys.
                                    WritableMap params = Arguments.createMap();
                                    params.putString("name", bluetoothDevice.getName());
                                    params.putString("mac", bluetoothDevice.getAddress());
                                    params.putInt("RSSI", rssi);
                                    sendEvent("onScanning", params);
                                }
                            }
                        }
                    });
                }
            });
            // true here only means the scanner object was built; enable or permission requests may
            // still be waiting for the user.
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Sets up one SDK and maps its result callbacks to JS event names. For the other SDK,
     * checkPermissions runs again and the singleton is initialized with a fresh listener on every
     * call. Setup outcomes arrive later as events, not through this callback.
     */
    @ReactMethod
    public void initSDK(final boolean isTypeB, final String mac, Callback callback) {
        try {
            if (isTypeB) {
                // The type-B SDK is created only for a MAC seen in the current scan. Otherwise
                // mBelleZoSdk keeps its earlier value (null before the first success), and the
                // callback still reports true.
                if (bleList.contains(mac)) {
                    // Replaces whatever mBelleZoSdk held before. destroy on a type-B instance is
                    // called only from destory(true).
                    mBelleZoSdk = new BelleZoSdk();
                    //初始化蓝牙
                    mBelleZoSdk.init(getReactApplicationContext(), mac, "", new BelleZoSdkCallback() {

                        // onInitSdk carries only ret. The other SDK's listener has no matching
                        // event, so JS hears onInitSdk only for type B.
                        @Override
                        public void init(ResultBean result) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", result.isRet() ? "1" : "0");
                            sendEvent("onInitSdk", params);
                        }

                        // Connection results reuse onConnectToKey, the other SDK's event name.
                        // Here code holds the message text from getMsg, not a numeric code.
                        @Override
                        public void connect(ResultBean result) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", result.isRet() ? "1" : "0");
                            params.putString("code", result.getMsg());
                            sendEvent("onConnectToKey", params);
                        }

                        // Shares onDisconnect with the other SDK's onDisconnectFromKey, so one JS
                        // listener covers both.
                        @Override
                        public void disConnect(ResultBean result) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", result.isRet() ? "1" : "0");
                            params.putString("code", result.getMsg());
                            sendEvent("onDisconnect", params);
                        }

                        // RSSI updates from a connected type-B key are not forwarded to JS.
                        @Override
                        public void rssi(int rssi) {

                        }

                        // Key details are added only when ret is true; on failure JS gets just ret
                        // and code. keyId and the key type are converted with String.valueOf and
                        // Integer.toString, and the key time goes through simpleDateFormat.
                        // voltage carries getPower unchanged, without the scaling the other SDK's
                        // path applies.
                        @Override
                        public void getKeyInfo(ResultBean<KeyInfoBean> resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            if (resultBean.isRet()) {
                                params.putString("keyId", String.valueOf(resultBean.getObj().getKeyId()));
                                params.putString("factoryno", resultBean.getObj().getSerial());
                                params.putString("mac", resultBean.getObj().getMac());
                                params.putString("time", simpleDateFormat.format(resultBean.getObj().getKeyTime()));
                                params.putString("version", resultBean.getObj().getVersion());
                                params.putString("voltage", resultBean.getObj().getPower());
                                params.putString("mode", Integer.toString(resultBean.getObj().getKeyType()));
                            }
                            sendEvent("onReadKeyInfo", params);
                        }

                        // Registration results are emitted as onSetKeySecret, because
                        // setKeySecret(true, ...) is the call that triggers registerKey.
                        @Override
                        public void registerKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetKeySecret", params);
                        }

                        // resetKey, setAdvancedKey and setAuxiliaryKey results are not forwarded;
                        // no bridge method in this class starts those operations.
                        @Override
                        public void resetKey(ResultBean result) {

                        }

                        // Result of setSettingKey, which exists only for the type-B SDK.
                        @Override
                        public void setSettingKey(ResultBean result) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", result.isRet() ? "1" : "0");
                            params.putString("code", result.getMsg());
                            sendEvent("onSetSettingKey", params);
                        }

                        // Result of setRegisterKey(true, ...), emitted under the same name the
                        // other SDK uses.
                        @Override
                        public void setRegisterKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetRegisterKey", params);
                        }

                        @Override
                        public void setAdvancedKey(ResultBean result) {

                        }

                        @Override
                        public void setAuxiliaryKey(ResultBean result) {

                        }

                        // Result of setConstructionKey, a type-B-only bridge method.
                        @Override
                        public void setConstructionKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetConstructionKey", params);
                        }

                        // Emergency-key results are emitted as onSetManagerKey, because
                        // setManagerKey(true, ...) calls setEmergencyKey.
                        @Override
                        public void setEmergencyKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetManagerKey", params);
                        }

                        // Audit-key results are emitted as onSetEventsKey, matching
                        // setEventsKey(true, ...), which calls setAuditKey.
                        @Override
                        public void setAuditKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetEventsKey", params);
                        }

                        // No bridge method here calls setVerifyKey. The type-B onSetReadLockIdKey
                        // events caused by setReadLockIdKey and setOnline come from setOnlineOpen
                        // below.
                        @Override
                        public void setVerifyKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetReadLockIdKey", params);
                        }

                        // Result of setTraceKey, a type-B-only bridge method.
                        @Override
                        public void setTraceKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetTraceKey", params);
                        }

                        // Blacklist results use onSetBlockListKey, the other SDK's event name for
                        // setBlockListKey.
                        @Override
                        public void setBlackListKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetBlockListKey", params);
                        }

                        // User-key results from both SDKs arrive under onSetUserKey.
                        @Override
                        public void setUserKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetUserKey", params);
                        }

                        // setOnlineOpen results are emitted as onSetReadLockIdKey, because both
                        // setReadLockIdKey(true, ...) and setOnline(true, ...) call setOnlineOpen.
                        // A JS listener for onSetOnline therefore receives only the other SDK's
                        // results.
                        @Override
                        public void setOnlineOpen(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetReadLockIdKey", params);
                        }

                        // Electricity-key results are emitted as onSetLogoutKey, matching
                        // setLogoutKey, which calls setElectricityKey.
                        @Override
                        public void setElectricityKey(ResultBean resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            sendEvent("onSetLogoutKey", params);
                        }

                        // Unsolicited event report from the key. flag is the event type's integer
                        // form and lockId is converted with String.valueOf. eventTime is added
                        // only when the report has a time, so JS must treat it as optional for
                        // type B.
                        @Override
                        public void onReport(ResultBean<KeyReportInfoBean> resultBean) {
                            WritableMap params = Arguments.createMap();
                            params.putString("ret", resultBean.isRet() ? "1" : "0");
                            params.putString("code", resultBean.getMsg());
                            if (resultBean.isRet()) {
                                params.putString("flag", String.valueOf(resultBean.getObj().getKeyEventType().toInteger()));
                                params.putString("lockId", String.valueOf(resultBean.getObj().getLockId()));
                                if (resultBean.getObj().getTime() != null) {
                                    params.putString("eventTime", simpleDateFormat.format(resultBean.getObj().getTime()));
                                }
                            }
                            sendEvent("onReport", params);
                        }

                        // Key event reads and clears are not forwarded; no bridge method here
                        // calls them.
                        @Override
                        public void readKeyEvent(ResultBean<KeyEventInfo> result) {

                        }

                        @Override
                        public void cleanKeyEvent(ResultBean<KeyReportInfoBean> result) {

                        }

                    });
                }
            } else {
                //初始化蓝牙
                checkPermissions();
                // Every result from this SDK is emitted with ret and its numeric code converted to
                // a decimal string, so a code of -1 arrives as "-1".
                com.x4a574d.bellezo.BelleZoSdk.getInstance().initSdk(getReactApplicationContext(), new BelleZoCallback() {

                    // Connection outcome of connectToKey, under the same event name as the type-B
                    // connect result.
                    @Override
                    public void onConnectToKey(Result result) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", result.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(result.getCode()));
                        sendEvent("onConnectToKey", params);
                    }

                    @Override
                    public void onDisconnectFromKey(Result result) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", result.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(result.getCode()));
                        sendEvent("onDisconnect", params);
                    }

                    // Result of setDateTime, which exists only for this SDK.
                    @Override
                    public void onSetDateTime(Result result) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", result.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(result.getCode()));
                        sendEvent("onSetDateTime", params);
                    }

                    // Switch-lock-time results are not forwarded; nothing here starts that
                    // operation.
                    @Override
                    public void onSetSwitchLockTime(Result result) {

                    }

                    // Only ret and code are sent. The RecordBean contents are not copied into the
                    // event.
                    @Override
                    public void onReadKeyRecords(Result<RecordBean> resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onReadKeyRecords", params);
                    }

                    // When ret is true, the record's flag, lock id, time, status, finger and cmd
                    // are all sent as strings, with cmd under the key mode. Unlike the type-B
                    // report, eventTime is formatted without a null check.
                    @Override
                    public void onReport(Result<RecordInfo> resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        if (resultBean.isRet()) {
                            params.putString("flag", String.valueOf(resultBean.getObj().getFlag()));
                            params.putString("lockId", resultBean.getObj().getLockid());
                            params.putString("eventTime", simpleDateFormat.format(resultBean.getObj().getTime()));
                            params.putString("status", String.valueOf(resultBean.getObj().getStatus()));
                            params.putString("finger", String.valueOf(resultBean.getObj().getFinger()));
                            params.putString("mode", String.valueOf(resultBean.getObj().getCmd()));
                        }
                        sendEvent("onReport", params);
                    }

                    // Result of clearRecords, which exists only for this SDK.
                    @Override
                    public void onClearRecords(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onClearRecords", params);
                    }

                    // Result of setBlankKey. setBlankKey sends nothing for type B, so this is the
                    // only source of this event.
                    @Override
                    public void onSetBlankKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetBlankKey", params);
                    }

                    // Result of setManagerKey(false, ...), under the same name the type-B
                    // emergency-key result uses.
                    @Override
                    public void onSetManagerKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetManagerKey", params);
                    }

                    @Override
                    public void onSetUserKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetUserKey", params);
                    }

                    // Result of setEventsKey(false, ...), under the same name as the type-B
                    // audit-key result.
                    @Override
                    public void onSetEventsKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetEventsKey", params);
                    }

                    // Result of setBlockListKey(false, ...), under the same name as the type-B
                    // blacklist result.
                    @Override
                    public void onSetBlockListKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetBlockListKey", params);
                    }

                    // Result of setReadLockIdKey(false, ...); the type-B equivalent arrives from
                    // setOnlineOpen under this name.
                    @Override
                    public void onSetReadLockIdKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetReadLockIdKey", params);
                    }

                    @Override
                    public void onSetRegisterKey(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetRegisterKey", params);
                    }

                    // Result of clearBlocklistFlag, which exists only for this SDK.
                    @Override
                    public void onClearBlocklistFlag(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onClearBlocklistFlag", params);
                    }

                    // Details are sent only when ret is true and code is zero or more. factoryno
                    // repeats getKeyId, so it always equals keyId on this path. voltage is
                    // getVoltage divided by 5.0 and multiplied by 100, then made a string: 2.5
                    // gives "50.0" and 5.0 gives "100.0". mode is the numeric code of the key's
                    // mode.
                    @Override
                    public void onReadKeyInfo(Result<KeyInfo> resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        if (resultBean.isRet() && resultBean.getCode() >= 0) {
                            params.putString("keyId", resultBean.getObj().getKeyId());
                            params.putString("factoryno", resultBean.getObj().getKeyId());
                            params.putString("time", simpleDateFormat.format(resultBean.getObj().getTime()));
                            params.putString("version", String.valueOf(resultBean.getObj().getVer()));
                            params.putString("device", String.valueOf(resultBean.getObj().getDevice()));
                            params.putString("voltage", String.valueOf(resultBean.getObj().getVoltage() / 5.0 * 100));
                            params.putString("mode", Integer.toString(resultBean.getObj().getMode().getCode()));
                        }
                        sendEvent("onReadKeyInfo", params);
                    }

                    // Result of setKeySecret(false, ...), under the same name as the type-B
                    // registerKey result.
                    @Override
                    public void onSetKeySecret(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetKeySecret", params);
                    }

                    // Result of setOnline(false, ...). Only this SDK emits onSetOnline; the type-B
                    // path reports under onSetReadLockIdKey.
                    @Override
                    public void onSetOnline(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetOnline", params);
                    }

                    // Fingerprint results (set, delete, set list) exist only for this SDK and each
                    // has its own event name.
                    @Override
                    public void onSetFingerprint(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetFingerprint", params);
                    }

                    @Override
                    public void onDeleteFingerprint(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onDeleteFingerprint", params);
                    }

                    @Override
                    public void onSetFingers(Result resultBean) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", resultBean.isRet() ? "1" : "0");
                        params.putString("code", Integer.toString(resultBean.getCode()));
                        sendEvent("onSetFingers", params);
                    }
                });
            }
            // Means only that setup was started without throwing. For type B it is also true when
            // the MAC was not in bleList and nothing was created.
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Clears bleList for both SDKs before scanning. MACs from an earlier scan then stop satisfying
     * initSDK or connectBlueTooth until they are seen again.
     */
    @ReactMethod
    public void startScan(boolean isTypeB, Callback callback) {
        try {
            bleList.clear();
            if (isTypeB) {
                // Requires the scanner from initBlueToothManager; without it the call throws and
                // the callback reports false.
                mBluetoothLeScan.startReceiver();
            } else {
                // Scans with the numeric argument shown. When the SDK reports the scan finished,
                // onScanFinished is emitted with a fixed ret of "1" and code "onScanFinished",
                // whatever the result list holds.
                com.x4a574d.bellezo.BelleZoSdk.getInstance().startScan(10 * 1000, new com.x4a574d.bletools.callback.BleScanCallback() {
                    @Override
                    public void onScanFinished(List<com.x4a574d.bletools.data.BleDevice> scanResultList) {
                        WritableMap params = Arguments.createMap();
                        params.putString("ret", "1");
                        params.putString("code", "onScanFinished");
                        sendEvent("onScanFinished", params);
                    }

                    @Override
                    public void onScanStarted(boolean success) {
                    }

                    @Override
                    public void onScanning(final com.x4a574d.bletools.data.BleDevice result) {
                        // As in the type-B scanner, devices are filtered by lower-cased name
                        // prefix and deduplicated by MAC on the UI thread. The event's name field
                        // here carries getKeyId, not the advertised name.
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getName() != null && result.getName().toLowerCase().startsWith("jwm")) {
                                    if (!bleList.contains(result.getMac())) {
                                        bleList.add(result.getMac());
                                        WritableMap params = Arguments.createMap();
                                        params.putString("name", result.getKeyId());
                                        params.putString("mac", result.getMac());
                                        params.putInt("RSSI", result.getRssi());
                                        sendEvent("onScanning", params);
                                    }
                                }
                            }
                        });
                    }
                });

            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Type B stops its receiver and emits onScanFinished itself, since its scanner's finishScan
     * does nothing. For the other SDK no event is emitted here; onScanFinished comes only from
     * that SDK's scan listener.
     */
    @ReactMethod
    public void stopScan(boolean isTypeB, Callback callback) {
        try {
            if (isTypeB) {
                mBluetoothLeScan.stopReceiver();
                WritableMap params = Arguments.createMap();
                params.putString("ret", "1");
                params.putString("code", "onScanFinished");
                sendEvent("onScanFinished", params);
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().stopScan();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Type B connects the instance made by initSDK and ignores mac. regcode and syscode each go
     * through ToolKit.getDecode with apppwd and 4, and are passed with a fixed byte string, the
     * current time in milliseconds, sign and two fixed flags. The other SDK connects only when mac
     * is in bleList, using syscode decoded with 10 and hex-encoded. An unseen mac is skipped
     * silently and the callback still reports true; the outcome arrives as onConnectToKey.
     */
    @ReactMethod
    public void connectBlueTooth(boolean isTypeB, String mac, String syscode, String regcode, String apppwd, int sign, Callback callback) {
        try {
            if (isTypeB) {
                byte[] regCodebyte = ToolKit.getInstance().getDecode(regcode, apppwd, 4);
                byte[] newCheckCodebyte = ToolKit.getInstance().getDecode(syscode, apppwd, 4);
                mBelleZoSdk.connect("RAYONICSBLEKEYV2".getBytes(), regCodebyte, newCheckCodebyte, new Date().getTime(), sign, true, false);
            } else {
                if (bleList.contains(mac)) {
                    byte[] keybytes = ToolKit.getInstance().getDecode(syscode, apppwd, 10);
                    String keyblue = HexUtil.encodeHexStr(keybytes);
                    com.x4a574d.bellezo.BelleZoSdk.getInstance().connectToKey(mac, keyblue, sign);
                }
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * The outcome arrives as onDisconnect from either SDK.
     */
    @ReactMethod
    public void disConnectBle(boolean isTypeB, Callback callback) {
        try {
            if (isTypeB) {
                mBelleZoSdk.disconnect();
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().disconnectFromKey();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * The outcome arrives as onReadKeyInfo. The two SDKs fill different fields: factoryno differs
     * and only one scales voltage.
     */
    @ReactMethod
    public void readKeyInfo(boolean isTypeB, Callback callback) {
        try {
            if (isTypeB) {
                mBelleZoSdk.getKeyInfo();
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().readKeyInfo();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Other SDK only, with no isTypeB flag: sends the phone's current time to the key and reports
     * as onSetDateTime.
     */
    @ReactMethod
    public void setDateTime(Callback callback) {
        try {
            com.x4a574d.bellezo.BelleZoSdk.getInstance().setDateTime(new Date());
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * keyId is unused on both paths. Type B calls registerKey with registration and system codes
     * decoded as in connectBlueTooth. The other SDK sends a SecretInfo built from a fixed
     * twenty-character string and the hex-encoded syscode decoded with 10. Both report as
     * onSetKeySecret.
     */
    @ReactMethod
    public void setKeySecret(boolean isTypeB, String keyId, String syscode, String regcode, String apppwd, Callback callback) {
        try {

            if (isTypeB) {
                byte[] regCodebyte = ToolKit.getInstance().getDecode(regcode, apppwd, 4);
                byte[] newCheckCodebyte = ToolKit.getInstance().getDecode(syscode, apppwd, 4);
                mBelleZoSdk.registerKey(regCodebyte, newCheckCodebyte);
            } else {
                byte[] keybytes = ToolKit.getInstance().getDecode(syscode, apppwd, 10);
                String keyblue = HexUtil.encodeHexStr(keybytes);
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setKeySecret(new SecretInfo("FFFFFFFFFFFFFFFFFFFF", keyblue));
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * 设置注册授权码
     *
     * @param second 有效时长（秒），从当前时间起算
     */
    @ReactMethod
    public void setRegisterKey(boolean isTypeB, String keyid, String syscode, String regcode, String apppwd, String second, Callback callback) {
        try {
            if (isTypeB) {
                // Validity runs from now until second seconds ahead: "3600" ends one hour after
                // the call. A non-numeric value makes Integer.valueOf throw NumberFormatException,
                // reported as false before anything reaches the key.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, Integer.valueOf(second));
                SystemCodeKeyInfo systemCodeKeyInfo = new SystemCodeKeyInfo();
                // The old system code is a fixed four-byte value; the new one is syscode decoded
                // with apppwd and 4.
                byte[] oldCheckCode = new byte[]{0x36, 0x36, 0x36, 0x36};
                byte[] newCheckCodebyte = ToolKit.getInstance().getDecode(syscode, apppwd, 4);
                systemCodeKeyInfo.setNewSystemCode(newCheckCodebyte);
                systemCodeKeyInfo.setOldSystemCode(oldCheckCode);
                // keyid must parse as an int. The window starts at the moment of the call.
                mBelleZoSdk.setRegisterKey(Integer.valueOf(keyid), systemCodeKeyInfo, new Date(), calendar.getTime());
            } else {
                // Other SDK: keyid is unused. The secret pair is built as in setKeySecret and the
                // same now-to-now-plus-second window applies.
                RegisterKeyInfo registerKeyInfo = new RegisterKeyInfo();
                byte[] keybytes = ToolKit.getInstance().getDecode(syscode, apppwd, 10);
                String keyblue = HexUtil.encodeHexStr(keybytes);
                registerKeyInfo.setSecretInfo(new SecretInfo("FFFFFFFFFFFFFFFFFFFF", keyblue));
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, Integer.valueOf(second));
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setRegisterKey(new Date(), calendar.getTime(), registerKeyInfo);
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Writes a user key from begin/end date-time strings, a list of daily time ranges and lock
     * ids. Any ParseException, NumberFormatException or null unboxing of isOnes inside the try is
     * caught and reported as callback(false, message), not thrown to React Native. Results arrive
     * as onSetUserKey.
     */
    @ReactMethod
    public void setUserKey(boolean isTypeB, String keyid, String begindatetime, String enddatetime, ReadableArray timerangelist, ReadableArray lockids, Boolean isOnes, Callback callback) throws ParseException {
        try {
            // Lock ids are read as strings. The type-B path later parses each as an int, while the
            // other SDK receives them unchanged.
            List<String> lockidArr = new ArrayList<>();
            for (int i = 0; i < lockids.size(); i++) {
                lockidArr.add(lockids.getString(i));
            }
            List<Timerange> arrTimerange = new ArrayList<>();
            for (int i = 0; i < timerangelist.size(); i++) {
                // Each range map is serialized to JSON and read back as a Timerange, so the JS
                // object keys must match what Gson maps onto Timerange.
                String json = gson.toJson(timerangelist.getMap(i).toHashMap());
                Timerange timerange = gson.fromJson(json, Timerange.class);
                arrTimerange.add(timerange);
            }

            // Today's date anchors every daily range: a begintime of "08:30:00" becomes today's
            // date, a space and "08:30:00". Times not in HH:mm:ss form do not match
            // simpleDateFormat and fail to parse.
            String format = dateFormat.format(new Date());
            if (isTypeB) {
                // Anonymous subclass used only to log the SDK's progress callbacks.
                UserKeyInfo userKeyInfo = new UserKeyInfo() {
                    @Override
                    public void progressBack(int i, String s, boolean b) {
                        Log.d("TAG", String.format("%d %s:%s", i, s, b));
                    }
                };
                userKeyInfo.setIsCleanAppOpens(1);
                List<UserKeyInfo.TempOpen> tempOpens = new ArrayList<>();
                // One TempOpen is built for each pair of lock id and time range, so two lock ids
                // and three ranges give six entries. Each entry's EndDate is set from the same
                // enddatetime.
                for (int i = 0; i < lockidArr.size(); i++) {
                    String cardId = lockidArr.get(i);
                    for (int j = 0; j < arrTimerange.size(); j++) {
                        Timerange t = arrTimerange.get(j);
                        UserKeyInfo.TempOpen tempOpen = new UserKeyInfo.TempOpen();
                        String fromTime = format + " " + t.getBegintime();
                        String toTime = format + " " + t.getEndtime();
                        tempOpen.EndDate.setTime(simpleDateFormat.parse(enddatetime));
                        tempOpen.FromTime.setTime(simpleDateFormat.parse(fromTime));
                        tempOpen.ToTime.setTime(simpleDateFormat.parse(toTime));
                        tempOpen.LockId = Integer.valueOf(cardId);
                        tempOpens.add(tempOpen);
                    }
                }
                // With no lock ids or no ranges, the list stays empty and setTempOpens is never
                // called.
                if (tempOpens.size() > 0) {
                    userKeyInfo.setTempOpens(tempOpens);
                }
                // keyid must parse as an int, begin and end are parsed with the full pattern, and
                // isOnes becomes 1 or 0. The remaining int and the empty string are passed as
                // shown.
                mBelleZoSdk.setUserKey(Integer.valueOf(keyid), simpleDateFormat.parse(begindatetime), simpleDateFormat.parse(enddatetime), 0, isOnes ? 1 : 0, userKeyInfo, "");
            } else {
                // Other SDK: keyid is unused. Each range becomes a TimeSection on today's date,
                // and all of them go into one DateSection spanning begindatetime to enddatetime.
                List<TimeSection> timeSections = new ArrayList<>();
                for (int i = 0; i < arrTimerange.size(); i++) {
                    Timerange t = arrTimerange.get(i);
                    String fromTime = format + " " + t.getBegintime();
                    String toTime = format + " " + t.getEndtime();
                    TimeSection timeSection = new TimeSection(simpleDateFormat.parse(fromTime), simpleDateFormat.parse(toTime));
                    timeSections.add(timeSection);
                }
                DateSection dateSection = new DateSection(simpleDateFormat.parse(begindatetime), simpleDateFormat.parse(enddatetime), timeSections);
                List<DateSection> arrDateSection = new ArrayList<>();
                arrDateSection.add(dateSection);
                com.x4a574d.bellezo.bean.UserKeyInfo userKeyInfo = new com.x4a574d.bellezo.bean.UserKeyInfo();
                userKeyInfo.setLockIds(lockidArr);
                // No passwords are set on this path; setPwds is given null.
                userKeyInfo.setPwds(null);
                userKeyInfo.setTimeBlocks(arrDateSection);
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setUserKey(userKeyInfo, isOnes);
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * 设置多功能授权码
     *
     * @param keyid
     * @param lockid
     */
    @ReactMethod
    public void setSettingKey(String keyid, String lockid, Callback callback) {
        // Type-B only, with no flag; keyid and lockid must parse as ints. Results arrive as
        // onSetSettingKey.
        try {
            Calendar calendar = Calendar.getInstance();
            // Subtracting 10 hours and then adding 20 gives a window from ten hours before the
            // call to ten hours after. A call at 12:00 yields 02:00 to 22:00, crossing midnight
            // when needed.
            calendar.add(Calendar.HOUR_OF_DAY, -10);
            Date bTime = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 20);
            Date eTime = calendar.getTime();

            SettingKeyInfo settingKeyInfo = new SettingKeyInfo();
            settingKeyInfo.setLockId(Integer.valueOf(lockid));
            mBelleZoSdk.setSettingKey(Integer.valueOf(keyid), settingKeyInfo, bTime, eTime);
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }

    }

    /**
     * Type B calls setOnlineOpen for card with a window of now plus or minus ten hours, the same
     * call setOnline(true, ...) makes; the result arrives as onSetReadLockIdKey. The other SDK
     * calls its own no-argument setReadLockIdKey and ignores card.
     */
    @ReactMethod
    public void setReadLockIdKey(boolean isTypeB, String card, Callback callback) {
        try {
            if (isTypeB) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, -10);
                Date bTime = calendar.getTime();
                calendar.add(Calendar.HOUR_OF_DAY, 20);
                Date eTime = calendar.getTime();
                mBelleZoSdk.setOnlineOpen(Integer.valueOf(card), bTime, eTime, 0, 1, "", true);
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setReadLockIdKey();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Other SDK only. The JS ids must be numbers; they are copied in order and reported through
     * onSetFingers.
     */
    @ReactMethod
    public void setFingers(ReadableArray ids, Callback callback) {
        try {
            List<Integer> fingers = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                fingers.add(ids.getInt(i));
            }
            com.x4a574d.bellezo.BelleZoSdk.getInstance().setFingers(fingers);
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Other SDK only. fid and fea are passed as given, and the result arrives as onSetFingerprint.
     */
    @ReactMethod
    public void setFingerprint(int fid, String fea, Callback callback) {
        try {
            com.x4a574d.bellezo.BelleZoSdk.getInstance().setFingerprint(fid, fea);
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Other SDK only; the result arrives as onDeleteFingerprint.
     */
    @ReactMethod
    public void deleteFingerprint(int fid, Callback callback) {
        try {
            com.x4a574d.bellezo.BelleZoSdk.getInstance().deleteFingerprint(fid);
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Type-B only: keyid must parse as an int, with the same ten-hours-either-side window as
     * setSettingKey. The result arrives as onSetTraceKey.
     */
    @ReactMethod
    public void setTraceKey(String keyid, Callback callback) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -10);
            Date bTime = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 20);
            Date eTime = calendar.getTime();

            mBelleZoSdk.setTraceKey(Integer.valueOf(keyid), bTime, eTime);

            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Other SDK only; the result arrives as onClearBlocklistFlag.
     */
    @ReactMethod
    public void clearBlocklistFlag(Callback callback) {
        try {
            com.x4a574d.bellezo.BelleZoSdk.getInstance().clearBlocklistFlag();
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * 设置黑名单授权码
     *
     * @param keyid
     * @param arr
     * @param callback
     */
    @ReactMethod
    public void setBlockListKey(boolean isTypeB, String keyid, ReadableArray arr, Callback callback) {
        try {
            // Ids are copied as strings. Type B parses each one as an int when encoding, so a
            // non-numeric id is reported as false.
            List<String> idStrArr = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                idStrArr.add(arr.getString(i));
            }

            Calendar calendar = Calendar.getInstance();
            // set() leaves the millisecond field from getInstance() unchanged.
            calendar.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
            Date begintime = calendar.getTime();
            calendar = Calendar.getInstance();
            // A new Calendar sets the end bound to the last second of the given year, again
            // keeping the millisecond value current at creation.
            calendar.set(2099, Calendar.DECEMBER, 31, 23, 59, 59);
            Date endtime = calendar.getTime();

            if (isTypeB) {
                BlackListKeyInfo blackListKeyInfo = new BlackListKeyInfo();
                // An empty id list leaves setBlackList uncalled on the type-B path, and the other
                // SDK receives null instead of an empty list.
                if (idStrArr.size() > 0) {
                    // Each id takes two bytes, low byte first: 1234 (0x04D2) becomes 0xD2 then
                    // 0x04. Only the low 16 bits are kept, so 70000 is written as 4464.
                    byte[] data = new byte[idStrArr.size() * 2];
                    for (int i = 0; i < idStrArr.size(); i++) {
                        int cardid = Integer.valueOf(idStrArr.get(i));
                        data[i * 2] = (byte) ((cardid) & 0xff);
                        data[i * 2 + 1] = (byte) ((cardid >>> 8) & 0xff);
                    }
                    blackListKeyInfo.setBlackList(data);
                }
                // keyid must parse as an int. The trailing empty string is passed as shown, and
                // results arrive as onSetBlockListKey.
                mBelleZoSdk.setBlackListKey(Integer.valueOf(keyid), blackListKeyInfo, begintime, endtime, "");
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setBlockListKey(begintime, endtime, idStrArr.size() <= 0 ? null : idStrArr);
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * 清空时间记录
     *
     * @param callback
     */
    @ReactMethod
    public void clearRecords(Callback callback) {
        // Other SDK only: clears the key's records and reports as onClearRecords.
        try {
            com.x4a574d.bellezo.BelleZoSdk.getInstance().clearRecords();
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Releases the chosen SDK. mBelleZoSdk keeps its reference afterward; only a new initSDK(true,
     * ...) replaces it.
     */
    @ReactMethod
    public void destory(boolean isTypeB, Callback callback) {
        try {
            if (isTypeB) {
                mBelleZoSdk.destroy();
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().destory();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Both SDKs get the now-plus-or-minus-ten-hours window. keyId is used only by type B, through
     * setAuditKey; both report as onSetEventsKey.
     */
    @ReactMethod
    public void setEventsKey(boolean isTypeB, String keyId, Callback callback) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -10);
            Date bTime = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 20);
            Date eTime = calendar.getTime();
            if (isTypeB) {
                mBelleZoSdk.setAuditKey(Integer.valueOf(keyId), bTime, eTime);
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setEventsKey(bTime, eTime);
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }

    }


    /**
     * Same window as setEventsKey. Type B calls setEmergencyKey with keyId, the other SDK calls
     * setManagerKey without it; both report as onSetManagerKey.
     */
    @ReactMethod
    public void setManagerKey(boolean isTypeB, String keyId, Callback callback) {
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -10);
            Date bTime = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 20);
            Date eTime = calendar.getTime();

            if (isTypeB) {
                mBelleZoSdk.setEmergencyKey(Integer.valueOf(keyId), bTime, eTime, "");
            } else {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setManagerKey(bTime, eTime);
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }


    /**
     * Type-B only: keyId must parse as an int, with a window of ten hours either side of now. The
     * result arrives as onSetConstructionKey.
     */
    @ReactMethod
    public void setConstructionKey(String keyId, Callback callback) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -10);
            Date bTime = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 20);
            Date eTime = calendar.getTime();
            mBelleZoSdk.setConstructionKey(Integer.valueOf(keyId), bTime, eTime, "");
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Type-B only: calls setElectricityKey with the ten-hour window, and the result arrives as
     * onSetLogoutKey.
     */
    @ReactMethod
    public void setLogoutKey(String keyId, Callback callback) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -10);
            Date bTime = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 20);
            Date eTime = calendar.getTime();
            mBelleZoSdk.setElectricityKey(Integer.valueOf(keyId), bTime, eTime);
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * 开启在线开锁
     *
     * @param card
     * @param callback
     */
    @ReactMethod
    public void setOnline(boolean isTypeB, String card, Callback callback) {
        try {
            // Type B makes the same setOnlineOpen call as setReadLockIdKey(true, ...), so its
            // result is reported as onSetReadLockIdKey, not onSetOnline.
            if (isTypeB) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, -10);
                Date bTime = calendar.getTime();
                calendar.add(Calendar.HOUR_OF_DAY, 20);
                Date eTime = calendar.getTime();
                mBelleZoSdk.setOnlineOpen(Integer.valueOf(card), bTime, eTime, 0, 1, "", true);
            } else {
                // The other SDK ignores card and reports as onSetOnline.
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setOnline();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Other SDK only: starts a record read with a false argument. Completion arrives as
     * onReadKeyRecords, with ret and code only.
     */
    @ReactMethod
    public void readKeyRecords(Callback callback) {
        try {
            com.x4a574d.bellezo.BelleZoSdk.getInstance().readKeyRecords(false);
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }
    }

    /**
     * Only the other SDK has a blank-key operation. For type B nothing is sent and the callback
     * still reports true; keyId is unused on both paths.
     */
    @ReactMethod
    public void setBlankKey(final boolean isTypeb, String keyId, Callback callback) {
        try {
            if (!isTypeb) {
                com.x4a574d.bellezo.BelleZoSdk.getInstance().setBlankKey();
            }
            callback.invoke(true, null);
        } catch (Exception e) {
            callback.invoke(false, e.toString());
        }

    }


    /**
     * Emits through the React Native device event emitter under eventName. Every caller passes a
     * WritableMap, and JS subscribes by the same name.
     */
    private void sendEvent(String eventName, Object params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Does one of two things per call. If Bluetooth is off, it asks the user to enable it and
     * requests no permissions, so the permission prompt needs a later call. Otherwise it requests
     * the location permissions, plus Bluetooth scan and connect on API level S and above, that are
     * not yet granted. Both requests are asynchronous and the method does not wait for an answer.
     */
    private void checkPermissions() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // 当系统蓝牙未开启时，弹出系统弹窗请求用户授权打开蓝牙。
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            reactContext.getCurrentActivity().startActivityForResult(enableIntent, 666);
        } else {
            // 打开蓝牙后进行权限申请
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            }

            List<String> permissionsNeverAskAgain = new ArrayList<>();

            // Granted permissions go to onPermissionGranted; the others are gathered for a single
            // combined request.
            for (String p : permissionList) {
                if (ContextCompat.checkSelfPermission(reactContext, p) == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(p);
                } else {
                    permissionsNeverAskAgain.add(p);
                }
            }

            // 权限请求队列，非空则开始申请
            if (!permissionsNeverAskAgain.isEmpty()){
                // The request is made only when at least one permission is missing, so an app that
                // already holds all of them shows no dialog.
                String[] permission = permissionsNeverAskAgain
                        .toArray(new String[permissionsNeverAskAgain.size()]);
                ActivityCompat.requestPermissions(reactContext.getCurrentActivity(),permission,REQUEST_CODE_PERMISSION_LOCATION);
            }
        }
    }

    private void onPermissionGranted(String permission) {
        switch (permission){

            case Manifest.permission.ACCESS_FINE_LOCATION:
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                break;

            case Manifest.permission.BLUETOOTH_SCAN:
                break;
            case Manifest.permission.BLUETOOTH_CONNECT:
                break;
            default:
                break;
        }
    }

}
