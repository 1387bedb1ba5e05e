// Stand-in for AMap's search exception (unchecked here, so guarded and unguarded callers both compile).
package com.amap.api.services.core;

public class AMapException extends RuntimeException {
    /** The code every search callback here reports: the answer came from the places data. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
