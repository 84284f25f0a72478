package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.os.Parcel
import android.os.Parcelable

/**
 * Can be written to a Parcel and rebuilt through CREATOR.
 */
data class ChatData(
    val text: String, // The message text
    val isSL: Boolean,
) : Parcelable {

    companion object {
        // This helps Android create instances of Parcelable objects
        @JvmField
        val CREATOR: Parcelable.Creator<ChatData> = object : Parcelable.Creator<ChatData> {
            override fun createFromParcel(parcel: Parcel): ChatData {
                // Read order must match writeToParcel exactly: text first, then isSL as an Int.
                return ChatData(
                    parcel.readString()!!, // Read the text
                    parcel.readInt() != 0  // Convert the integer to a boolean (0 = false, 1 = true)
                )
            }

            override fun newArray(size: Int): Array<ChatData?> {
                return arrayOfNulls(size) // Create a new array of ChatData objects
            }
        }
    }

    override fun describeContents(): Int {
        // Describes the kinds of objects in the parcel (not needed here, so return 0)
        return 0
    }

    /**
     * Any change to what is written or its order needs the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Save the text
        dest.writeString(text)

        // Save a boolean as an integer (1 = true, 0 = false)
        dest.writeInt(if (isSL) 1 else 0)
    }
}
