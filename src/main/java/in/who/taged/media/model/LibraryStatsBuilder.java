/*
 * Collects library statistics through chained with-calls and turns them into a LibraryStats; each
 * setter overwrites its field and returns the same builder.
 */
package in.who.taged.media.model;

/**
 * Builder class for the {@link LibraryStats}.
 * Provides a simple builder for methods to set the {@link LibraryStats}'s fields.
 *
 * @see LibraryStats
 */

public final class LibraryStatsBuilder {

    /**
     * Package-visible so the LibraryStats constructor can read them directly; any value left unset
     * stays zero.
     */
    int songCount;
    int albumCount;
    int artistCount;
    int genreCount;

    double totalDuration;
    double totalSize;

    public LibraryStatsBuilder withSongCount(int count) {
        songCount = count;
        return this;
    }

    public LibraryStatsBuilder withAlbumCount(int count) {
        albumCount = count;
        return this;
    }

    public LibraryStatsBuilder withArtistCount(int count) {
        artistCount = count;
        return this;
    }

    public LibraryStatsBuilder withGenreCount(int count) {
        genreCount = count;
        return this;
    }

    public LibraryStatsBuilder withTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
        return this;
    }

    public LibraryStatsBuilder withTotalSize(double totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    /**
     * Each call makes a new LibraryStats from the current values, so the builder can be changed
     * and built again without altering earlier results.
     */
    public LibraryStats build() {
        return new LibraryStats(this);
    }
}
