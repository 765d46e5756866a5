package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Makes the avatar of a contact without a photo: the letter, in white, on a round background of
 * the given colour, drawn to whatever size the image view gives it.
 */
public class AvatarFactory {

	public Drawable createAvatar(final String letter, final int color) {
		return new Drawable() {
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			public void draw(Canvas canvas) {
				Rect bounds = getBounds();
				float radius = Math.min(bounds.width(), bounds.height()) / 2f;
				paint.setColor(color);
				canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(radius);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(letter.toUpperCase(), bounds.exactCenterX(),
						bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
			}

			@Override
			public void setAlpha(int alpha) {
				paint.setAlpha(alpha);
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
				paint.setColorFilter(colorFilter);
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		};
	}
}
