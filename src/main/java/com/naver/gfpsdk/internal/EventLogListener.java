/*
 * Receives event-log send results, success with the URL or failure with optional message and URL,
 * plus mediation state entries.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;

public interface EventLogListener {
    void onSuccessToLogEvent(@NonNull String url);

    void onFailedToLogEvent(@Nullable String errorMessage, @Nullable String url);

    void onChangedMediationState(@NonNull StateLogEntry mediationLog);
}
