package app.syvabex;

import streams.Publisher;

public interface PublisherSourceProvider {
  Publisher source();
}
