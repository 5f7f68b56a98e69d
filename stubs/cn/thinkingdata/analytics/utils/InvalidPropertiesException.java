// Stand-in for ThinkingData's exception for properties that fail validation.
package cn.thinkingdata.analytics.utils;

public class InvalidPropertiesException extends RuntimeException {
    public InvalidPropertiesException(String message) {
        super(message);
    }
}
