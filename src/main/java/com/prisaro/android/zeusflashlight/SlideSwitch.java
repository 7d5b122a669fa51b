/*
 * Draws a track with a knob one third of the view's width, and the knob follows the finger. While
 * dragging, the state flips as soon as the knob's centre crosses the middle, and the listener
 * hears it at once with onceHalf true. When the finger lifts, the knob snaps to the end of the
 * current state. setChecked reports only a real change, with onceHalf false, while updateState
 * just moves the knob.
 */
package com.prisaro.android.zeusflashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// On/off slide switch: the knob is dragged from the off end (left) to the on end (right).
public class SlideSwitch extends View {

	public interface OnCheckedChangeListener {
		// onceHalf is true when the user's drag crossed the middle, false when set from code.
		void onCheckedChanged(SlideSwitch view, boolean checked, boolean onceHalf);
	}

	private OnCheckedChangeListener listener;
	private boolean checked = false;
	private float knobX = 0; // left edge of the knob
	private float grabX = -1; // finger offset inside the knob while dragging
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		updateState(checked);
		if (this.checked != checked) {
			this.checked = checked;
			if (listener != null)
				listener.onCheckedChanged(this, checked, false);
		}
	}

	// Moves the knob to the end of the given state without reporting anything.
	public void updateState(boolean on) {
		// With a width of 300 the knob is 100 wide, so on puts its left edge at 200 and off at 0;
		// before layout the width is 0 and so is knobX.
		knobX = on ? getWidth() - knobWidth() : 0;
		invalidate();
	}

	private float knobWidth() {
		return getWidth() / 3f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputes the knob's place once the real width is known.
		updateState(checked);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			grabX = event.getX() - knobX;
			return true;
		case MotionEvent.ACTION_MOVE:
			// The grab offset keeps the knob from jumping under the finger, and the clamp keeps it
			// in the track: width 300, grabX 20 and a finger at 290 give 270, which is clamped to
			// 200.
			knobX = Math.max(0, Math.min(getWidth() - knobWidth(), event.getX() - grabX));
			// For width 300 the knob's centre is knobX plus 50, so the switch is on exactly when
			// knobX passes 100.
			boolean now = knobX + knobWidth() / 2 > getWidth() / 2f;
			if (now != checked) {
				checked = now;
				if (listener != null)
					listener.onCheckedChanged(this, checked, true);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			updateState(checked);
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		paint.setColor(Color.DKGRAY);
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(checked ? Color.rgb(255, 214, 0) : Color.GRAY);
		rect.set(knobX, 0, knobX + knobWidth(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(checked ? Color.BLACK : Color.WHITE);
		paint.setTextSize(getHeight() / 3f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(checked ? "ON" : "OFF", knobX + knobWidth() / 2, getHeight() * 0.6f, paint);
	}
}
