/*
 * Wraps a ViewPager around an InfinitePagerAdapter whose count is MULTIPLIER (5) times the real
 * item count, so pages can be swiped endlessly and advanced on a timer. FakePositionHelper
 * converts between the adapter position held by the superclass and a logical index in
 * 0..realCount-1. The overridden getCurrentItem and setCurrentItem deal only in logical indices,
 * while the private getFake/setFake methods reach the superclass directly. An internal page
 * listener jumps back into the middle range when a swipe leaves it, starts or stops auto-scroll,
 * and forwards logical positions to the listener given to setOnPageChangeListener. Auto-scroll
 * runs as a MyHandler message loop.
 */
package com.torvator.comman.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torvator.views.FragmentHomeNewTheme_copy;

import java.lang.ref.WeakReference;

/**
 * Make ViewPager can scroll infinitly.
 */
public class InfiniteViewPager extends ViewPager {
    private static final boolean DEBUG = false;
    /**
     * Milliseconds between auto advances (8 s); used as mDelay until startAutoScroll(long) or
     * setAutoScrollTime replaces it.
     */
    private static final long DEFAULT_AUTO_SCROLL_INTERVAL = 8000;

    // 自动滚动
    private static final int MSG_AUTO_SCROLL = 1;
    /**
     * Carries the out-of-range adapter position in arg1 so the handler can jump to its in-range
     * equivalent.
     */
    private static final int MSG_SET_PAGE = 2;

    private long mDelay = DEFAULT_AUTO_SCROLL_INTERVAL;
    /**
     * True from startAutoScroll until stopAutoScroll; onTouchEvent reads it.
     */
    private boolean mAutoScroll;
    /**
     * Outer listener; it receives logical positions, never raw adapter positions.
     */
    private OnPageChangeListener mOnPageChangeListener;
    private MyHandler mHandler;
    private boolean mIsInfinitePagerAdapter;
    private boolean mTouchedWhenAutoScroll;

