// Stands in for the OkGo 3 library (com.lzy.okgo), written from the app's callers: a POST request; its
// params go into a form body, multipart when isMultipart(true) was called.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class PostRequest extends Request<PostRequest> {

    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                if (isMultipart) multipart.addFormDataPart(entry.getKey(), value);
                else form.add(entry.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(url)
                .post(isMultipart ? multipart.build() : form.build()).build();
    }
}
