/*
 * Carries an order form's values as plain Strings. It implements Serializable, so the whole form
 * can travel between screens as one Intent or Bundle extra and be cast back on arrival. The
 * accessors do no parsing or validation, so empty or null values pass through as they are.
 */
package com.obdavex.app.easymoney.model.entity.basis;

import java.io.Serializable;

/**
 * Order form input passed from HomeActivity to the preview screen (total_amount in yuan, as typed).
 */
public class CreateOrderEntity implements Serializable {
    /**
     * id and project_id are two separate values, and nothing here ties them together.
     * ProjectManagerEntity carries the same pair.
     */
    private String id;
    private String project_id;
    private String operation_project_id;
    private String title;
    private String desc;
    /**
     * Kept as text with no numeric check, so the receiving screen must parse it before any
     * arithmetic.
     */
    private String total_amount;
    private String contact;
    /**
     * No format check is made, so any string, including an empty one or null, is kept.
     */
    private String tel;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getOperation_project_id() {
        return operation_project_id;
    }

    public void setOperation_project_id(String operation_project_id) {
        this.operation_project_id = operation_project_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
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
}
