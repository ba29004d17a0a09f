package com.walletconnect;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClients {
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

    public static KmsClient getClient(String str) throws GeneralSecurityException {
        Iterator it = clients.iterator();
        while (it.hasNext()) {
            KmsClient kmsClient = (KmsClient) it.next();
            KmsClientImpl kmsClientImpl = (KmsClientImpl) kmsClient;
            boolean supported;
            synchronized (kmsClientImpl) {
                String string = kmsClientImpl.keyUri;
                supported = true;
                if (string == null || !string.equals(str)) {
                    String string2 = kmsClientImpl.keyUri;
                    // A null argument only reaches toLowerCase, and throws NullPointerException,
                    // when a client's keyUri is null.
                    if (string2 != null || !str.toLowerCase(Locale.US).startsWith("android-keystore://")) {
                        supported = false;
                    }
                }
            }
            if (supported) {
                return kmsClient;
            }
        }
        throw new GeneralSecurityException(ViewHelpers.concat2("No KMS client does support: ", str));
    }
}
