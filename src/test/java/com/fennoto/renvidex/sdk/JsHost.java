package com.fennoto.renvidex.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.renvidex.face.RenvidexFaceModule;
import com.renvidex.face.RenvidexFacePackage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** Does the React Native host's part: one activity, the two modules, and a JS side that records what it receives. */
public class JsHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final ReactApplicationContext context = new ReactApplicationContext(activity);
    public final List<Map.Entry<String, HashMap<String, Object>>> events = new ArrayList<>();
    public final RenviDexSdkModule sdk;
    public final RenvidexFaceModule face;
    /** The arguments of the last callback that a module invoked. */
    public Object[] lastCallback;
    public final Callback callback = args -> lastCallback = args;

    public JsHost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        context.onHostResume(activity);
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> events.add(new AbstractMap.SimpleEntry<>(name, ((ReadableMap) data).toHashMap())));
        sdk = (RenviDexSdkModule) new RenviDexSdkPackage().createNativeModules(context).get(0);
        face = (RenvidexFaceModule) new RenvidexFacePackage().createNativeModules(context).get(0);
    }

    /** A key's advertisement, delivered to every LE scan running on the default adapter. */
    public void advertise(String name, String mac, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, rssi, new byte[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the activity that a module started for a result, and hands the result back as the host does. */
    public void runStartedActivity() throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity child = Robolectric.buildActivity(type, started.intent).create().get();
        Intent data = shadowOf(child).getResultIntent();
        context.onActivityResult(activity, started.requestCode, shadowOf(child).getResultCode(), data);
    }

    /** The map of the last event of that name, or null. */
    public HashMap<String, Object> last(String name) {
        HashMap<String, Object> found = null;
        for (Map.Entry<String, HashMap<String, Object>> event : events) {
            if (event.getKey().equals(name)) {
                found = event.getValue();
            }
        }
        return found;
    }

    /** The last call's callback reported success, and the last event of that name carries ret and code. */
    public void expect(String event, String ret, String code) {
        assertEquals(true, lastCallback[0]);
        assertEquals(ret, last(event).get("ret"));
        assertEquals(code, last(event).get("code"));
    }

    /** The app's encoded form of a code: its hex text, DES-encrypted with the app password, in base64. */
    public static String encode(String hex, String apppwd) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec((apppwd + "00000000").getBytes())));
        return Base64.getEncoder().encodeToString(cipher.doFinal(hex.getBytes()));
    }
}
