/*
 * Holds counts of songs, albums, artists and genres plus a total duration and size, none of which
 * can change once built. Values come only through LibraryStatsBuilder, whose package-visible
 * fields the package-private constructor copies.
 */
package in.who.taged.media.model;

/**
 * Model class containing various statistics about songs library.
 */

public final class LibraryStats {

    private int songCount;
    private int albumCount;
    private int artistCount;
    private int genreCount;

    private double totalDuration;
    private double totalSize;

    /**
     * Package-private, so outside code must go through LibraryStatsBuilder.build; any field the
     * builder never set arrives as zero.
     */
    LibraryStats(LibraryStatsBuilder builder) {
        songCount = builder.songCount;
        albumCount = builder.albumCount;
        artistCount = builder.artistCount;
        genreCount = builder.genreCount;
        totalDuration = builder.totalDuration;
        totalSize = builder.totalSize;
    }

    public int getSongCount() {
        return songCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getArtistCount() {
        return artistCount;
    }

    public int getGenreCount() {
        return genreCount;
    }

    public double getTotalDuration() {
        return totalDuration;
    }

    public double getTotalSize() {
        return totalSize;
    }

    /**
     * The labels use noOf names that differ from the getters, and the values are printed
     * unformatted.
     */
    @Override
    public String toString() {
        return "Stats{" +
                "noOfSongs=" + songCount +
                ", noOfAlbums=" + albumCount +
                ", noOfArtists=" + artistCount +
                ", noOfGenres=" + genreCount +
                ", totalDuration=" + totalDuration +
                ", totalSize=" + totalSize +
                '}';
    }
}
