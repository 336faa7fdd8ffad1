/*
 * Wraps a response whose data object carries two strings, min_ver and changes. The class adds only
 * that field to EntityWrapper, and the nested type is a plain bean with getters and setters.
 */
package com.obdavex.app.easymoney.model.entity;

import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;

public class PatchUpgradeInfoEntityWrapper extends EntityWrapper {
    /**
     * Null until setData assigns it.
     */
    private ForceUpgradeInfoEntity data;

    public ForceUpgradeInfoEntity getData() {
        return data;
    }

    public void setData(ForceUpgradeInfoEntity data) {
        this.data = data;
    }

    public static class ForceUpgradeInfoEntity{
        private String min_ver;
        private String changes;

        public String getMin_ver() {
            return min_ver;
        }

        public void setMin_ver(String min_ver) {
            this.min_ver = min_ver;
        }

        public String getChanges() {
            return changes;
        }

        public void setChanges(String changes) {
            this.changes = changes;
        }
    }
}
