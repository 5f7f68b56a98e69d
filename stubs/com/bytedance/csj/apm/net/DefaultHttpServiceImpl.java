// Stand-in for the APM SDK's default HTTP service (the SDK's own network client); nothing is called on it.
package com.bytedance.csj.apm.net;

public class DefaultHttpServiceImpl {
}
