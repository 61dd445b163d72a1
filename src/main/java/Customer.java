/*
 * A spa customer sprite that the canvas drives once per tick. The constructor picks one or two
 * wishes and a patience budget. waiting() counts patience down while switching between mood
 * animations. Each service method (drink, eat, sauna, mask, warm) moves the sprite to its station
 * and draws a shrinking progress bar; once that service's counter falls below 2, it sets the
 * matching flags on the shared canvas. Animation timing comes from the static SpaCanvas.counter,
 * all drawing goes through spaCanvas.g, and spaCanvas.sr chooses the bar size.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Customer extends Sprite{
    private SpaCanvas spaCanvas;
    public int thinking;
    public int thinking1st;
    public int thinking2nd;
    public int numberChair;
    public int where;
    public int timeWaiting;
    public int loadingDrink;
    public int loadingEat;
    public int loadingWarm;
    public int loadingWear;
    public int loadingSauna;
    /**
     * These keep the full durations unchanged, so the bar outline keeps its size while the
     * lowercase counters run down.
     */
    public int LOADING_DRINK;
    public int LOADING_EAT;
    public int LOADING_WARM;
    public int LOADING_WEAR;
    public int LOADING_SAUNA;
    public int SUM_TIME;
    public int timeToPayMoney;

    public boolean isTwoThinkings;

    public Customer(Image imgGirl, SpaCanvas spaCanvas, int thinking, int chair, boolean isTwoThinkings, int loadingDrink, int loadingEat, int loadingWarm, int loadingWear, int loadingSauna, boolean changeTime) {
        // The sheet holds 13 equal frames in one row, so each frame is a thirteenth of the image
        // width and frames 0 to 12 are available.
        super(imgGirl, imgGirl.getWidth()/13, imgGirl.getHeight());
        this.spaCanvas = spaCanvas;
        setFrame(0);
//        thinking of customer
        this.thinking = thinking;
        thinking1st = thinking;
        // A value of -1 means no second wish, and it stays so unless two wishes are requested on
        // level 5 or a level above 6.
        thinking2nd = -1;
        numberChair = chair;
        where = 0;
        this.loadingDrink = loadingDrink;
        this.loadingEat = loadingEat;
        this.loadingWarm = loadingWarm;
        this.loadingWear = loadingWear;
        this.loadingSauna = loadingSauna;
        LOADING_DRINK = loadingDrink;
        LOADING_EAT = loadingEat;
        LOADING_WARM = loadingWarm;
        LOADING_WEAR = loadingWear;
        LOADING_SAUNA = loadingSauna;
        timeToPayMoney = 20;
        this.isTwoThinkings = isTwoThinkings;
        if(isTwoThinkings) {
            timeWaiting = 1200;
            if (spaCanvas.level == 5) {
                thinking2nd = new Random().nextInt(3);
            } else if (spaCanvas.level > 6) {
                thinking2nd = new Random().nextInt(4);
            }
            // Values at or above the first wish are shifted up by one, so a drawn second wish
            // never equals the first: with thinking 1, a draw of 0 stays 0 and draws of 1 or 2
            // become 2 or 3.
            if (thinking2nd >= thinking) thinking2nd++;
        }
        else
            timeWaiting = 900;
        // effect change time
        if (changeTime) timeWaiting = timeWaiting+300;
        // SUM_TIME keeps the starting patience so waiting() can split it into thirds; for example,
        // 900 plus 300 from changeTime gives 1200.
        SUM_TIME = timeWaiting;
    }
    public void waiting(){
        timeWaiting--;
        // With SUM_TIME 900, frames 0/1 show above 600, frames 6/7 from 600 down to 301, and
        // frames 8/9 from 300 down to 2; at 1 or below the frame is left unchanged.
        if (timeWaiting > SUM_TIME *2/3) {
            // This forces the pair's first frame when arriving from another animation, so the swap
            // below stays inside the pair.
            if (getFrame() != 0 && getFrame() != 1) setFrame(0);
            // Every 20 ticks the frame swaps within its pair, because 1-f, 13-f and 17-f exchange
            // 0 with 1, 6 with 7, and 8 with 9.
            if (SpaCanvas.counter % 20 == 1) setFrame(1-getFrame());
        } else if (timeWaiting <= SUM_TIME *2/3 && timeWaiting > SUM_TIME /3) {
            if (getFrame() != 6 && getFrame() != 7) setFrame(6);
            if (SpaCanvas.counter % 20 == 1) setFrame(13 - getFrame());
        } else if (timeWaiting <= SUM_TIME/3 && timeWaiting > 1) {
            if (getFrame() != 8 && getFrame() != 9) setFrame(8);
            if (SpaCanvas.counter % 20 == 1) setFrame(17 - getFrame());
        }
        paint(spaCanvas.g);
    }
    public void drink() {
        thinking = -1;
        setPosition(spaCanvas.w/24,13* spaCanvas.h/32);
        if(getFrame()!=4 && getFrame()!=5) setFrame(4);
        if (SpaCanvas.counter%10==1) setFrame(9-getFrame());
        if(spaCanvas.sr!=1) {
            spaCanvas.g.setColor(0,0,255);
            // The fill width is read before the post-decrement and divided by 4 like the outline,
            // so with LOADING_DRINK 200 it starts at the full 50 px and loses about one pixel
            // every 4 calls.
            spaCanvas.g.fillRoundRect(spaCanvas.w/24+1,3* spaCanvas.h/8+1,(loadingDrink--)/4,4,4,4);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(spaCanvas.w/24,3* spaCanvas.h/8,LOADING_DRINK/4,5,5,5);
        } else{
            spaCanvas.g.setColor(0,0,255);
            // When sr is 1, a taller bar is drawn at half the counter, with a double outline.
            spaCanvas.g.fillRoundRect(spaCanvas.w/24,3* spaCanvas.h/8+2,(loadingDrink--)/2,7,7,7);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(spaCanvas.w/24,3* spaCanvas.h/8,LOADING_DRINK/2,10,10,10);
            spaCanvas.g.drawRoundRect(spaCanvas.w/24+1,3* spaCanvas.h/8+1,LOADING_DRINK/2-2,8,8,8);
        }
        // The counter is checked after the decrement, so a bar starting at 200 ends on the call
        // that brings it to 1.
        if (loadingDrink<2) {
            spaCanvas.isEndDrinking = true;
            spaCanvas.isDrinking = false;
            spaCanvas.care = false;
        }
        paint(spaCanvas.g);
    }
    public void eat(){
        thinking = -1;
        setPosition(spaCanvas.w/24,5* spaCanvas.h/8);
        if(getFrame()!=10 && getFrame()!=11) setFrame(10);
        // Frames 10 and 11 alternate every 10 ticks because 21-f swaps them.
        if (SpaCanvas.counter%10==1) {
            setFrame(21-getFrame());
        }
        if(spaCanvas.sr!=1) {
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(spaCanvas.w/24+1,19* spaCanvas.h/32+1,(loadingEat--)/4,4,4,4);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(spaCanvas.w/24,19* spaCanvas.h/32,LOADING_EAT/4,5,5,5);
        } else{
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(spaCanvas.w/24,19* spaCanvas.h/32+2,(loadingEat--)/2,7,7,7);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(spaCanvas.w/24,19* spaCanvas.h/32,LOADING_EAT/2,10,10,10);
            spaCanvas.g.drawRoundRect(spaCanvas.w/24+1,19* spaCanvas.h/32+1,LOADING_EAT/2-2,8,8,8);
        }
        if (loadingEat<2) {
            spaCanvas.isEndEating = true;
            spaCanvas.isEating = false;
            spaCanvas.saunaFoot = false;
        }
        paint(spaCanvas.g);
    }
    public void sauna(){
        thinking = -1;
        // The sprite is parked at the canvas's bottom-right corner and not painted. payMoney() and
        // payMoneySucces() check for this exact position and move the sprite back to (w/5, h/5).
        setPosition(spaCanvas.w, spaCanvas.h);
        if (spaCanvas.sr!=1) {
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(spaCanvas.w/6+1, spaCanvas.h/8+1,(loadingSauna--)/4,4,4,4);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(spaCanvas.w/6, spaCanvas.h/8,LOADING_SAUNA/4,5,5,5);
        } else{
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(spaCanvas.w/6, spaCanvas.h/8+2,(loadingSauna--)/2,7,7,7);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(spaCanvas.w/6, spaCanvas.h/8,LOADING_SAUNA/2,10,10,10);
            spaCanvas.g.drawRoundRect(spaCanvas.w/6+1, spaCanvas.h/8+1,LOADING_SAUNA/2-2,8,8,8);
        }
        if (loadingSauna<2) {
            spaCanvas.isEndSauna = true;
            spaCanvas.isSauna = false;
        }
    }


    public void mask(){
        thinking = -1;
        setPosition(3* spaCanvas.w/4,2* spaCanvas.h/3);
        // This method uses frames 2/3 like warm(), swapped every 20 ticks through 5-f.
        if (getFrame()!=2 && getFrame()!=3) setFrame(2);
        if (SpaCanvas.counter%20==1) setFrame(5-getFrame());
        if (spaCanvas.sr!=1) {
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(3* spaCanvas.w/4+1,5* spaCanvas.h/8+1,(loadingWear--)/4,4,4,4);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(3* spaCanvas.w/4,5* spaCanvas.h/8,LOADING_WEAR/4,5,5,5);
        } else{
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(3* spaCanvas.w/4,5* spaCanvas.h/8+2,(loadingWear--)/2,7,7,7);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(3* spaCanvas.w/4,5* spaCanvas.h/8,LOADING_WEAR/2,10,10,10);
            spaCanvas.g.drawRoundRect(3* spaCanvas.w/4+1,5* spaCanvas.h/8+1,LOADING_WEAR/2-2,8,8,8);
        }
        if (loadingWear<2) {
            spaCanvas.isEndWearing = true;
            spaCanvas.isWearing = false;
        }
        paint(spaCanvas.g);
    }

    /**
     * This sets wish 6, cancels an eating session in progress, and then reuses waiting() so
     * patience keeps draining at the eating spot.
     */
    public void callCake() {
        thinking = 6;
        if (spaCanvas.isEating) spaCanvas.isEating = false;
        setPosition(spaCanvas.w/24,20* spaCanvas.h/32);
        waiting();
    }

    /**
     * This works like callCake(), but with wish 5 at the drinking position, and it cancels
     * isDrinking instead.
     */
    public void callDrinking(){
        thinking = 5;
        if (spaCanvas.isDrinking) spaCanvas.isDrinking = false;
        setPosition(spaCanvas.w/24,13* spaCanvas.h/32);
        waiting();
    }

    public void warm(){
        thinking = -1;
        setPosition(3* spaCanvas.w/4,29* spaCanvas.h/64);
        if (getFrame()!=2 && getFrame()!=3) setFrame(2);
        if (SpaCanvas.counter%20==1) setFrame(5-getFrame());
        if(spaCanvas.sr!=1) {
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(3* spaCanvas.w/4+1,3* spaCanvas.h/8+1,(loadingWarm--)/4,4,4,4);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(3* spaCanvas.w/4,3* spaCanvas.h/8,LOADING_WARM/4,5,5,5);
        }else {
            spaCanvas.g.setColor(0,0,255);
            spaCanvas.g.fillRoundRect(3* spaCanvas.w/4,3* spaCanvas.h/8+2,(loadingWarm--)/2,7,7,7);
            spaCanvas.g.setColor(255,255,255);
            spaCanvas.g.drawRoundRect(3* spaCanvas.w/4,3* spaCanvas.h/8,LOADING_WARM/2,10,10,10);
            spaCanvas.g.drawRoundRect(3* spaCanvas.w/4+1,3* spaCanvas.h/8+1,LOADING_WARM/2-2,8,8,8);
        }
        if (loadingWarm<2) {
            spaCanvas.isEndWarming = true;
            spaCanvas.isWarming = false;
        }
        paint(spaCanvas.g);
    }

    /**
     * This sets wish 7 while patience drains; a customer still parked at the corner after the
     * sauna is first moved into view.
     */
    public void payMoney(){
        thinking = 7;
        if(getX()==spaCanvas.w && getY()==spaCanvas.h) {
            setPosition(spaCanvas.w/5, spaCanvas.h/5);
        }
        waiting();
    }

    /**
     * This shows the last sheet frame, 12, and counts timeToPayMoney down by one per call from its
     * starting value of 20.
     */
    public void payMoneySucces(){
        thinking = -1;
        if(getX()==spaCanvas.w && getY()==spaCanvas.h) {
            setPosition(spaCanvas.w/5, spaCanvas.h/5);
        }
        setFrame(12);
        timeToPayMoney--;
        paint(spaCanvas.g);
    }
}
