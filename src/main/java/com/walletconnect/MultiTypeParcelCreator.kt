/*
 * Rebuilds one of many platform, library and app objects from an Android Parcel, choosing the
 * reader by the integer fixed at construction, and makes typed arrays for the same choice. Kinds 0
 * to 5 use the SafeParcel layout: an object header gives the end position, then tagged fields may
 * come in any order until that position, and unknown tags are skipped. The other kinds read fields
 * positionally, with an int flag before each nullable primitive or nested object, so each branch
 * must read in exactly the order its writer wrote. An instance holds no state beyond its kind, so
 * one instance can serve any number of calls.
 */
package com.walletconnect

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzaea
import com.google.android.gms.internal.firebase_auth_api.zzaec
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zzau
import com.google.firebase.auth.zze
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import io.vallazo.base.customview.tooltip.CoachMarkLayoutConfig
import io.vallazo.creation.draft.AiData
import io.vallazo.creation.draft.Assets
import io.vallazo.creation.draft.CollectionDetails
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.DescriptionGenerationHistory
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DraftResource
import io.vallazo.creation.draft.EditDetails
import io.vallazo.creation.draft.ExternalLinks
import io.vallazo.creation.draft.ListingDetails
import io.vallazo.creation.draft.Properties
import io.vallazo.creation.ui.ai_dialog.CustomDataImglySetting
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import io.vallazo.network.data.BaseImage
import io.vallazo.network.data.InitAiAvatarRequestModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel

/**
 * Parcelable.Creator shared by several parcelable types; [kind] selects
 * which type is read from the parcel and which array type is created.
 */
class MultiTypeParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Returns a fresh object for every call and advances the parcel past exactly the data that
     * object used, so a caller can read further values afterwards.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Kinds that are not listed, including 8, fall to the final else branch and are read as
        // ResultMediaGenerationResponseModel.
        return when (kind) {
            0 -> {
                // validateObjectHeader reads the object header and returns the absolute parcel
                // position where this object's data ends; the loop below stops there, despite the
                // local name.
                val headerStart = SafeParcelReader.validateObjectHeader(parcel)
                var field1: String? = null
                var field2: String? = null
                var parcelableField: zzaea? = null
                var field3 = 0L
                while (parcel.dataPosition() < headerStart) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.createString(parcel, readInt)
                        '\u0002' -> field2 = SafeParcelReader.createString(parcel, readInt)
                        '\u0003' -> field3 = SafeParcelReader.readLong(parcel, readInt)
                        '\u0004' -> parcelableField = SafeParcelReader.createParcelable(
                            parcel,
                            readInt,
                            zzaea.CREATOR
                        )
                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                // ensureAtEnd throws a SafeParcelReader.ParseException if the position is not
                // exactly at the end, for example when a field read ran past the object's
                // boundary.
                SafeParcelReader.ensureAtEnd(parcel, headerStart)
                // Fields missing from the parcel keep their starting values: null for the strings
                // and the nested object, 0L for the long.
                zzau(field1, field2, field3, parcelableField)
            }
            // Same tagged loop with two string fields; if either tag is absent,
            // TwitterAuthCredential receives null for it.
            1 -> {
                val headerStart = SafeParcelReader.validateObjectHeader(parcel)
                var field1: String? = null
                var field2: String? = null
                while (parcel.dataPosition() < headerStart) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.createString(parcel, readInt)
                        '\u0002' -> field2 = SafeParcelReader.createString(parcel, readInt)
                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, headerStart)
                TwitterAuthCredential(field1, field2)
            }
            // Seven fields: six strings and, at tag 4, a nested object that zzaec.CREATOR reads
            // from its own size-prefixed block.
            2 -> {
                val headerStart = SafeParcelReader.validateObjectHeader(parcel)
                var field1: String? = null
                var field2: String? = null
                var field3: String? = null
                var parcelableField: zzaec? = null
                var field5: String? = null
                var field6: String? = null
                var field7: String? = null
                while (parcel.dataPosition() < headerStart) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.createString(parcel, readInt)
                        '\u0002' -> field2 = SafeParcelReader.createString(parcel, readInt)
                        '\u0003' -> field3 = SafeParcelReader.createString(parcel, readInt)
                        '\u0004' -> parcelableField = SafeParcelReader.createParcelable(
                            parcel,
                            readInt,
                            zzaec.CREATOR
                        )
                        '\u0005' -> field5 = SafeParcelReader.createString(parcel, readInt)
                        '\u0006' -> field6 = SafeParcelReader.createString(parcel, readInt)
                        '\u0007' -> field7 = SafeParcelReader.createString(parcel, readInt)
                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, headerStart)
                zze(field1, field2, field3, parcelableField, field5, field6, field7)
            }
            // Tag 5 holds a boolean; when it is absent the credential is built with false.
            3 -> {
                val headerStart = SafeParcelReader.validateObjectHeader(parcel)
                var field1: String? = null
                var field2: String? = null
                var field3: String? = null
                var field4: String? = null
                var field5 = false
                while (parcel.dataPosition() < headerStart) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.createString(parcel, readInt)
                        '\u0002' -> field2 = SafeParcelReader.createString(parcel, readInt)
                        '\u0003' -> field3 = SafeParcelReader.createString(parcel, readInt)
                        '\u0004' -> field4 = SafeParcelReader.createString(parcel, readInt)
                        '\u0005' -> field5 = SafeParcelReader.readBoolean(parcel, readInt)
                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, headerStart)
                EmailAuthCredential(field1, field2, field3, field4, field5)
            }
            4 -> {
                val headerStart = SafeParcelReader.validateObjectHeader(parcel)
                var field1: String? = null
                while (parcel.dataPosition() < headerStart) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.createString(parcel, readInt)
                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, headerStart)
                FacebookAuthCredential(field1)
            }
            // Only tag 2 is recognised; any other tag, including 1, is skipped, and a missing tag
            // 2 gives RemoteMessage a null Bundle.
            5 -> {
                val headerStart = SafeParcelReader.validateObjectHeader(parcel)
                var bundleField: Bundle? = null
                while (parcel.dataPosition() < headerStart) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0002' -> bundleField = SafeParcelReader.createBundle(parcel, readInt)
                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, headerStart)
                RemoteMessage(bundleField)
            }
            // Counter, Trace and PerfSession read their own layouts through their Parcel
            // constructors, so this class does not know their field order.
            6 -> Counter(parcel)
            7 -> when (kind) {
                7 -> Trace(parcel, false)
                else -> Trace(parcel, true)
            }
            9 -> PerfSession(parcel)
            10 -> {
                // Two longs are read in the order Timer's constructor takes them; swapping the
                // reads would swap the values.
                val firstLong = parcel.readLong()
                val secondLong = parcel.readLong()
                Timer(firstLong, secondLong)
            }
            // Each boolean is stored as an int where any nonzero value is true; ints 0 then 5 give
            // false then true.
            11 -> CoachMarkLayoutConfig(parcel.readInt() != 0, parcel.readInt() != 0)
            12 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                // readString returns null where the writer wrote a null string, so both AiData
                // fields may be null.
                AiData(firstString, secondString)
            }
            13 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                val thirdString = parcel.readString()
                val fourthString = parcel.readString()
                val fifthString = parcel.readString()
                Assets(firstString, secondString, thirdString, fourthString, fifthString)
            }
            14 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                CollectionDetails(firstString, secondString)
            }
            15 -> {
                val category = parcel.readString()
                // One int flag precedes the nested AiData: 0 means null and reads nothing more,
                // any other value means an AiData follows inline.
                CreationDetails(
                    source = category,
                    aiData = if (parcel.readInt() == 0) null else parcelableCreator<AiData>().createFromParcel(
                        parcel
                    )
                )
            }
            16 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                DescriptionGenerationHistory(firstString, secondString)
            }
            17 -> {
                // Nullable primitives use a flag then a value: ints 1 then long 1700 give 1700,
                // while a flag of 0 reads no long, so the next read is the following flag.
                val createdAt = if (parcel.readInt() == 0) null else parcel.readLong()
                val size = if (parcel.readInt() == 0) null else parcel.readFloat()
                val lastModifiedAt = if (parcel.readInt() == 0) null else parcel.readLong()
                val apiAssetId = if (parcel.readInt() == 0) null else parcel.readLong()
                val id = parcel.readString()
                val uriOrPath = parcel.readString()
                val name = parcel.readString()
                val extensionName = parcel.readString()
                val resource =
                    if (parcel.readInt() == 0) null else parcelableCreator<DraftResource>().createFromParcel(
                        parcel
                    )
                // Arguments go in read order: the first nullable long becomes id, the float
                // becomes version, the next two longs become createdAt and updatedAt, and the four
                // strings fill the text fields.
                Draft(
                    id = createdAt,
                    version = size,
                    createdAt = lastModifiedAt,
                    updatedAt = apiAssetId,
                    displayMedia = id,
                    displayName = uriOrPath,
                    progressionState = name,
                    draftDir = extensionName,
                    draftResourceValue = resource
                )
            }
            18 -> {
                // The enum is stored by name; a null string throws a NullPointerException from !!
                // and an unknown name throws an IllegalArgumentException from valueOf.
                DraftProgressionState.valueOf(parcel.readString()!!)
            }
            19 -> {
                val createdAt = if (parcel.readInt() == 0) null else parcel.readLong()
                val size = if (parcel.readInt() == 0) null else parcel.readFloat()
                val lastModifiedAt = if (parcel.readInt() == 0) null else parcel.readLong()
                val apiAssetId = if (parcel.readInt() == 0) null else parcel.readLong()
                val id = parcel.readString()
                val category = parcel.readString()
                val categoryId = parcel.readString()
                // The list size is written before its items and presizes the ArrayList; a size of
                // 0 leaves the loop unrun and an empty list.
                val assetCount = parcel.readInt()
                val assets = ArrayList<Assets>(assetCount)
                var assetIndex = 0
                // The helper reads one item into the list and returns the next index.
                while (assetIndex != assetCount) {
                    assetIndex = CodegenHelpers.readListItem(
                        parcelableCreator<Assets>(),
                        parcel,
                        assets,
                        assetIndex,
                        1
                    )
                }
                // The three optional nested objects follow the assets list, each behind its own
                // presence flag, and must be read in this order.
                val creationDetails =
                    if (parcel.readInt() == 0) null else parcelableCreator<CreationDetails>().createFromParcel(
                        parcel
                    )
                val editDetails =
                    if (parcel.readInt() == 0) null else EditDetails.CREATOR.createFromParcel(
                        parcel
                    )
                val listingDetails =
                    if (parcel.readInt() == 0) null else ListingDetails.CREATOR.createFromParcel(
                        parcel
                    )
                // The generation history list comes last, after the optional objects; reading it
                // earlier would misalign every field after it.
                val historyCount = parcel.readInt()
                val generationHistory = ArrayList<DescriptionGenerationHistory>(historyCount)
                var historyIndex = 0
                while (historyIndex != historyCount) {
                    historyIndex = CodegenHelpers.readListItem(
                        parcelableCreator<DescriptionGenerationHistory>(),
                        parcel,
                        generationHistory,
                        historyIndex,
                        1
                    )
                }
                // Arguments follow the read order, so the fourth nullable value and the three
                // strings map positionally onto the named parameters shown.
                DraftResource(
                    id = createdAt,
                    version = size,
                    createdAt = lastModifiedAt,
                    updatedAt = apiAssetId,
                    displayMedia = id,
                    displayName = category,
                    progressionState = categoryId,
                    assets = assets,
                    creationDetails = creationDetails,
                    editDetails = editDetails,
                    listingDetails = listingDetails,
                    descriptionGenerationHistory = generationHistory
                )
            }
            20 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                val thirdString = parcel.readString()
                EditDetails(firstString, secondString, thirdString)
            }
            21 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                ExternalLinks(firstString, secondString)
            }
            22 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                // This Int is nullable and uses the same flag-then-value rule; a flag of 0 gives
                // null and reads nothing more.
                val intValue = if (parcel.readInt() == 0) null else parcel.readInt()
                val thirdString = parcel.readString()
                val collectionDetails =
                    if (parcel.readInt() == 0) null else parcelableCreator<CollectionDetails>().createFromParcel(
                        parcel
                    )
                // Properties are read through Properties.CREATOR, one per item, until the index
                // reaches the written count.
                val propertyCount = parcel.readInt()
                val properties = ArrayList<Properties>(propertyCount)
                var propertyIndex = 0
                while (propertyIndex != propertyCount) {
                    propertyIndex = CodegenHelpers.readListItem(
                        Properties.CREATOR,
                        parcel,
                        properties,
                        propertyIndex,
                        1
                    )
                }
                // External links are the last field, read the same way through
                // ExternalLinks.CREATOR.
                val linkCount = parcel.readInt()
                val externalLinks = ArrayList<ExternalLinks>(linkCount)
                var linkIndex = 0
                while (linkIndex != linkCount) {
                    linkIndex = CodegenHelpers.readListItem(
                        ExternalLinks.CREATOR,
                        parcel,
                        externalLinks,
                        linkIndex,
                        1
                    )
                }
                // All seven values go to the constructor in the order they were read.
                ListingDetails(firstString, secondString, intValue, thirdString, collectionDetails, properties, externalLinks)
            }
            23 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                Properties(firstString, secondString)
            }
            // CustomDataImglySetting reads its own fields through its Parcel constructor.
            24 -> CustomDataImglySetting(parcel)
            25 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                // Two nullable Ints sit between the string pairs, each with its own presence flag.
                val firstInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val thirdString = parcel.readString()
                val fourthString = parcel.readString()
                PromptResults(firstString, secondString, firstInt, secondInt, thirdString, fourthString)
            }
            26 -> {
                val file = parcel.readString()
                val width = parcel.readString()
                val height = parcel.readString()
                // Three strings are followed by four nullable numbers, two longs and then two
                // ints, each behind a flag.
                val size = if (parcel.readInt() == 0) null else parcel.readLong()
                val seed = if (parcel.readInt() == 0) null else parcel.readLong()
                val rank = if (parcel.readInt() == 0) null else parcel.readInt()
                val apiAssetId = if (parcel.readInt() == 0) null else parcel.readInt()
                val url = parcel.readString()
                // createStringArrayList returns null when the writer stored a negative length, so
                // imageUrls may be null as well as empty.
                val thumbnails = parcel.createStringArrayList()
                // Arguments follow read order: the first three strings become templateName, prompt
                // and preferredModel, the longs become steps and samples, the ints become height
                // and width, and the fourth string becomes effect.
                BaseImage(
                    templateName = file,
                    prompt = width,
                    preferredModel = height,
                    steps = size,
                    samples = seed,
                    height = rank,
                    width = apiAssetId,
                    effect = url,
                    imageUrls = thumbnails
                )
            }
            27 -> {
                val firstString = parcel.readString()
                // The nested BaseImage is read inline by BaseImage.CREATOR when its flag is
                // nonzero, which uses the kind 26 layout shown above if that creator is this class
                // with kind 26.
                val imageData = if (parcel.readInt() == 0) null else BaseImage.CREATOR.createFromParcel(
                    parcel
                )
                val secondString = parcel.readString()
                val thirdString = parcel.readString()
                val fourthString = parcel.readString()
                InitAiAvatarRequestModel(firstString, imageData, secondString, thirdString, fourthString)
            }
            28 -> {
                val firstInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                // A nullable Boolean takes two ints: a 0 first gives null, otherwise the second
                // decides, so ints 1 then 0 give false.
                val flag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // A nullable map is a flag, then a size, then key and value strings in turn;
                // LinkedHashMap keeps the written order, and a repeated key keeps its last value,
                // so the pairs (a,1),(a,2) give one entry a=2.
                val entries = if (parcel.readInt() == 0) null else {
                    val mapSize = parcel.readInt()
                    val map = LinkedHashMap<String?, String?>(mapSize)
                    var index = 0
                    while (index != mapSize) {
                        map[parcel.readString()] = parcel.readString()
                        index++
                    }
                    map
                }
                val thirdString = parcel.readString()
                // This nested BaseImage follows the map and one string; its position in the stream
                // is fixed by the writer.
                val resultImage = if (parcel.readInt() == 0) null else BaseImage.CREATOR.createFromParcel(parcel)
                val fourthString = parcel.readString()
                val fifthString = parcel.readString()
                val longValue = if (parcel.readInt() == 0) null else parcel.readLong()
                ResultAiAvatarResponseModel(firstInt, firstString, secondString, flag, entries as Map<String, String>?, thirdString, resultImage, fourthString, fifthString, longValue)
            }
            else -> {
                // The else branch reads eighteen values: a nullable Int, four strings, six
                // nullable Ints, two strings, a nullable Boolean, a nullable map, two strings and
                // a nullable Long.
                val firstInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                val thirdString = parcel.readString()
                val fourthString = parcel.readString()
                val secondInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val thirdInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val fourthInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val fifthInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val sixthInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val seventhInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val fifthString = parcel.readString()
                val sixthString = parcel.readString()
                val flag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // The map uses the same flag, size and key/value layout as in kind 28.
                val entries = if (parcel.readInt() == 0) null else {
                    val mapSize = parcel.readInt()
                    val map = LinkedHashMap<String?, String?>(mapSize)
                    var index = 0
                    while (index != mapSize) {
                        map[parcel.readString()] = parcel.readString()
                        index++
                    }
                    map
                }
                val seventhString = parcel.readString()
                val eighthString = parcel.readString()
                val longValue = if (parcel.readInt() == 0) null else parcel.readLong()
                // All eighteen values go to the constructor positionally, so any new field must be
                // added to the read sequence at the matching place.
                ResultMediaGenerationResponseModel(firstInt, firstString, secondString, thirdString, fourthString, secondInt, thirdInt, fourthInt, fifthInt, sixthInt, seventhInt, fifthString, sixthString, flag, entries as Map<String, String>?, seventhString, eighthString, longValue)
            }
        }
    }

    /**
     * The typed array, for example a Timer array of size nulls, is returned as Array<Any?>; JVM
     * arrays are covariant, so this unchecked cast succeeds at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The branches match those of createFromParcel, including the else branch for unlisted
        // kinds such as 8, so each kind gets an array of the type it reads.
        return when (kind) {
            0 -> arrayOfNulls<zzau>(size)
            1 -> arrayOfNulls<TwitterAuthCredential>(size)
            2 -> arrayOfNulls<zze>(size)
            3 -> arrayOfNulls<EmailAuthCredential>(size)
            4 -> arrayOfNulls<FacebookAuthCredential>(size)
            5 -> arrayOfNulls<RemoteMessage>(size)
            6 -> arrayOfNulls<Counter>(size)
            7 -> arrayOfNulls<Trace>(size)
            9 -> arrayOfNulls<PerfSession>(size)
            10 -> arrayOfNulls<Timer>(size)
            11 -> arrayOfNulls<CoachMarkLayoutConfig>(size)
            12 -> arrayOfNulls<AiData>(size)
            13 -> arrayOfNulls<Assets>(size)
            14 -> arrayOfNulls<CollectionDetails>(size)
            15 -> arrayOfNulls<CreationDetails>(size)
            16 -> arrayOfNulls<DescriptionGenerationHistory>(size)
            17 -> arrayOfNulls<Draft>(size)
            // Enum arrays are built the same way and hold only nulls until the caller fills them.
            18 -> arrayOfNulls<DraftProgressionState>(size)
            19 -> arrayOfNulls<DraftResource>(size)
            20 -> arrayOfNulls<EditDetails>(size)
            21 -> arrayOfNulls<ExternalLinks>(size)
            22 -> arrayOfNulls<ListingDetails>(size)
            23 -> arrayOfNulls<Properties>(size)
            24 -> arrayOfNulls<CustomDataImglySetting>(size)
            25 -> arrayOfNulls<PromptResults>(size)
            26 -> arrayOfNulls<BaseImage>(size)
            27 -> arrayOfNulls<InitAiAvatarRequestModel>(size)
            28 -> arrayOfNulls<ResultAiAvatarResponseModel>(size)
            else -> arrayOfNulls<ResultMediaGenerationResponseModel>(size)
        } as Array<Any?>
    }
}
