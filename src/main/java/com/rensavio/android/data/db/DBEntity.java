/*
 * A serializable base type with no fields and only a no-argument constructor.
 */
package com.rensavio.android.data.db;

import java.io.Serializable;

public class DBEntity implements Serializable {



    public DBEntity() {

    }



}
