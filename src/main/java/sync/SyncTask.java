package sync;

import openid.OpenIdProvider;

/** The open-ID source asked when the device's own service is missing. */
public interface SyncTask extends OpenIdProvider {
}
