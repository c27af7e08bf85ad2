package app.coroutines2;

/**
 * What a {@link CacheBodyFactory} creates for one call ({@link DefaultCallFactory} is the one that does nothing).
 * Nothing calls a member of it, so it declares none.
 */
public abstract class Factory {
}
