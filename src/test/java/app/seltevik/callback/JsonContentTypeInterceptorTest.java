/*
 * Checks an OkHttp interceptor by chaining a second interceptor after it. That second interceptor
 * records each request as rewritten and answers with a canned 200 JSON body, so nothing goes to
 * the network. One request carries text/plain and one carries application/json, and each must
 * arrive with the single Content-Type value application/json.
 */
package app.seltevik.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comment log client's requests: one with another Content-Type gets the JSON type in its place, a JSON one is left alone. */
@RunWith(RobolectricTestRunner.class)
public class JsonContentTypeInterceptorTest {
    @Test
    public void otherContentTypesGetTheJsonTypeAdded() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new JsonContentTypeInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();
        // Each response is closed so its body is released.
        client.newCall(new Request.Builder().url("http://localhost/gonggam").header("Content-Type", "text/plain").build()).execute().close();
        client.newCall(new Request.Builder().url("http://localhost/gonggam").header("Content-Type", "application/json").build()).execute().close();
        assertEquals(List.of("application/json"), sent.get(0).headers("Content-Type"));
        assertEquals(List.of("application/json"), sent.get(1).headers("Content-Type"));
    }
}
