/*
 * Delivers a callback chosen by an integer type code, passing an int argument along. Type 0
 * forwards the argument to the RecordTask held by a NetworkSendTask. Types 1 to 10 send a loss
 * notification on the ad held by one of several holder classes. Every other type treats the target
 * as a ReportRequest and reports failure. NetworkSendTask posts type 0 with argument 0 when
 * offline and 1 when sending throws.
 */
package tasks;

import app.gdt.BiddingAdAdapter;
import app.gdt.BiddingAdCallback;
import app.gdt.BiddingAdHolder;
import app.gdt.BiddingAdListener;
import app.gdt.BiddingAdLoader;
import app.gdt.BiddingAdSource;
import app.gdt.BiddingAdWrapper;
import app.gdt.BiddingAdEntry;
import app.gdt.BiddingAdRecord;
import app.gdt.GdtLiteAd;
import app.report.ReportRequest;

import callbacks.ResultCallback;

import crashupload.UploadCallback;

/**
 * 按 {@code type} 分发回调，{@code target} 为回调对象，{@code arg} 为附带参数。
 */
public final class DispatchTask implements Runnable {
    /**
     * Any value other than 0 to 10 selects the ReportRequest failure branch.
     */
    public final int type;
    public final Object target;
    /**
     * Its meaning depends on the branch. It is the event id for type 0, the second argument of
     * sendLossNotification for types 1 to 10, and the value passed to onFailure otherwise.
     */
    public final int arg;

    /**
     * The argument comes before the type here, so new DispatchTask(t, 1, 0) is type 0 with
     * argument 1.
     */
    public DispatchTask(Object target, int arg, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int type=this.type;
        int arg=this.arg;
        Object target=this.target;
        switch(type){
            case 0:{
                TaskCallback callback =  ((NetworkSendTask) target).callback;
                // With no callback nothing happens. A non-null callback must be a RecordTask,
                // which passes the value down its chain.
                if (callback != null) {
                    ((RecordTask) callback).handleEvent(arg);
                }
                break;
            }
            // Cases 1 to 10 differ only in the holder class cast. Each sends 0 as the first
            // argument and null as the third.
            case 1:{
                ((BiddingAdRecord) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 2:{
                ((BiddingAdHolder) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 3:{
                ((BiddingAdSource) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 4:{
                ((BiddingAdCallback) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 5:{
                ((BiddingAdWrapper) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 6:{
                ((BiddingAdAdapter) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 7:{
                ((BiddingAdLoader) target).ad.sendLossNotification(0,arg,null);
                break;
            }

            case 8:{
                ((BiddingAdListener) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 9:{
                ((GdtLiteAd) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            case 10:{
                ((BiddingAdEntry) target).ad.sendLossNotification(0,arg,null);
                break;
            }
            default:{
                // A null callback skips reporting. A non-null one must be an UploadCallback.
                ResultCallback callback =  ((ReportRequest) target).callback;
                if (callback != null) {
                    ((UploadCallback) callback).onFailure(arg);
                }
                break;
            }

        }
    }
}
