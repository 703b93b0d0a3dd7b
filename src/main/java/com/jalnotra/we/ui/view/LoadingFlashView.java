/*
 * Draws a row of three dots, one fully opaque and the others faint, and moves the bright dot one
 * place every STEP_TIME ms. showLoading and hideLoading only set a flag and invalidate. onDraw
 * works out the bright dot from the uptime clock and schedules its own next redraw. The animation
 * is therefore a chain of self-posted invalidates, and it ends as soon as a draw finds the flag
 * off.
 */
package com.jalnotra.we.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotra.we.utils.PxUtils;

/**
 * 加载中指示：三个圆点依次闪烁。showLoading / hideLoading 开始、停止动画，显示隐藏由调用处控制；
 * 不可见时不重绘，所以动画也随之停下
 */
public class LoadingFlashView extends View {

    private static final int DOT_COUNT = 3;
    private static final long STEP_TIME = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private boolean loading;

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
        radius = PxUtils.dpToPx(context, 4);
        gap = PxUtils.dpToPx(context, 8);
    }

    public void showLoading() {
        loading = true;
        invalidate();
    }

    public void hideLoading() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width is three diameters plus two gaps. With a 4px radius and an 8px gap that is
        // 24 + 16 = 40px, plus padding, truncated to int.
        int width = (int) (DOT_COUNT * 2 * radius + (DOT_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loading) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // At 1250ms, 1250 / 300 = 4 and 4 % 3 = 1, so the middle dot is bright.
        int active = (int) (now / STEP_TIME % DOT_COUNT);
        float step = 2 * radius + gap;
        // This is the centre of the first dot, placed so the row sits in the middle of the view. A
        // 40px row in a 100px view starts at 30, so the first centre is at 34.
        float x = (getWidth() - (DOT_COUNT * step - gap)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setAlpha(i == active ? 255 : 80);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
        // Waits only until the next 300ms boundary. At 1250ms it posts 50ms, so redraws land on
        // step changes and do not drift.
        postInvalidateDelayed(STEP_TIME - now % STEP_TIME);
    }
}
