/**
   Holds the gameplay values that are derived from the current
   progress (0 to 100).
 */
public final class GameBalance {
    public static int barLarge;
    public static int barMedium;
    public static int barSmall;
    public static int startX;

    public static int difficultyTier;
    public static int spawnCount = 1;

    public static int gapSize;
    public static int randRange;
    public static int minValue;

    public static boolean active;
    public static boolean bonusEnabled;
    public static boolean doubleEnabled;

    public static int upperLimit;
    public static int tileHeight;
    public static int tileWidth;

    public static int timeLimit = 30;
    public static int progress = 0;

    public static final void recalculate() {
        barSmall = 15+progress*(GameScreen.canvasHeight*1/2-15)/100;
        barMedium = 15+progress*(GameScreen.canvasHeight*1/3-15)/100;
        barLarge = 15+progress*(GameScreen.canvasHeight*1/3-15)/100;

        startX = (GameScreen.canvasWidth-Cannon.hudTop())*3/8;

        spawnCount = 1;

        if(progress<10) difficultyTier = 1;
        else if(progress<40) difficultyTier = 2;
        else if(progress<60) {
            difficultyTier = 3;
            spawnCount = 2;
        } else if(progress<80) difficultyTier = 3;
        else {
            difficultyTier = 3;
            spawnCount = 3;
        }

        timeLimit = 30+progress*(210)/100;

        gapSize = 10+progress*(GameScreen.canvasHeight-barSmall)/100;
        minValue = 10;
        randRange = progress*(50)/100;

        upperLimit = 50+progress*(50)/100;
        tileHeight = 40;
        tileWidth = 25;
    }

    public static final void addProgress(int value) {
        progress += value;
        if(progress > 100) progress = 100;
        recalculate();
    }

    public static final void setStage(int i) {
        doubleEnabled = false;
        bonusEnabled = false;
        active = false;

        // Stage 3 also enables everything stage 2 does
        switch(i) {
            default: break;
            case 3: doubleEnabled = true;
            case 2: bonusEnabled = true; break;
        }

        active = true;
        progress = 0;
        recalculate();
    }

    /**
       Returns a random offset between minValue and minValue+randRange
       as specified by the current difficulty level.

       @return
       			the random offset value
    */
    public static final int randomOffset()
    {
        return minValue+(((int) MathUtil.random.nextInt () & 0xff)*
                         randRange)/255;
    }

}
