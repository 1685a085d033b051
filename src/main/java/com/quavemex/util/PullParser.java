/*
 * Maps a single flat XML element to a JavaBean and back by reflection. parse walks the stream with
 * a pull parser and, for each tag named like a declared field of the target class, calls the
 * matching setter with the converted text. serialize does the reverse, writing one child element
 * per non-null property under a root named after the class's simple name, which is also the end
 * tag parse stops at. Both accept String, int, double, boolean, long, float and their wrappers,
 * and both overwrite the shared fields, className and myclass on each call.
 */
package com.quavemex.util;

import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullParser{
	Class<?> myclass = null;
	String className ="";
	Field[] fields = null;
	/**
	 * 是否有该名称的公共方法（区分大小写）
	 *@param name
	 *@param cla
	 *@return
	 */
	private <T> Boolean hasMethod(String name,Class<T> cla){
		// Matches by name only among public methods, inherited ones included, so any overload with
		// that name counts.
		Boolean ret = false;
		Method[] ms = cla.getMethods();
		for(int i=0;i<ms.length;i++){
			if(ms[i].getName().equals(name)){
				ret = true;
				break;
			}
		}
		return ret; 
	}
	
	public  <T> T parse(InputStream inputStream,Class<T> cla) throws Exception{
		T ret = null;
		if(inputStream==null||cla == null)
			throw new Exception("传入参数为空");
		myclass = cla;
		fields = cla.getDeclaredFields();//注意这里的fields和xml格式一一对应
		className = cla.getSimpleName();
		// A class with no declared fields gets a fresh instance without the stream being read.
		if(fields==null||fields.length==0){
			ret = cla.newInstance();
		}else{
		int len = fields.length;
		//定义pull解析器
		XmlPullParser parser = Xml.newPullParser(); 
		parser.setInput(inputStream, "UTF-8");		
		int eventType = parser.getEventType();
		
		while(eventType!=XmlPullParser.END_DOCUMENT){
			System.out.println("======"+parser.getName());
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT: //创建结果对象
				// The result object is created at the document start, and the filled object is
				// returned only at the end tag named after the class's simple name.
				ret = cla.newInstance();
				break;
			case XmlPullParser.START_TAG:
				for(int i=0;i<len;i++){
					String name = fields[i].getName();
					if(parser.getName().equals(name)){	
						// Moves onto the element's text; for a field "age" the accessors looked up
						// are setAge and getAge, and both must exist as public methods.
						parser.next();
						String setName ="set"+name.substring(0, 1).toUpperCase()+name.substring(1);
						String getName ="get"+name.substring(0, 1).toUpperCase()+name.substring(1);
						if(hasMethod(setName, cla)&&hasMethod(getName, cla)){
							String value = parser.getText();
							// An empty or whitespace-only element leaves the field at its default,
							// and the break ends the field scan for this tag.
							if(value==null||value.trim().equals(""))
									break;
							Class<?> t = fields[i].getType();
							if(t.equals(String.class)){
								cla.getMethod(setName, String.class).invoke(ret, value);
								
							}else if(t.equals(int.class)||t.equals(Integer.class)){
								// The setter is looked up with the field's own type, so an int
								// field needs setX(int) and an Integer field needs setX(Integer).
								cla.getMethod(setName, t).invoke(ret, Integer.valueOf(value));
								
							}else if(t.equals(double.class)||t.equals(Double.class)){
								cla.getMethod(setName, t).invoke(ret, Double.valueOf(value));
							
							}else if(t.equals(boolean.class)||t.equals(Boolean.class)){
								// Only the exact text "true" sets true; "TRUE" or "1" give false.
								cla.getMethod(setName, t).invoke(ret, value.equals("true")?true:false);
								
							}else if(t.equals(Long.class)||t.equals(long.class)){
								cla.getMethod(setName, t).invoke(ret, Long.valueOf(value));
								
							}else if(t.equals(Float.class)||t.equals(float.class)){
								cla.getMethod(setName, t).invoke(ret, Float.valueOf(value));
								
							}else{
								System.err.println("=====没有匹配的类型"+t.getClass().getName());
							}	
							break;
						}
						else{
							System.out.println("======= 该字段不符合bean格式");
							break;
						}
					}
					
				}	
				break;
			case XmlPullParser.END_TAG:
					if(parser.getName().equals(className)){
						return ret;
					}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		// If the document ends without the class's closing tag, the values read so far are dropped
		// and a new empty instance is returned.
		ret= cla.newInstance();
		}
		return ret;
	}
	
	public  <T> String serialize(T t,Class<T> cla)throws Exception{
		if(t==null||cla==null) throw new Exception("传入参数为空");
		myclass = cla;
		fields = cla.getDeclaredFields();//注意这里的fields和xml格式一一对应
		className = cla.getSimpleName();

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter sw = new StringWriter();  
	    
		serializer.setOutput(sw);
		serializer.startDocument("UTF-8",true);
		
		serializer.startTag("", className);
		if(fields==null||fields.length<=0){
			;
		}else 
		{
		int len = fields.length;
		for(int i =0;i<len;i++){
			String name = fields[i].getName();
			String getName ="get"+name.substring(0, 1).toUpperCase()+name.substring(1);
			String setName ="set"+name.substring(0, 1).toUpperCase()+name.substring(1);
			
			// A property is written only if both accessors exist and the getter returns non-null,
			// so null values are left out rather than written as empty tags.
			if(hasMethod(getName, cla)&&hasMethod(setName, cla)){
				Object value = cla.getMethod(getName).invoke(t);
				if(value==null) continue;
				Class<?> tc = fields[i].getType();
				if(tc.equals(String.class)){

					serializer.startTag("", name);
					serializer.text((String) value);
					serializer.endTag("", name);
					
				}else if(tc.equals(int.class)||tc.equals(Integer.class)){
					serializer.startTag("", name);
					// invoke boxes primitive getter results, so these casts work for both int and
					// Integer fields.
					serializer.text(((Integer)value).toString());
					serializer.endTag("", name);
				}else if(tc.equals(double.class)||tc.equals(Double.class)){
					serializer.startTag("", name);
					serializer.text(((Double)value).toString());
					serializer.endTag("", name);
				}else if(tc.equals(boolean.class)||tc.equals(Boolean.class)){
					serializer.startTag("", name);
					serializer.text(((Boolean)value)?"true":"false");
					serializer.endTag("", name);
				}else if(tc.equals(Long.class)||tc.equals(long.class)){
					serializer.startTag("", name);
					serializer.text(((Long)value).toString());
					serializer.endTag("", name);
				}else if(tc.equals(Float.class)||tc.equals(float.class)){
					serializer.startTag("", name);
					serializer.text(((Float)value).toString());
					serializer.endTag("", name);
				}else{
					System.err.println("=====没有匹配的类型"+tc.getClass().getName());
				}
					
			}
			else{
				System.out.println("======= 该字段不符合bean格式");
			}
		}
		}
		
		serializer.endTag("", className);
		
		serializer.endDocument();
		return sw.toString();
	}
}
