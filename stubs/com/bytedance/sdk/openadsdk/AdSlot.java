/*
 * Stand-in for the csj (Pangle) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with test ads, or with the error callback while
 * TTAdSdk.noFill is set. Only the members that this project calls.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static final int TYPE_BANNER = 1;

    final String codeId;
    final int adCount;
    final float expressWidth, expressHeight;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth, expressHeight;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        public Builder setAdCount(int adCount) { this.adCount = adCount; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }
        public Builder setRewardName(String rewardName) { this.rewardName = rewardName; return this; }
        public Builder setRewardAmount(int rewardAmount) { this.rewardAmount = rewardAmount; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setNativeAdType(int type) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
