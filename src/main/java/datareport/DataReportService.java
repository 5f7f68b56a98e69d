package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Sends static data reports through the RPC client the security SDK hands in; lastResult is the
 * outcome of the latest report.
 */
public final class DataReportService {
    public static volatile DataReportResult lastResult;

    public final RpcClient rpcClient;

    public DataReportService(RpcClient rpcClient) {
        this.rpcClient = rpcClient;
    }

    public interface RpcClient {
        DataReportResult reportData(DataReportRequest request);
    }
}
