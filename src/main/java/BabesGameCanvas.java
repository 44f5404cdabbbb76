/*
 * Runs a full-screen puzzle game on a Nokia canvas, where a single static integer, state, decides
 * both what paint draws and how keyPressed reacts: a splash, a scrolling main menu, several text
 * screens, an options submenu, a quit prompt, gameplay, game over, level cleared and new high
 * score. A background thread repaints about every 30 ms, and paint both draws and advances the
 * game: balls bounce inside their own rectangles, a beam grows from the cursor each frame, and
 * when it reaches a rectangle's bounds cutArea shrinks the rectangles and updatePercent recomputes
 * the exposed share and the score. Key handlers only set flags or change state, and the next paint
 * acts on them. High score and sound preference persist in two RMS record stores. A new game needs
 * resetGame, startLevel and resetLevel in that order, because startLevel reads the menu bar image
 * that resetGame loads, and resetLevel sizes lives and time from the count startLevel sets.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * BabesGameCanvas is the main canvas class of BabesUncovered. 
 * This class controls the drawing of the hidden pictures and the
 * timer.
 */
public class BabesGameCanvas extends FullCanvas implements Runnable {

/**
 * Shared generator used by startLevel for ball start positions and directions.
 */
private static Random random = new Random();
/**
 * Picture revealed as the covering rectangles shrink; resetGame loads the first one and the
 * level-cleared key handler loads the next.
 */
private static Image levelImage;
/**
 * Identity of the repaint thread; run keeps looping only while this field equals the running
 * thread, so replacing or nulling it ends the loop.
 */
private Thread t;
private int SCREEN_WIDTH, SCREEN_HEIGHT;
private Font f;
/**
 * One ball per entry; brick[i] moves inside room[i], and startLevel makes brick[i].bounds the very
 * same object as room[i].
 */
private Brick brick[];
/**
 * Both the level number and the count of active balls and rooms; loops use indexes 0 to
 * numRectangles - 1, so the extra array slot is never moved or drawn.
 */
private int numRectangles;
private Image ball;
private int lives;
/**
 * Seconds left on the level clock; paint lowers it by one per elapsed second and ends the game
 * when it reaches 0.
 */
private int time;
private Image uArrow, hArrow;
/**
 * Top-left position of the cursor hot-spot where a beam starts; drawCursor moves it in 4-pixel
 * steps.
 */
private int gX, gY;
public int score = 0;
private Rectangle room[];
/**
 * A direction key across the current axis first only switches the axis; drawCursor moves the
 * cursor on later frames.
 */
private int axis; // 1 = horizontal, 2 = vertical
/**
 * Direction flags are set by handleGameKey and all cleared by keyReleased; shoot stays true while
 * a beam is growing, across frames.
 */
private boolean left, right, up, down, firstLoop, shoot;
public boolean running;
/**
 * This is a game action, not a key code, so comparisons convert it with getKeyCode first.
 */
private static final int FIRE_KEY_CODE = Canvas.FIRE; // fire
/**
 * Half-length of the beam, drawn on each side of its center; grows by 2 per frame and restarts at
 * 2 with each shot.
 */
private int beamLength;
/**
 * Denominator of updatePercent, taken from room[0].area in startLevel.
 */
private int sSpace; // area of the whole picture
/**
 * Counts frames drawn after reaching 75 percent; after two such frames paint shows Next and moves
 * to the level-cleared state.
 */
private int fudge;
/**
 * Time of the last clock tick, compared with the current time on every game frame.
 */
private long started;
/**
 * Right and bottom edges of the play field, set in startLevel; they also bound cursor movement.
 */
int w, h;
Image splash = null, menuImage = null;
/**
 * The last item is shown only when menuToDraw is 1. The text screens use menuItems[state - 1] as
 * their title, so choosing item n leads to state n + 1.
 */
String menuItems[] = {"Start game", "Help", "Game controls", "High score", "Options", "About", "Exit", "Continue"};
/**
 * Shared by the main menu (0 to 7) and the options submenu (0 to 2), so each entry into a menu
 * sets it again.
 */
private static int select = 0; //menu selection
GameMidlet midlet;
/**
 * 1 when the menu was opened from a running game, which adds Continue to the menu's wrap-around.
 */
public int menuToDraw = 0;
/**
 * 1 means sound on, 0 off; saveSoundSetting persists it and loadSoundSetting restores it.
 */
private static int soundOn = 1;

/**
 * Constructor BabesGameCanvas 
 * @param midlet <code>GameMidlet</code> instance.
 */
public BabesGameCanvas(GameMidlet midlet) {
	this.midlet = midlet;
	t = null;

	// get dimensions from canvas
	SCREEN_WIDTH = getWidth();
	SCREEN_HEIGHT = getHeight();

	// Fills playerName and finalScore from the record store, so the high score screen and the
	// game-over comparison have values from the start.
	loadHighScore();
	loadSoundSetting();

	try {
		// If either load throws, the exception is printed and that field stays null.
		menuSound = loadSound(this.midlet, "/sounds/title.ott", soundBuffer);
		splash = Image.createImage("/iglogo.png");
	} catch (Exception e) {
		System.out.println(e);
	}
	// The repaint thread starts here, so paint may run before running is set below.
	t = new Thread(this);
	t.start();
	running = true;
}

/**
 * Method name: resetGame
 *
 * Description: Resets variables and readies game for next play.
 *
 *
 * Arguments: none
 *
 * @return void
 */
public void resetGame() {
	score = 0;
	f = null;
	ball = null;
	uArrow = null;
	hArrow = null;
	gX = 0;
	gY = 0;
	axis = 2; //vertical axis
	left = false;
	right = false;
	up = false;
	down = false;
	firstLoop = true;
	shoot = false;
	running = true;
	brick = null;
	room = null;
	numRectangles = 0;
	beamLength = 2;
	sSpace = 0;
	percent = 0;
	lives = 2;
	time = 0;
	started = 0;
	try {
		running = true;
		left = false;
		right = false;
		up = false;
		down = false;
		f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		brick = new Brick[numRectangles + 1];
		room = new Rectangle[numRectangles + 1];
		for (int i = 0; i < numRectangles + 1; i++) {
			brick[i] = new Brick(0, 0, 0, 0, null);
			room[i] = new Rectangle(0, 0, 0, 0);
		}
		bonusSound = new Sound(bonusSoundData, Sound.FORMAT_TONE);
		levelSound = new Sound(levelSoundData, Sound.FORMAT_TONE);
		levelImage = Image.createImage("/g" + (numRectangles + 1) + ".png");
		if (menuImage == null) {
			menuImage = Image.createImage("/menu bar.png");
		}
		uArrow = Image.createImage("/varrow.png");
		hArrow = Image.createImage("/harrow.png");
		ball = Image.createImage("/ball.png");
	} catch (Exception ex) {
		System.out.println("ex:" + ex);
	}
}
protected Sound bonusSound;
protected Sound levelSound;
protected Sound hiScoreSound;
protected Sound menuSound;
/**
 * Reads the resource with one read call into the shared buffer, so at most soundBuffer.length
 * bytes (100 as declared) are taken. The read count sizes a new array that receives a copy,
 * because Sound takes a whole array and the buffer is reused by the next load. For example, a
 * 60-byte resource yields a 60-byte tone.
 */
public static Sound loadSound(GameMidlet midlet, String name, byte[] soundBuf) throws Exception {
	DataInputStream dIn = new DataInputStream(midlet.getClass().getResourceAsStream(name));
	byte[] b = new byte[dIn.read(soundBuf)];
	System.arraycopy(soundBuf, 0, b, 0, b.length);
	Sound sound = new Sound(b, Sound.FORMAT_TONE);
	dIn.close();
	return sound;
}
/**
 * Method name: run
 *
 * Description: Main thread loop.
 *
 *
 * Arguments: none
 *
 * @return void
 */
public void run() {
	// Stops after stopThread nulls t or startThread installs a new thread, finishing its current
	// iteration first.
	while (t == Thread.currentThread()) {
		try {
			Thread.sleep(30);
		} catch (Exception e) {
		}
		// serviceRepaints waits for the pending paint to finish, so the game logic inside paint
		// runs at most once per pass and its speed follows this loop's period.
		repaint();
		serviceRepaints();
		System.gc();
	}
}
protected byte soundBuffer[] = new byte[100];

/**
 * Method name: drawBorder
 *
 * Description: Outlines the border of the game window.
 *
 *
 * Arguments: Graphics handler as Graphics g.
 *
 * @return void
 */
public void drawBorder(Graphics g) {
	// Draws black strips at fixed pixel positions, not from SCREEN_WIDTH or SCREEN_HEIGHT.
	g.setColor(0x00000000); // border
	g.fillRect(0, 0, 176, 2);
	g.fillRect(0, 0, 2, 207);
	g.fillRect(205, 0, 176, 2);
	g.fillRect(175, 0, 2, 207);
}
/**
 * Static, so it holds across canvas instances; keyPressed and hideNotify write it and the next
 * paint reads it.
 */
static int state = 0;

public void paint(Graphics g) {
	// Vertical offset from the bottom edge for the softkey labels.
	int line = 15;

	// Any exception thrown while drawing is caught and ignored at the end, so the rest of that
	// frame is skipped and the next frame runs as usual.
	try {
		if (state == 0) {
			g.setColor(0x00000000);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.drawImage(splash, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(255, 255, 255);
			g.setFont(f);
			g.drawString("Hit any key", SCREEN_WIDTH / 2, 195, Graphics.TOP | Graphics.HCENTER);
			// Resets so the menu first opens without Continue.
			menuToDraw = 0;
		} else if (state == 1) {
			// keyPressed nulls splash when leaving the splash screen, so the title image is loaded
			// here on the first menu frame and reused after that.
			if (splash == null) {
				try {
					splash = Image.createImage("/title.png");
				} catch (Exception e) {
					System.out.println(e);
				}
			}
			g.setColor(0x00000000); // border
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.drawImage(splash, 3, 0, Graphics.TOP | Graphics.LEFT);
			int prev;
			int next;
			// Wrap-around neighbours over 8 items when Continue is shown, else 7. For example,
			// select 0 with menuToDraw 0 gives prev 6 (Exit) and next 1 (Help).
			if (menuToDraw == 1) {
				prev = select == 0 ? 7 : select - 1;
				next = select == 7 ? 0 : select + 1;
			} else {
				prev = select == 0 ? 6 : select - 1;
				next = select == 6 ? 0 : select + 1;
			}
			g.setColor(255, 255, 255);
			g.setFont(f);
			// for prev
			g.setColor(0x00000000);
			// Four black copies offset by one pixel, then a white copy on top, give outlined text
			// that stays readable over the title image.
			g.drawString(menuItems[prev], 2 * (SCREEN_WIDTH / 3) - 1, 70 + SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);
			g.drawString(menuItems[prev], 2 * (SCREEN_WIDTH / 3) + 1, 70 + SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);
			g.drawString(menuItems[prev], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2 - 15 + 1, Graphics.TOP | Graphics.HCENTER);
			g.drawString(menuItems[prev], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2 - 15 - 1, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.drawString(menuItems[prev], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);

			// for next
			g.setColor(0x00000000);
			g.drawString(menuItems[next], 2 * (SCREEN_WIDTH / 3) - 1, 70 + SCREEN_HEIGHT / 2 + 15, Graphics.TOP | Graphics.HCENTER);
			g.drawString(menuItems[next], 2 * (SCREEN_WIDTH / 3) + 1, 70 + SCREEN_HEIGHT / 2 + 15, Graphics.TOP | Graphics.HCENTER);
			g.drawString(menuItems[next], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2 + 15 + 1, Graphics.TOP | Graphics.HCENTER);
			g.drawString(menuItems[next], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2 + 15 - 1, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.drawString(menuItems[next], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2 + 15, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 255, 255);
			// White box behind the middle row marks the selected item, drawn in black on it.
			g.fillRoundRect(2 * (SCREEN_WIDTH / 3) - 40, 70 + SCREEN_HEIGHT / 2 - 2, 79, 15, 0, 0);
			g.setColor(0x00000000);
			g.drawRoundRect(2 * (SCREEN_WIDTH / 3) - 40, 70 + SCREEN_HEIGHT / 2 - 2, 79, 15, 0, 0);
			g.drawString(menuItems[select], 2 * (SCREEN_WIDTH / 3), 70 + SCREEN_HEIGHT / 2, Graphics.TOP | Graphics.HCENTER);
		} else if (state == 2) { // instructions
			clearScreen(g);

			drawInstructions(g);

			// menuItems[state - 1] gives the title, for example state 2 shows "Help".
			g.drawString(menuItems[state - 1], SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Menu", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);

		} else if (state == 3) { // controls
			clearScreen(g);
			drawControls(g);
			g.drawString(menuItems[state - 1], SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Menu", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
		} else if (state == 4) {
			clearScreen(g);
			// do high score
			drawHighScore(g);
			g.drawString(menuItems[state - 1], SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Menu", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
		} else if (state == 5) {
			clearScreen(g);
			g.setColor(255, 255, 255); // focus
			drawOptionsMenu(g);
			g.drawString(menuItems[state - 1], SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);
		} else if (state == 6) {
			clearScreen(g);
			g.setFont(f);
			drawAbout(g);
			g.drawString(menuItems[state - 1], SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Menu", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
		} else if (state == 7) {
			clearScreen(g);
			g.setFont(f);
			// sure you wanna quit?
			g.drawString("Sure you wanna quit?", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Yes", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);

			g.drawString("No", SCREEN_WIDTH - 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.RIGHT);
		} else if (state == 1010) { // game over
			// Nothing is drawn in this state; keyPressed decides where to go next.
			return;
		} else if (state == 1012) { // just got high score
			clearScreen(g);
			g.setFont(f);
			g.drawString("Congratulations!", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 25, Graphics.HCENTER | Graphics.TOP);
			g.drawString("You have made a", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("High Score.", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 15, Graphics.HCENTER | Graphics.TOP);

			g.drawString("Save", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
			g.drawString("Skip", SCREEN_WIDTH - 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.RIGHT);
			menuToDraw = 0;
		} else if (state == 1011) { // next level
			return;
		}
		//game
		else if (state == 99) {
			// Drawing order matters: the picture first, then the orange rectangles over the parts
			// still covered, then balls and cursor, so only the area outside every rectangle shows
			// the picture.
			g.drawImage(levelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			drawBorder(g);
//if percentExposed >= 75, draw 'next' instead
			if (percent < 75) {
//set colour
				g.setColor(0x00000000);
				g.drawRect(1, 1, w - 1, h - 1); // le frame
				drawAreas(g);
				moveBalls(g);
				drawCursor(g);
				// c counts whole seconds since the last tick. Once it is 1 or more, the clock
				// drops by one and restarts from now, so a frame at 1030 ms ticks once and the
				// extra 30 ms is dropped.
				long c = (System.currentTimeMillis() - started) / 1000;

				if (c >= 1) {
					time--;
					started = System.currentTimeMillis();
				}
				g.drawImage(menuImage, 0, SCREEN_HEIGHT - menuImage.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			// Game over when lives run out; setting state 1010 makes later frames return early.
			// The time check below runs too, so both can fire in the same frame.
			if (lives <= 0) {
				Image gameover = null;
				try {
					gameover = Image.createImage("/gameover.png");
				} catch (Exception e) {
					System.out.println("Error loading gameover image " + e);
				}
				g.drawImage(gameover, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 10, Graphics.HCENTER | Graphics.VCENTER);
				running = false;
				menuToDraw = 0;
				if (soundOn == 1) {
					try {
						System.out.println("playing bonus life sound");
						bonusSound.play(1);
					} catch (Exception ex) {
						System.out.println("Exception " + ex);
					}
				}
				state = 1010;
			}
			if (time <= 0) {
				Image gameover = null;
				try {
					gameover = Image.createImage("/timesup.png");
				} catch (Exception e) {
					System.out.println("Error loading gameover image " + e);
				}
				g.drawImage(gameover, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 10, Graphics.HCENTER | Graphics.VCENTER);
				if (soundOn == 1) {
					try {
						System.out.println("playing bonus life sound");
						bonusSound.play(1);
					} catch (Exception ex) {
						System.out.println("Exception " + ex);
					}
				}
				menuToDraw = 0;
				state = 1010;
			}
			// After reaching 75 percent, two more frames of play are drawn, then the Next label,
			// the level tune and the move to the level-cleared state; fudge goes back to 0 for the
			// next level.
			if (percent >= 75) {
				if (fudge < 2) {
					drawAreas(g);
					moveBalls(g);
					drawCursor(g);
					drawHud(g);
					fudge++;
				} else {
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(0x00000000);
					g.drawString("Next", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
					g.drawString("Next", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
					g.drawString("Next", 5, SCREEN_HEIGHT - line + 1, Graphics.TOP | Graphics.LEFT);
					g.drawString("Next", 5, SCREEN_HEIGHT - line - 1, Graphics.TOP | Graphics.LEFT);
					g.setColor(255, 255, 255);
					g.drawString("Next", 5, SCREEN_HEIGHT - line, Graphics.TOP | Graphics.LEFT);
					if (soundOn == 1) {
						try {
							System.out.println("playing bonus life sound");
							levelSound.play(1);
						} catch (Exception ex) {
							System.out.println("Exception " + ex);
						}
					}

					// go on to next level here after a few frames
					fudge = 0;
					state = 1011;
				}
			} else// normal gameplay
			if (shoot) {
//start shooting axis
				if (axis == 1) { //shooting horizontal

					// Bounds of the first room holding the cursor, along the beam's axis. Rooms
					// start at 1, so a 0 means the cursor is in no room and the shot is cancelled.
					int limit[] = findArea(gX, gY, 1);
					int excMin = limit[0];
					int excMax = limit[1];
					if (excMin == 0 || excMax == 0) {
						shoot = false;
					} else {
						g.setColor(0x00000000);
						// Beam center is the span's midpoint plus 2; for a room from 1 to 175 it
						// is (174 / 2) + 2 + 1 = 90.
						int center = (limit[1] - limit[0]) / 2 + 2 + limit[0]; //+2 'cause 4-pixel line
						// Each half of the beam is drawn only while it still fits inside the span.
						if (center - beamLength >= excMin) {
							g.fillRect(center - beamLength, gY, beamLength, 4);
						}
						if (center + beamLength <= excMax) {
							g.fillRect(center, gY, beamLength, 4);
						}
						// Growth stops once both halves have passed their edges; otherwise the
						// beam grows by 2 per frame.
						if ((center - beamLength < excMin) && ((center + beamLength) > excMax)) {
						} else {
							beamLength += 2;
						}
//Collide with balls?
						for (int i = 0; i < numRectangles; i++) {
							if (brick[i].y + 2 >= gY
									&& brick[i].y - 2 <= gY + 4
									&& brick[i].x + 2 > center - beamLength
									&& brick[i].x - 2 < center + beamLength) {
//kill 1 life
								shoot = false;
								lives--;
								break;
							}
						}
						// The beam reaching the span's bounds makes the cut along row gY.
						if ((center - beamLength <= excMin) || (center + beamLength >= excMax) && shoot) {
							shoot = false;
							cutArea(axis, center, gY);
						}
					}
				} else {  //shooting vertical
					// Same as the horizontal case with x and y swapped: the span runs from top to
					// bottom and the beam is a 4-pixel-wide column at gX.
					int limit[] = findArea(gX, gY, 2);
					int excMin = limit[0];
					int excMax = limit[1];
					if (excMin == 0 || excMax == 0) {
						shoot = false;
					} else {
						g.setColor(0x00000000);
						int center = (limit[1] - limit[0]) / 2 + 2 + limit[0]; //+2 'cause 4-pixel line
						if (center - beamLength >= excMin) {
							g.fillRect(gX, center - beamLength, 4, beamLength);
						}
						if (center + beamLength <= excMax) {
							g.fillRect(gX, center, 4, beamLength);
						}
						if ((center - beamLength < excMin) && ((center + beamLength) > excMax)) {
						} else {
							beamLength += 2;
						}
//Collide with balls?
						for (int i = 0; i < numRectangles; i++) {
							if (brick[i].x + 2 > gX
									&& brick[i].x - 2 < gX + 4
									&& brick[i].y + 2 > center - beamLength
									&& brick[i].y - 2 < center + beamLength) {
//kill 1 life
								shoot = false;
								lives--;
								break;
							}
						}
						// A vertical cut is made at column gX, with the beam center as the point
						// used to pick which balls' rooms it divides.
						if ((center - beamLength <= excMin) || (center + beamLength >= excMax) && shoot) {
							cutArea(axis, gX, center);
							shoot = false;
						}
					}
				}
			} // end shooting
			if (percent < 75) {
				// The HUD is drawn last so its numbers sit on top of the menu bar image.
				drawHud(g);
			}
			g.setColor(0x00000000);
		}

	} catch (Exception e) {
	}
}

/**
 * Leaves the color white and the small font set, which the text screens rely on for their titles
 * and labels.
 */
private void clearScreen(Graphics g) {
	g.setColor(0x00000000);
	g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	g.setColor(255, 255, 255);
	g.drawRect(1, 1, SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2);
	g.setFont(f);
}

/**
 * Method name: drawOptionsMenu
 *
 * Description: option menu - for sounds
 *
 *
 * Arguments: Graphics handler as Graphics graphics.
 *
 * @return void
 */
public void drawOptionsMenu(Graphics graphics) {
	// Rows sit at y 35, 50 and 65; the white bar is drawn at row select, and the selected row's
	// text is drawn again in black over it.
	int lineHeight = 15;
	int line = 35;
	graphics.setColor(255, 255, 255);

	if (soundOn == 1) {
		graphics.drawString("Sound on ", SCREEN_WIDTH / 2, line + lineHeight * (0), Graphics.HCENTER | Graphics.TOP);
	} else {
		graphics.drawString("Sound off", SCREEN_WIDTH / 2, line + lineHeight * (0), Graphics.HCENTER | Graphics.TOP);
	}
	graphics.drawString("Reset High score", SCREEN_WIDTH / 2, line + lineHeight * (1), Graphics.HCENTER | Graphics.TOP);
	graphics.drawString("Menu", SCREEN_WIDTH / 2, line + lineHeight * (2), Graphics.HCENTER | Graphics.TOP);
	graphics.fillRoundRect(SCREEN_WIDTH / 2 - 54, line - 2 + lineHeight * select, 100 + 8, 13, 5, 5);

	graphics.setColor(0, 0, 0);

	switch (select) {
		case 0:
			if (soundOn == 1) {
				graphics.drawString("Sound on", SCREEN_WIDTH / 2, line + lineHeight * (0), Graphics.HCENTER | Graphics.TOP);
			} else {
				graphics.drawString("Sound off", SCREEN_WIDTH / 2, line + lineHeight * (0), Graphics.HCENTER | Graphics.TOP);
			}

			break;
		case 1:
			graphics.drawString("Reset High score", SCREEN_WIDTH / 2, line + lineHeight * (1), Graphics.HCENTER | Graphics.TOP);
			break;
		case 2:
			graphics.drawString("Menu", SCREEN_WIDTH / 2, line + lineHeight * (2), Graphics.HCENTER | Graphics.TOP);
			break;
	}
	// Softer color for the Select softkey label.
	graphics.setColor(255, 255, 204);
	graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	graphics.drawString("Select", 4, SCREEN_HEIGHT - 15, Graphics.TOP | Graphics.LEFT);
}

/**
 * Method name: drawInstructions
 *
 * Description: Display game instructions.
 *
 *
 * Arguments: Graphics handler as Graphics graphics.
 *
 * @return void
 */
private void drawInstructions(Graphics graphics) {
	// height grows by lineHeight before each line, so the first line lands at y 40 and each next
	// one 15 lower.
	int height = 10, lineHeight = 15, position = 15;
	//draw instructions
	graphics.setColor(255, 255, 255);
	graphics.drawString("Expose the hidden picture,", position, height += lineHeight + lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("and avoid getting hit by the", position, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("ball while doing so. ", position, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Expose at least 75% of the", position, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("picture to advance to the", position, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("next level where an additional ", position, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("ball will be added to the game.", position, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.setColor(255, 255, 204);
}

/**
 * Method name: drawControls
 *
 * Description: Description of game controls.
 *
 *
 * Arguments: Graphics handler as Graphics graphics.
 *
 * @return void
 */
private void drawControls(Graphics graphics) {
	// First row at y 55; key names in the column at x 25, actions in the column at x 95.
	int height = 10, lineHeight = 15, position1 = 25, position2 = 95;
	//draw controls
	graphics.setColor(255, 255, 255);
	graphics.drawString("LEFT/4", position1, height += lineHeight + lineHeight + lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Cursor left", position2, height, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("RIGHT/6", position1, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Cursor right", position2, height, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("UP/2", position1, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Cursor up", position2, height, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("DOWN/8", position1, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Cursor down", position2, height, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("5", position1, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Release", position2, height, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Left Softkey", position1, height += lineHeight, Graphics.TOP | Graphics.LEFT);
	graphics.drawString("Menu", position2, height, Graphics.TOP | Graphics.LEFT);
	graphics.setColor(255, 255, 204);
}

/**
 * Method name: drawAbout
 *
 * Description: Displays the about screen.
 *
 *
 * Arguments: Graphics handler as Graphics graphics.
 *
 * @return void
 */
private void drawAbout(Graphics graphics) {
	// Centered lines from y 40 down, 15 apart.
	int height = 10, lineHeight = 15;

	graphics.setColor(255, 255, 255);
	graphics.drawString("Babes Uncovered", SCREEN_WIDTH / 2, height += lineHeight + lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("v 1.1.1", SCREEN_WIDTH / 2, height += lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("14th January, 2004", SCREEN_WIDTH / 2, height += lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("Sample Studio Ltd.", SCREEN_WIDTH / 2, height += lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("Copyright 2003", SCREEN_WIDTH / 2, height += lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("support@sample-studio.example", SCREEN_WIDTH / 2, height += lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("All rights reserved.", SCREEN_WIDTH / 2, height += lineHeight, Graphics.TOP | Graphics.HCENTER);
	graphics.setColor(255, 255, 204);
}
/**
 * Set to 1 on a press and back to 0 by keyReleased; presses while it is 1 are ignored, so a held
 * or repeating key acts once.
 */
int keyLocked = 0;

/**
 * Method name: keyPressed
 *
 * Description: Callback for the key press event. Traps the
 * FIRE action for both menu items and in-game.
 * Also handles a few specific keyCodes for a switch statement.
 *
 *
 * Arguments:
 *
 * keyCode as int
 * @return void
 */
public void keyPressed(int keyCode) {
	if (keyLocked == 0) {
		keyLocked = 1;
		System.out.println("kc:" + keyCode);

		// Any key leaves the splash. The menu tune starts only if it is stopped, so it is not
		// restarted while already playing.
		if (state == 0) {
			state = 1;
			splash = null;
			if (soundOn == 1) {
				try {
					System.out.println("playing bonus life sound");
					if (menuSound.getState() == Sound.SOUND_STOPPED) {
						menuSound.play(0);
					}
				} catch (Exception ex) {
					System.out.println("Exception " + ex);
				}
			}
			menuToDraw = 0;
			select = 0;
		} else if (state == 1) {
			// Confirms with the left softkey or the key mapped to FIRE.
			if (keyCode == FullCanvas.KEY_SOFTKEY1 || keyCode == getKeyCode(FIRE_KEY_CODE)) {
				switch (select) {
					// New game: resetGame, startLevel(1) and resetLevel must run in this order;
					// see the class overview.
					case 0:
						menuSound.stop();
						resetGame();
						startLevel(1);
						resetLevel(true);
						state = 99; // move directly to levels
						repaint();
						return;
					case 4:
						menuSound.stop();
						state = 5; // submenu
						select = 0;
						return;
					// Continue returns to play without any reset, so balls, rooms, score and clock
					// carry on.
					case 7:
						menuSound.stop();
						state = 99; // move directly to levels
						return;
					// Other items map to state select + 1, for example Help (1) leads to 2 and
					// Exit (6) leads to the quit prompt 7.
					default:
						menuSound.stop();
						state = select + 1;
						return;
				}
			} else if (keyCode == FullCanvas.KEY_DOWN_ARROW) {
				// The wrap limit is 7 with Continue and menuItems.length - 2 = 6 without it.
				if (menuToDraw == 1) {
					select++;
					if (select > 7) {
						select = 0;
					}
				} else {
					select++;
					if (select > menuItems.length - 2) {
						select = 0;
					}
				}
			} else if (keyCode == FullCanvas.KEY_UP_ARROW) {
				if (menuToDraw == 1) {
					select--;
					if (select < 0) {
						select = 7;
					}
				} else {
					select--;
					if (select < 0) {
						select = menuItems.length - 2;
					}
				}
			}
		} else if (state == 1011) {
			// Only the left softkey advances. The new picture number is the new level while it is
			// under 8, so the file is "/g" + (level + 1); from level 8 on, a random index 0 to 7
			// picks g1 to g8.
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				numRectangles++;
				int picture;
				if (numRectangles < 8) {
					picture = numRectangles;
				} else {
					picture = Math.abs((new Random().nextInt() >>> 1) % 8);
				}
				try {
					System.out.println("temp:" + picture);
					levelImage = Image.createImage("/g" + (picture + 1) + ".png");
				} catch (Exception ex) {
				}
				// score is kept because resetGame is not called; startLevel then resetLevel
				// rebuild the field for one more ball.
				startLevel(numRectangles);
				resetLevel(true);
				state = 99; // move on to next level
				repaint();
				return;
			}
		} else if (state == 2) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				state = 1;
			}
		} else if (state == 3) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				state = 1;
			}
		} else if (state == 4) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				// hiScoreSound is loaded by drawHighScore while this screen paints.
				hiScoreSound.stop();
				state = 1; // go back to back to main menu
			}
		} else if (state == 5) {
			// Options selection wraps over its three rows, 0 to 2.
			if (keyCode == FullCanvas.KEY_DOWN_ARROW) {
				if (select == 2) {
					select = 0;
				} else {
					select++;
				}
			} else if (keyCode == FullCanvas.KEY_UP_ARROW) {
				if (select == 0) {
					select = 2;
				} else {
					select--;
				}
			} else if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				// Toggling sound is saved to the record store at once.
				if (select == 0) {
					if (soundOn == 1) {
						soundOn = 0;
					} else {
						soundOn = 1;
					}
					saveSoundSetting();
				} else if (select == 1) {
					clearHighScore();
					// After clearing, the high score screen is shown; select 3 leaves "High score"
					// highlighted when that screen returns to the menu.
					select = 3;
					state = 4; //high score info
				} else if (select == 2) {
					state = 1; // back to menu
					// Highlights Options again back in the main menu.
					select = 4;
				}
			}
		} else if (state == 6) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				state = 1;
			}
		} else if (state == 1010) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1 || keyCode == getKeyCode(FIRE_KEY_CODE)) {
				// finalScore holds the stored high score; only a strictly higher score asks for a
				// name, so a tie goes back to the menu.
				if (finalScore < score) { //hi score, get name
					state = 1012;
				} else {
					menuToDraw = 0;
					select = 0;
					state = 1; // back to menu
				}
			}
		} else if (state == 1012) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				//save name and hi score here
				midlet.showNameForm();
			} else if (keyCode == FullCanvas.KEY_SOFTKEY2) {
				menuToDraw = 0;
				select = 0;
				state = 1; // back to menu
			}
		} else if (state == 7) {
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				midlet.quit();
			} else if (keyCode == FullCanvas.KEY_SOFTKEY2) {
				state = 1; // back to menu
			}
		} else if (state == 99) { //actual game
			menuToDraw = 0;
			select = 0;
			// The left softkey pauses to the menu with Continue preselected; other keys go to
			// handleGameKey.
			if (keyCode == FullCanvas.KEY_SOFTKEY1) {
				if (state == 1010 || state == 1012 || state == 1011) {
					menuToDraw = 0;
					state = 1; // back to menu
					select = 0;
				} else {
					menuToDraw = 1;
					state = 1; // back to menu
					select = 7;
				}
				return;
			}
			handleGameKey(keyCode);
		}
	}
	// Repaints after every press, ignored ones included.
	repaint();
}

/**
 * Method name: keyReleased
 *
 * Description: A callback that allows just one keypress
 * after a key is released.
 *
 *
 * Arguments:
 *
 * keyCode as int
 * @return void
 */
public void keyReleased(int keyCode) {
	// Releasing any key clears all four directions, so the cursor moves only while a key is held;
	// shoot is untouched, so a beam keeps growing.
	if (keyLocked == 1) {
		keyLocked = 0;
		left = false;
		right = false;
		up = false;
		down = false;
	}
}

/**
 * Method name: handleGameKey
 *
 * Description: Translates keyCode to game actions that steer
 * the cursor and fire the beam.
 *
 *
 * Arguments:
 *
 * keyCode as int
 * @return void
 */
public void handleGameKey(int keyCode) {
	// Directions are ignored during a shot, so the cursor stays put until the beam ends; FIRE
	// starts a 2-pixel beam only when none is active.
	int action = getGameAction(keyCode);
	try {
		switch (action) {
			// capture game actions and to some processing
			case UP:
				if (!shoot) {
					up = true;
				}
				break;
			case LEFT:
				if (!shoot) {
					left = true;
				}
				break;
			case RIGHT:
				if (!shoot) {
					right = true;
				}
				break;
			case DOWN:
				if (!shoot) {
					down = true;
				}
				break;
			case FIRE:
				if (!shoot) {
					shoot = true;
					beamLength = 2;
				}
				break;
		}//end switch block
	} catch (Exception e) {
	}
}

/**
 * Method name: drawAreas
 *
 * Description: Handler for rectangle drawing routine.
 *
 * Arguments: Graphics handler as Graphics g.
 *
 * @return void
 */
private void drawAreas(Graphics g) {
	// Each active room is filled orange with a yellow outline; rooms of several balls that cover
	// the same region are painted over each other.
	for (int i = 0; i < numRectangles; i++) {
		if (room[i] != null) {
			g.setColor(0xe9, 0x52, 0x00); // orange
			g.fillRect(room[i].left, room[i].top, room[i].right - room[i].left, room[i].bottom - room[i].top);
			g.setColor(0xe9, 0xe9, 0x00); // yellow
			g.drawRect(room[i].left, room[i].top, room[i].right - room[i].left, room[i].bottom - room[i].top);
		}
	}
}

/**
 * Method name: moveBalls
 *
 * Description: Method to move the balls.
 *
 *
 * Arguments: Graphics handler as Graphics g.
 *
 * @return void
 */
private void moveBalls(Graphics g) {
	// Velocities are only ever plus or minus 2 on each axis, so the eight tests cover the four
	// diagonal directions at each wall. They run one after another, so at a corner the side test
	// flips dx and the top or bottom test then flips dy. Example: x 165, dx 2, right 175 gives 165
	// + 2 + 8 = 175, so dx becomes -2 and the ball moves to 163.
	for (int i = 0; i < numRectangles; i++) {
		boolean bounced = false;
		int x = brick[i].x, y = brick[i].y;
		int dx = brick[i].dx, dy = brick[i].dy;
		int left = brick[i].bounds.left, top = brick[i].bounds.top,
				right = brick[i].bounds.right, bot = brick[i].bounds.bottom;

		if (x - 2 + dx <= left && dx == -2 && dy == -2) {
			dx = 2;
			dy = -2;
			bounced = true;
		}
		if (x - 2 + dx <= left && dx == -2 && dy == 2) {
			dx = 2;
			dy = 2;
			bounced = true;
		}
		if (x + dx + 8 >= right && dx == 2 && dy == 2) {
			dx = -2;
			dy = 2;
			bounced = true;
		}
		if (x + dx + 8 >= right && dx == 2 && dy == -2) {
			dx = -2;
			dy = -2;
			bounced = true;
		}
		if (y + dy - 2 <= top && dx == 2 && dy == -2) {
			dx = 2;
			dy = 2;
			bounced = true;
		}
		if (y + dy - 2 <= top && dx == -2 && dy == -2) {
			dx = -2;
			dy = 2;
			bounced = true;
		}
		if (y + dy + 8 >= bot && dx == 2 && dy == 2) {
			dx = 2;
			dy = -2;
			bounced = true;
		}
		if (y + dy + 8 >= bot && dx == -2 && dy == 2) {
			dx = -2;
			dy = -2;
			bounced = true;
		}


		// The new direction is stored only after a bounce; either way the ball advances by its
		// stored velocity, so a bounce moves it away from the wall in the same frame.
		if (bounced == true) { //hit!
			brick[i].dx = dx;
			brick[i].dy = dy;
			brick[i].x += brick[i].dx;
			brick[i].y += brick[i].dy;
		} else {
			brick[i].x += brick[i].dx;
			brick[i].y += brick[i].dy;
		}

		// The image is drawn 2 pixels up and left of the ball's point, matching the 2-pixel
		// margins in the collision tests.
		g.drawImage(ball, brick[i].x - 2, brick[i].y - 2, Graphics.TOP | Graphics.LEFT);
	}
}

/**
 * Method name: findArea
 *
 * Description: This method is called to determine the min and max
 * of the rectangles through which the vertical or horizontal
 * chain of pixels passes.
 *
 * Returns the bounds of the first room containing <x,y>, along
 * the horizontal (axis == 1) or vertical axis, or {0, 0} if none.
 *
 */
public int[] findArea(int x, int y, int axis) {
	// Rooms are tested in index order against half-open bounds, from left or top up to but not
	// including right or bottom; the first match wins.
	int max = 0;
	int min = 0;
	for (int i = 0; i < numRectangles; i++) {
		if (x >= room[i].left && x < room[i].right
				&& y >= room[i].top && y < room[i].bottom) {
			if (axis == 1) {
				min = room[i].left;
				max = room[i].right;
			} else {
				min = room[i].top;
				max = room[i].bottom;
			}
			break;
		}
	}
	return new int[]{min, max};
}

/**
 * Method name: cutArea
 *
 * Description: Method to cut (or rather split) the room area
 * once an axis hits it.
 *
 *
 * Arguments: axis integer and <x,y> co-ordinates.
 *
 * @return void
 */
private void cutArea(int axis, int x, int y) {

	// Each ball whose room holds the cut point has its room shortened on the side away from the
	// ball. Example: room top 1, bottom 180, cut at y 100: a ball at y 50 (52 <= 100) gets bottom
	// 100, and a ball at y 120 (118 >= 104) gets top 104. A ball overlapping the 4-pixel beam
	// keeps its room.
	if (axis == 1) {
		for (int i = 0; i < numRectangles; i++) {
			if (y >= brick[i].bounds.top
					&& y < brick[i].bounds.bottom
					&& x >= brick[i].bounds.left
					&& x < brick[i].bounds.right) {
//determine the room that the beam belongs to

				if (brick[i].y + 2 <= y) {
					brick[i].bounds.bottom = y;
				} else if (brick[i].y - 2 >= y + 4) {
					brick[i].bounds.top = y + 4;
				}
				// bounds and room[i] are the same object, so the area is recomputed from the edges
				// just changed.
				room[i].area = (room[i].bottom - room[i].top) * (room[i].right - room[i].left);
			}
		}
	} else if (axis == 2) {
		for (int i = 0; i < numRectangles; i++) {
			if (x >= brick[i].bounds.left
					&& x < brick[i].bounds.right
					&& y >= brick[i].bounds.top
					&& y < brick[i].bounds.bottom) {
				if (brick[i].x + 2 <= x) {
					brick[i].bounds.right = x;
				} else if (brick[i].x - 2 >= x + 4) {
					brick[i].bounds.left = x + 4;
				}
				room[i].area = (room[i].bottom - room[i].top) * (room[i].right - room[i].left);

			}
		}
	}
//re-determine score
	updatePercent();
}

/**
 * Method name: hideNotify
 *
 * Description: If the app is minimized  during the game screen,
 * this methid takes us back to the main menu.
 *
 */
public void hideNotify() {
	// If the canvas is hidden mid-game, it switches to the menu with Continue preselected.
	if (state == 99) { //actual game
		if (state == 1010 || state == 1012 || state == 1011) {
			menuToDraw = 0;
			state = 1; // back to menu
			select = 0;
		} else {
			menuToDraw = 1;
			state = 1; // back to menu
			select = 7;
		}
		repaint();
	}
}

/**
 * Method name: drawHud
 *
 * Description: handle the hud
 *
 *
 * Arguments:  graphics context
 *
 * @return void
 */
private void drawHud(Graphics g) {
	// Draws time, percent, lives and score at fixed x positions 19, 61, 100 and 138, over the menu
	// bar image.
	g.setFont(f);
	if (percent < 0) {
		percent = 0;
	}
	g.setColor(0xffffff);

	g.drawString("" + time, 19, SCREEN_HEIGHT - 15, Graphics.TOP | Graphics.LEFT);

	g.drawString("" + percent, 61, SCREEN_HEIGHT - 15, Graphics.TOP | Graphics.LEFT);
	g.drawString("" + lives, 100, SCREEN_HEIGHT - 15, Graphics.TOP | Graphics.LEFT);
	g.drawString(score + "", 138, SCREEN_HEIGHT - 15, Graphics.TOP | Graphics.LEFT);
}

/**
 * Method name: updatePercent
 *
 * Description: compute actual percent of picture exposed based on the number
 * of rectangles still covering it.
 *
 *
 * Arguments: none
 *
 * @return void
 */
private void updatePercent() {
	// Balls sharing a region each hold an identical rectangle, so a room matching any earlier room
	// in area and all four edges is counted once.
	int sumAreas = 0;
	for (int i = 0; i < numRectangles; i++) {
		if (room[i] != null) {
			if (i != 0) {
				boolean dud = false;
				for (int z = i; z > 0; z--) {
					if (room[i].area == room[z - 1].area
							&& room[i].left == room[z - 1].left
							&& room[i].right == room[z - 1].right
							&& room[i].top == room[z - 1].top
							&& room[i].bottom == room[z - 1].bottom) {
						dud = true;
						break;
					}
				}
				if (dud == false) {
					sumAreas += room[i].area;
				}
			} else {
				sumAreas += room[i].area;
			}
		}
	}
	System.out.println("sumAreas:" + sSpace);
	// Integer division truncates. Example: sSpace 10000 with distinct rooms of 6000 and 2500 gives
	// (1500 * 100) / 10000 = 15 percent, and the score grows by 5 * 15 = 75; each cut adds five
	// times the current total percentage, so later cuts earn more.
	percent = ((sSpace - sumAreas) * 100) / sSpace;
	score += 5 * (((sSpace - sumAreas) * 100) / sSpace);
}
private int percent;

/**
 * Method name: drawCursor
 *
 * Description: Method to immaginarily display a cursor (in reality
 * a "hot-spot") through which the beam will shoot.
 *
 *
 * Arguments:  graphics context
 *
 * @return void
 */
private void drawCursor(Graphics g) {
	// The cursor moves 4 pixels per frame while a flag is held and stays within gX and gY from
	// above 2 up to w - 6 or h - 6. A key across the current axis spends its first frame switching
	// the axis, for example right held on the vertical axis sets axis 1, then gX grows on later
	// frames.
	if (down && gY <= h - 6) {
		if (axis == 2) {
			gY += 4;
		} else {
			axis = 2;
		}
	}
	if (up && gY > 2) {
		if (axis == 2) {
			gY -= 4;
		} else {
			axis = 2;
		}
	}
	if (left && gX > 2) {
		if (axis == 1) {
			gX -= 4;
		} else {
			axis = 1;
		}
	}
	if (right && gX <= w - 6) {
		if (axis == 1) {
			gX += 4;
		} else {
			axis = 1;
		}
	}
	// The arrow image shows the axis the next beam will use.
	if (axis == 2) {
//draw cursor
		//vertical
		g.drawImage(uArrow, gX, gY, Graphics.TOP | Graphics.LEFT);
	} else {
		g.drawImage(hArrow, gX, gY, Graphics.TOP | Graphics.LEFT);
	}
}

/**
 * Method name: startLevel
 *
 * Description: Called at the beginning of a new level to
 * reset the rectangle bounds.
 *
 *
 * Arguments: Level# as int
 *
 * @return void
 */
public void startLevel(int level) {
	// Arrays have one spare slot beyond the level count; each ball gets its own room rectangle.
	numRectangles = level;
	brick = new Brick[numRectangles + 1];
	room = new Rectangle[numRectangles + 1];
	for (int i = 0; i < numRectangles + 1; i++) {
		brick[i] = new Brick(0, 0, 0, 0, null);
		room[i] = new Rectangle(0, 0, 0, 0);
	}
//now we give random coordinates to the balls-- bounded by the image
	for (int i = 0; i < level; i++) {
		// The unsigned shift makes the value non-negative, so x falls from 4 to SCREEN_WIDTH - 20
		// and y from 4 to SCREEN_HEIGHT - 37; for a width of 176, x is 0 to 152 plus 4.
		int x = ((random.nextInt() >>> 1) % (SCREEN_WIDTH - 3 - 20)) + 4;
		int y = (((random.nextInt() >>> 1) % (SCREEN_HEIGHT - 20 - 20)) + 4);
		// Each value is 0 or 2, and 0 becomes -2, so every ball starts on one of the four
		// diagonals.
		int dx = (random.nextInt() & 1) * 2;
		int dy = (random.nextInt() & 1) * 2;
		if (dx == 0) {
			dx = -2;
		}
		if (dy == 0) {
			dy = -2;
		}
//assign to object

		room[i].left = 1;
		room[i].top = 1;
		if (SCREEN_WIDTH % 4 == 0) {
			w = SCREEN_WIDTH - 1;
		} else {
			w = SCREEN_WIDTH - 1;
		}
		if ((SCREEN_HEIGHT - 20) % 4 == 0) {
			// Needs menuImage already loaded by resetGame; the field's bottom sits above the menu
			// bar.
			h = SCREEN_HEIGHT - menuImage.getHeight() - 1;
		} else {
			h = SCREEN_HEIGHT - menuImage.getHeight() - 1;
		}

		room[i].right = w;
		room[i].bottom = h;
		// Every room starts as the same full field. For example, 176 by 208 with a 20-pixel bar
		// gives w 175, h 187 and area 173 * 185 = 32005.
		room[i].area = ((w - 2) * (h - 2));

		// now set up the balls
		brick[i].x = x;
		brick[i].y = y;
		brick[i].dx = dx;
		brick[i].dy = dy;
		// Sharing this object is what lets cutArea shrink a ball's bounds and have drawAreas and
		// updatePercent see the change.
		brick[i].bounds = room[i];
	}
	// All rooms start equal, so room[0] gives the whole field's area.
	sSpace = room[0].area;
}

/**
 * Method name: resetLevel
 *
 * Description: Called at the beginning of a new level to
 * reset graphic variables
 *
 *
 * Arguments: flag as boolean (unused)
 *
 * @return void
 */
public void resetLevel(boolean flag) {
	left = false;
	right = false;
	up = false;
	down = false;

	firstLoop = true;
	shoot = false;
	axis = 2;
	beamLength = 2;
	percent = 0;
	// Lives and seconds scale with the ball count, for example level 3 gives 3 lives and 180
	// seconds; the clock's first tick comes one second after this call.
	lives = numRectangles;
	time = (numRectangles) * 60;
	started = System.currentTimeMillis();
	gX = 26;
	gY = 22;
}
/**
 * Tone data that resetGame passes to Sound in FORMAT_TONE for the level-cleared tune;
 * bonusSoundData below is used the same way for the game-over tune.
 */
protected byte levelSoundData[] = {2, 74, 58, 64, 4, 0, 29, 32, -125, 84, 49, 67, -112, 73, 56, 32, -27, 13, 81, 36,
	96, 86, 6, 16, 0};
protected byte bonusSoundData[] = {2, 74, 58, 64, 4, 0, 13, 28, -59, 17, -127, 56, 21, -128, 0};
String playerName;
/**
 * Holds the stored high score after loadHighScore; compared with score at game over and shown by
 * drawHighScore.
 */
long finalScore;

/**
 * Method name: stopThread
 *
 * Description: handy method to stop the thread.
 *
 */
public void stopThread() {
	// The running loop sees the change at its next check and exits.
	t = null;
}

/**
 * Method name: startThread
 *
 * Description: restarts the thread that stopThread stopped.
 *
 */
public void startThread() {
	// Starts a thread only when none is registered, so two repaint loops never run together.
	if (t == null) {
		t = new Thread(this);
		t.start();
	}
}

/**
 * Method name: drawHighScore
 *
 * Description: Shows the stored high score and plays its tune.
 *
 *
 * Arguments: graphics context as Graphics g
 *
 * @return void
 */
public void drawHighScore(Graphics g) {
	try {
		// Loaded on the first paint of the high score screen and kept afterwards.
		if (hiScoreSound == null) {
			hiScoreSound = loadSound(midlet, "/sounds/hiscore.ott", soundBuffer);
		}
	} catch (Exception e) {
	}
	if (soundOn == 1) {
		try {
			System.out.println("playing bonus life sound");
			// This runs on every frame of the screen, so the state check keeps the tune from
			// restarting each time.
			if (hiScoreSound.getState() == Sound.SOUND_STOPPED) {
				hiScoreSound.play(0);
			}
		} catch (Exception ex) {
			System.out.println("Exception " + ex);
		}
	}
	g.drawString("Name     : " + playerName, SCREEN_WIDTH / 5, SCREEN_HEIGHT / 4, Graphics.TOP | Graphics.LEFT);
	g.drawString("Score     : " + finalScore, SCREEN_WIDTH / 5, SCREEN_HEIGHT / 4 + 20, Graphics.TOP | Graphics.LEFT);
	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
}

/**
 * Method name: clearHighScore
 *
 * Description: Called to reset hi scores.
 *
 */
public void clearHighScore() {
	try {
		// Deleting the whole store drops both records; loadHighScore then recreates it empty and
		// resets the name to "***" and the score to 0.
		RecordStore.deleteRecordStore(highScoreStoreName);
	} catch (Exception e) {
	}
	loadHighScore();
}
/**
 * One handle shared by the load and save methods, which each open and close the store within one
 * call.
 */
static RecordStore recordStore = null;
static String highScoreStoreName = "Record1";
static String storedName = "";
static long storedScore;
static int storedSoundFlag;
static byte[] highScoreRecord;
static byte[] nameRecord;
static byte[] soundRecord;

/**
 * Method name: loadHighScore
 *
 * Description: Load up any previously stored hi score and name.
 *
 */
public void loadHighScore() {
	try {
		try {
			// Defaults that stand when the store is empty or a read fails.
			storedName = "***";
			storedScore = 0;
			// Opening with create set makes an empty store on first run, which takes the
			// first-time branch.
			recordStore = RecordStore.openRecordStore(highScoreStoreName, true);
			if (recordStore.getNumRecords() > 0) {
				// The score record holds a boolean then a long, and the name record a boolean then
				// a UTF string; the boolean is read and dropped in both.
				highScoreRecord = recordStore.getRecord(scoreRecordId);
				DataInputStream inputStream2 = new DataInputStream(new ByteArrayInputStream(highScoreRecord));
				inputStream2.readBoolean();
				storedScore = inputStream2.readLong();
				//Retrieve NAME
				nameRecord = recordStore.getRecord(nameRecordId);
				DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(nameRecord));
				inputStream.readBoolean();
				storedName = inputStream.readUTF();
				recordStore.closeRecordStore();
				playerName = storedName;
				finalScore = storedScore;
			} else { // first time User
				playerName = "***";
				finalScore = 0;
				recordStore.closeRecordStore();
			}
		} // inner try
		catch (RecordStoreException rse) {
			System.out.println("RecordStoreException i run(GetHighScore)");
		}
	} // outer try
	catch (IOException ex) {
		System.out.println("IOException");
	}
}
static String soundStoreName = "RecordForSound";

/**
 * Method name: loadSoundSetting
 *
 * Description: Loads the stored sound setting.
 *
 */
public void loadSoundSetting() {
	try {
		try {
			// Sound defaults to on when no record exists.
			storedSoundFlag = 1;
			recordStore = RecordStore.openRecordStore(soundStoreName, true);
			if (recordStore.getNumRecords() > 0) {
				soundRecord = recordStore.getRecord(soundRecordId);
				DataInputStream inputStream2 = new DataInputStream(new ByteArrayInputStream(soundRecord));
				inputStream2.readBoolean();
				// The record holds a boolean then an int; 1 means on and anything else, 2 as
				// saved, means off.
				storedSoundFlag = inputStream2.readInt();
				recordStore.closeRecordStore();
			} else { // first time User
				storedSoundFlag = 1;
				recordStore.closeRecordStore();
			}

			if (storedSoundFlag == 1) {
				soundOn = 1;
			} else {
				soundOn = 0;
			}
		} // inner try
		catch (RecordStoreException rse) {
		}
	} // outer try
	catch (IOException ex) {
	}
}

/**
 * Method name: saveSoundSetting
 *
 * Description:
 *
 * Save state of sound.
 *
 */
static void saveSoundSetting() {
	// Stored as 1 for on and 2 for off.
	if (soundOn == 1) {
		soundStoredValue = 1;
	} else {
		soundStoredValue = 2;
	}

	try {
		try {
			recordStore = RecordStore.openRecordStore(soundStoreName, true);
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			DataOutputStream outputStream = new DataOutputStream(byteOutputStream);
			try {
				//Save SOUND
				outputStream.writeBoolean(true);
				outputStream.writeInt(soundStoredValue);
				soundRecord = byteOutputStream.toByteArray();
				// An existing record is replaced by deleting and recreating the whole store, so
				// the store holds exactly one record, whose ID goes into soundRecordId.
				if (recordStore.getNumRecords() == 0) {
					soundRecordId = recordStore.addRecord(soundRecord, 0, soundRecord.length);
				} else {
					recordStore.closeRecordStore();
					RecordStore.deleteRecordStore(soundStoreName);
					recordStore = RecordStore.openRecordStore(soundStoreName, true);
					soundRecordId = recordStore.addRecord(soundRecord, 0, soundRecord.length);
				}
				// Reads the record back into storedSoundFlag to match what was written.
				soundRecord = recordStore.getRecord(soundRecordId);
				DataInputStream inputStream2 = new DataInputStream(new ByteArrayInputStream(soundRecord));
				inputStream2.readBoolean();
				storedSoundFlag = inputStream2.readInt();
				recordStore.closeRecordStore();
			} catch (IOException ex) {
			}
		} catch (RecordStoreNotFoundException rsne) {
		}
	} catch (RecordStoreException rse) {
	}
}

/**
 * Method name: saveHighScore
 *
 * Description: Save hi score and name
 *
 */
public void saveHighScore(long scoreValue, String nameValue) {

	try {
		try {
			recordStore = RecordStore.openRecordStore(highScoreStoreName, true);
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			DataOutputStream outputStream = new DataOutputStream(byteOutputStream);
			ByteArrayOutputStream byteOutputStream2 = new ByteArrayOutputStream();
			DataOutputStream outputStream2 = new DataOutputStream(byteOutputStream2);
			// Score is added before name, so in a fresh store they take the IDs that scoreRecordId
			// and nameRecordId expect.
			try {
				//Save NAME
				outputStream.writeBoolean(true);
				outputStream.writeUTF(nameValue);
				nameRecord = byteOutputStream.toByteArray();
				//Save SCORE
				outputStream2.writeBoolean(true);
				outputStream2.writeLong(scoreValue);
				highScoreRecord = byteOutputStream2.toByteArray();
				if (recordStore.getNumRecords() == 0) {
					scoreRecordId = recordStore.addRecord(highScoreRecord, 0, highScoreRecord.length);
					nameRecordId = recordStore.addRecord(nameRecord, 0, nameRecord.length);
				} else {
					// An existing store is deleted and recreated so it holds exactly these two
					// records.
					recordStore.closeRecordStore();
					RecordStore.deleteRecordStore(highScoreStoreName);
					recordStore = RecordStore.openRecordStore(highScoreStoreName, true);
					scoreRecordId = recordStore.addRecord(highScoreRecord, 0, highScoreRecord.length);
					nameRecordId = recordStore.addRecord(nameRecord, 0, nameRecord.length);
				}
				recordStore.closeRecordStore();
			} catch (IOException ex) {
			}
		} catch (RecordStoreNotFoundException rsne) {
		}
	} catch (RecordStoreException rse) {
	}
}
/**
 * The defaults match the IDs that the first two addRecord calls on a new store receive, so loads
 * on a later run find the records without saved IDs.
 */
static int nameRecordId = 2;
static int scoreRecordId = 1;
static int soundRecordId = 1;
static int soundStoredValue = 1;

}
