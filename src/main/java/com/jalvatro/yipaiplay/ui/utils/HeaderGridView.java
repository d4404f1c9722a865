package com.jalvatro.yipaiplay.ui.utils;

import java.util.ArrayList;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with header and footer views, each spanning a whole row. The adapter given to
 * setAdapter is wrapped so that headers come before its items and footers after them. Item click
 * listeners get the position within the given adapter; header and footer rows are not clickable.
 */
public class HeaderGridView extends GridView {

	private final ArrayList<FrameLayout> headers = new ArrayList<FrameLayout>();
	private final ArrayList<FrameLayout> footers = new ArrayList<FrameLayout>();
	private int requestedColumns;
	private RowsAdapter rowsAdapter;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		headers.add(wrap(v));
		if (rowsAdapter != null) {
			rowsAdapter.notifyChanged();
		}
	}

	public void addFooterView(View v) {
		footers.add(wrap(v));
		if (rowsAdapter != null) {
			rowsAdapter.notifyChanged();
		}
	}

	private FrameLayout wrap(View v) {
		FrameLayout row = new FullRowLayout(getContext());
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		row.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (rowsAdapter != null) {
			rowsAdapter.release();
		}
		rowsAdapter = adapter == null ? null : new RowsAdapter(adapter);
		super.setAdapter(rowsAdapter);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position - headers.size() * columns(), id);
			}
		});
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (rowsAdapter != null && rowsAdapter.columns != columns()) {
			// The column count is only known once measured (auto_fit); rebuild the rows with it.
			rowsAdapter.notifyChanged();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int columns() {
		int n = getNumColumns();
		if (n < 1) {
			n = requestedColumns;
		}
		return n < 1 ? 1 : n;
	}

	/** Holds a header or footer and measures itself across the whole width of the grid. */
	private class FullRowLayout extends FrameLayout {
		FullRowLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Lays out headers, the items and footers in cells: a header or footer takes the first cell of
	 * its row and empty cells fill the rest of the row, as they fill the last row of items when
	 * footers follow.
	 */
	private class RowsAdapter implements ListAdapter {
		private final ListAdapter items;
		private final DataSetObservable observable = new DataSetObservable();
		private final DataSetObserver itemsObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyChanged();
			}

			@Override
			public void onInvalidated() {
				columns = columns();
				observable.notifyInvalidated();
			}
		};
		int columns;

		RowsAdapter(ListAdapter items) {
			this.items = items;
			columns = columns();
			items.registerDataSetObserver(itemsObserver);
		}

		void release() {
			items.unregisterDataSetObserver(itemsObserver);
		}

		void notifyChanged() {
			columns = columns();
			observable.notifyChanged();
		}

		private int headerCells() {
			return headers.size() * columns;
		}

		private int itemCells() {
			int count = items.getCount();
			if (footers.isEmpty()) {
				return count;
			}
			return (count + columns - 1) / columns * columns;
		}

		/** Index into the wrapped adapter, or -1 for a header, footer or filler cell. */
		private int itemIndex(int position) {
			int index = position - headerCells();
			return index >= 0 && index < items.getCount() ? index : -1;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + footers.size() * columns;
		}

		@Override
		public Object getItem(int position) {
			int index = itemIndex(position);
			return index < 0 ? null : items.getItem(index);
		}

		@Override
		public long getItemId(int position) {
			int index = itemIndex(position);
			return index < 0 ? -1 : items.getItemId(index);
		}

		@Override
		public boolean hasStableIds() {
			return items.hasStableIds();
		}

		/** The header or footer that starts its row at this position, else null. */
		private FrameLayout row(int position) {
			int footerStart = headerCells() + itemCells();
			if (position < headerCells()) {
				return position % columns == 0 ? headers.get(position / columns) : null;
			}
			if (position >= footerStart && (position - footerStart) % columns == 0) {
				return footers.get((position - footerStart) / columns);
			}
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int index = itemIndex(position);
			if (index >= 0) {
				return items.getView(index, convertView, parent);
			}
			FrameLayout row = row(position);
			if (row != null) {
				return row;
			}
			View filler = new View(parent.getContext());
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}

		@Override
		public int getItemViewType(int position) {
			int index = itemIndex(position);
			if (index >= 0) {
				return items.getItemViewType(index);
			}
			// Headers and footers are kept, never recycled; fillers are made anew each time.
			return row(position) != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
					: AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return getCount() == 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int index = itemIndex(position);
			return index >= 0 && items.isEnabled(index);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
