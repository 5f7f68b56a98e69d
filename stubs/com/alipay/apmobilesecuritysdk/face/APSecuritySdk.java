// Stand-in for Alipay's APSecuritySdk: only the init callback types the app's probe implements.
package com.alipay.apmobilesecuritysdk.face;

public final class APSecuritySdk {

    public interface InitResultListener {
        void onResult(TokenResult tokenResult);
    }

    public static final class TokenResult {
        public String apdidToken;
    }
}
