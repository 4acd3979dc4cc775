/*
 * Spawns white sparkles at the centre of the view on a background thread and drifts each one
 * toward a random target, shrinking it and then dropping it. The constructor starts the thread,
 * which loops while the running flag is set; detaching clears the flag, which ends the loop, and
 * calls Particle.reset. Each pass of about 16 ms spawns at most one particle every 150 ms, steps
 * every particle, removes the expired ones and requests a redraw through postInvalidate, which may
 * be called from a non-UI thread.
 */
package net.dallatro;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lorrivel.AnimatedView;
import net.lorrivel.DensityUtils;

public class SparkleView extends AnimatedView implements Runnable {

    /**
     * Volatile so the worker thread sees the writes made by attach and detach on the UI thread.
     */
    private volatile boolean running = true;
    private long lastSpawnTime = 0;
    private Random random = new Random();
    /**
     * Scratch list reused on every pass; expired particles are collected here and removed after
     * the loop, because removing from particles while iterating it would throw
     * ConcurrentModificationException.
     */
    private List<Particle> expired = new ArrayList<>();

    public SparkleView(Context context) {
        this(context, null);
    }

    public SparkleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Thread(this).start();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        Particle.reset();
    }

    @Override public void run() {
        while (running) {
            // Before measurement the width is zero and the random ranges below would be
            // degenerate, so the loop skips work, without sleeping, until the view has a size.
            if (getMeasuredWidth() == 0) {
                continue;
            }
            if (System.currentTimeMillis() - lastSpawnTime > 150) {
                lastSpawnTime = System.currentTimeMillis();

                float targetX = random.nextInt(getMeasuredWidth() + 1);
                float targetY;
                // Targets in the middle half horizontally keep out of the middle band vertically:
                // with height 800, nextInt(401) gives 0..400, and values above 200 get 400 added,
                // so y never falls in 201..600 there.
                if (targetX > getMeasuredWidth() / 4 && targetX < getMeasuredWidth() / 4 * 3) {
                    targetY = random.nextInt(getMeasuredHeight() / 2 + 1);
                    if (targetY > getMeasuredHeight() / 4) {
                        targetY += getMeasuredHeight() / 2;
                    }
                } else {
                    targetY = random.nextInt(getMeasuredHeight() + 1);
                }

                // The radius is between 10 and dpToPx(10)+9 pixels; nextInt needs a positive
                // bound, so dpToPx must return at least 1.
                int radius = random.nextInt(DensityUtils.dpToPx(getContext(), 10)) + 10;
                // The alpha is 0..254, so some sparkles are fully transparent.
                int color = ColorUtils.setAlphaComponent(Color.WHITE, random.nextInt(255));

                Particle particle = Particle.create(radius,
                        getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                        targetX, targetY,
                        color);
                particles.add(particle);
            }

            expired.clear();
            for (Particle particle : particles) {
                // Each step covers 16/1300 of the remaining gap, so a particle 100 px away moves
                // about 1.23 px and slows as it nears the target without ever reaching it exactly.
                particle.x += (particle.targetX - particle.x) * 16 / 1300;
                particle.y += (particle.targetY - particle.y) * 16 / 1300;

                // Shrinking starts once x exceeds the remaining x gap; for x 500 and target 400
                // the gap is -100, so it starts on the first step. Each step removes 16/2600 of
                // the radius, and the particle expires once the radius drops below 5.
                if (particle.x > particle.targetX - particle.x) {
                    particle.radius -= particle.radius * 16 / 2600;
                    if (particle.radius < 5) {
                        expired.add(particle);
                    }
                }
            }
            particles.removeAll(expired);
            postInvalidate();
            // A sleep of 16 ms gives roughly 60 passes per second.
            SystemClock.sleep(16);
        }
    }
}
