/* Stand-in for the phone's SMS network, which no registry serves: MicroEmulator's Connector opens
   sms://... through this class, and sending prints the address and the text on standard output. */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

  private String adresa;

  public javax.microedition.io.Connection open(String name) throws IOException {
    Connection veza=new Connection();
    veza.adresa=name;
    return veza;
  }

  public Message newMessage(String type) {
    return new Poruka();
  }

  public void send(Message msg) throws IOException {
    System.out.println("SMS "+adresa+" "+((Poruka)msg).tekst);
  }

  public void close() throws IOException {
  }

  private static class Poruka implements TextMessage {
    String tekst;

    public void setPayloadText(String data) {
      tekst=data;
    }
  }
}
