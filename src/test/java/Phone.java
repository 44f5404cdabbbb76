import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts GameMidlet in MicroEmulator's headless phone, as the phone does,
 * and drives its canvas with the key codes the phone sends.
 * Each test begins at the main menu with sound on.
 */
public abstract class Phone {
	/**
	 * The canvas reads Nokia's raw key codes for these keys, not game actions.
	 */
	static final int SOFT1 = FullCanvas.KEY_SOFTKEY1, SOFT2 = FullCanvas.KEY_SOFTKEY2;
	static final int UP = FullCanvas.KEY_UP_ARROW, DOWN = FullCanvas.KEY_DOWN_ARROW;
	/**
	 * These are shared by all tests, so the emulator is launched once and again only after the
	 * midlet exits.
	 */
	static GameMidlet midlet;
	static BabesGameCanvas canvas;

	@Before
	public void toMenu() throws Exception {
		if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
			// The system class loader makes the tests read the same static state the game writes.
			Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GameMidlet"});
			// This waits for a screen, so the cast below gets the canvas.
			waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof GameMidlet
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
			midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
			canvas = (BabesGameCanvas) Display.getDisplay(midlet).getCurrent();
		}
		BabesGameCanvas.state = 1;
		// 0 means no game is paused, so Continue is left out of the menu.
		canvas.menuToDraw = 0;
		set("select", 0);
		set("soundOn", 1);
	}

	/**
	 * The handlers run on the test thread, so checks right after already see the key's effect.
	 */
	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	/** Holds a game key down for a few frames of the game's thread. */
	static void hold(int gameAction) throws Exception {
		canvas.keyPressed(canvas.getKeyCode(gameAction));
		// This gives the game's thread a few frames with the key down.
		Thread.sleep(200);
		canvas.keyReleased(canvas.getKeyCode(gameAction));
	}

	static int fire() {
		return canvas.getKeyCode(BabesGameCanvas.FIRE);
	}

	static Field field(String name) throws Exception {
		Field f = BabesGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(String name) throws Exception {
		return field(name).get(canvas);
	}

	static int getInt(String name) throws Exception {
		return ((Integer) get(name)).intValue();
	}

	/**
	 * An int field is set by unboxing the Integer passed.
	 */
	static void set(String name, Object value) throws Exception {
		field(name).set(canvas, value);
	}

	/** The playing state of the canvas's tune held in field name. */
	static int tune(String name) throws Exception {
		return ((Sound) get(name)).getState();
	}

	static Rectangle room(int i) throws Exception {
		return ((Rectangle[]) get("room"))[i];
	}

	/** Puts ball i at x, y and stops it there. */
	static void park(int i, int x, int y) throws Exception {
		Brick ball = ((Brick[]) get("brick"))[i];
		ball.x = x;
		ball.y = y;
		ball.dx = 0;
		ball.dy = 0;
	}

	/** Opens Start game from the menu: level 1. */
	static void startGame() {
		press(fire());
	}

	/**
	 * Polls about 5 seconds, then checks once more so a timeout fails.
	 */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call().booleanValue(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.call().booleanValue());
	}
}
