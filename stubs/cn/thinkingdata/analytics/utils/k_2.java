// Stand-in for ThinkingData's invalid-parameter exception (obfuscated name).
package cn.thinkingdata.analytics.utils;

public class k_2 extends RuntimeException {
    public k_2(String message) {
        super(message);
    }
}
