/*
 * Arranges its children in a grid of equal cells. onLayout counts the children that take part: the
 * visible ones, or every child when hidden views are counted. It then derives the column and row
 * counts, sizes one cell from the available width and height, and centres the grid with a fixed
 * gap around each cell. Each child is measured with the exact cell size just before it is placed.
 * With span-first on, layout goes to spannedLayout instead, where child 0 fills a block of columns
 * by columns cells above a grid of the rest.
 */
package com.ixvilin.arizto.movita.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixvilin.arizto.movita.R;

public class UniformLayout extends ViewGroup {

    /**
     * Upper limit on columns. init clamps it to at least 1, but setColumns stores it as given, and
     * the divisions in layout need a non-zero value.
     */
    private int columns;
    /**
     * Cell height divided by cell width; 0 lets the cell height come from the available height
     * alone.
     */
    private float aspect;
    private int space;
    /**
     * When true, GONE children also take a cell and are laid out.
     */
    private boolean countHiddenViews;
    /**
     * Not read from XML, so it stays false unless setSpanFirst is called.
     */
    private boolean spanFirst;


    public UniformLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public UniformLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public UniformLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Reads the attributes once, clamping columns to at least 1 and aspect and space to
     * non-negative values, then recycles the TypedArray.
     */
    public void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.UniformLayout, defStyle, 0);

        columns = Math.max(1, a.getInteger(R.styleable.UniformLayout_ulColumns, 1));
        aspect = Math.abs(a.getFloat(R.styleable.UniformLayout_ulAspect, 0));
        space = Math.max(0, a.getInteger(R.styleable.UniformLayout_ulSpace, 0));
        countHiddenViews = a.getBoolean(R.styleable.UniformLayout_ulCountHiddenViews, false);


        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if(isSpanFirst()) {
            spannedLayout(l, t, r, b);
            return;
        }

        Log.v("UL","OnLayout");

        int w = r - l;
        int h = b - t;

        Log.v("UL","w: " + w + " h: " + getBottom());

        int childCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE || countHiddenViews) childCount++;
        }

        // With no children taking part nothing is placed, which also keeps cols below from being 0
        // in the divisions.
        if(childCount == 0) return;

        // Fewer children than columns narrows the grid, and rows rounds up: 5 children in 3
        // columns give (4/3)+1 = 2 rows.
        int cols = Math.min(columns, childCount);
        int rows = ((childCount-1)/cols) + 1;

        // Gaps sit between cells and on both outer edges, hence count+1: 3 columns with space 10
        // use 40 pixels.
        int fullHorzSpacing = space*(cols+1);
        int fullVertSpacing = space*(rows+1);

        int itemWidth = (w-fullHorzSpacing)/cols;
        int itemHeight;

        // Example: w=300, h=400, space 10, 3 columns, 2 rows, aspect 1 gives width (300-40)/3 = 86
        // and height 86, and 2*86+30 fits in 400. With h=150 the height becomes (150-30)/2 = 60
        // and the width 60/1 = 60.
        if (aspect > 0) { // Width controls height
            itemHeight = (int)(itemWidth*aspect);
            if (itemHeight*rows+fullVertSpacing > h) {
                itemHeight = (h-fullVertSpacing)/rows;
                itemWidth = (int)(itemHeight/aspect);
            }
        }
        else { // Height controls width
            itemHeight = (h-fullVertSpacing)/rows;
        }

        // The leftover from integer division or from shrinking is split on both sides to centre
        // the grid. In the example offsetX = (300-40-258)/2 = 1 and offsetY = (400-30-172)/2 = 99.
        int offsetX = (w-fullHorzSpacing-(itemWidth*cols))/2;
        int offsetY = (h-fullVertSpacing-(itemHeight*rows))/2;

        int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

        // x and y are the column and row of the next child that takes part; skipped children don't
        // advance them. Positions are relative to this view, so l and t matter only through w and
        // h.
        for(int i = 0, x = 0, y = 0;i < getChildCount(); i++) {

            View v = getChildAt(i);
            if(v.getVisibility() == View.GONE && !countHiddenViews) continue;

            // In the example the fifth child (x=1, y=1) lands at left 1+10+86+10 = 107 and top
            // 99+10+86+10 = 205.
            int left = offsetX + x*space + (x*itemWidth) + space;
            int top = offsetY + y*space + (y*itemHeight) + space;
            v.measure(widthSpec, heightSpec);
            v.layout(left, top, left+itemWidth, top+itemHeight);
            if(++x == cols) {
                x = 0;
                y += 1;
            }

        }
    }

    /**
     * Index 0 always gets the large block, whatever its visibility, and aspect is not used here.
     * rows counts only the rows for the children after the first: 2 columns and 5 children give
     * (3/2)+1 = 2. The height is split into cols+rows equal units, cols of them for the block,
     * before any spacing is taken out.
     */
    private void spannedLayout(int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;

        int childCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE || countHiddenViews) childCount++;
        }

        if(childCount == 0) return;

        int cols = Math.min(columns, childCount);
        int rows = ((childCount-2)/cols) + 1;

        int fullHorzSpacing = space*(cols+1);
        int fullVertSpacing = space*(rows+1);

        int itemWidth = (w-fullHorzSpacing)/cols;
        int itemHeight = h/(cols+rows);

        int offsetX = (w-fullHorzSpacing-(itemWidth*cols))/2;
        int offsetY = (h-fullVertSpacing-(itemHeight*(rows+cols)))/2;

        int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth*cols, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight*cols, MeasureSpec.EXACTLY);

        // The block covers cols by cols units at the grid origin with no gap added. With 2 columns
        // it is 2*itemWidth wide and 2*itemHeight tall.
        View v = getChildAt(0);
        v.measure(widthSpec, heightSpec);
        v.layout(offsetX, offsetY, offsetX + (itemWidth*cols), offsetY + (itemHeight*cols));

        widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

        // The remaining children start at row cols, just below the block.
        for(int i = 1, x = 0, y = cols;i < getChildCount(); i++) {

            v = getChildAt(i);
            if(v.getVisibility() == View.GONE && !countHiddenViews) continue;

            int left = offsetX + x*space + (x*itemWidth) + space;
            int top = offsetY + y*space + (y*itemHeight) + space;
            v.measure(widthSpec, heightSpec);
            v.layout(left, top, left+itemWidth, top+itemHeight);
            if(++x == cols) {
                x = 0;
                y += 1;
            }

        }
    }

    public int getColumns() {
        return columns;
    }

    /**
     * The setters only store the value; onLayout reads it on the next layout pass.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public float getAspect() {
        return aspect;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public boolean isCountHiddenViews() {
        return countHiddenViews;
    }

    public void setCountHiddenViews(boolean countHiddenViews) {
        this.countHiddenViews = countHiddenViews;
    }

    public boolean isSpanFirst() {
        return spanFirst;
    }

    public void setSpanFirst(boolean spanFirst) {
        this.spanFirst = spanFirst;
    }
}
