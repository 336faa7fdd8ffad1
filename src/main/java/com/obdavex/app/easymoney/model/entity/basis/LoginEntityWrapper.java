package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Refresh-token reply. Only its code is used; LoginManager parses a stored login into LoginEntity.
 */
public class LoginEntityWrapper extends EntityWrapper {

    /** No field of it is read. */
    public static class LoginEntity {
    }
}
