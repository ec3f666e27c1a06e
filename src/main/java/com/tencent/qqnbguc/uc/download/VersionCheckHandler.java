package com.tencent.qqnbguc.uc.download;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqnbguc.uc.Key;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.http.Header;

/**
 * Fetches a small payload in one piece. The buffer is sized by onContentLength or onRange, and
 * receive fills it exactly. On completion the bytes are loaded into a Key, and the handler posts
 * itself to the given android Handler as Message.obj, so the receiver can read its state, key and
 * version. A network error posts the same way with STATE_NET_ERROR.
 */
public class VersionCheckHandler implements HttpHandler{

	public static final int STATE_DEFAULT 		= 0;
	public static final int STATE_FILE_ERROR 	= 1;
	public static final int STATE_NET_ERROR		= 2;
	public static final int STATE_CANCEL		= 3;
	public static final int STATE_COMPLETE		= 4;
	
	private String url 			= "";
	private Handler handler 	= null;
	private byte[] dat			= null;
	private int state			= STATE_DEFAULT;
	private int version			= 0;
	private Key key				= null;
	
	public VersionCheckHandler(Handler handle){
		this.handler = handle;
	}
	
	private void parseKey(){
		try{
			ByteArrayInputStream bais = new ByteArrayInputStream(dat);
			DataInputStream dis = new DataInputStream(bais);
			// The key object is created before load, so if load fails getKey still returns that
			// new object, and the exception is swallowed.
			key = new Key();
			key.load(dis);
			dis.close();
			bais.close();
		}catch(Exception ex){
		}
	}
	
	private void parseVersion(){
		try{
			ByteArrayInputStream bais = new ByteArrayInputStream(dat);
			DataInputStream dis = new DataInputStream(bais);
			Properties prop = new Properties();
			prop.load(dis);
			// Reads the bytes as a properties file and keeps the trimmed "version" value as an
			// int.
			version = Integer.parseInt(prop.getProperty("version").trim());
			dis.close();
			bais.close();
		}catch(IOException ex){
		}
	}
	
	private void sendMessage(){
		Message msg = new Message();
		msg.obj = this;
		handler.sendMessage(msg);
	}
	
	public byte[] getBuffer(){
		return dat;
	}

	@Override
	public Header[] getHeaders() {
		return null;
	}
	
	public Key getKey(){
		return this.key;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	public int getVersion(){
		return version;
	}

	@Override
	public void onCancelConnector() {
	}

	@Override
	public boolean onComplete() {
		// Runs only from the default state, so the key is parsed and the message posted at most
		// once, and not after an error.
		if(state == STATE_DEFAULT){
			state = STATE_COMPLETE;
			parseKey();
			sendMessage();
		}
		return false;
	}

	@Override
	public void onContentLength(int length) {
		dat = new byte[length];
	}

	@Override
	public void onErrorConnector() {
		state = STATE_NET_ERROR;
		sendMessage();
	}

	@Override
	public void onRange(int length) {
		dat = new byte[length];
	}

	@Override
	public boolean onReceive() {
		return true;
	}

	@Override
	public void receive(InputStream is) throws Exception {
		int offset = 0;
		// Needs dat to be allocated first by onContentLength or onRange; if the stream ends before
		// the buffer is full, an IOException is thrown.
		while(offset < dat.length){
			int c = is.read(dat, offset, dat.length - offset);
			if(c == -1){
				//数据未接收完整时流已结束
				throw new IOException();
			}
			offset += c;
		}
	}
	
	public void setUrl(String url){
		this.url = url;
	}
}
