/*
 * Builds and sends one HTTP call through OkHttp, then reads its response body. Subclasses fill
 * requestBuilder with the URL, method and body, then call sendRequest. sendRequest applies the
 * collected headers, builds a fresh OkHttpClient from httpClientBuilder, and stores the body of a
 * 2xx response in responseBody. Header, timeout and interceptor settings therefore take effect
 * only if they are made before send. After sending, the body can be read once: getResult, the JSON
 * readers and writeFile consume it and close it, while byteStream leaves closing to the caller.
 */
package net.dralania.http.builder;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.dralania.ObjectKit.FileKit;
import net.dralania.ObjectKit.MapKit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static factories pick the subclass, and its send() must run before any result method is called.
 */
public abstract class HttpBuilder {

    static private final Logger log = LoggerFactory.getLogger(HttpBuilder.class); //slf4j日志对象
    protected final String url;                        //请求地址
    protected Headers.Builder headerBuilder;            //请求头构造器
    protected OkHttpClient.Builder httpClientBuilder;   //OkHttpClient构建器
    protected Request.Builder requestBuilder;           //请求构建器
    /**
     * Stays null until sendRequest receives a successful response.
     */
    protected ResponseBody responseBody;                //结果对象,使用完后必须关闭

    //==============================请求数据构建器===================================================================
    //get请求
    static public HttpGetBuilder get(String url) {

        return new HttpGetBuilder(url);
    }

    //post请求,param参数会进行转码,如果已经进行了转码操作,将导致第二次转码错误的情况,请勿二次转码
    static public HttpPostBuilder post(String url) {

        return new HttpPostBuilder(url);
    }

    //postPayload方法, 使用application/json传递参数
    static public HttpPostPayloadBuilder postPayload(String url) {

        return new HttpPostPayloadBuilder(url);
    }

    //formData构造器
    static public HttpPostMultipartBuilder postMultipart(String url) {

        return new HttpPostMultipartBuilder(url);
    }

    /**
     * Each builder creates its own OkHttpClient.Builder, so timeouts and interceptors never carry
     * over between builder instances.
     */
    public HttpBuilder(String url) {

        this.url = url;

        //http请求头构造器
        this.headerBuilder = new Headers.Builder();
        //OkHttpClient构建器
        this.httpClientBuilder = new OkHttpClient.Builder();
        //请求构造器
        this.requestBuilder = new Request.Builder();

        //如果是调试模式,添加日志拦截器
        if (log.isDebugEnabled()) {

            // It is added before any user interceptor, so it runs outermost among the application
            // interceptors and sees the request before they change it.
            httpClientBuilder.addInterceptor(new RequestLogInterceptor());
        }
    }

