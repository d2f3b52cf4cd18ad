/*
 * Uploads one or more local images in sequence to the upload endpoint, compressing every image
 * whose path does not end in ".gif" or ".GIF" first. Each upload call resets the index and starts
 * compressImage, whose result goes to uploadImage. Each server success records the URL, or a name
 * and URL bean, advances currentIndex and posts a message. The Handler then either starts the next
 * image or reports all results once. Any failure reports onError and stops the chain, leaving
 * later images unsent.
 */
package com.milelia.crius.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lsx.lsxlibrary.my_interface.LSXOnCompressImageListener;
import com.lsx.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.lsx.lsxlibrary.utils.LSXImageUtils;
import com.lsx.lsxlibrary.utils.LSXLogUtils;
import com.lsx.lsxlibrary.utils.LSXNetUtils;
import com.milelia.crius.base.BaseRequestParams;
import com.milelia.crius.base.BaseResultBean;
import com.milelia.crius.bean.ImageBean;
import com.milelia.crius.bean.UploadFileResultBean;
import com.milelia.crius.my_interface.OnUploadImageListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 类描述：图片上传工具类（非gif图片先压缩再上传）
 */

public class UploadImageUtils {
    private final String TAG = "UploadImageUtils";
    private Activity mContext;
    private SpUtils spUtils;
    /**
     * The list being uploaded, replaced by each upload call.
     */
    private ArrayList<String> images;
    private StringBuffer completedImages;    //上传成功的图片
    /**
     * Counts successful uploads, so it is also the position of the next image to process.
     */
    private int currentIndex = 0;        //当前正在上传的图片的下标
    /**
     * Read at every success and again at completion, so set it before starting an upload.
     */
    private boolean isJsonOut = false;    //是否返回json类型的数据
    private ArrayList<ImageBean> imagesBeans;    //上传成功的图片组成的对象集合
    private OnUploadImageListener onUploadImageListener;

    public UploadImageUtils(Activity mContext) {
        this.mContext = mContext;
        spUtils = SpUtils.getInstance(mContext);
        completedImages = new StringBuffer();
        imagesBeans = new ArrayList<>();
    }

    public void uploadImages(ArrayList<String> imagesPath) {
        this.images = imagesPath;
        currentIndex = 0;
        // An empty list starts nothing, and the listener is never called.
        if (imagesPath.size() > 0) {
            compressImage(currentIndex);
        }
    }

    /**
     * Wraps the path in a one-item list, so the size check always passes.
     */
    public void uploadSingleImage(String imagePath) {
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);
        this.images = images;
        currentIndex = 0;
        if (images.size() > 0) {
            compressImage(currentIndex);
        }
    }

    public void setOnUploadImageListener(OnUploadImageListener onUploadImageListener) {
        this.onUploadImageListener = onUploadImageListener;
    }

    /**
     * Only the exact suffixes ".gif" and ".GIF" skip compression; a path ending in ".Gif" is
     * compressed.
     */
    private void compressImage(final int position) {
        if (images.get(position).endsWith(".gif") || images.get(position).endsWith(".GIF")) {
            uploadImage(images.get(position));    //gif不需要压缩
        } else {
            LSXImageUtils.compressImages(mContext, images.get(position), new LSXOnCompressImageListener() {
                @Override
                public void onCompleted(String compressImagePath) {
                    uploadImage(compressImagePath);
                }

                // On a compression error, the original uncompressed file is uploaded instead.
                @Override
                public void onCompressError(String errorMessage) {
                    //压缩失败时上传原图
                    uploadImage(images.get(position));
                }
            });
        }
    }

    //每上传完一张图片后继续下一张，全部完成后回调结果
    private Handler imgUploadHandler = new Handler() {
        // A Handler made with no Looper argument runs this on the constructing thread's Looper, so
        // each next step and the final callback run there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // With three images, the third success makes currentIndex 3, which equals size, so
                // results are reported instead of compressing index 3.
                if (currentIndex == images.size()) {
                    if (isJsonOut) {
                        if (onUploadImageListener != null) {
                            Gson gson = new Gson();
                            // Gives a JSON array of ImageBean objects, each holding the name and
                            // URL returned for one upload.
                            String json = gson.toJson(imagesBeans);
                            LSXLogUtils.i(TAG, "lsx----------------toJson:" + json);
                            onUploadImageListener.onCompleted(json);
                        }
                    } else {
                        if (onUploadImageListener != null) {
                            // Gives the comma-joined URLs, for example "a,b" after uploads
                            // returning "a" and "b".
                            onUploadImageListener.onCompleted(completedImages.toString());
                        }
                    }
                } else {
                    compressImage(currentIndex);
                }
            }
        }
    };

    private void uploadImage(String imagePath) {
        // Sends the file as the multipart part "filedata" along with the stored token.
        BaseRequestParams params = new BaseRequestParams("https://api.example/app/upload.json", mContext);
        params.addBodyParameter("filedata", new File(imagePath));      // 添加要上传的文件
        params.addParameter("token", spUtils.getToken());
        params.setMultipart(true);

        LSXNetUtils.post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic UploadFileResultBean type, which erasure
                    // would otherwise lose.
                    BaseResultBean<UploadFileResultBean> resultBean = gson.fromJson(result, new TypeToken<BaseResultBean<UploadFileResultBean>>() {
                    }.getType());
                    if (resultBean.isStatus()) {
                        if (isJsonOut) {
                            ImageBean imageBean = new ImageBean();
                            imageBean.setName(resultBean.getData().getName());
                            imageBean.setUrl(resultBean.getData().getUrl());
                            imagesBeans.add(imageBean);
                        } else {
                            // A comma goes before each URL but the first, so a second run goes on with the list.
                            if (completedImages.length() > 0) {
                                completedImages.append(",");
                            }
                            completedImages.append(resultBean.getData().getUrl());
                        }
                        // The index is increased before the message is sent, so the handler
                        // compares and compresses with the next position.
                        currentIndex++;
                        imgUploadHandler.sendEmptyMessage(1);
                    } else {
                        // A false status reports the server error and stops the chain;
                        // currentIndex is not advanced and no message is sent.
                        if (onUploadImageListener != null) {
                            onUploadImageListener.onError(resultBean.getError());
                        }
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    // A body that cannot be parsed also ends the chain, with no further images
                    // uploaded.
                    e.printStackTrace();
                    if (onUploadImageListener != null) {
                        onUploadImageListener.onError("上传图片json解析失败：" + e.toString());
                    }
                    LSXLogUtils.e(TAG, "lsx-------------json解析失败：" + e.toString());
                }
            }

            // A connection failure reports one error and stops the sequence with no retry.
            @Override
            public void onError() {
                if (onUploadImageListener != null) {
                    onUploadImageListener.onError("上传图片连接失败");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Choose JSON output here before any upload begins, or one run may store results in both
     * formats.
     */
    public void setJsonOut(boolean jsonOut) {
        isJsonOut = jsonOut;
    }
}
