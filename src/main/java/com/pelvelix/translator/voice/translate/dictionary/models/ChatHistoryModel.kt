/*
 * Room entity for a conversation in the history. Its constructor fixes the id at 0 so that Room
 * generates one on insert. To restore a parcel, CREATOR reads the id first, builds the model from
 * the turns, then puts the id back with also.
 */
package com.pelvelix.translator.voice.translate.dictionary.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * A conversation in the history, under an id the database gives it.
 */
@Entity
class ChatHistoryModel(list: ArrayList<ChatModel>) : ChatListModel(0, list) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatHistoryModel> {
            override fun createFromParcel(parcel: Parcel): ChatHistoryModel {
                val id = parcel.readLong()
                return ChatHistoryModel(parcel.createTypedArrayList(ChatModel.CREATOR)!!).also { it.id = id }
            }

            override fun newArray(size: Int) = arrayOfNulls<ChatHistoryModel>(size)
        }
    }
}
