package com.ibm.ldap.admin.dit;

import java.io.IOException;

import javax.servlet.ServletInputStream;

/**
 * Handler for reading from the multi part input stream.
 * This class explicitly controls how many bytes are read from the stream,
 * so that no more than the expected total is read.
 */
class MultipartInputStreamHandler {
	ServletInputStream in;
	int totalExpected;
	int totalRead=0;
	/**
	 * Each readLine call pulls at most 8 KB, and longer lines are rebuilt over several calls.
	 */
	byte[] buf=new byte[8*1024];
	
	public MultipartInputStreamHandler (ServletInputStream in, int totalExpected) {
		this.in = in;
		this.totalExpected = totalExpected;
	}
	
	public String readLine() throws IOException {
		StringBuffer sbuf = new StringBuffer();
		int result;
		do {
			result=this.readLine(buf, 0, buf.length);
			if (result != -1) {
				// ISO-8859-1 maps each byte to one char, so a line's bytes are preserved exactly.
				sbuf.append(new String(buf, 0, result, "ISO-8859-1"));
			}
		} while (result == buf.length && buf[result-1] != '\n');  // loop only if the buffer was filled before the line ended
		if (sbuf.length() == 0) {
			return null;  // end of stream
		}
		// Cut off the trailing \r\n of the line
		sbuf.setLength(sbuf.length()-2);
		return sbuf.toString();
	}
	
	public int readLine(byte b[], int off, int len) throws IOException {
		if (totalRead >= totalExpected) {
			return -1;
		}
		// Caps a read at the bytes still expected, so reading never goes past the declared total.
		if (len > totalExpected - totalRead) {
			len = totalExpected - totalRead;
		}
		int result= in.readLine(b, off, len);
		if (result > 0) {
			totalRead+=result;
		}
		return result;
	}
}
