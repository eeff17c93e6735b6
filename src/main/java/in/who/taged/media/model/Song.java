/*
 * Carries one track's tag and file metadata as a Parcelable value. Instances come from a
 * SongBuilder or from a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel is read back strictly in sequence. Only folder can
 * change after construction, through setFolder.
 */
package in.who.taged.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Model class to present a Song.
 */

public final class Song implements Parcelable {
    /**
     * Neither constructor sets this field and writeToParcel does not write it, so it stays null
     * until setFolder is called on that instance.
     */
    private GenreInfo folder;
    private String title;
    private String artist;
    private String album;
    private int trackNumber;
    private int discNumber;
    private int year;
    private String genre;
    private Date dateAdded;
    private String path;

    private int bitrate;
    private int duration;
    private double rating;

    public double getRating() {
        return rating;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public GenreInfo getFolder() {
        return folder;
    }

    public void setFolder(GenreInfo folder) {
        this.folder = folder;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getAlbum() {
        return album;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public int getDiscNumber() {
        return discNumber;
    }

    public int getYear() {
        return year;
    }

    public String getGenre() {
        return genre;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    @Override
    public String toString() {
        return "Song title: " + getTitle()
                + "Artist: " + getArtist();
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Android looks up this static field by name to rebuild Song objects from a Parcel.
     */
    public static final Creator CREATOR = new SongCreator();

    /**
     * Package-private, so that SongBuilder.build can call it; it copies every field from the
     * builder except folder.
     */
    Song(SongBuilder builder) {
        title = builder.title;
        artist = builder.artist;
        album = builder.album;
        trackNumber = builder.trackNumber;
        discNumber = builder.discNumber;
        year = builder.year;
        genre = builder.genre;
        bitrate = builder.bitrate;
        path = builder.path;
        rating = builder.rating;
        duration = builder.duration;
        dateAdded = builder.dateAdded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeInt(trackNumber);
        dest.writeInt(discNumber);
        dest.writeInt(year);
        dest.writeString(genre);
        dest.writeString(path);
        dest.writeInt(bitrate);
        dest.writeInt(duration);
        dest.writeDouble(rating);
        // A missing date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(dateAdded != null ? dateAdded.getTime() : -1);
    }

    protected Song(Parcel in) {
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        trackNumber = in.readInt();
        discNumber = in.readInt();
        year = in.readInt();
        genre = in.readString();
        path = in.readString();
        bitrate = in.readInt();
        duration = in.readInt();
        rating = in.readDouble();

        // Read last because it was written last; -1 maps back to a null date.
        long date = in.readLong();
        dateAdded = date == -1 ? null : new Date(date);
    }
}
