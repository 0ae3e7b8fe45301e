/*
 * Drives MiniGods through its render loop and the screen's touch handlers, then checks the game
 * screen's fields frame by frame. The libGDX statics are stubbed once for the whole class. Each
 * test gets a fresh game that has been created and rendered once, so it begins on the title
 * screen. Tests set fields such as y, x, map and r directly, then advance whole 0.1 s frames.
 */
package com.selleto.gods;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.IntBuffer;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the game as the backend does, with libGDX's GL and graphics mocked: 800 by 600, 0.1 s a frame.
 */
public class MiniGodsTest {

    /**
     * JUnit builds a new instance for each test, so every test has its own game and screen.
     */
    MiniGods app = new MiniGods();
    GameScreen s;

    @BeforeClass
    public static void gdx() {
        GdxNativesLoader.load();
        Gdx.files = new Lwjgl3Files();
        Gdx.app = mock(Application.class);
        Gdx.input = mock(Input.class);
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(800);
        when(Gdx.graphics.getHeight()).thenReturn(600);
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
        GL20 gl = mock(GL20.class);
        // Nonzero handles make shader and program creation look successful.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // SpriteBatch's shader counts as compiled and linked.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
    }

    @Before
    public void launch() {
        app.create();
        app.render();
        s = (GameScreen) app.game.getScreen();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            app.render();
        }
    }

    void touch(int x, int y) {
        // A down followed by an up at the same point makes a tap; tests that hold call touchDown
        // alone.
        s.touchDown(x, y, 0, 0);
        s.touchUp(x, y, 0, 0);
    }

    // a touch on the start button, in screen pixels
    void startRun() {
        touch(400, 340);
    }

    void assertFreshRun() {
        assertTrue(s.started);
        assertFalse(s.lost);
        assertEquals(0, s.points, 0);
        assertEquals(35, s.speed, 0);
        assertEquals(550, s.y, 0);
        assertTrue(s.map.isEmpty());
    }

    @Test
    public void launchShowsTheTitle() {
        assertSame(app.game.screen, s);
        assertNotNull(Assets.start);
        assertFalse(s.started || s.lost);
    }

    @Test
    public void aTouchOnTheStartButtonBeginsARun() {
        touch(100, 100);
        assertFalse(s.started);
        startRun();
        assertFreshRun();
    }

    @Test
    public void holdingRisesToTheTopAndLettingGoFallsToTheFloor() {
        startRun();
        s.y = 30;
        s.touchDown(100, 100, 0, 0);
        frames(3);
        // Three held frames from 30 land at -16, the top bound.
        assertEquals(-16, s.y, 0.01);
        s.touchUp(100, 100, 0, 0);
        s.y = 540;
        frames(2);
        // Two falling frames from 540 end exactly on 550, the height a fresh run starts at.
        assertEquals(550, s.y, 0);
    }

    @Test
    public void speedGrowsAndPointsFollowTheDistance() {
        startRun();
        frames(10);
        // Speed rises by one each frame, from 35 to 45. The expected x of 40.5 equals 0.1 × (36 +
        // … + 45), so speed grows before each move, and points are x / 20.
        assertEquals(45, s.speed, 0.01);
        assertEquals(40.5, s.x, 0.01);
        assertEquals(40.5 / 20, s.points, 0.01);
    }

    @Test
    public void treesShiftWhenThreeTilesHaveScrolled() {
        startRun();
        s.map.add(s.new Point(100, 256));
        s.map.add(s.new Point(500, 256));
        // every pass of the spawn loop draws a tree, so the cap of three decides
        s.r = new Random() {
            public int nextInt(int bound) {
                return 0;
            }
        };
        // One frame at speed 36 moves x from 191 to 194.6, past 192, which is three 64-pixel
        // tiles. Every tree shifts left by 192, so 500 becomes 308, 100 falls below zero and is
        // dropped, and x returns to 0.
        s.x = 191;
        frames(1);
        int between = 0;
        boolean shifted = false, top = false, bottom = false;
        for (GameScreen.Point p : s.map) {
            assertTrue(p.x >= 0);
            shifted |= p.x == 308 && p.y == 256;
            top |= p.x == 1280 && p.y == 0;
            bottom |= p.x == 1216 && p.y == 512;
            between += p.x == 1280 && p.y > 0 ? 1 : 0;
        }
        // New trees enter at x 1280 with one on the top row, and one lands at 1216 on the bottom
        // row.
        assertTrue(shifted && top && bottom);
        assertEquals(3, between);
        assertEquals(0, s.x, 0);
    }

    @Test
    public void onlyATreeOnTheHitboxEndsTheRun() {
        startRun();
        // A tree at 587 is off the hitbox and is passed, while one at 550, the player's own
        // height, ends the run.
        s.map.add(s.new Point(60, 587));
        frames(1);
        assertFalse(s.lost);
        s.map.add(s.new Point(60, 550));
        frames(1);
        assertTrue(s.lost);
        float points = s.points;
        frames(3);
        // Points stay frozen after the loss even though frames keep rendering.
        assertEquals(points, s.points, 0);
    }

    @Test
    public void onlyTheStartButtonOfTheLostScreenRestarts() {
        startRun();
        frames(5);
        s.map.add(s.new Point(60, 550));
        frames(1);
        // A tap off the button leaves the lost screen up.
        touch(100, 100);
        assertTrue(s.lost);
        startRun();
        assertFreshRun();
    }
}
