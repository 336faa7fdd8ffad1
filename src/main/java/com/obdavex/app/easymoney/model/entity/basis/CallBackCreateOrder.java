/*
 * Holds the parsed reply to a create-order request: the code and msg inherited from EntityWrapper,
 * plus a nested DataBean that describes the new order. Every DataBean field is a String, so
 * amounts, times and ids arrive as text and callers convert them as needed. The accessors only
 * store and return values, with no parsing or checking.
 */
package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Create-order reply: data with the new order's fields (all strings; total_amount in cents).
 */
public class CallBackCreateOrder extends EntityWrapper {
    /**
     * Null until setData runs, so callers check getData() before reading any order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it is created on its own without an enclosing CallBackCreateOrder instance.
     */
    public static class DataBean {
        /**
         * Kept as a string, so leading zeros or non-numeric ids pass through unchanged.
         */
        private String order_id;
        private String title;
        private String desc;
        /**
         * Held as text, not as a number. Parse it before any arithmetic, because string order
         * differs from numeric order: "100" sorts before "20".
         */
        private String total_amount;
        private String contact;
        private String tel;
        private String address;
        /**
         * Not parsed here. It stays null unless it is set, and comparing it with another time
         * first needs conversion into a time type.
         */
        private String expire_time;
        /**
         * The project's id and its display title arrive as separate fields, and nothing here
         * checks them against each other.
         */
        private String operation_project_id;
        private String operation_project_title;
        /**
         * project_title is kept separate from operation_project_title, and each is stored exactly
         * as given.
         */
        private String project_title;
        private String mch_title;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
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

        public String getMch_title() {
            return mch_title;
        }

        public void setMch_title(String mch_title) {
            this.mch_title = mch_title;
        }
    }
}
