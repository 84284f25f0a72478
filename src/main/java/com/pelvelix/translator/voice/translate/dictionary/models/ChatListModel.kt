package com.pelvelix.translator.voice.translate.dictionary.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.PrimaryKey

/**
 * A stored conversation: its turns, under its id. Its subclasses are the saved and the history
 * tables.
 */
abstract class ChatListModel(@PrimaryKey(autoGenerate = true) var id: Long, var list: ArrayList<ChatModel>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeTypedList(list)
    }

    override fun describeContents(): Int = 0
}
