package app.coroutines2;


import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.jvm.JvmField;

/** A domain name service that looks up the IP addresses of a host. */
public interface Dns {
  DnsCompanion Companion = DnsCompanion.instance;

  @JvmField
  Dns SYSTEM = new DnsSystem();

  /** Returns the IP addresses of {@code hostname}. */
  List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
