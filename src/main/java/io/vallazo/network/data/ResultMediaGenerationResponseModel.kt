/*
 * Holds one media generation result as Gson fills it from JSON, turns the raw "code" string into a
 * GenerationResultCode on demand, and flattens itself into an Android Parcel. Writing and reading
 * must visit the fields in the same order, because CREATOR rebuilds the object by reading values
 * back in constructor order. Nullable numbers, the boolean and the map each get a 0/1 presence
 * flag first, while strings rely on Parcel's own null handling.
 */
package io.vallazo.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultMediaGenerationResponseModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("request_id")
    var requestId: String? = null,
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("ai_type")
    var aiType: String? = null,
    @SerializedName("preferred_model")
    var preferredModel: String? = null,
    @SerializedName("steps")
    var steps: Int? = null,
    @SerializedName("samples")
    var samples: Int? = null,
    @SerializedName("seed")
    var seed: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("cfg_scale")
    var cfgScale: Int? = null,
    @SerializedName("effect")
    var effect: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("viewed_flag")
    var viewedFlag: Boolean? = null,
    @SerializedName("assets")
    var assets: Map<String, String>? = null,
    @SerializedName("ref_request_id")
    var refRequestId: String? = null,
    @SerializedName("code")
    var _codeString: String? = null,
    @SerializedName("created_at")
    var createdAt: Long? = null
) : Parcelable {
    // Always resolved from the raw "code" string; the setter only stores into the backing field.
    var codeValue: GenerationResultCode? = null
        get() {
            // Reads the backing string on every access, so changes to _codeString are seen at
            // once.
            val value = _codeString
            // A null or unmatched code string gives null rather than an error, because firstOrNull
            // finds no constant with that textValue.
            return GenerationResultCode.values().firstOrNull { it.textValue == value }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        // A presence flag comes first: id=5 writes 1 then 5, while id=null writes only 0, so the
        // reader must check the flag before reading a value.
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(requestId)
        parcel.writeString(prompt)
        parcel.writeString(aiType)
        parcel.writeString(preferredModel)
        val steps = this.steps
        if (steps == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(steps) }
        val samples = this.samples
        if (samples == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(samples) }
        val seed = this.seed
        if (seed == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(seed) }
        val height = this.height
        if (height == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(height) }
        val width = this.width
        if (width == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(width) }
        val cfgScale = this.cfgScale
        if (cfgScale == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(cfgScale) }
        parcel.writeString(effect)
        parcel.writeString(status)
        val viewedFlag = this.viewedFlag
        // The boolean is stored as an int, 1 or 0, after its flag; the reader turns it back with
        // != 0.
        if (viewedFlag == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (viewedFlag) 1 else 0) }
        val assetsMap = assets
        if (assetsMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes first so the reader knows how many key/value pairs follow; the reader
            // keeps pair order by using a LinkedHashMap.
            parcel.writeInt(assetsMap.size)
            assetsMap.forEach { (k, v) -> parcel.writeString(k); parcel.writeString(v) }
        }
        parcel.writeString(refRequestId)
        parcel.writeString(_codeString)
        val createdAt = this.createdAt
        // createdAt is a Long, so it is written with writeLong and must be read back with
        // readLong.
        if (createdAt == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(createdAt) }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Lists the constructor properties only, so the derived codeValue does not appear.
     */
    override fun toString(): String {
        return "ResultMediaGenerationResponseModel(id=$id, requestId=$requestId, prompt=$prompt, aiType=$aiType, preferredModel=$preferredModel, steps=$steps, samples=$samples, seed=$seed, height=$height, width=$width, cfgScale=$cfgScale, effect=$effect, status=$status, viewedFlag=$viewedFlag, assets=$assets, refRequestId=$refRequestId, _codeString=$_codeString, createdAt=$createdAt)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultMediaGenerationResponseModel> = object : Parcelable.Creator<ResultMediaGenerationResponseModel> {
            // Arguments are read in constructor parameter order, which matches the write order;
            // adding a field means changing both methods at the same position.
            override fun createFromParcel(parcel: Parcel) = ResultMediaGenerationResponseModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else LinkedHashMap<String, String>().also { map ->
                    repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readString()!! }
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<ResultMediaGenerationResponseModel>(size)
        }
    }
}
