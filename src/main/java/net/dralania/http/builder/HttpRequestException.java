/*
 * Checked exception for failed HTTP calls, built either from a status code with its message and
 * response body or from an IO cause, with the text formatted by StrKit.format.
 */
package net.dralania.http.builder;

import net.dralania.ObjectKit.StrKit;

/**
 * 请求异常: 服务器返回非成功状态码, 或请求过程中发生IO异常
 * <p>
 * Checked, and not an IOException, so sendRequest does not wrap its own error a second time.
 */
public class HttpRequestException extends Exception {

    public HttpRequestException(int code, String message, String body) {
        // The whole body goes into the message, so a large response gives a long message.
        super(StrKit.format("请求失败, 状态码: {}, 信息: {}, 响应内容: {}", code, message, body));
    }

    public HttpRequestException(Throwable cause, String template, Object... params) {
        super(StrKit.format(template, params), cause);
    }
}
