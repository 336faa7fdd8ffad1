/*
 * Holds a single project record under the envelope, as one object rather than a list: two
 * identifiers, a title and a creation time, all Strings.
 */
package com.obdavex.app.easymoney.model.entity.basis;

/**
 * The account's project: data {id, project_id, title, create_time}.
 */
public class ProjectManagerEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id and project_id are separate values. CreateOrderEntity has the same pair, so keep them
         * apart when copying from one type to the other.
         */
        private String id;
        private String project_id;
        private String title;
        /**
         * Not parsed here, so any date handling happens in the caller.
         */
        private String create_time;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
