package com.tencent.qqnbguc.uc;

import java.io.FileDescriptor;

/**
 * Offset and length locate the asset inside the shared descriptor.
 */
public class AssetFD {
public  FileDescriptor descriptor;
public  long offset;
public  long len;
public AssetFD(FileDescriptor suit,long o,long l) {
	descriptor=suit;
	offset=o;
	len = l;
}
}
