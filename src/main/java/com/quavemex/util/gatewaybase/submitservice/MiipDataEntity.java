/*
 * Mutable description of one submission waiting to be queued: the payload object, an optional
 * entity name, the target URL, the HTTP method, the submit type, a response flag and an object id.
 * MiipDataProviderHelper reads these fields to build one stored row, and its submit methods
 * overwrite url and submitType before doing so.
 */
package com.quavemex.util.gatewaybase.submitservice;

public class MiipDataEntity
{
  private String url;
  /**
   * Boxed and unboxed by MiipDataProviderHelper.insertSubmitAllData, so setting null here makes
   * that call throw; the default is HTTP_POST (1).
   */
  private Integer httpType = Integer.valueOf(MiipDataProviderHelper.HTTP_POST);
  private boolean isResp = false;
  /**
   * Also unboxed when queued, so null throws there; 0 is the same id the bulk methods always
   * write.
   */
  private Long objectId = Long.valueOf(0L);
  private int submitType = MiipDataProviderHelper.BUSSINESSTTYPE;
  /**
   * A String payload is sent as is; any other object is turned into JSON by Gson when queued.
   */
  private Object tableObject;
  private String tableName;

  public MiipDataEntity()
  {
  }

  public MiipDataEntity(Object tableObject)
  {
    this.tableObject = tableObject;
  }

  public MiipDataEntity(Object tableObject, String tableName)
  {
    this.tableObject = tableObject;
    this.tableName = tableName;
  }

  public Integer getHttpType()
  {
    return this.httpType;
  }

  public Long getObjectId()
  {
    return this.objectId;
  }

  public int getSubmitType()
  {
    return this.submitType;
  }

  public String getTableName()
  {
    return this.tableName;
  }

  public Object getTableObject()
  {
    return this.tableObject;
  }

  public String getUrl()
  {
    return this.url;
  }

  public boolean isResp()
  {
    return this.isResp;
  }

  public void setHttpType(Integer httpType)
  {
    this.httpType = httpType;
  }

  public void setObjectId(Long objectId)
  {
    this.objectId = objectId;
  }

  public void setResp(boolean isResp)
  {
    this.isResp = isResp;
  }

  public void setSubmitType(int submitType)
  {
    this.submitType = submitType;
  }

  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }

  public void setTableObject(Object tableObject)
  {
    this.tableObject = tableObject;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }
}
