/*
 * Base class for OkHttp application interceptors that only rewrite the outgoing request. The
 * subclass returns the request to send, and the chain continues with it.
 */
package net.dralania.http.builder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//请求拦截器,在请求发出前对request进行处理
public abstract class RequestInterceptor implements Interceptor {

    public final Response intercept(Chain chain) throws IOException {

        //拦截请求进行处理
        Request request = intercept(chain.request());

        return chain.proceed(request);
    }

    //实现处理拦截
    protected abstract Request intercept(Request request);
}
