/*
 * Holds a set of search filters as strings: an order time range, payee item id, order id, customer
 * name and phone, pay status, pay way and accounts status. Every field starts null and is read and
 * written only through its getter and setter, with no parsing or checks, so each value keeps
 * whatever format the caller stores.
 */
package com.obdavex.app.easymoney.model.entity.basis;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java serialization; with no
 * serialVersionUID declared, the runtime derives one from the class structure, so adding or
 * renaming fields changes it.
 */
public class SelectConditionFromPageBean  implements Serializable {

    /**
     * Start and stop times are kept as raw strings; nothing here compares them or checks that the
     * start comes before the stop.
     */
    private String selectOrderStarttTime;
    private String selectOrderStopTime;
    private String selectPayeeItemId;
    private String selectOrderId;
    private String selectCustomerName;
    private String selectCustomerPhone;
    private String selectPayStatus;
    private String selectPayWay;
    private String selectAccountsStatus;

    public String getSelectOrderStarttTime() {
        return selectOrderStarttTime;
    }

    public void setSelectOrderStarttTime(String selectOrderStarttTime) {
        this.selectOrderStarttTime = selectOrderStarttTime;
    }

    public String getSelectOrderStopTime() {
        return selectOrderStopTime;
    }

    public void setSelectOrderStopTime(String selectOrderStopTime) {
        this.selectOrderStopTime = selectOrderStopTime;
    }

    public String getSelectPayeeItemId() {
        return selectPayeeItemId;
    }

    public void setSelectPayeeItemId(String selectPayeeItemId) {
        this.selectPayeeItemId = selectPayeeItemId;
    }

    public String getSelectOrderId() {
        return selectOrderId;
    }

    public void setSelectOrderId(String selectOrderId) {
        this.selectOrderId = selectOrderId;
    }

    public String getSelectCustomerName() {
        return selectCustomerName;
    }

    public void setSelectCustomerName(String selectCustomerName) {
        this.selectCustomerName = selectCustomerName;
    }

    public String getSelectCustomerPhone() {
        return selectCustomerPhone;
    }

    public void setSelectCustomerPhone(String selectCustomerPhone) {
        this.selectCustomerPhone = selectCustomerPhone;
    }

    public String getSelectPayStatus() {
        return selectPayStatus;
    }

    public void setSelectPayStatus(String selectPayStatus) {
        this.selectPayStatus = selectPayStatus;
    }

    public String getSelectPayWay() {
        return selectPayWay;
    }

    public void setSelectPayWay(String selectPayWay) {
        this.selectPayWay = selectPayWay;
    }

    public String getSelectAccountsStatus() {
        return selectAccountsStatus;
    }

    public void setSelectAccountsStatus(String selectAccountsStatus) {
        this.selectAccountsStatus = selectAccountsStatus;
    }
}
