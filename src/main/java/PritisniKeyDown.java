/*
 * Timer task that calls dodajSlovo on the shared canvas each time it fires.
 */
import java.util.TimerTask;

public class PritisniKeyDown extends TimerTask {

  public void run() {
Canvas1.canvas1.dodajSlovo();
  }

}
