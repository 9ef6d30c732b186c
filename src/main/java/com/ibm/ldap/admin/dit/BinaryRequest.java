package com.ibm.ldap.admin.dit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Parses a multipart/form-data POST inside the constructor and adds each uploaded file to the
 * bean's vecBinaryValues as a BinaryValue. Ordinary form fields are read and dropped.
 */
public class BinaryRequest
{
	/** Default maximum post size. */
	private static final int DEFAULT_MAX_POST_SIZE = 1024 * 1024;

	private HttpServletRequest req;

	private int maxSize;

	private static final String NO_FILE = "unknown";
	
	ImportBean beanInstance;

	/**
	 * Constructs a BinaryRequest to handle the specified multipart request,
	 * adding every uploaded file as a binary value to the given bean. This
	 * constructor actually parses the content of the request.
	 * 
	 * @param request
	 *                the servlet request.
	 * @param bean
	 *                the bean that receives the uploaded binary values.
	 * @exception IOException
	 *                    if there's a problem reading or parsing the request.
	 */
	public BinaryRequest(HttpServletRequest request, ImportBean bean)
			throws IOException {
		this(request, bean, DEFAULT_MAX_POST_SIZE);
		
	}

	/**
	 * Constructs a BinaryRequest to handle the specified multipart request,
	 * adding every uploaded file as a binary value to the given bean. This
	 * constructor actually parses the content of the request.
	 * 
	 * @param request
	 *                the servlet request.
	 * @param bean
	 *                the bean that receives the uploaded binary values.
	 * @param maxPostSize
	 *                the maximum size of the POST content; must be positive.
	 * @exception IOException
	 *                    if there's a problem reading or parsing the request.
	 */
	public BinaryRequest(HttpServletRequest request, ImportBean bean, int maxPostSize)
			throws IOException {		
		this.beanInstance = bean;
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
			
		}
		if (maxPostSize <= 0) {
			throw new IllegalArgumentException("maxPostSize must be positive");
		}

		req = request;
		maxSize = maxPostSize;

