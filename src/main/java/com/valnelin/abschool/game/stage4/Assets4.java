/*
 * Loads and holds the stage-4 bathroom textures, the regions cut from them by pixel rectangles,
 * the frame animations built from those regions, and the music and sounds. The constructor calls
 * load at once, and load runs the superclass load before anything else, so inherited fields such
 * as common exist when they are used. reload calls reload on the six textures created here, and
 * dispose frees those textures and all the audio. Both methods call the superclass first.
 */
package com.valnelin.abschool.game.stage4;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

/**
 * A class responsible for loading Assets
 */

public class Assets4 extends Assets {

    /**
     * Index 0 holds the normal background and index 1 the white one. Each has a 1024 by 800 region
     * at the same index in backgroundRegion.
     */
    public Texture[] background = new Texture[2];
    public TextureRegion[] backgroundRegion = new TextureRegion[2];
    /**
     * Both regions are 340 by 508 and stacked vertically in item1, at y 0 and y 516.
     */
    public TextureRegion[] mirrorZoomRegion = new TextureRegion[2]; // 이상한 모양 거울, 형광등 3개까지 포함한 거울 하나의 오브젝트
    public TextureRegion[] mirrorRegion = new TextureRegion[3]; // 3, 6, 9실루엣 거울
    public TextureRegion ghostRegion; // 이상한 모양 거울
    /**
     * Index 0 is the same rectangle as the first three frames of bottleAnimation, so the still
     * image matches the animation's start.
     */
    public TextureRegion[] bottleRegion = new TextureRegion[2]; // 0:정상 차단 1:눌짤
    public TextureRegion tapRegion, bloodRegion;
    /**
     * Index 0 matches the first frame of doorAnimation. Index 1 sits at x 457, while the
     * animation's second frame sits at x 568.
     */
    public TextureRegion[] doorRegion = new TextureRegion[2]; //화장실 문 0:닫힘 1:열림
    public TextureRegion toBeContinuedRegion;

    public TextureRegion ghostCloseupRegion; // 이상한 모양 거울, 거울 실루엣이 아닌 확대 버전

    public Animation bottleAnimation;
    public Animation doorAnimation;
    public Animation ghostCloseupAnimation; // 거울 실루엣이 아닌 확대 버전
    public Animation endingAnimation;

    /**
     * item1, item2 and item3 are sprite sheets that every region and animation below is cut from.
     * explodingTexture is read from the stage2 folder.
     */
    public Texture item1, item2, item3, explodingTexture;
    public Animation explodingAnimation;

    // Sounds and BGM
    public Music backgroundMusic;
    public Sound tapSound, bottleClickSound, laughterSound, waterDripSound, doorCloseSound, explodingSound, glassDingSound;


    // Constructor
    public Assets4(GLGame game) {
        // Loading in the constructor means every field is set once construction returns.
        load(game);
    }

