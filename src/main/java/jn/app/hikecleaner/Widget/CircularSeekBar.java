package jn.app.hikecleaner.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import jn.app.hikecleaner.R;

/**
 * The dashboard's gauge: a ring whose arc, from the top and clockwise, covers progress / max of
 * it. Progress, max and enabled come from SeekBar; only the drawing is its own.
 */
public class CircularSeekBar extends SeekBar {

    private final Paint trackpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progresspaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 12 dp turned into pixels, so a density of 2 gives a 24 px ring.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        trackpaint.setStyle(Paint.Style.STROKE);
        trackpaint.setStrokeWidth(stroke);
        trackpaint.setColor(getResources().getColor(R.color.track));
        progresspaint.setStyle(Paint.Style.STROKE);
        progresspaint.setStrokeWidth(stroke);
        progresspaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half of it keeps the ring inside the
        // view.
        float inset = trackpaint.getStrokeWidth() / 2;
        // The smaller side keeps the ring a circle; in a non-square view it sits in the top-left
        // corner.
        float size = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(ring, trackpaint);
        // -90 degrees starts at the top, so progress 25 of max 100 sweeps 90 degrees clockwise.
        canvas.drawArc(ring, -90, 360f * getProgress() / getMax(), false, progresspaint);
    }
}
