/*
 * OkHttp interceptor that logs each call at debug level: the method and URL before proceeding,
 * then the status code, status message, URL and elapsed milliseconds after.
 */
package net.dralania.http.builder;

import java.io.IOException;

import net.dralania.ObjectKit.LogKit;
import net.dralania.dateTime.DateTimeKit;
import net.dralania.dateTime.Timer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求日志拦截器, 调试模式下由HttpBuilder添加
 * <p>
 * Logs the request line and the response line with the elapsed time; request and response pass
 * on unchanged.
 */
public class RequestLogInterceptor implements Interceptor {

    private static final Logger log = LoggerFactory.getLogger(RequestLogInterceptor.class);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogKit.debug(log, "--> {} {}", request.method(), request.url());
        // Timing starts just before proceed, so the figure covers the rest of the chain and the
        // network call; if proceed throws, nothing is logged for the response.
        Timer timer = DateTimeKit.timer();
        Response response = chain.proceed(request);
        // response.request() gives the request that produced this response, so the logged URL can
        // differ from the outgoing one, for example after a redirect.
        LogKit.debug(log, "<-- {} {} {} ({}ms)", response.code(), response.message(), response.request().url(), timer.duration());
        return response;
    }
}
