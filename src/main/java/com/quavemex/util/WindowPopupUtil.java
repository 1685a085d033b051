package com.quavemex.util;

import android.app.Application;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quavemex.szrcsc.R;

/**
 * Shows a small draggable button in a system overlay window that is dragged freely and snaps to a
 * screen edge on release. VisibilityPopup creates the window on first use and only shows it on
 * later calls, hindPopup hides it, and DestroyPopup removes it so that the next VisibilityPopup
 * builds it again. winManager, desk_windows and mWMParams are shared by these methods and the
 * touch listener.
 */
public class WindowPopupUtil {

	
	/**
	 * The application context, so the overlay does not depend on any one activity.
	 */
	private Application _context;
	
	WindowManager winManager;

    View desk_windows;
    WindowManager.LayoutParams mWMParams;
    
    public static int POSTIONLEFT = 0;//窗口在左边
    public static int POSTIONRIGHT = 1;//窗口在右边
    
    float mTouchStartX;
    float mTouchStartY;
    float x;//父View x坐标
    float y;//父View y坐标
    
    /**
     * A fixed 38-pixel offset subtracted from raw Y coordinates; it is not measured.
     */
    int titleHeight = 38;//顶部高度偏移像素为38
    
    public WindowPopupUtil(Application context)
    {
    	_context = context;
    }
    
    
    /**
     * 按钮事件接口
     */
    public interface PopupAction
    {
    }
    
    /**
     * 初始化窗口
     * @param action
     */
    //创建窗口
    private void initWindowManager(final PopupAction action, final int position) {
    	// "window" is the value of Context.WINDOW_SERVICE.
    	winManager = (WindowManager)_context.getApplicationContext().getSystemService("window");   
        //获取浮动窗口视图所在布局  
        LayoutInflater layoutinflater = LayoutInflater.from(_context);  
        desk_windows = layoutinflater.inflate(R.layout.desk_window, null);
        int screenWidth = ScreenUtil.getWindowWidth(_context);
 
        mWMParams = new WindowManager.LayoutParams();  

        //设置window type 
        mWMParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
        //设置图片格式，效果为背景透明 
        mWMParams.format = PixelFormat.RGBA_8888; 
        mWMParams.gravity = Gravity.LEFT|Gravity.TOP;
        // Not focusable, so key input keeps going to the windows behind the button.
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A square one eighth of the screen width, for example 135 by 135 pixels on a
        // 1080-pixel-wide screen.
        mWMParams.width = screenWidth/8;
        mWMParams.height = screenWidth/8;
        
        // Both sides start one screen width down; the left side starts at x 0 and the right side
        // at x equal to the screen width. Any other position value leaves x and y at 0 and sets no
        // background.
        if(position == POSTIONLEFT){
            mWMParams.x = 0;
            mWMParams.y = screenWidth;
            desk_windows.setBackgroundResource(R.drawable.desk_window0);
        }else if (position == POSTIONRIGHT){
            mWMParams.x = screenWidth;
            mWMParams.y = screenWidth;
            desk_windows.setBackgroundResource(R.drawable.desk_window0);
        }
        
        winManager.addView(desk_windows, mWMParams);
        winManager.updateViewLayout(desk_windows, mWMParams);
      
        desk_windows.setOnTouchListener(new View.OnTouchListener() 
        {  
        	float downX;
        	float downY;
        	
            @Override  
            public boolean onTouch(View v, MotionEvent event) { 
            	
         		int action = event.getAction();
                // x and y are updated on every event and used in place of the raw positions on
                // move and release.
                x = event.getRawX();
                y = event.getRawY()-titleHeight; 
                
        		if (action == MotionEvent.ACTION_DOWN)
        		{
        			// The touch offset inside the view is subtracted on move so the grabbed point
        			// stays under the finger. downX and downY keep the press point for measuring a tap.
        			mTouchStartX = event.getX();
        			mTouchStartY = event.getY();
        			downX = event.getRawX();
                    downY = event.getRawY()-titleHeight; 
                    
                	if(position == POSTIONLEFT){
                		desk_windows.setBackgroundResource(R.drawable.desk_window1);
                	}else if(position == POSTIONRIGHT){
                		desk_windows.setBackgroundResource(R.drawable.desk_window1);
                	}
        		}else if (action == MotionEvent.ACTION_MOVE)
        		{  
        			// Example: pressed 20 pixels inside the view with raw x 500 gives window x
        			// 480, so the point that was grabbed stays under the finger.
        			mWMParams.x = (int)(x-mTouchStartX);
        			mWMParams.y = (int)(y-mTouchStartY);
            		
            		winManager.updateViewLayout(desk_windows, mWMParams);
        		}
        		else if(action == MotionEvent.ACTION_UP)
        		{
                	// On release the button snaps to its side; x is reset and y keeps the last
                	// drag position.
                	if(position == POSTIONLEFT){
                		mWMParams.x = 0;
                		mWMParams.y = (int)(y-mTouchStartY);
                		desk_windows.setBackgroundResource(R.drawable.desk_window0);
                	}else if(position == POSTIONRIGHT){
                        mWMParams.x = screenWidth;
                        mWMParams.y = (int)(y-mTouchStartY);
                        desk_windows.setBackgroundResource(R.drawable.desk_window0);
                	}
                	winManager.updateViewLayout(desk_windows, mWMParams);
        			
        			// Distance from the press point; under 10 pixels on both axes counts as a tap.
        			float pX = Math.abs(x - downX);
        			float pY = Math.abs(y - downY); 
                    if ((pX < 10) && (pY < 10)){
                    	//点击时不做处理
                    } 
        		}  
	            // Returning false leaves the event unconsumed, so the view's own touch handling
	            // also runs.
	            return false;
            }  
        }); 
    }
    //销毁窗口
    public void DestroyPopup() {
    	// Does nothing if the window was never created or is already gone; VisibilityPopup then
    	// creates it again.
    	if(winManager != null && desk_windows != null){
            winManager.removeView(desk_windows);
            // Cleared so VisibilityPopup knows to build the window again.
            desk_windows = null;
        }
    }
    //设置窗口为可见模式
    public void VisibilityPopup(PopupAction action) {
        // The first call, and the first after DestroyPopup, creates the window, always on the
        // right side. Other calls only make it visible.
        if(winManager != null && desk_windows != null){
        	desk_windows.setVisibility(View.VISIBLE);
        }else{
        	initWindowManager(action, POSTIONRIGHT);
        }
    }
    //设置窗口为隐藏模式 
    public void hindPopup() {
    	if(desk_windows != null){
    		// GONE keeps the window attached to the window manager; a later VisibilityPopup makes
    		// it visible again.
    		desk_windows.setVisibility(View.GONE);
    	}
    }
}
