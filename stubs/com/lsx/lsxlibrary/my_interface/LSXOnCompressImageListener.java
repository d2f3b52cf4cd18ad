// Stand-in for the outside lsxlibrary.
package com.lsx.lsxlibrary.my_interface;

public interface LSXOnCompressImageListener {
    void onCompleted(String compressImagePath);

    void onCompressError(String errorMessage);
}
