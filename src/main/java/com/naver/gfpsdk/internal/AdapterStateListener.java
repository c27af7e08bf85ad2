/*
 * Callback that GfpAdAdapter invokes with every state or error log entry it records while
 * registered.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;

public interface AdapterStateListener {
    /**
     * {@link GfpAdAdapter}의 상태 변화를 전달합니다.
     */
    void onChangedAdapterState(@NonNull StateLogEntry adapterLog);
}
