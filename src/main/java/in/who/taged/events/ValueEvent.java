/*
 * Final event class holding one int value, set only by its constructor.
 */
package in.who.taged.events;

public final class ValueEvent implements Event {
    private int value;

    public ValueEvent(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
