/*
 * Binding is an abstract base whose constructors set a numeric kind and fill two untyped slots,
 * target and delegate; each method casts those slots to the types its own kind stores, so calling
 * a method meant for another kind fails with a ClassCastException. The ChaCha20Poly1305
 * constructor keeps two keystream ciphers, which decrypt uses to check the tag and then to
 * decrypt. The DialogDelegate constructor supports registering and unregistering a
 * BroadcastReceiver. The no-argument constructor loads a creator class from the Google Play
 * services package once and caches it. Other members pair a fragment operation with a cancellation
 * signal or check parsed ASN.1 values against a class held in target.
 */
package com.walletconnect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.IBinder
import android.view.View
import androidx.fragment.app.SpecialEffectsController.Operation.State
import com.google.android.gms.dynamic.RemoteCreator.RemoteCreatorException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import javax.crypto.AEADBadTagException

/**
 * Shared base for several implementations; [kind] tells which of its members apply.
 */
abstract class Binding(val kind: Int, var target: Any?, var delegate: Any?): BindingContract {
  /**
   * Kind 8: target holds the class and delegate a CounterRange built from 0, fieldCount and 6.
   */
  constructor(kt: Class<*>, fieldCount: Int) : this(8, kt,
    CounterRange(0, fieldCount, 6)
  )

  /**
   * Kind 7: target holds the dao and delegate an adapter that wraps the same dao.
   */
  constructor(enumClass: NamespaceDao) : this(7,
    enumClass, ProposalNamespaceDaoAdapter(enumClass)) {
  }

  /**
   * Kind 4: target is the class name getCreatorInstance loads, and delegate stays null until that
   * load succeeds.
   */
  constructor() : this(4, "com.google.android.gms.common.ui.SignInButtonCreatorImpl", null)

  /**
   * Kind 0: target starts null and later holds whatever receiver registerFilter registers through
   * the delegate's context.
   */
  constructor(autoClose: DialogDelegate) : this(0, null, autoClose)

  @Throws(GeneralSecurityException::class)
  constructor(key: ByteArray) : this(6, null, null) {
    if (!FipsCompatibility.isCompatible(1)) {
      throw GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.")
    }
    target = newCipher(1, key)
    delegate = newCipher(0, key)
  }

  @Throws(IOException::class)
  abstract fun write(value: Any?)

  abstract fun createFilter(): IntentFilter?

  abstract fun count(): Int

  abstract fun getRemoteCreator(binder: IBinder): RemoteCreatorInterface

  abstract fun reset()

  @Throws(FormatException::class, NotFoundException::class)
  abstract fun decode(): String

  @Throws(InvalidKeyException::class)
  abstract fun newCipher(initialCounter: Int, key: ByteArray): StreamCipher

  open fun encodePrimitive(bv: OctetStringValue?): Asn1Value {
    throw IllegalStateException("unexpected implicit primitive encoding")
  }

  open fun encodeConstructed(v: AbstractSequence?): Asn1Value {
    throw IllegalStateException("unexpected implicit constructed encoding")
  }

  /**
   * Kind 1: target is the fragment operation and delegate the signal that removeSignal takes out
   * of its set.
   */
  constructor(operation: FragmentOperation, signal: CancellationSignal) : this(1,
    operation, signal
  ) {
  }

  /**
   * Needs target to be a Class; a null value is never an instance, so it reaches r!! and throws
   * NullPointerException rather than IllegalStateException.
   */
  fun checkType(r: Asn1Value?) {
    if (!(target as Class<*>).isInstance(r)) {
      throw IllegalStateException("unexpected object: " + r!!.javaClass.getName())
    }
  }

  fun readContextSpecific(e: TagInfo?, z: Boolean): Asn1Value {
    // 128 is the context-specific tag class, and the cast on the next step needs this object to be
    // an Asn1Tagged.
    if (128 != e!!.tagClass) {
      throw IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags")
    }
    val r = e.decodeWithType(z, this as Asn1Tagged)
    checkType(r)
    return r
  }

   fun parseChecked(bs: ByteArray?): Asn1Value {
    val r = Asn1Value.parse(bs)
    checkType(r)
    return r
  }

