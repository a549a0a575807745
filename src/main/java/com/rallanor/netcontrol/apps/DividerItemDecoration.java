/*
 * Draws the theme's list divider between RecyclerView items and reserves room for it in each
 * item's offsets, in vertical or horizontal layouts. The constructor reads the divider drawable
 * once from the listDivider theme attribute. onDraw and getItemOffsets then branch on the
 * orientation, which setOrientation limits to LinearLayoutManager's two values. In vertical mode
 * the last item instead gets a density-based bottom gap when a network is available.
 */
package com.rallanor.netcontrol.apps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
	/**
	 * Single attribute looked up in the context's theme, so index 0 of the styled result is the
	 * divider.
	 */
	private static final int[] attrs = new int[] { android.R.attr.listDivider };

	private Drawable divider;

	private int orientation;

	public DividerItemDecoration(Context context, int orientation)
	{
		final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
		divider = styledAttributes.getDrawable(0);
		// The TypedArray is recycled once the drawable is read; the drawable reference stays
		// usable afterwards.
		styledAttributes.recycle();

		setOrientation(orientation);
	}

	public void setOrientation(int orientation) 
	{
		if (orientation != LinearLayoutManager.HORIZONTAL 
			&& orientation != LinearLayoutManager.VERTICAL) 
		{
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		if (orientation == LinearLayoutManager.VERTICAL)
		{
			drawVertical(c, parent);
		}
		else 
		{
			drawHorizontal(c, parent);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) 
	{
		super.getItemOffsets(outRect, view, parent, state);
		if (orientation == LinearLayoutManager.VERTICAL) 
		{
			// Each item gets space below it equal to the divider's height; drawVertical paints
			// into that space.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());

			// leave room below the last item when a network is available
			if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 && Utils.isNetworkAvailable())
            {
                // Replaces the divider space rather than adding to it; e.g. on an xhdpi screen the
                // bottom becomes 140 pixels.
                outRect.bottom = Utils.getDensityDimension();
            }
		} 
		else 
		{
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) 
	{
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		// Stops before the last visible child, so no divider is drawn under it.
		for (int i = 0; i < childCount - 1; i++)
		{
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// The divider starts just below the child's bottom margin and is one intrinsic height
			// tall, matching the offset reserved above.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) 
	{
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		// Unlike the vertical case, this draws a divider after every child, including the last.
		for (int i = 0; i < childCount; i++)
		{
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
