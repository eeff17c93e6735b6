/*
 * Collects one track's media store values and turns them into a Song; each setter overwrites its
 * field and returns the same builder. The track is stored as disc * 1000 + track.
 */
package in.who.taged.media.model;

import java.util.Date;

/**
 * Builder class for the {@link Song}.
 *
 * @see Song
 */

public final class SongBuilder {

    /**
     * Package-visible so the Song constructor can read them directly; any value left unset stays
     * zero or null.
     */
    String title;
    String artist;
    String album;
    int albumId;
    int trackNumber;
    int year;
    String composer;
    int id;
    String path;
    double size;
    int duration;
    Date dateAdded;

    public SongBuilder(String title, String artist, int albumId) {
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
    }

    public SongBuilder setTrack(int track) {
        trackNumber = track;
        return this;
    }

    public SongBuilder setYear(int year) {
        this.year = year;
        return this;
    }

    public SongBuilder setComposer(String composer) {
        this.composer = composer;
        return this;
    }

    public SongBuilder setAlbum(String album) {
        this.album = album;
        return this;
    }

    public SongBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public SongBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public SongBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SongBuilder setSize(double size) {
        this.size = size;
        return this;
    }

    public SongBuilder setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
        return this;
    }

    public Song build() {
        return new Song(this);
    }
}
