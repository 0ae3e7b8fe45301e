/*
 * Loads each texture once into static sprites that the game screen draws; load() must run before
 * any drawing. Every sprite is flipped vertically to match the y-down camera.
 */
package com.selleto.gods;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Assets {
    
    static Sprite grass;
    static Sprite tree;
    static Sprite rango;
    static Sprite start;
    static Sprite logo;
    
    public static void load() {
        grass = get("tiles/grass.png");
        tree = get("tiles/tree.png");
        
        rango = get("characters/rango.png");
        
        start = get("start.png");
        logo = get("logo.png");
    }
    
    private static Sprite get(String path) {
        Sprite sprite = new Sprite(new Texture(Gdx.files.internal(path)));
        // The vertical flip undoes the upside-down image a y-down camera would otherwise produce.
        sprite.flip(false, true);
        return sprite;
    }
}
