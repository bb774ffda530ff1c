/*
 * Loads the stage-2 textures, regions, animations, music and sounds into public fields that other
 * code reads directly. Construction runs load at once; load lets the base Assets load first, then
 * cuts fixed pixel rectangles from four sprite sheets and two backgrounds and opens the audio
 * files. reload calls reload on the six textures load created, after the base class's reload, and
 * touches no audio. dispose releases those textures, the music and all seven sounds, after the
 * base class's dispose.
 */
package com.valnelin.abschool.game.stage2;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public class Assets2 extends Assets {
    /**
     * Index 0 holds background.jpg and index 1 background_white.jpg, both filled by load;
     * NUM_BACKGROUND matches this length of 2.
     */
    public Texture background[] = new Texture[2];
    public TextureRegion backgroundRegion[] = new TextureRegion[2];
    public static final int NUM_BACKGROUND = 2;

    /**
     * One sprite sheet shared by every static region below and by batHangAnimation and
     * scrachAnimation, so all of them draw from it.
     */
    public Texture items;
    public TextureRegion scrachRegion;
    public TextureRegion batAttackRegion;
    public TextureRegion basketballRegion;
    public TextureRegion ceilingLightOnRegion;
    public TextureRegion ceilingLightShadeRegion;
    public TextureRegion fireplugRegion;
    public TextureRegion brokenWindowRegion[] = new TextureRegion[2];
    public TextureRegion skullRegion[] = new TextureRegion[2];

    public Animation batHangAnimation;
    public Animation scrachAnimation;

    public Texture ceilingLightDropTexture;
    public Animation ceilingLightDropAnimation;

    public Texture windowSmokeTexture;
    public Animation windowSmokeAnimation;

    public Texture batFlyTexture;
    public Animation batFlyAnimation;


    public Music backgroundMusic;
    public Sound ceilingLightSound;
    public Sound basketballBoundSound;
    public Sound fireplugAlertSound;
    public Sound brokenWindowSound;
    public Sound batFlySound;
    public Sound closeupSkullSound;
    public Sound dragSkullSound;

    /**
     * load runs here, so a new Assets2 is fully loaded on return and needs no separate load call.
     */
    public Assets2(GLGame game) {
        load(game);
    }

    @Override
    public void load(GLGame game) {
        // Base resources load first, so this class's own loading always comes after them.
        super.load(game);

        background[0] = new Texture(game, "stage2/background.jpg");
        // Each background region takes the 1024×800 area from the texture's origin.
        backgroundRegion[0] = new TextureRegion(background[0], 0, 0, 1024, 800);

        background[1] = new Texture(game, "stage2/background_white.jpg");
        backgroundRegion[1] = new TextureRegion(background[1], 0, 0, 1024, 800);

        items = new Texture(game, "stage2/items2.png");
        // The full 480×604 area at the sheet's origin; scrachAnimation cuts from the same top-left
        // corner.
        scrachRegion = new TextureRegion(items, 0F, 0F, 480F, 604F);
        batAttackRegion = new TextureRegion(items, 482F, 0F, 480F, 516F);
        // The row at y = 606 packs images left to right with 2-pixel gaps: 0 + 75 = 75, so the
        // light starts at 77; 77 + 152 = 229, fireplug at 231; 231 + 56 = 287, shade at 289; 289 +
        // 166 = 455, first bat pose at 457.
        basketballRegion = new TextureRegion(items, 0F, 606F, 75F, 76F);
        ceilingLightOnRegion = new TextureRegion(items, 77F, 606F, 152F, 128F);
        fireplugRegion = new TextureRegion(items, 231F, 606F, 56F, 60F);
        ceilingLightShadeRegion = new TextureRegion(items, 289F, 606F, 166F, 137F);
        // The two window images sit side by side, 673 + 88 + 2 = 763, with index 0 taking the
        // right one.
        brokenWindowRegion[0] = new TextureRegion(items, 763F, 518F, 88F, 207F);
        brokenWindowRegion[1] = new TextureRegion(items, 673F, 518F, 88F, 207F);
        // Skulls sit in the next row at y = 736, again 90 + 2 = 92 pixels apart.
        skullRegion[0] = new TextureRegion(items, 0F, 736F, 90F, 90F);
        skullRegion[1] = new TextureRegion(items, 92F, 736F, 90F, 90F);

        // Three 66×127 poses lie 74 pixels apart (457, 531, 605); each repeated entry holds the
        // current pose for another 0.05 s, so the long runs on 605 and 457 become pauses, with 531
        // shown as a single frame at each switch between them.
        batHangAnimation = new Animation(0.05f,
                new TextureRegion(items, 531F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 605F, 606F, 66F, 127F),
                new TextureRegion(items, 531F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F),
                new TextureRegion(items, 457F, 606F, 66F, 127F)
        );

        // Each frame takes 60 more pixels of height from the same top-left corner, so over 11
        // frames at 0.02 s (0.22 s) the cut-out grows until it matches the full 604 of
        // scrachRegion.
        scrachAnimation = new Animation(0.02f,
                new TextureRegion(items, 0F, 0F, 480F, 60F),
                new TextureRegion(items, 0F, 0F, 480F, 120F),
                new TextureRegion(items, 0F, 0F, 480F, 180F),
                new TextureRegion(items, 0F, 0F, 480F, 240F),
                new TextureRegion(items, 0F, 0F, 480F, 300F),
                new TextureRegion(items, 0F, 0F, 480F, 360F),
                new TextureRegion(items, 0F, 0F, 480F, 420F),
                new TextureRegion(items, 0F, 0F, 480F, 480F),
                new TextureRegion(items, 0F, 0F, 480F, 540F),
                new TextureRegion(items, 0F, 0F, 480F, 600F),
                new TextureRegion(items, 0F, 0F, 480F, 604F));

        ceilingLightDropTexture = new Texture(game, "stage2/light_animation.png");

        // The 22 entries at 0.2 s span 4.4 s: the first cell alternates with null five times, then
        // 11 cells are read across three rows of the sheet (4, 4 and 3), ending in a null entry.
        ceilingLightDropAnimation = new Animation(0.2f,
                new TextureRegion(ceilingLightDropTexture, 0F, 0F, 193F, 332F),
                null,
                new TextureRegion(ceilingLightDropTexture, 0F, 0F, 193F, 332F),
                null,
                new TextureRegion(ceilingLightDropTexture, 0F, 0F, 193F, 332F),
                null,
                new TextureRegion(ceilingLightDropTexture, 0F, 0F, 193F, 332F),
                null,
                new TextureRegion(ceilingLightDropTexture, 0F, 0F, 193F, 332F),
                null,
                new TextureRegion(ceilingLightDropTexture, 0F, 0F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 200F, 0F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 401F, 0F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 602F, 0F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 0F, 340F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 201F, 340F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 401F, 340F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 602F, 340F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 0F, 681F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 201F, 681F, 193F, 332F),
                new TextureRegion(ceilingLightDropTexture, 401F, 679F, 193F, 332F),
                null);

        windowSmokeTexture = new Texture(game, "stage2/smoke_animation.png");

        // The 23 entries at 0.1 s span 2.3 s: 120×120 cells are read across rows at y 0, 138 and
        // 274 (8, 8 and 6 cells), ending in a null entry.
        windowSmokeAnimation = new Animation(0.1f,
                new TextureRegion(windowSmokeTexture, 0F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 127F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 255F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 383F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 512F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 640F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 769F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 898F, 0F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 0F, 138F, 120F, 120F),

                new TextureRegion(windowSmokeTexture, 127F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 255F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 383F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 512F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 640F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 769F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 898F, 138F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 0F, 274F, 120F, 120F),

                new TextureRegion(windowSmokeTexture, 127F, 274F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 255F, 274F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 383F, 274F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 512F, 274F, 120F, 120F),
                new TextureRegion(windowSmokeTexture, 640F, 274F, 120F, 120F),
                null);

        batFlyTexture = new Texture(game, "stage2/bat_animation.png");

        // Eleven 240×300 cells in rows of 4, 4 and 3 are followed by five null entries, so 16
        // entries at 0.05 s span 0.8 s, the last 0.25 s of them null.
        batFlyAnimation = new Animation(0.05f,
                new TextureRegion(batFlyTexture, 0F, 0F, 240F, 300F),
                new TextureRegion(batFlyTexture, 246F, 0F, 240F, 300F),
                new TextureRegion(batFlyTexture, 492F, 0F, 240F, 300F),
                new TextureRegion(batFlyTexture, 739F, 0F, 240F, 300F),
                new TextureRegion(batFlyTexture, 0F, 307F, 240F, 300F),
                new TextureRegion(batFlyTexture, 246F, 307F, 240F, 300F),
                new TextureRegion(batFlyTexture, 492F, 307F, 240F, 300F),
                new TextureRegion(batFlyTexture, 739F, 307F, 240F, 300F),
                new TextureRegion(batFlyTexture, 0F, 614F, 240F, 300F),
                new TextureRegion(batFlyTexture, 246F, 614F, 240F, 300F),
                new TextureRegion(batFlyTexture, 492F, 614F, 240F, 300F),
                null,
                null,
                null,
                null,
                null);

        backgroundMusic = game.getAudio().newMusic("stage2/bgm2.ogg");
        backgroundMusic.setLooping(true);
        // Looping and a volume of 0.25 are set once at load; nothing here starts playback.
        backgroundMusic.setVolume(0.25f);

        brokenWindowSound = game.getAudio().newSound("stage2/broken_window.ogg");
        ceilingLightSound = game.getAudio().newSound("stage2/ceiling_light.ogg");
        // The bounce sound and, below, the drag sound come from paths without the stage2/ prefix,
        // unlike the other sounds.
        basketballBoundSound = game.getAudio().newSound("bound.ogg");
        fireplugAlertSound = game.getAudio().newSound("stage2/fireplug_alert.ogg");
        batFlySound = game.getAudio().newSound("stage2/bat.ogg");
        dragSkullSound = game.getAudio().newSound("drag_object.ogg");
        closeupSkullSound = game.getAudio().newSound("stage2/monster.ogg");
    }

    @Override
    public void reload() {
        // Base textures reload first, matching load's order; regions and animations hold these
        // same Texture objects, so only the six textures are reloaded here.
        super.reload();
        background[0].reload();
        background[1].reload();
        items.reload();
        ceilingLightDropTexture.reload();
        windowSmokeTexture.reload();
        batFlyTexture.reload();
    }

    // Release assets
    @Override
    public void dispose() {
        // Everything created in load is released below, so none of these fields should be used
        // afterwards.
        super.dispose();
        background[0].dispose();
        background[1].dispose();
        items.dispose();
        ceilingLightDropTexture.dispose();
        windowSmokeTexture.dispose();
        batFlyTexture.dispose();
        // The music goes through the base class's disposeMusic helper rather than a direct dispose
        // call like the sounds.
        disposeMusic(backgroundMusic);
        brokenWindowSound.dispose();
        ceilingLightSound.dispose();
        basketballBoundSound.dispose();
        fireplugAlertSound.dispose();
        batFlySound.dispose();
        dragSkullSound.dispose();
        closeupSkullSound.dispose();
    }
}
