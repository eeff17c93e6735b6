/*
 * Event holding one int value fixed at construction, with no setter.
 */
package in.who.taged.events;

public class ToggleEvent implements Event {
    private int value;

    public ToggleEvent(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
