package com.misadex;

/**
 * Message posted on the app's event bus (EventSender, EventBus2, EventBus): a key that names the
 * event ("EVENT_CODE_0041" ...) and an optional value. getCode, getEventCode and getTag read the key;
 * getData reads the value.
 */
public class EventMessage<T> {

    /**
     * The bus delivers by class, not by key. Every EventMessage subscriber therefore receives all
     * keys and must compare this field itself.
     */
    public String key;
    public T value;

    /**
     * Leaves key and value null until a setter fills them.
     */
    public EventMessage() {
    }

    public EventMessage(String key) {
        this.key = key;
    }

    public EventMessage(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * getCode, getEventCode and getTag all read the same key field.
     */
    public String getCode() {
        return key;
    }

    public String getEventCode() {
        return key;
    }

    public String getTag() {
        return key;
    }

    /**
     * Reads the same field as getValue, so setData and setValue are interchangeable.
     */
    public T getData() {
        return value;
    }

    public void setData(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null key or value prints as "null".
        return "EventMessage{key=" + key + ", value=" + value + "}";
    }
}
