// Stand-in for a name used twice: ThinkingData's flag holder (a), and the image loader's
// hardware bitmap service that allows hardware bitmaps when constructed with true.
package cn.thinkingdata.analytics;

public final class j_2 implements imageutil.HardwareBitmapService {
    public boolean a;

    public j_2() {
    }

    public j_2(boolean allow) {
        a = allow;
    }

    @Override
    public boolean allowHardware(ui.nav.SizeConstraints size) {
        return a;
    }
}
