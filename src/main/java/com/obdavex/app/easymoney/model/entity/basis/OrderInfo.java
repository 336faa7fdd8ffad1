/*
 * Carries a created order's display values as Strings in one Serializable object. The whole order
 * can therefore pass between screens as a single Intent extra and be read back by a cast. It holds
 * no order id, so the object alone does not say which order it came from.
 */
package com.obdavex.app.easymoney.model.entity.basis;

import java.io.Serializable;

/**
 * A created order as shown on the pay screens and sent back to HomeActivity to pay again
 * (total_amount formatted in yuan).
 */
public class OrderInfo implements Serializable {
    private String title;
    /**
     * Held as formatted text, so it must be parsed before any arithmetic.
     */
    private String total_amount;
    private String desc;
    private String contact;
    private String tel;
    private String address;
    /**
     * operation_project_id and operation_project_title form one pair, and nothing here checks that
     * they match.
     */
    private String operation_project_id;
    private String operation_project_title;
    /**
     * Kept separate from operation_project_title, and each is stored exactly as given.
     */
    private String project_title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOperation_project_id() {
        return operation_project_id;
    }

    public void setOperation_project_id(String operation_project_id) {
        this.operation_project_id = operation_project_id;
    }

    public String getOperation_project_title() {
        return operation_project_title;
    }

    public void setOperation_project_title(String operation_project_title) {
        this.operation_project_title = operation_project_title;
    }

    public String getProject_title() {
        return project_title;
    }

    public void setProject_title(String project_title) {
        this.project_title = project_title;
    }
}
