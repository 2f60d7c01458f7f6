/**
 * Sets the size for each kind. Kinds 3 and 4 share kind 5's size, but update() has no case for them,
 * so they stay in place.
 */
public final class Bullet {
    public int type;
    public int x, y;
    public int sizeW, sizeH;
    public int steps;

    public Bullet(int kind, int x, int y, int p0, int p1) {
        this.type = kind;
        this.x = x;
        this.y = y;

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
     * Advances one step. Kinds 6, 7 and 10 count their steps.
     */
    public final void update(int targetY) {
        switch (type) {
            case 0:
                x -= 14;
                break;
            case 1:
                x += 15;
                break;
            case 2:
                x -= 5;
                y += 10;
                break;
            case 5:
                x -= 15;
                break;
            case 6:
                x -= 6;
                // When y equals targetY it steps down, so it swings 6 px around the target.
                if (y > targetY) y -= 6;
                else y += 6;
                steps++;
                break;
            case 7:
                x -= 15;
                steps++;
                break;
            case 8:
                x -= 15;
                break;
            case 10:
                x += 10;
                steps++;
                break;
        }
    }
}
