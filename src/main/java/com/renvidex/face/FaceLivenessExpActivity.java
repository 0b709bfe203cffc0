/*
 * Connects an Intent-based caller to the callback-based liveness API of FaceSDKManager. The caller
 * passes action indexes in and gets back only a result code and, on failure, a message. The images
 * travel through a static field shared with RenvidexFaceModule. The activity sets no content view
 * and exists only for the duration of one check.
 */
package com.renvidex.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.ILivenessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one liveness check of the actions in the "livenessList" extra and finishes: with
 * RESULT_SUCCESS after putting the images into RenvidexFaceModule.base64ImageMap, otherwise
 * with the message in the "error" extra.
 */
public class FaceLivenessExpActivity extends Activity {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // Each integer is an index into LivenessTypeEnum.values(), so 0 picks the first constant;
        // the extra must be present and every index in range, or onCreate throws.
        for (int type : getIntent().getIntegerArrayListExtra("livenessList")) {
            livenessList.add(LivenessTypeEnum.values()[type]);
        }
        FaceSDKManager.getInstance().startLiveness(livenessList, new ILivenessCallback() {
            @Override
            public void onLivenessCompletion(boolean success, String message, HashMap<String, String> base64ImageMap) {
                if (success) {
                    // The images pass through this static field instead of the result Intent, so
                    // the reader must take them after RESULT_SUCCESS arrives and before a later
                    // check overwrites them.
                    RenvidexFaceModule.base64ImageMap = base64ImageMap;
                    setResult(RESULT_SUCCESS);
                } else {
                    Intent data = new Intent();
                    data.putExtra("error", message);
                    setResult(RESULT_FAILURE, data);
                }
                // Finishing in both branches returns control and the result to the starting
                // activity as soon as the callback fires.
                finish();
            }
        });
    }
}
