/*
 * Timer task that sets the canvas's letter from pritisniSlovo, repaints, then calls automat, each
 * time it fires.
 */
import java.util.TimerTask;

public class PritisniKeyDown_1 extends TimerTask {

  public PritisniKeyDown_1(int navedenikeydown)
{
keydownpritisak=navedenikeydown;
}

  public int keydownpritisak;

  public void run() {
Canvas1.canvas1.novoslovo=Canvas1.canvas1.pritisniSlovo(Canvas1.canvas1.keydownpritisak);
Canvas1.canvas1.repaint();
Canvas1.canvas1.automat();
  }

}
