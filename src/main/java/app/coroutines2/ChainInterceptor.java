package app.coroutines2;

import okhttp3.Response;

import java.io.IOException;

/** Intercepts a request on its way along the chain and returns the response. */
public interface ChainInterceptor {
    ChainInterceptorCompanion Companion = ChainInterceptorCompanion.instance;

    Response intercept(InterceptorChain chain) throws IOException;
}
