/* Stand-in for the face liveness SDK, which no registry serves. */
package com.baidu.idl.face.platform;

/** The liveness actions; JS passes their ordinals to configLivenessTypes. */
public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight
}
