package in.who.taged.events;

// type: 1 art changed, 2 album tags changed, 3 artist changed
public class AlbumUpdateEvent implements Event {
    private int type;
    private int albumId;

    public AlbumUpdateEvent(int type, int albumId) {
        this.type = type;
        this.albumId = albumId;
    }

    public int getType() {
        return type;
    }

    public int getAlbumId() {
        return albumId;
    }
}
