/*
 * Holds one album's id, name, artist and year as the media store gives them. Parcelable, because
 * the album editor receives it as an intent extra; writeToParcel and the Parcel constructor handle
 * the same fields in the same order.
 */
package in.who.taged.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class to present an Album.
 */

public final class Album implements Parcelable {
    private int id;
    private String name;
    private String artist;
    private int year;

    public Album(int id, String name, String artist, int year) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public int getYear() {
        return year;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeInt(year);
    }

    private Album(Parcel in) {
        id = in.readInt();
        name = in.readString();
        artist = in.readString();
        year = in.readInt();
    }
}
