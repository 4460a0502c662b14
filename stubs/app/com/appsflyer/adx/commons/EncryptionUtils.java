// Stand-in for the ad SDK's decryption helper, which can't be had here. It holds no key and
// decodes nothing: decrypt always refuses, so StringDecoder returns null and the server hosts come
// from ServerConfig's public fields, set by whoever starts the app.
package com.appsflyer.adx.commons;

import java.security.GeneralSecurityException;

public class EncryptionUtils {
    public byte[] decrypt(String encrypted) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key in this stand-in");
    }
}
