/*
 * Holds one recorded position fix as a serializable bean: the raw Longitude/Latitude pair, two
 * parallel groups of resolved address data (the Baidu* and MapAbc* fields, each with address,
 * province, city, district, accuracy and coordinates), device and server timing, ownership and
 * sign-in details, and mobile sync bookkeeping. Every field carries @AnnotationColumns, and _id,
 * not Location_Id, is the one flagged with isPrimaryKey = true. The class has no logic of its own:
 * each getter returns its field and each setter stores its argument unchanged, so coordinates,
 * times and codes leave exactly as the caller gave them, null included.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;

/**
 * 数据库表：T_Location
 */
@AnnotationTables
public class T_Location implements Serializable {

	/**
	 * Java serialization compares this value when reading an instance back; leaving it at 1L lets
	 * data written before a compatible field addition still load, while changing it makes such
	 * reads fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@AnnotationColumns
	private Long Location_Id;// 坐标记录ID
	@AnnotationColumns
	private String Location_Name;// 位置名称
	/**
	 * Coordinates are Strings, so no parsing or range check happens here: a value such as
	 * "113.95", or an empty string, is stored and returned as text.
	 */
	@AnnotationColumns
	private String Longitude;// 经度
	@AnnotationColumns
	private String Latitude;// 纬度
	@AnnotationColumns
	private String OwnerObjectType;// OwnerObjectType所属对象,

	// 与StateDetail联合确认（常有内容为对象（T_user...），模块（T_Module..
	// ），流程。。。。。）

	@AnnotationColumns
	private Long OwnerId; // 所属对象ID（目前有内容为T_User..表AppUserId 为UserId，
							// T_Module_... 表AppModuleId为 ModuleId,T_Flow... 表

	// AppFlowId 为 FlowId）

	@AnnotationColumns
	private Integer LocStatus;// 定位状态(0 用户未打开GPS、1其他)
	@AnnotationColumns
	private Integer DeviceType;// 设备类型（0 移动、1 PC）

	@AnnotationColumns
	private Long CreateUserId;// 创建者ID, , T_User..表AppMobileUserId
	@AnnotationColumns
	private String CreateTime;// 创建时间
	@AnnotationColumns
	private Long UpdateUserId;// 最后修改者ID, , T_User..表AppMobileUserId
	@AnnotationColumns
	private String UpdateTime;// 最后修改时间
	@AnnotationColumns
	private Integer State;// 状态 0作废；1非作废；
	/**
	 * The field and its accessors share the spelling IsBusniessData; being a Boolean, it can be
	 * true, false or null.
	 */
	@AnnotationColumns
	private Boolean IsBusniessData;// 是否业务数据
	/**
	 * Held as a String here, whereas T_User_Mobile keeps its TableVersion as an Integer, so values
	 * passed between the two need converting.
	 */
	@AnnotationColumns
	private String TableVersion;// 当前操作的APP的版本号（WS接口版本由WS接口来指定）
	
	//定位坐标增加字段
	@AnnotationColumns
	private Boolean IsException;//定位是否异常
	@AnnotationColumns
	private String BaiduAddress;//百度地图地址
	/**
	 * Named BaidProvince, and so are getBaidProvince and setBaidProvince; the other Baidu* fields
	 * use the longer prefix, so any renaming has to touch all three together.
	 */
	@AnnotationColumns
	private String BaidProvince;//百度地图省份
	@AnnotationColumns
	private String BaiduCity;//百度地图城市
	@AnnotationColumns
	private String BaiduDistrict;//百度地图区县
	/**
	 * Accuracy is text, like the coordinates in this group; nothing here converts it to a number.
	 */
	@AnnotationColumns
	private String BaiduAccuracy;//百度地图精度
	@AnnotationColumns
	private String BaiduLongitude;//百度地图经度
	@AnnotationColumns
	private String BaiduLatitude;//百度地图纬度
	
	/**
	 * Mirrors the Baidu* group field for field, so code that fills one group can fill the other
	 * with the same seven kinds of value.
	 */
	@AnnotationColumns
	private String MapAbcAddress;//目标地图地址
	@AnnotationColumns
	private String MapAbcProvince;//目标地图省份
	@AnnotationColumns
	private String MapAbcCity;//目标地图城市
	@AnnotationColumns
	private String MapAbcDistrict;//目标地图区县
	@AnnotationColumns
	private String MapAbcAccuracy;//目标地图精度
	@AnnotationColumns
	private String MapAbcLongitude;//目标地图经度
	@AnnotationColumns
	private String MapAbcLatitude;//目标地图纬度
	
