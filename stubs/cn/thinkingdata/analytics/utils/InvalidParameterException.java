// Stand-in for ThinkingData's invalid-parameter exception.
package cn.thinkingdata.analytics.utils;

public class InvalidParameterException extends RuntimeException {
    public InvalidParameterException(String message) {
        super(message);
    }
}
