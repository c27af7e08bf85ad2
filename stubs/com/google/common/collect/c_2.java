// Stand-in for an obfuscated Guava collection that a result listener is handed (not in the served Guava).
package com.google.common.collect;

public class c_2<E> {
}
