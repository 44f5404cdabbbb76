/*
 * Checks the rules under the jobs. These are the spans findArea returns, which side a beam cuts
 * away, game over with and without a new high score, and that the high score and sound setting are
 * read back from the record store. It also covers menu wrapping with and without a paused game.
 */
import com.nokia.mid.sound.Sound;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules the jobs rest on, and the mistakes the game handles. */
public class RulesTest extends Phone {
	@Test
	public void findAreaAndFiringOutsideEveryRoom() throws Exception {
		startGame();
		room(0).left = 60; // the strip left of x = 60 is exposed
		// On axis 1 at x = 80 the span is the room's width, 60 to 175. On axis 2 it is its height,
		// 1 to 199. A point left of the room, or at y = 199, gives {0, 0}.
		assertArrayEquals(new int[] {60, 175}, canvas.findArea(80, 50, 1));
		assertArrayEquals(new int[] {1, 199}, canvas.findArea(80, 50, 2));
		assertArrayEquals(new int[] {0, 0}, canvas.findArea(26, 50, 1));
		assertArrayEquals(new int[] {0, 0}, canvas.findArea(80, 199, 2));
		park(0, 120, 100);
		// The cursor at x = 26 stands in the exposed strip, so the beam ends without moving any
		// edge or scoring.
		press(fire()); // the cursor stands at x = 26
		waitUntil(() -> !((Boolean) get("shoot")).booleanValue());
		assertEquals(60, room(0).left);
		assertEquals(0, getInt("percent"));
	}

	@Test
	public void horizontalBeamCutsAwayFromTheBall() throws Exception {
		startGame();
		park(0, 100, 50);
		set("axis", Integer.valueOf(1));
		set("gY", Integer.valueOf(150));
		press(fire());
		waitUntil(() -> getInt("percent") > 0);
		// The ball lies above the beam at y = 150, so the part below is cut away. It is worth 23
		// percent, and 23 × 5 = 115 points.
		assertEquals(150, room(0).bottom);
		assertEquals(1, room(0).top);
		assertEquals(23, getInt("percent"));
		assertEquals(115, canvas.score);
	}

	@Test
	public void gameOverWithoutAHighScore() throws Exception {
		canvas.saveHighScore(1000, "TOP");
		canvas.loadHighScore();
		startGame();
		set("time", Integer.valueOf(0)); // time up
		waitUntil(() -> BabesGameCanvas.state == 1010);
		// A stored 1000 beats the score, so fire at game over goes straight to the menu.
		press(fire());
		assertEquals(1, BabesGameCanvas.state);
		canvas.clearHighScore();
		startGame();
		canvas.score = 10;
		set("time", Integer.valueOf(0));
		waitUntil(() -> BabesGameCanvas.state == 1010);
		press(SOFT1);
		assertEquals(1012, BabesGameCanvas.state);
		// Skip returns to the menu without saving, so the reloaded high score stays 0.
		press(SOFT2); // Skip
		assertEquals(1, BabesGameCanvas.state);
		canvas.loadHighScore();
		assertEquals(0, canvas.finalScore);
	}

	@Test
	public void storedHighScoreAndSoundSurviveAFreshLoad() throws Exception {
		canvas.saveHighScore(90, "XYZ");
		// The second save replaces the first.
		canvas.saveHighScore(95, "XYW");
		canvas.playerName = null;
		canvas.finalScore = 0;
		canvas.loadHighScore();
		assertEquals("XYW", canvas.playerName);
		assertEquals(95, canvas.finalScore);

		set("select", Integer.valueOf(4));
		press(fire());
		press(SOFT1); // Sound off
		set("soundOn", Integer.valueOf(1));
		canvas.loadSoundSetting();
		assertEquals(0, getInt("soundOn"));
		BabesGameCanvas.state = 0;
		((Sound) get("menuSound")).stop();
		press(fire());
		assertEquals(Sound.SOUND_STOPPED, tune("menuSound"));
	}

	@Test
	public void menuWrapsAtBothEnds() throws Exception {
		// Without a paused game the list holds items 0 to 6. With menuToDraw 1 it holds 0 to 7,
		// and both ends wrap.
		press(UP);
		assertEquals(6, getInt("select"));
		press(DOWN);
		assertEquals(0, getInt("select"));
		canvas.menuToDraw = 1; // a game is paused: Continue is in the list
		press(UP);
		assertEquals(7, getInt("select"));
		press(DOWN);
		assertEquals(0, getInt("select"));
	}
}
