/*
 * Adds a string data field to the reply envelope, stored and returned unchanged.
 */
package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Export reply; data is only logged.
 */
public class ExtraSuccessEntity extends EntityWrapper {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
