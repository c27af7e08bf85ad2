/*
 * Two-argument callback whose handling is chosen by classId. Ids 0 to 5 cast their arguments to
 * the expected types and return Unit with no further work. Every other id treats the pair as an
 * access token info result and logs it.
 */
package com.selrelix.zenneto.viewmodels;

import android.os.Bundle;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.kakao.sdk.user.model.AccessTokenInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import logging.Logger;

public final class ResultLambda implements Function2 {
    public final int classId;

    public ResultLambda(int id) {
        this.classId = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                // Casts throw ClassCastException when a non-null argument has another type, while
                // null passes through.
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
            // Any id above 5 handles the token info result: an error is logged, otherwise id and
            // expiry seconds.
            default: {
                // Negative ids land in this branch too, not only those above 5.
                AccessTokenInfo accessTokenInfo = (AccessTokenInfo) obj;
                Throwable error = (Throwable) obj2;
                // The error wins: when both arguments are set, only the failure is logged, and
                // when both are null, nothing is logged.
                if (error != null) {
                    Logger.error("토큰 정보 보기 실패", error);
                } else if (accessTokenInfo != null) {
                    // The id is a boxed Long, so a missing id prints as null in the message
                    // instead of throwing.
                    Long id = accessTokenInfo.getId();
                    long expiresIn = accessTokenInfo.getExpiresIn();
                    Logger.info("토큰 정보 보기 성공\n회원번호: " + id + "\n만료시간: " + expiresIn + " 초");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
