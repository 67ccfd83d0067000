package com.obdario.nearby.model;

/**
 * One row of the marriage-condition screen: its key (age, height, education, income), the title
 * shown, the chosen value as shown to the user (name) and as sent to the server (value).
 */
public class MarriageConditionListData {
    public String key;
    public String title;
    public String name;
    public String value;

    /**
     * Arguments are stored as given, nulls included. key and title have no setters, so a row keeps
     * them for life. name and value are set separately, so update both when a choice changes, or
     * the row shows one value and sends another.
     */
    public MarriageConditionListData(String key, String title, String name, String value) {
        this.key = key;
        this.title = title;
        this.name = name;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
