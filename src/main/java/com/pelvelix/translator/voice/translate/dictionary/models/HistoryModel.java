/*
 * Room entity that reuses every BookmarkModel column and adds an isSaved column. Parceling extends
 * the parent's: the parent's fields go first and the saved flag is written last as 1 or 0, so the
 * read order stays aligned. Its own CREATOR makes unparceling give a HistoryModel rather than a
 * BookmarkModel.
 */
package com.pelvelix.translator.voice.translate.dictionary.models;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * A translation in the history: the bookmark's fields plus whether it is bookmarked (saved).
 */
@Entity
public class HistoryModel extends BookmarkModel {
    @ColumnInfo(name = "isSaved")
    public boolean saved;

    public HistoryModel() {
    }

    @Ignore
    protected HistoryModel(Parcel in) {
        super(in);
        saved = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(saved ? 1 : 0);
    }

    public static final Creator<HistoryModel> CREATOR = new Creator<HistoryModel>() {
        @Override
        public HistoryModel createFromParcel(Parcel in) {
            return new HistoryModel(in);
        }

        @Override
        public HistoryModel[] newArray(int size) {
            return new HistoryModel[size];
        }
    };
}
