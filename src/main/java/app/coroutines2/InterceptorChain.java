package app.coroutines2;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The chain through which an interceptor passes a request on and gets its response. */
public interface InterceptorChain {
  Call call();

  Response proceed(Request request) throws IOException;

  Connection connection();

  Request request();

  int connectTimeoutMillis();

  InterceptorChain withConnectTimeout(int timeout, TimeUnit unit);

  int readTimeoutMillis();

  InterceptorChain withReadTimeout(int timeout, TimeUnit unit);

  int writeTimeoutMillis();

  InterceptorChain withWriteTimeout(int timeout, TimeUnit unit);
}
