// Stand-in for an obfuscated holder of a result listener (its library is not in the project): told each result.
package H4;

public interface ResultListenerHolder {
    void accept(com.google.common.collect.c_2<?> result);
}
