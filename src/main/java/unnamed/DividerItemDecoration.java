/*
 * Draws the line_divider drawable under every attached RecyclerView child, spanning the parent's
 * width inside its left and right padding.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Fragment_Contacts_List;
import com.taldenix.callauncher.icallscreen.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	final Fragment_Contacts_List owner;

	/**
	 * Loaded once in the constructor and reused for each child by resetting its bounds.
	 */
	private Drawable divider;

	public DividerItemDecoration(Fragment_Contacts_List contacts_List,
			Resources res) {
		owner = contacts_List;
		divider = res.getDrawable(R.drawable.line_divider);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		// Only attached children are visited, so dividers are drawn just for rows that are laid
		// out.
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();

			// The divider starts below the child's bottom margin and is as tall as the drawable's
			// intrinsic height. For example, a child bottom of 200, margin 4 and a 2-pixel
			// drawable give top 204 and bottom 206.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}
}
