/*
 * Drives the running MIDlet through its real canvas and screens as a user would, checking
 * multi-tap typing, case and alphabet switches, the caret, touch input, the settings form and both
 * ways of sending. pokreni routes standard output into izlaz, starts the local HTTP server and the
 * headless emulator once, and waits for the canvas and first screen. Every test shares the one
 * canvas c, so ocisti resets the fields tests change and shows c again before each test. Helpers
 * type keys, press commands through the screen's hidden listener, wait for the display queue, read
 * the painted counter and poll standard output for what was sent.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/* Starts HelloMIDlet once in MicroEmulator's headless host, with the portal stand-in, and drives
   the live canvas and the screens that the program builds as a user does. */
public class HelloMIDletTest {

  static ByteArrayOutputStream izlaz=new ByteArrayOutputStream();
  static Displayable prviEkran;
  static Canvas1 c;

  @BeforeClass
  public static void pokreni() throws Exception {
    // Set before anything starts so every printed request and SMS line lands in izlaz; UTF-8 with
    // autoflush keeps Cyrillic text searchable by ispisano.
    System.setOut(new PrintStream(izlaz,true,"UTF-8"));
    SmsPortal.pokreni();
    org.microemu.app.Headless.main(new String[]{"--appclassloader","system","HelloMIDlet"});
    // Polls at most 100 times 100 ms, about 10 s, stopping once both the canvas and a current
    // screen exist.
    for(int i=0;i<100&&(Canvas1.canvas1==null||ekran().getCurrent()==null);i++)
      Thread.sleep(100);
    prviEkran=ekran().getCurrent();
    c=Canvas1.canvas1;
  }

  @Before
  public void ocisti() throws Exception {
    // Canvas1.cirilica is not reset here; latinica restores it itself.
    c.poruka="";c.novoslovo="";c.pozicijanovoslovo=0;c.keydown=0;c.automatski=false;c.dzojstik=false;
    ekran().setCurrent(c);
    assertSame(c,prikazan());
  }

  static Display ekran() {
    return Display.getDisplay(HelloMIDlet.getMIDlet());
  }

  /** The screen shown once the display has handled all that was asked of it. */
  static Displayable prikazan() throws Exception {
    final CountDownLatch gotovo=new CountDownLatch(1);
    // callSerially runs after the display's pending events, so once the latch opens, earlier
    // setCurrent calls have taken effect; after 5 s the current screen is returned anyway.
    ekran().callSerially(new Runnable(){public void run(){gotovo.countDown();}});
    gotovo.await(5,TimeUnit.SECONDS);
    return ekran().getCurrent();
  }

  /** Dismisses the alert shown, which must have this title. */
  static void zatvori(String naslov) throws Exception {
    assertEquals(naslov,prikazan().getTitle());
    pritisni(prikazan(),"OK");
  }

  static void kucaj(String tasteri) {
    for(int i=0;i<tasteri.length();i++)
      c.keyPressed(tasteri.charAt(i));
  }

  /**
   * MIDP's public Displayable API has no getter for commands or listener, so the named no-argument
   * method is made accessible and called by reflection.
   */
  static Object skriveno(Displayable d,String metod) throws Exception {
    Method m=Displayable.class.getDeclaredMethod(metod);
    m.setAccessible(true);
    return m.invoke(d);
  }

  /** Presses the command with this label on the screen, as its soft key does. */
  static void pritisni(Displayable d,String naziv) throws Exception {
    // The first command whose label matches is fired; with none the test fails naming the screen.
    for(Object k:(Vector)skriveno(d,"getCommands"))
      if(((Command)k).getLabel().equals(naziv)){
        ((CommandListener)skriveno(d,"getCommandListener")).commandAction((Command)k,d);
        return;
      }
    fail(d.getTitle()+" has no command "+naziv);
  }

  /** Paints the canvas and returns the counter that it draws. */
  static String brojac() {
    final String[] nadjeno={null};
    // Only drawString matters: it keeps the last string beginning with the counter text, so null
    // comes back if the counter was never drawn.
    c.paint(new Graphics(){
      public void drawString(String s,int x,int y,int a){if(s.startsWith("у поруци"))nadjeno[0]=s;}
      public void fillRect(int x,int y,int w,int h){}
      public void setColor(int r,int g,int b){}
      public void setColor(int rgb){}
      public void setFont(Font f){}
      public int getColor(){return 0;}
    });
    return nadjeno[0];
  }

