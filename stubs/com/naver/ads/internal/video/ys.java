// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a load's event info (LoadEventInfo) handed to the analytics and transfer events.
package com.naver.ads.internal.video;

public class ys {
}
