/*
 * Serializable department record. Its annotated column fields hold codes, names, order, status, a
 * delete flag, manager and parent ids, and audit times. Four public fields without the annotation
 * hold linked objects: the department's users, its manager and two parent departments. The static
 * map oneKeytoName pairs each of the three id fields with the name of the field that holds the
 * matching object. It is filled once in the static block when the class is initialised. Accessors
 * only read or store fields, and toString returns the department name.
 */
package com.quavemex.szrcsc.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@com.quavemex.util.AnnotationTables
public class T_Department implements Serializable {

	/**
	 * The map is public, static and mutable, so all departments share one map. It is assigned and
	 * filled only in the static block below.
	 */
	public static  Map<String,String> oneKeytoName;
	private static final long serialVersionUID = 1L;
	/**
	 * _id is the only field flagged as primary key; Department_ID is a separate server-side id.
	 */
	@com.quavemex.util.AnnotationColumns(isPrimaryKey=true)
	private Long _id;
	
	@com.quavemex.util.AnnotationColumns//服务器列
	private String Create_Time;
	@com.quavemex.util.AnnotationColumns
	private String Create_User;
	@com.quavemex.util.AnnotationColumns
	private String Department_Code;
	@com.quavemex.util.AnnotationColumns
	private String Department_Comment;
	@com.quavemex.util.AnnotationColumns
	private String Department_Full_Code;
	@com.quavemex.util.AnnotationColumns
	private String Department_Full_Name;
	@com.quavemex.util.AnnotationColumns
	private Long Department_ID;
	@com.quavemex.util.AnnotationColumns
	private String Department_Name;
	@com.quavemex.util.AnnotationColumns
	private Integer Department_Order;
	@com.quavemex.util.AnnotationColumns
	private Integer Department_Status;
	@com.quavemex.util.AnnotationColumns
	private String Deportment_Encode;
	/**
	 * As a Boolean this field has three states, null, true and false; unboxing a null value in a
	 * boolean test throws NullPointerException.
	 */
	@com.quavemex.util.AnnotationColumns
	private Boolean Is_Del;
	/**
	 * Manager_ID is the key that oneKeytoName pairs with the Manager field.
	 */
	@com.quavemex.util.AnnotationColumns
	private Long Manager_ID;
	@com.quavemex.util.AnnotationColumns
	private String Organization_Code;
	@com.quavemex.util.AnnotationColumns
	private String Organization_EnCode;
	/**
	 * Parent_DepartmentID and Parent_ID are two separate links, paired with Parent_Department and
	 * Parent respectively.
	 */
	@com.quavemex.util.AnnotationColumns
	private Long Parent_DepartmentID;
	@com.quavemex.util.AnnotationColumns
	private Long Parent_ID;
	@com.quavemex.util.AnnotationColumns
	private String Remark;
	@com.quavemex.util.AnnotationColumns
	private Integer State;
	@com.quavemex.util.AnnotationColumns
	private String SystemLevelCode;
	@com.quavemex.util.AnnotationColumns
	private Integer TableVersion;
	@com.quavemex.util.AnnotationColumns
	private String Temp1;
	@com.quavemex.util.AnnotationColumns
	private String Temp2;
	@com.quavemex.util.AnnotationColumns
	private String Temp3;
	@com.quavemex.util.AnnotationColumns
	private String Update_Time;
	@com.quavemex.util.AnnotationColumns
	private String Update_User;
	@com.quavemex.util.AnnotationColumns
	private Integer _mobileState;
	
	/**
	 * 组织下员工（对应列外键）
	 */
	public  List<T_User_Mobile> T_UsersOfDepartment;
	/**
	 * 组织领导（对应列外键）
	 */
	public  T_User_Mobile Manager;
	/**
	 * 上级部门（对应列外键）
	 */
	public  T_Department Parent;

