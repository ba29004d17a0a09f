// Stands in for datastore-preferences' MutablePreferences under the short name the merged preferences serializer reads (a): it fills a served MutablePreferences.
package androidx.datastore.preferences.core

class a(private val preferences: MutablePreferences, private val frozen: Boolean) {
    constructor(startFrozen: Boolean) : this(mutablePreferencesOf(), startFrozen)

    constructor(map: MutableMap<Preferences.Key<*>, Any>, startFrozen: Boolean) : this(
        mutablePreferencesOf().also { prefs ->
            for ((key, value) in map) {
                @Suppress("UNCHECKED_CAST")
                prefs[key as Preferences.Key<Any>] = value
            }
        },
        startFrozen,
    )

    /** Throws once the preferences were handed back frozen. */
    fun b() {
        check(!frozen) { "Do mutate preferences once returned to DataStore." }
    }

    /** Sets the key's value without a type check. */
    fun c(key: Preferences.Key<*>, value: Any?) {
        b()
        @Suppress("UNCHECKED_CAST")
        if (value == null) preferences.remove(key as Preferences.Key<Any>)
        else preferences[key as Preferences.Key<Any>] = value
    }

    /** The entries. */
    fun a(): Map<Preferences.Key<*>, Any> = preferences.asMap()

    /** The served preferences these stand for. */
    fun toPreferences(): Preferences = preferences.toPreferences()
}
