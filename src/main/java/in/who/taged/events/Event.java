/*
 * Empty marker type implemented by SettingEvent, ToggleEvent and ValueEvent.
 */
package in.who.taged.events;

public interface Event {
}
