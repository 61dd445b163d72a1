/**
 * A mutable x/y point. Its no-argument constructor also rebuilds the shared static table p of
 * station points from the static SpaCanvas screen size, snapping each point to a multiple of 4.
 */
public class Position {
    public int x;
    public int y;
    public static Position[] p;
    public Position() {
        x= 95;
        y = 150;
        p = new Position[10];
        p[1] = new Position(SpaCanvas.w/3, 7* SpaCanvas.h/32);
        p[4] = new Position(SpaCanvas.w/4, 13* SpaCanvas.h/32);
        p[7] = new Position(SpaCanvas.w/4, 21* SpaCanvas.h/32);
        p[6] = new Position(13* SpaCanvas.w/24, 13* SpaCanvas.h/32);
        p[9] = new Position(13* SpaCanvas.w/24, 21* SpaCanvas.h/32);
        p[5] = new Position(13* SpaCanvas.w/40, 21* SpaCanvas.h/32);
        p[0] = new Position(2* SpaCanvas.w/5, 21* SpaCanvas.h/32);
        p[8] = new Position(19* SpaCanvas.w/40, 21* SpaCanvas.h/32);
        for (int i=0;i<10;i++) {
            // Slots 2 and 3 get no point, so they are skipped. Remainders 1 and 2 round down and
            // remainder 3 rounds up, so 95 becomes 96.
            if (i==2 || i==3) continue;
            if (p[i].x%4==1) p[i].x--;
            else if (p[i].x%4==2) p[i].x-=2;
            else if (p[i].x%4==3) p[i].x++;
            if (p[i].y%4==1) p[i].y--;
            else if (p[i].y%4==2) p[i].y-=2;
            else if (p[i].y%4==3) p[i].y++;
        }
    }
    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
