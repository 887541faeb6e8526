/*
 * Sends a GET request whose query parameters are collected in a map and appended to the base URL
 * at send time. The header, timeout and interceptor setters are overridden only to return this
 * subtype, so chained calls keep access to setParam and send.
 */
package net.dralania.http.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.dralania.ObjectKit.MapKit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//get请求构造器
public class HttpGetBuilder extends HttpBuilder {

    static private final Logger log = LoggerFactory.getLogger(HttpGetBuilder.class); //slf4j日志对象

    /**
     * Null until setParam or addParam is called; when it is null or empty, the URL is sent
     * unchanged.
     */
    private Map<String, String> params; //入参集合

    /**
     * Package-private; instances come from HttpBuilder.get.
     */
    HttpGetBuilder(String url) {
        super(url);
    }

    @Override
    public HttpGetBuilder setHeader(Map<String, String> header) {

        super.setHeader(header);
        return this;
    }

    @Override
    public HttpGetBuilder addHeader(String key, String value) {

        super.addHeader(key, value);
        return this;
    }

    @Override
    public HttpGetBuilder setConnectTimeout(long timeout, TimeUnit unit) {

        super.setConnectTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpGetBuilder setReadTimeout(long timeout, TimeUnit unit) {

        super.setReadTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpGetBuilder addRequestInterceptor(RequestInterceptor requestInterceptor) {

        super.addRequestInterceptor(requestInterceptor);
        return this;
    }

    @Override
    public HttpGetBuilder addResponseInterceptor(ResponseInterceptor responseInterceptor) {

        super.addResponseInterceptor(responseInterceptor);
        return this;
    }

    @Override
    public HttpGetBuilder addNetInterceptor(Interceptor interceptor) {

        super.addNetInterceptor(interceptor);
        return this;
    }

    //设置请求参数,替换已有参数集合
    public HttpGetBuilder setParam(Map<String, String> getParam) {

        //处理get请求参数
        this.params = getParam;
        // Keeps the caller's map itself, so later addParam calls write into that map, and any map
        // built by earlier addParam calls is dropped.
        return this;
    }

    //get 请求方式,添加请求参数
    public HttpGetBuilder addParam(String key, String value) {

        if (params == null) {

            // Created lazily on the first addParam. A HashMap keeps one value per key, so the last
            // value added for a key wins, and iteration order is unspecified.
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    //发送请求
    public HttpGetBuilder send() throws HttpRequestException {

        String urlAndParam = null;
        //将get参数添加到url中
        if (MapKit.isNotEmpty(params)) {

            // addQueryParameter encodes each key and value, so '&', '=', '#' and '+' stay data.
            HttpUrl.Builder builder = HttpUrl.get(this.url).newBuilder();
            // Pairs are added in the map's iteration order: {a=1, b=2} gives url + "?a=1&b=2".
            for (String key : params.keySet()) {

                //key-value
                builder.addQueryParameter(key, params.get(key));
            }
            urlAndParam = builder.build().toString();
        }

        //构造请求全路径
        //设置请求类型为get
        this.requestBuilder.get().url(urlAndParam == null ? this.url : urlAndParam);

        // Called only after the URL and GET method are set, because sendRequest just adds headers
        // and builds the request.
        super.sendRequest();

        return this;
    }
}
