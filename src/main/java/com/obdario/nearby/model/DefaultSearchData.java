package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The nearby list's default search (NearlistBean.default_search): the age range ("18|80") used
 * while the user has set no search of their own.
 */
public class DefaultSearchData implements Serializable {
    /**
     * One string holds both ends of the range; for example "18|80" means ages 18 to 80.
     */
    public String age;

    public String getAge() {
        return age;
    }
}
