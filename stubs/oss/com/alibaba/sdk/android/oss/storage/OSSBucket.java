// Stand-in for Aliyun OSS v1's bucket: a local folder.
package com.alibaba.sdk.android.oss.storage;

import java.io.File;

public class OSSBucket {
    final File folder;

    public OSSBucket(File folder) {
        this.folder = folder;
    }
}
