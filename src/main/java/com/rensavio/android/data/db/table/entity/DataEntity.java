package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Row of DATA_ENTITY, which holds only its key.
 */
public class DataEntity extends DBEntity {

    /**
     * This stays null until the row is stored.
     */
    public Long id;

    public DataEntity() {
    }

    public DataEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
