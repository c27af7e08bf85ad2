package app.coroutines2;

import java.io.IOException;

/** Intercepts a request on its way along the chain and returns the response. */
public interface ChainInterceptor {
    ChainInterceptorCompanion Companion = ChainInterceptorCompanion.instance;

    HttpResponse2 intercept(InterceptorChain chain) throws IOException;
}
