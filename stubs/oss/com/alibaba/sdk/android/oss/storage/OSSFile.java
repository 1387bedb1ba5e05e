// Stand-in for Aliyun OSS v1's object: an upload copies the local file to <bucket folder>/<key> on a
// worker thread and reports through SaveCallback (onFailure when there is no file or the copy differs).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class OSSFile {
    private final File target;
    private final String key;
    private File source;
    private boolean checkMd5;

    public OSSFile(OSSBucket bucket, String key) {
        this.key = key;
        target = new File(bucket.folder, key);
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File f = new File(path);
        if (!f.isFile()) {
            throw new FileNotFoundException(path);
        }
        source = f;
    }

    public void enableUploadCheckMd5sum() {
        checkMd5 = true;
    }

    public void uploadInBackground(SaveCallback callback) {
        new Thread(() -> {
            try {
                if (source == null) {
                    throw new OSSException("no file to upload for " + key);
                }
                target.getParentFile().mkdirs();
                // This copies into a local folder instead of uploading to OSS, and the content
                // type passed to setUploadFilePath is never kept.
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (checkMd5 && !Arrays.equals(md5(source), md5(target))) {
                    throw new OSSException("md5 differs for " + key);
                }
                callback.onProgress(key, (int) target.length(), (int) target.length());
                callback.onSuccess(key);
            } catch (IOException | OSSException e) {
                callback.onFailure(key, e instanceof OSSException ? (OSSException) e : new OSSException(e.toString()));
            }
        }, "oss upload").start();
    }

    private static byte[] md5(File f) throws IOException {
        try {
            return MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
