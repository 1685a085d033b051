package com.quavemex.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	
	SurfaceHolder mHolder;
	final PhotoUtilActivity activity;
    CameraPreview(PhotoUtilActivity activity,Context context) {
        super(context);
        this.activity = activity;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    
    
    /**
     * 找出最适合的尺寸
     */
    private Camera.Size getOptimalPictureSize(List<Camera.Size> sizes) {
    	int index=0;
    	int diff=0;
    	Camera.Size optimalSize ;
    	for(int i=0;i<sizes.size();i++){
    		System.out.println("i="+i);
    		optimalSize = sizes.get(i);
    		if(optimalSize.width == 1024)
    			return optimalSize;
    		int tempdiff = Math.abs(optimalSize.width*optimalSize.height-1000000);
    		if(diff ==0 || tempdiff<diff){
    			index=i;
    			diff=tempdiff;
    		}
    	}
    	optimalSize = sizes.get(index);
		return optimalSize;
    	
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (activity.mCamera != null) {
            // Now that the size is known, set up the camera parameters and begin
            // the preview.
            Camera.Parameters parameters = activity.mCamera.getParameters();
	          //获取当前设备支持的照片尺寸 
            activity.sizesList = parameters.getSupportedPictureSizes();
            System.out.println("可支持的类型"+activity.getSizesList().size());
            for(int i=0;i<activity.getSizesList().size();i++){
            	Camera.Size tempSize = activity.getSizesList().get(i);
            	System.out.println("tempSize"+tempSize.height+"\t wight="+tempSize.width);
            }
            //获取适合  的尺寸
	       Camera.Size optimalSize = getOptimalPictureSize(activity.sizesList);
	        
      	  parameters.setPictureSize(optimalSize.width, optimalSize.height);
      	  //系统设置的  
            activity.mCamera.setParameters(parameters);
            
            try {
            	activity.mCamera.startPreview();
            } catch (Exception e) {
                Toast.makeText(activity, "照相机不可用", Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, acquire the camera and tell it where
        // to draw.
        try {
        	activity.mCamera = Camera.open();
        } catch (Exception e) {
            Toast.makeText(activity, "照相机不可用", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        try {
        	activity.mCamera.setPreviewDisplay(holder);
        } catch (IOException exception) {
        	activity.mCamera.release();
        	activity.mCamera = null;
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview.
        // Because the CameraDevice object is not a shared resource, it's very
        // important to release it when the activity is paused.
        if (activity.mCamera != null) {
        	activity.mCamera.stopPreview();
        	activity.mCamera.release();
        	activity.mCamera = null;
        }
    }
}
