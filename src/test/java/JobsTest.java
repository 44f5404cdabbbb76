/*
 * Plays each job of the game by sending key codes to the shared canvas through Phone, then reads
 * the canvas's private fields by reflection to check the static state number, menu selection,
 * lives, time, score and tunes. Every test starts from the main menu (state 1, select 0, sound
 * on), which Phone sets before each one. Where the game's own thread changes the fields, the test
 * polls with waitUntil (up to 100 tries, 50 ms apart) rather than asserting at once.
 */
import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test a job of shared/JOBS.md, through the keys the phone sends. */
public class JobsTest extends Phone {
	@Test
	public void start() throws Exception {
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		// State 0 with menuSound stopped means the assertion below can only pass if the key press
		// itself starts the tune.
		BabesGameCanvas.state = 0;
		((Sound) get("menuSound")).stop();
		press(Canvas.KEY_NUM5);
		assertEquals(1, BabesGameCanvas.state);
		assertEquals(0, getInt("select"));
		assertEquals(Sound.SOUND_PLAYING, tune("menuSound"));
	}

	@Test
	public void mainMenu() throws Exception {
		// From select 0: down gives 1, down gives 2, up gives 1.
		press(DOWN);
		press(DOWN);
		press(UP);
		assertEquals(1, getInt("select"));
		press(fire());
		assertEquals(2, BabesGameCanvas.state); // Help
		// SOFT1 leaves Help for the menu with select still 1. DOWN moves it to 2, and SOFT1 then
		// opens item 2, so state becomes 2 + 1 = 3.
		press(SOFT1);
		press(DOWN);
		press(SOFT1);
		assertEquals(3, BabesGameCanvas.state); // Game controls
	}

	@Test
	public void playALevel() throws Exception {
		startGame();
		// Level 1 begins in state 99 with one life and 60 time units.
		assertEquals(99, BabesGameCanvas.state);
		assertEquals(1, getInt("lives"));
		assertEquals(60, getInt("time"));
		// Holding the key for 200 ms lets the game thread move the cursor right from its start at
		// x = 26, with axis 1.
		hold(Canvas.RIGHT);
		assertEquals(1, getInt("axis"));
		assertTrue(getInt("gX") > 26);
		hold(Canvas.UP);
		assertEquals(2, getInt("axis"));
		int x = getInt("gX");
		// The ball is stopped 60 pixels right of the cursor, so the vertical beam fired here does
		// not reach it.
		park(0, x + 60, 100);
		press(fire());
		waitUntil(() -> getInt("percent") > 0);
		assertEquals(x + 4, room(0).left); // the ball's side stays covered
		// Each percent cleared is worth 5 points.
		assertEquals(5 * getInt("percent"), canvas.score);
		// The clock only needs to drop below its starting 60 to show that it runs during play.
		waitUntil(() -> getInt("time") < 60);
	}

	@Test
	public void nextLevel() throws Exception {
		startGame();
		// The ball sits at x = 10 and the cut is made at x = 40. Enough area is cleared to reach
		// 75 percent, which ends the level in state 1011.
		park(0, 10, 100);
		set("gX", Integer.valueOf(40));
		press(fire());
		waitUntil(() -> BabesGameCanvas.state == 1011);
		assertTrue(getInt("percent") >= 75);
		assertEquals(Sound.SOUND_PLAYING, tune("levelSound"));
		// SOFT1 starts level 2: two rectangles, two lives, 120 time units and percent back at 0.
		press(SOFT1);
		assertEquals(99, BabesGameCanvas.state);
		assertEquals(2, getInt("numRectangles"));
		assertEquals(2, getInt("lives"));
		assertEquals(120, getInt("time"));
		assertEquals(0, getInt("percent"));
	}

