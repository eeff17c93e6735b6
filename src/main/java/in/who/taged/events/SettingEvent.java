/*
 * Carries an int value and an optional string key, and the one-argument constructor leaves the key
 * null. SongDurationListener posts value 1 with the duration string as key.
 */
package in.who.taged.events;

public class SettingEvent implements Event {
    private int value;
    private String key;

    public SettingEvent(int value) {
        this.value = value;
    }

    public SettingEvent(int value, String key) {
        this.value = value;
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
