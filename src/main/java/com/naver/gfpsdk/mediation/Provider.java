package com.naver.gfpsdk.mediation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ad.core.AdFormat;
import ad.core.AdNetwork;
import ad.core.AdType;
import com.naver.gfpsdk.internal.NativeStyle;

/**
 * Says which ads an adapter renders: the creative types, the render types, the product type and
 * the native sub render type. Mediation reads it to pick the adapter for an ad.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Provider {
    AdFormat[] creativeType();

    AdNetwork[] renderType();

    AdType productType() default AdType.BANNER;

    NativeStyle renderSubType() default NativeStyle.NONE;
}