	/**
	 * Both positioning times are Strings, and TimeDifference is not computed from them in this
	 * class; whatever sets these fields must keep the three consistent.
	 */
	@AnnotationColumns
	private String PositioningTimeMobile;//移动设备定位时间
	@AnnotationColumns
	private String PositioningTimeServer;//服务器定位时间
	@AnnotationColumns
	private Long ObjectID;//业务对象ID
	@AnnotationColumns
	private String EntityType;//所属实体
	@AnnotationColumns
	private Boolean IsOpenGPS;//是否打开GPS
	@AnnotationColumns
	private Long TimeDifference;//服务器与移动端时间差
	/**
	 * Unlike the other coded values here, which are Integer, this one is a Double.
	 */
	@AnnotationColumns
	private Double PositioningMode;//定位方式
	@AnnotationColumns
	private String Provider;//定位提供者
	@AnnotationColumns
	private Integer SignType;//签到类别（见一级常量表签到类型）
	@AnnotationColumns
	private String AppKey;//应用程序Key
	/**
	 * An Integer code; nothing here limits it to the listed values, so any integer or null is
	 * kept.
	 */
	@AnnotationColumns
	private Integer StateDetail;//业务类型（值逻辑待确认:本人0、本部门1、本部门以下2、该部门3、全组织4、接口调用5）
	@AnnotationColumns
	private Boolean IsOverBounds;//是否超出考勤（签到）范围（如果是签到并且超出范围该字段为1，范围总考勤组织参数config）
	
	/**
	 * The key is an Integer here, while T_Module_Mobile, T_Template_View and T_User_Mobile use
	 * Long for _id.
	 */
	@AnnotationColumns(isPrimaryKey = true)
	private Integer _id;// 自增长ID
	/**
	 * Null until set; any integer is accepted, not only the three listed codes.
	 */
	@AnnotationColumns
	private Integer _mobileState;// '状态（0:新增；1：修改；2：未改变）'

	
	/**
	 * The accessors below only read and write fields; none copies, validates or converts, and they
	 * run as all getters first, then all setters in the same name order.
	 */
	public String getAppKey() {
		return AppKey;
	}

	public String getBaidProvince() {
		return BaidProvince;
	}

	public String getBaiduAccuracy() {
		return BaiduAccuracy;
	}

	public String getBaiduAddress() {
		return BaiduAddress;
	}

	public String getBaiduCity() {
		return BaiduCity;
	}

	public String getBaiduDistrict() {
		return BaiduDistrict;
	}

	public String getBaiduLatitude() {
		return BaiduLatitude;
	}

