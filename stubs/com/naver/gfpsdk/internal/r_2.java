// Stand-in for an obfuscated class of the ad SDK (not in the project): the ad call's response callback that a
// banner view keeps (BannerAdViewBase.responseCallback); nothing in the project calls a member of it.
package com.naver.gfpsdk.internal;

public interface r_2 {
}
