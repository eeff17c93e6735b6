/*
 * Event carrying a status code and a song id, plus an album id that stays 0 when the two-argument
 * constructor builds it; its fields have getters only.
 */
package in.who.taged.events;

// status: 0 art changed, 1 tags changed
public class TagUpdateEvent implements Event {
    private int status;
    private int songId;
    private int albumId;

    public TagUpdateEvent(int status, int songId) {
        this.status = status;
        this.songId = songId;
    }

    public TagUpdateEvent(int status, int songId, int albumId) {
        this.status = status;
        this.songId = songId;
        this.albumId = albumId;
    }

    public int getStatus() {
        return status;
    }

    public int getSongId() {
        return songId;
    }

    public int getAlbumId() {
        return albumId;
    }
}
