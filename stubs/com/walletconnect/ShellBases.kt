package com.walletconnect

// Stands in for the supertypes and member types that the decompiled shells of com/walletconnect
// name but that no file of the tree or served library declares: R8 merged or dropped them, and only
// their readable names were left in the shells (a few names are also named by copies still on
// build-tools/left-out.txt: MarkerInterface9, ContentElement, ValueProvider, NodeBase, ConfigOptions).
// They carry just what the shells use (a constructor, an overridden member); none of them has
// behaviour of its own. They are here so that the shells compile; nothing else calls them.

// Empty bases and markers.
abstract class BaseModel
abstract class CodecBase
interface CodecContract
abstract class DelegateBase
abstract class WrapperBase
abstract class BaseComponent
interface BinderInterface
interface BaseCallback
abstract class CallbackBase
interface CallbackContract
abstract class NodeBase
interface ContractBase
interface ProtoMarker
interface MarkerInterface9
interface BaseContract
interface IndexedSource
interface CollectorHost
interface ImageProvider
interface MarkerBase
interface NoOpContract
abstract class SingletonBase
interface MarkerContract
interface ContentElement
abstract class BaseStateParent
abstract class StateBase
open class ValueProvider
interface ListenerBase
abstract class ScalarBase
interface ScalarContract
interface InstanceMarker
abstract class NoOpBase
interface BaseTask
interface TypeHandler
interface ValueTypeCheck
interface PropertyFilter
open class SharedState
interface HeaderPart
interface PayloadPart
interface ResolveRequest
abstract class TimedFloatBase

// Bases whose shells pass constructor arguments or override a member.
abstract class ParcelableBase(val prefix: ByteArray) {
    abstract fun getBytes(): ByteArray
}

abstract class EventBase(val name: String)

class DispatcherOption(val value: Int)

abstract class TileBase(val flag: Boolean, val tag: Any?)

class TileRegion(val source: TileRegion?)

// ValidLevelChecker, ValidValueChecker and ZeroOrOneChecker each override one of these.
interface IntChecker {
    fun isKnownLevel(level: Int): Boolean = false
    fun isValid(i: Int): Boolean = false
    fun matches(value: Int): Boolean = false
}

// Kotlin shells.
abstract class ValueBase

interface FloatValue {
    val value: Float
}

abstract class CopyableValue {
    abstract fun assign(other: CopyableValue)
    abstract fun copy(): CopyableValue
}

interface JavascriptValue

abstract class JvmTypeDescriptor

interface TypeKind

class TypeBox(val index: Int) {
    var type: TypeKind? = null
}

// Second batch: AbstractOptions, FileSignatureKey, JsonWrapper and ViewConfigState.
abstract class BaseOptions
interface ConfigOptions

interface KeyOptions

interface CacheKeyer {
    fun asKey(file: Any, context: KeyOptions): String
}

abstract class JsonEntryBase(@JvmField val key: String, @JvmField val json: org.json.JSONObject)

interface ViewConfig
interface PendingAction
