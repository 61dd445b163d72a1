/*
 * Draws an animated character sprite onto spaCanvas.g once per call. The image is cut into ten
 * equal frames, and each method places the sprite, keeps the current frame within that action's
 * pair, swaps the pair when the static SpaCanvas.counter hits a set remainder, then paints. care
 * and clean also draw an alternating bubble image and the spaCanvas.care2 sprite, and paint Sami
 * last so it sits on top.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Sami extends Sprite 
{
	public SpaCanvas spaCanvas;
	
	public Sami(Image image,SpaCanvas spaCanvas)
	{
		// Each frame is a tenth of the image width: a 500 px wide sheet gives ten 50 px frames,
		// numbered 0 to 9.
		super(image,image.getWidth()/10,image.getHeight());
		this.spaCanvas=spaCanvas;
		this.setVisible(true);
	}
	
	public void stand(int x, int y)
	{
		setPosition(x, y);	
		if (getFrame()!=0 && getFrame()!=1)
			setFrame(0);
		// The swap happens only on ticks 1, 31, 61 and so on, so each pose holds for 30 ticks; 1
		// minus the frame swaps 0 and 1.
		if (SpaCanvas.counter%30 == 1)
			setFrame(1-getFrame());
		paint(spaCanvas.g);
	}
	
	public void runFront(int x, int y)
	{
		setPosition(x, y);
		if(getFrame()!=6 && getFrame()!=7)
			setFrame(6);
		// 13 minus the frame swaps 6 and 7, once every 20 ticks.
		if(SpaCanvas.counter%20 == 1)
			setFrame(13-getFrame());
		paint(spaCanvas.g);
	}
	
	public void runBehind(int x, int y)
	{
		setPosition(x, y);
		if(getFrame()!=2 && getFrame()!=3)
		setFrame(2);
		// 5 minus the frame swaps 2 and 3.
		if(SpaCanvas.counter%20 == 1)
			setFrame(5-getFrame());
		paint(spaCanvas.g);
	}
	
	public void care() throws IOException
	{
		setPosition(Position.p[4].x, Position.p[4].y);
		spaCanvas.care2.setPosition(getX()-SpaCanvas.w/5, getY());
		// The bubble images load once and stay on spaCanvas; they are scaled by spaCanvas.f when a
		// sprite frame is under 200 px wide.
		if (spaCanvas.imgBubble1 == null)
		{
			spaCanvas.imgBubble1 = Image.createImage("/bubble1.png");				
			spaCanvas.imgBubble2 = Image.createImage("/bubble2.png");
			if (getWidth() < 200)
			{	
				spaCanvas.imgBubble1 = ToolImage.resizeImage(spaCanvas.imgBubble1,spaCanvas.f,1);
				spaCanvas.imgBubble2 = ToolImage.resizeImage(spaCanvas.imgBubble2,spaCanvas.f,1);
			}
		}
		if (spaCanvas.isBubble1)
		{
				spaCanvas.g.drawImage(spaCanvas.imgBubble1, getX()-SpaCanvas.w/6, getY()+SpaCanvas.h/12, 0);				
		}
		else
		{
				spaCanvas.g.drawImage(spaCanvas.imgBubble2, getX()-SpaCanvas.w/7, getY()+SpaCanvas.h/16, 0);				
		}
		if(getFrame()!=4 && getFrame()!=5)
			setFrame(4);
		if(SpaCanvas.counter%5 == 1)
			setFrame(9-getFrame());
		spaCanvas.care2.setVisible(true);
		// Every fifth tick advances care2 and flips which bubble image the next call draws.
		if (SpaCanvas.counter%5 == 1)
		{
			spaCanvas.care2.nextFrame();
			spaCanvas.isBubble1=!spaCanvas.isBubble1;
		}
		spaCanvas.care2.paint(spaCanvas.g);
		paint(spaCanvas.g);
	}
		
	public void clean(int posDirty)
	{
	
		// clean does not load the bubble images, so they must already be set on spaCanvas, as
		// care's first call does. Spot 1 has its own offsets, spots 4 and 7 share another set, and
		// every other spot draws to the right of the sprite.
		setPosition(Position.p[posDirty].x, Position.p[posDirty].y);
		if (posDirty==1)
		{
			if (spaCanvas.isBubble1)
			{
				 spaCanvas.g.drawImage(spaCanvas.imgBubble1, getX()-SpaCanvas.w/7, getY()-SpaCanvas.h/12, 0);				  
			}
			else
			{
				spaCanvas.g.drawImage(spaCanvas.imgBubble2, getX()-SpaCanvas.w/8, getY()-SpaCanvas.h/16, 0);
			}					
			spaCanvas.care2.setPosition(getX()-SpaCanvas.w/5, getY()-spaCanvas.getHeight()/16);				
			
		}
		else if (posDirty==4 || posDirty==7)
		{
			if (spaCanvas.isBubble1)
			{
				spaCanvas.g.drawImage(spaCanvas.imgBubble1, getX()-SpaCanvas.w/6, getY()+SpaCanvas.h/12, 0);				  
			}
			else
			{
				spaCanvas.g.drawImage(spaCanvas.imgBubble2, getX()-SpaCanvas.w/7, getY()+SpaCanvas.h/16, 0);				
			}
			spaCanvas.care2.setPosition(getX()-SpaCanvas.w/5, getY());				
		}
		
		else
		{
			if (spaCanvas.isBubble1)
			{
				 spaCanvas.g.drawImage(spaCanvas.imgBubble1, getX()+SpaCanvas.w/4, getY()+SpaCanvas.h/12, 0);				  
			}
			else
			{
				spaCanvas.g.drawImage(spaCanvas.imgBubble2, getX()+SpaCanvas.w/3, getY()+SpaCanvas.h/16, 0);
			}			
			spaCanvas.care2.setPosition(getX()+SpaCanvas.w/3, getY()+spaCanvas.getHeight()/10);				
		}				
				
		// Spots 6 and 9 use frames 8 and 9, where 17 minus the frame swaps them; the other spots
		// use frames 4 and 5.
		if (posDirty == 6 || posDirty == 9)
		{
			if (getFrame()!=8 && getFrame()!=9)
				setFrame(8);
			if(SpaCanvas.counter%5 == 1)
				setFrame(17-getFrame());			
		}
		else 
		{
			if (getFrame()!=4 && getFrame()!=5)
				setFrame(4);
			if(SpaCanvas.counter%5 == 1)
				setFrame(9-getFrame());
		}		
		spaCanvas.care2.setVisible(true);
		if (SpaCanvas.counter%5 == 1)
				{					
					spaCanvas.care2.nextFrame();
					spaCanvas.isBubble1 = !spaCanvas.isBubble1;
				}
		spaCanvas.care2.paint(spaCanvas.g);
		paint(spaCanvas.g);
	}				
}
