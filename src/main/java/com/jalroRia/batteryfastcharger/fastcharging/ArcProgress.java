/*
 * Draws a grey 270° track with a green arc over progress/100 of it and the percentage written in
 * the middle. setProgress stores the value and calls invalidate, so the next onDraw repaints with
 * it. onDraw works out stroke, oval and text size again from the current size on each pass, and
 * reuses one Paint and one RectF.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc that fills with the progress, from 0 to 100, with the percentage written inside.
 */
public class ArcProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With CENTER alignment, the x given to drawText is the middle of the text, so the label
		// is centred on the view.
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the width, and the oval is inset by it on each side. For a
		// width of 240 the stroke is 20 and the oval runs from 20 to 220.
		float stroke = getWidth() / 12f;
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		// Angles go clockwise from three o'clock, so starting at 135° leaves a 90° gap at the
		// bottom.
		canvas.drawArc(oval, 135, 270, false, paint);
		paint.setColor(Color.rgb(46, 125, 50));
		// Because of 100f the sweep is a float: 50 gives 135° and 1 gives 2.7°.
		canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getHeight() / 5f);
		// With a height of 240 the text size is 48 and the baseline is (240 + 24) / 2 = 132, just
		// below the middle.
		canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize() / 2) / 2, paint);
	}
}
