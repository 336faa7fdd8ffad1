/*
 * Holds a list of operation projects under the envelope, each DataBean pairing an id with its
 * display title.
 */
package com.obdavex.app.easymoney.model.entity.basis;

import java.util.List;

/**
 * Payee items (operation projects): data [{operation_project_id, operation_project_title}].
 */
public class PayeeItemListEntity extends EntityWrapper {
    /**
     * A JSON array maps onto this List. It is null until set, and an empty array gives an empty
     * list, so callers check for both before picking an item.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so each element is created without an enclosing instance.
     */
    public static class DataBean {
        private String operation_project_id;
        private String operation_project_title;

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
    }
}