		readRequest();
		
	}

	protected void readRequest() throws IOException {
		int length = req.getContentLength();
		// Only the declared Content-Length is compared with the limit.
		if (length > maxSize) {
			throw new IOException("Posted content length of " + length
					+ " exceeds limit of " + maxSize);
		}

		// Check the content type to make sure it's "multipart/form-data"
		String type = null;
		String type1 = ((ServletRequest) req).getContentType();
		String type2 = req.getHeader("Content-Type");
		// When both sources give a content type, the longer string wins; on equal length the
		// getContentType value is used.
		if (type2 == null && type1 != null) {
			type = type1;
		} else if (type1 == null && type2 != null) {
			type = type2;
		} else if (type2 != null && type1 != null) {
			// Both are not null.
			if (type2.length() > type1.length()) {
				type = type2;
			} else {
				type = type1;
			}
		}



		if (type == null
				|| !type.toLowerCase(Locale.ENGLISH).startsWith("multipart/form-data")) {
			throw new IOException("Posted content type isn't multipart/form-data");
		}

		String boundary = extractBoundary(type);

		if (boundary == null) {
			throw new IOException("Separation boundary was not specified");
		}

		MultipartInputStreamHandler in = new MultipartInputStreamHandler(
				req.getInputStream(), length);
		String line = in.readLine();
		if (line == null) {
			throw new IOException("Corrupt form data: premature ending");
		}

		// Verify that the first line is the boundary
		if (!line.startsWith(boundary)) {
			throw new IOException("Corrupt form data: no leading boundary");
		}

		// Keep reading parts until an "EOF" is received
		boolean done = false;

		while (!done) {
			boolean eof;

			eof = readNextPart(in, boundary);
			if (eof) {
				done = true;
			}

		}

	}

	protected boolean readNextPart(MultipartInputStreamHandler in, String boundary)
			throws IOException {
		String line = in.readLine();

		// Returning true stops readRequest; a missing or blank line is taken as the end of all
		// parts.
		if (line == null) {
			// No parts left, we're done
			return true;
		} else if (line.length() == 0) {
			// A blank line is treated as the end of the parts
			return true; // sign that the reading of mime parts is complete
		}

		// Parse the content-disposition line
		String[] dispInfo = extractDispositionInfo(line);
		String name = dispInfo[1];
		String filename = dispInfo[2];

		// Now onto the next line. This will either be empty
		// or contain a Content-Type and then an empty line.
		line = in.readLine();
		if (line == null) {
			// No parts left, we're done
			return true;
		}

		String contentType = extractContentType(line);

		if (contentType != null) {

			// Read the next line
			line = in.readLine();
			if ((line == null) || (line.length() > 0)) { // line should be empty
				throw new IOException("Malformed line after content type: "
						+ line);
			}
		} else {
			// Assume a default content type
			contentType = "application/octet-stream";
		}

		// A part counts as a file whenever it had a filename attribute, even an empty one, since
		// an empty filename becomes NO_FILE.
		if (filename == null) {
			// This is a parameter; its value is read and discarded
			line = readParameter(in, boundary);
			    if(line.equals("")) {
			         line = null;
			    }
		} else {
			// This is a file
			readAndSaveFile(in, boundary, contentType);
		}
		return false; // there's more to read
	}

	protected void readAndSaveFile(MultipartInputStreamHandler in, String boundary, 
			String contentType) throws IOException {
		
		     ByteArrayOutputStream baos = new ByteArrayOutputStream(8 * 1024);
		     byte[] chunk = new byte[100 * 1024];			// 100KB read buffer
		     int len = 0;
		     // The CRLF ending a line is held back and written only when another data line
		     // follows, so the CRLF before the boundary is not stored. For example, "AB\r\nCD\r\n"
		     // followed by the boundary yields "AB\r\nCD".
		     boolean isCRLFsuffixed = false; // file's bytes ended with CRLF?
		     while(true) {	            	
		        len = in.readLine(chunk, 0, chunk.length);
	            boolean isOutOfBail = (len == -1);
		        // Boundary lines are matched after decoding as ISO-8859-1, which maps each byte to
		        // one char. A line that fills the 100 KB buffer without a CRLF is written whole.
		        if (isOutOfBail || (len > 2 && chunk[0] == '-' && chunk[1] == '-'
		                && new String(chunk, 0, len, "ISO-8859-1").startsWith(boundary))) {
		                break;
		        }
		        if (isCRLFsuffixed) {
		                baos.write(13);
		                baos.write(10);
		                isCRLFsuffixed = false;
		        }
		        if (len >= 2 && chunk[len - 2] == 13 && chunk[len - 1] == 10) {
		                baos.write(chunk, 0, len - 2);
		                isCRLFsuffixed = true;
		        } else {
		                baos.write(chunk, 0, len);
		        }
		      
		     } 
			
		    // An empty file aborts the whole request with IOException.
		    if(baos.size() ==0)
				throw new IOException("file with zero length");
  		
			byte[] fileData = baos.toByteArray();
			   // Every uploaded file gets the same label " new ".
			   BinaryValue bv = new BinaryValue(" new ",fileData);
			   
			   beanInstance.vecBinaryValues.addElement(bv);
			   baos.flush();
			   baos.close();
							   
		
		   
		}
		

	private String extractBoundary(String line) {
		// Use the last occurrence of "boundary=" in the line
		int index = line.lastIndexOf("boundary=");
		if (index == -1) {
			return null;
		}
		// For example, "multipart/form-data; boundary=xyz" gives "--xyz". Everything after
		// "boundary=" is kept as is, and the closing "--xyz--" line also starts with it.
		String boundary = line.substring(index + 9); // 9 for "boundary="
		boundary = "--" + boundary; // prepend two dashes
		return boundary;
	}

	private String[] extractDispositionInfo(String line) throws IOException {
	
		String[] retval = new String[3];
		String orig = line;
		// Matching runs on the lower-cased copy, while values are cut from orig so name and
		// filename keep their case.
		line = line.toLowerCase(Locale.ENGLISH);       // convert to lower case for matching
		
		// Extract content-disposition
		String content = null;
		String name = null;
		String filename = null;
		
		int dispInd = line.indexOf("content-disposition: ");
		int dispSemicolonInd = line.indexOf(";");
		if (dispInd == -1 || dispSemicolonInd == -1) {
			throw new IOException("Content disposition corrupt: " + orig);
		}
		// 21 is the length of "content-disposition: ", so content is the text up to the first
		// semicolon.
		content = line.substring(dispInd + 21, dispSemicolonInd);
		if (!content.equals("form-data")) {
			throw new IOException("Invalid content disposition: " + content);
		}
		
		// Extract the name
		int nameInd = line.indexOf("name=\"", dispSemicolonInd);
		int nameEndInd = line.indexOf("\"", nameInd + 7);
		if (nameInd == -1 || nameEndInd == -1) {
			throw new IOException("Content disposition corrupt: " + orig);
		}
		// 6 skips past name=" and the name ends at the next quote.
		name = orig.substring(nameInd + 6, nameEndInd);
		
		// Extract the filename
		int fileInd = line.indexOf("filename=\"", nameEndInd + 2);
		int fileEndInd = line.indexOf("\"", fileInd + 10);
		if (fileInd != -1 && fileEndInd != -1) {
			filename = orig.substring(fileInd + 10, fileEndInd);
			// The filename may contain a full path.  Cut to just the filename.
			int slash =
				Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
			if (slash > -1) {
				filename = filename.substring(slash + 1);	// past last slash
			}
			if (filename.equals("")) {
				filename = NO_FILE;	// sanity check
			}
		}
		
		retval[0] = content;
		retval[1] = name;
		retval[2] = filename;
		// The order is content, name, filename; filename is null when the line has no filename
		// attribute.
		return retval;
	}

	protected String readParameter(MultipartInputStreamHandler in, String boundary)
			throws IOException {
		
		StringBuffer sbuf = new StringBuffer();
		String line;
		while ((line = in.readLine()) != null) {
			if (line.startsWith(boundary)) {
				break;
			}
			sbuf.append(line + "\r\n");
		}
		if (sbuf.length() == 0) {
			return null; // end of multipart/form-data
		}
		// Lines were rejoined with CRLF, so the trailing one is removed. Null means no line came
		// before the boundary.
		sbuf.setLength(sbuf.length() - 2); // cut off the last line's \r\n
	    return sbuf.toString();
	}

	private String extractContentType(String line) throws IOException {
		String contentType = null;
		String orig = line;
		line = line.toLowerCase(Locale.ENGLISH);       // convert to lower case for matching
		if (line.startsWith("content-type")) {
			int ctInd = line.indexOf(" ");
			if (ctInd == -1) {
				throw new IOException("Content type corrupt: " + orig);
			}
			// The type is the lower-cased text after the first space. For example, "Content-Type:
			// image/png" gives "image/png", and an empty line returns null.
			contentType = line.substring(ctInd + 1);
		} else if (line.length() != 0) { // no content type, so should be empty
			throw new IOException("Malformed line after disposition: " + orig);
		}
		return contentType;
		
	}

}
