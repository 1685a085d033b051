/*
 * Submission row marked with AnnotationTables, holding the same values as the other NativeOperator
 * table classes: _id as primary key, url, HttpType, Data, isResp, ObjectId and SubmitType.
 * Accessors read and write each field, and toParam copies the row into a NativeOperatorParam.
 */
package com.quavemex.util.gatewaybase.submitservice;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

@AnnotationTables
public class NativeOperatorUrgencyTable {
	@AnnotationColumns(isPrimaryKey=true)
    private	long _id;
	
    @AnnotationColumns
	private String url;

    @AnnotationColumns
	private int HttpType;

    @AnnotationColumns
	private String Data;

    @AnnotationColumns
	private boolean isResp;
    @AnnotationColumns
	private Long ObjectId;
    @AnnotationColumns
    private int SubmitType;
    /**
     * Unlike every other field here, hostUrl has no AnnotationColumns marker; toParam still copies
     * it.
     */
    private String hostUrl;
    public String getData()
	{
		return this.Data;
	}
	
    public String getHostUrl()
	{
		return this.hostUrl;
	}
	public int getHttpType()
	{
		return this.HttpType;
	}
	
	public Long getObjectId()
	{
		return this.ObjectId;
	}
	
	public int getSubmitType()
	{
		return this.SubmitType;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public long get_id()
	{
		return this._id;
	}
	
	public boolean isResp()
	{
		return this.isResp;
	}
	
	public void setData(String data)
	{
		this.Data = data;
	}

    
    public void setHostUrl(String hostUrl)
	{
		this.hostUrl = hostUrl;
	}
	
	public void setHttpType(int httpType)
	{
		this.HttpType = httpType;
	}
	
	/**
	 * Copies all eight fields, including the unmarked hostUrl, into a new NativeOperatorParam,
	 * leaving this row unchanged.
	 */
	public NativeOperatorParam toParam()
	{
		NativeOperatorParam param=new NativeOperatorParam();
		param.setData(this.Data);
		param.setHttpType(this.HttpType);
		param.setObjectId(this.ObjectId);
		param.setResp(this.isResp);
		param.setSubmitType(this.SubmitType);
		param.setUrl(this.url);
		param.set_id(this._id);
		param.setHostUrl(this.hostUrl);
		return param;
	}
	
    
	public void setObjectId(Long objectId)
	{
		this.ObjectId = objectId;
	}
	
	
	public void setResp(boolean isResp)
	{
		this.isResp = isResp;
	}

	public void setSubmitType(int submitType)
	{
		this.SubmitType = submitType;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void set_id(long id)
	{
		this._id = id;
	}

}
