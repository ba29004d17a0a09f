// Stands in for the binary name PreferencesProto$Value$ValueCase that the merged preferences serializer imports: the served enum.
@file:Suppress("ObjectPropertyName", "ClassName")

package androidx.datastore.preferences

typealias `PreferencesProto$Value$ValueCase` = PreferencesProto.Value.ValueCase
