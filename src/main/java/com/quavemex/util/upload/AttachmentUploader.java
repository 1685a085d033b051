/*
 * Sends an attachment by splitting its file into chunks for a background submit service. Image
 * files wider or taller than 1024 pixels are first downsampled and rewritten in place as JPEG. The
 * file is then read in chunks of chunkSize bytes. For each chunk, the attachment gets the Base64
 * data and start offset and is turned into JSON for one MiipDataEntity. The finally block
 * bulk-inserts every entity collected and starts the submit service, even after a failure part way
 * through. upload resets position, totalSent and sizeReport itself, so one instance can send
 * several attachments one after another.
 */
package com.quavemex.util.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.util.Base64;
import com.quavemex.util.gatewaybase.submitservice.MiipDataEntity;
import com.quavemex.util.log.Logger;
import com.quavemex.util.media.MediaHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class AttachmentUploader
{
  private QXTApp app;
  private int chunkSize;
  private Handler handler;
  private int position = 0;
  private boolean sizeReport = false;
  private int totalSent = 0;

  public AttachmentUploader(QXTApp app, Handler handler)
  {
    this.app = app;
    this.handler = handler;
    // The chunk size comes from the "breakPointLen" preference and defaults to 102400 bytes.
    this.chunkSize = PreferenceHelper.getInt(app.getApplicationContext(), "breakPointLen", 102400);
  }

  public final boolean upload(T_Attachment attachment)
    throws FileNotFoundException
  {
	  
	  if (attachment!=null) {
		  this.position = 0;
		  this.totalSent = 0;
		  this.sizeReport = true;
		  String attFilePath = attachment.getMobileFilePath();

		    //宽或高超过1024像素的图片先缩小采样，再以JPEG格式压缩覆盖原文件
		    MediaHelper media=new MediaHelper();
		    // The match is case-sensitive and finds the extension anywhere after the first
		    // character, not only at the end of the path.
		    if(attFilePath.lastIndexOf(".jpg")>0||
		       attFilePath.lastIndexOf(".jpeg")>0||
		       attFilePath.lastIndexOf(".gif")>0||
		       attFilePath.lastIndexOf(".png")>0||
		       attFilePath.lastIndexOf(".bmp")>0)
		    {
		      BitmapFactory.Options bfop = new BitmapFactory.Options(); 
		      // A bounds-only decode returns no pixels, but it fills outWidth and outHeight, and
		      // it does so for each sampled size tried below.
		      bfop.inJustDecodeBounds = true;
		      Bitmap bmp = BitmapFactory.decodeFile(attFilePath, bfop);
		      if (bfop.outWidth>1024||bfop.outHeight>1024){
		        // Each try uses bounds only, so the sizes are those after sampling. For a
		        // 4000x3000 image, a sample of 2 gives 2000x1500, which is still above 1536, and a
		        // sample of 4 gives 1000x750, so 4 is kept. 16 is set without a further check.
		        if (bfop.outHeight>1536||bfop.outWidth>1536)
		        {    
		        	bfop.inSampleSize = 2 ;
		        	bmp = BitmapFactory.decodeFile(attFilePath, bfop);
		        	if (bfop.outHeight>1536||bfop.outWidth>1536){
			        	bfop.inSampleSize = 4 ;
			        	bmp = BitmapFactory.decodeFile(attFilePath, bfop);
			        	if (bfop.outHeight>1536||bfop.outWidth>1536){
				        	bfop.inSampleSize = 8 ;
				        	bmp = BitmapFactory.decodeFile(attFilePath, bfop);
				        	if (bfop.outHeight>1536||bfop.outWidth>1536){
					        	bfop.inSampleSize = 16 ;
					        }
			        		
			        	}
		        	
		        	}
		        }
		        else{
		        	// Images from 1025 to 1536 pixels are kept at full size but are still
		        	// re-encoded as JPEG.
		        	bfop.inSampleSize = 1 ;
		        }		        
		          
		          bfop.inJustDecodeBounds = false;
		          try
		          {
		            bmp = BitmapFactory.decodeFile(attFilePath, bfop);
		            File bmpFile = new File(attFilePath);
		            // The original file is overwritten with JPEG data even for png, gif or bmp,
		            // and keeps its name; only once the image has decoded and compressed, so a
		            // failure leaves the original to be sent.
		            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		            if (bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, 75, jpeg)) {
		              FileOutputStream bitmapStream = new FileOutputStream(bmpFile);
		              jpeg.writeTo(bitmapStream);
		              bitmapStream.flush();
		              bitmapStream.close();       
		            }
		          }		          		          
		          catch (OutOfMemoryError e)
		          {
		        	  // Recycling frees the pixel memory that the failed decode or compress left
		        	  // behind.
		        	  if (bmp!=null&&!bmp.isRecycled())
		        	  {
		        		bmp.recycle();  
		                bmp=null;
		        	  }
		        	  
		          }
		          catch (Exception e)
		          {	
		        	  Logger.logException(e);
				  }
		          finally{
		        	  if (bmp!=null&&!bmp.isRecycled())
		        	  {
		        		bmp.recycle();  
		                bmp=null;
		        	  }
		          }
		      }

		    }  
		    
		    ArrayList<MiipDataEntity> attachments=new ArrayList<MiipDataEntity>();
			
			    File source = null;
			    FileInputStream fis = null;
			    source = new File(attFilePath);
			    if ((source == null) || (!source.exists()))
			      return false;
			    fis = new FileInputStream(source);
			    ByteArrayOutputStream bufOutput = new ByteArrayOutputStream();

			    byte[] buffer = new byte[this.chunkSize];
			    int len = 0;
			    try
			    {
			    do
			    {
			      ByteArrayOutputStream output = new ByteArrayOutputStream();
			      int counts = 0;
			      // 读满一个分块或读到文件末尾为止
			      while (true)
			      {
			        if (counts >= this.chunkSize)
			          break;
			        // A single read may return fewer bytes than asked for, so reads repeat until
			        // the chunk is full or the stream reports the end.
			        len = fis.read(buffer, counts, this.chunkSize - counts);
			        if (len == -1)
			          break;
			        counts += len;
			      }
			      this.totalSent += counts;
			      output.write(buffer, 0, counts);
			      byte[] bytes = output.toByteArray();
			      // The stream is reopened and skipped to the new position, so the next pass
			      // starts at the byte right after this chunk.
			      fis.close();
			      output.close();

			      fis = new FileInputStream(source);
			      // The attachment is given this chunk's start offset, taken before position
			      // advances by counts.
			      attachment.setCurrentPosition(this.position);
			      this.position += counts;
			      fis.skip(this.position);
			      String fileStr = new String(Base64.encode(bytes));
			      System.out.println(fileStr);
			      attachment.setFileData(fileStr);
			      // len is -1 only when this chunk hit the end of the file. The offset and size
			      // then become the file length: for 250000 bytes and 102400-byte chunks, the
			      // third chunk holds 45200 bytes and sets 250000. A length that is an exact
			      // multiple of the chunk size ends with one more chunk of zero bytes. An empty
			      // file gives a single zero-byte chunk.
			      if (len == -1)
			      {
			        attachment.setCurrentPosition(this.position);
			        if (this.sizeReport)
			          attachment.setFileSize(this.position);
			      }
			      // The same attachment object is reused, so each entity is built from its fields
			      // as they stand after this chunk's values are set.
			      attachments.add(new MiipDataEntity(app.comExchange.convertObjtoJson(attachment)));
			    }
			    while (len != -1);
			    // The handler gets message 0 only when every chunk was built without an exception.
			    if (this.handler != null)
			      this.handler.sendEmptyMessage(0);
			    return false;
			    }
			    catch (Exception e)
			    {
			      Logger.logException(e);
			    }
			    finally
			    {
			      try
			      {
			        fis.close();
			      }
			      catch (Exception e)
			      {
			        Logger.logException(e);
			      }
			      // Chunks collected before an exception are still stored and submitted.
			      app.dataProviderHelper.bulkInsertAttachmentData(attachments);
			      app.dataProviderHelper.startSubmitService();
			    }
			  
	}	
    
    
    return false;
  }
}
