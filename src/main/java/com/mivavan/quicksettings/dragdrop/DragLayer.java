/*
 * Sits between touch input and the DragController: it records each touch position, lets the
 * controller claim touches once a drag starts, and draws the dragged cell's snapshot over its
 * children. setDragController and setGridView must be called before touches and drops arrive.
 */
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * Holds the grid; while a drag runs, a picture of the dragged cell follows the finger, and the
 * release over a cell goes to the grid adapter's OnDropListener.
 */
public class DragLayer extends FrameLayout {

    private DragController mDragController;

    private GridView mGridView;

    private Bitmap mDragBitmap;

    private final Paint mPaint = new Paint();

    private float mX, mY, mOffsetX, mOffsetY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 180 of 255, so the picture is partly see-through.
        mPaint.setAlpha(180);
    }

    public void setDragController(DragController controller) {
        mDragController = controller;
    }

    public void setGridView(GridView gridView) {
        mGridView = gridView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Kept for every touch so onDragStart knows where the finger was when the drag began.
        mX = ev.getX();
        mY = ev.getY();
        return mDragController.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev);
    }

    void onDragStart(View v) {
        mDragBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(mDragBitmap));
        Rect r = new Rect();
        v.getDrawingRect(r);
        offsetDescendantRectToMyCoords(v, r);
        // This is the finger's offset inside the cell. A cell at (100, 50) with the finger at
        // (130, 70) gives (30, 20), and dispatchDraw subtracts it so that point stays under the
        // finger.
        mOffsetX = mX - r.left;
        mOffsetY = mY - r.top;
        invalidate();
    }

    void onDragMove(float x, float y) {
        mX = x;
        mY = y;
        invalidate();
    }

    void onDragEnd(ActionView source, float x, float y, boolean drop) {
        mDragBitmap = null;
        invalidate();
        // The grid's adapter must implement ActionView.OnDropListener.
        ActionView.OnDropListener listener = (ActionView.OnDropListener) mGridView.getAdapter();
        if (drop) {
            Rect r = new Rect();
            mGridView.getDrawingRect(r);
            offsetDescendantRectToMyCoords(mGridView, r);
            // Converts layer coordinates to the grid's own: with the grid's top at 40, a release
            // at y 240 is y 200 in the grid.
            int position = mGridView.pointToPosition((int) x - r.left, (int) y - r.top);
            if (position != AdapterView.INVALID_POSITION) {
                listener.onDropped(source.mPosition, position);
            }
        }
        // Called after every drag, whether or not it was dropped on a cell.
        listener.onDrop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mX - mOffsetX, mY - mOffsetY, mPaint);
        }
    }
}
