/*
 * Holds the pay reply under the envelope: an order id and the content string for the payment QR
 * code, both stored unchanged.
 */
package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Pay reply: data {order_id, pay_qrcode_content}.
 */
public class PayTwoDimensionCodeEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String order_id;
        private String pay_qrcode_content;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * Kept exactly as received, and no image is built from it here.
         */
        public String getPay_qrcode_content() {
            return pay_qrcode_content;
        }

        public void setPay_qrcode_content(String pay_qrcode_content) {
            this.pay_qrcode_content = pay_qrcode_content;
        }
    }
}
