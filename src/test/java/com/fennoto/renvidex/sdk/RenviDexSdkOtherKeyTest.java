/*
 * Tests the non-type-B key path of RenviDexSdkModule, with every call passing isTypeB false,
 * through JsHost. setUp initializes the SDK for MAC, starts a scan and advertises a JWM-named key,
 * so each case begins with the key scanned but not connected. tearDown destroys the SDK. Results
 * arrive as events carrying ret and a numeric code: ret 1 with code 0 on success, ret 0 with a
 * negative code on failure.
 */
package com.fennoto.renvidex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.x4a574d.bellezo.BelleZoSdk;
import com.x4a574d.bellezo.bean.KeyInfo;
import com.x4a574d.bellezo.bean.RecordInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RenviDexSdkOtherKeyTest {
    private static final String MAC = "AA:BB:CC:00:00:02";
    private static final String APPPWD = "app";
    private JsHost host;
    private String keycode;

    @Before
    public void setUp() throws Exception {
        host = new JsHost();
        // Ten bytes of hex text, encrypted with APPPWD as the app sends codes.
        keycode = JsHost.encode("0102030405060708090A", APPPWD);
        // initSDK comes before the scan here, whereas the type-B tests call it just before
        // connecting.
        host.sdk.initSDK(false, MAC, host.callback);
        host.sdk.startScan(false, host.callback);
        host.advertise("JWM00012", MAC, -60);
    }

    @After
    public void tearDown() {
        // Destroying after each case ends the scan and the SDK, as destroyEndsTheScanAndTheSdk
        // shows, so nothing carries into the next case.
        host.sdk.destory(false, host.callback);
    }

    private void connect(String code) {
        // This key kind is given an empty system code.
        host.sdk.connectBlueTooth(false, MAC, code, "", APPPWD, 1, host.callback);
    }

    private void expectMode(KeyInfo.Mode mode) {
        // Reads the key back and compares its reported mode with the mode's numeric code as a
        // string.
        host.sdk.readKeyInfo(false, host.callback);
        assertEquals(String.valueOf(mode.getCode()), host.last("onReadKeyInfo").get("mode"));
    }

    @Test
    public void scanReportsTheKeyIdOfEachJwmKeyOnceAndFinishesAfterTheTimeout() {
        // A lower-case name for the same MAC and a type-B name add no event, so only the setUp
        // advertisement is reported.
        host.advertise("jwm00012", MAC, -50);
        host.advertise("B030-0001", "AA:BB:CC:00:00:01", -40);
        assertEquals(1, host.events.size());
        // The reported name drops the JWM prefix, and RSSI is the -60 from that first
        // advertisement.
        assertEquals("00012", host.last("onScanning").get("name"));
        assertEquals(-60, host.last("onScanning").get("RSSI"));
        assertNull(host.last("onScanFinished"));
        // The scan finishes on its own only after main-looper time advances ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("1", host.last("onScanFinished").get("ret"));
    }

    @Test
    public void connectsOnlyToAScannedMacWithTheRightPassword() {
        // A MAC that was never scanned is dropped without any onConnectToKey event.
        host.sdk.connectBlueTooth(false, "AA:BB:CC:00:00:09", keycode, "", APPPWD, 1, host.callback);
        assertNull(host.last("onConnectToKey"));
        // The right code with the wrong app password fails with ret 0 and code -1.
        host.sdk.connectBlueTooth(false, MAC, keycode, "", "wrong", 1, host.callback);
        host.expect("onConnectToKey", "0", "-1");
        connect(keycode);
        host.expect("onConnectToKey", "1", "0");
        host.sdk.disConnectBle(false, host.callback);
        host.expect("onDisconnect", "1", "0");
    }

    @Test
    public void keyInfoGivesVoltageAsAPercentageAndAFailureAlone() {
        host.sdk.readKeyInfo(false, host.callback);
        // Before connecting, the event holds only ret and code, with no key fields added.
        assertEquals(Map.of("ret", "0", "code", "-1"), host.last("onReadKeyInfo"));
        connect(keycode);
        host.sdk.readKeyInfo(false, host.callback);
        Map<String, Object> info = host.last("onReadKeyInfo");
        assertEquals("00012", info.get("keyId"));
        assertEquals("00012", info.get("factoryno"));
        // The voltage arrives as the text of a percentage, here 80.0.
        assertEquals("80.0", info.get("voltage"));
    }

    @Test
    public void setDateTimeSetsTheKeysClockToNow() {
        connect(keycode);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        host.sdk.readKeyInfo(false, host.callback);
        // The key's clock starts outside the current year, so the later check shows setDateTime
        // changed it; only the year prefix is compared.
        assertEquals(false, host.last("onReadKeyInfo").get("time").toString().startsWith(year));
        host.sdk.setDateTime(host.callback);
        host.expect("onSetDateTime", "1", "0");
        host.sdk.readKeyInfo(false, host.callback);
        assertEquals(true, host.last("onReadKeyInfo").get("time").toString().startsWith(year));
    }

    @Test
    public void keySecretMakesTheNewCodeTheOnlyOne() throws Exception {
        connect(keycode);
        String newCode = JsHost.encode("0A0B0C0D0E0F10111213", APPPWD);
        // setKeySecret replaces the key code; afterwards the old code is refused with -1 and only
        // the new one connects.
        host.sdk.setKeySecret(false, "1", newCode, "", APPPWD, host.callback);
        host.expect("onSetKeySecret", "1", "0");
        connect(keycode);
        host.expect("onConnectToKey", "0", "-1");
        connect(newCode);
        host.expect("onConnectToKey", "1", "0");
    }

    @Test
    public void keyWritingCallsStoreTheirModeOnceConnected() throws Exception {
        // Writing before any connection fails with ret 0 and code -1.
        host.sdk.setRegisterKey(false, "1", keycode, "", APPPWD, "3600", host.callback);
        host.expect("onSetRegisterKey", "0", "-1");
        connect(keycode);
        host.sdk.setRegisterKey(false, "1", keycode, "", APPPWD, "3600", host.callback);
        host.expect("onSetRegisterKey", "1", "0");
        // Each successful write is followed by a read that checks the key now reports the matching
        // mode.
        expectMode(KeyInfo.Mode.REGISTER);
        host.sdk.setUserKey(false, "1", "2026-01-01 00:00:00", "2030-01-01 00:00:00",
                Arguments.makeNativeArray(Collections.singletonList(Arguments.makeNativeMap(Map.of("begintime", "08:00:00", "endtime", "18:00:00")))),
                Arguments.makeNativeArray(Arrays.asList("101", "102")), false, host.callback);
        host.expect("onSetUserKey", "1", "0");
        expectMode(KeyInfo.Mode.USER);
        // An end date before the begin date is rejected with code -2, here with empty ranges and
        // lock lists.
        host.sdk.setUserKey(false, "1", "2030-01-01 00:00:00", "2026-01-01 00:00:00", Arguments.makeNativeArray(Collections.emptyList()),
                Arguments.makeNativeArray(Collections.emptyList()), false, host.callback);
        host.expect("onSetUserKey", "0", "-2");
        host.sdk.setReadLockIdKey(false, "", host.callback);
        host.expect("onSetReadLockIdKey", "1", "0");
        expectMode(KeyInfo.Mode.READ_LOCK_ID);
        host.sdk.setOnline(false, "", host.callback);
        host.expect("onSetOnline", "1", "0");
        expectMode(KeyInfo.Mode.ONLINE);
        host.sdk.setEventsKey(false, "1", host.callback);
        host.expect("onSetEventsKey", "1", "0");
        expectMode(KeyInfo.Mode.EVENTS);
        host.sdk.setManagerKey(false, "1", host.callback);
        host.expect("onSetManagerKey", "1", "0");
        expectMode(KeyInfo.Mode.MANAGER);
        // An empty block list is still written successfully.
        host.sdk.setBlockListKey(false, "1", Arguments.makeNativeArray(Collections.emptyList()), host.callback);
        host.expect("onSetBlockListKey", "1", "0");
        expectMode(KeyInfo.Mode.BLOCK_LIST);
        host.sdk.clearBlocklistFlag(host.callback);
        host.expect("onClearBlocklistFlag", "1", "0");
        host.sdk.setBlankKey(false, "1", host.callback);
        host.expect("onSetBlankKey", "1", "0");
        expectMode(KeyInfo.Mode.BLANK);
    }

    @Test
    public void fingerprintsOnlyForAllowedFingersAndDeletedOnce() {
        connect(keycode);
        // After this only fingers 1 and 2 may be enrolled.
        host.sdk.setFingers(Arguments.makeNativeArray(Arrays.asList(1, 2)), host.callback);
        host.expect("onSetFingers", "1", "0");
        host.sdk.setFingerprint(3, "template", host.callback);
        // Finger 3 is outside the allowed set and fails with -3.
        host.expect("onSetFingerprint", "0", "-3");
        host.sdk.setFingerprint(2, "template", host.callback);
        host.expect("onSetFingerprint", "1", "0");
        host.sdk.deleteFingerprint(2, host.callback);
        host.expect("onDeleteFingerprint", "1", "0");
        // Deleting the same finger a second time fails with -3.
        host.sdk.deleteFingerprint(2, host.callback);
        host.expect("onDeleteFingerprint", "0", "-3");
    }

    @Test
    public void recordsAreReportedUntilCleared() {
        connect(keycode);
        // Feeds a lock-open record into the key SDK singleton so the read has something to report;
        // lock 101, finger 2 and mode 3 come back in the onReport event.
        BelleZoSdk.getInstance().keyOpenedLock(new RecordInfo(1, "101", new Date(0), 0, 2, 3));
        host.sdk.readKeyRecords(host.callback);
        Map<String, Object> report = host.last("onReport");
        assertEquals("101", report.get("lockId"));
        assertEquals("2", report.get("finger"));
        assertEquals("3", report.get("mode"));
        host.expect("onReadKeyRecords", "1", "0");
        host.sdk.clearRecords(host.callback);
        host.expect("onClearRecords", "1", "0");
        // Clearing the recorded events means the next check sees only onReport events from the
        // second read.
        host.events.clear();
        host.sdk.readKeyRecords(host.callback);
        assertNull(host.last("onReport"));
    }

    @Test
    public void destroyEndsTheScanAndTheSdk() {
        // Destroying succeeds, ends the running scan without an onScanFinished event, and makes
        // later calls fail their callback.
        host.sdk.destory(false, host.callback);
        assertEquals(true, host.lastCallback[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(host.last("onScanFinished"));
        host.sdk.readKeyInfo(false, host.callback);
        assertEquals(false, host.lastCallback[0]);
    }
}
