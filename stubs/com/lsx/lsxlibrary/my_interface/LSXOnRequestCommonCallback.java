// Stand-in for the outside lsxlibrary.
package com.lsx.lsxlibrary.my_interface;

public interface LSXOnRequestCommonCallback {
    void onSuccess(String result);

    void onError();

    void onFinish();
}
