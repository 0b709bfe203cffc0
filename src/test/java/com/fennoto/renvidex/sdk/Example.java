/*
 * Walks both key kinds through one sequence of calls, from scanning to disconnecting, then runs a
 * face-liveness check. Every call goes through print, so each block of output shows only what that
 * call produced. JsHost plays the React Native host and records each callback and emitted event.
 */
package com.fennoto.renvidex.sdk;

import com.facebook.react.bridge.Arguments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Starts both modules as a React Native app does and calls them as its JS side would, printing
 * each callback and event that JS receives. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String APPPWD = "app";
    private JsHost host;

    @Test
    public void run() throws Exception {
        host = new JsHost();
        // Both codes are passed in the form the app sends: hex text DES-encrypted with APPPWD and
        // base64-encoded.
        String syscode = JsHost.encode("31323334", APPPWD);
        String keycode = JsHost.encode("0102030405060708090A", APPPWD);
        print("initBlueToothManager", () -> host.sdk.initBlueToothManager(host.callback));

        // true runs the type-B key and false the other key; each kind gets its own MAC and
        // advertised name.
        for (boolean isTypeB : new boolean[]{true, false}) {
            String mac = isTypeB ? "AA:BB:CC:00:00:01" : "AA:BB:CC:00:00:02";
            System.out.println("== " + (isTypeB ? "type-B key" : "the other key"));
            print("startScan", () -> {
                host.sdk.startScan(isTypeB, host.callback);
                // The advertisement is delivered after startScan, so a scan is already running to
                // receive it.
                host.advertise(isTypeB ? "B030-0001" : "JWM00012", mac, -60);
            });
            print("stopScan", () -> host.sdk.stopScan(isTypeB, host.callback));
            print("initSDK", () -> host.sdk.initSDK(isTypeB, mac, host.callback));
            // The type-B key connects with syscode as its code and the other key with keycode;
            // both also receive syscode as the second code.
            print("connectBlueTooth", () -> host.sdk.connectBlueTooth(isTypeB, mac, isTypeB ? syscode : keycode, syscode, APPPWD, 1, host.callback));
            print("readKeyInfo", () -> host.sdk.readKeyInfo(isTypeB, host.callback));
            // One daily range from 08:00 to 18:00 for locks 101 and 102, valid from 2026 to 2030.
            print("setUserKey", () -> host.sdk.setUserKey(isTypeB, "12", "2026-01-01 00:00:00", "2030-01-01 00:00:00",
                    Arguments.makeNativeArray(Collections.singletonList(Arguments.makeNativeMap(Map.of("begintime", "08:00:00", "endtime", "18:00:00")))),
                    Arguments.makeNativeArray(Arrays.asList("101", "102")), false, host.callback));
            print("disConnectBle", () -> host.sdk.disConnectBle(isTypeB, host.callback));
        }

        System.out.println("== face liveness");
        print("init", () -> host.face.init(true, "license-id", host.callback));
        print("configLivenessTypes", () -> host.face.configLivenessTypes(Arguments.makeNativeArray(Arrays.asList(0, 1)), false));
        print("detectFaceLiveness", () -> {
            host.face.detectFaceLiveness();
            // detectFaceLiveness only starts an activity for a result; runStartedActivity runs
            // that activity and hands its result back to the context.
            host.runStartedActivity();
        });
    }

    private interface Call {
        void run() throws Exception;
    }

    private void print(String method, Call call) throws Exception {
        // Clearing the last callback and the events first keeps output from earlier calls out; a
        // call that invokes no callback prints just its name.
        host.lastCallback = null;
        host.events.clear();
        call.run();
        System.out.println(method + (host.lastCallback == null ? "" : " -> callback " + Arrays.toString(host.lastCallback)));
        for (Map.Entry<String, ?> event : host.events) {
            System.out.println("   event " + event.getKey() + " " + event.getValue());
        }
    }
}