    //添加网络拦截器
    public HttpBuilder addNetInterceptor(Interceptor interceptor) {

        // Network interceptors run for each network exchange, so they also see redirect and retry
        // hops, unlike the application interceptors added below.
        httpClientBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    //添加请求拦截器,内部通过RequestInterceptor实现拦截器模式,统一拦截处理request
    public HttpBuilder addRequestInterceptor(RequestInterceptor requestInterceptor) {

        // Registered as an ordinary application interceptor; these run in the order in which they
        // are added.
        httpClientBuilder.addInterceptor(requestInterceptor);
        return this;
    }

    //添加返回值拦截器,内部通过ResponseInterceptor实现拦截器模式,统一拦截处理response
    public HttpBuilder addResponseInterceptor(ResponseInterceptor responseInterceptor) {

        httpClientBuilder.addInterceptor(responseInterceptor);
        return this;
    }

    //添加所有请求头
    public HttpBuilder setHeader(Map<String, String> header) {

        // A map that MapKit.isEmpty reports as empty is rejected with NullPointerException instead
        // of silently sending no headers.
        if (MapKit.isEmpty(header)) {

            throw new NullPointerException("设置的请求头部信息不可以为空");
        }

        //逐个添加请求头
        for (Map.Entry<String, String> entry : header.entrySet()) {

            // add appends, so if a header with the same name already exists, both values are sent.
            headerBuilder.add(entry.getKey(), entry.getValue());
        }

        return this;
    }

    //添加请求头,可多次调用
    public HttpBuilder addHeader(String key, String value) {

        headerBuilder.add(key, value);
        return this;
    }

    //设置连接超时
    public HttpBuilder setConnectTimeout(long timeout, TimeUnit unit) {

        // Stored on the client builder, so it applies only to the client that sendRequest builds
        // afterwards.
        httpClientBuilder.connectTimeout(timeout, unit);
        return this;
    }

    //设置读取超时
    public HttpBuilder setReadTimeout(long timeout, TimeUnit unit) {

        httpClientBuilder.readTimeout(timeout, unit);
        return this;
    }

    //===============================发送请求,获取数据==========================================================

    //构造对象请求
    final protected void sendRequest() throws HttpRequestException {

        //为请求构造器设置请求头
        requestBuilder.headers(headerBuilder.build());

        //构造请求对象
        Request request = requestBuilder.build();
        //创建一个请求
        OkHttpClient httpClient = httpClientBuilder.build();
        try {
            // execute blocks the calling thread until the response arrives or a timeout or IO
            // error occurs.
            Response response = httpClient.newCall(request).execute();

            //服务器返回非成功状态码，我们认为调用失败,抛出异常
            if (!response.isSuccessful()) {

                // Any status outside 200–299 fails. For example, a 404 becomes
                // HttpRequestException(404, message, body text), and string() also closes the body
                // on this path.
                throw new HttpRequestException(response.code(), response.message(), response.body() == null ? "" : response.body().string());
            }

            //赋值结果
            this.responseBody = response.body();

        } catch (IOException e) {
            // IO failures, including timeouts, are rethrown with the request URL attached.
            throw new HttpRequestException(e, "请求 [{}] 发生例外", request.url().toString());
        }
    }

    //关闭对象,释放资源
    public void close() {

        // Requires an earlier successful send; releases the connection held by the response.
        responseBody.close();
    }

    //根据响应获取InputStream类型数据,流使用完后由调用方关闭
    public InputStream byteStream() {

        // Returns the live body stream; unlike the readers below, this does not close the body, so
        // the caller must close the stream.
        return responseBody.byteStream();
    }

    //根据响应获取写入文件
    public void writeFile(File file) throws IOException {

        try {

            // The nested try-with-resources closes the file sink before the response source, and
            // the outer finally still closes the body if creating the file fails.
            try (BufferedSource source = responseBody.source()) {

                try (BufferedSink sink = Okio.buffer(Okio.sink(FileKit.createFile(file)))) {

                    sink.writeAll(source);
                    sink.flush();
                }
            }

        } finally {

            close();
        }
    }

    //获取String类型的数据
    public String getResult() throws IOException {

        try {

            // string() reads the whole body into memory and decodes it with the charset from the
            // Content-Type header, or UTF-8 when none is given.
            return responseBody.string();
        } finally {

            // Closing here means the response can be read only once; a second read of the same
            // response is not possible.
            close();
        }
    }


    //根据指定class对象获取Json类型的数据
    public <T> T getJsonObjResult(Class<T> resultClass) throws IOException {

        // Delegates to getResult, so the body is consumed and closed before parsing.
        String result = this.getResult();
        if (result == null) {

            return null;
        }
        // fastjson maps the JSON object's fields onto resultClass; for example, {"id":1} gives an
        // instance whose id property is 1.
        return JSON.parseObject(result, resultClass);
    }

    //根据指定class对象获取Json数组类型的数据
    public <T> List<T> getJsonArrayResult(Class<T> resultClass) throws IOException {

        String result = this.getResult();
        if (result == null) {

            return null;
        }
        // Expects a JSON array and converts each element to resultClass, so "[{...},{...}]" yields
        // a two-element list.
        return JSON.parseArray(result, resultClass);
    }
}
