/*
 * Holds an id and a name that never change after construction; toString returns the name alone, so
 * printing the object shows only that text.
 */
package in.who.taged.media.model;

/**
 * Model class to represent a Genre.
 */

public class GenreInfo {
    private int id;
    private String name;

    public GenreInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return getName();
    }

    public String getName() {
        return name;
    }
}
