/*
 * Starts MiniGods in an 800 by 600 desktop window titled MiniGods, using libGDX's LWJGL3 backend
 * to open the window and run the game loop.
 */
package com.selleto.gods.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.selleto.gods.MiniGods;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MiniGods");
        config.setWindowedMode(800, 600);
        new Lwjgl3Application(new MiniGods(), config);
    }
}
