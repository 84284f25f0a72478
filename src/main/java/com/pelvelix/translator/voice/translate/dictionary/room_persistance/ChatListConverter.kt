package com.pelvelix.translator.voice.translate.dictionary.room_persistance

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel

/**
 * Stores the turns of a conversation in the list column as JSON.
 */
class ChatListConverter {
    @TypeConverter
    fun fromList(list: ArrayList<ChatModel>): String = Gson().toJson(list)

    @TypeConverter
    fun toList(json: String): ArrayList<ChatModel> =
        Gson().fromJson(json, object : TypeToken<ArrayList<ChatModel>>() {}.type)
}
