/*
 * Builds and initialises the game in create(), then forwards each frame to it once it exists and
 * reports itself ready.
 */
package com.selleto.gods;

import com.badlogic.gdx.ApplicationAdapter;

public class MiniGods extends ApplicationAdapter {
    
    MiniGame game;
    
    public void create() {
        game = new MiniGame();
        game.create();
    }
    
    public void render() {
        if(game != null) {
            if(game.isInitiated()) {
                game.render();
            }
        }
    }
}
