package app.coroutines2;

/** Creates a {@link Factory} for a call. */
public interface CacheBodyFactory {
    Factory create(Call call);
}
