package testsupport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/** No request leaves this machine: any host but the loopback goes to a loopback port where nothing listens. */
public final class LoopbackOnly {
  private LoopbackOnly() {}

  /** Installs the proxy selector; closing puts the one before back. */
  public static AutoCloseable install() throws IOException {
    ProxySelector before = ProxySelector.getDefault();
    int dead;
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { dead = s.getLocalPort(); }
    Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), dead));
    ProxySelector.setDefault(new ProxySelector() {
      @Override public List<Proxy> select(URI uri) {
        return List.of(uri.getHost() != null && uri.getHost().startsWith("127.") ? Proxy.NO_PROXY : nowhere);
      }
      @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
    });
    return () -> ProxySelector.setDefault(before);
  }
}
