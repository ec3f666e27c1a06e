package com.tencent.qqnbguc.uc.download;

import java.io.InputStream;

import org.apache.http.Header;

public interface HttpHandler {
	
	/**
	 * 获取请求头
	 */
	public Header[] getHeaders();
	
	/**
	 * 获取状态
	 */
	public int getState();
	
	/**
	 * 获取URL
	 */
	public String getUrl();
	
	/**
	 * 准备接受数据，返回false时不会接受数据
	 */
	public boolean onReceive();
	
	/**
	 * 接受数据
	 * @param is
	 */
	public void receive(InputStream is)throws Exception;
	
	/**
	 * 数据接受完毕，返回是否重连数据接收
	 */
	public boolean onComplete();
	
	/**
	 * 网络错误
	 */
	public void onErrorConnector();
	
	/**
	 * 取消连接
	 */
	public void onCancelConnector();
	
	/**
	 * 文件长度
	 * @param length
	 */
	public void onContentLength(int length) throws Exception;
	
	/**
	 * 分段传输
	 * @param length
	 */
	public void onRange(int length);
}
