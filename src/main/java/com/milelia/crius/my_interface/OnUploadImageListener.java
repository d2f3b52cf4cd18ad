/*
 * Callback for an upload job, receiving either a result string or an error message.
 */
package com.milelia.crius.my_interface;

public interface OnUploadImageListener {
    void onCompleted(String result);

    void onError(String errorMessage);
}
