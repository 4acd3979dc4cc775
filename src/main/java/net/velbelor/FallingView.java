/*
 * Runs a JBox2D world on a background thread and paints its bodies on the UI thread. The first
 * time the view gets a size, it builds a floor and two side walls and starts BodyDrawThread; in
 * edit mode or on low-performance devices it hides itself instead. Every 30 ms tick, the thread
 * may spawn a falling body, steps the world, and copies each body's position from meters into
 * pixel coordinates on its user-data object. It then posts an invalidate so that onDraw paints
 * those objects. The public methods only set flags that the thread reads on its next tick.
 */
package net.velbelor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lorrivel.CircleBodyData;
import net.lorrivel.BoxBodyData;
import net.lorrivel.DrawableBody;
import net.lorrivel.PhoneUtil;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * Box2D view that drops circles or boxes into an area bounded by static walls.
 */
public class FallingView extends View {

    /**
     * Ticks since the last spawn. A new body appears every fourth tick, so about every 120 ms.
     */
    private int stepCount = 0;
    /**
     * Converts between screen pixels and physics meters. For example, a 45-pixel radius becomes
     * 0.5 m.
     */
    private final float pixelsPerMeter = 90.0f;
    private int viewWidth;
    private int viewHeight;
    private BodyDrawThread drawThread;
    private Random random = null;
    private Paint paint;
    /**
     * Set by pauseSpawning or automatically when the body cap is reached, and cleared only when a
     * requested reset is processed.
     */
    private boolean spawnPaused = false;
    private boolean drawPolygon = false;
    private boolean resetRequested = false;

    /**
     * A copy-on-write list, so onDraw can iterate it while the thread adds bodies without sharing
     * a lock.
     */
    private List<Body> bodies = new CopyOnWriteArrayList<>();
    /**
     * Positive y pulls bodies downward, which matches the screen's y axis.
     */
    private Vec2 gravity = new Vec2(0.0f, 10.0f);
    /**
     * Held by the thread for each tick's world changes and when the first walls are built. Drawing
     * uses only drawLock.
     */
    private final Object stateLock = new Object();
    private final Object drawLock = new Object();
    private World world;

    public FallingView(Context context) {
        this(context, null);
    }

