/*
 * Groups ParasiteAnimation particles into one burst. start starts all of them, and update moves
 * the group with the camera and then advances each particle every frame. isComplete holds only
 * once every particle has left its box.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.AnimationObject;

import java.util.ArrayList;
import java.util.List;

public class ParasitesAnimation extends AnimationObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 400f;
    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;

    public final List<ParasiteAnimation> parasites = new ArrayList<ParasiteAnimation>();

    public ParasitesAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);

        // Tries one particle for every 5 degrees, 72 angles in all, and keeps each with a chance
        // of about 70%, so the list may even be empty.
        for (int i = 0; i < 360; i +=5) {
            if (Settings.rnd.nextFloat() > 0.3f) {
                ParasiteAnimation parasite = new ParasiteAnimation(runningTime, i);
                parasites.add(parasite);
            }
        }
    }

    @Override
    public void start() {
        super.start();
        stateTime = 0;

        int len = parasites.size();
        for (int i = 0; i < len; i++) {
            ParasiteAnimation parasite = parasites.get(i);
            parasite.start();
        }
    }

    @Override
    public boolean isComplete() {
        boolean result = true;

        int len = parasites.size();
        for (int i = 0; i < len; i++) {
            ParasiteAnimation parasite = parasites.get(i);
            if (! parasite.isComplete()) {
                result = false;
                break;
            }
        }

        // With an empty list the loop never runs, and the result is true.
        return result;
    }

    public void update(float deltaTime, float viewX) {
        // 카메라 이동
        position.x = INI_X + viewX;
        bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);

        super.update(deltaTime);

        if (isStarted()) {
            int len = parasites.size();
            for (int i = 0; i < len; i++) {
                ParasiteAnimation particle = parasites.get(i);
                // Each particle scales this deltaTime again by its own delay.
                particle.update(deltaTime);
            }
        }
    }
}
