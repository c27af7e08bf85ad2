// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's executor service: a runnable (submit_4), a runnable with its result (submit_2) or a callable (submit_3) is submitted.
package com.naver.ads.internal.video;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ps {
    Future submit_4(Runnable task);

    Future submit_2(Runnable task, Object result);

    Future submit_3(Callable task);
}
