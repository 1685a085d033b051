/*
 * Serializable bean for one node of a template view tree: fields tagged @AnnotationColumns
 * identify the node and its template, while Template_View_Type, content and subView carry no such
 * tag and hold the node's type, text and child nodes. Children hang off each node through the
 * subView array, so a whole tree is reached from its root node.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;

/**
 * 数据库表：T_Template_View
 */
@AnnotationTables
public class T_Template_View implements Serializable {

	private static final long serialVersionUID = 1L;
	@AnnotationColumns
	private Long Template_View_Id;// 模板view节点ID
	@AnnotationColumns
	private Long TemplateId;// 模板ID ,
	/**
	 * viewId is a String while Template_View_Id is a Long, so matching the two needs a conversion.
	 */
	@AnnotationColumns
	private String viewId;// Template_View_id
	private Integer Template_View_Type;// T_Template_View表，树：用模板名称做
	// 总的根节点（前面虚拟一个空节点无用）根据表类型,模板名称做模板Parent_Template_View_ID为空的那层节点数据，模板View层其余节点data.viewId值就是view的Template_View_id
	private String content;// 设计的文本的根标签值,
	/**
	 * The getter and setter pass this array itself, not a copy, so changing its elements changes
	 * this node's children; null means no children are set.
	 */
	private T_Template_View[] subView;//子节点对象

	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;// 自增长ID
	@AnnotationColumns
	private Integer _mobileState;// '状态（0:新增；1：修改；2：未改变）'
	public String getContent() {
		return content;
	}
	public T_Template_View[] getSubView() {
		return subView;
	}
	public Long getTemplateId() {
		return TemplateId;
	}
	public Long getTemplate_View_Id() {
		return Template_View_Id;
	}
	public Integer getTemplate_View_Type() {
		return Template_View_Type;
	}
	public String getViewId() {
		return viewId;
	}
	public Long get_id() {
		return _id;
	}
	public Integer get_mobileState() {
		return _mobileState;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setSubView(T_Template_View[] subView) {
		this.subView = subView;
	}
	public void setTemplateId(Long templateId) {
		TemplateId = templateId;
	}
	public void setTemplate_View_Id(Long templateViewId) {
		Template_View_Id = templateViewId;
	}
	public void setTemplate_View_Type(Integer templateViewType) {
		Template_View_Type = templateViewType;
	}
	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
	public void set_id(Long id) {
		_id = id;
	}
	public void set_mobileState(Integer mobileState) {
		_mobileState = mobileState;
	}

}