    @Override
    public void load(GLGame game) {
        // This must come first, because toBeContinuedRegion is cut from the inherited common
        // texture.
        super.load(game);

        background[0] = new Texture(game, "stage4/background.jpg");
        backgroundRegion[0] = new TextureRegion(background[0], 0, 0, 1024, 800);

        background[1] = new Texture(game, "stage4/background_white.jpg");
        backgroundRegion[1] = new TextureRegion(background[1], 0, 0, 1024, 800);

        item1 = new Texture(game, "stage4/bathroom_item.png");

        mirrorZoomRegion[0] = new TextureRegion(item1, 0, 0, 340, 508); //웃는 사람 모양
        mirrorZoomRegion[1] = new TextureRegion(item1, 0, 516, 340, 508); //웃는 사람 모양
        mirrorRegion[0] = new TextureRegion(item1, 346, 0, 198, 252); //3
        mirrorRegion[1] = new TextureRegion(item1, 346, 258, 198, 252); //6
        mirrorRegion[2] = new TextureRegion(item1, 551, 0, 198, 252); //9

        ghostRegion = new TextureRegion(item1, 910, 0, 114, 552);

        bottleRegion[0] = new TextureRegion(item1, 799, 260, 95, 39);
        bottleRegion[1] = new TextureRegion(item1, 799, 397, 95, 39);

        tapRegion = new TextureRegion(item1, 551, 480, 43, 28);

        doorRegion[0] = new TextureRegion(item1, 346, 516, 105, 325);
        doorRegion[1] = new TextureRegion(item1, 457, 516, 105, 325);

        bloodRegion = new TextureRegion(item1, 754, 86, 140, 38);

        // Each frame lasts 0.07 s. The rest image at y 260 is listed three times, so it stays on
        // screen for 0.21 s before the two frames at y 305 and y 351, which are spaced 46 px
        // apart.
        bottleAnimation = new Animation(0.07f,
                new TextureRegion(item1, 799, 260, 95, 39),
                new TextureRegion(item1, 799, 260, 95, 39),
                new TextureRegion(item1, 799, 260, 95, 39),
                new TextureRegion(item1, 799, 305, 95, 39),
                new TextureRegion(item1, 799, 351, 95, 39));

        // There are two drawn frames of 0.25 s each, followed by a null entry. Any code that draws
        // the frame from that slot receives null.
        doorAnimation = new Animation(0.25f,
                new TextureRegion(item1, 346, 516, 105, 325),
                new TextureRegion(item1, 568, 516, 105, 325),
                null);

        item2 = new Texture(game, "stage4/bathroom_item2.png");
        // The grid uses a 244 px column pitch and a 404 px row pitch. This cell at (732, 404) is
        // the one after the seventh animation frame.
        ghostCloseupRegion = new TextureRegion(item2, 732, 404, 240, 400);
        // The animation has seven frames at 0.1 s each, so one pass takes 0.7 s.
        ghostCloseupAnimation = new Animation(0.1f,
                new TextureRegion(item2, 0, 0, 240, 400),
                new TextureRegion(item2, 244, 0, 240, 400),
                new TextureRegion(item2, 488, 0, 240, 400),
                new TextureRegion(item2, 732, 0, 240, 400),
                new TextureRegion(item2, 0, 404, 240, 400),
                new TextureRegion(item2, 244, 404, 240, 400),
                new TextureRegion(item2, 488, 404, 240, 400));

        item3 = new Texture(game, "stage4/bathroom_blood.png");
        // Columns step by 154 px and rows sit at y 0, 254, 508 and 764. That gives twenty distinct
        // frames, after which the cell at x 770 repeats five times and holds the final image for
        // 0.5 s. The whole run is 25 frames, or 2.5 s.
        endingAnimation = new Animation(0.1f,
                new TextureRegion(item3, 0, 0, 150, 250),
                new TextureRegion(item3, 154, 0, 150, 250),
                new TextureRegion(item3, 308, 0, 150, 250),
                new TextureRegion(item3, 462, 0, 150, 250),
                new TextureRegion(item3, 616, 0, 150, 250),
                new TextureRegion(item3, 0, 254, 150, 250),
                new TextureRegion(item3, 154, 254, 150, 250),
                new TextureRegion(item3, 308, 254, 150, 250),
                new TextureRegion(item3, 462, 254, 150, 250),
                new TextureRegion(item3, 616, 254, 150, 250),
                new TextureRegion(item3, 0, 508, 150, 250),
                new TextureRegion(item3, 154, 508, 150, 250),
                new TextureRegion(item3, 308, 508, 150, 250),
                new TextureRegion(item3, 462, 508, 150, 250),
                new TextureRegion(item3, 616, 508, 150, 250),
                new TextureRegion(item3, 0, 764, 150, 250),
                new TextureRegion(item3, 154, 764, 150, 250),
                new TextureRegion(item3, 308, 764, 150, 250),
                new TextureRegion(item3, 462, 764, 150, 250),
                new TextureRegion(item3, 616, 764, 150, 250),
                new TextureRegion(item3, 770, 764, 150, 250),
                new TextureRegion(item3, 770, 764, 150, 250),
                new TextureRegion(item3, 770, 764, 150, 250),
                new TextureRegion(item3, 770, 764, 150, 250),
                new TextureRegion(item3, 770, 764, 150, 250));

        // The 480 by 40 strip comes from the shared common texture, not from a stage-4 sheet.
        toBeContinuedRegion = new TextureRegion(common, 480, 292, 480, 40);

        explodingTexture = new Texture(game, "stage2/smoke_animation.png");
        // The animation has 22 frames of 120 by 120 in rows at y 0, 138 and 274, with eight, eight
        // and six frames. The x offsets are uneven (0, 127, 255, 383, ...), so each rectangle is
        // listed explicitly. As with doorAnimation, the list ends with a null entry.
        explodingAnimation = new Animation(0.1f,
                new TextureRegion(explodingTexture, 0, 0, 120, 120),
                new TextureRegion(explodingTexture, 127, 0, 120, 120),
                new TextureRegion(explodingTexture, 255, 0, 120, 120),
                new TextureRegion(explodingTexture, 383, 0, 120, 120),
                new TextureRegion(explodingTexture, 512, 0, 120, 120),
                new TextureRegion(explodingTexture, 640, 0, 120, 120),
                new TextureRegion(explodingTexture, 769, 0, 120, 120),
                new TextureRegion(explodingTexture, 898, 0, 120, 120),
                new TextureRegion(explodingTexture, 0, 138, 120, 120),
                new TextureRegion(explodingTexture, 127, 138, 120, 120),
                new TextureRegion(explodingTexture, 255, 138, 120, 120),
                new TextureRegion(explodingTexture, 383, 138, 120, 120),
                new TextureRegion(explodingTexture, 512, 138, 120, 120),
                new TextureRegion(explodingTexture, 640, 138, 120, 120),
                new TextureRegion(explodingTexture, 769, 138, 120, 120),
                new TextureRegion(explodingTexture, 898, 138, 120, 120),
                new TextureRegion(explodingTexture, 0, 274, 120, 120),
                new TextureRegion(explodingTexture, 127, 274, 120, 120),
                new TextureRegion(explodingTexture, 255, 274, 120, 120),
                new TextureRegion(explodingTexture, 383, 274, 120, 120),
                new TextureRegion(explodingTexture, 512, 274, 120, 120),
                new TextureRegion(explodingTexture, 640, 274, 120, 120),
                null);

        // Sounds and BGM
        backgroundMusic = game.getAudio().newMusic("stage4/bgm4.ogg"); // Music
        // The track loops until it is stopped and plays at half volume.
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(0.5f);

        bottleClickSound = game.getAudio().newSound("stage4/bottle_rolling.ogg");
        // Paths without a stage folder point to sound files at the audio root.
        explodingSound = game.getAudio().newSound("glass_shatter.ogg");
        laughterSound = game.getAudio().newSound("laughter.ogg");
        tapSound = game.getAudio().newSound("stage4/tap.ogg");
        waterDripSound = game.getAudio().newSound("stage4/water_drip.ogg");
        doorCloseSound = game.getAudio().newSound("door_close.ogg");
        glassDingSound = game.getAudio().newSound("glass_ding.ogg");
    }

    @Override
    public void reload() {
        super.reload();

        // Only textures are reloaded. Regions and animations refer to these same texture objects,
        // and audio is left as it is.
        background[0].reload();
        background[1].reload();
        item1.reload();
        item2.reload();
        item3.reload();
        explodingTexture.reload();
    }

    // Release assets
    @Override
    public void dispose() {
        // The base assets are released first, then each texture and sound created in load.
        super.dispose();
        background[0].dispose();
        background[1].dispose();
        item1.dispose();
        item2.dispose();
        item3.dispose();
        explodingTexture.dispose();
        // The music goes through the inherited disposeMusic helper, while the sounds call dispose
        // directly.
        disposeMusic(backgroundMusic);
        bottleClickSound.dispose();
        explodingSound.dispose();
        laughterSound.dispose();
        tapSound.dispose();
        waterDripSound.dispose();
        doorCloseSound.dispose();
        glassDingSound.dispose();
    }
}
