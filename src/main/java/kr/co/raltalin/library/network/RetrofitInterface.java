/*
 * Retrofit GET whose target URL is supplied per call; @Streaming lets the body be read as a stream
 * instead of being buffered.
 */
package kr.co.raltalin.library.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitInterface {

    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String url);
}
