/*
 * Runs stage 3 as a point-and-click scene. The constructor builds Assets3 and one object per scene
 * item. Each frame, update advances animations, and the state-specific method handles touches:
 * updateReady waits for a touch-up, updateRunning plays the stage, and updateLevelEnd saves
 * results. In updateRunning, a touch goes only to the first visible zoom overlay, checked in the
 * order TV zoom, OMR zoom, student record zoom, then leg. When no overlay is visible, the touch
 * drags the view and is tested against the scene items. The level ends once four of those items
 * report completion. present draws the scene, starting with the background and ending with the
 * overlays and the completion display.
 */
package com.valnelin.abschool.game.stage3;

import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage3.item.DoorClose;
import com.valnelin.abschool.game.stage3.item.DoorOpen;
import com.valnelin.abschool.game.stage3.item.Leg;
import com.valnelin.abschool.game.stage3.item.Omr;
import com.valnelin.abschool.game.stage3.item.OmrZoom;
import com.valnelin.abschool.game.stage3.item.Shadow;
import com.valnelin.abschool.game.stage3.item.StudentRecord;
import com.valnelin.abschool.game.stage3.item.StudentRecordStamp;
import com.valnelin.abschool.game.stage3.item.StudentRecordZoom;
import com.valnelin.abschool.game.stage3.item.TVZoom;
import com.valnelin.abschool.game.stage3.item.TVZoomAnimation;
import com.valnelin.abschool.game.stage3.item.Tv;
import com.valnelin.abschool.game.stage3.item.TvAnimation;
import com.valnelin.abschool.game.stage3.item.TvExplodingAnimation;
import com.valnelin.abschool.game.stage3.item.ViewPoint3;
import com.valnelin.abschool.game.stage4.GameStage4Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage3Screen extends BaseGameScreen {
    /**
     * Screen x of the previous touch, used to turn each drag into a horizontal view offset.
     */
    float view_x;
    
    /**
     * Created per screen instance, so restarting the stage loads everything again.
     */
    Assets3 assets;
    
    ViewPoint3 viewPoint;
    
    // 전체 배경
    Background background;

    // TV
    Tv tv;
    TvAnimation tvAnimation;
    TvExplodingAnimation tvExplodingAnimation;
    TVZoom tvZoom;
    TVZoomAnimation tvZoomAnimation;
    
    // OMR
    Omr omr;
    OmrZoom omrZoom;

    // 학생기록부
    StudentRecord studentRecord;
    StudentRecordZoom studentRecordZoom;
    StudentRecordStamp studentRecordStamp;
    
    // 문
    DoorClose doorClose;
    DoorOpen doorOpen;
    Shadow shadow;
    
    Leg leg;
    
    /**
     * Used for sprites drawn with a per-sprite alpha, so they can fade in and out.
     */
    SpriteBatcher alphaBatcher;

    public GameStage3Screen(Game game) {
        super(game);
        
        // Stage number passed to the base screen's quest bookkeeping.
        setStageQuest(3);

        assets = new Assets3(glGame); 
        viewPoint = new ViewPoint3();
        
        background = new Background(0.2f);
        
        tv = new Tv();
        tvAnimation = new TvAnimation();
        // The explosion item gets the animation's running time from Assets3, so assets must be
        // built before this line.
        tvExplodingAnimation = new TvExplodingAnimation(assets.explodingAnimation.getRunningTime());
        tvZoom = new TVZoom();
        tvZoomAnimation = new TVZoomAnimation();
        
        omr = new Omr();
        omrZoom = new OmrZoom();
        
        studentRecord = new StudentRecord();
        studentRecordZoom = new StudentRecordZoom();
        studentRecordStamp = new StudentRecordStamp();
        
        doorClose = new DoorClose();
        doorOpen = new DoorOpen();
        shadow = new Shadow();
        
        // Likewise, the leg item takes the running time of the leg animation.
        leg = new Leg(assets.legAnimation.getRunningTime());
        
        // The main batcher has room for 1000 sprites and the alpha batcher for 100.
        batcher = new SpriteBatcher(glGraphics, 1000);
        alphaBatcher = new SpriteBatcher(glGraphics, 100, true);
        
        // The screen starts in the running state, with no ready phase.
        state = GAME_RUNNING;
        playTime = 0;
    }
    
    /**
     * Picks the track that matches the current overlay, so the TV track plays only while the TV
     * zoom is shown.
     */
    private void playMusic() {
        if (tvZoom.isVisible()) {
            assets.playMusic(assets.backgroundMusic[1]);
        } else {
            assets.playMusic(assets.backgroundMusic[0]);
        }
    }
    
    @Override
    public void resume() {
        super.resume();

        // Skipped while assets is still null. Otherwise the textures are reloaded and the matching
        // track is started again.
        if (assets != null) {
            assets.reload();
            playMusic();
        }
    }

    @Override
    public void update(float deltaTime) {
        // Runs in every state, so animations and camera motion keep moving even after the level
        // has ended.
        super.update(deltaTime);
        
        // 화면 갱신
        viewPoint.update(deltaTime);

        // 애니메이션 갱신
        background.update(deltaTime);
        tvAnimation.update(deltaTime);
        tvExplodingAnimation.update(deltaTime);

        // Zoom overlays and the leg are given the camera x so they can track the current view.
        tvZoom.update(guiCam.position.x);
        tvZoomAnimation.update(deltaTime, guiCam.position.x);
        omrZoom.update(deltaTime, guiCam.position.x);
        studentRecordZoom.update(deltaTime, guiCam.position.x);
        leg.update(deltaTime, guiCam.position.x);
    }
    
    @Override
    public void updateReady(float deltaTime) {
        super.updateReady(deltaTime);
        
        // Key events are fetched and ignored.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);
            
            switch (event.type) {
            // Any touch-up starts play.
            case Input.TouchEvent.TOUCH_UP:
                state = GAME_RUNNING;
                break;
            }
        }
    }
    
    @Override
    public void updateRunning(float deltaTime) {
        super.updateRunning(deltaTime);
        
        playTime += deltaTime;
        
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        // Completion is checked before this frame's touches, so the touches are ignored on the
        // frame the level ends. The leg is not part of this condition.
        if (tvExplodingAnimation.isComplete() && 
                omrZoom.isComplete() && 
                shadow.isComplete() &&
                studentRecordZoom.isComplete()) {
            // The again and next buttons become visible here, and present then draws the
            // completion display.
            state = GAME_LEVEL_END;
            againButton.show();
            nextButton.show();
        } else {
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);
    
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                
                // Only one branch handles each touch, so an open overlay blocks the scene items
                // and the view drag.
                if (tvZoom.isVisible()) {
                    // The TV track stops when the click moves the zoom to index 1 or hides it.
                    if (tvZoom.click(event.type, touchPoint) && 
                            (tvZoom.getIndex() == 1 || !tvZoom.isVisible())) {
                        // TV 줌이 사라지는 경우
                        Assets.stopMusic();
                        assets.playMusic(assets.backgroundMusic[0]);
                    }
                } else if (omrZoom.isVisible()) {
                    omrZoom.click(event.type, touchPoint);
                } else if (studentRecordZoom.isVisible()) {
                    if (studentRecordZoom.click(event.type, touchPoint)) {
                        assets.playSound(assets.stampSound);
                    }
                } else if (leg.isVisible()) {
                    leg.click(event.type, touchPoint);
                } else {
                    // Dragging uses raw screen x rather than the converted touchPoint.
                    switch (event.type) {
                    case Input.TouchEvent.TOUCH_DOWN:
                        view_x = event.x;
                        break;
                    case Input.TouchEvent.TOUCH_DRAGGED:
                        // Example: a finger moving from x 500 to 460 passes an offset of 40 and
                        // then stores 460 for the next drag event.
                        viewPoint.update(deltaTime, view_x - event.x);
                        view_x = event.x;
                        break;
                    }
                    
                    // The same touch that drags the view is also tested against each item below,
                    // so several items can react to one event.
                    if (tv.click(event.type, touchPoint)) {
                        // A click on TV look 2 starts the explosion. Any other look opens the zoom
                        // and switches to the TV track.
                        if (tv.getIndex() == 2) {
                            // TV 폭발
                            tvExplodingAnimation.start();
                            assets.playSound(assets.explodingSound);
                        } else {
                            // TV 확대
                            tvZoom.show(tv.isHand());
                            Assets.stopMusic();
                            assets.playMusic(assets.backgroundMusic[1]);
                        }
                    }
                    
                    if (omr.click(event.type, touchPoint)) {
                        omrZoom.show();
                        assets.playSound(assets.paperClickSound);
                    }
                    
                    if (studentRecord.click(event.type, touchPoint)) {
                        studentRecordZoom.show();
                        assets.playSound(assets.paperClickSound);
                    }
                    
                    // When the click leaves the closed door hidden, the door has opened, so the
                    // open door and the shadow appear. While the closed door stays visible, only
                    // the knock sound plays.
                    if (doorClose.click(event.type, touchPoint)) {
                        if (!doorClose.isVisible()) {
                            doorOpen.show();
                            shadow.show();
                            assets.playSound(assets.doorCloseSound);
                        } else {
                            assets.playSound(assets.doorKnockSound);
                        }
                        
                    }
                    
                    // The leg can appear only before the TV, OMR and student record goals are
                    // done. It also needs the shadow to be visible, Settings to report appearance
                    // time, and a hit on the open door, which receives the background index. The
                    // shadow is then hidden.
                    if (!tvExplodingAnimation.isComplete() &&
                            !omrZoom.isComplete() &&
                            !studentRecordZoom.isComplete() &&
                            shadow.isVisible() &&
                            Settings.isAppearanceTime() &&
                            doorOpen.click(event.type, touchPoint, background.getIndex())) {
                        leg.show();
                        shadow.hide();
                    }
                }
            }
        }
    }
    
    @Override
    public void updateLevelEnd(float deltaTime) {
        super.updateLevelEnd(deltaTime);
        
        // need_save comes from the base screen. Each completed item sets its own quest slot, 0 to
        // 4.
        if (need_save) {
            if (tvExplodingAnimation.isComplete()) {
                setQuest(0);
            }
            if (omrZoom.isComplete()) {
                setQuest(1);
            }
            if (studentRecordZoom.isComplete()) {
                setQuest(2);
            }
            if (shadow.isComplete()) {
                setQuest(3);
            }
            // The leg sets quest 4 even though it is not needed to end the level.
            if (leg.isComplete()) {
                setQuest(4);
            }
            
            // Saved with 4 after all quest flags are set.
            saveStage(4);
        }
    }

    @Override
    public void present(float deltaTime) {
        super.present(deltaTime);
        
        GL10 gl = glGraphics.getGL();

        // The camera follows the view point, which the drag offsets move.
        guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // 배경 그리기
        int background_index = background.getIndex();
        // Both the texture and the region use the same index, so they always come from the same
        // background.
        batcher.beginBatch(assets.background[background_index]);
        batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT, assets.backgroundRegion[background_index]);
        batcher.endBatch();

        // 전면 알파 처리
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        // One batch is bound to item1, so every sprite drawn until endBatch must come from that
        // texture.
        batcher.beginBatch(assets.item1);
        
        if (doorClose.isVisible()) {
            batcher.drawSprite(doorClose.position.x, doorClose.position.y, DoorClose.WIDTH, DoorClose.HEIGHT, 
                    assets.doorCloseRegion[doorClose.getIndex()]);
        }
        if (doorOpen.isVisible()) {
            batcher.drawSprite(doorOpen.position.x, doorOpen.position.y, DoorOpen.WIDTH, DoorOpen.HEIGHT, 
                    assets.doorOpenRegion);
        }
        // The shadow shows only on the white background, even while it is visible.
        if (shadow.isVisible() && background_index == 1) {
            batcher.drawSprite(shadow.position.x, shadow.position.y, Shadow.WIDTH, Shadow.HEIGHT, 
                    assets.shadowRegion);
        }
        
        int tv_index = tv.getIndex();
        batcher.drawSprite(tv.position.x, tv.position.y, Tv.WIDTH, Tv.HEIGHT, 
                assets.tvRegion[tv_index]); // TV
        // The small animation sits over TV looks 0 and 1 only.
        if (tv_index < 2) {
            TextureRegion tvAnimationRegion = assets.tvAnimation.getKeyFrame(tvAnimation.stateTime, 0);
            if (tvAnimationRegion != null) {
                batcher.drawSprite(tvAnimation.position.x, tvAnimation.position.y, TvAnimation.WIDTH, TvAnimation.HEIGHT, 
                        tvAnimationRegion); // TV 애니메이션
            }
        }
        if (studentRecord.isVisible()) {
            batcher.drawSprite(studentRecord.position.x, studentRecord.position.y, StudentRecord.WIDTH, StudentRecord.HEIGHT, 
                    assets.studentRecordRegion[studentRecord.getIndex()]); // 학생기록부
        }
        batcher.drawSprite(omr.position.x, omr.position.y, Omr.WIDTH, Omr.HEIGHT, 
                assets.omrRegion[omr.getIndex()]); // OMR
        
        // This is the opaque base of the OMR zoom. Its faded top layer is drawn later with the
        // alpha batcher.
        if (omrZoom.isVisible()) {
            batcher.drawSprite(viewPoint.position.x, omrZoom.position.y, OmrZoom.WIDTH, OmrZoom.HEIGHT, 
                    assets.omrZoomRegion[0]); // OMR 줌
        }
        
        // At zoom index 0 the animation is drawn first, so the zoom frame drawn after it lies on
        // top.
        if (tvZoom.isVisible()) {
            int tvZoom_index = tvZoom.getIndex();
            if (tvZoom_index == 0) {
                TextureRegion tvAnimationRegion = assets.tvZoomAnimation.getKeyFrame(tvZoomAnimation.stateTime, 0);
                if (tvAnimationRegion != null) {
                    batcher.drawSprite(viewPoint.position.x, tvZoomAnimation.position.y, TVZoomAnimation.WIDTH, TVZoomAnimation.HEIGHT, 
                            tvAnimationRegion); // TV 줌 애니메이션
                }
            }
            batcher.drawSprite(viewPoint.position.x, tvZoom.position.y, TVZoom.WIDTH, TVZoom.HEIGHT, 
                    assets.tvZoomRegion[tvZoom_index]); // TV 줌
        }
        
        batcher.endBatch();
        
        // 알파 그리기
        float studentRecordZoomAlpha = studentRecordZoom.getAlpha();
        if (studentRecordZoom.isVisible()) {
            // While the record zoom is fading, it and its stamp go through the alpha batcher. Once
            // fully opaque (alpha 1 or more), they go through the plain batcher.
            if (studentRecordZoomAlpha < 1) {
                alphaBatcher.beginBatch(assets.item1);
                alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x, studentRecordZoom.position.y, StudentRecordZoom.WIDTH, StudentRecordZoom.HEIGHT, 
                        studentRecordZoomAlpha, assets.studentRecordZoomRegion);
                if (studentRecordZoom.isStamp()) {
                    alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x, studentRecordStamp.position.y, StudentRecordStamp.WIDTH, StudentRecordStamp.HEIGHT, 
                            studentRecordZoomAlpha, assets.studentRecordStampRegion);
                }
                alphaBatcher.endBatch();
            } else {
                batcher.beginBatch(assets.item1);
                batcher.drawSprite(viewPoint.position.x, studentRecordZoom.position.y, StudentRecordZoom.WIDTH, StudentRecordZoom.HEIGHT, 
                        assets.studentRecordZoomRegion);
                if (studentRecordZoom.isStamp()) {
                    batcher.drawSprite(viewPoint.position.x, studentRecordStamp.position.y, StudentRecordStamp.WIDTH, StudentRecordStamp.HEIGHT, 
                            assets.studentRecordStampRegion);
                }
                batcher.endBatch();
            }
        }
        
        // The OMR zoom's top layer, region 1, is drawn at the OMR fade alpha over the base drawn
        // earlier.
        if (omrZoom.isVisible()) {
            alphaBatcher.beginBatch(assets.item1);
            alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x, omrZoom.position.y, OmrZoom.WIDTH, OmrZoom.HEIGHT, 
                    omrZoom.getAlpha(), assets.omrZoomRegion[1]);
            alphaBatcher.endBatch();
        }
        
        // The explosion needs its own batch because its frames come from a separate texture. The
        // trailing null frame means nothing is drawn.
        if (tvExplodingAnimation.isStarted()) {
            TextureRegion tvExplodingAnimationRegion = assets.explodingAnimation.getKeyFrame(tvExplodingAnimation.stateTime, 1);
            if (tvExplodingAnimationRegion != null) {
                batcher.beginBatch(assets.explodingTexture);
                batcher.drawSprite(tvExplodingAnimation.position.x, tvExplodingAnimation.position.y, TvExplodingAnimation.WIDTH, TvExplodingAnimation.HEIGHT, 
                        tvExplodingAnimationRegion); // TV 폭발
                batcher.endBatch();
            }
        }
        
        // The leg is drawn last, apart from the completion display, so it covers every other scene
        // item.
        if (leg.isVisible()) {
            TextureRegion legAnimationRegion = assets.legAnimation.getKeyFrame(leg.stateTime, 1);
            if (legAnimationRegion != null) {
                batcher.beginBatch(assets.item2);
                batcher.drawSprite(viewPoint.position.x, leg.position.y, Leg.WIDTH, Leg.HEIGHT, 
                        legAnimationRegion);
                batcher.endBatch();
            }
        }

        // 게임 완료 표시
        if (againButton.isVisible() || nextButton.isVisible()) {
            drawCompleted(assets, viewPoint.position.x, score);
        }
        
        gl.glDisable(GL10.GL_BLEND);
    }
    
    @Override
    public void againStage() {
        super.againStage();
        
        // Music is stopped before the fresh screen of the same stage loads its own assets.
        Assets.stopMusic();
        game.setScreen(new GameStage3Screen(game));
    }
    
    @Override
    public void nextStage() {
        super.nextStage();

        Assets.stopMusic();
        // Music is stopped before stage 4 takes over.
        game.setScreen(new GameStage4Screen(game));
    }
    
    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        // Releases every stage 3 asset. After this, assets must not be used for drawing or
        // playback.
        assets.dispose();
    }
}
