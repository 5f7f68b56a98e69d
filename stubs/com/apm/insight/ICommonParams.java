// Stand-in for APM insight's host-supplied common parameters.
package com.apm.insight;

import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();
}
