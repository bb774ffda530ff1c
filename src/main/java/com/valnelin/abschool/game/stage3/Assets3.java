/*
 * Loads, restores and releases every texture, animation, music track and sound used by stage 3, on
 * top of the shared assets handled by the base Assets class. The constructor runs load once. After
 * that, GameStage3Screen reads the public fields directly each frame. Textures are cut into
 * TextureRegion rectangles and grouped into Animation sequences. The screen picks array entries by
 * index from its game objects, so those indices must stay within the array sizes declared here.
 * reload restores only the textures, while dispose releases textures, music and sounds alike.
 */
package com.valnelin.abschool.game.stage3;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public class Assets3 extends Assets {
    /**
     * Index 0 is the normal stage background and index 1 the white one. The screen picks both the
     * texture and the region with the same Background.getIndex() value, so these two arrays must
     * stay in step.
     */
    public Texture[] background = new Texture[2];
    public TextureRegion[] backgroundRegion = new TextureRegion[2];
    public TextureRegion[] tvZoomRegion = new TextureRegion[2];
    /**
     * Three TV looks indexed by Tv.getIndex(). The screen treats index 2 as the state whose click
     * starts the explosion, and it draws the small TV animation only for indices 0 and 1.
     */
    public TextureRegion[] tvRegion = new TextureRegion[3];
    public TextureRegion[] omrRegion = new TextureRegion[2];
    /**
     * Index 0 is drawn opaque as the base, and index 1 is drawn over it with the OmrZoom fade
     * alpha.
     */
    public TextureRegion[] omrZoomRegion = new TextureRegion[2];
    public TextureRegion[] studentRecordRegion = new TextureRegion[2];
    public TextureRegion[] doorCloseRegion = new TextureRegion[2];
    public TextureRegion studentRecordZoomRegion;
    public TextureRegion studentRecordStampRegion;
    public TextureRegion doorOpenRegion;
    /**
     * The screen draws this only while the white background (index 1) is active.
     */
    public TextureRegion shadowRegion;
    public Texture item1;
    public Texture item2;
    public Texture explodingTexture;
    /**
     * Ends with a null frame, and the screen skips drawing whenever getKeyFrame returns null.
     */
    public Animation explodingAnimation;
    public Animation tvZoomAnimation;
    public Animation tvAnimation;
    public Animation legAnimation;
    
    /**
     * Index 0 is the stage track and index 1 the TV track. The screen switches between them as the
     * TV zoom opens and closes.
     */
    public Music[] backgroundMusic = new Music[2];
    public Sound paperClickSound;
    public Sound explodingSound;
    public Sound doorKnockSound;
    public Sound doorCloseSound;
    public Sound stampSound;

    /**
     * Field initializers run before this body, so the arrays that load fills already exist when it
     * is called.
     */
    public Assets3(GLGame game) {
        load(game);
    }
    
    @Override
    public void load(GLGame game) {
        // Loads the shared base assets before the stage-specific ones below.
        super.load(game);

        // 배경
        background[0] = new Texture(game, "stage3/background.jpg");
        // Each background region spans a 1024 by 800 area from the top-left corner of its own
        // texture.
        backgroundRegion[0] = new TextureRegion(background[0], 0, 0, 1024, 800);
        background[1] = new Texture(game, "stage3/background_white.jpg");
        backgroundRegion[1] = new TextureRegion(background[1], 0, 0, 1024, 800);
        
        // 게임에 사용되는 이미지 로딩
        item1 = new Texture(game, "stage3/counselor.png");
        // All static sprites below are rectangles (x, y, width, height) cut from item1. Variants
        // of one object sit side by side with the same size. For example, the three tvRegion
        // entries step x from 0 to 175 to 350 at 169 by 146 each.
        tvZoomRegion[0] = new TextureRegion(item1, 0, 0, 300, 267);
        tvZoomRegion[1] = new TextureRegion(item1, 304, 0, 300, 267);
        tvRegion[0] = new TextureRegion(item1, 0, 271, 169, 146);
        tvRegion[1] = new TextureRegion(item1, 175, 271, 169, 146);
        tvRegion[2] = new TextureRegion(item1, 350, 271, 169, 146);
        omrRegion[0] = new TextureRegion(item1, 761, 130, 80, 47);
        omrRegion[1] = new TextureRegion(item1, 761, 181, 80, 47);
        omrZoomRegion[0] = new TextureRegion(item1, 0, 421, 480, 196);
        omrZoomRegion[1] = new TextureRegion(item1, 0, 622, 480, 196);
        studentRecordRegion[0] = new TextureRegion(item1, 845, 130, 165, 66);
        studentRecordRegion[1] = new TextureRegion(item1, 845, 200, 165, 66);
        shadowRegion = new TextureRegion(item1, 485, 672, 200, 163);
        doorOpenRegion = new TextureRegion(item1, 484, 421, 107, 247);
        doorCloseRegion[0] = new TextureRegion(item1, 595, 421, 126, 210);
        doorCloseRegion[1] = new TextureRegion(item1, 727, 421, 126, 210);
        studentRecordZoomRegion = new TextureRegion(item1, 694, 672, 330, 248);
        studentRecordStampRegion = new TextureRegion(item1, 439, 843, 246, 165);

        // Three frames of 0.1 s each, shown only while the TV zoom is at index 0.
        tvZoomAnimation = new Animation(0.1f,
                new TextureRegion(item1, 607, 0, 150, 126),
                new TextureRegion(item1, 761, 0, 150, 126),
                new TextureRegion(item1, 607, 130, 150, 126) 
        );
        // Three frames at 0.1 s, drawn over the small TV while its index is below 2.
        tvAnimation = new Animation(0.10f, 
                new TextureRegion(item1, 523, 271, 122, 87), 
                new TextureRegion(item1, 649, 271, 122, 87),
                new TextureRegion(item1, 775, 271, 122, 87)
        );
        
        // The second texture holds only the leg frames.
        item2 = new Texture(game, "stage3/counselor2.png");
        // 21 frames of 0.05 s each, 1.05 s in total. The frames run through the sheet and then
        // back in reverse, and the turning frames appear twice in a row, so each turn holds one
        // extra frame.
        legAnimation = new Animation(0.05f, 
                new TextureRegion(item2, 246, 258, 240, 250), 
                new TextureRegion(item2, 494, 258, 240, 250), 
                new TextureRegion(item2, 742, 258, 240, 250), 
                new TextureRegion(item2, 0, 516, 240, 250), 
                new TextureRegion(item2, 246, 516, 240, 250), 
                new TextureRegion(item2, 246, 516, 240, 250), 
                new TextureRegion(item2, 0, 516, 240, 250), 
                new TextureRegion(item2, 742, 258, 240, 250), 
                new TextureRegion(item2, 494, 258, 240, 250), 
                new TextureRegion(item2, 246, 258, 240, 250), 
                new TextureRegion(item2, 0, 258, 240, 250), 
                new TextureRegion(item2, 742, 0, 240, 250), 
                new TextureRegion(item2, 494, 0, 240, 250), 
                new TextureRegion(item2, 246, 0, 240, 250), 
                new TextureRegion(item2, 0, 0, 240, 250), 
                new TextureRegion(item2, 0, 0, 240, 250), 
                new TextureRegion(item2, 246, 0, 240, 250),
                new TextureRegion(item2, 494, 0, 240, 250), 
                new TextureRegion(item2, 742, 0, 240, 250), 
                new TextureRegion(item2, 0, 258, 240, 250), 
                new TextureRegion(item2, 246, 258, 240, 250));
        
        // 폭발 애니메이션 이미지 로딩
        explodingTexture = new Texture(game, "stage2/smoke_animation.png");
        // 22 frames of 0.1 s each, read row by row across three rows of the smoke sheet at y 0,
        // 138 and 274, followed by the trailing null frame.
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
                null
        );

        // 게임에 사용되는 사운드 로딩
        backgroundMusic[0] = game.getAudio().newMusic("stage3/bgm3.ogg");
        // The stage track loops at half volume.
        backgroundMusic[0].setLooping(true);
        backgroundMusic[0].setVolume(0.5f);
        
        // The TV track loops at a quarter volume and plays while the TV zoom is shown.
        backgroundMusic[1] = game.getAudio().newMusic("stage3/tv.ogg");
        backgroundMusic[1].setLooping(true);
        backgroundMusic[1].setVolume(0.25f);

        paperClickSound = game.getAudio().newSound("stage3/paper_click.ogg");
        explodingSound = game.getAudio().newSound("stage3/exploding.ogg");
        doorKnockSound = game.getAudio().newSound("stage3/door_knock.ogg");
        // This sound is loaded from the asset root rather than from the stage3 folder like the
        // other sounds.
        doorCloseSound = game.getAudio().newSound("door_close.ogg");
        stampSound = game.getAudio().newSound("stage3/stamp.ogg");
    }
    
    @Override
    public void reload() {
        // Restores only the textures, because regions and animations refer to these Texture
        // objects. Music and sounds are left as they are.
        super.reload();
        background[0].reload();
        background[1].reload();
        item1.reload();
        item2.reload();
        explodingTexture.reload();
    }

    // Release assets
    @Override
    public void dispose() {
        // Releases base assets first, then every texture, music track and sound created in load.
        // After this the fields must not be used.
        super.dispose();
        background[0].dispose();
        background[1].dispose();
        item1.dispose();
        item2.dispose();
        explodingTexture.dispose();
        // Music goes through the base class helper, while sounds are disposed directly.
        disposeMusic(backgroundMusic[0]);
        disposeMusic(backgroundMusic[1]);
        paperClickSound.dispose();
        explodingSound.dispose();
        doorKnockSound.dispose();
        doorCloseSound.dispose();
        stampSound.dispose();
    }
}
