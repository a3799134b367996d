/**
   Holds the gameplay values that are derived from the current
   progress (0 to 100).
 */
public final class GameBalance {
    public static int swingerBand;
    public static int planeBand;
    public static int sparkleBand;
    public static int dropZoneWidth;

    public static int maxDrops;
    public static int maxSwingers = 1;

    public static int maxDropAge;
    public static int randRange;
    public static int minValue;

    public static boolean sparklesEnabled;
    public static boolean planesEnabled;
    public static boolean swingersEnabled;

    public static int sparkleChance;
    public static int planeChance;
    public static int swingerChance;

    public static int cometChance = 30;
    public static int progress = 0;

    public static final void recalculate() {
        // Each band grows linearly from 15 at progress 0 toward its fraction of the canvas height
        // at progress 100, with integer division; with canvasHeight 320 and progress 50 this gives
        // 15+50*145/100 = 87.
        sparkleBand = 15+progress*(GameScreen.canvasHeight*1/2-15)/100;
        planeBand = 15+progress*(GameScreen.canvasHeight*1/3-15)/100;
        swingerBand = 15+progress*(GameScreen.canvasHeight*1/3-15)/100;

        dropZoneWidth = (GameScreen.canvasWidth-Cannon.hudTop())*3/8;

        // Reset on every call because only the 40–59 and 80+ ranges raise it.
        maxSwingers = 1;

        if(progress<10) maxDrops = 1;
        else if(progress<40) maxDrops = 2;
        else if(progress<60) {
            maxDrops = 3;
            maxSwingers = 2;
        } else if(progress<80) maxDrops = 3;
        else {
            maxDrops = 3;
            maxSwingers = 3;
        }

        // Ranges from 30 at progress 0 to 240 at progress 100.
        cometChance = 30+progress*(210)/100;

        // Uses sparkleBand from the first line of this method, so the band must be computed before
        // this.
        maxDropAge = 10+progress*(GameScreen.canvasHeight-sparkleBand)/100;
        minValue = 10;
        randRange = progress*(50)/100;

        sparkleChance = 50+progress*(50)/100;
        planeChance = 40;
        swingerChance = 25;
    }

    public static final void addProgress(int value) {
        // Only the upper bound is clamped, so a negative value can take progress below 0.
        progress += value;
        if(progress > 100) progress = 100;
        recalculate();
    }

    public static final void setStage(int i) {
        swingersEnabled = false;
        planesEnabled = false;
        sparklesEnabled = false;

        // Stage 3 also enables everything stage 2 does
        switch(i) {
            default: break;
            case 3: swingersEnabled = true;
            case 2: planesEnabled = true; break;
        }

        // Sparkles are on for every stage, including the default case.
        sparklesEnabled = true;
        // Each stage restarts progress at 0 and recomputes every derived value from it.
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
        // Masking keeps the random byte in 0..255, so the result stays within
        // minValue..minValue+randRange; with randRange 25 and a byte of 128 this gives 10+3200/255
        // = 22.
        return minValue+((MathUtil.random.nextInt () & 0xff)*
                         randRange)/255;
    }

}
