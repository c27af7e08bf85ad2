package app.coroutines2;

import okhttp3.Response;

import java.io.IOException;

public interface Callback {
    void onFailure(Call2 call, IOException exception);

    void onResponse(Call2 call, Response response) throws IOException;
}
