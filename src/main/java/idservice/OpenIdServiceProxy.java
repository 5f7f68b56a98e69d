package idservice;

import remote.ipc.RemoteProxyO;

/**
 * The IOpenID proxy under the name AnalyticsHelper uses; the same as RemoteProxyO.
 */
public final class OpenIdServiceProxy extends RemoteProxyO implements IOpenIdService {
}
