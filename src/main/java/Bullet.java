/**
 * Sets the size for each kind. Kinds 3 and 4 share kind 5's size, but move() has no case for them,
 * so they stay in place.
 */
public final class Bullet {
    public int kind;
    public int posX, posY;
    public int sizeW, sizeH;
    public int hits;

    public Bullet(int kind, int x, int y, int p0, int p1) {
        this.kind = kind;
        this.posX = x;
        this.posY = y;

        switch (kind) {
            case 0:
                sizeW = 17;
                sizeH = 5;
                break;
            case 1:
                sizeW = 18;
                sizeH = 15;
                break;
            case 2:
                sizeW = 16;
                sizeH = 45;
                break;
            case 3:
            case 4:
            case 5:
                sizeW = 29;
                sizeH = 17;
                break;
            case 6:
                sizeW = 16;
                sizeH = 15;
                break;
            case 7:
                sizeW = 30;
                sizeH = 25;
                break;
            case 8:
                sizeW = 26;
                sizeH = 18;
                break;
            case 10:
                sizeW = 20;
                sizeH = 20;
                break;
        }
    }

    /**
     * Advances one step. Kinds 6, 7 and 10 count their steps in hits.
     */
    public final void move(int targetY) {
        switch (kind) {
            case 0:
                posX -= 14;
                break;
            case 1:
                posX += 15;
                break;
            case 2:
                posX -= 5;
                posY += 10;
                break;
            case 5:
                posX -= 15;
                break;
            case 6:
                posX -= 6;
                // When posY equals targetY it steps down, so it swings 6 px around the target.
                if (posY > targetY) posY -= 6;
                else posY += 6;
                hits++;
                break;
            case 7:
                posX -= 15;
                hits++;
                break;
            case 8:
                posX -= 15;
                break;
            case 10:
                posX += 10;
                hits++;
                break;
        }
    }
}
