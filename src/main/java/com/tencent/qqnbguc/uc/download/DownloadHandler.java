/*
 * Resumable file download driven through the HttpHandler callbacks. The expected total size is
 * kept in d.cofig (an int, then a long), and the bytes are appended to qqnbg.pak. A range header
 * asks the server only for what is missing. Received data is collected in a 1,024,000-byte buffer
 * and appended to the file whenever it fills or the stream ends. Once the file reaches the total,
 * the config is deleted, the .pak is renamed to qqnbg.apk, and the activity is notified. The
 * activity is also called back on progress, error and cancel.
 */
package com.tencent.qqnbguc.uc.download;

import android.util.Log;

import com.tencent.qqnbguc.uc.DownloadActiviy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class DownloadHandler implements HttpHandler{
	
	
	public static final int STATE_DEFAULT 		= 0;
	public static final int STATE_ERROR 		= 1;
	public static final int STATE_COMPLETE 		= 2;
	public static final int STATE_NET_CHANGE 	= 3;
	public static final int STATE_CANCEL 		= 4;

	public static final int NET_STATE_GPRS 		= 0;
	public static final int NET_STATE_WIFI 		= 1;
	public static final int NET_STATE_GONE 		= 2;
	
	public static final int BUFFER_SIZE 		= 1024000;
	public static final int MESSAGE_ID			= 0x01000000;
	
	private String url 				= null;	
	private String filePath			= null;
	/**
	 * Bytes already on disk in qqnbg.pak; bytes still in the buffer are counted separately in
	 * b_offset.
	 */
	private long length 			= 0;			
	private long totalLenght 		= 0;
	private int state				= STATE_DEFAULT;
	private byte[] buffer			= null;
	private int b_offset			= 0;
	/**
	 * Once a closing write has run, further buffer writes are refused until onReceive resets it.
	 */
	private boolean b_writeClose 	= false;
	private int net_state			= 0;
	private int version				= 0;
	private DownloadActiviy acticity = null;
	

	public DownloadHandler(int net_state, String url, String filePath, DownloadActiviy acticity){
		this.net_state		= net_state;
		this.url			= url;
		this.filePath		= filePath;
		this.acticity		= acticity;
		// The total comes from d.cofig, and the resume point from the size of the existing .pak. A
		// missing config leaves the total at 0, so the first request sends no range header.
		readConfigFile();
		getPakcageFileSize();
		Log.e("DownloadHandler", totalLenght + "/" + length);
	}
	
	/**
	 * Appends the first offset bytes and adds them to length; on any exception it returns false,
	 * and length is left unchanged.
	 */
	private boolean diskWrite(byte[] buffer, int offset){
		FileOutputStream fos = null;
		try{
			File file = new File(filePath + "/qqnbg.pak");
			if(file.exists())
				fos = new FileOutputStream(file, true);
			else
				fos = new FileOutputStream(file);
			fos.write(buffer, 0, offset);
			fos.flush();
			length += offset;
			Log.e("diskWrite", "length=" + length);
		}catch(Exception ex){
			return false;
		}finally{
			if(fos != null){
				try {
					fos.close();
					fos = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	private void getPakcageFileSize(){
		File f = new File(filePath + "/qqnbg.pak");
		if(f.exists())
			length = f.length();
		else 
			length = 0;
	}
	
	private void readConfigFile(){
		FileInputStream fis = null;
		DataInputStream dis = null;
		try{
			fis = new FileInputStream(filePath + "/d.cofig");
			dis = new DataInputStream(fis);
			// Skips the leading int written by saveCofigFile, so the long that follows is read as
			// the total size.
			dis.readInt();
			totalLenght = dis.readLong();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(dis != null){
				try {
					dis.close();
					dis = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fis != null){
				try {
					fis.close();
					fis = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void renamePakcage(){
		File pak = new File(filePath + "/qqnbg.pak");
		File apk = new File(filePath + "/qqnbg.apk");
		if(apk.exists())
			apk.delete();
		pak.renameTo(apk);
	}
	
	private void saveCofigFile(){
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try{
			fos = new FileOutputStream(filePath + "/d.cofig");
			dos = new DataOutputStream(fos);
			dos.writeInt(version);
			dos.writeLong(totalLenght);
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(dos != null){
				try {
					dos.close();
					dos = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos != null){
				try {
					fos.close();
					fos = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private synchronized boolean writeBufferToDisk(boolean b_close){
		if(b_writeClose)
			return false;
		b_writeClose = b_close;
		// b_offset is reset only after a successful write, so bytes from a failed write remain in
		// the buffer.
		if(diskWrite(buffer, b_offset)){
			b_offset = 0;
			return true;
		}
		return false;
	}
	
	public void deleteCofigFile(){
		File f = new File(filePath + "/d.cofig");
		if(f.exists())
			f.delete();
	}
	
	public void deletePak(){
		File f = new File(filePath + "/qqnbg.pak");
		if(f.exists())
			f.delete();
		length = 0;
	}
	
	/**
	 * Shows progress at three times the real rate until 60% of the total, then at half rate. With
	 * a total of 1000: 100 downloaded shows 300; 300 downloaded gives 600 + (300 − 200) × 0.5 =
	 * 650; 1000 downloaded gives exactly 1000.
	 */
	public long getCurrentLength(){
        long end_length = getDownloadSize();
		float f0 = getTotalLength() * 0.6f;
		float f1 = end_length * 3;
		if(f1 < f0)
			return (long)f1;
		else
			return (long)(f0 + (end_length - f0 / 3) * 0.5f);
	}
	
	public long getDownloadSize(){
		return (length + b_offset);
	}
	
	
	@Override
	public Header[] getHeaders() {
		Log.e("getHeaders", "" + totalLenght);
		// With no known total, no range is requested; otherwise the request resumes at the current
		// file length, for example bytes=5000-20000.
		if(totalLenght == 0)
			return null;
		else{
			Header[] headers = {
				new BasicHeader("range", "bytes=" + length + "-" + totalLenght)	
			};
			Log.e("range", "bytes=" + length + "-" + totalLenght);
			return headers;
		}
	}
	
	public int getNetState(){
		return this.net_state;
	}
	
	public int getPercent(){
		return (int)((float)getCurrentLength() / getTotalLength() * 100f);
	}
	
	@Override
	public int getState() {
		return state;
	}
	
	public long getTotalLength(){
		return totalLenght;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void onCancelConnector() {
		// Cancel only replaces the default state, so an error or completion state already set is
		// kept.
		if(state == STATE_DEFAULT)
			state = STATE_CANCEL;
		Log.e("DownloadHandler", "onCancelConnector");
		acticity.downloadHandlerCallBack(this);
	}

	@Override
	public boolean onComplete() {
		if(state != STATE_CANCEL){
			// Finishes only when a total is known and the file has reached it; the returned false
			// asks the caller not to reconnect.
			if(totalLenght > 0 && length >= totalLenght){
				state = STATE_COMPLETE;
				deleteCofigFile();
				renamePakcage();
				acticity.downloadHandlerCallBack(this);
			}
		}
		return false;
	}

	@Override
	public void onContentLength(int length) throws Exception {
		Log.e("DownloadHandler", "onContentLength " + length);
		// A full-length response restarts the download: the old partial file and config are
		// discarded before the new total is saved.
		deleteCofigFile();
		deletePak();
		this.totalLenght = length;
		saveCofigFile();
	}

	@Override
	public void onErrorConnector() {
		if(state == STATE_DEFAULT)
			state = STATE_ERROR;
		writeBufferToDisk(true);
		acticity.downloadHandlerCallBack(this);
	}

	@Override
	public void onRange(int length) {
		Log.e("DownloadHandler", "onRange " + length);
		//检查本地文件是否有效，如果无效则删除
		if(totalLenght != 0 && totalLenght != length){
			deleteCofigFile();
			deletePak();
		}
		totalLenght = length;
		saveCofigFile();
	}

	@Override
	public boolean onReceive() {
		getPakcageFileSize();
		buffer		= new byte[BUFFER_SIZE];
		b_offset 	= 0;
		b_writeClose= false;
		// Re-reads the file size and gives a fresh empty buffer; returns false when the file is
		// already complete, so nothing is received.
		return (length < totalLenght);
	}

	@Override
	public void receive(InputStream is) throws Exception {
		Log.e("buffer_offset", "" + b_offset);
		// Reads until the state leaves default, the stream ends or the total is reached; a failed
		// buffer write is raised as an exception.
		while(state == STATE_DEFAULT){
			int b = BUFFER_SIZE - b_offset;
			int c = is.read(buffer, b_offset, b);
			
			if(state == STATE_CANCEL){
				writeBufferToDisk(true);
				break;
			}else{
				if(c == -1){
					if(!writeBufferToDisk(true)){
						throw new Exception();
					}
					break;
				}else{
					b_offset += c;
					// Checked before the full-buffer flush, so the final bytes are written by the
					// closing write.
					if(getDownloadSize() >= totalLenght){
						writeBufferToDisk(true);
						break;
					}
					if(b_offset == BUFFER_SIZE){
						if(!writeBufferToDisk(false)){
							throw new Exception();
						}
					}
					acticity.downloadHandlerCallBack(this);
				}
			}
		}
	}

	public void setNetState(int state){
		this.net_state = state;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	public void setURL(String url){
		this.url = url;
	}
}
