/*
 * Marker type with no members; implementing it adds no behavior.
 */
package com.naver.gfpsdk.internal;

public interface StateLogMarker {
}
