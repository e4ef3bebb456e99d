/*
 * Starts the application. The constructor stores the running instance in a static field so other
 * classes can reach it through getMIDlet. startApp shows a welcome alert that stays until the user
 * dismisses it, and then the display moves to a Canvas1 screen. The canvas is created on the first
 * startApp call and reused on later calls. pauseApp and destroyApp do nothing.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Handles the initialization of MIDlet.
 */
public class HelloMIDlet extends MIDlet {
    
    /**
     * Set in the constructor; PodesiCommand reads it through getMIDlet to get the Display.
     */
    private static HelloMIDlet midlet;
    private static Canvas1 instance;
    private Display display = Display.getDisplay(this);
    
  private Canvas1 canvas;
  
    public HelloMIDlet() {
        
        instance = canvas;
        midlet = this;
        
    }
    
    /**
     * Returns null until the constructor has run, so callers must come after MIDlet creation.
     */
    public static HelloMIDlet getMIDlet() {
        return midlet;
    }
  
  /**
   * Starts this MIDlet.
   */
  
    public void startApp() {
    Alert upozorenje=new Alert("СМС на ћирилици","Добродошли у програм за куцање на ћирилици! Коришћење овог програма дозвољено је само за приватну употребу. За употребу у пословне сврхе и за државне институције купите лиценцу од аутора и добићете бесплатно преобликовање апликације. Уколико нисте користили мобилни телефон зато што није имало куцања ћириличних смс порука, немојте да почињете, препоручујем! sms-portal.example је интернет страна на којој ћете наћи најновије информације о програму! Уживајте у куцању на ћирилици и слободно инсталирајте програм пријатељима, али без наплаћивања, наплаћивање за инсталирање овог програма није дозвољено! Ово је тест верзија програма, слово се куца бирањем слова и притиском # на телефону а на телефонима са екраном осетљивим на додир држањем екрана и клизањем по y оси. Сваки појединац једног народа доприноси одржању културе, позивам вас да се прикључите записивању народних песама које знате или прича и искустава из НАТО бомбардовања, и пошаљете нам их преко интернета из овог програма!",null,AlertType.INFO);
    // The welcome text stays until the user dismisses it.
    upozorenje.setTimeout(Alert.FOREVER);
        
    
    // startApp can be called again after a pause, so the canvas is created once and the same
    // screen is kept.
    if (canvas == null) {
      canvas = new Canvas1();
    }

    // The two-argument setCurrent shows the alert first and moves to the canvas once the alert is
    // dismissed.
    display.setCurrent(upozorenje,canvas);
    
    }
  
  /**
   * Pauses this MIDlet.
   */
    public void pauseApp() {}
  
  /**
   * Destroys this MIDlet.
   *
   * @param unconditional whether the MIDlet has to be destroyed
   */
    public void destroyApp(boolean unconditional) {}
  
}
