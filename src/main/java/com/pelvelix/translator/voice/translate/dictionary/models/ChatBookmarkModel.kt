/*
 * Room entity for a saved conversation whose id comes in through the constructor, unlike
 * ChatHistoryModel's. Its CREATOR reads the id and then the turns, in the order
 * ChatListModel.writeToParcel writes them. A null list in the parcel throws.
 */
package com.pelvelix.translator.voice.translate.dictionary.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * A saved conversation, under the id it was saved with.
 */
@Entity
class ChatBookmarkModel(id: Long, list: ArrayList<ChatModel>) : ChatListModel(id, list) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatBookmarkModel> {
            override fun createFromParcel(parcel: Parcel) =
                ChatBookmarkModel(parcel.readLong(), parcel.createTypedArrayList(ChatModel.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<ChatBookmarkModel>(size)
        }
    }
}
