/*
 * Names the license file that RenvidexFaceModule.init passes to the face SDK.
 */
package com.renvidex.face;

public class Config {
    public static String licenseFileName = "idl-license.face.android";
}
