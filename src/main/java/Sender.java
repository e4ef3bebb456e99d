import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/*Klasa za slanje SMS poruke*/
public class Sender {

  /**
   * The one Sender, kept by Canvas1 as mSender.
   */
  public static Sender inst=new Sender();

  public void sendMsg(final String broj,final String port,final String tekst)
  {
    // The SMS goes out on its own thread, so the form can show "Порука се шаље" at once.
    new Thread(){
      public void run(){
        MessageConnection mc=null;
        try{
          mc=(MessageConnection)Connector.open("sms://".concat(broj).concat(":").concat(port));
          TextMessage poruka=(TextMessage)mc.newMessage(MessageConnection.TEXT_MESSAGE);
          poruka.setPayloadText(tekst);
          mc.send(poruka);
        }
        catch(IOException ioe){
        }
        finally{
          try{
            if(mc!=null) mc.close();
          }
          catch(IOException ioe){}
        }
      }
    }.start();
  }
}
