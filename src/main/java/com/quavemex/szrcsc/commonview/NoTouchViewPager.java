/*
 * ViewPager whose paging is switched by the canScroll boolean preference, which is read afresh on
 * each intercept, touch and dispatch call. While scrolling is allowed and the last adapter page is
 * shown, dispatch compares the x positions of the down and up events. A left swipe longer than
 * flingDistance is swallowed and replaced by a cancel, while shorter moves and right swipes pass
 * through normally. Any exception during dispatch is logged and the event is reported as consumed.
 */
package com.quavemex.szrcsc.commonview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;

public class NoTouchViewPager extends ViewPager
{
    private Context context;

    private float downX = 0;

    private float upX = 0;

    private float distance;

    private int	flingDistance;

    public NoTouchViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Threshold of 70 dp in pixels; at density 2.0 it is 140 px.
        flingDistance=(int) (displayMetrics.density * 70);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (PreferenceHelper.getBoolean(context, "canScroll"))
        {
            return super.onInterceptTouchEvent(ev);
        }
        else
        {
            // With canScroll false the pager never takes the gesture, so children get every touch.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Touches no child consumed come here; with canScroll false they must not drag either.
        return PreferenceHelper.getBoolean(context, "canScroll") && super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Starts as true so that an exception, such as a missing adapter while canScroll is true,
        // still reports the event as consumed.
        boolean dispatchTouchEventBoolean = true;
        try
        {
            if (PreferenceHelper.getBoolean(context, "canScroll")&&getCurrentItem() == (getAdapter().getCount() - 1) )
            {
                switch (ev.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    System.err.println("ACTION_DOWN");
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = ev.getX();
                    // A positive distance means the finger moved left. With flingDistance 140, a
                    // down at 600 and an up at 400 give 200, which counts as a left swipe. A down
                    // at 100 and an up at 300 give -200, which counts as a right swipe.
                    distance = downX - upX;
                    System.err.println("ACTION_UP起点" + downX + "    终点" + upX+ "distance  " + distance+ "mFlingDistance " + flingDistance);
                    if (distance < (flingDistance*-1))
                    {
                        System.err.println("右滑");
                        return super.dispatchTouchEvent(ev);
                    }

                    // 向左滑
                    else if (distance > flingDistance)
                    {
                        System.err.println("左滑");
                        // A long left swipe is reported as consumed; the pager and its children
                        // get it as a cancel, which ends the gesture without a click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        // obtain copies the event from a shared pool, so the copy is handed back
                        // once it has been dispatched.
                        cancel.recycle();
                        return true;
                    }

                    // An up within the threshold falls through to the normal dispatch below.
                    break;
                case MotionEvent.ACTION_MOVE:
                    System.err.println("ACTION_MOVE");
                    break;
                }
                dispatchTouchEventBoolean = super.dispatchTouchEvent(ev);
            }
            else
            {
                dispatchTouchEventBoolean = super.dispatchTouchEvent(ev);

            }
        }
        catch (Exception e)
        {
            Log.e("NoTouchViewPager", e.getMessage() + "");
            e.printStackTrace();
        }
        return dispatchTouchEventBoolean;
    }

}
