package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Order list reply for the search screen; only its code is used.
 */
public class OrderListEntityWrapper extends EntityWrapper {

    /** A row placeholder: the list adapter only numbers the rows. */
    public static class DataBean {
    }
}
