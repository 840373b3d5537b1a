/*
 * A ListView that pins the adapter's Date row above the items as a sticky header and can add a
 * shadow under it. Taps on the pinned header go to the item click listener. EpgScrollListener
 * picks the header position on each scroll and calls updateHeader or releaseHeader. dispatchDraw
 * paints currentHeader shifted by headerOffset, and dispatchTouchEvent routes presses inside it.
 * When stickyEnabled is set, a footer also runs a HIDDEN, PULL, RELEASE, REFRESH state machine.
 * Scrolling moves the footer between states, and finger-up or scroll idle either starts a refresh
 * or hides the footer. The host must call resetFooter after refreshing, because no other shown
 * path leaves REFRESH.
 */
package com.neusoft.tvmate.epg;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.voteapp.R;

import java.util.Date;

/**
 * EPG list with sticky date headers and a pull-to-refresh footer.
 */

public class EPGListView extends ListView {
    /**
     * A scratch rectangle reused by every hit test, so touch handling allocates nothing.
     */
    private final Rect hitRect = new Rect();
    /**
     * Where the down event that started a header press landed; later moves are measured against
     * its y.
     */
    private final PointF downPoint = new PointF();
    /**
     * Vertical pixels a header press may move before it turns into a list scroll; setUp fixes it
     * at 10.
     */
    private int touchSlop;

    /**
     * Vertical shift of the pinned header, either 0 or negative. A negative value pushes the
     * header up while the next date row overlaps it.
     */
    int headerOffset;
    /**
     * Space between the pinned header's bottom and the next visible date row's top.
     * Integer.MAX_VALUE means no next date row is visible. It also caps the shadow height.
     */
    private int headerGap;

    // Header
    HeaderState currentHeader;
    /**
     * The last released header, kept so createHeader can pass its view back to the adapter for
     * reuse.
     */
    HeaderState previousHeader;
    /**
     * The pinned header being pressed; while it is non-null, dispatchTouchEvent keeps touches away
     * from the list.
     */
    private View pressedView;
    /**
     * A copy of the press's down event, replayed to the list if the press turns into a scroll.
     * clearPressedView recycles it.
     */
    private MotionEvent downEvent;

    // Shadow
    private int shadowHeight;
    /**
     * Null means the shadow is off; dispatchDraw then clips to the header height alone.
     */
    private GradientDrawable shadowDrawable;

    // Refresh the sticky header when the data changes
    private final DataSetObserver dataObserver = new EpgDataObserver(this);
    
    // auto refresh when scroll to bottom
    private RelativeLayout refreshFooter;
    private TextView       refreshText;
    private ImageView      refreshImage;
    private ProgressBar    refreshProgress;
    /**
     * Holds one of HIDDEN, PULL, RELEASE or REFRESH, and stays unset until initRefreshFooter runs.
     */
    private int            refreshState;
    /**
     * The last state reported by the scroll listener; handleScroll reacts only to touch scroll and
     * fling.
     */
    private int            scrollState;

    private RotateAnimation flipUpAnimation;
    private Animation flipDownAnimation;
    private static final int HIDDEN = 1;
    private static final int PULL   = 2;
    private static final int RELEASE= 3;
    private static final int REFRESH= 4;
    
    /**
     * 添加下拉更新触发事件
     */
    private OnRefreshListener refreshListener;
    
    // enables the pull-to-refresh footer
    boolean stickyEnabled = true;

	/**
	 * The internal listener. setOnScrollListener installs only this instance on the base class and
	 * keeps any other listener as userScrollListener.
	 */
	private final AbsListView.OnScrollListener scrollListener = new EpgScrollListener(this);
	
    // user custom scroll listener
    OnScrollListener userScrollListener;

    public EPGListView(Context context) {
        this(context, null);
    }

