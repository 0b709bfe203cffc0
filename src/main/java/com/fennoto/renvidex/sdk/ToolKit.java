/*
 * Lazily created singleton that formats bytes as hex, decrypts Base64 DES payloads whose plaintext
 * is hex text, and checks the default locale's country.
 */
package com.fennoto.renvidex.sdk;

import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ToolKit {

    private static ToolKit mToolKit;

    private ToolKit() {
    }

    public static ToolKit getInstance() {
        if (mToolKit == null) {
            mToolKit = new ToolKit();
        }
        return mToolKit;
    }

    /**
     * Each byte becomes two uppercase hex digits, so {0x0A, (byte) 0xFF} gives "0AFF"; masking
     * after >>> keeps negative bytes right. Null or empty input returns null, not an empty string.
     */
    public String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Base64 decoding runs outside the try, so its errors reach the caller. Any DES or hex-parsing
     * failure is only logged and yields null.
     */
    public  byte[] getDecode(String base64Data,String pwd,int length) {

        byte[] decode = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);

        byte[] bytes =null;
        try {
            bytes = desDecode(decode, pwd,length);
        }
        catch (Exception e) {
            Log.d("mydebug",e.toString());
        }
        return bytes;
    }

    private byte[] desDecode(byte[] data, String key,int length) throws Exception {
        // pad the key with '0' up to a multiple of 8 characters
        int remainder = key.length() % 8;
        if (remainder > 0) {
            for (int i = 0; i < 8 - remainder; i++) {
                key += "0";
            }
        }
        SecretKey k = null;
        SecureRandom sr = new SecureRandom();
        // DESKeySpec uses only the first 8 key bytes, so characters after the eighth have no
        // effect.
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        k = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, k, sr);

        // the decrypted text is a hex string; convert it back to bytes
        String decryptStr = new String(cipher.doFinal(data));
        // length is the output byte count and needs 2*length hex characters of plaintext. "0AFF"
        // with length 2 gives {10, -1}, because 255 narrows to -1.
        byte[] cryptoByte = new byte[length];
        for (int i = 0; i < length; i++) {
            cryptoByte[i] = Integer.valueOf(decryptStr.substring(i*2,i*2+2), 16).byteValue();
        }

        return cryptoByte;
    }


    /**
     * Only the country is checked: any locale with country CN returns true, and Chinese locales
     * with other countries return false.
     */
    public boolean isZh(){
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        if (country.equals("CN")){
            return true;
        }else {
            return false;
        }
    }
}
