/*
 * Holds a file descriptor plus the offset and length of an asset region.
 */
package com.tencent.qqnbguc.uc;

import java.io.FileDescriptor;

public class AssetFD {
public  FileDescriptor descriptor;
public  long offset;
public  long len;
public AssetFD(FileDescriptor fd,long o,long l) {
	descriptor=fd;
	offset=o;
	len = l;
}
}
