// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a load's media data (MediaLoadData) handed to the analytics and transfer events.
package com.naver.ads.internal.video;

public class tu {
}
