/*
 * Shows a full-screen camera preview, takes a picture when the preview is tapped and writes the
 * JPEG bytes to the directory and file name passed in the launching intent. The CameraPreview view
 * opens the camera into mCamera when its surface appears and fills sizesList. A tap calls
 * takePicture with this activity as the JPEG callback, and onPictureTaken notifies the static
 * handler, saves the file, returns RESULT_OK and finishes. The activity's own
 * SurfaceHolder.Callback methods do nothing, since the preview registers itself as the holder's
 * callback.
 */
package com.quavemex.util;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.quavemex.util.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 类的功能描述：拍照并保存照片的界面
 */
public class PhotoUtilActivity extends Activity implements Camera.PictureCallback,SurfaceHolder.Callback{

    /**
     * Package-private so that CameraPreview can open, replace and release the camera here; it
     * stays null until the surface is created, and again after opening fails.
     */
    Camera mCamera;
    private CameraPreview mPreview;
    private String photoFilePath;
    private String photoName;
    String dataDir="";
    /**
     * 拍照完成时收到消息0
     */
    public static Handler handler;
    /**
     * 保存返回的所有照片尺寸
     */
    static List<Camera.Size> sizesList;
    
    
    public List<Camera.Size> getSizesList() {
        return sizesList;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both onCreate and onPictureTaken require mounted external storage before going on, and
        // finish the activity with a toast otherwise.
        if (!checkSDCard())
        {
            Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        dataDir = this.getIntent().getStringExtra("dataDir");
        photoName = this.getIntent().getStringExtra("photoName");
        photoFilePath = dataDir;
        mPreview = new CameraPreview(this,this);
        setContentView(mPreview);
        mPreview.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try {
                    // Only the last, JPEG, callback is set; if the camera is not open yet or the
                    // call throws, the tap just shows a toast and the activity stays open.
                    mCamera.takePicture(null, null, null, PhotoUtilActivity.this);
                } catch (Exception e) {
                    Toast.makeText(PhotoUtilActivity.this, "照相机不可用", Toast.LENGTH_LONG).show();
                }
                
            }
        });
        
    }
    
    public void getDate(MediaDateInterface mdi){
    	
    }
    
    byte[] data;
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        this.data = data;
        if (handler != null) {
            // Message 0 is sent before the file is written, so a receiver cannot rely on the photo
            // already being on disk.
            handler.sendEmptyMessage(0);
        }
        if (!checkSDCard())
        {
            Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
            this.finish();
        } else
        {
            System.out.println("data=" + data.length);
            BufferedOutputStream out = null;
            try
            {
                System.out.println("photoFilePath=" + photoFilePath);
                System.out.println("photoName=" + photoName);
                File targetDir = new File(photoFilePath);
                if (!targetDir.exists())
                {
                    targetDir.mkdirs();
                }
                // The file goes to dataDir/photoName; missing directories are created first, and
                // an existing file of that name is overwritten.
                File file = new File(photoFilePath + "/" + photoName);
                out = new BufferedOutputStream(new FileOutputStream(file));
                out.write(data);
                Logger.logDebug("拍摄完毕---拍摄完毕---");
                // The launching intent is returned as the result, so the caller gets back its own
                // dataDir and photoName extras.
                this.setResult(Activity.RESULT_OK, this.getIntent());
                this.finish();
            } catch (Exception e)
            {
                Logger.logException(e);
                Logger.logException(e);
            } finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    } catch (IOException e)
                    {
                        Logger.logException(e);
                    }
                }
            }
            try
            {
                // The preview stops after a picture, so it is restarted here; this also runs when
                // saving failed and the activity stays open.
                camera.startPreview();
            } catch (Exception e)
            {
                Logger.logException(e);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("onActivityResult=");
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private boolean checkSDCard()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        
    }

    
}
