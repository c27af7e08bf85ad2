/*
 * Static accessor returning the jc that a vo.c_2 source's a_6 gives.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.jc;
import com.naver.ads.internal.video.vo;

public abstract class RequestConfigHelper {

    public static jc requestConfig(vo.c_2 source){
        return source.a_6();
    }

}
