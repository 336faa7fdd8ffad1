/*
 * Whole-string mobile number check: null or empty is false, and any prefix such as + fails.
 */
package com.obdavex.app.easymoney.log;

import android.text.TextUtils;

public class PhoneValidator {

    // 验证手机号码
    public static boolean isValidMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // 第一位为1，第二位为号段，后接9位数字
        String mobileStr = "[1][3456789]\\d{9}";
        return phone.matches(mobileStr);
    }
}
