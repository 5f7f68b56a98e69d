package idservice;

import remote.ipc.IRemoteO;

/**
 * The Heytap IOpenID interface under the name AnalyticsHelper uses; the same as IRemoteO.
 */
public interface IOpenIdService extends IRemoteO {
}
