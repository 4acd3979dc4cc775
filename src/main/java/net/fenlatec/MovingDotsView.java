/*
 * Spawns up to eleven dots at random spots inside a bounds rectangle and pulls each toward a
 * target point, clearing the batch once every dot has arrived. The loop runs as a task built by
 * RxManager. startAnimation disposes any earlier task, bumps the generation counter and subscribes
 * a new one; run exits once its task is disposed or the generation has moved on, so an older loop
 * stops after its next pass. With the default empty bounds nothing spawns, so setTargets has to
 * supply real ones.
 */
package net.fenlatec;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.Random;

import net.lorrivel.AnimatedView;
import net.lorrivel.RxManager;
import io.reactivex.disposables.Disposable;

public class MovingDotsView extends AnimatedView implements Runnable {

    private RectF bounds = new RectF();
    private PointF target = new PointF();
    private long lastSpawnTime = 0;
    private Random random = new Random();
    private Disposable task;
    /**
     * Volatile so a running loop sees increments made by startAnimation on another thread.
     */
    private volatile int generation = 0;

    public MovingDotsView(Context context) {
        this(context, null);
    }

    public MovingDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the given objects themselves, so later changes to them reach the running loop.
     */
    public void setTargets(RectF bounds, PointF target) {
        this.bounds = bounds;
        this.target = target;
    }

    public void startAnimation() {
        particles.clear();
        if (task != null) {
            task.dispose();
        }
        generation++;
        task = RxManager.createTask(this).subscribe();
    }

    public void stopAnimation() {
        if (task != null) {
            task.dispose();
        }
        particles.clear();
        postInvalidate();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (task != null) {
            task.dispose();
        }
    }

    @Override public void run() {
        // Captured once; a later startAnimation raises generation and this loop then breaks.
        final int myGeneration = generation;
        for (; ; ) {
            boolean finished = true;
            for (Particle particle : particles) {
                float dx = Math.abs(target.x - particle.x);
                float dy = Math.abs(target.y - particle.y);

                // A dot within 10 px on both axes stops moving; otherwise it covers 16/250 of the
                // gap, so at 250 px away it moves 16 px.
                if (dx > 10 || dy > 10) {
                    particle.x += (target.x - particle.x) * 16 / 250;
                    particle.y += (target.y - particle.y) * 16 / 250;
                    finished = false;
                }
            }
            // Once all dots have arrived, or when the list is empty, the batch is cleared and the
            // loop pauses 50 ms before spawning anew.
            if (finished) {
                particles.clear();
                SystemClock.sleep(50);
            }
            if (particles.size() <= 10 && System.currentTimeMillis() - lastSpawnTime >= 32) {
                // The largest radius is a tenth of the bounds width: a width of 200 gives radius
                // 1..20.
                int maxRadius = (int) ((bounds.right - bounds.left) / 10);
                if (maxRadius > 0) {
                    float radius = random.nextInt(maxRadius) + 1;
                    int ySpan = (int) (bounds.bottom - bounds.top - radius * 2);
                    if (ySpan > 0) {
                        // Width minus a diameter stays positive because the radius is at most a
                        // tenth of the width; with width 200 and radius 20, nextInt(160) puts x in
                        // left+20..left+179.
                        float x = bounds.left + random.nextInt((int) (bounds.right - bounds.left - radius * 2)) + radius;
                        float y = bounds.top + random.nextInt(ySpan) + radius;

                        Particle particle = new Particle(radius, x, y);
                        particles.add(particle);
                        lastSpawnTime = System.currentTimeMillis();
                    }
                }
            }
            // Checked after spawning; startAnimation may have replaced task, which the generation
            // check catches.
            if (task.isDisposed() || myGeneration != generation)
                break;
            postInvalidate();
            SystemClock.sleep(16);
        }
    }
}
