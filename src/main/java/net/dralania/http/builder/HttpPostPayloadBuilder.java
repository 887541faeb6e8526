/*
 * Sends a POST whose body is a single JSON string, either supplied directly or serialized from an
 * object with fastjson.
 */
package net.dralania.http.builder;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpPostPayloadBuilder extends HttpBuilder {

    /**
     * Holds the exact body text; a later setParam call overwrites it.
     */
    private String params;                  //参数

    HttpPostPayloadBuilder(String url) {
        super(url);
    }

    //post请求设置参数
    public HttpPostPayloadBuilder setParam(String postPayloadParam) {

        // Used verbatim; a String argument resolves to this overload, so it is not quoted again as
        // JSON.
        this.params = postPayloadParam;
        return this;
    }

    //post请求设置参数,对象序列化为json
    public HttpPostPayloadBuilder setParam(Object postPayloadJson) {

        // For example, an object with the field name="a" becomes {"name":"a"}.
        this.params = JSON.toJSONString(postPayloadJson);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder setHeader(Map<String, String> header) {

        super.setHeader(header);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder addHeader(String key, String value) {

        super.addHeader(key, value);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder setConnectTimeout(long timeout, TimeUnit unit) {

        super.setConnectTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder setReadTimeout(long timeout, TimeUnit unit) {

        super.setReadTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder addRequestInterceptor(RequestInterceptor requestInterceptor) {

        super.addRequestInterceptor(requestInterceptor);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder addResponseInterceptor(ResponseInterceptor responseInterceptor) {

        super.addResponseInterceptor(responseInterceptor);
        return this;
    }

    @Override
    public HttpPostPayloadBuilder addNetInterceptor(Interceptor interceptor) {

        super.addNetInterceptor(interceptor);
        return this;
    }

    //发送请求
    public HttpPostPayloadBuilder send() throws HttpRequestException {

        //构造请求全路径
        requestBuilder.url(this.url);

        //构造请求参数
        if (this.params == null) {

            // Thrown before any network call; an empty string is still accepted and sent.
            throw new IllegalArgumentException("请求参数不可为空");
        }

        // Content-Type is fixed to JSON in UTF-8, whatever the text holds.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.params);

        //设置请求类型为post,并且放入json请求体
        requestBuilder.post(body);

        super.sendRequest();

        return this;
    }
}
