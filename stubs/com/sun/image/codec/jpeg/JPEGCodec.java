/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg package, which JDK 17 no longer has. Only
 * the member that the program calls; the encoding is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {
	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}
}
