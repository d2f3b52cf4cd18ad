/*
 * Turns a failed server reply into user feedback: the JSON is parsed into a result bean and its
 * error text is shown as a short toast.
 */
package com.milelia.crius.util;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.milelia.crius.base.BaseResultBean;

public class NetUtils {

    public static void requestFail(Activity mContext, String result) {
        BaseResultBean<?> resultBean = new Gson().fromJson(result, BaseResultBean.class);
        Toast.makeText(mContext, resultBean.getError(), Toast.LENGTH_SHORT).show();
    }
}