  /** Opens the settings with SELECT, fills them in and applies them. */
  static void podesi(int tastatura,int internet,String ime) throws Exception {
    // Key code -5 opens the settings form, which the canvas holds in form.
    c.keyPressed(-5);
    PodesiCommand p=(PodesiCommand)c.form;
    p.tastatura.setSelectedIndex(tastatura,true);
    p.saljinainternet.setSelectedIndex(internet,true);
    p.posiljalaciliautorpesme.setString(ime);
    pritisni(p,"Примени");
  }

  /** Waits up to 5 s for the text on standard output, where the stand-ins print. */
  static boolean ispisano(String tekst) throws Exception {
    // 50 tries of 100 ms give the 5 s limit; output is decoded as UTF-8 to match how it was
    // written.
    for(int i=0;i<50&&izlaz.toString("UTF-8").indexOf(tekst)<0;i++)
      Thread.sleep(100);
    return izlaz.toString("UTF-8").indexOf(tekst)>=0;
  }

  /** The names of the timer threads alive now. */
  static Set<String> tajmeri() {
    Set<String> imena=new HashSet<String>();
    // java.util.Timer names its threads "Timer-" plus a number by default.
    for(Thread t:Thread.getAllStackTraces().keySet())
      if(t.getName().startsWith("Timer-"))imena.add(t.getName());
    return imena;
  }

  @Test
  public void pokretanje() throws Exception {
    assertEquals("СМС на ћирилици",prviEkran.getTitle());
    assertEquals(Alert.FOREVER,((Alert)prviEkran).getTimeout());
    // On resume the same canvas comes back behind the welcome alert.
    HelloMIDlet.getMIDlet().startApp();
    zatvori("СМС на ћирилици");
    assertSame(c,prikazan());
    String nazivi="";
    for(Object k:(Vector)skriveno(c,"getCommands"))
      nazivi+=((Command)k).getLabel()+";";
    assertEquals("Пошаљи;Бриши;",nazivi);
    // An empty message shows 70; with "г" typed and a space pending, 68 is shown, so both count.
    assertEquals("у поруци 70",brojac());
  }

  @Test
  public void visestrukiPritisak() {
    String vidjeno="";
    for(int i=0;i<5;i++){
      kucaj("2");
      vidjeno+=c.novoslovo;
    }
    // Five presses of 2 cycle г, д, ђ, 2 and wrap back to г.
    assertEquals("гдђ2г",vidjeno);
    kucaj("#");
    assertEquals("г",c.poruka);
    assertEquals(" ",c.novoslovo);
    assertEquals("у поруци 68",brojac());
    kucaj("0");
    assertEquals("ч",c.novoslovo);
    kucaj("1");
    assertEquals("а",c.novoslovo);
  }

  @Test
  public void interpunkcija() {
    kucaj("2");
    String vidjeno="";
    for(int i=0;i<8;i++){
      kucaj("*");
      vidjeno+=c.novoslovo;
    }
    // Eight presses of * run through seven marks and wrap to the comma.
    assertEquals(",.?!/(),",vidjeno);
  }

  @Test
  public void velikoIMaloSlovo() {
    kucaj("2");
    c.keyPressed(-1);
    assertEquals("Г",c.novoslovo);
    c.keyPressed(-2);
    assertEquals("г",c.novoslovo);
  }

  @Test
  public void latinica() {
    String[] cirilica=Canvas1.cirilica;
    try{
      c.keyPressed(-6);
      kucaj("22");
      assertEquals("e",c.novoslovo);
    }finally{
      // Key -6 swaps the shared static table, so it is put back even when an assertion fails.
      Canvas1.cirilica=cirilica;
    }
  }

  @Test
  public void tastaturaRacunara() {
    // A typed q maps straight to љ and commits the pending г; Q gives the capital.
    kucaj("2q");
    assertEquals("г",c.poruka);
    assertEquals("љ",c.novoslovo);
    kucaj(" Q");
    assertEquals("гљ ",c.poruka);
    assertEquals("Љ",c.novoslovo);
  }

  @Test
  public void brisanje() throws Exception {
    kucaj("2#3");
    pritisni(c,"Бриши");
    assertEquals("",c.novoslovo);
    assertEquals("г",c.poruka);
    c.keyPressed(-8);
    assertEquals("",c.poruka);
    // With the caret at the start there is nothing before it to delete.
    kucaj("2#");
    c.keyPressed(-3);
    c.keyPressed(-8);
    c.keyPressed(-8);
    assertEquals("г",c.poruka);
  }

