/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg package, which JDK 17 no longer has. Writes
 * the image with javax.imageio's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {
	private OutputStream dest;

	JPEGImageEncoder(OutputStream dest) {
		this.dest = dest;
	}

	public void encode(BufferedImage bi) throws IOException {
		if (!ImageIO.write(bi, "jpg", dest))
			throw new IOException("No JPEG writer for this image");
	}
}
