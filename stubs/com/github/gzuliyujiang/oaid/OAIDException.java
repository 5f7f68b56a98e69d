// Stand-in for the Android_CN_OAID library's exception (served only from JitPack): an OAID lookup failure.
package com.github.gzuliyujiang.oaid;

public class OAIDException extends RuntimeException {
    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }
}
