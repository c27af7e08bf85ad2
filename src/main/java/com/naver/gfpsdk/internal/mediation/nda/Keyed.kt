/*
 * Gives an implementing type a single string key as its identity.
 */
package com.naver.gfpsdk.internal.mediation.nda

interface Keyed {
    val key: String
}
