// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an ad player's controller, told of an ad event of a slot (a, b); nothing plays here.
package com.naver.ads.internal.video;

import ads.outstream.ui.AdEventProvider;
import app.video.ads.AdEventType;

public class n1_2 {
    public static void a(n1_2 controller, f0_2.c_2 slot, AdEventType type) {
    }

    public static void a(n1_2 controller, f0_2.c_2 slot, AdEventProvider provider) {
    }

    public static void b(n1_2 controller, f0_2.c_2 slot, AdEventProvider provider) {
    }
}
