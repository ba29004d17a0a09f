package io.vallazo

import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The device's keystore for the test JVM, where Android's "AndroidKeyStore" provider does not
 * exist: a JCA provider under that name whose [KeyStore] holds secret keys in memory and whose AES
 * [KeyGenerator], initialised with a KeyGenParameterSpec, makes a random key of the spec's size and
 * stores it under the spec's alias, as the device does. The WalletConnect core keeps the key of its
 * database there.
 *
 * The spec is read reflectively: the provider is shared by the JVM, and each Robolectric sandbox
 * loads its own android classes.
 */
class DeviceKeyStore : Provider(NAME, "1.0", "in-memory stand-in for the device keystore") {
    private val secretKeys = ConcurrentHashMap<String, SecretKey>()
    private val created = ConcurrentHashMap<String, Date>()

    init {
        putService(object : Service(this, "KeyStore", NAME, Keys::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Keys()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Generator()
        })
    }

    private fun store(alias: String, key: SecretKey) {
        secretKeys[alias] = key
        created[alias] = Date()
    }

    inner class Keys : KeyStoreSpi() {
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            secretKeys[alias]?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            store(alias, key as? SecretKey ?: throw java.security.KeyStoreException("only secret keys are kept"))
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw java.security.KeyStoreException("only secret keys are kept")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) =
            throw java.security.KeyStoreException("only secret keys are kept")
        override fun engineDeleteEntry(alias: String) {
            secretKeys.remove(alias)
            created.remove(alias)
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineGetCreationDate(alias: String): Date? = created[alias]
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(secretKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = secretKeys.containsKey(alias)
        override fun engineSize() = secretKeys.size
        override fun engineIsKeyEntry(alias: String) = secretKeys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
    }

    inner class Generator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bits = 256
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) {
            throw java.security.InvalidAlgorithmParameterException("a KeyGenParameterSpec is required")
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            if (params.javaClass.name != "android.security.keystore.KeyGenParameterSpec") {
                throw java.security.InvalidAlgorithmParameterException("a KeyGenParameterSpec is required")
            }
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            val size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            if (size > 0) bits = size
            if (random != null) this.random = random
        }
        override fun engineGenerateKey(): SecretKey {
            val alias = alias ?: throw IllegalStateException("not initialised")
            val key = SecretKeySpec(ByteArray(bits / 8).also { random.nextBytes(it) }, "AES")
            store(alias, key)
            return key
        }
    }

    companion object {
        const val NAME = "AndroidKeyStore"

        /**
         * Registers the keystore once for the JVM and empties it before each test, so that each
         * test starts on a new device (through the JCA only: the registered provider may come from
         * another sandbox's class loader, and the core keeps its KeyStore object between tests).
         */
        fun install() {
            if (Security.getProvider(NAME) == null) Security.addProvider(DeviceKeyStore())
            val keyStore = KeyStore.getInstance(NAME).apply { load(null) }
            keyStore.aliases().toList().forEach(keyStore::deleteEntry)
        }
    }
}

/** Installs the device's keystore before Robolectric creates the app's Application for a test. */
class DeviceKeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = DeviceKeyStore.install()
}
