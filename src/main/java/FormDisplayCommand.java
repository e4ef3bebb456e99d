/*
 * Shows the composed message in an editable field together with a phone number field, and sends it
 * when OK is chosen. Canvas1.canvas1 is read at construction, so a Canvas1 has to exist first. OK
 * with a number passes the number, a fixed "0" and the edited text to mSender.sendMsg, then shows
 * an info alert that returns to the canvas; Back returns to the canvas directly.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/*Klasa za slanje poruke*/
public class FormDisplayCommand
    extends Form
    implements CommandListener {
    public TextField textField = null;
    public Command okCommand = null;
    public Command backCommand = null;
    public static Form form;
    public TextField tekstporuke=null;

    public FormDisplayCommand() {
        super("Шаљем СМС");

        textField = new TextField("Изаберите број телефона из именика",
                                  null, 32, TextField.PHONENUMBER);
        okCommand = new Command("Пошаљи", Command.OK, 0);
        Alert upozorenje=new Alert("Нисте откуцали поруку","Откуцајте поруку да би послали смс, ваш смс је тренутно празан! Изаберите команду назад да се вратите на уређивање смса",null,AlertType.ERROR);
        upozorenje.setTimeout(15000);
        // The field starts with the committed text plus the pending letter and holds at most 150
        // characters; the text sent is read from this field, so edits made here are sent.
        tekstporuke=new TextField("Порука која ће бити послата",Canvas1.canvas1.poruka.concat(Canvas1.canvas1.novoslovo),150 ,TextField.ANY);
        append(tekstporuke);
        backCommand = new Command("Назад", Command.BACK, 0);
        append(textField);
        addCommand(backCommand);
        setCommandListener(this);
        // With an empty message no OK command is added, and the error alert is shown with this
        // form as the screen to return to after its 15-second timeout.
        if(Canvas1.canvas1.poruka.concat(Canvas1.canvas1.novoslovo).length()>0)
            addCommand(okCommand);else  Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(upozorenje,this);
        
       
    }

    public void commandAction(Command c, Displayable d) {
    	System.out.print(Canvas1.canvas1.poruka);
        if(c==okCommand)
           
        {
        	// Without a number the send is refused with an error alert that returns to this form.
        	if(textField.getString().length()>0)
        	{
                Canvas1.canvas1.mSender.sendMsg(textField.getString(),"0",tekstporuke.getString());
                Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(new Alert("Послато!","Порука се шаље",null,AlertType.INFO), Canvas1.canvas1);
        	}else{Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(new Alert("Нисте изабрали број телефона","Изаберите број телефона на који желите да пошаљете поруку!",null,AlertType.ERROR), this);}
            		}else{
            		Display.getDisplay(HelloMIDlet.getMIDlet()).setCurrent(Canvas1.canvas1);}
    
    }

}