	/**
	 * 上级组织（对应列外键）
	 * */
	public  T_Department Parent_Department;
	
	
	
	
	public String getCreate_Time() {
		return Create_Time;
	}
	public String getCreate_User() {
		return Create_User;
	}
	public String getDepartment_Code() {
		return Department_Code;
	}
	public String getDepartment_Comment() {
		return Department_Comment;
	}
	public String getDepartment_Full_Code() {
		return Department_Full_Code;
	}
	public String getDepartment_Full_Name() {
		return Department_Full_Name;
	}
	public Long getDepartment_ID() {
		return Department_ID;
	}
	public String getDepartment_Name() {
		return Department_Name;
	}
	public Integer getDepartment_Order() {
		return Department_Order;
	}
	public Integer getDepartment_Status() {
		return Department_Status;
	}
	public String getDeportment_Encode() {
		return Deportment_Encode;
	}
	public Boolean getIs_Del() {
		return Is_Del;
	}
	/**
	 * The linked object and its id are separate fields; setting Manager leaves Manager_ID
	 * unchanged, and the reverse also holds.
	 */
	public T_User_Mobile getManager() {
		return Manager;
	}
	public Long getManager_ID() {
		return Manager_ID;
	}
	public String getOrganization_Code() {
		return Organization_Code;
	}
	public String getOrganization_EnCode() {
		return Organization_EnCode;
	}
	/**
	 * Parent and Parent_Department are independent and can point at different departments or be
	 * null.
	 */
	public T_Department getParent() {
		return Parent;
	}
	public T_Department getParent_Department() {
		return Parent_Department;
	}
	public Long getParent_DepartmentID() {
		return Parent_DepartmentID;
	}
	public Long getParent_ID() {
		return Parent_ID;
	}
	public String getRemark() {
		return Remark;
	}
	public Integer getState() {
		return State;
	}
	public String getSystemLevelCode() {
		return SystemLevelCode;
	}
	/**
	 * The stored list reference itself is returned, not a copy, so changes made through it show up
	 * in this department. This field has no entry in oneKeytoName.
	 */
	public List<T_User_Mobile> getT_UsersOfDepartment() {
		return T_UsersOfDepartment;
	}
	public Integer getTableVersion() {
		return TableVersion;
	}
	public String getTemp1() {
		return Temp1;
	}
	public String getTemp2() {
		return Temp2;
	}
	public String getTemp3() {
		return Temp3;
	}
	public String getUpdate_Time() {
		return Update_Time;
	}
	public String getUpdate_User() {
		return Update_User;
	}
	public Long get_id() {
		return _id;
	}
	public Integer get_mobileState() {
		return _mobileState;
	}
	public void setCreate_Time(String createTime) {
		Create_Time = createTime;
	}
	public void setCreate_User(String createUser) {
		Create_User = createUser;
	}
	public void setDepartment_Code(String departmentCode) {
		Department_Code = departmentCode;
	}
	public void setDepartment_Comment(String departmentComment) {
		Department_Comment = departmentComment;
	}
	public void setDepartment_Full_Code(String departmentFullCode) {
		Department_Full_Code = departmentFullCode;
	}
	public void setDepartment_Full_Name(String departmentFullName) {
		Department_Full_Name = departmentFullName;
	}
	public void setDepartment_ID(Long departmentId) {
		Department_ID = departmentId;
	}
	public void setDepartment_Name(String departmentName) {
		Department_Name = departmentName;
	}
	public void setDepartment_Order(Integer departmentOrder) {
		Department_Order = departmentOrder;
	}
	public void setDepartment_Status(Integer departmentStatus) {
		Department_Status = departmentStatus;
	}
	public void setDeportment_Encode(String deportmentEncode) {
		Deportment_Encode = deportmentEncode;
	}
	public void setIs_Del(Boolean isDel) {
		Is_Del = isDel;
	}
	public void setManager(T_User_Mobile manager) {
		Manager = manager;
	}
	public void setManager_ID(Long managerId) {
		Manager_ID = managerId;
	}
	public void setOrganization_Code(String organizationCode) {
		Organization_Code = organizationCode;
	}
	public void setOrganization_EnCode(String organizationEnCode) {
		Organization_EnCode = organizationEnCode;
	}
	/**
	 * Only the object link is replaced; Parent_ID must be set on its own to stay in step.
	 */
	public void setParent(T_Department parent) {
		Parent = parent;
	}
	public void setParent_Department(T_Department parentDepartment) {
		Parent_Department = parentDepartment;
	}
	public void setParent_DepartmentID(Long parentDepartmentId) {
		Parent_DepartmentID = parentDepartmentId;
	}
	public void setParent_ID(Long parentId) {
		Parent_ID = parentId;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public void setState(Integer state) {
		State = state;
	}
	public void setSystemLevelCode(String systemLevelCode) {
		SystemLevelCode = systemLevelCode;
	}
	/**
	 * The given list is stored by reference, so later changes the caller makes to it show here.
	 */
	public void setT_UsersOfDepartment(List<T_User_Mobile> tUsersOfDepartment) {
		T_UsersOfDepartment = tUsersOfDepartment;
	}
	public void setTableVersion(Integer tableVersion) {
		TableVersion = tableVersion;
	}
	public void setTemp1(String temp1) {
		Temp1 = temp1;
	}
	public void setTemp2(String temp2) {
		Temp2 = temp2;
	}
	public void setTemp3(String temp3) {
		Temp3 = temp3;
	}
	public void setUpdate_Time(String updateTime) {
		Update_Time = updateTime;
	}
	public void setUpdate_User(String updateUser) {
		Update_User = updateUser;
	}
	public void set_id(Long id) {
		_id = id;
	}
	public void set_mobileState(Integer mobileState) {
		_mobileState = mobileState;
	}

	
	
	
	/**
	 * 多表关联。
	 */
	static {
		// The static block runs once, when the class is initialised, so the map is filled before
		// any code can read it. Each key and value spells a field name exactly, e.g. Manager_ID
		// maps to Manager, so renaming a field leaves its entry pointing at the old name.
		oneKeytoName = new HashMap<String, String>();
		oneKeytoName.put("Manager_ID","Manager");
		oneKeytoName.put("Parent_ID","Parent");
		oneKeytoName.put("Parent_DepartmentID","Parent_Department");
	}

	@Override
	public String toString() {
		// A null Department_Name makes this call throw NullPointerException rather than return a
		// placeholder.
		return Department_Name.toString();
	}
}
