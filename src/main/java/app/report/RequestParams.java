/*
 * Builds report request URLs, the Content-Type header and compressed, encrypted byte payloads from
 * an AppLogConfig. buildUrl appends the device, display, network and identifier parameters
 * gathered by fillCommonParams. When encryption is on, signUrl then cuts the visible query down to
 * a few signed keys and carries the full query in tt_info, compressed, encrypted and
 * Base64-encoded by compressAndEncrypt. putContentType and putEncryptionKeys add the matching
 * content type and a fresh random key and IV. Values come from a header JSON when one is given,
 * otherwise from the config.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.bytedance.applog.encryptor.EncryptorUtil;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.crypto.KeyGenerator;

import org.json.JSONObject;

import app.api.EventType;
import app.constants.HeaderList;
import app.crypto.Encryptor;
import app.device.InstallStatus;
import app.device.NetworkUtils;
import app.display.DisplayInfo;
import app.model.ParamMapping;

public final class RequestParams {
  public static final String[] ttDataKeys = new String[] { "tt_data", "device_platform" };
  
  public static final String[] commonKeys = new String[] { "aid", "version_code", "ab_version", "iid", "device_platform" };
  
  public static final String[] signedKeys = new String[] { "aid", "app_version", "tt_data", "device_id" };
  
  public final AppLogConfig config;
  
  public RequestParams(AppLogConfig config) {
    this.config = config;
  }
  
  /**
   * Writes two lowercase hex digits per byte, zero-padded: 0x0A becomes 0a, and -1 becomes ff
   * after masking with 0xFF; null gives an empty string.
   */
  public static String toHex(byte[] bytes) {
    StringBuilder hexString = new StringBuilder();
    for (int i = 0; bytes != null && i < bytes.length; i++) {
      String str = Integer.toHexString(bytes[i] & 0xFF);
      if (str.length() == 1)
        hexString.append('0'); 
      hexString.append(str);
    } 
    return hexString.toString();
  }
  
  /**
   * These are the header values copied by fillCommonParams: each entry's jsonKey is read from the
   * header, cast to its type and written under its mapKey. The loop bound of 15 there must match
   * the length of this array.
   */
  public static final ParamMapping[] paramMappings = new ParamMapping[] { 
      new ParamMapping("aid", "aid", String.class), 
      new ParamMapping("google_aid", "google_aid", String.class), 
      new ParamMapping("carrier", "carrier", String.class), 
      new ParamMapping("mcc_mnc", "mcc_mnc", String.class), 
      new ParamMapping("sim_region", "sim_region", String.class), 
      new ParamMapping("device_id", "device_id", String.class), 
      new ParamMapping("bd_did", "bd_did", String.class), 
      new ParamMapping("install_id", "iid", String.class), 
      new ParamMapping("clientudid", "clientudid", String.class), 
      new ParamMapping("app_name", "app_name", String.class), 
      new ParamMapping("app_version", "version_name", String.class), 
      new ParamMapping("version_code", "version_code", Integer.class), 
      new ParamMapping("manifest_version_code", "manifest_version_code", Integer.class), 
      new ParamMapping("update_version_code", "update_version_code", Integer.class), 
      new ParamMapping("sdk_version_code", "sdk_version_code", Integer.class) };
  
  /**
   * Runs only with encryption on. A 128-bit AES key is 16 bytes, so 32 hex chars, and the 8-byte
   * IV gives 16 hex chars; if generation fails or a length differs, neither key nor iv is written.
   */
  public static void putEncryptionKeys(AppLogConfig appconfig, JSONObject jSONObject) {
    if (appconfig.encrypt) {
      String[] hexPair = null;
      try {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom sRandom = new SecureRandom();
        keyGenerator.init(128, sRandom);
        Key key = keyGenerator.generateKey();
        hexPair = new String[2];
        hexPair[0] = toHex(key.getEncoded());
        byte[] iv_bytes = new byte[8];
        sRandom.nextBytes(iv_bytes);
        hexPair[1] = toHex(iv_bytes);
        if (TextUtils.isEmpty(hexPair[0]) || hexPair[0].length() != 32 || TextUtils.isEmpty(hexPair[1]) || hexPair[1].length() != 16)
          hexPair = null; 
      } catch (Throwable hexPair_err) {
        hexPair = null;
      }
      if (hexPair != null)
        try {
          jSONObject.put("key", hexPair[0]);
          jSONObject.put("iv", hexPair[1]);
        } catch (Throwable th) {} 
    } 
  }
  
  public static void putContentType(HashMap<String, String> headerMap, AppLogConfig appConfig) {
    // The tt-data type is a unless the configured encryptor is a TtEncryptor, in which case its
    // own type is used; the type appears only in the encrypted content type.
    String type = (appConfig.getEncryptorConfig() == null || appConfig.getEncryptorConfig().getEncryptor() == null || !(appConfig.getEncryptorConfig().getEncryptor() instanceof TtEncryptor)) ? "a" : ((TtEncryptor)appConfig.getEncryptorConfig().getEncryptor()).encryptorType();
    headerMap.put("Content-Type", appConfig.encrypt ? ("application/octet-stream;tt-data=" + type) : "application/json; charset=utf-8");
  }
  
  public Object getParam(JSONObject object, String key, Object defValue, Class<?> type) {
    AppLogConfig appConfig = this.config;
    // Without a header object, the value comes from the config, so buildUrl(String) draws every
    // header-sourced parameter from it.
    if (object == null)
      return appConfig.getValue(key, defValue, type); 
    Object param = object.opt(key);
    Object result = null;
    // A value of the wrong type, such as a string under an Integer mapping, fails the cast, is
    // logged and yields defValue; a missing key also yields defValue.
    if (param != null && type != null)
      try {
        result = type.cast(param);
      } catch (Throwable th) {
        appConfig.logger.warn(11, th, "Cast type failed.");
      }  
    return (result != null) ? result : defValue;
  }
  
  // Keeps only the signed keys in clear text and moves the whole query into the encrypted tt_info parameter
  public String signUrl(String url) {
    if (TextUtils.isEmpty(url))
      return url; 
    if (!this.config.encrypt)
      return url; 
    Uri uri = Uri.parse(url);
    String encodedQuery = uri.getEncodedQuery();
    ArrayList<Pair<String, String>> paramList = new ArrayList<Pair<String, String>>();
    // For aid=1&iid=2&device_id=3, the result keeps aid=1&device_id=3 in signedKeys order and adds
    // tt_info holding the whole original query, iid included. Empty values are not kept in clear
    // text.
    for (String key : signedKeys) {
      String value = uri.getQueryParameter(key);
      if (!TextUtils.isEmpty(value))
        paramList.add(new Pair(key, value)); 
    } 
    Uri.Builder builder = uri.buildUpon();
    builder.clearQuery();
    for (Pair<String, String> pair : paramList)
      builder.appendQueryParameter((String)pair.first, (String)pair.second); 
    byte[] encrypted = compressAndEncrypt(encodedQuery);
    // Flag 8 is Base64.URL_SAFE, which uses - and _ in place of + and /. Without NO_WRAP, long
    // output still contains line breaks, which appendQueryParameter percent-encodes.
    byte[] encoded = Base64.encode(encrypted, 8);
    builder.appendQueryParameter("tt_info", new String(encoded));
    return builder.build().toString();
  }
  
  public String buildUrl(JSONObject header, String baseUrl, boolean includeDefaultParams, EventType type) {
    if (this.config.context == null || TextUtils.isEmpty(baseUrl))
      return baseUrl; 
    Uri uri = Uri.parse(baseUrl);
    Set<String> existingParams = uri.getQueryParameterNames();
    Uri.Builder builder = uri.buildUpon();
    HashMap<String, String> params = new HashMap<String, String>();
    fillCommonParams(header, includeDefaultParams, params, type);
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String k = entry.getKey();
      String v = entry.getValue();
      // Parameters already in the base URL win, and empty values are skipped; because params is a
      // HashMap, the appended parameters have no fixed order.
      if (!existingParams.contains(k) && !TextUtils.isEmpty(v))
        builder.appendQueryParameter(k, entry.getValue()); 
    } 
    return builder.build().toString();
  }
  
  /**
   * The request URL of a registration-level (L0) request: the common parameters from the config's
   * header are added, then the query is signed.
   */
  public String buildUrl(String url) {
    return signUrl(buildUrl(null, url, true, EventType.L0));
  }

  /**
   * The headers every request carries: the content type.
   */
  public static void addHeaders(HashMap<String, String> headerMap, AppLogConfig appConfig) {
    putContentType(headerMap, appConfig);
  }

  /**
   * Fills target with the common request parameters and does nothing when the context, target or
   * type is null. includeSsmix adds ssmix=a, and the identifiers mac_address, uuid, aliyun_uuid
   * and openudid are added only for EventType.L0.
   */
  public void fillCommonParams(JSONObject header, boolean includeSsmix, Map<String, String> target, EventType type) {
    Context context = this.config.context;
    if (context == null || target == null || type == null)
      return; 
    // _rticket is the current wall-clock time in milliseconds, so each built URL differs.
    target.put("_rticket", String.valueOf(System.currentTimeMillis()));
    target.put("device_platform", "android");
    if (includeSsmix)
      target.put("ssmix", "a"); 
    // Resolution is computed once and cached in DisplayInfo as width*height, such as 1080*2340,
    // but only when both sizes are positive; until then, each call retries.
    if (TextUtils.isEmpty(DisplayInfo.resolution)) {
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      int width = (dm == null) ? 0 : dm.widthPixels;
      DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
      int height = (dm2 == null) ? 0 : dm2.heightPixels;
      if (width > 0 && height > 0)
        DisplayInfo.resolution = width + "*" + height; 
    } 
    String res = DisplayInfo.resolution;
    if (!TextUtils.isEmpty(res))
      target.put("resolution", res); 
    // -1 marks a density not yet read; once read, the value is reused, and a value of 0 or less is
    // never sent.
    if (DisplayInfo.densityDpi == -1)
      DisplayInfo.densityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi; 
    int dpi = DisplayInfo.densityDpi;
    if (dpi > 0)
      target.put("dpi", String.valueOf(dpi)); 
    target.put("device_type", Build.MODEL);
    target.put("device_brand", Build.BRAND);
    target.put("language", context.getResources().getConfiguration().locale.getLanguage());
    target.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
    String os_version = Build.VERSION.RELEASE;
    // Release strings longer than 10 characters are cut to their first 10.
    if (os_version != null && os_version.length() > 10)
      os_version = os_version.substring(0, 10); 
    target.put("os_version", os_version);
    String ac = NetworkUtils.getAccessType(context, false);
    if (!TextUtils.isEmpty(ac))
      target.put("ac", ac); 
    for (int i = 0; i < 15; i++) {
      ParamMapping pi = paramMappings[i];
      Object v = getParam(header, pi.jsonKey, null, pi.valueType);
      if (v != null)
        target.put(pi.mapKey, v.toString()); 
    } 
    // tweaked_channel takes precedence and channel is the fallback; whichever is found is sent
    // under the key channel.
    String tweaked_channel = (String)getParam(header, "tweaked_channel", "", String.class);
    if (TextUtils.isEmpty(tweaked_channel))
      tweaked_channel = (String)getParam(header, "channel", "", String.class); 
    if (!TextUtils.isEmpty(tweaked_channel))
      target.put("channel", tweaked_channel); 
    String version_code = (String)getParam(header, "cdid", null, String.class);
    if (!TextUtils.isEmpty(version_code))
      target.put("cdid", version_code); 
    // The install counts as started if the static flag is set or the preference
    // _install_started_v2 is true; only then are the MAC and UUID values sent for L0.
    boolean started = InstallStatus.installStarted;
    boolean installStarted = true;
    if (!started)
      installStarted = ((SharedPreferences) InstallStatus.prefs.get(context)).getBoolean("_install_started_v2", false); 
    List headerItems = HeaderList.items;
    if (type == EventType.L0) {
      // Hardware identifiers are only sent once the install has started
      if (installStarted) {
        String mc = (String)getParam(header, "mc", null, String.class);
        String udid = (String)getParam(header, "udid", null, String.class);
        if (!TextUtils.isEmpty(mc))
          target.put("mac_address", mc); 
        // udid is sent as uuid only when CommonUtils.isValidUdid accepts it.
        if (CommonUtils.isValidUdid(udid))
          target.put("uuid", udid);
      } 
      String aliyun_uuid = (String)getParam(header, "aliyun_uuid", null, String.class);
      if (!TextUtils.isEmpty(aliyun_uuid))
        target.put("aliyun_uuid", aliyun_uuid); 
    } 
    // build_serial is sent for every event type, unlike the L0-only identifiers around it.
    String build_serial = (String)getParam(header, "build_serial", null, String.class);
    if (!TextUtils.isEmpty(build_serial))
      target.put("build_serial", build_serial); 
    if (type == EventType.L0) {
      String openudid = (String)getParam(header, "openudid", null, String.class);
      if (!TextUtils.isEmpty(openudid))
        target.put("openudid", openudid); 
    } 
  }
  
  public byte[] compressAndEncrypt(String str) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
    GZIPOutputStream gzipStream = null;
    try {
      if (this.config.encrypt) {
        // Gzip is applied only with encryption on; without it, the bytes are plain UTF-8.
        gzipStream = new GZIPOutputStream(baos);
        gzipStream.write(str.getBytes("UTF-8"));
      } else {
        baos.write(str.getBytes("UTF-8"));
      } 
    } catch (Throwable th) {
      this.config.logger.error(Collections.singletonList("EncryptUtils"), "Convert string to bytes failed", th);
    } finally {
      // Closing the gzip stream writes its trailer, so toByteArray must follow this finally block,
      // or the compressed data would be incomplete.
      CommonUtils.closeQuietly(gzipStream);
    } 
    byte[] jb = baos.toByteArray();
    // A configured encryptor takes precedence, and EncryptorUtil is the fallback when none is set.
    if (this.config.encrypt)
      if (this.config.getEncryptorConfig() != null && this.config.getEncryptorConfig().getEncryptor() != null) {
        Encryptor encryptor = this.config.getEncryptorConfig().getEncryptor();
        int len = jb.length;
        jb = encryptor.encrypt(jb, len);
      } else {
        jb = EncryptorUtil.encrypt(jb, jb.length);
      }
    return jb;
  }
}
