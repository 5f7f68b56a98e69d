// Stand-in for ThinkingData's internal flag holder (set once an instance handled a call).
package cn.thinkingdata.analytics;

public final class j_2 {
    public boolean a;
}
