/*
 * Base class for OkHttp interceptors that let the call proceed unchanged, then pass the received
 * response to the subclass. Whatever the subclass returns replaces that response.
 */
package net.dralania.http.builder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class ResponseInterceptor implements Interceptor {

    public final Response intercept(Chain chain) throws IOException {

        //执行请求获取响应
        Response response = chain.proceed(chain.request());

        //实现处理拦截响应,例如实现错误统一处理
        return intercept(response);
    }

    //实现处理拦截
    protected abstract Response intercept(Response response);
}
