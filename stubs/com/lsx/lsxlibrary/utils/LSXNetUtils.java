// Stand-in for the outside lsxlibrary: a multipart POST through OkHttp on the calling thread.
package com.lsx.lsxlibrary.utils;

import android.content.Context;

import com.lsx.lsxlibrary.my_interface.LSXOnRequestCommonCallback;

import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LSXNetUtils {
    public static void post(Context context, RequestParams params, String loadingText, LSXOnRequestCommonCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.params.forEach((name, value) -> {
            if (value instanceof File) {
                body.addFormDataPart(name, ((File) value).getName(), RequestBody.create((File) value, null));
            } else {
                body.addFormDataPart(name, String.valueOf(value));
            }
        });
        Request request = new Request.Builder().url(params.uri).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            callback.onSuccess(response.body().string());
        } catch (IOException e) {
            callback.onError();
        }
    }
}
