/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

public class SecretInfo {
    private final String factorySecret;
    private final String secret;

    public SecretInfo(String factorySecret, String secret) {
        this.factorySecret = factorySecret;
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }
}
