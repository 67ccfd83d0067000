/*
 * Describes a search section entry with a title, a search field string and an int search type, all
 * set through its only constructor.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchMoreBean implements Serializable {
    public String title;
    public int    searchType;
    public String searchField;

    /**
     * Arguments come in the order searchField, title, searchType, unlike the field order, so
     * swapping the two strings still compiles and stores them in the wrong fields; there is no
     * no-arg constructor.
     */
    public SearchMoreBean(String searchField,String title, int searchType) {
        this.searchField = searchField;
        this.title = title;
        this.searchType = searchType;
    }

    public String getTitle() {
        return title;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
