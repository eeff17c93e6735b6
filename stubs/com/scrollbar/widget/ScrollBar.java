// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bar beside a list, added to the list's parent on its right edge (left if asked). Dragging its
 * handle scrolls the list to the item at the same fraction of the list's height and shows the
 * indicator's text for that item. With auto-hide the bar shows only while the list moves or the
 * handle is dragged.
 */
public class ScrollBar extends View {
    private final RecyclerView list;
    private final boolean left;
    private final int touchWidth;
    private final Paint handlePaint = new Paint();
    private int thickness;
    private boolean autoHide = true;
    private boolean dragging;
    private Indicator indicator;
    private boolean showIndicator;

    public ScrollBar(Context context, RecyclerView list, boolean left) {
        super(context);
        this.list = list;
        this.left = left;
        float density = context.getResources().getDisplayMetrics().density;
        touchWidth = (int) (24 * density);
        thickness = (int) (4 * density);
        handlePaint.setColor(Color.GRAY);
        ((ViewGroup) list.getParent()).addView(this,
                new ViewGroup.LayoutParams(touchWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                refresh();
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                refresh();
            }
        });
        refresh();
    }

    public void setBarThickness(int px) {
        thickness = px;
        invalidate();
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        refresh();
    }

    /** Shows {@code indicator} beside the handle while it is dragged (if {@code show}). */
    public void setIndicator(Indicator indicator, boolean show) {
        ViewGroup parent = (ViewGroup) list.getParent();
        if (this.indicator != null) {
            parent.removeView(this.indicator);
        }
        this.indicator = indicator;
        showIndicator = show;
        indicator.setVisibility(GONE);
        indicator.setBackgroundColor(handlePaint.getColor());
        parent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void refresh() {
        boolean shown = !autoHide || dragging || list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        setAlpha(shown ? 1f : 0f);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setTranslationX((left ? list.getLeft() : list.getRight() - touchWidth) - l);
        setTranslationY(list.getTop() - t);
    }

    private boolean scrollable() {
        return list.computeVerticalScrollRange() > list.computeVerticalScrollExtent();
    }

    private float handleHeight() {
        return Math.max((float) list.getHeight() * list.computeVerticalScrollExtent()
                / list.computeVerticalScrollRange(), 6 * thickness);
    }

    private float handleTop() {
        return (list.getHeight() - handleHeight()) * list.computeVerticalScrollOffset()
                / (list.computeVerticalScrollRange() - list.computeVerticalScrollExtent());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scrollable()) {
            float x = left ? 0 : touchWidth - thickness;
            float top = handleTop();
            canvas.drawRect(x, top, x + thickness, top + handleHeight(), handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // only a touch on the handle starts a drag; others go to the list below
                float slop = touchWidth;
                if (!scrollable() || event.getY() < handleTop() - slop
                        || event.getY() > handleTop() + handleHeight() + slop) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                dragTo(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (indicator != null) {
                    indicator.setVisibility(GONE);
                }
                break;
        }
        refresh();
        return true;
    }

    private void dragTo(float y) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int count = adapter.getItemCount();
        int position = Math.min(count - 1, Math.max(0, (int) (y / list.getHeight() * count)));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        if (indicator != null && showIndicator) {
            indicator.setText(indicator.textFor(adapter, position));
            indicator.setVisibility(VISIBLE);
            int x = left ? list.getLeft() + touchWidth : list.getRight() - touchWidth - indicator.getWidth();
            indicator.setTranslationX(x - indicator.getLeft());
            indicator.setTranslationY(list.getTop() + y - indicator.getHeight() / 2f - indicator.getTop());
        }
    }
}
