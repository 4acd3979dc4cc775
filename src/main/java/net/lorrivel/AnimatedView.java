package net.lorrivel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws its particles as filled circles. Subclasses move them on a worker thread, so the list is
 * safe to change while it is drawn.
 */
public class AnimatedView extends View {
    protected final List<Particle> particles = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particles) {
            paint.setColor(particle.color);
            canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
        }
    }

    public static class Particle {
        public float x;
        public float y;
        public float radius;
        public float targetX;
        public float targetY;
        public int color = Color.WHITE;

        public Particle(float radius, float x, float y) {
            this.radius = radius;
            this.x = x;
            this.y = y;
        }

        public static Particle create(float radius, float x, float y, float targetX, float targetY, int color) {
            Particle particle = new Particle(radius, x, y);
            particle.targetX = targetX;
            particle.targetY = targetY;
            particle.color = color;
            return particle;
        }

        /**
         * Particles keep no shared state, so there is nothing to clear.
         */
        public static void reset() {
        }
    }
}
