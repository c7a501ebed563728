// Stand-in for the Pangle (CSJ) ad SDK's ad request.
package com.bytedance.sdk.openadsdk;

/**
 * Builder setters ignore their values and build gives an empty slot, whereas the SDK's slot keeps
 * each setting.
 */
public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String id) { return this; }
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { return this; }
        public AdSlot build() { return new AdSlot(); }
    }
}
