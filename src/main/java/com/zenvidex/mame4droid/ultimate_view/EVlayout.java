/*
 * Draws a row of dots marking one position among several, with the current dot in the stronger
 * paint. Both paints are static, so every constructor and setPaints call recolours all instances.
 */
package com.zenvidex.mame4droid.ultimate_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EVlayout extends View {
	
	private static final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private static final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mSize = 5;
	private int mPosition = 0;


	private static final int SPACING = 10;
	private static final int RADIUS = 10;
	
	public EVlayout(Context context) {
		super(context);

		mOnPaint.setColor(0xCC000000);
		mOffPaint.setColor(0x66000000);
	}

	public EVlayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		//Init paints
		mOnPaint.setColor(0xCC000000);
		mOffPaint.setColor(0x66000000);

	}

	public EVlayout(Context context, int size) {
		this(context);
		
		mSize = size;
	}

	
	@Override
	protected void onDraw(Canvas canvas) {

		// Horizontal row of dots, the current position drawn with the "on" paint
		for (int i=0;i<mSize;i++)
		{
			// Dot i is centred at x = 30i+10, so neighbouring dots leave a 10-pixel gap.
			if (i==mPosition)
				canvas.drawCircle((i*(RADIUS)*3)+RADIUS, RADIUS, RADIUS, mOnPaint);
			else
				canvas.drawCircle((i*(RADIUS)*3)+RADIUS, RADIUS, RADIUS, mOffPaint);
		}
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		
		// For mSize 5 the width is 5*30-10 = 140, the right edge of the last dot centred at 130.
		// The height is one diameter, 20.
		setMeasuredDimension(mSize * (RADIUS * 3) - SPACING, 2 * RADIUS);
		
	}

	public void setPosition(int p)
	{
		// Only stores the index, which shows at the next draw; an index outside 0..mSize-1
		// highlights no dot.
		mPosition = p;
	}

	public void setSize(int s)
	{
		mSize = s;
	}
	
	public void setPaints(int onColor, int offColor)
	{
		mOnPaint.setColor(onColor);
		mOffPaint.setColor(offColor);
	}
	
	public void setBlack()
	{
		setPaints(0xE6000000, 0x66000000);
	}
	

}
