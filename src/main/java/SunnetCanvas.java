/*
 * Draws and drives the main menu. Paint shows the splash word while SunnetFlash is displaying,
 * then the score table when isScores is set, otherwise the six items with the selected one marked
 * and any message at the bottom. Keys move the selection with wrap-around, and FIRE runs choose,
 * which starts, resumes or configures a game through SunnetMIDlet statics and switches the
 * display.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SunnetCanvas extends Canvas implements GoldItem
{
	SunnetMIDlet midlet;
	String[] items = {"New game", "Continue", "High scores", "Sound", "Buy gold", "Exit"};
	public int select;
	public boolean isScores;
	public String message;

	public SunnetCanvas(SunnetMIDlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	protected void paint(Graphics g)
	{
		// Rows are spaced by the font height plus 4.
		int lineHeight = g.getFont().getHeight() + 4;
		g.setColor(0xFFE0F0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x800040);
		if (SunnetMIDlet.sunnetFlash.isDisplay)
		{
			g.drawString("SUNNET", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
			return;
		}
		if (isScores)
		{
			g.drawString("High scores", 10, 10, 0);
			for (int i = 0; i < 5; i++)
			{
				// Empty slots are null and are skipped.
				if (SunnetMIDlet.sName[i] != null)
					g.drawString((i+1) + ". " + SunnetMIDlet.sName[i] + "  " + SunnetMIDlet.sScore[i], 10, 10 + (i+1)*lineHeight, 0);
			}
			return;
		}
		for (int i = 0; i < items.length; i++)
		{
			String item = items[i];
			if (i == 3)
				item = item + (SunnetMIDlet.isRadio ? " on" : " off");
			if (i == select)
				item = "> " + item + " <";
			g.drawString(item, getWidth()/2, 20 + i*lineHeight, Graphics.HCENTER | Graphics.TOP);
		}
		if (message != null)
			g.drawString(message, getWidth()/2, getHeight() - lineHeight, Graphics.HCENTER | Graphics.TOP);
	}

	protected void keyPressed(int keyCode)
	{
		// Keys are ignored during the splash.
		if (SunnetMIDlet.sunnetFlash.isDisplay)
			return;
		int action = getGameAction(keyCode);
		// On the score screen any key only returns to the menu.
		if (isScores)
			isScores = false;
		else if (action == UP)
			select = (select + items.length - 1) % items.length;
		else if (action == DOWN)
			select = (select + 1) % items.length;
		else if (action == FIRE)
			choose();
		repaint();
	}

	void choose()
	{
		// Each choice clears the previous message.
		message = null;
		switch (select)
		{
			case 0:
				SunnetMIDlet.level = 1;
				SunnetMIDlet.numberChair = SunnetMIDlet.numberClock = 3;
				SunnetMIDlet.score = SunnetMIDlet.colorYellowBrick = SunnetMIDlet.colorPinkBrick = SunnetMIDlet.window = SunnetMIDlet.wall
					= SunnetMIDlet.curtain = SunnetMIDlet.mats = SunnetMIDlet.numberTonic = SunnetMIDlet.numberUpgrade
					= SunnetMIDlet.numberDrink = SunnetMIDlet.numberClean = SunnetMIDlet.numberCake = 0;
				SunnetMIDlet.isCampaign = SunnetMIDlet.isGameOver = false;
				play();
				break;
			case 1:
				SunnetMIDlet.loadGameData();
				// A saved level carries isCampaign, and game over saves isGameOver, so after a
				// lost game Continue only shows the message.
				if (SunnetMIDlet.isCampaign && !SunnetMIDlet.isGameOver)
				{
					// Starts or stops the music to match the loaded isRadio before play begins.
					sound();
					play();
				}
				else
					message = "No saved game";
				break;
			case 2:
				showScores();
				break;
			case 3:
				SunnetMIDlet.isRadio = !SunnetMIDlet.isRadio;
				sound();
				break;
			case 4:
				message = "Buying gold by SMS";
				// Passes this canvas, as its GoldItem, to a new thread.
				new Thread(new SendMessageItem("SPA GOLD", "8785", this)).start();
				break;
			case 5:
				midlet.destroyApp(true);
				break;
		}
	}

	void play()
	{
		midlet.spaCanvas = new SpaCanvas(midlet);
		midlet.display.setCurrent(midlet.spaCanvas);
	}

	void sound()
	{
		try
		{
			// Any exception from music setup is swallowed, so the menu keeps working without
			// sound.
			midlet.initMusic(midlet.player);
			if (SunnetMIDlet.isRadio)
				midlet.player.start();
			else
				midlet.player.stop();
		}
		catch (Exception e)
		{
		}
	}

	public void showScores()
	{
		// Reloads the table so that a score just saved appears.
		SunnetMIDlet.loadData();
		isScores = true;
		midlet.display.setCurrent(this);
		repaint();
	}

	public void setGold()
	{
		SunnetMIDlet.score += 100;
		// Saves at once, so the added gold is kept in the saved game.
		SpaCanvas.saveGame();
		message = "Gold +100";
		repaint();
	}
}
