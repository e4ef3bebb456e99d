/*
 * Builds a settings form with a sender-name field and two exclusive choice groups, and shows an
 * information alert over it. When the apply command fires, commandAction copies the keyboard
 * choice into three flags on the shared Canvas1.canvas1. For any send choice other than the first,
 * it picks a server script name and starts a background thread. Either command returns the display
 * to that canvas. run posts the sender name and the canvas's message text over HTTP on that
 * thread, and it needs vrstaporuke to be set before the thread starts.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class PodesiCommand extends Form  implements CommandListener,Runnable {
  
  /**
   * Both commands are created in the constructor, and commandAction tells them apart by reference
   * comparison with okCommand.
   */
  public Command okCommand=null;
  public Command backCommand=null;
  public static Form form;
  
  /**
   * Holds at most 30 characters.
   */
  public TextField posiljalaciliautorpesme=new TextField("Име или надимак пошиљаоца","",30,TextField.ANY);
  
  public ChoiceGroup saljinainternet;
  public ChoiceGroup tastatura;
  
  /**
   * Script name appended to the server address in run; no thread is started while the first send
   * option is selected.
   */
  public String vrstaporuke;
   
    public PodesiCommand() {
        
      super("Подешавање програма");
      // The name field is appended first, so it appears above both choice groups.
      append(posiljalaciliautorpesme);
      
      okCommand= new Command("Примени",Command.OK, 0);
      
      // This alert is shown over the form at the end of the constructor.
      Alert alert=new Alert("Могућности програма","Подесите величину слова, језик којим пишете, начин куцања, шифровање порука, чување порука, брисање порука...",null,AlertType.INFO);
      
      backCommand=new Command("Не примењуј", Command.BACK, 0);
      addCommand(backCommand);
      setCommandListener(this);
        
        addCommand(okCommand);
      
      
      
      
      // Exactly one keyboard mode is selected.
      tastatura=new ChoiceGroup("Подеси тастатуру",Choice.EXCLUSIVE);
      
      // commandAction reads these indexes: 0 sets no flag, 1 sets automatski, and 2 sets dzojstik
      // and vrtivrednosti.
      tastatura.insert(0, "ручно бирање слова које се додаје", null);
      tastatura.insert(1, "аутоматско додавање изабраног слова", null);
      tastatura.insert(2, "бирање слова држањем", null);
            
      append(tastatura);
     
      
      
      // Index 0 means no upload; indexes 1 to 3 each map to a server script in commandAction.
      saljinainternet=new ChoiceGroup("Пошаљи текст преко интернета организацији за скупљање",Choice.EXCLUSIVE);
      
      saljinainternet.insert(0,"Не шаљи преко интернета",null);
      saljinainternet.insert(1,"народних песама",null);
      saljinainternet.insert(2,"ваших прича и фотографија о НАТО злочиначком бомбардовању",null);
      saljinainternet.insert(3,"ваших песама",null);
      append(saljinainternet);
      
      
      // The alert is shown first and the form follows when it is dismissed, so the MIDlet must
      // already exist when the form is built.
      Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(alert, this);
      
    }
    
    public void commandAction(Command c,Displayable d)
  {
        // Prints the current message text to standard output before either command is handled.
        System.out.print(Canvas1.canvas1.poruka);
        if(c==okCommand)
        {
      
        // Each branch assigns all three flags, so flags from an earlier apply do not carry over.
        if(tastatura.getSelectedIndex()==0)
            {
                Canvas1.canvas1.automatski=false;
                Canvas1.canvas1.dzojstik=false;
                Canvas1.canvas1.vrtivrednosti=false;
            }
          else if(tastatura.getSelectedIndex()==1)
            {
                Canvas1.canvas1.automatski=true;
                Canvas1.canvas1.dzojstik=false;
                Canvas1.canvas1.vrtivrednosti=false;
            }
          else if(tastatura.getSelectedIndex()==2)
            {
                Canvas1.canvas1.automatski=false;
                Canvas1.canvas1.dzojstik=true;
                Canvas1.canvas1.vrtivrednosti=true;
            }
          
            // Index 0 starts no thread, so nothing is sent.
            if(saljinainternet.getSelectedIndex()==1)
            {
                vrstaporuke="narodnapesma.php";
               // The upload runs on its own thread so the network call does not block the thread
               // that delivers commands.
               new Thread(this).start();
            }
            else if(saljinainternet.getSelectedIndex()==2)
            {
                vrstaporuke="bombardovanje.php";
               new Thread(this).start();
            }
            
            else if(saljinainternet.getSelectedIndex()==3)
            {
                vrstaporuke="autorskepesme.php";
               new Thread(this).start();
            }
            // Returns to the canvas right away, without waiting for the upload to finish.
            Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(Canvas1.canvas1);
    }
    else 
            Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(Canvas1.canvas1);
    
  }

  public void run() {
    HttpConnection hc=null;
    InputStream in=null;
    OutputStream out=null;

    // Any IOException ends the upload silently, and the user gets no notice.
    try {
        
        // Example: the name Ana and the message Zdravo give the body ime=Ana&sadrzaj=Zdravo, built
        // by plain concatenation.
        String mensaje="ime=".concat(posiljalaciliautorpesme.getString()).concat("&sadrzaj=".concat(Canvas1.canvas1.poruka));
        
       hc=(HttpConnection)Connector.open("http://sms-portal.example/".concat(vrstaporuke));
       hc.setRequestMethod(HttpConnection.POST);
       hc.setRequestProperty("Content-Type","application/binary");
        
        // largo del mensaje, esto debido a que el mensaje es enviado como una cadena codificada a bytes
       hc.setRequestProperty("Content-Length",Integer.toString(mensaje.getBytes().length));

      out=hc.openOutputStream();
      // Both getBytes calls use the platform default encoding, so the declared Content-Length
      // matches the bytes written here.
      out.write(mensaje.getBytes());

      // Opening the input stream completes the request, and the reply is read in 512-byte chunks
      // until end of stream and then discarded.
      in=hc.openInputStream();
        
      byte[] data=new byte[512];
      while(in.read(data)!=-1) {
      }
    }
    catch(IOException ioe) {
    }
    finally{
      // Each stream is closed only if it was opened, and an exception from one close skips the
      // closes after it.
      try{
        if(out!=null) out.close();
        if(in!=null) in.close();
        if(hc!=null) hc.close();
      }
      catch(IOException ioe){}
    }
  }

    
}
