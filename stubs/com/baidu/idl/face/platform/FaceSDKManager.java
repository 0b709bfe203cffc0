/*
 * Stand-in for the face liveness SDK, which no registry serves. initialize is a licence check
 * whose server always refuses, and the camera and face model, a device, are not rebuilt: so the
 * SDK is never initialised, and every liveness run answers with an error.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.listener.ILivenessCallback;

import java.util.List;

public class FaceSDKManager {
    private static final int LICENSE_REFUSED = -1;

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(LICENSE_REFUSED, "license " + licenseId + " (" + licenseFileName + ") refused");
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void startLiveness(List<LivenessTypeEnum> livenessList, ILivenessCallback callback) {
        callback.onLivenessCompletion(false, "face SDK not initialised", null);
    }
}
