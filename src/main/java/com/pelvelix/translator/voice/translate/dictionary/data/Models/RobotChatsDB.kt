package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * isSL is a String here, not a Boolean as in RobotChatTitlesDBClass.
 */
data class RobotChatsDB(
    val Id: Int = 0,       // Unique ID for each message
    val chatId: Int = 0,           // The ID of the chat to which this message belongs
    val textChat: String,                 // The text of the chat message
    val isSL: String,
    val time: Long = System.currentTimeMillis()     // Timestamp of when the message was created
)
