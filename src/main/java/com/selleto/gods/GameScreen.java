/*
 * Runs an endless side-scroller in which render() advances the scroll offset, speed and points
 * each frame. It moves the character up while a touch is held and down otherwise, recycles tree
 * obstacles every three tiles, and ends the run when the character overlaps a tree. The touch
 * handlers set the shared down flag and, when the tap lands on the start button, call reset() to
 * begin or restart. All drawing uses an 800×600 y-down camera with 64-pixel tiles.
 */
package com.selleto.gods;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class GameScreen implements Screen, InputProcessor {

    /**
     * Scroll offset within the current three-tile window; it returns to 0 each time it reaches
     * 192.
     */
    float x = 5.0f;
    float y = 550 + 8.0f;
    float speed = 65;
    float points;
    Random r = new Random();
    BitmapFont font = new BitmapFont(true);
    ArrayList<Point> map = new ArrayList<Point>();
    /**
     * lost switches render() to the end screen; down stays true from touchDown until touchUp.
     */
    boolean lost = false, down = false;
    boolean started = false;
    
    Game g;
    SpriteBatch batch;
    OrthographicCamera camera;
    
    public GameScreen(Game g) {
        this.g = g;
        batch = new SpriteBatch();
        
        camera = new OrthographicCamera();
        camera.setToOrtho(true, 800, 600);
        // Registers this screen so touches reach touchDown and touchUp.
        Gdx.input.setInputProcessor(this);
    }
    
    @Override
    public void show() {}

    @Override
    public void render(float delta) {
        if(lost) {
            begin();
            font.setColor(Color.BLACK);
            font.getData().setScale(3);
            font.draw(batch, "You've Lost :( Points: " + (int)Math.floor(points), 5, 80);
            batch.draw(Assets.logo, 5, 5);
            batch.draw(Assets.start, 400 - Assets.start.getWidth() / 2, 300);
            batch.end();
        } else {
            
            if (started) {

                font.getData().setScale(1);
                font.setColor(Color.WHITE);

                // Speed grows by 10 per second, and points accrue at one per 20 pixels scrolled;
                // at speed 65 with delta 0.016, x grows by about 1.04 and points by about 0.052.
                speed += 10 * delta;
                x += speed * delta;
                points += (speed * delta) / 20f;

                // While held, y falls by 230 per second, which moves the character up; it stops
                // once y is no longer above 0, so it may end slightly negative.
                if (down) {
                    if (y > 0) {
                        y -= 230 * delta;
                    }

                } else {
                    if (y < 550) {
                        y += 150 * delta;
                    }
                    // Clamps the last downward step, for example y 549 plus 3 gives 552, then back
                    // to 550.
                    if (y > 550) {
                        y = 550;
                    }
                }

                // once three tiles have scrolled by, shift the obstacles left and spawn new ones
                if (x >= 64 * 3) {
                    // Resetting x while shifting every tree left by 192 keeps on-screen positions
                    // continuous; a tree at 1280 moves to 1088.
                    x = 0;
                    int c = 0;
                    Iterator<Point> it = map.iterator();
                    while (it.hasNext()) {
                        Point p = it.next();
                        // set() is not a structural change, so the iterator stays valid. indexOf
                        // matches by identity because Point has no equals(). The removal test
                        // reads the old p.x, so a tree is dropped when its shifted x would be
                        // negative, for example 150 becoming -42.
                        map.set(map.indexOf(p), new Point(p.x - (64 * 3), p.y));
                        if(p.x < 64 * 3) {
                            it.remove();
                        }
                    }
                    // Up to five tries, each with a one-in-three chance, capped at three new trees
                    // placed off-screen at x 1280 in rows y 64 to 512.
                    for (int i = 0; i < 5; i++) {

                        if(r.nextInt(3) == 0) {
                            map.add(new Point(64 * 20, r.nextInt(8) * 64 + 64));
                            c++;
                        }

                        if (c == 3) {
                            break;
                        }
                    }
                    // Every cycle also adds one tree at the top row and one at y 512.
                    map.add(new Point(64 * 20, 0));
                    map.add(new Point(64 * 19, 512));
                }

                begin();

                // A 20×10 grass grid spans 1280 pixels, covering the 800-wide view plus the
                // 192-pixel scroll.
                for (int i = 0; i < 20; i++) {
                    for (int j = 0; j < 10; j++) {
                        batch.draw(Assets.grass, (i * 64) - x, j * 64);
                    }
                }

                for (Point p : map) {
                    batch.draw(Assets.tree, p.x - x, p.y);
                    // Each tree uses a full 64×64 hitbox, while the player's box is 40×32, set
                    // slightly inside the sprite drawn at x 50. An overlap sets lost, which takes
                    // effect on the next frame.
                    Rectangle r = new Rectangle(p.x - x, p.y, 64, 64);
                    if (r.overlaps(new Rectangle(45, y + 5, 40, 32))) {
                        lost = true;
                    }
                }

                batch.draw(Assets.rango, 50, y);
                batch.draw(Assets.logo, 5, 5);

                font.draw(batch, "Points: " + (int)Math.floor(points), 5, 80);
                batch.end();
            } else {
                // Title screen shown until the start button is first tapped.
                begin();
                batch.draw(Assets.logo, 400 - Assets.logo.getWidth() / 2, 200);
                batch.draw(Assets.start, 400 - Assets.start.getWidth() / 2, 300);
                batch.end();
            }
        }
    }
    
    private void begin() {
        // Clears to sky blue before opening the batch; every begin() call must be matched by
        // batch.end().
        Gdx.gl.glClearColor(173 / 255f, 221 / 255f, 255 / 255f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
    }
    

    @Override
    public void resize(int width, int height) {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {}

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // down is set on any touch, including taps on the menus.
        down = true;
        Vector3 touch = new Vector3();
        // Converts window pixels into camera coordinates so the button test matches the drawn
        // layout at any window size.
        camera.unproject(touch.set(screenX, screenY, 0));
        // Same position at which render() draws the start button.
        Rectangle r = Assets.start.getBoundingRectangle().setPosition(400 - Assets.start.getWidth() / 2, 300);
        if(lost) {
            if(r.contains(new Vector2(touch.x, touch.y))) {
                lost = false;
                reset();
            }
        }
        // After a restart from the lost screen, started is already true, so this block is skipped.
        if(!started) {
            if (r.contains(new Vector2(touch.x, touch.y))) {
                lost = false;
                started = true;
                reset();
            }
        }
        return false;
    }
    
    private void reset() {
        y = 550;
        x = 0;
        map.clear();
        // Runs start at speed 35, because play only begins through reset().
        speed = 35;
        points = 0;
    }
    
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        down = false;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
    
    /**
     * Integer top-left position of a tree in scroll-window coordinates.
     */
    public class Point {
        int x, y;
        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
