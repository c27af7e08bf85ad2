package app.coroutines2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** The system's name service: the addresses that {@link InetAddress#getAllByName} finds. */
final class DnsSystem implements Dns {
  @Override
  public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    return Arrays.asList(InetAddress.getAllByName(hostname));
  }
}
