package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.interfaces.TextPlayer
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel

/**
 * The turns of a conversation, the first side's on the left and the second's on the right. The
 * speaker icon speaks a turn's translation, or stops it while it plays.
 */
class ChatAdapter(context: Context, list: ArrayList<ChatModel>, private val textPlayer: TextPlayer) :
    ListItemAdapter<ChatModel>(context, list, R.layout.item_chat) {

    override fun bind(view: View, item: ChatModel, position: Int) {
        (view as LinearLayout).gravity = if (item.userType == 1) Gravity.START else Gravity.END
        view.findViewById<TextView>(R.id.tvSourceText).text = item.sourceText
        view.findViewById<TextView>(R.id.tvDestinationText).text = item.translatedText
        view.findViewById<TextView>(R.id.tvTime).text = item.time
        val speak = view.findViewById<ImageView>(R.id.ivSpeak)
        speak.setImageResource(if (item.isPlaying) R.drawable.ic_stop_icon else R.drawable.ic_voice_icon)
        speak.setOnClickListener {
            if (item.isPlaying) textPlayer.stopThisText() else textPlayer.playThisText(item.translatedText, item.targetTts)
            item.isPlaying = !item.isPlaying
            notifyItemChanged(position)
        }
    }
}