  /** Register a BroadcastReceiver for this delegate.  */
  fun registerFilter() {
    // Removing any earlier receiver first means repeated calls leave at most one registration.
    unregisterReceiver()
    val filter = createFilter()
    // A null filter or one with no actions registers nothing, yet the old receiver has already
    // been removed.
    if (filter != null && filter.countActions() != 0) {
      if (this.target == null) {
        this.target =
          BroadcastDispatcher(this, 0)
      }
      (delegate as DialogDelegate).context.registerReceiver(this.target as BroadcastReceiver?, filter)
    }
  }

  /** Unregister any BroadcastReceiver for this delegate.  */
  fun unregisterReceiver() {
    val receiver = this.target as BroadcastReceiver?
    if (receiver != null) {
      // An IllegalArgumentException from unregistering is swallowed, and target is cleared either
      // way.
      try {
        (delegate as DialogDelegate).context.unregisterReceiver(receiver)
      } catch (ignored: IllegalArgumentException) {
      }
      this.target = null
    }
  }

  final override fun createFactory(registry: BinaryMessengerImpl
  ): BinaryMessenger {
    // Needs target to be a Context and delegate a Class, which is passed to both model loaders and
    // the loader itself.
    return ContextModelLoader(
      target as Context,
      registry.buildModelLoader(File::class.java, delegate as Class<*>),
      registry.buildModelLoader(Uri::class.java, delegate as Class<*>),
      delegate as Class<*>
    )
  }

  fun removeSignal() {
    val fragmentOperation = target as FragmentOperation
    val cancellationSignal = delegate as CancellationSignal
    val signals = fragmentOperation.signals
    // The operation completes only when this removal takes out the last signal; an absent signal
    // changes nothing.
    if (signals.remove(cancellationSignal) && signals.isEmpty()) {
      fragmentOperation.complete()
    }
  }

  /**
   * Return `true` unless exactly one of the view's current state and the operation's
   * final state is [State.VISIBLE].
   */
  fun isOperationVisible(): Boolean {
    val fragment = (target as FragmentOperation).fragment
    val view: View = fragment.mView
    val currentVisibilityState = OperationStateCompanion.fromView(view)
    val lifecycleImpact: FragmentOperation = this.target as FragmentOperation
    val finalState = lifecycleImpact.finalState
    return if (currentVisibilityState == finalState) {
      true
    } else {
      currentVisibilityState != State.VISIBLE && finalState !== State.VISIBLE
    }
  }

  /** Loads the creator class named by [target] from the Google Play services package once. */
  @Throws(RemoteCreatorException::class)
  fun getCreatorInstance(context: Context): Any? {
    // A non-null delegate is the cached creator, so later calls skip the package lookup and return
    // it directly.
    if (delegate == null) {
      Checks.checkNotNull(context)
      val versionCode = com.google.android.gms.common.b.GOOGLE_PLAY_SERVICES_VERSION_CODE
      var remoteContext: Context? = null
      try {
        // Flags 3 are CONTEXT_INCLUDE_CODE plus CONTEXT_IGNORE_SECURITY, so the returned context's
        // class loader can load that package's classes.
        remoteContext = context.createPackageContext("com.google.android.gms", 3)
      } catch (ignored: PackageManager.NameNotFoundException) {
      }
      if (remoteContext == null) {
        throw RemoteCreatorException("Could not get remote context.")
      }
      val classLoader = remoteContext.classLoader
      try {
        // The new instance must be an IBinder; a ClassCastException here is not wrapped in
        // RemoteCreatorException.
        delegate = getRemoteCreator(classLoader.loadClass(target as String).newInstance() as IBinder)
      } catch (e: ClassNotFoundException) {
        throw RemoteCreatorException("Could not load creator class.", e)
      } catch (e: InstantiationException) {
        throw RemoteCreatorException("Could not instantiate creator.", e)
      } catch (e: IllegalAccessException) {
        throw RemoteCreatorException("Could not access creator.", e)
      }
    }
    return delegate
  }

  fun buildKeyedUrl(path: String, key: String): String {
    // Plain concatenation with no escaping: target "base", path "/p", key "k" gives
    // "base/p?key=k".
    return (target as String) + path + "?key=" + key
  }

