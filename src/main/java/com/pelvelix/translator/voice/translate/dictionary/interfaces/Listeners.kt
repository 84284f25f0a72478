package com.pelvelix.translator.voice.translate.dictionary.interfaces

import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel

/** Told when the user confirms a delete. */
interface DeleteItemListener {
    fun deleteThisItem()
}

/** Speaks a turn of a conversation, or stops speaking. */
interface TextPlayer {
    fun playThisText(destText: String?, destCode: String?)

    fun stopThisText()
}

/** Told which language of a list was tapped. */
interface FlagSelectedListener {
    fun onFlagSelected(flag: FlagModel?)
}

interface BookmarkClickListener {
    fun onBookmarkItemClicked(bookmark: BookmarkModel)
}

interface ChatBookmarkClickListener {
    fun onBookmarkItemClicked(bookmark: ChatBookmarkModel)
}

interface HistoryItemClickListener {
    fun onHistoryItemClicked(item: HistoryModel)
}

interface ChatHistoryItemClickListener {
    fun onHistoryItemClicked(item: ChatHistoryModel)
}

/** Told which feature of the home grid was tapped. */
interface MainItemClickListener {
    fun itemClicked(position: Int)
}

/** Told when the user agrees to be asked for the app's permissions. */
interface PermissionListener {
    fun onPermissionsAllowClicked()
}

/** Told when the user chooses to buy the remove-ads product. */
interface PurchaseListener {
    fun purchaseThisProduct()
}
