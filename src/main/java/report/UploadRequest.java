package report;

import java.util.List;

import org.json.JSONObject;

/** A pending crash upload (url, body, dump file) or ALog upload (aid, did, process, files). */
public class UploadRequest {
    public String url;
    public JSONObject body;
    public String dumpFile;
    public String aid;
    public String did;
    public String processName;
    public List<String> alogFiles;
}
