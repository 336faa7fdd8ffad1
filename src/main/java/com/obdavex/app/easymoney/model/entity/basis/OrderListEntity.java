/*
 * Holds one page of the order list under the reply envelope. DataBean carries the paging figures
 * and an ArrayList of ListBean rows, each row a short summary of one order. The paging numbers are
 * ints but total is a String, so a caller that needs a count from total must parse it.
 */
package com.obdavex.app.easymoney.model.entity.basis;

import java.util.ArrayList;

/**
 * Order list page: data {total (String), total_page, page_num, page_limit, list [...]}.
 */
public class OrderListEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it is created without an enclosing OrderListEntity instance.
     */
    public static class DataBean {
        private String total;
        /**
         * An int field defaults to 0 when unset, so a reply that lacks total_page reads as zero
         * pages rather than failing.
         */
        private int total_page;
        /**
         * page_num and page_limit describe the page in this reply, and the load-more callback
         * copies them into the fragment's paging state.
         */
        private int page_num;
        private int page_limit;
        /**
         * Null until set. The load-more callback adds these rows to its list with addAll, which
         * needs this list to be non-null.
         */
        private ArrayList<ListBean> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

        public int getPage_limit() {
            return page_limit;
        }

        public void setPage_limit(int page_limit) {
            this.page_limit = page_limit;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        /**
         * One order summary per row, with enough for a list line plus the order_id that opens the
         * detail screen.
         */
        public static class ListBean {
            private String order_id;
            private String desc;
            private String contact;
            /**
             * Text, not a number, as in the other order types, so parse it before any sum or
             * comparison.
             */
            private String total_amount;
            private String pay_status;
            private String create_time;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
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

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
