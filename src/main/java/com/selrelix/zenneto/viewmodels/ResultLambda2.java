package com.selrelix.zenneto.viewmodels;

import android.os.Bundle;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.member.LoginAct;
import com.kakao.sdk.user.model.AccessTokenInfo;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kr.co.raltalin.library.player.ads.AdHelper;
import kr.co.raltalin.library.player.ads.AdUtils;
import kr.co.raltalin.library.player.ads.PreRollAdPlayer;

import logging.Logger;

import retrofit2.Call;

/**
 * Two-argument lambda picked by id; ids 0 to 5 only cast their arguments and return Unit.
 */
public final class ResultLambda2 implements Function2 {
    public final int classId;

    public ResultLambda2(int id) {
        this.classId = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                PodCastEpisodeItemModel podCastEpisodeItemModel = (PodCastEpisodeItemModel) obj;
                String text = (String) obj2;
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                String text = (String) obj2;
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) obj).intValue();
                Bundle resultData = (Bundle) obj2;
                MusicServiceConnection.Companion companion = MusicServiceConnection.Companion;
                return Unit.INSTANCE;
            }
            case 3: {
                PodCastEpisodeItemModel podCastEpisodeItemModel = (PodCastEpisodeItemModel) obj;
                String text = (String) obj2;
                return Unit.INSTANCE;
            }
            case 4: {
                PodCastEpisodeItemModel podCastEpisodeItemModel = (PodCastEpisodeItemModel) obj;
                Bundle resultData = (Bundle) obj2;
                return Unit.INSTANCE;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                String text = (String) obj2;
                return Unit.INSTANCE;
            }
            case 6:
                // Ids 6 and 7 return fold steps used when combining coroutine contexts.
                return CombinedContext.a((String) obj, (CoroutineContext.Element) obj2);
            case 7:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 8: {
                Call call = (Call) obj;
                // Ids 8 to 12 forward a Retrofit call and a string to the matching ad helper.
                return AdHelper.d((String) obj2, call);
            }
            case 9: {
                Call call = (Call) obj;
                return AdHelper.c((String) obj2, call);
            }
            case 10: {
                Call call = (Call) obj;
                return AdUtils.Companion.b((String) obj2, call);
            }
            case 11: {
                Call call = (Call) obj;
                return AdUtils.Companion.d((String) obj2, call);
            }
            case 12: {
                Call call = (Call) obj;
                return PreRollAdPlayer.d((String) obj2, call);
            }
            // Any id above 12 handles the token info result: an error is logged, otherwise id and
            // expiry seconds.
            default: {
                AccessTokenInfo accessTokenInfo = (AccessTokenInfo) obj;
                Throwable error = (Throwable) obj2;
                int stability = LoginAct.STABILITY;
                if (error != null) {
                    Logger.error("토큰 정보 보기 실패", error);
                } else if (accessTokenInfo != null) {
                    Long id = accessTokenInfo.getId();
                    long expiresIn = accessTokenInfo.getExpiresIn();
                    Logger.info("토큰 정보 보기 성공\n회원번호: " + id + "\n만료시간: " + expiresIn + " 초");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
