/* Stand-in for the sms-portal.example server, which can't be had here: a small HTTP server on
   127.0.0.1, on the port that the setting http.proxyPort names, that takes the POSTs of the three
   scripts, prints the script and the body it received (as UTF-8) on standard output and answers 200.
   main starts it and then MicroEmulator in the same JVM, whose http.proxyHost and http.proxyPort
   point the MIDlet's HTTP at it; so it stops when the emulator closes. */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SmsPortal implements HttpHandler {

  public static void main(String[] args) throws Exception {
    pokreni();
    org.microemu.app.Main.main(args);
  }

  public static void pokreni() throws IOException {
    HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(System.getProperty("http.proxyPort"))),0);
    server.createContext("/narodnapesma.php",new SmsPortal());
    server.createContext("/bombardovanje.php",new SmsPortal());
    server.createContext("/autorskepesme.php",new SmsPortal());
    server.start();
  }

  public void handle(HttpExchange razmena) throws IOException {
    InputStream in=razmena.getRequestBody();
    ByteArrayOutputStream telo=new ByteArrayOutputStream();
    byte[] data=new byte[512];
    int n;
    while((n=in.read(data))!=-1)
      telo.write(data,0,n);
    System.out.println(razmena.getRequestURI().getPath().substring(1)+" "+new String(telo.toByteArray(),"UTF-8"));
    razmena.sendResponseHeaders(200,-1);
    razmena.close();
  }
}
