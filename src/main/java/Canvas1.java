/*
 * Lets the user compose a text message on a phone keypad canvas. Digit keys cycle through letters
 * by repeated presses, the chosen letter is held in novoslovo and drawn in red, and dodajSlovo
 * appends it to poruka. Pointer drags pick a lowercase letter by vertical position, UP and DOWN
 * change letter case, and a full-keyboard key map types Cyrillic directly. In automatic and
 * joystick modes a shared Timer runs tasks 300 ms after a press, and in automatic mode each new
 * press replaces the pending task. The Send command hands poruka and novoslovo to
 * FormDisplayCommand through the static canvas1 reference.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

/*Klasa za pisanje SMS poruke*/
public class Canvas1 extends Canvas implements CommandListener {
	public Canvas1()
	{
	// The static reference lets FormDisplayCommand read poruka and novoslovo. Field initializers
	// run before this body, so posalji and brisi already exist here.
	canvas1=this;
	 addCommand(posalji);
		addCommand(brisi);
	 setCommandListener(this);
	 // paint both sets this font and measures line widths with it when wrapping the message.
	 font=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_LARGE);
	
	}
	/**
	 * Starts as an unscheduled PritisniKeyDown; keyPressed replaces it instead of rescheduling it,
	 * because a cancelled or already scheduled TimerTask cannot be scheduled again.
	 */
	public TimerTask timertask=new PritisniKeyDown();
	/**
	 * The hold-to-pick task of joystick mode, null when none is pending, which keyReleased checks
	 * before committing.
	 */
	public TimerTask pritisnitask=null;
	// One timer thread runs every automatic and hold-to-pick task.
	public Timer timer=new Timer();
	public boolean dzojstik=false;
	
	/**
	 * When false, automat stops at the digit (pritisak 3) and commits instead of cycling on.
	 */
	public boolean vrtivrednosti=true;
	public static Canvas1 canvas1=null;
	/**
	 * pritisak counts presses of the same key, from 0 to 3; pritisakuporedi is set by UP and DOWN
	 * so the end of keyPressed skips restarting the automatic timer.
	 */
	public int pritisak, pritisakuporedi;
	/**
	 * The key number the press count belongs to; 0 after a commit means no key, so the next press
	 * starts at its first letter.
	 */
	public int keydown;
	public int keydownpritisak;
	public boolean automatski=false;
	public Sender mSender=Sender.inst;
	public Command brisi=new Command("Бриши", Command.SCREEN,2);
	
	/**
	 * poruka holds committed text and novoslovo the pending, not yet committed letter, which may
	 * be empty or a space.
	 */
	public String poruka="", novoslovo="";
	/**
	 * Three letters per key, indexed by key number minus one, with key 0 as entry 10; it is not
	 * final because keyPressed swaps it for the Latin layout.
	 */
	public static String[] cirilica={"абв","гдђ","ежз","ијк","лљм","нњо","прс","тћу","фхц","чџш"};
	public static final String[] cirilicalatinica={"чћжђш1","абц2","деф3","гхи4","јкл5","мно6","пљрс7","тувњ8","џз9",",.!?*"};

	private Command posalji =new Command("Пошаљи", Command.SCREEN,1);
	/**
	 * capitals and notcapitals are aligned by index, so a letter's position in one gives its
	 * other-case form in the other; pointer input also indexes notcapitals by screen band.
	 */
	public static String capitals="АБВГДЂЕЖЗИЈКЛЉМНЊОПРСТЋУФХЦЧЏШ";
	public static String notcapitals="абвгдђежзијклљмнњопрстћуфхцчџш";
	public Form form=null;
	public Font font=null;
	/**
	 * tastatura and cirilicnatastatura are aligned by index: a character typed on a full keyboard
	 * is replaced by the character at the same position in the second string.
	 */
	public static String tastatura="qwertyuiop[]\\asdfghjkl;'zxcvbnm,./QWERTYUIOP{}|ASDFGHJKL:\"ZXCVBNM<>?!@$%^&()~`-";
	public static String cirilicnatastatura="љњертзуиопшђжасдфгхјклчћчџцвбнм,./ЉЊЕРТЗУИОПШЂЖАСДФГХЈКЛЧЋЧЏЦВБНМ<>?!@$%^&шђжчћ";
	/**
	 * Caret index into poruka, kept between 0 and poruka.length() by LEFT and RIGHT.
	 */
	public int pozicijanovoslovo=0;
	public void paint(Graphics g)
	{
		int color=g.getColor();
		g.setColor(255,255,255);
		g.fillRect(0,0,getWidth(),getHeight());
		String poruka=this.poruka;
		g.setColor(0,255,0);
		g.setFont(font);
		
		g.drawString(poruka,0,0,0);
		// Wraps poruka into lines: i grows while the text from koordinate to i, plus one more
		// character's width, fits the screen; that slice is drawn at row y and the next line
		// starts at i. The caret bar is drawn when i reaches pozicijanovoslovo.
		int i=1,y=0,koordinate=0;
		try{
		if(poruka.length()>0)
		{
			// The i==1 test forces one pass for a one-character message, where i<length is false
			// from the start; the increment at the end of the pass then ends the loop.
			while((i<poruka.length()) |  (i==1))
			{
			while((font.stringWidth(poruka.substring(koordinate,i).concat("1"))<getWidth())&(i<poruka.length())){
					if(i==pozicijanovoslovo)
						g.fillRect(font.stringWidth(poruka.substring(koordinate,i)),y*font.getHeight(),1,font.getHeight());
					i++;
				}
				g.drawString(poruka.substring(koordinate,i),0,y*font.getHeight(),color);
				if(i<poruka.length())
				{
					y++;
					koordinate=i;
				}else{
					// On the last line the pending letter goes right after the text, or at the
					// start of the next row if it would not fit; kursor is the width of its
					// highlight, a space's width when nothing is pending.
					int kursor=font.charWidth(' ');
					if(this.novoslovo.length()>0)
						kursor=font.charWidth(this.novoslovo.charAt(0));
					String novoslovo1=this.novoslovo;
					if(this.novoslovo.length()==0)
						novoslovo1=" ";
					if(font.stringWidth(poruka.substring(koordinate,i).concat(novoslovo1))>getWidth())
					{
						
						g.fillRect(0,(y+1)*font.getHeight(),kursor,font.getHeight());
						g.setColor(255,0,0);
						g.drawString(this.novoslovo,0,(y+1)*font.getHeight(),0);
					}else{
						
						g.fillRect(font.stringWidth(poruka.substring(koordinate,i)),y*font.getHeight(),kursor,font.getHeight());
						g.setColor(255,0,0);
						g.drawString(this.novoslovo,font.stringWidth(poruka.substring(koordinate,i)),y*font.getHeight(),0);
					}
				}
				if(i==1)i++;
				}
		}else{
			// With an empty message only the pending letter, or a space-wide highlight, is drawn
			// at the top left.
			if(this.novoslovo.length()>0)
			{
				g.fillRect(0,0,font.charWidth(this.novoslovo.charAt(0)),font.getHeight());
				g.setColor(255,0,0);
				g.drawString(this.novoslovo,0,0,0);
			}else{
				g.fillRect(0,0,font.charWidth(' '),font.getHeight());
				g.setColor(255,0,0);
			}
		}
		}catch(Exception e){}
	
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Преостало слова",0,getHeight()-30,0);
		// The counter allows 70 characters: with poruka "ab" and pending "в" it shows 67.
		g.drawString("у поруци "+(70-this.poruka.length()-this.novoslovo.length()),0,getHeight()-15,Graphics.TOP|Graphics.LEFT);
		g.setColor(color);
	}

	public void commandAction(Command c, Displayable d) {
		if(c==this.posalji)
		
		{
			form=new FormDisplayCommand();
			// With an empty message the form has already shown its alert, which then returns to it.
			if(poruka.concat(novoslovo).length()>0)
			Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(form);
		}else if(c==this.brisi)
		{
			brisiSlovo();
		}
	}

	public void brisiSlovo(){
		// With no pending letter, this removes the character before the caret, if there is one.
		// Otherwise only the pending letter is dropped. pritisak=3 makes the next
		// press of the same key wrap to its first letter.
		if((this.poruka.length()>0) & (novoslovo.length()==0) & (pozicijanovoslovo>0))
			{
			this.poruka=this.poruka.substring(0,pozicijanovoslovo-1).concat(this.poruka.substring(pozicijanovoslovo,this.poruka.length()));
			pritisak=3;pozicijanovoslovo--;
			}
			else if(this.novoslovo.length()>0)
			{
			
			this.novoslovo="";pritisak=3;
			}
		repaint();
	}
	/**
	 * Example: pressing key 2 four times gives "г", "д", "ђ", then "2"; a fifth press wraps back
	 * to "г". Pressing a different key resets the count to its first letter.
	 */
	public String pritisniSlovo(int brojtastera)
	{
		if(brojtastera==keydown)
			pritisak++;
		else{keydown=brojtastera;pritisak=0;}
		if(pritisak>3)pritisak=0;
		if(pritisak<=2)
			return String.valueOf(cirilica[brojtastera-1].charAt(pritisak));
		else
		{
		// Key 0 is passed as 10 so it can index cirilica[9], but its digit is returned as "0".
		if(brojtastera==10)brojtastera=0;
		return String.valueOf(brojtastera);
		}
	}
	
	public void pointerPressed(int x,int y)
	{
		// Splits the screen height into 30 bands, one per lowercase letter: with a height of 300,
		// y=45 gives band 4, the letter "д".
		int ykoordinata=30*y/getHeight();
		novoslovo=notcapitals.substring(ykoordinata,ykoordinata+1);
		repaint();
	}
	public void pointerDragged(int x,int y)
	{
		int ykoordinate=30*y/getHeight();
		// A drag at or below the screen height picks a space instead of reading past the end of
		// notcapitals.
		if(ykoordinate>=30)
		novoslovo=" ";
		else
			novoslovo=notcapitals.substring(ykoordinate,ykoordinate+1);
		repaint();
	}
	public void pointerReleased(int x, int y)
	{
		// Releasing the pointer commits whatever letter the press or drag chose.
		dodajSlovo();
		repaint();
	}
	public void keyPressed(int keyCode)
	{
		
		switch(keyCode )
        {
            case -8:
            	brisiSlovo();
            	break;
            // Only this static table changes, so every later key press uses Latin letters; no case
            // here switches back.
            case -6:
            	// prelazak na latinicni raspored slova
            	cirilica=new String[]{"abc","def","ghi","jkl","mno","pqr","stu","vwx","yz,","abc"};
            	break;
            // Outside automatic mode # commits the pending letter; in automatic mode it only makes
            // a space pending.
            case Canvas.KEY_POUND:
            	if(!automatski)
            		dodajSlovo();
            	else novoslovo=" ";
            	break;
            case Canvas.KEY_STAR:
            	// Each * press moves the pending character along , . ? ! / ( ) and back to the
            	// comma; any other pending value starts at the comma.
            	if(novoslovo.compareTo(",")==0)
            		novoslovo=".";
            	else
            	if(novoslovo.compareTo(".")==0)
            		novoslovo="?";
            	else if(novoslovo.compareTo("?")==0)
            		novoslovo="!";
            	else if(novoslovo.compareTo("!")==0)
            		novoslovo="/";
            	else if(novoslovo.compareTo("/")==0)
            		novoslovo="(";
            	else if(novoslovo.compareTo("(")==0)
            		novoslovo=")";
            	else
            		novoslovo=",";
            
                break;                
            case Canvas.KEY_NUM1:
                // In joystick mode a digit key starts the hold-to-pick timer instead of plain
                // multi-tap.
                if(dzojstik){dzojstik(1);break;}
            	novoslovo=pritisniSlovo(1);
            	
             break;            
            case Canvas.KEY_NUM2:
            	if(dzojstik){dzojstik(2);break;}
            	novoslovo=pritisniSlovo(2);
            	
            	break;
            case Canvas.KEY_NUM3:
            	if(dzojstik){dzojstik(3);break;}
            	novoslovo=pritisniSlovo(3);
            	break;
            case Canvas.KEY_NUM4:
            	if(dzojstik){dzojstik(4);break;}
            	novoslovo=pritisniSlovo(4);
            	break;
            case Canvas.KEY_NUM5:
            	if(dzojstik){dzojstik(5);break;}
            	novoslovo=pritisniSlovo(5);
            	break;
            case Canvas.KEY_NUM6:
            	if(dzojstik){dzojstik(6);break;}
            	novoslovo=pritisniSlovo(6);
            	break;
            case Canvas.KEY_NUM7:
            	if(dzojstik){dzojstik(7);break;}
            	novoslovo=pritisniSlovo(7);
            	
            	break;
            case Canvas.KEY_NUM8:
            	if(dzojstik){dzojstik(8);break;}
            	novoslovo=pritisniSlovo(8);
            	break;
            case Canvas.KEY_NUM9:
            	if(dzojstik){dzojstik(9);break;}
            	novoslovo=pritisniSlovo(9);
            	break;
            case Canvas.KEY_NUM0:
            	
            	if(dzojstik){dzojstik(10);break;}
            	novoslovo=pritisniSlovo(10);
            	break;
            	
            case -3:
            case Canvas.LEFT:
            	pozicijanovoslovo--;
            	if(pozicijanovoslovo<0)pozicijanovoslovo=0;
            	break;
            case -4:
            case Canvas.RIGHT:
            	pozicijanovoslovo++;
            	if(pozicijanovoslovo>this.poruka.length())pozicijanovoslovo=this.poruka.length();
            	break;
            case -5:
            case Canvas.FIRE:
            	// Builds a PodesiCommand into form; nothing in this class makes it current.
            	form=new PodesiCommand();
            	 break;
            case -2:
            case Canvas.DOWN:
            	// Lowercases the pending letter, or in automatic mode the last committed
            	// character, through its index in capitals; characters not found there are left
            	// unchanged.
            	pritisakuporedi=1;
            	if(!automatski)
            	{
            	if((this.novoslovo.length()>0)&(capitals.indexOf(this.novoslovo)>-1))
            		this.novoslovo=String.valueOf(this.notcapitals.charAt(capitals.indexOf(this.novoslovo)));
            	}else if(this.poruka.length()>0){
            		// In automatic mode, the case change applies to the last committed character,
            		// and there is none while poruka is empty.
            		if(capitals.indexOf(this.poruka.substring(this.poruka.length()-1,this.poruka.length()))>-1)
            			this.poruka=this.poruka.substring(0,this.poruka.length()-1).concat(String.valueOf(this.notcapitals.charAt(capitals.indexOf(this.poruka.substring(this.poruka.length()-1,this.poruka.length())))));
            	}
            	
            	break;
            case -1:
            case Canvas.UP:
            	// Uppercases in the same way as DOWN, looking the character up in notcapitals.
            	pritisakuporedi=1;
            	if(!automatski)
            	{
            		if((this.novoslovo.length()>0)&(notcapitals.indexOf(this.novoslovo)>-1))
                		this.novoslovo=String.valueOf(this.capitals.charAt(notcapitals.indexOf(this.novoslovo)));
            		
            	}else if(this.poruka.length()>0){
            		if(notcapitals.indexOf(this.poruka.substring(this.poruka.length()-1,this.poruka.length()))>-1)
            			this.poruka=this.poruka.substring(0,this.poruka.length()-1).concat(String.valueOf(this.capitals.charAt(notcapitals.indexOf(this.poruka.substring(this.poruka.length()-1,this.poruka.length())))));
            	}
            	
                break;
        }
		// A typed character found in tastatura first commits the pending letter, then makes its
		// Cyrillic counterpart pending. A space has no entry, so the first pass commits and sets a
		// space and later passes see the pending space and do nothing.
		for(int i=0;i<tastatura.length();i++){
			if(keyCode==tastatura.charAt(i))
			{
				dodajSlovo();
				novoslovo=String.valueOf(cirilicnatastatura.charAt(i));
			}
			else if(keyCode==' ')
			 	if(novoslovo.compareTo(" ")==0)
			 		novoslovo=" ";
			 	else{
			 		dodajSlovo();
			 		novoslovo=" ";}
		}if(pritisakuporedi==1)
			pritisakuporedi=0;
		else if(this.automatski)
		{if(timertask.scheduledExecutionTime()>0)
			timertask.cancel();
		// In automatic mode each key press restarts the 300 ms delay with a fresh task; UP and
		// DOWN skip this through pritisakuporedi.
		timertask=new PritisniKeyDown();
		timer.schedule(timertask, 300);
		}
		
		repaint();
	}
	public void dzojstik(int dzojstikpritisnut){
		// Shows the key's next letter at once and schedules a PritisniKeyDown_1 for that key 300
		// ms later; keydownpritisak remembers the key for automat.
		novoslovo=pritisniSlovo(dzojstikpritisnut);keydownpritisak=dzojstikpritisnut;
		pritisnitask=new PritisniKeyDown_1(dzojstikpritisnut);
		timer.schedule(pritisnitask, 300);
		
	}
	public void automat(){
			
			// Each call either commits the pending letter through keyReleased, once the cycle
			// reaches the digit and vrtivrednosti is false, or replaces pritisnitask with a fresh
			// task 300 ms out.
			if((pritisak==3)&(!vrtivrednosti))
				{
				this.keyReleased(keydownpritisak);
				}else{pritisnitask.cancel();
				pritisnitask=new PritisniKeyDown_1(keydownpritisak);
				timer.schedule(pritisnitask, 300);
				}	
	}

	public void keyReleased(int keyCode) {
			// Acts only in joystick mode: releasing while a hold task is pending cancels it and
			// commits the shown letter; keyCode is not read.
			if(dzojstik)
			{
			if(pritisnitask==null){pritisnitask=null;}
			else {
			pritisnitask.cancel();
			pritisnitask=null;
			
			dodajSlovo();
			}
			}
		
	}

	public void dodajSlovo(){
		// Appends the pending letter at the end of poruka, not at the caret, and moves the caret
		// one step if something was pending. It leaves a space pending, so a second commit with no
		// key in between adds a space.
		if(novoslovo.length()>0)
			pozicijanovoslovo++;
		this.poruka=this.poruka.concat(novoslovo);pritisak=0;novoslovo=" ";keydown=0;
		repaint();
	}
}
