// Stand-in for xUtils; LSXNetUtils.post always sends multipart/form-data.
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final String uri;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addParameter(String name, Object value) {
        params.put(name, value);
    }

    public void addBodyParameter(String name, Object value) {
        params.put(name, value);
    }

    /**
     * Empty in this stub, where every post is multipart anyway; xUtils records this flag.
     */
    public void setMultipart(boolean multipart) {
    }
}
