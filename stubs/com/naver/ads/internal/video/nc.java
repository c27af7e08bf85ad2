// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a described item: its label (i), or failing that its id (a_5), names it.
package com.naver.ads.internal.video;

public class nc {
    public String i;
    public Object a_5;
}
