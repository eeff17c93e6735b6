/*
 * Rebuilds a Song from a Parcel through Song's Parcel constructor and allocates Song arrays of the
 * requested size.
 */
package in.who.taged.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator behind Song.CREATOR.
 */

final class SongCreator implements Parcelable.Creator<Song> {

    @Override
    public Song createFromParcel(Parcel in) {
        return new Song(in);
    }

    @Override
    public Song[] newArray(int size) {
        return new Song[size];
    }
}