    public FallingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.world = new World(this.gravity);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.random = new Random();
    }

    public void pauseSpawning() {
        spawnPaused = true;
    }

    /**
     * Only raises a flag. The thread then replaces the world, rebuilds the walls and resumes
     * spawning on its next tick.
     */
    public void resetWorld() {
        resetRequested = true;
    }

    /**
     * The loop exits after its current iteration. Because drawThread stays non-null, onSizeChanged
     * will not start a new thread afterwards.
     */
    public void stopDrawThread() {
        if (drawThread != null) {
            drawThread.running = false;
        }
    }

    private void drawBodies(Canvas canvas) {
        synchronized (drawLock) {
            for (Body body : bodies) {
                if (body.m_userData instanceof DrawableBody) {
                    ((DrawableBody) body.m_userData).draw(canvas, paint);
                }
            }
        }
    }

    /**
     * Clearing the list first keeps bodies from an old world from being drawn. The floor sits 10
     * px above the bottom and is 2 px thick. The side walls are 3 px wide, start 10 px down and
     * run the full view height.
     */
    private void createWalls() {
        bodies.clear();
        createBoxBody(5, getHeight() - 10, getWidth() - 10, 2.0f, 0.5f, true);
        createBoxBody(5, 10, 3, getHeight(), 0.5f, true);
        createBoxBody(getWidth() - 5, 10, 3, getHeight(), 0.5f, true);
    }

    public void setDrawPolygon(boolean drawPolygon) {
        this.drawPolygon = drawPolygon;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (drawThread == null) {
            // In the layout editor or on slow devices no simulation runs, and the view is hidden.
            if (!isInEditMode() && !PhoneUtil.isLowPerformance()) {
                synchronized (stateLock) {
                    createWalls();
                }
                drawThread = new BodyDrawThread();
                drawThread.running = true;
                drawThread.start();
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawThread != null) {
            drawThread.running = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole canvas is refilled each frame, because every body is redrawn from its current
        // position.
        canvas.drawColor(getResources().getColor(R.color.h4));
        drawBodies(canvas);
    }

    private void updateBodyPositions() {
        // Each call advances physics by 1/60 s using 10 velocity and 8 position iterations,
        // regardless of the 30 ms tick length.
        world.step(1.0f / 60.0f, 10, 8);

        Body body = world.getBodyList();
        int id = 1;
        // Walks the world's linked body list through m_next and stops at the first body with no
        // user data.
        while (id++ < world.getBodyCount() && (body != null)) {
            if (body.m_userData == null) {
                break;
            }

            if (body.m_userData instanceof BoxBodyData) {
                BoxBodyData boxData = (BoxBodyData) body.m_userData;
                // Box data stores a top-left corner, so half the size is subtracted from the
                // center. For example, a center at 2 m and a width of 40 px give 180 − 20 = 160
                // px.
                boxData.x = body.getPosition().x * pixelsPerMeter - boxData.width / 2;
                boxData.y = body.getPosition().y * pixelsPerMeter - boxData.height / 2;
            }
            if (body.m_userData instanceof CircleBodyData) {
                CircleBodyData circleData = (CircleBodyData) body.m_userData;
                // Circle data keeps the center itself.
                circleData.x = body.getPosition().x * pixelsPerMeter;
                circleData.y = body.getPosition().y * pixelsPerMeter;
            }
            body = body.m_next;
        }
    }

    /**
     * x, y and radius arrive in pixels and are converted to meters. A static body gets density 0.
     */
    private void createCircleBody(float x, float y, float radius, boolean isStaticState) {
        CircleShape circleShape = new CircleShape();
        circleShape.m_radius = radius / pixelsPerMeter;

        FixtureDef fixtureDef = new FixtureDef();
        if (isStaticState) {
            fixtureDef.density = 0.0f;
        } else {
            fixtureDef.density = 1.0f;
        }
        fixtureDef.friction = 0.8f;
        fixtureDef.restitution = 0.3f;
        fixtureDef.shape = circleShape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = (isStaticState ? BodyType.STATIC : BodyType.DYNAMIC);
        bodyDef.position.set(x / pixelsPerMeter, y / pixelsPerMeter);

        Body newBody = world.createBody(bodyDef);
        if (newBody != null) {
            // Gives the new body a downward push along positive y, applied before its fixture is
            // attached.
            newBody.applyLinearImpulse(new Vec2(0.0f, 10.0f), newBody.getWorldCenter());
            newBody.createFixture(fixtureDef);
            newBody.m_userData = new CircleBodyData(x, y, radius);
        }
        bodies.add(newBody);
    }

    /**
     * x and y are the box's top-left corner in pixels, while Box2D positions a body by its center,
     * so half the size is added. For example, x 5, y 10, width 3 and height 800 give a center of
     * (6.5, 410) px, or about (0.072, 4.56) m.
     */
    private void createBoxBody(float x, float y, float width, float height, float restitution, boolean isStaticState) {
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox((width / 2) / pixelsPerMeter, (height / 2) / pixelsPerMeter);

        FixtureDef fixtureDef = new FixtureDef();
        if (isStaticState) {
            fixtureDef.density = 0.0f;
        } else {
            fixtureDef.density = 1.0f;
        }
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = restitution;
        fixtureDef.shape = boxShape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = (isStaticState ? BodyType.STATIC : BodyType.DYNAMIC);
        bodyDef.position.set(((width / 2) + x) / pixelsPerMeter, ((height / 2) + y) / pixelsPerMeter);

        Body newBody = world.createBody(bodyDef);
        if (newBody != null) {
            newBody.applyLinearImpulse(new Vec2(0.0f, 10.0f), newBody.getWorldCenter());
            newBody.createFixture(fixtureDef);
            BoxBodyData boxData = new BoxBodyData(x, y, width, height);
            if (isStaticState) {
                // Static wall boxes get alpha 0.
                boxData.alpha = 0;
            }
            newBody.m_userData = boxData;
        }
        bodies.add(newBody);
    }

    class BodyDrawThread extends Thread {

        /**
         * Written from the UI thread by stopDrawThread and onDetachedFromWindow to end the loop.
         */
        boolean running;

        BodyDrawThread() {
            super("WorldBodyDrawThread");
        }

        @Override
        public void run() {
            super.run();
            long animTime = SystemClock.uptimeMillis();
            while (running) {
                long animDelta = SystemClock.uptimeMillis() - animTime;
                // Ticks are fixed at 30 ms. animTime advances by 30 instead of jumping to now, so
                // a thread that falls behind runs catch-up ticks back to back.
                if (animDelta > 30) {
                    animTime += 30;
                    synchronized (stateLock) {
                        if (resetRequested) {
                            // A fresh world drops every old body, and createWalls clears the drawn
                            // list before adding new walls.
                            world = new World(gravity);
                            createWalls();
                            spawnPaused = false;
                            resetRequested = false;
                        }

                        if (!spawnPaused && stepCount >= 4) {
                            // nextInt needs positive bounds, so spawning needs viewWidth ≥ 3 and
                            // viewHeight ≥ 20 for circles. For a 1000 px tall view, a box side is
                            // 40 to 139 px. Bodies spawn in the middle third horizontally and up
                            // to a quarter of the view height above the top edge.
                            final int boxSide = viewHeight / 25 + random.nextInt(viewHeight / 10);
                            if (drawPolygon) {
                                createBoxBody(viewWidth / 3 + random.nextInt(viewWidth / 3), -random.nextInt(viewHeight / 4), boxSide, boxSide, 0.3f, false);
                            } else {
                                // The circle radius ranges from viewHeight/50 to viewHeight/50 +
                                // viewHeight/20 − 1, which is 20 to 69 px for a 1000 px tall view.
                                createCircleBody(viewWidth / 3 + random.nextInt(viewWidth / 3), -random.nextInt(viewHeight / 4), viewHeight / 50 + random.nextInt(viewHeight / 20), false);
                            }
                            stepCount = 0;
                        }
                        // The three walls count toward the limit. The check runs after a spawn, so
                        // spawning stops at 31 bodies, which is 28 falling ones.
                        if (bodies.size() > 30) {
                            spawnPaused = true;
                        }

                        stepCount++;
                        updateBodyPositions();
                        // postInvalidate is used because this thread cannot call invalidate
                        // directly. onDraw then runs on the UI thread.
                        postInvalidate();
                    }
                } else {
                    try {
                        long timeToSleep = 30 - animDelta;
                        // Sleeps for the rest of the tick, but at least 2 ms. An interrupt is only
                        // printed, and the loop keeps running.
                        Thread.sleep(Math.max(2, timeToSleep));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
