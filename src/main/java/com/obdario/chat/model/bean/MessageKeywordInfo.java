/*
 * Describes one keyword entry: the key text, a user id and a list of image strings, all public
 * with plain accessors.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;
import java.util.List;

public class MessageKeywordInfo implements Serializable {
    /**
     * key :
     * userId : 1
     * images : []
     */

    public String key;
    public String userId;
    /**
     * images is null until it is set and may be empty, as in the sample, so iterating code must
     * check for null.
     */
    public List<String> images;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getImages() {
        return this.images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
