// Stand-in for the ad SDK's mediation privacy settings, which the app subclasses.
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    public abstract boolean isProgrammaticRecommend();

    public abstract boolean isLimitPersonalAds();
}
