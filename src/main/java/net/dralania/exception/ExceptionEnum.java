/*
 * Exposes three values per error kind: an HTTP code, a numeric code and a message.
 */
package net.dralania.exception;

public interface ExceptionEnum {
    Integer getHttpCode();

    Integer getCode();

    String getMessage();
}
