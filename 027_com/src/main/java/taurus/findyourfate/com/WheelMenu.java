/*
 * angle holds the drawn rotation in degrees, and touchAngle holds the finger's last angle around
 * the centre. Each move adds the change between them, and release rounds angle to whole divisions.
 */
package taurus.findyourfate.com;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

// A wheel image turned by touch; on release it settles on the nearest division and
// reports the division that stands at the top.
public class WheelMenu extends ImageView {
	public interface WheelChangeListener {
		void onSelectionChange(int selectedPosition);
	}

	private WheelChangeListener wheelChangeListener;
	private int divCount = 1;
	/**
	 * With the default single division, every release snaps to a multiple of 360 and gives
	 * position 0, so the listener is never called.
	 */
	private float divAngle = 360;
	private float angle = 0;
	private double touchAngle;
	private int selectedPosition = 0;

	public WheelMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDivCount(int divCount) {
		this.divCount = divCount;
		// For example, 8 divisions give 45 degrees. divCount must be positive: with zero, the
		// integer modulo on release throws ArithmeticException.
		this.divAngle = 360f / divCount;
	}

	public void setWheelImage(int drawableId) {
		setImageResource(drawableId);
	}

	public void setWheelChangeListener(WheelChangeListener wheelChangeListener) {
		this.wheelChangeListener = wheelChangeListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}

	private double angleOf(MotionEvent event) {
		// atan2 gives -180 to 180 degrees about the centre; because screen y grows downward,
		// clockwise turns give larger angles, matching Canvas.rotate.
		return Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchAngle = angleOf(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			double now = angleOf(event);
			double delta = now - touchAngle;
			// Crossing the seam, say from 170 to -170, gives a raw delta of -340, which is wrapped
			// to +20.
			if (delta > 180) delta -= 360;
			if (delta < -180) delta += 360;
			// Java's % keeps the sign, so angle stays between -360 and 360 rather than between 0
			// and 360.
			angle = (float) ((angle + delta) % 360);
			touchAngle = now;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// With divAngle 45 and angle 100, 100 / 45 ≈ 2.22 rounds to 2 steps, and angle snaps
			// to 90.
			int steps = Math.round(angle / divAngle);
			angle = steps * divAngle;
			invalidate();
			// The second modulo lifts negative remainders: with 2 steps and 8 divisions, (-2 % 8 +
			// 8) % 8 = 6.
			int position = ((-steps) % divCount + divCount) % divCount;
			// Only changes are reported, so a release that settles on the current position tells
			// the listener nothing.
			if (position != selectedPosition) {
				selectedPosition = position;
				if (wheelChangeListener != null) {
					wheelChangeListener.onSelectionChange(position);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
