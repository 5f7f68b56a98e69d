// Stand-in for Alipay's static data report request model.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String os;
    public Map<String, String> bizData;
}
