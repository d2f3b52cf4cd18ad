/*
 * Base request type for the app: xUtils request parameters created from a target URI.
 */
package com.milelia.crius.base;

import android.app.Activity;

import org.xutils.http.RequestParams;

public class BaseRequestParams extends RequestParams {

    public BaseRequestParams(String uri, Activity mContext) {
        super(uri);
    }
}
