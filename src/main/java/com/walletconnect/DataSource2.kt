/*
 * Holds five untyped slots that the constructors fill with different kinds of data, so one object
 * serves as a builder, a Room data helper, or a remote call with its callback. Most build methods
 * read the slots back with casts, throw IllegalStateException naming every required slot that is
 * null, and pass all five values to the target constructor. deleteById and countDrafts work only
 * on an instance made from a RoomDatabase, dispatch only on one whose database slot holds a
 * ResultListener, and sendRequest only on one whose slots hold the objects it casts; otherwise the
 * cast fails.
 */
package com.walletconnect

import android.accounts.Account
import android.content.ComponentName
import android.database.Cursor
import android.location.Location
import android.os.Parcel
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.firebase_auth_api.zzade
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.remote.InstallationResponse.ResponseCode
import java.util.concurrent.atomic.AtomicReference

class DataSource2 : ClientCall, ResultListener {
    /**
     * The five slots are typed Any? because their meaning depends on the constructor used; for
     * example database holds a timestamp after the CrashEvent constructor but the RoomDatabase
     * after the Room one, so every reader must cast to the type that constructor stored.
     */
    @JvmField
    var database: Any? = null
    @JvmField
    var values: Any? = null
    @JvmField
    var items: Any? = null
    @JvmField
    var deleteAdapter: Any? = null
    @JvmField
    var extras: Any? = null

    constructor()

    /**
     * Mode 18 gives every slot its own ten-element IntArray of zeros; mode 7 sets only extras to
     * DefaultExtras.DEFAULT, the type buildAccountInfo casts extras to; any other mode leaves all
     * slots null.
     */
    constructor(mode: Int) {
        if (mode == 18) {
            database = IntArray(10)
            values = IntArray(10)
            items = IntArray(10)
            deleteAdapter = IntArray(10)
            extras = IntArray(10)
        } else if (mode == 7) {
            extras = DefaultExtras.DEFAULT
        }
    }

    /**
     * Delegates with an empty item list and no location, so the key map is still built by the
     * four-argument constructor.
     */
    constructor(eventName: String, eventProperties: HashMap<*, *>) : this(eventName, eventProperties, emptyList<Any>(), null)

    constructor(row: RowSpec?, first: CellSpec?, second: CellSpec?, third: CellSpec?, fourth: CellSpec?) {
        this.database = row
        this.values = first
        this.items = second
        this.deleteAdapter = third
        this.extras = fourth
    }

    constructor(
        eventName: String,
        eventProperties: HashMap<*, *>,
        items: List<*>,
        location: Location?
    ) {
        this.database = eventName
        this.values = eventProperties
        this.items = items
        this.deleteAdapter = location
        // Maps both spellings of each property key, the spaced form and the lower-case underscore
        // form, to one shared name; for example "CT Latitude" and "ct_latitude" both map to
        // "Latitude". "CT App Name" has only one spelling.
        this.extras = mapOf(
            "CT App Version" to "Version", "ct_app_version" to "Version",
            "CT Latitude" to "Latitude", "ct_latitude" to "Latitude",
            "CT Longitude" to "Longitude", "ct_longitude" to "Longitude",
            "CT OS Version" to "OS Version", "ct_os_version" to "OS Version",
            "CT SDK Version" to "SDK Version", "ct_sdk_version" to "SDK Version",
            "CT Network Carrier" to "Carrier", "ct_network_carrier" to "Carrier",
            "CT Network Type" to "Radio", "ct_network_type" to "Radio",
            "CT Connected To WiFi" to "wifi", "ct_connected_to_wifi" to "wifi",
            "CT Bluetooth Version" to "BluetoothVersion", "ct_bluetooth_version" to "BluetoothVersion",
            "CT Bluetooth Enabled" to "BluetoothEnabled", "ct_bluetooth_enabled" to "BluetoothEnabled",
            "CT App Name" to "appnId"
        )
    }

    constructor(target: ServiceTarget?, listener: ConnectionListener?, componentName: ComponentName?) {
        // A fresh Any() makes database non-null and distinct for each instance; extras stays null.
        this.database = Any()
        this.values = target
        this.items = listener
        this.deleteAdapter = componentName
        this.extras = null
    }

