package com.quavemex.util.gatewaybase.submitservice;

/**
 * A plain carrier with no column annotations, so it is not mapped to a table. It is filled by the
 * toParam methods of the table classes, which lets one type hold rows from any of them.
 */
public class NativeOperatorParam
{
	private	long _id;
	private String url;
	private int HttpType;
	private String Data;
	private boolean isResp;
	private Long ObjectId;
    private int SubmitType;
    private String hostUrl;
	public String getData()
	{
		return this.Data;
	}
	
	public String getHostUrl()
	{
		return hostUrl;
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
