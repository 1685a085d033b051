package com.quavemex.szrcsc.exchange.factory;

import com.quavemex.szrcsc.table.Resp;
import com.quavemex.util.ExchangeParameter;
import com.quavemex.util.crash.CodedException;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorParam;

import java.io.BufferedReader;
import java.io.InputStream;

/**
 * 控件与数据交换接口
 * 
 */
public interface ControlExchangeInterface {

	public String getConnectUrl();

	public void setConnectUrl(String connectUrl);

	public String getCookie();

	public void setCookie(String cookie);

	/**
	 * 数据交换
	 * 
	 * @param requestObject
	 *            请求数据
	 * @param readerTimeout
	 *            读取超时
	 * @param url
	 *            请求路径
	 * @param expectClass
	 *            期望类型
	 * @return 返回值
	 * @throws CodedException
	 *             异常
	 */

	public <T> Resp<T> exchange(Object requestObject, int readerTimeout, String url,
			Class<T> expectClass, Class<?> objectClass) throws CodedException;

	/**
	 * 数据交换
	 * 
	 * @param exchangeObject
	 *            交换对象
	 * @param expectClass
	 *            期望类型
	 * @return 返回值
	 * @throws CodedException
	 *             异常
	 */

	public <T> Resp<T> exchange(NativeOperatorParam exchangeObject, Class<T> expectClass)
			throws CodedException;
    
	/**
	 * 数据交换
	 * 
	 * @param exchangeParameter
	 *      交换对象
	 * @return 返回值
	 * @throws CodedException
	 *             
	 */
	public InputStream getAttachMentInputStream(
			ExchangeParameter exchangeParameter) throws CodedException;

	/**
	 * 数据交换
	 * 
	 * @param exchangeParameter
	 *      交换对象
	 * @return 返回值
	 * @throws CodedException
	 *             
	 */
	public BufferedReader asyExchange(ExchangeParameter exchangeParameter) throws CodedException;
	
	
	
	public <T> Resp<T> exchangeGetorPost(String url,Object parameter,
			 int httpType, 
			Class<T> expectClass) throws CodedException ;
}
