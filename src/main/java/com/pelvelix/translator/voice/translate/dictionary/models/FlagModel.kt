package com.pelvelix.translator.voice.translate.dictionary.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A language of the lists: its code, flag and name, and the code speech input and speech output
 * take. The language pickers hand it back under "LANGUAGE_SELECTION_KEY".
 */
class FlagModel(
    val flagCode: String,
    val flagImage: Int,
    val flagName: String,
    val isFilter: Boolean,
    val speech_recognition: String,
    val double: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flagCode)
        dest.writeInt(flagImage)
        dest.writeString(flagName)
        dest.writeInt(if (isFilter) 1 else 0)
        dest.writeString(speech_recognition)
        dest.writeInt(if (double) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlagModel> {
            override fun createFromParcel(parcel: Parcel) = FlagModel(
                parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<FlagModel>(size)
        }
    }
}
