/*
 * React Native module "RenvidexFace" that drives Baidu face liveness detection. init starts the
 * SDK, and configLivenessTypes fills livenessList, the state shared with detectFaceLiveness; until
 * it is called that list is empty. detectFaceLiveness applies quality thresholds and starts
 * FaceLivenessExpActivity for a result. When that result returns, the activity listener reports
 * either the images in base64ImageMap or an error through the onFaceLivenessDetectFinished event.
 */
package com.renvidex.face;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenvidexFaceModule extends ReactContextBaseJavaModule {
    /**
     * Filled only by configLivenessTypes. detectFaceLiveness reads it for the cached image count
     * and for the activity's action list.
     */
    public List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public boolean isLivenessRandom = false;
    /**
     * Request code that ties the activity result back to this module's liveness run.
     */
    public final int LIVENESS_CODE = 28;
    /**
     * Static, so it can be filled from outside this module. It must hold the images before a
     * successful result arrives, because the listener iterates it without a null check and then
     * sets it to null.
     */
    public static HashMap<String, String> base64ImageMap;

    public ReactApplicationContext reactContext;

    public RenvidexFaceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void init(boolean sound, String faceLicenseID, final Callback callback){
        try {
            FaceSDKManager.getInstance().initialize(reactContext, faceLicenseID,
                    Config.licenseFileName, new IInitCallback() {
                        @Override
                        public void initSuccess() {
                            Log.e("tagg","初始化成功");
                            callback.invoke(true, null);
                        }

                        @Override
                        public void initFailure(final int errCode, final String errMsg) {
                            Log.e("tagg","初始化失败 = " +errCode+" "+errMsg );
                            callback.invoke(false, errMsg);
                        }
                    });
            // Sound is set on the config right after initialize is requested, whatever the
            // outcome.
            FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
            faceConfig.setSound(sound);
        }
        catch (Exception e){
            callback.invoke(false, e.getLocalizedMessage());
        }

    }

    @ReactMethod
    public void configLivenessTypes(ReadableArray types, boolean random) {
        livenessList.clear();
        if (types.size() == 0) {
            livenessList.add(LivenessTypeEnum.Eye);
            livenessList.add(LivenessTypeEnum.Mouth);
            livenessList.add(LivenessTypeEnum.HeadUp);
            livenessList.add(LivenessTypeEnum.HeadDown);
            livenessList.add(LivenessTypeEnum.HeadLeft);
            livenessList.add(LivenessTypeEnum.HeadRight);
        }
        else {
            for (int i = 0; i < types.size(); i++) {
                int type = types.getInt(i);
                if (type == LivenessTypeEnum.Eye.ordinal()) {
                    livenessList.add(LivenessTypeEnum.Eye);
                }
                else if (type == LivenessTypeEnum.Mouth.ordinal()){
                    livenessList.add(LivenessTypeEnum.Mouth);
                }
                else if (type == LivenessTypeEnum.HeadUp.ordinal()){
                    livenessList.add(LivenessTypeEnum.HeadUp);
                }
                else if (type == LivenessTypeEnum.HeadDown.ordinal()){
                    livenessList.add(LivenessTypeEnum.HeadDown);
                }
                else if (type == LivenessTypeEnum.HeadLeft.ordinal()){
                    livenessList.add(LivenessTypeEnum.HeadLeft);
                }
                else if (type == LivenessTypeEnum.HeadRight.ordinal()){
                    livenessList.add(LivenessTypeEnum.HeadRight);
                }
            }
        }
        // The list and the random flag go into the SDK config here; detectFaceLiveness later reads
        // the config back and adds its thresholds.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        faceConfig.setLivenessTypeList(livenessList);
        isLivenessRandom = random;
        faceConfig.setLivenessRandom(isLivenessRandom);
    }

    @ReactMethod
    public void detectFaceLiveness() {
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        faceConfig.setBlurnessValue(0.7f);
        faceConfig.setBrightnessValue(82.0f);
        faceConfig.setHeadPitchValue(8);
        faceConfig.setHeadRollValue(8);
        faceConfig.setHeadYawValue(8);
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6f);
        faceConfig.setOcclusionValue(0.5f);
        faceConfig.setCacheImageNum(livenessList.size());
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);

        // The listener is registered before the activity starts, so its result cannot be missed.
        reactContext.addActivityEventListener(activityEventListener);
        Intent faceActivity = new Intent(reactContext, FaceLivenessExpActivity.class);
        // Actions travel as ordinals under "livenessList" because the Intent carries integer
        // lists.
        ArrayList<Integer> livenessIntList = new ArrayList<Integer>();
        for (LivenessTypeEnum l : livenessList) {
            livenessIntList.add(l.ordinal());
        }
        faceActivity.putIntegerArrayListExtra("livenessList", livenessIntList);
        getCurrentActivity().startActivityForResult(faceActivity, LIVENESS_CODE);
    }

    private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // The listener removes itself on the first result it sees, whatever the request code,
            // so each detection run registers it afresh.
            reactContext.removeActivityEventListener(activityEventListener);
            if (requestCode == LIVENESS_CODE) {
                WritableMap map = Arguments.createMap();
                // Success yields images as {type, image} pairs from base64ImageMap, which is then
                // set to null for the next run.
                if (resultCode == FaceLivenessExpActivity.RESULT_SUCCESS) {
                    WritableArray imageArray = Arguments.createArray();
                    for (Map.Entry<String, String> entry : base64ImageMap.entrySet()) {
                        WritableMap imageMap = Arguments.createMap();
                        imageMap.putString("type", String.valueOf(entry.getKey()));
                        imageMap.putString("image", String.valueOf(entry.getValue()));
                        imageArray.pushMap(imageMap);
                        
                    }
                    map.putArray("images", imageArray );
                    base64ImageMap=null;
                }
                else{
                    // Without a result Intent, the error reads "detection canceled". The event
                    // carries either images or error, never both.
                    String error = data != null ? data.getStringExtra("error") : "detection canceled";
                    map.putString("error", error);
                }
                sendEvent("onFaceLivenessDetectFinished", map);
            }
        }
    };

    /**
     * JavaScript receives this through the device event emitter by subscribing to the event name.
     */
    private void sendEvent(String eventName, Object params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @Override
    public String getName() {
        return "RenvidexFace";
    }
}
