// Stand-in for the GDT ad SDK (an ad service, not rebuilt): an error code and message.
package com.qq.e.comm.util;

public class AdError {

    private final int _errorCode;
    private final String _errorMsg;

    public AdError(int errorCode, String errorMsg) {
        _errorCode = errorCode;
        _errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    public String getErrorMsg() {
        return _errorMsg;
    }
}
