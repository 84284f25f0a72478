package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * chatID is a String here, unlike the Int chatId in RobotChatsDB.
 */
data class RobotChatTitlesDBClass(
    val id: Int = 0,
    val chatID : String,
    val text: String,                 // The chat title
    val isSL: Boolean,
    val time: Long = System.currentTimeMillis()
)
