// Stand-in for Aliyun OSS v1's service: buckets are folders under the app's files dir (oss/<bucket>).
package com.alibaba.sdk.android.oss;

import android.app.ActivityThread;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;

public class OSSService {
    public OSSBucket getOssBucket(String name) {
        return new OSSBucket(new File(ActivityThread.currentApplication().getFilesDir(), "oss/" + name));
    }

    public OSSFile getOssFile(OSSBucket bucket, String key) {
        return new OSSFile(bucket, key);
    }
}
