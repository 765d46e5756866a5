// Stands in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which is not served.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows carry a menu at their right end, built by the menu creator. Swiping a row
 * to the left shows its menu (and hides any other), swiping to the right hides it; tapping a menu
 * item tells the listener the row position and the item index.
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator menuCreator;
	private SwipeMenuItemClickListener menuItemClickListener;
	private int openPosition = INVALID_POSITION;
	private int downPosition = INVALID_POSITION;
	private float downX;
	private final int swipeDistance;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipeDistance = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > swipeDistance) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - downX) > swipeDistance && downPosition != INVALID_POSITION) {
			// A swipe is no tap: the list is told the touch was cancelled.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			showMenu(ev.getX() < downX ? downPosition : INVALID_POSITION);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The menu is shown or hidden at once by visibility, with none of the library's sliding
	 * animation; a row counts only if it has exactly two children, the content and the menu.
	 */
	private void showMenu(int position) {
		openPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 2) {
				((ViewGroup) row).getChildAt(1).setVisibility(
						getFirstVisiblePosition() + i == position ? VISIBLE : GONE);
			}
		}
	}

	/** Puts each row of the given adapter beside its menu; data and notifications stay the given adapter's. */
	private class MenuAdapter implements WrapperListAdapter {
		final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call builds a new row and passes null to the wrapped adapter, so convertView
			// is never reused; the library instead recycles its menu layout and hands the old
			// content view back to the wrapped adapter.
			LinearLayout row = new LinearLayout(getContext());
			row.addView(adapter.getView(position, null, parent),
					new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			LinearLayout menuView = new LinearLayout(getContext());
			final SwipeMenu menu = new SwipeMenu(getContext());
			if (menuCreator != null) {
				menuCreator.createMenu(menu);
			}
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				ImageView button = new ImageView(getContext());
				button.setBackground(item.background);
				button.setScaleType(ImageView.ScaleType.CENTER);
				if (item.icon != 0) {
					button.setImageResource(item.icon);
				}
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuItemClickListener != null
								&& !menuItemClickListener.onMenuItemClick(position, menu, index)) {
							showMenu(INVALID_POSITION);
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
			row.addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getItemViewType(int position) {
			return AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
