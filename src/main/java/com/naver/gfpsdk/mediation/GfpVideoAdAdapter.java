package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;

import ad.config.AdParam;
import ad.core.EventReporter;
import com.naver.gfpsdk.internal.Ad;

/**
 * Base of the adapters that play in-stream video ads; a provider configuration names one when its
 * provider serves video ads, which none of this app's providers does.
 */
public abstract class GfpVideoAdAdapter extends GfpAdAdapter {

    public GfpVideoAdAdapter(
            Context context,
            AdParam adParam,
            Ad ad,
            EventReporter eventReporter,
            Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }
}
