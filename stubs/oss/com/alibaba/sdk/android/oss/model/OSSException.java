// Stand-in for Aliyun OSS v1's error.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}
