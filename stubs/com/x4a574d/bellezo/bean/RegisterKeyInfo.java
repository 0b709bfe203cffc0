/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

public class RegisterKeyInfo {
    private SecretInfo secretInfo;

    public void setSecretInfo(SecretInfo secretInfo) {
        this.secretInfo = secretInfo;
    }
}
