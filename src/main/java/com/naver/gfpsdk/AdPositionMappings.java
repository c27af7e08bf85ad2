/*
 * Maps RollType constants to switch case numbers, pre-roll to 1 and mid-roll to 2, leaving 0 for
 * all others; each assignment is skipped if its constant is missing at run time.
 */
package com.naver.gfpsdk;

import ad.config.RollType;

/**
 * {@link RollType} 상수를 switch 문의 case 인덱스로 대응시켜 놓은 테이블입니다.
 */
public abstract class AdPositionMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] rollTypeMapping = new int[RollType.values().length];
        try {
            rollTypeMapping[RollType.PRE_ROLL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            rollTypeMapping[RollType.MID_ROLL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = rollTypeMapping;
    }
}
