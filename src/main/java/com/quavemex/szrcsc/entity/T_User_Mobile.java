/*
 * Serializable bean for one user as the mobile client sees it: profile and account columns tagged
 * @AnnotationColumns, plus untagged device, push-channel, hardware, app-purchase and update-flag
 * fields, a linked T_Department object and a shared name map. Apart from the static map and
 * toString, the class only stores values: every accessor reads or writes one field unchanged. A
 * few fields start with values (DeviceType 0, CompanyName a fixed name, the two int counts 0,
 * Dangqun false); every other reference field starts null.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@AnnotationTables
public class T_User_Mobile implements Serializable {

	/**
	 * Keeping this at 1L lets compatible older serialized data still deserialize; changing it
	 * makes such reads fail.
	 */
	private static final long serialVersionUID = 1L;
	@AnnotationColumns
	private Long Address_Id;// 地址
	@AnnotationColumns
	private Long AttachmentId;// 头像

	@AnnotationColumns
	private String Card_No;// Remark1

	private Integer DeviceType=0;// '设备类型（0 android；1 ios）'
	/**
	 * Public primitive boolean: it defaults to false, can never be null, and is reachable directly
	 * as well as through isDangqun and setDangqun.
	 */
	@AnnotationColumns
	public boolean Dangqun;

	@AnnotationColumns
	private String DefaultPhone;// Remark3：默认电话
	/**
	 * Public, untagged object reference held beside DepartmentID and DepartmentName; nothing in
	 * this class keeps the three in step, so whoever sets one must set the others.
	 */
	public T_Department Department;

	@AnnotationColumns
	private Long DepartmentID;// 所属部门
	@AnnotationColumns
	private String DepartmentName;// 所属部门名称
	/**
	 * The DepartmentName accessors sit among the field declarations rather than with the other
	 * accessors.
	 */
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	@AnnotationColumns
	private String EntryDate;

	@AnnotationColumns
	private Integer Is_Prohibit_Mobile;

	@AnnotationColumns
	private Integer Is_Prohibit_Web;

	/**
	 * LoginName and Spell are public fields, so they can be changed without going through their
	 * setters.
	 */
	@AnnotationColumns
	public String LoginName;
	@AnnotationColumns
	private Integer Starred;// 是否星标
	@AnnotationColumns
	private Integer State;
	/**
	 * An Integer here, unlike the String TableVersion in T_Location.
	 */
	@AnnotationColumns
	private Integer TableVersion;// 版本号

	@AnnotationColumns
	private String UserNameSpell;

	@AnnotationColumns
	private String User_Code;
	@AnnotationColumns
	private String User_Comment;
	@AnnotationColumns
	private String User_EMail;
	@AnnotationColumns
	private Long User_ID;
	@AnnotationColumns
	private String User_Mobile;
	@AnnotationColumns
	private String User_Name;
	@AnnotationColumns
	private String User_Password;
	@AnnotationColumns
	private Integer User_Status;
	@AnnotationColumns
	public String Spell;
	@AnnotationColumns
	private String Sex;

	
	/**
	 * Primitive ints, so both counts read 0 until set and are never null; nothing ties BuyAppCount
	 * to AppCount.
	 */
	private int AppCount;// '购买APP数量'
	private int BuyAppCount; // 已购买数量
	
	private String AppId;// '第三方APPKEY'

	private String ChannelId;// 百度推送渠道id

	private String BaiduUserId;// 百度推送用户id
	/**
	 * Integer, whereas VersionCode and versionDeclare further down are Strings.
	 */
	private Integer ApplicationVersion;// 应用程序版本信息APPid号，
	/** 设备信息begin 查询设备信息等使用 */
	private String IMEI;// 移动手机设备唯一系列识别码,
	private String IMSI;// 移动手机设备唯一系列识别码,
	private String PackageName;// 客户端应用包名,
	private String CompanyLogoURL;// 员工上下班打卡头像 ,
	/**
	 * Defaults to a fixed name so getCompanyName returns text on a fresh object;
	 * setCompanyName(null) replaces it with null.
	 */
	private String CompanyName="示例公司";// 员工上下班打卡公司名称

	/** 硬件信息begin */
	private String Build_Board;
	/**
	 * All hardware fields are Strings, even Version_Sdk_Int, so numeric comparisons need parsing
	 * first.
	 */
	private String Build_Brand;
	private String Build_Display;
	private String Build_ID;
	private String Build_Manufacturer;
	private String Build_Model;
	private String Build_Product;
	private String Version_Incremental;
	private String Version_Release;
	private String Version_Sdk;
	private String Version_Sdk_Int;
	private String Terminal_Resolution;// 分辨率 
	private String Terminal_Size;
	private String VersionCode;// apk版本信息
	/** 硬件信息end */
	
	private String SSOToken;// '安全性cookie参数'

	/**
	 * The only field flagged isPrimaryKey; a Long, unlike the Integer _id in T_Location.
	 */
	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;// 自增长ID
	
	
	
	private String versionDeclare;// apk版本信息声明
	
	/**
	 * These three flags are Boolean wrappers that start null; testing one directly in an if
	 * statement unboxes it and throws NullPointerException until it has been set.
	 */
	private Boolean needUpdate;// 是否需要更新
	
	private Boolean needDeleteDb;// 是否删除数据库
	
	private Boolean needDeleteTable;// 是否删除表
	

	/**
	 * Shared by all instances and filled once by the static block when the class is initialised;
	 * it is public and not final, so a put made anywhere is seen by every caller.
	 */
	public static Map<String, String> oneKeytoName = new HashMap<String, String>();
	static {
		// Each entry maps an id column name to the same name without its trailing Id, for example
		// CreateUserId to CreateUser and Parameter_Id to Parameter_.
		oneKeytoName.put("CreateUserId", "CreateUser");
		oneKeytoName.put("UpdateUserId", "UpdateUser");
		oneKeytoName.put("OwnerId", "Owner");
		oneKeytoName.put("Parameter_Id", "Parameter_");
	}

	public Long getAddress_Id() {
		return Address_Id;
	}

	public int getAppCount() {
		return AppCount;
	}

	public String getAppId() {
		return AppId;
	}

	public Long getAttachmentId() {
		return AttachmentId;
	}

	public String getBaiduUserId() {
		return BaiduUserId;
	}

	public int getBuyAppCount() {
		return BuyAppCount;
	}

	public String getCard_No() {
		return Card_No;
	}

	public String getChannelId() {
		return ChannelId;
	}

	public String getCompanyLogoURL() {
		return CompanyLogoURL;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getDefaultPhone() {
		return DefaultPhone;
	}
	public T_Department getDepartment() {
		return Department;
	}

	public Long getDepartmentID() {
		return DepartmentID;
	}

	/**
	 * Returns 0 on a new object because of the field initializer, and null only after
	 * setDeviceType(null).
	 */
	public Integer getDeviceType() {
		return DeviceType;
	}

	public String getEntryDate() {
		return EntryDate;
	}

	public String getIMEI() {
		return IMEI;
	}
	public String getIMSI() {
		return IMSI;
	}

	public Integer getIs_Prohibit_Mobile() {
		return Is_Prohibit_Mobile;
	}

	public Integer getIs_Prohibit_Web() {
		return Is_Prohibit_Web;

	}

	public String getLoginName() {
		return LoginName;
	}

	public Boolean getNeedDeleteDb() {
		return needDeleteDb;
	}

	public Boolean getNeedDeleteTable() {
		return needDeleteTable;
	}

	public Boolean getNeedUpdate() {
		return needUpdate;
	}
	public String getPackageName() {
		return PackageName;
	}
	public String getSSOToken() {
		return SSOToken;
	}

	public String getSex() {
		return Sex;
	}

	public String getSpell() {
		return Spell;
	}

	public Integer getState() {
		return State;
	}

	public Integer getTableVersion() {
		return TableVersion;
	}

	public String getUserNameSpell() {
		return UserNameSpell;
	}

	public String getUser_Code() {
		return User_Code;
	}

	public String getUser_Comment() {
		return User_Comment;
	}
	public String getUser_EMail() {
		return User_EMail;
	}

	/**
	 * User_ID is a separate column from the _id key; both are Long and may hold different values.
	 */
	public Long getUser_ID() {
		return User_ID;
	}

	public String getUser_Mobile() {
		return User_Mobile;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public String getUser_Password() {
		return User_Password;
	}
	public Integer getUser_Status() {
		return User_Status;
	}

	public String getVersionCode() {
		return VersionCode;
	}

	public String getVersionDeclare() {
		return versionDeclare;
	}

	/**
	 * The accessors for Starred are named get_Starred and set_Starred, so tools that derive
	 * property names from accessors see _Starred, not Starred.
	 */
	public Integer get_Starred() {
		return Starred;
	}

	public Long get_id() {
		return _id;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean; it never returns null.
	 */
	public boolean isDangqun() {
		return Dangqun;
	}

	public void setAddress_Id(Long addressId) {
		Address_Id = addressId;
	}

	/**
	 * Takes an int, so a caller holding an Integer unboxes it here, and a null Integer throws
	 * NullPointerException at the call.
	 */
	public void setAppCount(int appCount) {
		AppCount = appCount;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setAttachmentId(Long attachmentId) {
		AttachmentId = attachmentId;
	}

	public void setBaiduUserId(String baiduUserId) {
		BaiduUserId = baiduUserId;
	}

	public void setBuyAppCount(int buyAppCount) {
		BuyAppCount = buyAppCount;
	}

	public void setCard_No(String cardNo) {
		Card_No = cardNo;
	}	
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	public void setCompanyLogoURL(String companyLogoUrl) {
		CompanyLogoURL = companyLogoUrl;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setDangqun(boolean dangqun) {
		Dangqun = dangqun;
	}

	public void setDefaultPhone(String defaultPhone) {
		DefaultPhone = defaultPhone;
	}

	public void setDepartment(T_Department department) {
		Department = department;
	}

	public void setDepartmentID(Long departmentId) {
		DepartmentID = departmentId;
	}


	public void setDeviceType(Integer deviceType) {
		DeviceType = deviceType;
	}	
	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}

	public void setIMEI(String imei) {
		IMEI = imei;
	}

	public void setIMSI(String imsi) {
		IMSI = imsi;
	}

	public void setIs_Prohibit_Mobile(Integer isProhibitMobile) {
		Is_Prohibit_Mobile = isProhibitMobile;
	}

	public void setIs_Prohibit_Web(Integer isProhibitWeb) {
		Is_Prohibit_Web = isProhibitWeb;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setNeedDeleteDb(Boolean needDeleteDb) {
		this.needDeleteDb = needDeleteDb;
	}

	public void setNeedDeleteTable(Boolean needDeleteTable) {
		this.needDeleteTable = needDeleteTable;
	}

	public void setNeedUpdate(Boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public void setSSOToken(String ssoToken) {
		SSOToken = ssoToken;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setSpell(String spell) {
		Spell = spell;
	}

	public void setState(Integer state) {
		State = state;
	}

	public void setTableVersion(Integer tableVersion) {
		TableVersion = tableVersion;
	}

	public void setUserNameSpell(String userNameSpell) {
		UserNameSpell = userNameSpell;
	}

	public void setUser_Code(String userCode) {
		User_Code = userCode;
	}

	public void setUser_Comment(String userComment) {
		User_Comment = userComment;
	}

	public void setUser_EMail(String userEMail) {
		User_EMail = userEMail;
	}

	public void setUser_ID(Long userId) {
		User_ID = userId;
	}

	public void setUser_Mobile(String userMobile) {
		User_Mobile = userMobile;
	}

	public void setUser_Name(String userName) {
		User_Name = userName;
	}

	public void setUser_Password(String userPassword) {
		User_Password = userPassword;
	}

	public void setUser_Status(Integer userStatus) {
		User_Status = userStatus;
	}

	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}

	public void setVersionDeclare(String versionDeclare) {
		this.versionDeclare = versionDeclare;
	}

	public void set_Starred(Integer starred) {
		Starred = starred;
	}

	/**
	 * Replaces the primary key value; null leaves the object without one.
	 */
	public void set_id(Long id) {
		_id = id;
	}
	
	/**
	 * The user name, or "null" while it is unset.
	 */
	@Override
	public String toString() {
		// Only User_Name is used, so two different users with the same name print the same text.
		return  String.valueOf(User_Name);
	}

	/**
	 * The hardware accessors follow the same plain read and write pattern, none of them trimming
	 * or parsing.
	 */
	public String getBuild_Board() {
		return Build_Board;
	}

	public String getBuild_Brand() {
		return Build_Brand;
	}

	public String getBuild_Display() {
		return Build_Display;
	}

	public String getBuild_ID() {
		return Build_ID;
	}

	public String getBuild_Manufacturer() {
		return Build_Manufacturer;
	}

	public String getBuild_Model() {
		return Build_Model;
	}

	public String getBuild_Product() {
		return Build_Product;
	}

	public String getVersion_Incremental() {
		return Version_Incremental;
	}

	public String getVersion_Release() {
		return Version_Release;
	}

	public String getVersion_Sdk() {
		return Version_Sdk;
	}

	public String getVersion_Sdk_Int() {
		return Version_Sdk_Int;
	}

	public String getTerminal_Resolution() {
		return Terminal_Resolution;
	}

	public String getTerminal_Size() {
		return Terminal_Size;
	}

	public void setBuild_Board(String buildBoard) {
		Build_Board = buildBoard;
	}

	public void setBuild_Brand(String buildBrand) {
		Build_Brand = buildBrand;
	}

	public void setBuild_Display(String buildDisplay) {
		Build_Display = buildDisplay;
	}

	public void setBuild_ID(String buildId) {
		Build_ID = buildId;
	}

	public void setBuild_Manufacturer(String buildManufacturer) {
		Build_Manufacturer = buildManufacturer;
	}

	public void setBuild_Model(String buildModel) {
		Build_Model = buildModel;
	}

	public void setBuild_Product(String buildProduct) {
		Build_Product = buildProduct;
	}

	public void setVersion_Incremental(String versionIncremental) {
		Version_Incremental = versionIncremental;
	}

	public void setVersion_Release(String versionRelease) {
		Version_Release = versionRelease;
	}

	public void setVersion_Sdk(String versionSdk) {
		Version_Sdk = versionSdk;
	}

	public void setVersion_Sdk_Int(String versionSdkInt) {
		Version_Sdk_Int = versionSdkInt;
	}

	public void setTerminal_Resolution(String terminalResolution) {
		Terminal_Resolution = terminalResolution;
	}

	public void setTerminal_Size(String terminalSize) {
		Terminal_Size = terminalSize;
	}
	/**
	 * The ApplicationVersion accessors sit at the end; they also just read and write the field.
	 */
	public Integer getApplicationVersion() {
		return ApplicationVersion;
	}

	public void setApplicationVersion(Integer applicationVersion) {
		ApplicationVersion = applicationVersion;
	}

	
}