  /** Checks the 16-byte tag at the end of [ciphertext], then decrypts the rest with the keystream. */
  @Throws(GeneralSecurityException::class)
  fun decrypt(ciphertext: ByteBuffer, nonce: ByteArray, associatedData: ByteArray): ByteArray {
    if (ciphertext.remaining() < 16) {
      throw GeneralSecurityException("ciphertext too short")
    }
    val position = ciphertext.position()
    val tag = ByteArray(16)
    // Reads the tag from the end, restores the position, then lowers the limit so the rest
    // excludes the tag; the caller's buffer keeps that lower limit.
    ciphertext.position(ciphertext.limit() - 16)
    ciphertext.get(tag)
    ciphertext.position(position)
    ciphertext.limit(ciphertext.limit() - 16)
    var blockIndex = 0
    try {
      // Any GeneralSecurityException during the MAC check becomes AEADBadTagException, and no
      // plaintext is produced before the tag matches.
      val macCipher = delegate as KeystreamCipher
      val macKeyBlock = macCipher.keystreamBlock(0, nonce)
      val macKey = ByteArray(32)
      macKeyBlock.get(macKey)
      val remaining = ciphertext.remaining()
      val tail = remaining % 16
      // Pads the data length up to a multiple of 16: 20 bytes gives tail 4 and paddedLength 32, so
      // macData holds 48 bytes plus the padded associated data.
      val paddedLength = if (tail == 0) {
        remaining
      } else {
        remaining + 16 - tail
      }
      // Rounds up to a multiple of 16: 5 bytes gives 16, 16 gives 16, 0 gives 0.
      val aadPadded = (associatedData.size + 15) / 16 * 16
      val macData = ByteBuffer.allocate(aadPadded + paddedLength + 16).order(ByteOrder.LITTLE_ENDIAN)
      macData.put(associatedData)
      macData.position(aadPadded)
      macData.put(ciphertext)
      // The last 16 bytes are two little-endian longs: the associated data length, then the
      // ciphertext length without the tag.
      macData.position(aadPadded + paddedLength)
      macData.putLong(associatedData.size.toLong())
      macData.putLong(remaining.toLong())
      if (!MessageDigest.isEqual(CipherUtil.computeMac(macKey, macData.array()), tag)) {
        throw GeneralSecurityException("invalid MAC")
      }
    } catch (e: GeneralSecurityException) {
      throw AEADBadTagException(e.toString())
    }
    // Putting the ciphertext into macData moved its position, so it is reset before decrypting.
    ciphertext.position(position)
    val cipher = target as KeystreamCipher
    val plaintext = ByteBuffer.allocate(ciphertext.remaining())
    // The nonce length is checked only after the MAC step has already used the nonce.
    if (nonce.size != cipher.nonceSizeInBytes()) {
      val nonceSize = cipher.nonceSizeInBytes()
      throw GeneralSecurityException(Texts.concat("The nonce length (in bytes) must be ", nonceSize))
    }
    val remaining = ciphertext.remaining()
    // With 130 bytes lastBlock is 2, so blocks 0 and 1 XOR 64 bytes and block 2 XORs 2; at exactly
    // 128 bytes the final pass XORs 0 bytes.
    val lastBlock = remaining / 64
    while (true) {
      if (blockIndex >= lastBlock + 1) {
        return plaintext.array()
      }
      // Block counters start at the cipher's initialCounter, which is 1 for the data cipher the
      // key constructor builds.
      val keystream = cipher.keystreamBlock(cipher.initialCounter + blockIndex, nonce)
      if (blockIndex == lastBlock) {
        CipherUtil.xor(plaintext, ciphertext, keystream, remaining % 64)
      } else {
        CipherUtil.xor(plaintext, ciphertext, keystream, 64)
      }
      blockIndex++
    }
  }

  final override fun equals(other: Any?): Boolean {
    // Kind 8 compares by identity, and every other kind falls back to the superclass equals.
    when (this.kind) {
      8 -> {
        return this === other
      }
    }
    return super.equals(other)
  }

  /**
   * Every kind, including kind 8, uses the superclass hashCode.
   */
  final override fun hashCode(): Int {
    return when (this.kind) {
      8 -> {
        super.hashCode()
      }
      else -> super.hashCode()
    }
  }

}
