/*
 * Sends a multipart/form-data POST made of text fields and file parts. Each file part is typed by
 * the MIME type looked up from the suffix of its name.
 */
package net.dralania.http.builder;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.dralania.ObjectKit.StrKit;
import net.dralania.http.MIME;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpPostMultipartBuilder extends HttpBuilder {

    /**
     * Accumulates every part until send, and parts keep the order in which they were added.
     */
    private MultipartBody.Builder builder;

    HttpPostMultipartBuilder(String url) {
        super(url);

        // FORM sets the content type to multipart/form-data, which file uploads need.
        this.builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    //添加参数
    public HttpPostMultipartBuilder addParam(String key, String value) {

        this.builder.addFormDataPart(key, value);
        return this;
    }

    /**
     * Each file in the list becomes its own part under the same field name; an empty list adds
     * nothing.
     */
    public HttpPostMultipartBuilder addParam(String key, List<File> files) {

        for (File file : files) {

            this.addParam(key, file);
        }

        return this;
    }

    //按文件后缀确定MIME类型并添加文件
    public HttpPostMultipartBuilder addParam(String key, File file) {

        String name = file.getName();
        // For "report.pdf", lastIndexOf gives 6, and that index is passed with the name to
        // StrKit.subSuf to obtain the suffix.
        String suffix = StrKit.subSuf(name, name.lastIndexOf("."));
        // MIME.getMimeType maps the suffix to a type string, which is parsed here into the
        // MediaType for the part.
        MediaType mediaType = MediaType.parse(MIME.getMimeType(suffix));

        // The part carries the file name, and the file's bytes are read when the request body is
        // written, not at this point.
        this.builder.addFormDataPart(key, name, RequestBody.create(mediaType, file));
        return this;
    }

    @Override
    public HttpPostMultipartBuilder setHeader(Map<String, String> header) {

        super.setHeader(header);
        return this;
    }

    @Override
    public HttpPostMultipartBuilder addHeader(String key, String value) {

        super.addHeader(key, value);
        return this;
    }

    @Override
    public HttpPostMultipartBuilder setConnectTimeout(long timeout, TimeUnit unit) {

        super.setConnectTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpPostMultipartBuilder setReadTimeout(long timeout, TimeUnit unit) {

        super.setReadTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpPostMultipartBuilder addRequestInterceptor(RequestInterceptor requestInterceptor) {

        super.addRequestInterceptor(requestInterceptor);
        return this;
    }

    @Override
    public HttpPostMultipartBuilder addResponseInterceptor(ResponseInterceptor responseInterceptor) {

        super.addResponseInterceptor(responseInterceptor);
        return this;
    }

    @Override
    public HttpPostMultipartBuilder addNetInterceptor(Interceptor interceptor) {

        super.addNetInterceptor(interceptor);
        return this;
    }

    //发送请求
    public HttpPostMultipartBuilder send() throws HttpRequestException {

        //构造请求全路径
        //设置请求类型为post,并且放入请求表单
        requestBuilder.url(this.url);
        // MultipartBody.Builder.build throws IllegalStateException when no part was added, so at
        // least one addParam must come before send.
        requestBuilder.post(this.builder.build());

        super.sendRequest();

        return this;
    }
}
