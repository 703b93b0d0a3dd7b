/*
 * Stand-in for the ExplosionField library (tyrantgit.explosionfield), which no registry serves. Only
 * the members the app calls: a transparent overlay over the whole window; explode(view) bursts the
 * view's pixels outwards from its last on-screen bounds, fading out, while the view shrinks away.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ExplosionField extends View {

    private static final int GRID = 15;
    private static final long DURATION = 1000;

    private final List<Burst> mBursts = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExplosionField(Context context) {
        super(context);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ExplosionField field = new ExplosionField(activity);
        decor.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Uses the view's last laid-out size and position, so a view just set to GONE still bursts. */
    public void explode(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int[] at = new int[2];
        int[] self = new int[2];
        view.getLocationOnScreen(at);
        getLocationOnScreen(self);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final Burst burst = new Burst(bitmap, at[0] - self[0], at[1] - self[1]);
        bitmap.recycle();
        mBursts.add(burst);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBursts.remove(burst);
                invalidate();
            }
        });
        animator.start();
        // Shrinks the view at once, while the library first shakes it by small random offsets and
        // starts the shrink after a short delay.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Burst burst : mBursts) {
            float t = burst.progress;
            for (int i = 0; i < burst.colors.length; i++) {
                mPaint.setColor(burst.colors[i]);
                mPaint.setAlpha((int) (Color.alpha(burst.colors[i]) * (1 - t)));
                float x = burst.x[i] + burst.dx[i] * t;
                float y = burst.y[i] + burst.dy[i] * t + burst.fall * t * t;
                canvas.drawCircle(x, y, burst.radius * (1 - t / 2), mPaint);
            }
        }
    }

    /** One particle per grid cell, coloured from the view's pixels, flying away from the view's centre. */
    private static final class Burst {
        final int[] colors = new int[GRID * GRID];
        final float[] x = new float[GRID * GRID];
        final float[] y = new float[GRID * GRID];
        final float[] dx = new float[GRID * GRID];
        final float[] dy = new float[GRID * GRID];
        final float radius;
        final float fall;
        float progress;

        Burst(Bitmap bitmap, float left, float top) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            radius = Math.max(2f, Math.min(width, height) / (float) GRID);
            fall = height;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int i = row * GRID + col;
                    // Each particle's path is fixed by its place in the grid, unlike the library,
                    // whose particles take random speeds and sizes.
                    int px = (int) ((col + 0.5f) * width / GRID);
                    int py = (int) ((row + 0.5f) * height / GRID);
                    colors[i] = bitmap.getPixel(px, py);
                    x[i] = left + px;
                    y[i] = top + py;
                    // Spread outwards, three times the view's size at the edges.
                    dx[i] = (px - width / 2f) * 3;
                    dy[i] = (py - height / 2f) * 3;
                }
            }
        }
    }
}
