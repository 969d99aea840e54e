// Stand-in for the ad SDK's mediation manager of one ad: the ad was served by the stand-in itself,
// for the code id it was loaded for.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final String mSlotId;

    public MediationBaseManager(String slotId) {
        mSlotId = slotId;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(mSlotId);
    }

    // A local ad holds nothing to release.
    public void destroy() {
    }
}
