/*
 * Tests the type-B path of RenviDexSdkModule, with every key call passing isTypeB true, through
 * JsHost. setUp prepares the Bluetooth manager, starts a scan and advertises a B030 key, so MAC is
 * known. The connect helper then initializes the SDK for that MAC and connects, which most cases
 * do first. Unlike the other key, results carry text codes. One case reads the module's private
 * key SDK by reflection so it can send frames as the key would.
 */
package com.fennoto.renvidex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.bellezo.sdk.ble.BelleZoSdk;
import com.bellezo.sdk.data.KeyType;
import com.facebook.react.bridge.Arguments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RenviDexSdkTypeBTest {
    private static final String MAC = "AA:BB:CC:00:00:01";
    private static final String APPPWD = "app";
    private JsHost host;
    private String syscode;

    @Before
    public void setUp() throws Exception {
        host = new JsHost();
        // Eight hex digits encrypted with APPPWD, used as both the key code and the system code in
        // most calls.
        syscode = JsHost.encode("31323334", APPPWD);
        host.sdk.initBlueToothManager(host.callback);
        host.sdk.startScan(true, host.callback);
        host.advertise("B030-0001", MAC, -60);
    }

    private void connect(String code) {
        // initSDK must precede connectBlueTooth for this key kind; without it, calls fail their
        // callback, as the last case shows.
        host.sdk.initSDK(true, MAC, host.callback);
        host.sdk.connectBlueTooth(true, MAC, code, syscode, APPPWD, 1, host.callback);
    }

    @Test
    public void initAsksToEnableBluetoothElseForTheMissingPermissions() {
        // With Bluetooth off, init asks to enable it through an activity started for a result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        host.sdk.initBlueToothManager(host.callback);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(host.activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With Bluetooth on but one permission denied, init requests exactly the missing
        // permission and not all four.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        host.sdk.initBlueToothManager(host.callback);
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN),
                Arrays.asList(shadowOf(host.activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void scanReportsEachMatchingMacOnceAndStopFinishes() {
        // Repeating MAC at a stronger RSSI adds no event, the second name is reported under its
        // own MAC, and the headset name adds nothing.
        host.advertise("B030-0001", MAC, -50);
        host.advertise("myRayonicsKey", "AA:BB:CC:00:00:02", -70);
        host.advertise("headset", "AA:BB:CC:00:00:03", -40);
        List<Object> macs = new ArrayList<>();
        // The event list still holds the setUp advertisement, which is why MAC comes first.
        for (Map.Entry<String, ? extends Map<String, Object>> event : host.events) {
            macs.add(event.getValue().get("mac"));
        }
        assertEquals(Arrays.<Object>asList(MAC, "AA:BB:CC:00:00:02"), macs);
        host.sdk.stopScan(true, host.callback);
        // Stopping reports onScanFinished with a code equal to the event name.
        host.expect("onScanFinished", "1", "onScanFinished");
    }

    @Test
    public void initSdkOnlyForAScannedMac() {
        // A MAC that was never scanned emits no onInitSdk event.
        host.sdk.initSDK(true, "AA:BB:CC:00:00:09", host.callback);
        assertNull(host.last("onInitSdk"));
        host.sdk.initSDK(true, MAC, host.callback);
        assertEquals("1", host.last("onInitSdk").get("ret"));
    }

    @Test
    public void connectsWithTheDecodedCodesAndDisconnects() {
        connect(syscode);
        // Type-B results carry text codes such as connected rather than numbers.
        host.expect("onConnectToKey", "1", "connected");
        host.sdk.disConnectBle(true, host.callback);
        host.expect("onDisconnect", "1", "disconnected");
        // A wrong app password is refused even though both codes are right.
        host.sdk.connectBlueTooth(true, MAC, syscode, syscode, "wrong", 1, host.callback);
        host.expect("onConnectToKey", "0", "connection refused");
    }

    @Test
    public void keySecretIsTheOnlySystemCodeAfterwards() throws Exception {
        connect(syscode);
        String newCode = JsHost.encode("35363738", APPPWD);
        // The current system code is passed as the old one; afterwards only the new code connects.
        host.sdk.setKeySecret(true, "1", newCode, syscode, APPPWD, host.callback);
        host.expect("onSetKeySecret", "1", "system code stored");
        host.sdk.connectBlueTooth(true, MAC, syscode, syscode, APPPWD, 1, host.callback);
        host.expect("onConnectToKey", "0", "connection refused");
        host.sdk.connectBlueTooth(true, MAC, newCode, syscode, APPPWD, 1, host.callback);
        host.expect("onConnectToKey", "1", "connected");
    }

    @Test
    public void keyWritingCallsStoreTheirKeyAndReportUnderTheirEvents() {
        connect(syscode);
        // Each write names its key type in the message: setEventsKey gives AUDIT_KEY,
        // setManagerKey EMERGENCY_KEY and setLogoutKey ELECTRICITY_KEY.
        host.sdk.setSettingKey("1", "7", host.callback);
        host.expect("onSetSettingKey", "1", "SETTING_KEY 1 written");
        host.sdk.setTraceKey("2", host.callback);
        host.expect("onSetTraceKey", "1", "TRACE_KEY 2 written");
        host.sdk.setEventsKey(true, "3", host.callback);
        host.expect("onSetEventsKey", "1", "AUDIT_KEY 3 written");
        host.sdk.setManagerKey(true, "4", host.callback);
        host.expect("onSetManagerKey", "1", "EMERGENCY_KEY 4 written");
        host.sdk.setConstructionKey("5", host.callback);
        host.expect("onSetConstructionKey", "1", "CONSTRUCTION_KEY 5 written");
        host.sdk.setLogoutKey("6", host.callback);
        host.expect("onSetLogoutKey", "1", "ELECTRICITY_KEY 6 written");
        host.sdk.setReadLockIdKey(true, "7", host.callback);
        host.expect("onSetReadLockIdKey", "1", "online open for card 7");
        // setOnline reports under onSetReadLockIdKey, with the same online-open message that
        // setReadLockIdKey gives.
        host.sdk.setOnline(true, "8", host.callback);
        host.expect("onSetReadLockIdKey", "1", "online open for card 8");
        host.sdk.setRegisterKey(true, "9", syscode, syscode, APPPWD, "3600", host.callback);
        host.expect("onSetRegisterKey", "1", "REGISTER_KEY 9 written");

        // Only the last write, the register key with id 9, shows in the key info.
        host.sdk.readKeyInfo(true, host.callback);
        Map<String, Object> info = host.last("onReadKeyInfo");
        assertEquals("9", info.get("keyId"));
        assertEquals(String.valueOf(KeyType.REGISTER_KEY.toInteger()), info.get("mode"));
        assertEquals(MAC, info.get("mac"));
    }

    @Test
    public void registerKeyNeedsANumberOfSeconds() {
        connect(syscode);
        // A duration that is not a number of seconds fails the callback and emits no event.
        host.sdk.setRegisterKey(true, "9", syscode, syscode, APPPWD, "an hour", host.callback);
        assertEquals(false, host.lastCallback[0]);
        assertNull(host.last("onSetRegisterKey"));
    }

    @Test
    public void userKeyHasOneTempOpenPerLockPerRange() throws Exception {
        connect(syscode);
        List<Object> ranges = new ArrayList<>();
        // Three daily ranges for two locks are expected to give 3 × 2 = 6 temp opens.
        for (String begin : new String[]{"06:00:00", "12:00:00", "18:00:00"}) {
            ranges.add(Arguments.makeNativeMap(Map.of("begintime", begin, "endtime", "23:00:00")));
        }
        host.sdk.setUserKey(true, "12", "2026-01-01 00:00:00", "2030-01-01 00:00:00", Arguments.makeNativeArray(ranges),
                Arguments.makeNativeArray(Arrays.asList("101", "102")), true, host.callback);
        host.expect("onSetUserKey", "1", "USER_KEY 12 written, temp opens: 6");
        // Swapped dates are refused with a text message, whatever the ranges and lock list.
        host.sdk.setUserKey(true, "12", "2030-01-01 00:00:00", "2026-01-01 00:00:00", Arguments.makeNativeArray(ranges),
                Arguments.makeNativeArray(Collections.emptyList()), true, host.callback);
        host.expect("onSetUserKey", "0", "begin time is not before end time");
    }

    @Test
    public void blockListPacksEachIdLowByteFirst() {
        connect(syscode);
        // 300 is 0x012C, giving 44 then 1; 65537 is 0x10001, whose low two bytes give 1 then 0, so
        // bits above sixteen are dropped.
        host.sdk.setBlockListKey(true, "3", Arguments.makeNativeArray(Arrays.asList("300", "65537")), host.callback);
        host.expect("onSetBlockListKey", "1", "BLACKLIST_KEY 3 written, list: [44, 1, 1, 0]");
        // An empty id list still writes, with an empty byte list.
        host.sdk.setBlockListKey(true, "3", Arguments.makeNativeArray(Collections.emptyList()), host.callback);
        host.expect("onSetBlockListKey", "1", "BLACKLIST_KEY 3 written, list: []");
    }

    @Test
    public void keyReportsReachJs() throws Exception {
        connect(syscode);
        // Reads the module's private key SDK by reflection so the test can feed frames as the key
        // would.
        Field field = RenviDexSdkModule.class.getDeclaredField("mBelleZoSdk");
        field.setAccessible(true);
        BelleZoSdk key = (BelleZoSdk) field.get(host.sdk);
        // lockId 258 is 0x0102, from the two bytes just before the six time bytes; this 12-byte
        // frame is expected to give flag 1.
        key.keyReport(new byte[]{0, 5, 0, 1, 2, 0x26, 0x12, 0x17, 0x08, 0x30, 0x00, 1});
        Map<String, Object> report = host.last("onReport");
        assertEquals("1", report.get("flag"));
        assertEquals("258", report.get("lockId"));
        assertEquals("2026-12-17 08:30:00", report.get("eventTime"));
        // This 11-byte frame ending in 0x0F is expected to report ret 0.
        key.keyReport(new byte[]{0, 5, 1, 2, 0x26, 0x12, 0x17, 0x08, 0x30, 0x00, 0x0F});
        assertEquals("0", host.last("onReport").get("ret"));
    }

    @Test
    public void typeBCallsFailBeforeInitSdkAndAfterDestroy() {
        // Before initSDK the call fails its callback.
        host.sdk.readKeyInfo(true, host.callback);
        assertEquals(false, host.lastCallback[0]);
        connect(syscode);
        // After destroy the callback still succeeds but the event reports not connected, whereas
        // the other key fails its callback instead.
        host.sdk.destory(true, host.callback);
        assertEquals(true, host.lastCallback[0]);
        host.sdk.readKeyInfo(true, host.callback);
        host.expect("onReadKeyInfo", "0", "not connected");
    }
}
