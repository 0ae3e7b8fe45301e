/*
 * Loads the assets before creating the single game screen, because the screen draws the shared
 * sprites as soon as it renders.
 */
package com.selleto.gods;

import com.badlogic.gdx.Game;

public class MiniGame extends Game {
    
    GameScreen screen;
    
    public void create() {
        Assets.load();
        screen = new GameScreen(this);
        setScreen(screen);
    }
    
    long time = System.currentTimeMillis();
    public boolean isInitiated() {
        return true;
    }
}
