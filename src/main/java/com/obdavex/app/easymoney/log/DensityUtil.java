/*
 * Converts dp to pixels with AppContext's display metrics, adding 0.5 before truncation to round:
 * 10 dp at density 1.33 gives 13.3 + 0.5 → 13.
 */
package com.obdavex.app.easymoney.log;

import android.util.TypedValue;

import com.obdavex.app.easymoney.common.AppContext;

public class DensityUtil {

    private static int density = 0;

    public static int dpToPx(float dpValue) {
        //TypedValue.applyDimension()把dp值转化为用pix来表示的值
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , dpValue, AppContext.getInstance().
                        getContext().getResources().getDisplayMetrics()) + 0.5f);
    }


}
