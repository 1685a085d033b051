/*
 * Queues outgoing submissions as rows in the content provider at the submitData URI, for a
 * separately started SubmitService to send. Each public insert path turns a payload into a string
 * (a raw string, Gson JSON, or JSON wrapped with an entity name). It then packs that string with a
 * URL, HTTP method, submit type, response flag and object id through getContentValues, and inserts
 * one row or a bulk batch. The shared hosturl, read from the application at construction, prefixes
 * every URL.
 */
package com.quavemex.util.gatewaybase.submitservice;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavemex.szrcsc.app.QXTApp;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MiipDataProviderHelper
{
  public static final String ACTION = "com.quavemex.util.gatewaybase.submitservice.SubmitService";
  public static final int HTTP_GET = 0;
  public static final int HTTP_POST = 1;
  public static final int ATTACHMENTTYPE = 2;
  public static final int BUSSINESSTTYPE = 1;
  private Context context;
  private QXTApp qxtApp;
  private String hosturl;

  public MiipDataProviderHelper(Context context)
  {
    this.context = context;
    // The application context must be a QXTApp or this cast throws; hosturl is read from it once
    // and afterwards changes only through setHosturl.
    this.qxtApp = ((QXTApp)context.getApplicationContext());
    this.hosturl = this.qxtApp.comExchange.getConnectUrl();
  }

  /**
   * Returns null for a null object or when serialization throws; a String is returned unchanged,
   * so it is not quoted again as a JSON string.
   */
  private String convertObjtoJson(Object object)
  {
    Gson gson = new Gson();
    String str = null;
    try
    {
      if (object != null)
        if (object.getClass().equals(String.class))
          str = object.toString();
        else
          str = gson.toJson(object);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return str;
  }

  // Wraps a non-string object with its entity name; strings and unnamed objects are passed through
  private String toJsonData(Object object, String entityName)
  {
    // Example: entityName "Order" and an object serializing to {"a":1} give
    // {"EntityName":"Order","PostData":'{"a":1}'}, with the inner JSON held in single quotes.
    return !(object instanceof String) && (entityName != null) ? new StringBuffer("{\"EntityName\":\"").append(entityName).append("\",\"PostData\":'").append(convertObjtoJson(object)).append("'}").toString() : (String)object;
  }

  public void bulkInsertArraylList(ArrayList<MiipDataEntity> list, String path)
  {
    // Paths are joined by plain concatenation, so hosturl must already end with any separator the
    // path needs.
    String url = this.hosturl + path;
    // A null or empty list inserts nothing and makes no provider call.
    if ((list != null) && (list.size() > 0))
    {
      ContentValues[] valuesArray = new ContentValues[list.size()];
      for (int i = 0; i < list.size(); i++)
      {
        // Table names are ignored here: the payload is plain JSON, unlike in bulkInsertData.
        String data = convertObjtoJson(list.get(i).getTableObject());
       
        // Every bulk row is sent as POST (1) in the business queue (1) with object id 0, whatever
        // the entity fields hold.
        valuesArray[i] = getContentValues(data, HTTP_POST, BUSSINESSTTYPE, false, 0L, url, this.hosturl);
      }
      this.context.getContentResolver().bulkInsert(Uri.parse("content://com.quavemex.szrcsc/submitData"), valuesArray);
    }
  }

  public void bulkInsertAttachmentData(ArrayList<MiipDataEntity> list)
  {
    String url = this.hosturl + "ApiCommon/AttachmentUpload";
    if ((list != null) && (list.size() > 0))
    {
      ContentValues[] valuesArray = new ContentValues[list.size()];
      for (int i = 0; i < list.size(); i++)
      {
        String data = convertObjtoJson(list.get(i).getTableObject());
      
        // Attachments use submit type 2 and are never wrapped with an entity name.
        valuesArray[i] = getContentValues(data,HTTP_POST,ATTACHMENTTYPE, false, 0L, url,this.hosturl);
      }
      this.context.getContentResolver().bulkInsert(Uri.parse("content://com.quavemex.szrcsc/submitData"), valuesArray);
    }
  }

  public void bulkInsertData(ArrayList<MiipDataEntity> list)
  {
    String url = this.hosturl + "ApiCommon/OperationBaseEntityList";
    if ((list != null) && (list.size() > 0))
    {
      ContentValues[] valuesArray = new ContentValues[list.size()];
      for (int i = 0; i < list.size(); i++)
      {
        String data = toJsonData(list.get(i).getTableObject(), list.get(i).getTableName());
      
        valuesArray[i] = getContentValues(data, HTTP_POST, BUSSINESSTTYPE, false, 0L, url, this.hosturl);
      }
      this.context.getContentResolver().bulkInsert(Uri.parse("content://com.quavemex.szrcsc/submitData"), valuesArray);
    }
  }

  /**
   * The keys are the column names of the stored row; hostUrl is stored beside the full url, so a
   * row keeps the host it was built with.
   */
  public ContentValues getContentValues(String data, int httpType, int submitType, boolean isResp, long objectId, String url, String hostUrl)
  {
    ContentValues values = new ContentValues();
    values.put("url", url);
    values.put("httpType", Integer.valueOf(httpType));
    values.put("Data", data);
    values.put("isResp", Boolean.valueOf(isResp));
    values.put("ObjectId", Long.valueOf(objectId));
    values.put("SubmitType", Integer.valueOf(submitType));
    values.put("hostUrl", hostUrl);
    return values;
  }

  public String getHosturl()
  {
    return this.hosturl;
  }

  public void insertSubmitAllData(MiipDataEntity entity, boolean isAttachment)
  {
    String data;
    if (isAttachment)
      data = convertObjtoJson(entity.getTableObject());
    else
      data = toJsonData(entity.getTableObject(), entity.getTableName());
    // The entity's own method, submit type, flag and id are used here, unlike the bulk methods,
    // which fix them to POST, 0 and false.
    ContentValues values = getContentValues(data, entity.getHttpType().intValue(), entity.getSubmitType(), entity.isResp(), entity.getObjectId().longValue(), entity.getUrl(), this.hosturl);
    this.context.getContentResolver().insert(Uri.parse("content://com.quavemex.szrcsc/submitData"), values);
  }

  public void setHosturl(String hosturl)
  {
    this.hosturl = hosturl;
  }

  /**
   * None of the insert methods here starts the service, so callers start it themselves after
   * queuing rows.
   */
  public void startSubmitService()
  {
    this.context.startService(new Intent(this.context, SubmitService.class));
  }

  public void submitAttachmentData(MiipDataEntity entity)
  {
    // Mutates the caller's entity: its url and submit type are overwritten before it is queued.
    entity.setUrl(this.hosturl + "ApiCommon/AttachmentUpload");
    entity.setSubmitType(ATTACHMENTTYPE);
    insertSubmitAllData(entity, true);
  }

  public void submitBussinessData(MiipDataEntity entity)
  {
    entity.setUrl(this.hosturl + "ApiCommon/OperationBaseEntityList");
    entity.setSubmitType(BUSSINESSTTYPE);
    insertSubmitAllData(entity, false);
  }

  /**
   * Same as the one-argument form, but the caller's submitType is the value that ends up stored.
   */
  public void submitBussinessData(MiipDataEntity entity, int submitType)
  {
    entity.setUrl(this.hosturl + "ApiCommon/OperationBaseEntityList");
    entity.setSubmitType(2);
    entity.setSubmitType(submitType);
    insertSubmitAllData(entity, false);
  }
}
