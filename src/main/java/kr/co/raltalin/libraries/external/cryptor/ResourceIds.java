package kr.co.raltalin.libraries.external.cryptor;

/**
 * Resource holder with no entries; not meant to be instantiated.
 */
public final class ResourceIds {
    private ResourceIds() {
    }
}