  @Test
  public void kursor() throws Exception {
    kucaj("2#3#4#");
    assertEquals("геи",c.poruka);
    // Two presses of -3 move the caret two letters left, then -4 moves it one right.
    c.keyPressed(-3);
    c.keyPressed(-3);
    c.keyPressed(-4);
    pritisni(c,"Бриши");
    pritisni(c,"Бриши");
    assertEquals("ги",c.poruka);
    assertEquals(1,c.pozicijanovoslovo);
  }

  @Test
  public void dodir() {
    int h=c.getHeight();
    // A touch just past 9/30 of the height picks и; dragging changes the pending letter, and
    // release commits the letter under the pointer.
    c.pointerPressed(0,9*h/30+1);
    assertEquals("и",c.novoslovo);
    c.pointerDragged(0,h);
    assertEquals(" ",c.novoslovo);
    c.pointerDragged(0,0);
    c.pointerReleased(0,0);
    assertEquals("а",c.poruka);
  }

  @Test
  public void podesavanje() throws Exception {
    c.keyPressed(-5);
    assertEquals("Могућности програма",prikazan().getTitle());
    PodesiCommand p=(PodesiCommand)c.form;
    p.tastatura.setSelectedIndex(1,true);
    pritisni(p,"Не примењуј");
    assertSame(c,prikazan());
    assertFalse(c.automatski);
    podesi(1,0,"");
    assertSame(c,prikazan());
    assertTrue(c.automatski);
  }

  @Test
  public void automatskiRezim() throws Exception {
    podesi(1,0,"");
    // Case keys with nothing typed leave the message alone.
    c.keyPressed(-1);
    c.keyPressed(-2);
    assertEquals("",c.poruka);
    Set<String> tajmeri=tajmeri();
    kucaj("2");
    // Waiting 600 ms lets automatic mode commit the pending letter without another key.
    Thread.sleep(600);
    assertEquals("г",c.poruka);
    c.keyPressed(-1);
    assertEquals("Г",c.poruka);
    kucaj("#");
    assertEquals(" ",c.novoslovo);
    Thread.sleep(600);
    assertEquals("Г ",c.poruka);
    // Each press reuses the canvas's timer thread.
    assertTrue(tajmeri.containsAll(tajmeri()));
  }

  @Test
  public void drzanjeTastera() throws Exception {
    podesi(2,0,"");
    Set<String> tajmeri=tajmeri();
    kucaj("2");
    assertEquals("г",c.novoslovo);
    // Held for 450 ms the key moves on from г, and release commits whatever letter is shown.
    Thread.sleep(450);
    String prikazano=c.novoslovo;
    c.keyReleased('2');
    assertNotEquals("г",prikazano);
    assertEquals(prikazano,c.poruka);
    assertTrue(tajmeri.containsAll(tajmeri()));
  }

  @Test
  public void slanjePrekoInterneta() throws Exception {
    kucaj("2#");
    // The first apply has internet sending off, so only the second, with Пера, posts the message.
    podesi(0,0,"Мика");
    podesi(0,1,"Пера");
    assertTrue(ispisano("narodnapesma.php ime=Пера&sadrzaj=г"));
    assertFalse(izlaz.toString("UTF-8").contains("Мика"));
  }

  @Test
  public void slanjeSMS() throws Exception {
    pritisni(c,"Пошаљи");
    zatvori("Нисте откуцали поруку");
    FormDisplayCommand f=(FormDisplayCommand)prikazan();
    // With nothing typed the form shows no send command.
    assertFalse(((Vector)skriveno(f,"getCommands")).contains(f.okCommand));
    pritisni(f,"Назад");
    kucaj("2#");
    pritisni(c,"Пошаљи");
    f=(FormDisplayCommand)prikazan();
    assertEquals("г ",f.tekstporuke.getString());
    pritisni(f,"Пошаљи");
    zatvori("Нисте изабрали број телефона");
    f.textField.setString("0641234567");
    pritisni(f,"Пошаљи");
    // The SMS goes to the typed number on port 0 with the message text.
    assertTrue(ispisano("SMS sms://0641234567:0 г "));
    zatvori("Послато!");
    assertSame(c,prikazan());
    assertEquals("г",c.poruka);
  }
}
