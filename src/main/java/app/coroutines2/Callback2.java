package app.coroutines2;

import java.io.IOException;

public interface Callback2 {
    void onFailure(Call2 call, IOException exception);

    void onResponse(Call2 call, HttpResponse2 response) throws IOException;
}