	public String getBaiduLongitude() {
		return BaiduLongitude;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public Long getCreateUserId() {
		return CreateUserId;
	}

	public Integer getDeviceType() {
		return DeviceType;
	}

	public String getEntityType() {
		return EntityType;
	}

	public Boolean getIsBusniessData() {
		return IsBusniessData;
	}

	public Boolean getIsException() {
		return IsException;
	}

	public Boolean getIsOpenGPS() {
		return IsOpenGPS;
	}

	public Boolean getIsOverBounds() {
		return IsOverBounds;
	}

	public String getLatitude() {
		return Latitude;
	}

	public Integer getLocStatus() {
		return LocStatus;
	}

	public Long getLocation_Id() {
		return Location_Id;
	}

	public String getLocation_Name() {
		return Location_Name;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getMapAbcAccuracy() {
		return MapAbcAccuracy;
	}

	public String getMapAbcAddress() {
		return MapAbcAddress;
	}

	public String getMapAbcCity() {
		return MapAbcCity;
	}

	public String getMapAbcDistrict() {
		return MapAbcDistrict;
	}

	public String getMapAbcLatitude() {
		return MapAbcLatitude;
	}

	public String getMapAbcLongitude() {
		return MapAbcLongitude;
	}

	public String getMapAbcProvince() {
		return MapAbcProvince;
	}

	public Long getObjectID() {
		return ObjectID;
	}

	public Long getOwnerId() {
		return OwnerId;
	}

	public String getOwnerObjectType() {
		return OwnerObjectType;
	}

	public Double getPositioningMode() {
		return PositioningMode;
	}

	public String getPositioningTimeMobile() {
		return PositioningTimeMobile;
	}

	public String getPositioningTimeServer() {
		return PositioningTimeServer;
	}

	public String getProvider() {
		return Provider;
	}

	public Integer getSignType() {
		return SignType;
	}

	public Integer getState() {
		return State;
	}

	public Integer getStateDetail() {
		return StateDetail;
	}

	public String getTableVersion() {
		return TableVersion;
	}

	public Long getTimeDifference() {
		return TimeDifference;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public Long getUpdateUserId() {
		return UpdateUserId;
	}

	/**
	 * Returns null for a record whose key has not been assigned yet; callers that unbox it to int
	 * must check first.
	 */
	public Integer get_id() {
		return _id;
	}

	public Integer get_mobileState() {
		return _mobileState;
	}

	/**
	 * Each setter stores its argument as given, so passing null clears the field.
	 */
	public void setAppKey(String appKey) {
		AppKey = appKey;
	}

	public void setBaidProvince(String baidProvince) {
		BaidProvince = baidProvince;
	}

	public void setBaiduAccuracy(String baiduAccuracy) {
		BaiduAccuracy = baiduAccuracy;
	}

	public void setBaiduAddress(String baiduAddress) {
		BaiduAddress = baiduAddress;
	}

	public void setBaiduCity(String baiduCity) {
		BaiduCity = baiduCity;
	}

	public void setBaiduDistrict(String baiduDistrict) {
		BaiduDistrict = baiduDistrict;
	}

	public void setBaiduLatitude(String baiduLatitude) {
		BaiduLatitude = baiduLatitude;
	}

	public void setBaiduLongitude(String baiduLongitude) {
		BaiduLongitude = baiduLongitude;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setCreateUserId(Long createUserId) {
		CreateUserId = createUserId;
	}

	public void setDeviceType(Integer deviceType) {
		DeviceType = deviceType;
	}

	public void setEntityType(String entityType) {
		EntityType = entityType;
	}

	public void setIsBusniessData(Boolean isBusniessData) {
		IsBusniessData = isBusniessData;
	}

	public void setIsException(Boolean isException) {
		IsException = isException;
	}

	public void setIsOpenGPS(Boolean isOpenGPS) {
		IsOpenGPS = isOpenGPS;
	}

	public void setIsOverBounds(Boolean isOverBounds) {
		IsOverBounds = isOverBounds;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public void setLocStatus(Integer locStatus) {
		LocStatus = locStatus;
	}

	public void setLocation_Id(Long locationId) {
		Location_Id = locationId;
	}

	public void setLocation_Name(String locationName) {
		Location_Name = locationName;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public void setMapAbcAccuracy(String mapAbcAccuracy) {
		MapAbcAccuracy = mapAbcAccuracy;
	}

	public void setMapAbcAddress(String mapAbcAddress) {
		MapAbcAddress = mapAbcAddress;
	}

	public void setMapAbcCity(String mapAbcCity) {
		MapAbcCity = mapAbcCity;
	}

	public void setMapAbcDistrict(String mapAbcDistrict) {
		MapAbcDistrict = mapAbcDistrict;
	}

	public void setMapAbcLatitude(String mapAbcLatitude) {
		MapAbcLatitude = mapAbcLatitude;
	}

	public void setMapAbcLongitude(String mapAbcLongitude) {
		MapAbcLongitude = mapAbcLongitude;
	}

	public void setMapAbcProvince(String mapAbcProvince) {
		MapAbcProvince = mapAbcProvince;
	}

	public void setObjectID(Long objectId) {
		ObjectID = objectId;
	}

	public void setOwnerId(Long ownerId) {
		OwnerId = ownerId;
	}

	public void setOwnerObjectType(String ownerObjectType) {
		OwnerObjectType = ownerObjectType;
	}

	public void setPositioningMode(Double positioningMode) {
		PositioningMode = positioningMode;
	}

	public void setPositioningTimeMobile(String positioningTimeMobile) {
		PositioningTimeMobile = positioningTimeMobile;
	}

	public void setPositioningTimeServer(String positioningTimeServer) {
		PositioningTimeServer = positioningTimeServer;
	}

	public void setProvider(String provider) {
		Provider = provider;
	}

	public void setSignType(Integer signType) {
		SignType = signType;
	}

	public void setState(Integer state) {
		State = state;
	}

	public void setStateDetail(Integer stateDetail) {
		StateDetail = stateDetail;
	}

	public void setTableVersion(String tableVersion) {
		TableVersion = tableVersion;
	}

	public void setTimeDifference(Long timeDifference) {
		TimeDifference = timeDifference;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public void setUpdateUserId(Long updateUserId) {
		UpdateUserId = updateUserId;
	}

	/**
	 * Setting the key by hand overwrites whatever value the record already had; set_id(null)
	 * leaves the record without one.
	 */
	public void set_id(Integer id) {
		_id = id;
	}

	public void set_mobileState(Integer mobileState) {
		_mobileState = mobileState;
	}

	

}
