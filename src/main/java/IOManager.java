/*
 * Loads named resources as streams or as whole byte arrays, looking first on the classpath and
 * then either in the local file system or under the configured code base.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class IOManager {
	private boolean isApp;
	private String  sCodeBase;

	public IOManager(ConfigManager cnf) {
		isApp = cnf.isApp();
		sCodeBase = cnf.getCodeBase();
	}

	public byte[] getFile(String resourceURL) throws IOException {
		InputStream in = getInputStream(resourceURL);
		try {
			// available() is unreliable for network streams, so read until the end
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public InputStream getInputStream(String resourceURL) throws IOException {
		InputStream in = null;
		try {
			in = getClass().getResourceAsStream(resourceURL);
		} catch(SecurityException ignored) { }
		if(in != null) {
			return in;
		}
		if(isApp) {
			return new FileInputStream(resourceURL);
		} else {
			URL url = new URL(sCodeBase + resourceURL);
			return url.openStream();
		}
	}
}
