/*
 * Tagged value that a MediaCallback returns. actionType records which constructor ran, and so what
 * payload holds. index is a position or an action code, depending on the type.
 */
package app.mediaload;

import com.bytedance.vcloud.preload.MediaLoadTask;

import java.util.ArrayList;
import java.util.List;

public final class MediaLoadAction {
    //0: byte[] payload
    //1: MediaLoadTask
    //2: ArrayList
    public final int actionType;

    public final Object payload;

    /**
     * For type 0 this is the index the caller passes in, and for type 1 it is the action code. For
     * type 2 it starts at 0 and works as a cursor that hasNext compares with the list size.
     */
    public int index;

    public MediaLoadAction(int index, byte[] merge) {
        this.actionType = 0;
        this.index = index;
        this.payload = merge;
    }

    /**
     * This only makes sense for type 2, because payload is cast to List. For example, index 3 over
     * a three-element list returns false.
     */
    public final boolean hasNext() {
        return this.index < ((List) payload).size();
    }

    public MediaLoadAction(MediaLoadTask task, int action) {
        this.actionType = 1;
        this.payload = task;
        this.index = action;
    }

    public MediaLoadAction(ArrayList capture) {
        this.actionType = 2;
        this.payload = capture;
    }

    @Override
    public String toString() {
        // Only task actions (type 1) get a custom text showing the task and the action; the other
        // types fall back to Object.toString.
        switch (this.actionType) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("\n MediaLoadAction: \n");
                if (this.payload != null) {
                    sb.append("mTask: ");
                    sb.append(this.payload.toString());
                    sb.append("\n");
                }
                sb.append("mAction: ");
                sb.append(this.index);
                sb.append("\n");
                return sb.toString();
              default:
                return super.toString();
        }

    }

}
