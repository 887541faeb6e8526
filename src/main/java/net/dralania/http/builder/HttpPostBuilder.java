/*
 * Sends a POST with an application/x-www-form-urlencoded body built from name/value pairs. The
 * setters return this subtype so that calls can be chained.
 */
package net.dralania.http.builder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;

public class HttpPostBuilder extends HttpBuilder {

    /**
     * Created once per builder and only ever added to; its pairs become the body at send time.
     */
    private FormBody.Builder builder;           //post表单构建器

    HttpPostBuilder(String url) {
        super(url);

        //构建表单
        this.builder = new FormBody.Builder();
    }

    @Override
    public HttpPostBuilder setHeader(Map<String, String> header) {

        super.setHeader(header);
        return this;
    }

    @Override
    public HttpPostBuilder addHeader(String key, String value) {

        super.addHeader(key, value);
        return this;
    }

    @Override
    public HttpPostBuilder setConnectTimeout(long timeout, TimeUnit unit) {

        super.setConnectTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpPostBuilder setReadTimeout(long timeout, TimeUnit unit) {

        super.setReadTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpPostBuilder addRequestInterceptor(RequestInterceptor requestInterceptor) {

        super.addRequestInterceptor(requestInterceptor);
        return this;
    }

    @Override
    public HttpPostBuilder addResponseInterceptor(ResponseInterceptor responseInterceptor) {

        super.addResponseInterceptor(responseInterceptor);
        return this;
    }

    @Override
    public HttpPostBuilder addNetInterceptor(Interceptor interceptor) {

        super.addNetInterceptor(interceptor);
        return this;
    }

    //post请求的设置 postParam , 如果已经进行了转码操作,将导致第二次转码错误的情况,请勿二次转码
    public HttpPostBuilder setParam(Map<String, String> postParam) {

        // Adds each entry to the form rather than replacing earlier pairs, so a key that is set
        // twice is sent twice.
        for (Map.Entry<String, String> entry : postParam.entrySet()) {

            this.builder.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    //post请求的增加 postParam , 如果已经进行了转码操作,将导致第二次转码错误的情况,请勿二次转码
    public HttpPostBuilder addParam(String key, String value) {

        // FormBody.Builder percent-encodes both the name and the value, so an already encoded
        // "a%20b" is sent as "a%2520b".
        this.builder.add(key, value);

        return this;
    }

    //发送请求
    public HttpPostBuilder send() throws HttpRequestException {

        //构造请求全路径
        //设置请求类型为post,并且放入请求表单
        this.requestBuilder.url(this.url);
        // If no pairs were added, this still posts an empty form.
        this.requestBuilder.post(this.builder.build());

        super.sendRequest();

        return this;
    }
}
