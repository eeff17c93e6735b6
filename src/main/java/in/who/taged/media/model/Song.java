/*
 * Carries one track's tag and file metadata as a Parcelable value. Instances come from a
 * SongBuilder or from a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel is read back strictly in sequence. Only genre can
 * change after construction, through setGenre.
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
     * until setGenre is called on that instance.
     */
    private GenreInfo genre;
    private String title;
    private String artist;
    private String album;
    private int albumId;
    private int trackNumber;
    private int year;
    private String composer;
    private Date dateAdded;
    private String path;

    private int id;
    private int duration;
    private double size;

    public double getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public GenreInfo getGenre() {
        return genre;
    }

    public void setGenre(GenreInfo genre) {
        this.genre = genre;
    }

    public int getId() {
        return id;
    }

    public String getAlbum() {
        return album;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public int getYear() {
        return year;
    }

    public String getComposer() {
        return composer;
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
     * builder except genre.
     */
    Song(SongBuilder builder) {
        title = builder.title;
        artist = builder.artist;
        album = builder.album;
        albumId = builder.albumId;
        trackNumber = builder.trackNumber;
        year = builder.year;
        composer = builder.composer;
        id = builder.id;
        path = builder.path;
        size = builder.size;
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
        dest.writeInt(albumId);
        dest.writeInt(trackNumber);
        dest.writeInt(year);
        dest.writeString(composer);
        dest.writeString(path);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeDouble(size);
        // A missing date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(dateAdded != null ? dateAdded.getTime() : -1);
    }

    protected Song(Parcel in) {
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        albumId = in.readInt();
        trackNumber = in.readInt();
        year = in.readInt();
        composer = in.readString();
        path = in.readString();
        id = in.readInt();
        duration = in.readInt();
        size = in.readDouble();

        // Read last because it was written last; -1 maps back to a null date.
        long date = in.readLong();
        dateAdded = date == -1 ? null : new Date(date);
    }
}
