// Stand-in for AppLog's server address settings: the hosts of each endpoint (d: the send hosts).
package com.bytedance.applog;

public class UriConfig {
    public String a;
    public String b;
    public String c;
    public String[] d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
