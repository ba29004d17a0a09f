/*
 * Process-wide registry whose whole state is one RegistrySnapshot held in an AtomicReference.
 * Readers such as getPrimitive call get() without locking and work on whichever snapshot is
 * current. Each synchronized add method builds a NamespaceDaoAdapter from the current snapshot,
 * registers one item on it, and publishes a new snapshot built from it. getPrimitive looks up a
 * parser keyed by the KeyTemplate class and the template's type URL. If no parser is registered,
 * it falls back to wrapping the template in LegacyKeyWrapper.
 */
package com.walletconnect;

import com.google.android.gms.internal.firebase_auth_api.zzlx;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class KeysetRegistry {
    public static final KeysetRegistry INSTANCE = new KeysetRegistry();
    public final AtomicReference keysetRef;

    /**
     * Because INSTANCE is created in a static field, a failure while building the first snapshot
     * surfaces when KeysetRegistry is first initialized, not at a later call.
     */
    public KeysetRegistry() {
        try {
            NamespaceDaoAdapter namespaceDaoAdapter = new NamespaceDaoAdapter(5);
            RegistrySnapshot registrySnapshot = new RegistrySnapshot(namespaceDaoAdapter);
            this.keysetRef = new AtomicReference<>(registrySnapshot);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * get() is called twice, and the second call may return a newer snapshot than the first. For
     * that reason the parser is checked again before use, and a missing one ends in
     * GeneralSecurityException.
     */
    public final SequenceBase getPrimitive(KeyTemplate keyTemplate) throws GeneralSecurityException {
        AtomicReference atomicReference = this.keysetRef;
        RegistrySnapshot registrySnapshot = (RegistrySnapshot) atomicReference.get();
        registrySnapshot.getClass();
        KeyTypeUrl keyTypeUrl = keyTemplate.typeUrl;
        KeyIdentifier keyIdentifier = new KeyIdentifier(KeyTemplate.class, keyTypeUrl);
        // Template types with no registered parser become a LegacyKeyWrapper. If that fails, the
        // GeneralSecurityException is rethrown as zzlx with the cause kept.
        if (!registrySnapshot.parsers.containsKey(keyIdentifier)) {
            try {
                return new LegacyKeyWrapper(keyTemplate);
            } catch (GeneralSecurityException e) {
                throw new zzlx("Creating a LegacyProtoKey failed", e);
            }
        } else {
            RegistrySnapshot registrySnapshot2 = (RegistrySnapshot) atomicReference.get();
            registrySnapshot2.getClass();
            KeyIdentifier keyIdentifier2 = new KeyIdentifier(KeyTemplate.class, keyTypeUrl);
            HashMap hashMap = registrySnapshot2.parsers;
            if (hashMap.containsKey(keyIdentifier2)) {
                return ((ParametersSerializer) hashMap.get(keyIdentifier2)).parser.parse(keyTemplate);
            }
            throw new GeneralSecurityException(ViewHelpers.concat3("No Key Parser for requested key type ", keyIdentifier2.toString(), " available"));
        }
    }

    /**
     * Synchronizing the read-modify-publish sequence stops two concurrent adds from starting from
     * the same snapshot, where the later set would discard the other's entry. If the adapter's add
     * throws, set is never reached and the published snapshot stays unchanged.
     */
    public final synchronized void addKeyManager(ParametersSerializer parametersSerializer) throws GeneralSecurityException {
        NamespaceDaoAdapter namespaceDaoAdapter = new NamespaceDaoAdapter((RegistrySnapshot) this.keysetRef.get());
        namespaceDaoAdapter.addKeyManager(parametersSerializer);
        this.keysetRef.set(new RegistrySnapshot(namespaceDaoAdapter));
    }

    public final synchronized void addKeyFormat(ClassPair classPair) throws GeneralSecurityException {
        NamespaceDaoAdapter namespaceDaoAdapter = new NamespaceDaoAdapter((RegistrySnapshot) this.keysetRef.get());
        namespaceDaoAdapter.addKeyFormat(classPair);
        this.keysetRef.set(new RegistrySnapshot(namespaceDaoAdapter));
    }

    public final synchronized void addKeyCreator(KeyTemplateFactory keyTemplateFactory) throws GeneralSecurityException {
        NamespaceDaoAdapter namespaceDaoAdapter = new NamespaceDaoAdapter((RegistrySnapshot) this.keysetRef.get());
        namespaceDaoAdapter.addKeyCreator(keyTemplateFactory);
        this.keysetRef.set(new RegistrySnapshot(namespaceDaoAdapter));
    }

    public final synchronized void addKeyFormatter(KeyManagerWrapper keyManagerWrapper) throws GeneralSecurityException {
        NamespaceDaoAdapter namespaceDaoAdapter = new NamespaceDaoAdapter((RegistrySnapshot) this.keysetRef.get());
        namespaceDaoAdapter.addKeyFormatter(keyManagerWrapper);
        this.keysetRef.set(new RegistrySnapshot(namespaceDaoAdapter));
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
