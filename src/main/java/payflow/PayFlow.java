package payflow;

import biz.BizContext;

/**
 * One pay flow and its business context.
 */
public final class PayFlow {
    public final BizContext bizContext;

    public PayFlow(BizContext bizContext) {
        this.bizContext = bizContext;
    }
}
