// Stand-in for Aliyun OSS v1 (cloud storage, which cannot be reached here): hands out the one service.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
