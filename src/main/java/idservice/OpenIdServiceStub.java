package idservice;

import remote.ipc.RemoteStubO;

/**
 * The IOpenID stub under the name AnalyticsHelper uses; the same as RemoteStubO.
 */
public abstract class OpenIdServiceStub extends RemoteStubO implements IOpenIdService {
}
