// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served here: no ads, every rewarded video plays through at once.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Builder addCustExt(String key, String value) { return this; }

        public RequestParameters build() { return new RequestParameters(); }
    }
}
