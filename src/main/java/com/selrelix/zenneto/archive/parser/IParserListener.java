/*
 * Receives the parse result on the main thread, null on failure.
 */
package com.selrelix.zenneto.archive.parser;

public interface IParserListener<T> {
    void result(T object);
}
