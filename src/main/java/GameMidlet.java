/*
 * Runs the game as a MIDlet around one BabesGameCanvas, which the constructor builds and prepares
 * for level 1. The platform lifecycle calls then start and stop the canvas's thread and show it.
 * showNameForm swaps the screen to a form whose Save command stores the canvas score under the
 * typed name, reloads the table and hands control back to the canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener 
{
	private Display 			display 		= null;            
	private BabesGameCanvas 	canvas 			= null;  
    
	private	Form scoreForm;
	TextField nameField;
	private Command saveCommand;

	public GameMidlet() {
		try {
			display = Display.getDisplay(this);                    
			// If this constructor throws, canvas stays null and the lifecycle methods skip it.
			canvas = new BabesGameCanvas(this);	
			canvas.resetGame();
                        canvas.startLevel(1);
                        canvas.resetLevel(true); 
		}
		catch (Exception e) {
			System.out.println("exception:" + e);
		}
	}
	
	public void showNameForm() {
		scoreForm= new Form("    High Score    ");
		scoreForm.append("Please Enter Name"); 
		// Names are capped at three characters.
		nameField = new TextField("", "",3,TextField.ANY);
		scoreForm.append(nameField);

		saveCommand = new Command("Save", Command.OK, 1);
		scoreForm.addCommand(saveCommand);
		scoreForm.setCommandListener(this);
		
		display.setCurrent(scoreForm);
	}
	
	public void commandAction(Command comm, Displayable disp) {
		if(comm.getCommandType() == Command.OK) {
			canvas.saveHighScore(canvas.score, nameField.getString());
			canvas.loadHighScore();
			canvas.state = 4;
			canvas.menuToDraw = 0;
		}   
		    
		// Runs for every command, so a non-OK command returns to the canvas without saving.
		display.setCurrent(canvas); 
		System.gc();
	}

	public void startApp() {
		try {
			if(canvas != null) {    
				canvas.startThread();
				display.setCurrent(canvas);
			}
                } catch (Exception e) {
			Alert alert = new Alert("Error");
			alert.setString("Could not load application");
			// The alert stays until dismissed, and the display then moves to the canvas.
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(this).setCurrent(alert, canvas);     
                        System.gc();
		}
	}

	public void pauseApp() {
		if(canvas != null) {
			canvas.stopThread();            
		}
	}

    	public void destroyApp(boolean unconditional) { 
            try {
                    if(canvas != null) {
				canvas.stopThread();
			}         

                // With canvas null, a later destroyApp call skips stopThread.
                canvas = null;    
            }catch (Exception e) {                                                                     
            }         
	}
    
	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}  
}
