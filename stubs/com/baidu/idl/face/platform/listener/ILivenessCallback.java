/* Stand-in for the face liveness SDK, which no registry serves. */
package com.baidu.idl.face.platform.listener;

import java.util.HashMap;

public interface ILivenessCallback {
    /** base64ImageMap maps each action type to its image, in base64; on failure it is null. */
    void onLivenessCompletion(boolean success, String message, HashMap<String, String> base64ImageMap);
}