    /**
     * Copies the event's fields into the slots in the order buildEvent reads them, so buildEvent
     * on the result passes the same values back.
     */
    constructor(event: CrashEvent) {
        this.database = event.timestamp
        this.values = event.type
        this.items = event.app
        this.deleteAdapter = event.device
        this.extras = event.details
    }

    /**
     * Copies the fields in the order buildExecution reads them, so buildExecution rebuilds from
     * the same values.
     */
    constructor(execution: ExecutionInfo) {
        this.database = execution.execution
        this.values = execution.attributes
        this.items = execution.keys
        this.deleteAdapter = execution.background
        this.extras = execution.uiOrientation
    }

    /**
     * Stores the database and four helpers built from it; deleteById and countDrafts rely on the
     * database and deleteAdapter slots set here.
     */
    constructor(database: RoomDatabase?) {
        this.database = database
        this.values = DatabaseCallback(this, database, 9)
        this.items = ItemsWrapper(this, database, 2)
        this.deleteAdapter = RoomAdapter(database, 0)
        this.extras = RoomAdapter(database, 1)
    }

    /**
     * Gives the same slots as the mode-18 constructor: five zeroed ten-element IntArrays.
     */
    constructor(helpers: ViewHelpers?) : this(18)

    /**
     * Slots are filled out of parameter order: listener goes to database, which dispatch forwards
     * to, and request goes to deleteAdapter.
     */
    constructor(
        request: SignInRequest?,
        session: SignInSession?,
        apiCall: com.google.android.gms.internal.firebase_auth_api.a?,
        listener: ResultListener?,
        response: zzade?
    ) {
        this.extras = session
        this.database = listener
        this.values = apiCall
        this.items = response
        this.deleteAdapter = request
    }

    /**
     * Works only after the sign-in constructor, where database holds the listener; on any other
     * instance the cast fails.
     */
    override fun dispatch(groupEntity: String?) {
        (database as ResultListener).dispatch(groupEntity)
    }

