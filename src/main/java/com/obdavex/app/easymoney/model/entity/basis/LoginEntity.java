/*
 * Models the login reply as two levels under the envelope. DataBean holds the access token and a
 * UserBean, and the UserBean holds the email. Both levels are null until set, so reading the email
 * needs getData() and getUser() checked first.
 */
package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Login reply: data {access_token, user {email}}.
 */
public class LoginEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String access_token;
        private UserBean user;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * Static and top-level within LoginEntity, so it is built without any enclosing instance.
     */
    public static class UserBean {
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
