// Stand-in for a full-screen ad view of the ad SDK (obfuscated there as w1_2; not in the project): only the type,
// which the app's merged click listener (ClickDispatcher kind 5) hands to fullscreen.c_2.
package com.naver.gfpsdk.internal.mediation.nda;

public class w1_2 {
}
