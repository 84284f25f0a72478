package com.pelvelix.translator.voice.translate.dictionary.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One turn of a conversation: userType 1 or 2 is the side that spoke, then the text and the
 * translation with their language names and speech codes, and the time of the turn.
 */
class ChatModel(
    val userType: Int,
    val sourceText: String,
    val sourceLangName: String,
    val sourceTts: String,
    val translatedText: String,
    val targetLangName: String,
    val targetTts: String,
    var isPlaying: Boolean,
    val time: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userType)
        for (text in listOf(sourceText, sourceLangName, sourceTts, translatedText, targetLangName, targetTts)) {
            dest.writeString(text)
        }
        dest.writeInt(if (isPlaying) 1 else 0)
        dest.writeString(time)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatModel> {
            override fun createFromParcel(parcel: Parcel) = ChatModel(
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt() != 0, parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ChatModel>(size)
        }
    }
}
