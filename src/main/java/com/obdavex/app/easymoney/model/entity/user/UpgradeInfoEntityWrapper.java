/*
 * Holds the version-check reply under the envelope. DataBean splits into lowest, a version with a
 * content text, and newest, a version with a download address. Versions are Strings, so comparing
 * one with the installed version needs parsing. Plain string order gets multi-digit parts wrong:
 * "1.10" sorts before "1.9".
 */
package com.obdavex.app.easymoney.model.entity.user;

import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;

/**
 * Version check reply: data {lowest {version, content}, newest {version, down_url}}.
 */
public class UpgradeInfoEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either lowest or newest may be null until set, so check it before reading its version.
         */
        private LowestBean lowest;
        private NewestBean newest;

        public LowestBean getLowest() {
            return lowest;
        }

        public void setLowest(LowestBean lowest) {
            this.lowest = lowest;
        }

        public NewestBean getNewest() {
            return newest;
        }

        public void setNewest(NewestBean newest) {
            this.newest = newest;
        }
    }

    /**
     * LowestBean and NewestBean each hold their own version field, so the two versions are read
     * separately.
     */
    public static class LowestBean {
        private String version;
        private String content;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class NewestBean {
        private String version;
        private String down_url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Returned exactly as received, with no validation here.
         */
        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }
    }
}