    /**
     * The sticky_enabled attribute sets stickyEnabled, which must be known before setUp so the
     * footer is built or skipped.
     */
    public EPGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.epg_listview);
            stickyEnabled = ta.getBoolean(R.styleable.epg_listview_sticky_enabled, true);
            ta.recycle();
        }
        setUp(context);
    }

    private void setUp(Context context) {
        touchSlop = 10;
        // This goes through the overridden setOnScrollListener, which recognizes the internal
        // listener and installs it.
        setOnScrollListener(scrollListener);
        setShadowEnabled(true);
        if(stickyEnabled)
        {
        	// Without the sticky attribute there is no footer, and the footer views stay null.
        	initRefreshFooter(context);
        }
    }
    /**
     * Measures a view before it has been laid out. Height is exact when the layout params give a
     * positive height; otherwise it is unspecified, so the view takes its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) { childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else { childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    /**
     * Scroll idle counts as a release, so a fling that stops after revealing the footer still
     * triggers a refresh.
     */
    void handleScrollState(AbsListView v, int scrollState) {
    	this.scrollState = scrollState;
    	if(this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
    		handleRelease();
    	}
    }
    
    final void handleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// The footer is re-added here because hideRefreshFooter removes it from the list.
    	addRefreshFooter();
    	
    	// Footer states change only while the finger drags or the list flings, and never during a
    	// refresh.
    	if((this.scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 
    			&& this.scrollState != OnScrollListener.SCROLL_STATE_FLING) 
    			|| refreshState == REFRESH) {
    		if(this.scrollState == OnScrollListener.SCROLL_STATE_FLING && refreshState != REFRESH) {
    			
    		}
    		return;
    	}
    	//无法再往下移动
        if(getLastVisiblePosition() == (getCount() - 1) && getFirstVisiblePosition() > 0) {
            refreshImage.setVisibility(View.VISIBLE);
			//footview完全显示
            if((refreshFooter.getBottom() <= (getHeight() + 20)) && refreshState != RELEASE) {
                refreshText.setText(R.string.release_to_refresh_label);
                refreshImage.clearAnimation();
                refreshImage.startAnimation(flipUpAnimation);
                refreshState = RELEASE;
            } else if(refreshFooter.getBottom() > (getHeight() + 20) && refreshState != PULL) 
            {
                refreshText.setText(R.string.pull_to_refresh_label);
                if(refreshState != HIDDEN) {
                    refreshImage.clearAnimation();
                    refreshImage.startAnimation(flipDownAnimation);
                }
                refreshState = PULL;
            }
        } else {
            refreshImage.setVisibility(View.GONE);
            resetRefreshState();
        }
    }

    /**
     * The header is laid out at the origin and painted with padding and headerOffset applied, so
     * its hit rect is shifted by the same amounts. x and y are list coordinates.
     */
    private boolean isTouchInHeader(View targetHeader, float x, float y) {
        targetHeader.getHitRect(hitRect);
        hitRect.top += headerOffset;
        hitRect.bottom += headerOffset + getPaddingTop();
        hitRect.left += getPaddingLeft();
        hitRect.right -= getPaddingRight();
        return hitRect.contains((int) x, (int) y);
    }
    private void initRefreshFooter(Context context) {
    	// Both rotations turn the arrow half a turn about its center over 250 ms. Fill-after keeps
    	// it flipped once the animation ends.
    	flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    	flipUpAnimation.setInterpolator(new LinearInterpolator());
    	flipUpAnimation.setDuration(250);
    	flipUpAnimation.setFillAfter(true);
    	flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    	flipDownAnimation.setInterpolator(new LinearInterpolator());
    	flipDownAnimation.setDuration(250);
    	flipDownAnimation.setFillAfter(true);
    	
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	//初始化 refresh_view
    	refreshFooter = (RelativeLayout)inflater.inflate(R.layout.epg_refresh_view, this, false);
    	refreshFooter.setClickable(false);
    	
    	refreshText = (TextView)refreshFooter.findViewById(R.id.pull_to_refresh_text);
    	refreshImage = (ImageView)refreshFooter.findViewById(R.id.pull_to_refresh_image);
    	refreshProgress = (ProgressBar)refreshFooter.findViewById(R.id.pull_to_refresh_progress);

    	refreshImage.setMinimumHeight(50);
        refreshState = HIDDEN;

		addFooterView(refreshFooter);
		// Measuring right away gives the footer a size before the list's first layout.
		measureView(refreshFooter);
    }
    /**
     * Recycles the copied down event once, then clears it so it cannot be recycled again.
     */
    private void clearPressedView() {
        pressedView = null;
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
    
    /**
     * Plays the click sound and sends an accessibility click event. It then calls the item click
     * listener with the header's adapter position and id, and returns false when there is no
     * header or listener.
     */
    private boolean performHeaderClick() {
    	
        if (currentHeader == null) { return false; }

        boolean handled = false;
        AdapterView.OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            View view = currentHeader.view;
            playSoundEffect(SoundEffectConstants.CLICK);
            if (view != null) { view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED); }
            listener.onItemClick(this, view, currentHeader.position, currentHeader.itemId);
            handled = true;
        }
        return handled;
    }
    
    /**
     * Restores the arrow image that showRefreshing cleared and hides both the arrow and the
     * progress bar. It does nothing when the footer is already hidden.
     */
    private void resetRefreshState() {
        if(refreshState != HIDDEN) {
        	refreshState = HIDDEN;
        	refreshText.setText(R.string.pull_to_refresh_label);
        	refreshImage.setImageResource(R.mipmap.ic_pull_sync);
        	refreshImage.clearAnimation();
        	refreshImage.setVisibility(View.GONE);
        	refreshProgress.setVisibility(View.GONE);
        }
    }
    
    private void removeRefreshFooter() {
    	// Any footer counts, and the refresh footer is the only one this class adds.
    	if(getFooterViewsCount() > 0) {
    		removeFooterView(refreshFooter);
    	}
    }
    
    private void addRefreshFooter() {
    	// refreshFooter is null when sticky is disabled, so the footer is never added in that
    	// case.
    	if(refreshFooter != null && getFooterViewsCount() == 0) {
    		addFooterView(refreshFooter);
    	}
    }
    
    /**
     * RELEASE starts a refresh and tells the listener. PULL hides the footer again. HIDDEN and
     * REFRESH are left as they are.
     */
    private void handleRelease() {
        if(refreshState == RELEASE) {
            showRefreshing();
            notifyRefresh();
        } else if(refreshState == PULL) {
        	resetRefreshState();
        	hideRefreshFooter();
        }
    }
    
    private void hideRefreshFooter() {
    	removeRefreshFooter();
    }
    
    private void showRefreshing() {
        refreshImage.setVisibility(View.GONE);
        refreshImage.setImageDrawable(null);
        refreshProgress.setVisibility(View.VISIBLE);
        refreshText.setText(R.string.refreshing_label);
        refreshState = REFRESH;
    }
    
    private void notifyRefresh() {
        if(refreshListener != null) {
        	refreshListener.onRefresh();
        }
    }

	/**
	 * Scans backward from fromPosition, inclusive, and returns the nearest Date row or -1. For
	 * rows Date, P, P, Date, P, starting at 2 gives 0 and starting at 4 gives 3.
	 */
	int findPreviousDatePosition(int fromPosition) {
		ListAdapter adapter = getAdapter();
        for (int i = fromPosition; i >= 0; i--) {
            Object item = adapter.getItem(i);
            if (item instanceof Date) { return i; }
        }
        return -1;
	}

    /**
     * Checks at most childCount positions starting at fromPosition and stops at the adapter's end.
     * For example, from 5 with childCount 3 it checks 5, 6 and 7.
     */
    int findDatePosition(int fromPosition, int childCount) {
        ListAdapter adapter = getAdapter();
        for (int i = 0; i < childCount; i++) {
            int position = fromPosition + i;
            if (position < adapter.getCount()) {
                Object item = adapter.getItem(position);
                if (item instanceof Date) { return position; }
            }
        }
        return -1;
    }

    /**
     * The released header is kept as previousHeader so its view can be reused.
     */
    void releaseHeader() {
        if (currentHeader != null) {
            previousHeader = currentHeader;
            currentHeader = null;
        }
    }

    void updateHeader(final int headerPosition, final int firstVisiblePosition, final int visibleCount) {
        // With fewer than two visible rows no header is pinned.
        if (visibleCount < 2) {
            releaseHeader();
            return;
        }

        // A new header position releases the old header; createHeader then rebuilds it, reusing
        // the old view.
        if (currentHeader != null && currentHeader.position != headerPosition) { releaseHeader(); }
        //current == null
        if (currentHeader == null) { createHeader(headerPosition); }

        int nextHeaderPosition = headerPosition + 1;
        if (nextHeaderPosition < getCount()) {
            int childCount = visibleCount - (nextHeaderPosition - firstVisiblePosition);
            int nextHeaderViewPosition = findDatePosition(nextHeaderPosition, childCount);
            if (nextHeaderViewPosition > -1) {
                View nextHeader = getChildAt(nextHeaderViewPosition - firstVisiblePosition);
                int headerHeight = currentHeader.view.getBottom() + getPaddingTop();
                // Builds the push-up effect. With a header bottom of 60, no padding and the next
                // date row's top at 40, the gap is -20 and the header is drawn 20 px higher. A top
                // of 100 gives a gap of 40, no offset, and a shadow of at most 40 px.
                headerGap = nextHeader.getTop() - headerHeight;
                if (headerGap < 0) {
                    headerOffset = headerGap;
                } else {
                    headerOffset = 0;
                }
            } else { //scroll到底部时没有下一个header
                headerOffset = 0;
                headerGap = Integer.MAX_VALUE;
            }
        }
    }
    
    /**
     * Enable or disable the sticky header shadow.
     * Default is true (enabled).
     */
    public void setShadowEnabled(boolean enabled) {
        if (enabled) {
            if (shadowDrawable == null) {
            	//阴影效果
                shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.parseColor("#ff000000"),
                        Color.parseColor("#50000000"),
                        Color.parseColor("#00000000")
                });
                // The shadow is 8 dp converted to pixels, so a density of 2 gives 16 px. It runs
                // from opaque black down to transparent.
                shadowHeight = (int) (8* getResources().getDisplayMetrics().density);
            }
        } else if (shadowDrawable != null) {
            shadowDrawable = null;
            shadowHeight = 0;
        }
    }

    /**
     * Recomputes the header from scratch: it pins the nearest date row at or above the first
     * visible row. The list must be empty or contain a date row at or above that point.
     */
    void refreshHeader() {
        releaseHeader();
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 0) { return; }
        int firstVisiblePosition = getFirstVisiblePosition();
        int headerPosition = findPreviousDatePosition(firstVisiblePosition);
        if (headerPosition == -1) { return; }
        updateHeader(headerPosition, firstVisiblePosition, getLastVisiblePosition() - firstVisiblePosition);
    }
    
    void createHeader(int headerPosition) {
        HeaderState header = previousHeader;
        previousHeader = null;
        if (header == null) { header = new HeaderState(); }
        // The adapter must return a DateHeaderView for a Date row, because the result is cast.
        DateHeaderView headerView = (DateHeaderView) getAdapter().getView(headerPosition, header.view, this);
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        if (lp == null) { lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); }

        int mode = MeasureSpec.getMode(lp.height);
        int size = MeasureSpec.getSize(lp.height);
        if (mode == MeasureSpec.UNSPECIFIED) { mode = MeasureSpec.EXACTLY; }

        int height = getHeight() - getListPaddingTop() - getListPaddingBottom();
        // The header's height is capped at the list's inner height. Its width is the list's inner
        // width exactly.
        if (size > height) { size = height; }

        int headerWidthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
        int headerHeightSpec = MeasureSpec.makeMeasureSpec(size, mode);
        headerView.measure(headerWidthSpec, headerHeightSpec);
        // The header is laid out at the origin because dispatchDraw positions it with a canvas
        // translation, not through normal layout.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        headerOffset = 0;
        //Update header properties
        header.view = headerView;
        header.position = headerPosition;
        header.itemId = getAdapter().getItemId(headerPosition);
        currentHeader = header;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children so it covers the rows under it.
        super.dispatchDraw(canvas);
        if (currentHeader != null) {
            final int listLeft = getListPaddingLeft();
            final int listTop = getListPaddingTop();
            final View header = currentHeader.view;
            int headerHeight = header.getHeight();

            canvas.save();
            // The clip adds the shadow height, but never more than the gap to the next date row,
            // so the shadow never covers it. For example, a shadow of 16 and a gap of 10 clip at
            // header height plus 10.
            int clipHeight = headerHeight + (shadowDrawable == null ? 0 : Math.min(shadowHeight, headerGap));
            canvas.clipRect(listLeft, listTop, listLeft + header.getWidth(), listTop + clipHeight);
            canvas.translate(listLeft, listTop + headerOffset);
            drawChild(canvas, currentHeader.view, getDrawingTime());
            if (shadowDrawable != null && headerGap > 0) {
                shadowDrawable.setBounds(currentHeader.view.getLeft(),
                        currentHeader.view.getBottom(),
                        currentHeader.view.getRight(),
                        currentHeader.view.getBottom() + shadowHeight);
                shadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();

        // Finger-up counts as a release, just like scroll idle.
        if(action == MotionEvent.ACTION_UP) 
        {
            if(stickyEnabled)
            {
                handleRelease();
            }
        }
        // A down inside the pinned header starts a press. From then on the events reach the
        // header, and the list does not see them.
        if (action == MotionEvent.ACTION_DOWN && pressedView == null && currentHeader != null && isTouchInHeader(currentHeader.view, x, y)) 
        {
            // Keep the touched header and a copy of the down event.
            pressedView = currentHeader.view;
            downPoint.x = x;
            downPoint.y = y;
            downEvent = MotionEvent.obtain(ev);
        }
        if (pressedView != null) 
        {
            if (isTouchInHeader(pressedView, x, y)) 
            {
                pressedView.dispatchTouchEvent(ev);
            }
            // On up, the list still gets the event, then the header click fires.
            if (action == MotionEvent.ACTION_UP) 
            {
                super.dispatchTouchEvent(ev);
                performHeaderClick();
                clearPressedView();
            } 
            else if (action == MotionEvent.ACTION_CANCEL) 
            {
                clearPressedView();
            } 
            else 
            {
                final int motionSlop = touchSlop;
                if (action == MotionEvent.ACTION_MOVE) 
                {
                	// Moving more than touchSlop vertically cancels the header press. The saved
                	// down event and the current move are then replayed to the list so it starts
                	// scrolling.
                	if(Math.abs(y - downPoint.y) > motionSlop) {
                		MotionEvent event = MotionEvent.obtain(ev);
                		event.setAction(MotionEvent.ACTION_CANCEL);
                		pressedView.dispatchTouchEvent(event);
                		event.recycle();
                		super.dispatchTouchEvent(downEvent);
                		super.dispatchTouchEvent(ev);
                		clearPressedView();
                	}
                }
            }
            return true;
        } else { return super.dispatchTouchEvent(ev); }
    }
   
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A change in inner width makes the pinned header stale, so it is rebuilt and measured
        // again.
        if (currentHeader != null && (right - left) - getPaddingLeft() - getPaddingRight() != currentHeader.view.getWidth()) {
        	//需要重新计算边界
            refreshHeader();
        }
    }
    
    /**
     * The host calls this after a refresh finishes; it leaves REFRESH and removes the footer if
     * the footer is on screen.
     */
    public void resetFooter()
    {
        resetRefreshState();
        if(getLastVisiblePosition() == getCount() - 1)
        {
            hideRefreshFooter();
        }
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        ListAdapter current = getAdapter();
        // The data observer moves to the new adapter so data changes keep updating the pinned
        // header.
        if (current != null) { current.unregisterDataSetObserver(dataObserver); }
        if (adapter != null) { adapter.registerDataSetObserver(dataObserver); }
        if (current != adapter) { releaseHeader(); }
        super.setAdapter(adapter);
    };

    /**
     * 设置刷新监听事件
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
    	this.refreshListener = listener;
    }
    
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Any listener other than the internal one is kept for forwarding; it does not replace the
        // internal one.
        if(listener == scrollListener) { super.setOnScrollListener(listener); } 
        else { this.userScrollListener = listener; }
    };
}