	@Test
	public void gameOverAndHighScore() throws Exception {
		canvas.clearHighScore();
		startGame();
		canvas.score = 50;
		// At x = 27 the ball is next to the cursor at x = 26, so the beam hits it and costs the
		// only life.
		park(0, 27, 100); // on the beam's way
		press(fire());
		waitUntil(() -> BabesGameCanvas.state == 1010);
		assertEquals(0, getInt("lives"));
		assertFalse(((Boolean) get("shoot")).booleanValue());
		// With the high score cleared, a score of 50 qualifies, so fire leads to 1012 rather than
		// back to the menu.
		press(fire());
		assertEquals(1012, BabesGameCanvas.state);
		press(SOFT1);
		// The name Form replaces the canvas on the display, so the test waits for it.
		waitUntil(() -> Display.getDisplay(midlet).getCurrent() instanceof Form);
		midlet.nameField.setString("ABC");
		// Saving is driven by calling commandAction directly with the Form on display.
		midlet.commandAction(new Command("Save", Command.OK, 1), Display.getDisplay(midlet).getCurrent());
		assertEquals(4, BabesGameCanvas.state);
		assertEquals("ABC", canvas.playerName);
		assertEquals(50, canvas.finalScore);
		waitUntil(() -> Display.getDisplay(midlet).getCurrent() == canvas);
	}

	@Test
	public void pauseAndContinue() throws Exception {
		startGame();
		// SOFT1 in play goes to the menu with select on 7 (Continue). Fire then resumes the same
		// level and keeps the score.
		canvas.score = 30;
		press(SOFT1);
		assertEquals(1, BabesGameCanvas.state);
		assertEquals(7, getInt("select"));
		press(fire());
		assertEquals(99, BabesGameCanvas.state);
		assertEquals(30, canvas.score);
		assertEquals(1, getInt("numRectangles"));
	}

	@Test
	public void textScreens() throws Exception {
		int[] items = {1, 2, 5}; // Help, Game controls, About
		for (int i = 0; i < items.length; i++) {
			set("select", Integer.valueOf(items[i]));
			press(fire());
			// Each text screen's state is its menu item plus one.
			assertEquals(items[i] + 1, BabesGameCanvas.state);
			press(SOFT1);
			assertEquals(1, BabesGameCanvas.state);
		}
	}

	@Test
	public void highScore() throws Exception {
		canvas.saveHighScore(70, "BOB");
		canvas.loadHighScore();
		set("select", Integer.valueOf(3));
		press(fire());
		assertEquals(4, BabesGameCanvas.state);
		assertEquals("BOB", canvas.playerName);
		assertEquals(70, canvas.finalScore);
		// The null check comes first because tune would fail on an unset field.
		waitUntil(() -> get("hiScoreSound") != null && tune("hiScoreSound") == Sound.SOUND_PLAYING);
		press(SOFT1);
		assertEquals(1, BabesGameCanvas.state);
		assertEquals(Sound.SOUND_STOPPED, tune("hiScoreSound"));
	}

	@Test
	public void options() throws Exception {
		canvas.saveHighScore(70, "BOB");
		set("select", Integer.valueOf(4));
		press(fire());
		assertEquals(5, BabesGameCanvas.state);
		// Each SOFT1 press on the options screen flips soundOn between 1 and 0.
		press(SOFT1);
		assertEquals(0, getInt("soundOn"));
		press(SOFT1);
		assertEquals(1, getInt("soundOn"));
		press(UP);
		press(SOFT1);
		assertEquals(1, BabesGameCanvas.state); // Menu
		assertEquals(4, getInt("select"));
		press(fire());
		press(DOWN);
		// The reset leaves "***" and 0 as the high score shown in state 4.
		press(SOFT1); // Reset High score
		assertEquals(4, BabesGameCanvas.state);
		assertEquals("***", canvas.playerName);
		assertEquals(0, canvas.finalScore);
	}

	@Test
	public void exit() throws Exception {
		Thread thread = (Thread) get("t");
		// pauseApp must end the game thread within a second, and startApp must start a live one,
		// read again from field t.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		thread.join(1000);
		assertFalse(thread.isAlive());
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertTrue(((Thread) get("t")).isAlive());
		set("select", Integer.valueOf(6));
		press(fire());
		assertEquals(7, BabesGameCanvas.state);
		// SOFT2 cancels the exit question. Fire on item 6 asks it again and SOFT1 confirms, so t
		// is cleared and the MIDlet stops being current.
		press(SOFT2);
		assertEquals(1, BabesGameCanvas.state);
		press(fire());
		press(SOFT1);
		assertNull(get("t"));
		assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
