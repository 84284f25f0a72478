/*
 * Room entity and Parcelable for one translation, so the same object can be read from the database
 * and passed in an Intent or bundle. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. HistoryModel extends both and appends its own flag after these
 * fields. The Parcel constructor is marked Ignore so Room builds rows through the empty
 * constructor and the public fields.
 */
package com.pelvelix.translator.voice.translate.dictionary.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved translation: the text and language of each side. Its id is the one the translation's
 * history row carries too.
 */
@Entity
public class BookmarkModel implements Parcelable {
    /**
     * With autoGenerate, Room assigns a new id on insert when this is 0, and a non-zero id is
     * stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String originText;
    public int originFlagImage;
    public String originFlagCode;
    public String originFlagName;
    public String originTtsCode;
    public String destinationText;
    public int destinationFlagImage;
    public String destinationFlagCode;
    public String destinationFlagName;
    public String destinationTtsCode;

    public BookmarkModel() {
    }

    @Ignore
    protected BookmarkModel(Parcel in) {
        // The read order must match writeToParcel field for field. A field added in one place but
        // not at the same position in the other shifts every later value into the wrong slot.
        id = in.readLong();
        originText = in.readString();
        originFlagImage = in.readInt();
        originFlagCode = in.readString();
        originFlagName = in.readString();
        originTtsCode = in.readString();
        destinationText = in.readString();
        destinationFlagImage = in.readInt();
        destinationFlagCode = in.readString();
        destinationFlagName = in.readString();
        destinationTtsCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(originText);
        dest.writeInt(originFlagImage);
        dest.writeString(originFlagCode);
        dest.writeString(originFlagName);
        dest.writeString(originTtsCode);
        dest.writeString(destinationText);
        dest.writeInt(destinationFlagImage);
        dest.writeString(destinationFlagCode);
        dest.writeString(destinationFlagName);
        dest.writeString(destinationTtsCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookmarkModel> CREATOR = new Creator<BookmarkModel>() {
        @Override
        public BookmarkModel createFromParcel(Parcel in) {
            return new BookmarkModel(in);
        }

        @Override
        public BookmarkModel[] newArray(int size) {
            return new BookmarkModel[size];
        }
    };
}
