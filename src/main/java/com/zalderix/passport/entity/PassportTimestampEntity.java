/*
 * Server time in milliseconds, which can only be read, with a toString that shows the value.
 */
package com.zalderix.passport.entity;

/**
 * 服务器时间戳(毫秒)
 */
public class PassportTimestampEntity {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "PassportTimestampEntity{timestamp=" + timestamp + "}";
    }
}
