/*
 * An animated speaker icon: it loads a three-frame strip, resized unless sr is 1, and play() draws
 * it at x,y while cycling frames by SpaCanvas.counter.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Radio {
    public Image image;
    public int x,y;
    public int frameWidth;
    public Radio(int sr, float scale) throws IOException {
        if (sr==1)  image = Image.createImage("/speaker.png");
        else image = ToolImage.resizeImage(Image.createImage("/speaker.png"), scale,3);
        frameWidth = image.getWidth()/3;
    }
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void displayFrame(Graphics g,int frame) {
       g.drawRegion(image, frame * frameWidth, 0, frameWidth, image.getHeight(), Sprite.TRANS_NONE, x, y, 0);
    }

    public void play(Graphics g){
        // Each frame shows for 4 ticks within a 12-tick cycle.
        if (SpaCanvas.counter%12<4) displayFrame(g,0);
        else if (SpaCanvas.counter%12<8) displayFrame(g,1);
        else displayFrame(g,2);
    }
}