    fun buildEvent(): CrashEvent {
        // missing collects a leading-space name for each absent required slot; with timestamp and
        // app null the message becomes "Missing required properties: timestamp app". The extras
        // slot is optional and not checked.
        var missing = if (database as Long? == null) " timestamp" else ""
        if (values as String? == null) {
            missing = missing + " type"
        }
        if (items as AppInfo? == null) {
            missing = ObjectUtils.append(missing, " app")
        }
        if (deleteAdapter as BaseEntity? == null) {
            missing = ObjectUtils.append(missing, " device")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return CrashEvent(
            database as Long?,
            values as String?,
            items as AppInfo?,
            deleteAdapter as BaseEntity?,
            extras as DeviceInfo?
        )
    }

    /**
     * Only execution in database and uiOrientation in extras are required; values, items and
     * deleteAdapter may be null.
     */
    fun buildExecution(): ExecutionInfo {
        var missing = if (database as ExecutionSource? == null) " execution" else ""
        if (extras as Int? == null) {
            missing = missing + " uiOrientation"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return ExecutionInfo(
            database as ExecutionSource?,
            values as BinaryList?,
            items as BinaryList?,
            deleteAdapter as Boolean?,
            extras as Int?
        )
    }

    /**
     * Requires signal in deleteAdapter and binaries in extras; the other three slots may be null.
     * With both absent the message ends " signal binaries".
     */
    fun buildBinaries(): BinaryImages {
        var missing = if (deleteAdapter as SignalInfo? == null) " signal" else ""
        if (extras as BinaryList? == null) {
            missing = missing + " binaries"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BinaryImages(
            database as BinaryList?,
            values as ThreadList?,
            items as MetadataInfo?,
            deleteAdapter as SignalInfo?,
            extras as BinaryList?
        )
    }

    /**
     * type, frames and overflowCount are required; the values and deleteAdapter slots may be null.
     */
    fun buildFrames(): StackFrames {
        var missing = if (database as String? == null) " type" else ""
        if (items as BinaryList? == null) {
            missing = missing + " frames"
        }
        if (extras as Int? == null) {
            missing = ObjectUtils.append(missing, " overflowCount")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return StackFrames(
            database as String?,
            values as String?,
            items as BinaryList?,
            deleteAdapter as ThreadList?,
            extras as Int?
        )
    }

    /**
     * pc, symbol, offset and importance are required; the items slot is passed through even when
     * null.
     */
    fun buildFrame(): StackFrame {
        var missing = if (database as Long? == null) " pc" else ""
        if (values as String? == null) {
            missing = missing + " symbol"
        }
        if (deleteAdapter as Long? == null) {
            missing = ObjectUtils.append(missing, " offset")
        }
        if (extras as Int? == null) {
            missing = ObjectUtils.append(missing, " importance")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return StackFrame(
            database as Long?,
            values as String?,
            items as String?,
            deleteAdapter as Long?,
            extras as Int?
        )
    }

    /**
     * No required-property check here or in buildAccountInfo: every slot may be null and is passed
     * as is.
     */
    fun buildInstallation(): InstallationInfo {
        return InstallationInfo(
            database as String?,
            values as String?,
            items as String?,
            deleteAdapter as InstallationToken?,
            extras as ResponseCode?
        )
    }

    fun buildAccountInfo(): AccountRequest {
        return AccountRequest(
            database as Account?,
            values as ScopeSet?,
            items as String?,
            deleteAdapter as String?,
            extras as DefaultExtras?
        )
    }

    /**
     * Returns how many rows the bound delete removed for id, 0 when none matched.
     */
    fun deleteById(id: Long): Int {
        (database as RoomDatabase).b()
        // The shared statement is acquired before the transaction and released in finally, so it
        // is handed back even when execution throws.
        val statement: SupportSQLiteStatement = (deleteAdapter as SharedSQLiteStatement).acquire()
        statement.bindLong(1, id)
        (database as RoomDatabase).beginTransaction()
        val executeUpdateDelete: Int
        try {
            // setTransactionSuccessful is reached only if the update returns; if it throws,
            // endTransaction in finally ends the transaction without marking it successful and the
            // exception propagates.
            executeUpdateDelete = statement.executeUpdateDelete()
            (database as RoomDatabase).setTransactionSuccessful()
        } finally {
            (database as RoomDatabase).endTransaction()
            (deleteAdapter as SharedSQLiteStatement).release(statement)
        }
        return executeUpdateDelete
    }

    fun countDrafts(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM drafts_table", 0)
        (database as RoomDatabase).b()
        val cursor: Cursor = QueryHelper.query(database as RoomDatabase, query)
        try {
            // An empty result yields 0; otherwise the count comes from column 0 of the first row.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            // Both the cursor and the query are released on normal return and on exception alike.
            cursor.close()
            query.release()
        }
    }

    override fun handleError(result: AuthResult?) {
        ObjectUtils.checkNotNull(result)
        throw NullPointerException()
    }

    /**
     * The slots must hold the session, atomic reference and feature request set by a constructor;
     * request must be a GoogleClient and result a TaskCompletionSource, or a cast throws.
     */
    override fun sendRequest(request: Request3?, result: Any?) {
        val session = database as Session
        val reference = values as AtomicReference<*>
        PrefsUtils.checkNullCast(items)
        val featureRequest = deleteAdapter as ApiFeatureRequest
        PrefsUtils.checkNullCast(extras)
        val client: ServiceClient = request as GoogleClient
        val source = result as TaskCompletionSource<*>
        val callback = ModuleInstallStatusCallback(session, reference, source)
        val proxy: BaseProxy = client.getService() as ModuleInstallProxy
        // Parcel data is positional, so the write order below (callback binder, feature request,
        // then a null binder) is what the other side reads; reordering the writes changes what it
        // receives.
        val parcel: Parcel = proxy.obtainData()
        ParcelWriter.writeBinder(parcel, callback)
        ParcelWriter.writeParcelable(parcel, featureRequest)
        ParcelWriter.writeBinder(parcel, null)
        // One-way transaction with code 2, so this method returns without a reply; any result can
        // come back only through the callback binder written first.
        proxy.transactOneway(parcel, 2)
    }
}
