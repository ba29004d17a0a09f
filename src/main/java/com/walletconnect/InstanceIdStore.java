/*
 * Reads identity data from the app's private shared preferences: the constructor derives appId
 * from the app options, and getInstanceId turns a stored Base64 public key into a short hashed
 * identifier. Each read of the app object is preceded by ensureNotDeleted.
 */
package com.walletconnect;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class InstanceIdStore {

    public static final String[] defaultScopes = {"*", "FCM", "GCM", ""};
    public final SharedPreferences prefs;

    public final String appId;

    public InstanceIdStore(CoreApp firebaseApp) {

        firebaseApp.ensureNotDeleted();

        SharedPreferences sharedPreferences = firebaseApp.context.getSharedPreferences("com.google.android.gms.appid", 0);

        this.prefs = sharedPreferences;

        firebaseApp.ensureNotDeleted();

        CoreAppOptions firebaseOptions = firebaseApp.options;

        // The sender id wins when set. Otherwise an application id starting with 1: or 2: must
        // have exactly four colon-separated parts and yields the second, so 1:123:android:abc
        // gives 123; other part counts or an empty second part give null, and other prefixes keep
        // the whole id.
        String appId = firebaseOptions.senderId;

        if (appId == null) {

            firebaseApp.ensureNotDeleted();

            appId = firebaseOptions.applicationId;

            if (appId.startsWith("1:") || appId.startsWith("2:")) {
                String[] appIdSplit = appId.split(":");

                if (appIdSplit.length != 4) {

                    appId = null;
                } else {

                    appId = appIdSplit[1];

                    if (appId.isEmpty())
                        appId = null;
                }
            }
        }

        this.appId = appId;
    }

    public final String getInstanceId() {

        synchronized (prefs) {

            SharedPreferences prefs = this.prefs;

            String stringCertificate = prefs.getString("|S||P|", null);

            if (stringCertificate == null)
                return null;

            Key publicKey = null;

            try {

                byte[] certificateBytes = Base64.decode(stringCertificate, 8);

                KeyFactory factory = KeyFactory.getInstance("RSA");

                publicKey = factory.generatePublic(new X509EncodedKeySpec(certificateBytes));

            } catch (IllegalArgumentException e) {

                // A malformed Base64 string, an invalid key encoding or a missing RSA provider all
                // leave publicKey null, and the method then returns null instead of throwing.
                e.toString();

            } catch (InvalidKeySpecException e2) {

                e2.toString();

            } catch (NoSuchAlgorithmException e3) {

                e3.toString();
            }

            if (publicKey == null)
                return null;

            byte[] publicKeyBytes = publicKey.getEncoded();

            String instaceId = null;

            try {

                byte[] digest = MessageDigest.getInstance("SHA1").digest(publicKeyBytes);

                // Keeps the low four bits of the first digest byte and sets the high four to 0111,
                // so 0xA3 becomes 0x73.
                digest[0] = (byte)((digest[0] & 0xf) + 112 & 0xff);

                // Flags 11 are URL_SAFE, NO_PADDING and NO_WRAP; the first 8 bytes (64 bits)
                // encode to 11 characters.
                instaceId = Base64.encodeToString(digest, 0, 8, 11);

            } catch (NoSuchAlgorithmException ignored) {}

            return instaceId;
        }
    }
}