    public static void log(String msg) {
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();
    }

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    /**
     * Called by MyHandler. MSG_AUTO_SCROLL advances one page and reposts itself, so the loop runs
     * until stopAutoScroll removes the pending message. MSG_SET_PAGE jumps without animation to
     * the in-range position with the same logical index.
     */
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_SCROLL:
                setItemToNext();
                sendDelayMessage();
                break;
            case MSG_SET_PAGE:
                setFakeCurrentItem(FakePositionHelper.getRealPositon(this, msg.arg1), false);
                break;
            default:
                break;
        }
    }

    void setupPageListener() {
        // to avoid cache too much fragment
        setOffscreenPageLimit(1);
        // Registers on the superclass because the public setOnPageChangeListener only stores the
        // outer listener; this internal listener translates positions before forwarding them.
        super.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
        
				System.out.println("onPageScrolled_onPageScrolled_1111");

				// The parent may intercept touches, while the home scroll view of
				// FragmentHomeNewTheme_copy is told not to; the true call runs second, so for any
				// view group both calls reach, true is the last value set.
				getParent().requestDisallowInterceptTouchEvent(false);
				FragmentHomeNewTheme_copy.fragment_home_scrlViewHome.requestDisallowInterceptTouchEvent(true);

                // The adapter position is reduced modulo realCount; with 3 items, adapter position
                // 10 is reported as 1.
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener
                            .onPageScrolled(FakePositionHelper.getFakeFromReal(InfiniteViewPager.this, arg0), arg1, arg2);
                }
            }

            @Override
            public void onPageSelected(int arg0) {
            	 System.out.println("onPageScrolled_onPageScrolled_2222");
            	
                // Every selection restarts the countdown, so the next auto advance comes a full
                // mDelay after any page change.
                startAutoScroll();
                
                getParent().requestDisallowInterceptTouchEvent(false);
				FragmentHomeNewTheme_copy.fragment_home_scrlViewHome.requestDisallowInterceptTouchEvent(true);
    		      
                // With 3 items and adapter count 15, the middle range is 3..11; selecting 2 or 12
                // takes this branch.
                if (arg0 < FakePositionHelper.getStartPosition(InfiniteViewPager.this)
                        || arg0 > FakePositionHelper.getEndPosition(InfiniteViewPager.this)) {
                    log("position:" + arg0 + "->" + FakePositionHelper.getRealPositon(InfiniteViewPager.this, arg0)
                            + "-return");
                    // Removing first keeps only the latest pending jump; the jump runs 500 ms
                    // later instead of inside this callback.
                    mHandler.removeMessages(MSG_SET_PAGE);
                    Message msg = mHandler.obtainMessage(MSG_SET_PAGE);
                    msg.arg1 = arg0;
                    mHandler.sendMessageDelayed(msg, 500);
                } else {
                    log("position:" + arg0 + "->" + FakePositionHelper.getRealPositon(InfiniteViewPager.this, arg0));
                    // The outer listener hears only in-range selections. An out-of-range one is
                    // reported after the jump selects its equivalent: 12 becomes 3 and 2 becomes
                    // 11, with the same logical index (0 and 2).
                    if (mOnPageChangeListener != null){
                        mOnPageChangeListener
                        .onPageSelected(FakePositionHelper.getFakeFromReal(InfiniteViewPager.this, arg0));
                    
                    }
                }
            }

			@Override
            public void onPageScrollStateChanged(int arg0) {
			
				// While refreshing, every scroll state enables the refresh layout and stops
				// auto-scroll. Otherwise DRAGGING and SETTLING disable it and IDLE enables it;
				// auto-scroll restarts on IDLE and SETTLING but stops on DRAGGING.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE && FragmentHomeNewTheme_copy.mSwipeRefreshLayout.isRefreshing())
	    		{
	    		
	    			FragmentHomeNewTheme_copy.mSwipeRefreshLayout.setEnabled(true);
	    			stopAutoScroll();
	    		
	    		}
	    		
	    		else if (ViewPager.SCROLL_STATE_DRAGGING == arg0 && FragmentHomeNewTheme_copy.mSwipeRefreshLayout.isRefreshing())
	    		{
	    		
	    			FragmentHomeNewTheme_copy.mSwipeRefreshLayout.setEnabled(true);
	    			stopAutoScroll();
	    			
	    		}
	    		else if (ViewPager.SCROLL_STATE_SETTLING == arg0 && FragmentHomeNewTheme_copy.mSwipeRefreshLayout.isRefreshing())
	    		{
	    		
	    			FragmentHomeNewTheme_copy.mSwipeRefreshLayout.setEnabled(true);
	    			stopAutoScroll();
	    			
	    		}
	    		
	    		else if (arg0 == ViewPager.SCROLL_STATE_IDLE && !FragmentHomeNewTheme_copy.mSwipeRefreshLayout.isRefreshing())
	    		{
	    	
	    			FragmentHomeNewTheme_copy.mSwipeRefreshLayout.setEnabled(true);
	    			startAutoScroll();
	    			
	    		}
	    		
	    		else if (ViewPager.SCROLL_STATE_DRAGGING == arg0 && !FragmentHomeNewTheme_copy.mSwipeRefreshLayout.isRefreshing())
	    		{

	    			FragmentHomeNewTheme_copy.mSwipeRefreshLayout.setEnabled(false);
	    			stopAutoScroll();
	    			
	    		}
	    		else if (ViewPager.SCROLL_STATE_SETTLING == arg0 && !FragmentHomeNewTheme_copy.mSwipeRefreshLayout.isRefreshing())
	    		{
	    		
	    			FragmentHomeNewTheme_copy.mSwipeRefreshLayout.setEnabled(false);
	    			startAutoScroll();
	    			
	    		}

				// The same touch-interception pair as the other callbacks, sent after the branches
				// above.
				getParent().requestDisallowInterceptTouchEvent(false);
				FragmentHomeNewTheme_copy.fragment_home_scrlViewHome.requestDisallowInterceptTouchEvent(true);

				System.out.println("onPageScrolled_onPageScrolled_3333");

				// The scroll state needs no translation and is forwarded unchanged.
				if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(arg0);
                }
              
            }
        });
    	
                // Handler() binds to the looper of the thread that constructs the view; all
                // scheduled messages run there.
                mHandler = new MyHandler(this);
      
    }

    /**
     * Start auto scroll view pager
     */
    public void startAutoScroll() {
        startAutoScroll(mDelay);
    }

    /**
     * Start auto scroll view pager
     */
    public void startAutoScroll(long delay) {
        // With no adapter or no pages nothing is scheduled and mDelay keeps its old value.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        // Stored so that a later startAutoScroll() reuses this interval.
        mDelay = delay;
        mAutoScroll = true;
        sendDelayMessage();
    }

    private void sendDelayMessage() {
        // Removing before posting leaves at most one pending tick, so repeated starts never stack
        // timers.
        mHandler.removeMessages(MSG_AUTO_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, mDelay);
    }

    /**
     * Stop auto scroll view pager
     */
    public void stopAutoScroll() {
        mAutoScroll = false;
        // Only auto-scroll ticks are removed; a pending MSG_SET_PAGE jump still runs.
        mHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    /**
     * Set auto scroll delay when using {@link #startAutoScroll()} method
     */
    public void setAutoScrollTime(long delay) {
        // Does not reschedule; the new interval applies from the next tick posted.
        this.mDelay = delay;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        // Kept here instead of passed to the superclass, whose listener slot the internal
        // translator holds.
        mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * Moves one adapter position forward. A list with one real item never moves.
     */
    private void setItemToNext() {
        PagerAdapter pagerAdapter = getAdapter();
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            stopAutoScroll();
            return;
        }

        int realCount;
        if (isInfinitePagerAdapter()) {
            realCount = FakePositionHelper.getRealAdapterSize(this);
        } else {
            realCount = pagerAdapter.getCount();
        }

        if (realCount > 1) {
            int current = getFakeCurrentItem() + 1;
            if (isInfinitePagerAdapter()) {
                // Advancing can pass the end of the middle range, e.g. 11 to 12 with 3 items;
                // onPageSelected then jumps to 3.
                setFakeCurrentItem(current);
            } else {
                if (current == realCount) {
                    setFakeCurrentItem(0);
                }
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The logical index is placed in the current block: with 3 items at adapter position 10,
        // item 2 becomes 11, so the scroll stays short.
        super.setCurrentItem(FakePositionHelper.getRealFromFake(this, item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(FakePositionHelper.getRealFromFake(this, item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // Converts the raw adapter position to a logical index in 0..realCount-1.
        return FakePositionHelper.getFakeFromReal(this, getFakeCurrentItem());
    }

    /**
     * Raw adapter position, unlike the overridden getCurrentItem.
     */
    private int getFakeCurrentItem() {
        return super.getCurrentItem();
    }

    private void setFakeCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    private void setFakeCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    private int getAdapterSize() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    private boolean isInfinitePagerAdapter() {
        return mIsInfinitePagerAdapter;
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        // Only an InfinitePagerAdapter is accepted; the start page is then set without animation
        // to getRealPositon(0), which is 9 with 3 items.
        mIsInfinitePagerAdapter = getAdapter() instanceof InfinitePagerAdapter;
        if (!mIsInfinitePagerAdapter) {
            throw new IllegalArgumentException("Currently, only InfinitePagerAdapter is supported");
        }
        // 基于首项在中间的考虑。使对应的真实位置在中间区域
        setFakeCurrentItem(FakePositionHelper.getRealPositon(this, 0), false);
    }

    /**
     * ACTION_UP clears mTouchedWhenAutoScroll; the event always goes on to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAutoScroll || mTouchedWhenAutoScroll) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    mTouchedWhenAutoScroll = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Holds the pager only weakly, so queued delayed messages do not keep the view reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<InfiniteViewPager> ref;

        public MyHandler(InfiniteViewPager infiniteViewPager) {
            super();
            ref = new WeakReference<InfiniteViewPager>(infiniteViewPager);
        }

        public WeakReference<InfiniteViewPager> getRef() {
            return ref;
        }

        @Override
        public void handleMessage(Message msg) {
            InfiniteViewPager infiniteViewPager = ref.get();
            // If the pager has been collected the message is dropped.
            if (infiniteViewPager != null) {
                infiniteViewPager.handlerMessage(msg);
            }
        }
    }

    /**
     * All sizes use integer division by MULTIPLIER, so an adapter count under 5 gives realCount 0.
     */
    public static class FakePositionHelper {
        public final static int MULTIPLIER = 5;

        /**
         * Returns the adapter position for a logical index inside the block containing the current
         * page: with 3 items and current 10, index 0 gives 0 - 1 + 10 = 9.
         */
        public static int getRealFromFake(InfiniteViewPager infiniteViewPager, int fakePosition) {
            int realCount = infiniteViewPager.getAdapterSize() / MULTIPLIER;
            if (realCount == 0) {
                return 0;
            }
            int realPosition = fakePosition % realCount;

            int offset = infiniteViewPager.getFakeCurrentItem() % realCount;
            return realPosition - offset + infiniteViewPager.getFakeCurrentItem();
        }

        /**
         * Adapter position modulo realCount, or 0 with no real items.
         */
        public static int getFakeFromReal(InfiniteViewPager infiniteViewPager, int realPositon) {
            int realCount = infiniteViewPager.getAdapterSize() / MULTIPLIER;
            if (realCount == 0) {
                return 0;
            }

            return realPositon % realCount;
        }

        public static int getStartPosition(InfiniteViewPager infiniteViewPager) {
            return infiniteViewPager.getAdapterSize() / MULTIPLIER;
        }

        public static int getEndPosition(InfiniteViewPager infiniteViewPager) {
            // Last position of the middle three copies: with 3 items, 3 * 4 - 1 = 11.
            return (infiniteViewPager.getAdapterSize() / MULTIPLIER) * (MULTIPLIER - 1) - 1;
        }

        public static int getRealAdapterSize(InfiniteViewPager infiniteViewPager) {
            return infiniteViewPager.isInfinitePagerAdapter() ? infiniteViewPager.getAdapterSize() / MULTIPLIER
                    : infiniteViewPager.getAdapterSize();
        }

        /**
         * Works for any ViewPager: the real item count for this class, the adapter's item count
         * for an InfinitePagerAdapter, otherwise the raw count or 0.
         */
        public static int getAdapterSize(ViewPager viewPager) {
            int count;
            if (viewPager instanceof InfiniteViewPager) {
                count = FakePositionHelper.getRealAdapterSize((InfiniteViewPager) viewPager);
            } else {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter instanceof InfinitePagerAdapter) {
                    count = ((InfinitePagerAdapter) (viewPager.getAdapter())).getItemCount();
                } else {
                    count = adapter == null ? 0 : adapter.getCount();
                }
            }
            return count;
        }
        
        /**
         * Maps an out-of-range position onto the middle range, keeping its value modulo realCount;
         * with 3 items, 1 becomes 1 + 11 + 1 - 3 = 10 and 13 becomes 1 + 3 = 4. In-range positions
         * come back unchanged.
         */
        public static int getRealPositon(InfiniteViewPager infiniteViewPager, int currentPosition) {
            int realCount = FakePositionHelper.getRealAdapterSize(infiniteViewPager);
            if (realCount == 0) {
                currentPosition = 0;
            } else {
                int start = getStartPosition(infiniteViewPager);
                int end = getEndPosition(infiniteViewPager);
                if (currentPosition < start) {
                    currentPosition = currentPosition % realCount + end + 1 - realCount;
                } else if (currentPosition > end) {
                    currentPosition = currentPosition % realCount + start;
                }
            }

            return currentPosition;
        }

        /**
         * The same range test onPageSelected uses to schedule a jump.
         */
        public static boolean isOutOfRange(InfiniteViewPager infiniteViewPager, int position) {
            return position < getStartPosition(infiniteViewPager) || position > getEndPosition(infiniteViewPager);
        }
    }
}
