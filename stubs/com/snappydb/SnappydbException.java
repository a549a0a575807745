// Stand-in for SnappyDB's exception (SnappyDB's served AAR is native code for Android only).
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
