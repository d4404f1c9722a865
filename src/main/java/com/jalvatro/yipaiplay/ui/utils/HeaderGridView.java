package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header and footer views that span the full width, above and below the items.
 * Each header or footer takes one whole row: its own cell plus empty cells for the other columns,
 * and the last row of items is padded with empty cells when footers follow. Item clicks report
 * the position in the caller's adapter (headers not counted); clicks on headers are dropped.
 */
public class HeaderGridView extends GridView {

	private final ArrayList<FrameLayout> headers = new ArrayList<FrameLayout>();
	private final ArrayList<FrameLayout> footers = new ArrayList<FrameLayout>();
	private FixedViewAdapter fixedAdapter;
	private int lastColumns = -1;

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
		if (fixedAdapter != null) {
			fixedAdapter.notifyDataSetChanged();
		}
	}

	public void addFooterView(View v) {
		footers.add(wrap(v));
		if (fixedAdapter != null) {
			fixedAdapter.notifyDataSetChanged();
		}
	}

	private FrameLayout wrap(View v) {
		FrameLayout container = new FullWidthLayout(getContext());
		container.addView(v);
		return container;
	}

	private int columns() {
		// Before the first measure an auto-fit grid reports AUTO_FIT (-1); one column is assumed
		// until onMeasure knows the real count.
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (fixedAdapter != null) {
			fixedAdapter.release();
		}
		fixedAdapter = new FixedViewAdapter(adapter);
		super.setAdapter(fixedAdapter);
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
				int itemPosition = position - headers.size() * columns();
				if (itemPosition >= 0) {
					listener.onItemClick(parent, view, itemPosition, id);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The cell count of every header and footer row depends on the column count, known only now.
		int n = columns();
		if (n != lastColumns) {
			lastColumns = n;
			if (fixedAdapter != null) {
				fixedAdapter.notifyDataSetChanged();
			}
		}
	}

	/** Holds a header or footer; measures itself across the grid's whole inner width. */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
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
	 * Empty cell that fills the rest of a row. It takes the height of its left neighbour, because
	 * the grid starts the next row below the last cell of this one.
	 */
	private static class RowFiller extends View {

		RowFiller(Context context) {
			super(context);
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = 0;
			if (getParent() instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) getParent();
				int i = row.indexOfChild(this);
				if (i > 0) {
					height = row.getChildAt(i - 1).getMeasuredHeight();
				}
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	private class FixedViewAdapter extends BaseAdapter {

		private final ListAdapter inner;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		FixedViewAdapter(ListAdapter inner) {
			this.inner = inner;
			if (inner != null) {
				inner.registerDataSetObserver(observer);
			}
		}

		void release() {
			if (inner != null) {
				inner.unregisterDataSetObserver(observer);
			}
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		private int itemCount() {
			return inner == null ? 0 : inner.getCount();
		}

		/** Items plus the empty cells that complete their last row when footers follow. */
		private int itemCells() {
			int n = itemCount();
			if (footers.isEmpty()) {
				return n;
			}
			int c = columns();
			return (n + c - 1) / c * c;
		}

		/** Position in the inner adapter, or -1 for header, footer and filler cells. */
		private int itemPosition(int position) {
			int p = position - headerCells();
			return p >= 0 && p < itemCount() ? p : -1;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int p = itemPosition(position);
			return p >= 0 ? inner.getItem(p) : null;
		}

		@Override
		public long getItemId(int position) {
			int p = itemPosition(position);
			return p >= 0 ? inner.getItemId(p) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return inner != null && inner.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return headers.isEmpty() && footers.isEmpty()
					&& (inner == null || inner.areAllItemsEnabled());
		}

		@Override
		public boolean isEnabled(int position) {
			int p = itemPosition(position);
			return p >= 0 && inner.isEnabled(p);
		}

		@Override
		public int getViewTypeCount() {
			return inner == null ? 1 : inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int p = itemPosition(position);
			return p >= 0 ? inner.getItemViewType(p) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int c = columns();
			int p = itemPosition(position);
			if (p >= 0) {
				return inner.getView(p, convertView, parent);
			}
			if (position < headerCells()) {
				return position % c == 0 ? headers.get(position / c) : new RowFiller(getContext());
			}
			int footerCell = position - headerCells() - itemCells();
			if (footerCell >= 0 && footerCell % c == 0) {
				return footers.get(footerCell / c);
			}
			return new RowFiller(getContext());
		}
	}
}
