/*
 * Supplies ApiServiceFactory with one deserializer class per model type, all sharing one
 * behaviour: the JSON element is handed to a fresh Gson and read into the requested type. The
 * subclasses add no code, so they differ only in the type each is registered for.
 */
package com.walletconnect

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * The model deserializers that ApiServiceFactory registers: each reads its model field by field
 * as plain Gson does.
 */
open class PlainModelDeserializer : JsonDeserializer<Any> {
    /**
     * A fresh Gson carries none of the registered deserializers, so reading typeOfT does not call
     * back into this one, as passing it through context for the same type would. Nested fields are
     * read with Gson's defaults as well.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any =
        Gson().fromJson(json, typeOfT)
}

class ModelDeserializer(val kind: Int) : PlainModelDeserializer()
class CreatorListModelDeserializer : PlainModelDeserializer()
class CreatorWalletsDeserializer : PlainModelDeserializer()
class CollectionsListModelDeserializer : PlainModelDeserializer()
class CollectionsListCreatorDeserializer : PlainModelDeserializer()
class CollectionModelDeserializer : PlainModelDeserializer()
class CollectionBlockchainDeserializer : PlainModelDeserializer()
class CollectionCreatorEarningsDeserializer : PlainModelDeserializer()
class CollectionStatsDeserializer : PlainModelDeserializer()
class CollectionItemsModelDeserializer : PlainModelDeserializer()
class ItemModelDeserializer : PlainModelDeserializer()
class ItemListingsDeserializer : PlainModelDeserializer()
class ItemAttributesDeserializer : PlainModelDeserializer()
class ItemStatsDeserializer : PlainModelDeserializer()
class ItemCollectionDeserializer : PlainModelDeserializer()
class ItemReactionDeserializer : PlainModelDeserializer()
class ListSaleInitModelDeserializer : PlainModelDeserializer()
class SaleableItemsDeserializer : PlainModelDeserializer()
class SaleCurrencyDeserializer : PlainModelDeserializer()
class RewardsModelDeserializer : PlainModelDeserializer()
class InitiateBeneficiaryResponseModelDeserializer : PlainModelDeserializer()
