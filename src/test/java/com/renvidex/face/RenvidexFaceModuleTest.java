/*
 * Exercises the face module under Robolectric through one JsHost, reading back its module state,
 * the activity it started and the callbacks and events it recorded. The tests cover three paths:
 * the licence refusal from init, the mapping of JS ordinals to liveness actions, and the start of
 * a detection run with the error or cancel that ends it.
 */
package com.renvidex.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.facebook.react.bridge.Arguments;
import com.fennoto.renvidex.sdk.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RenvidexFaceModuleTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh host.
     */
    private final JsHost host = new JsHost();

    @Test
    public void initReportsTheRefusedLicence() {
        host.face.init(false, "license-id", host.callback);
        // The message is the one FaceSDKManager.initialize builds from the id and
        // Config.licenseFileName, after false.
        assertEquals(Arrays.asList(false, "license license-id (" + Config.licenseFileName + ") refused"), Arrays.asList(host.lastCallback));
    }

    @Test
    public void configLivenessTypesTakesTheGivenOrdinalsOrAllSix() {
        host.face.configLivenessTypes(Arguments.makeNativeArray(Collections.emptyList()), false);
        assertEquals(Arrays.asList(LivenessTypeEnum.values()), host.face.livenessList);
        // Ordinals index LivenessTypeEnum in the caller's order: 5 is HeadRight and 1 is Mouth.
        host.face.configLivenessTypes(Arguments.makeNativeArray(Arrays.asList(5, 1)), true);
        assertEquals(Arrays.asList(LivenessTypeEnum.HeadRight, LivenessTypeEnum.Mouth), host.face.livenessList);
    }

    @Test
    public void detectionStartsTheActivityAndSendsItsErrorOrACancel() throws Exception {
        host.face.configLivenessTypes(Arguments.makeNativeArray(Arrays.asList(0, 2)), false);
        host.face.detectFaceLiveness();
        Intent started = shadowOf(host.activity).peekNextStartedActivityForResult().intent;
        assertEquals(FaceLivenessExpActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the ordinals as Integer extras, not enum values.
        assertEquals(Arrays.asList(0, 2), started.getIntegerArrayListExtra("livenessList"));
        host.runStartedActivity();
        // The failed startLiveness message reaches JS as this event's error field.
        assertEquals("face SDK not initialised", host.last("onFaceLivenessDetectFinished").get("error"));

        host.face.detectFaceLiveness();
        host.context.onActivityResult(host.activity, host.face.LIVENESS_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("detection canceled", host.last("onFaceLivenessDetectFinished").get("error"));
    }
}
