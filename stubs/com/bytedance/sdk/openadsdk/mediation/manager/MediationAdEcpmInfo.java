// Stand-in for the ad SDK's report of who served an ad: the stand-in itself, at no price.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String mSlotId;

    MediationAdEcpmInfo(String slotId) {
        mSlotId = slotId;
    }

    public String getSdkName() {
        return "stand-in";
    }

    public String getSlotId() {
        return mSlotId;
    }

    public String getEcpm() {
        return "0";
    }
}
