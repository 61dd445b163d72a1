/*
 * Runs one level of the spa game on a full-screen canvas. A thread calls tick and then sleeps 50
 * ms. Each tick redraws the stations and chairs, seats new guests at intervals, advances each
 * guest by where she is, and moves Sami toward the target chosen by keys. The level ends once
 * every guest has gone. Keys pick a chair to take a guest from, send the taken guest to the
 * station of her wish, send Sami to clean, use a clock or collect payment. Level, score, chairs
 * and clocks live in SunnetMIDlet statics, which saveGame writes out.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class SpaCanvas extends GameCanvas implements Runnable, CommandListener
{
	/**
	 * These are static, so each new canvas overwrites w and h. Counter keeps counting across
	 * levels and games, and its value decides when guests arrive.
	 */
	public static int w, h, counter;
	public Graphics g;
	public int level, sr;
	public float f;
	public Sprite care2;
	public Image imgBubble1, imgBubble2;
	public boolean isBubble1, care, saunaFoot;
	public boolean isDrinking, isEndDrinking, isEating, isEndEating, isWarming, isEndWarming;
	public boolean isWearing, isEndWearing, isSauna, isEndSauna;

	SunnetMIDlet midlet;
	Image imgGirl, imgThink;
	Sami sami;
	Radio radio;
	Position position;
	TextBox nameBox;
	Random random = new Random();
	public Vector guests;
	public Customer taken;
	public boolean[] isDirty;
	public boolean isPlaying, isClock;
	public int target, timeClean, numberCome, numberGone, numberLost;

	public SpaCanvas(SunnetMIDlet midlet)
	{
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		w = getWidth();
		h = getHeight();
		new Position();
		// Screens at least 240 wide keep images at their native size. Narrower screens scale them
		// by f; for example, a width of 176 gives f of about 0.733.
		sr = w >= 240 ? 1 : 0;
		f = w / 240f;
		g = getGraphics();
		level = SunnetMIDlet.level;
		try
		{
			imgGirl = loadImage("/girl.png", 13);
			imgThink = loadImage("/think.png", 8);
			imgBubble1 = loadImage("/bubble1.png", 1);
			imgBubble2 = loadImage("/bubble2.png", 1);
			Image imgCare = loadImage("/care2.png", 2);
			care2 = new Sprite(imgCare, imgCare.getWidth()/2, imgCare.getHeight());
			sami = new Sami(loadImage("/sami.png", 10), this);
			radio = new Radio(sr, f);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		radio.setPosition(w - radio.frameWidth, 0);
		// Sami starts on Position.p[0], which is also the initial target 0, so she stands still
		// until a key sets a target.
		position = new Position(Position.p[0].x, Position.p[0].y);
		newLevel();
		isPlaying = true;
		new Thread(this).start();
	}

	/**
	 * Frames tells resizeImage how many equal frames sit side by side, so that each frame is
	 * scaled on its own.
	 */
	Image loadImage(String name, int frames) throws IOException
	{
		Image image = Image.createImage(name);
		return sr == 1 ? image : ToolImage.resizeImage(image, f, frames);
	}

	void newLevel()
	{
		// Resets only per-level state; level, score and clocks stay in SunnetMIDlet.
		guests = new Vector();
		isDirty = new boolean[10];
		taken = null;
		isClock = false;
		numberCome = numberGone = numberLost = 0;
	}

	public void run()
	{
		// The flag is read once per loop, so clearing it stops the thread after the current tick.
		while (isPlaying)
		{
			tick();
			flushGraphics();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public void tick()
	{
		counter++;
		g.setColor(0xFFF0E0);
		g.fillRect(0, 0, w, h);
		// Draws station bars for keys 4, 7, 6, 9 and 1 in wish order: brown when dirty, light blue
		// when clean.
		for (int i = 0; i < 5; i++)
		{
			int key = "47691".charAt(i) - '0';
			Position p = Position.p[key];
			g.setColor(isDirty[key] ? 0x996633 : 0x99CCFF);
			g.fillRect(p.x - w/12, p.y + h/8, w/6, h/32);
		}
		g.setColor(0xCC6699);
		for (int i = 0; i < SunnetMIDlet.numberChair; i++)
			g.fillRect((i+1)*w/4 - w/12, 29*h/32, w/6, h/32);
		if (SunnetMIDlet.isRadio)
			radio.play(g);
		// A guest can arrive only when counter % 50 == 1, so once every 50 ticks, until 4 + level
		// guests have come (5 at level 1). If no chair is free, numberCome stays the same and she
		// tries again 50 ticks later.
		if (numberCome < 4 + level && counter % 50 == 1)
		{
			int chair = freeChair();
			if (chair >= 0)
			{
				// The wish index is 0 to 3 below level 7 and 0 to 4 from level 7 on. The boolean
				// can be true only from level 5, with one chance in two.
				Customer c = new Customer(imgGirl, this, random.nextInt(level < 7 ? 4 : 5), chair,
						level >= 5 && random.nextInt(2) == 0, 200, 200, 200, 200, 200, isClock);
				sit(c);
				guests.addElement(c);
				numberCome++;
			}
		}
		// Walks the list backward because serve may remove the guest at i, and the guests after it
		// have already been served.
		for (int i = guests.size() - 1; i >= 0; i--)
			serve((Customer) guests.elementAt(i));
		moveSami();
		g.setColor(0x000000);
		g.drawString("Level " + level + "  Score " + SunnetMIDlet.score, 2, 2, 0);
		g.drawString("Guests " + (4 + level - numberGone) + "  Clocks " + SunnetMIDlet.numberClock, 2, h - g.getFont().getHeight(), 0);
		// All 4 + level guests are gone. With up to two lost, play passes to the next level and
		// the save carries isCampaign so Continue resumes there. More losses end the game, and
		// that save sets isGameOver.
		if (numberGone == 4 + level)
		{
			if (numberLost <= 2)
			{
				SunnetMIDlet.level = ++level;
				SunnetMIDlet.isCampaign = true;
				saveGame();
				newLevel();
			}
			else
			{
				isPlaying = false;
				SunnetMIDlet.isGameOver = true;
				saveGame();
				// A qualifying score opens a name box whose command is handled by commandAction;
				// otherwise the scores are shown directly.
				if (SunnetMIDlet.checkScore(SunnetMIDlet.score))
				{
					nameBox = new TextBox("Your name", "", 10, TextField.ANY);
					nameBox.addCommand(new Command("OK", Command.OK, 1));
					nameBox.setCommandListener(this);
					midlet.display.setCurrent(nameBox);
				}
				else
					SunnetMIDlet.sunnetCanvas.showScores();
			}
		}
	}

	void serve(Customer c)
	{
		// Where codes: 0 is her chair, 4, 7, 6, 9 and 1 are stations, 2 is the till waiting for
		// key 2, and 3 is paying.
		switch (c.where)
		{
			case 0:
				c.waiting();
				break;
			case 4:
				// Drink and cake progress only while Sami stands at that station. The care and
				// saunaFoot flags tell moveSami which service animation to play there.
				if (isAt(4))
				{
					isDrinking = care = true;
					c.drink();
				}
				else
				{
					care = false;
					c.callDrinking();
				}
				break;
			case 7:
				if (isAt(7))
				{
					isEating = saunaFoot = true;
					c.eat();
				}
				else
				{
					saunaFoot = false;
					c.callCake();
				}
				break;
			case 6:
				c.warm();
				break;
			case 9:
				c.mask();
				break;
			case 1:
				c.sauna();
				break;
			case 2:
				c.payMoney();
				break;
			case 3:
				c.payMoneySucces();
				break;
		}
		if (c.thinking >= 0)
		{
			int size = imgThink.getHeight();
			// Draws frame c.thinking from a strip of square frames, just above the guest.
			g.drawRegion(imgThink, c.thinking*size, 0, size, size, Sprite.TRANS_NONE, c.getX(), c.getY() - size, 0);
		}
		// The end flags are shared fields, checked right after this guest's service call, so any
		// end is credited to her and her station is marked dirty. If both wishes are pending, the
		// first is dropped and she returns to her chair for the second. Otherwise she moves off to
		// (w, h) and waits at the till.
		if (isEndDrinking || isEndEating || isEndWarming || isEndWearing || isEndSauna)
		{
			isEndDrinking = isEndEating = isEndWarming = isEndWearing = isEndSauna = false;
			isDirty[c.where] = true;
			if (c.thinking1st >= 0 && c.thinking2nd >= 0)
			{
				c.thinking1st = -1;
				c.thinking = c.thinking2nd;
				sit(c);
			}
			else
			{
				c.setPosition(w, h);
				c.where = 2;
			}
		}
		else if (c.timeWaiting <= 1 || c.timeToPayMoney <= 0)
		{
			if (c.timeToPayMoney <= 0)
				SunnetMIDlet.score += 20 * (c.thinking2nd >= 0 ? 2 : 1) + (c.timeWaiting > c.SUM_TIME*2/3 ? 10 : 0);
			else
				numberLost++;
			// Clears taken so that a later wish key cannot move a guest who has left the list.
			if (taken == c)
				taken = null;
			guests.removeElement(c);
			numberGone++;
		}
	}

	void moveSami()
	{
		Position p = Position.p[target];
		// Sami moves 4 px per axis each tick, so diagonally first and then straight. isUp picks
		// the back-facing run when she heads upward.
		if (position.x != p.x || position.y != p.y)
		{
			boolean isUp = p.y < position.y;
			position.setPosition(position.x + step(p.x - position.x), position.y + step(p.y - position.y));
			if (isUp)
				sami.runBehind(position.x, position.y);
			else
				sami.runFront(position.x, position.y);
		}
		else if (care)
		{
			try
			{
				sami.care();
			}
			catch (IOException e)
			{
			}
		}
		else if (saunaFoot)
			sami.clean(7);
		else if (timeClean > 0)
		{
			sami.clean(target);
			if (--timeClean == 0)
				isDirty[target] = false;
		}
		else
			sami.stand(position.x, position.y);
	}

	int step(int d)
	{
		return d > 0 ? 4 : (d < 0 ? -4 : 0);
	}

	boolean isAt(int key)
	{
		// Requires both the target and her exact position, so passing over a station on the way
		// elsewhere does not count.
		return target == key && position.x == Position.p[key].x && position.y == Position.p[key].y;
	}

	int freeChair()
	{
		for (int i = 0; i < SunnetMIDlet.numberChair; i++)
		{
			// guestAt(-1, i) matches a guest anywhere, so a chair stays taken while its guest is
			// at a station or the till.
			if (guestAt(-1, i) == null)
				return i;
		}
		return -1;
	}

	Customer guestAt(int where, int chair)
	{
		for (int i = 0; i < guests.size(); i++)
		{
			Customer c = (Customer) guests.elementAt(i);
			// A negative where or chair matches anything, and the first match in arrival order is
			// returned.
			if ((where < 0 || c.where == where) && (chair < 0 || c.numberChair == chair))
				return c;
		}
		return null;
	}

	void sit(Customer c)
	{
		c.where = 0;
		// Centres the guest on her chair bar, with her feet on its top edge at 29h/32.
		c.setPosition((c.numberChair + 1)*w/4 - c.getWidth()/2, 29*h/32 - c.getHeight());
	}

	void go(int key)
	{
		target = key;
		// Resetting timeClean means any new destination cancels cleaning in progress.
		timeClean = 0;
	}

	protected void keyPressed(int keyCode)
	{
		// indexOf treats the key code as a character. '5', '0' and '8' give chairs 0 to 2, and
		// '4', '7', '6', '9' and '1' give wishes 0 to 4; for example, '6' gives wish 2 and key 6.
		// Any other key gives -1.
		int key = keyCode - KEY_NUM0;
		int chair = "508".indexOf(keyCode);
		int wish = "47691".indexOf(keyCode);
		if (keyCode == KEY_POUND)
		{
			isPlaying = false;
			midlet.display.setCurrent(SunnetMIDlet.sunnetCanvas);
		}
		else if (keyCode == KEY_STAR && SunnetMIDlet.numberClock > 0 && !isClock)
		{
			SunnetMIDlet.numberClock--;
			isClock = true;
		}
		else if (chair >= 0)
		{
			go(key);
			// Sets taken at once, before Sami arrives; it is null if the chair is empty.
			taken = guestAt(0, chair);
		}
		else if (keyCode == KEY_NUM2 && guestAt(2, -1) != null)
			guestAt(2, -1).where = 3;
		else if (wish >= 0)
		{
			// The guest moves straight to the station only if it is her wish, clean and free.
			// Otherwise a dirty station sends Sami to clean it for 40 ticks, and an occupied drink
			// or cake station sends Sami to serve there.
			if (taken != null && taken.thinking == wish && !isDirty[key] && guestAt(key, -1) == null)
			{
				taken.where = key;
				taken = null;
			}
			else if (isDirty[key])
			{
				go(key);
				timeClean = 40;
			}
			else if ((key == 4 || key == 7) && guestAt(key, -1) != null)
				go(key);
		}
	}

	/**
	 * Only nameBox registers this listener, so any command saves its text with the current score.
	 */
	public void commandAction(Command command, Displayable displayable)
	{
		SunnetMIDlet.saveData(nameBox.getString(), SunnetMIDlet.score);
		SunnetMIDlet.sunnetCanvas.showScores();
	}

	/**
	 * Static so that the menu can save without a running level, as setGold does.
	 */
	static void saveGame()
	{
		SunnetMIDlet.saveGameData(SunnetMIDlet.level, SunnetMIDlet.score, SunnetMIDlet.colorYellowBrick, SunnetMIDlet.colorPinkBrick,
				SunnetMIDlet.window, SunnetMIDlet.wall, SunnetMIDlet.curtain, SunnetMIDlet.mats, SunnetMIDlet.numberTonic,
				SunnetMIDlet.numberUpgrade, SunnetMIDlet.numberClock, SunnetMIDlet.numberDrink, SunnetMIDlet.numberClean,
				SunnetMIDlet.numberCake, SunnetMIDlet.numberChair, SunnetMIDlet.isRadio, SunnetMIDlet.isCampaign, SunnetMIDlet.isGameOver);
	}
}
