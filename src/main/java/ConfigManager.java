/**
 * Probes once, at construction, which privileged actions the installed security manager allows. It
 * exposes the results alongside the code base and a way to load images in either application or
 * applet mode. Each probe sets its flag only when no security manager is installed or the check
 * raises no SecurityException; otherwise the flag stays false.
 */
class ConfigManager {
	private boolean app;
	private String codeBase;
	private boolean writableFS = false;
	private boolean printable = false;
	private boolean exitVM = false;
	private boolean clipboard = false;
	private java.applet.Applet applet;

	public ConfigManager(boolean app, String codeBase, java.applet.Applet applet) {
	    this.app = app;
	    this.codeBase = codeBase;
	    this.applet = applet;

		try {
		    SecurityManager s = System.getSecurityManager();

			if (s != null) s.checkWrite("*.*");

			writableFS = true;
		} catch (SecurityException e) {
		}

		try {
		
		    SecurityManager s = System.getSecurityManager();

			if (s != null) s.checkExit(0);

			exitVM = true;
		} catch (SecurityException e) {
		}

		try {
		
		    SecurityManager s = System.getSecurityManager();

			if (s != null) s.checkPermission(new java.awt.AWTPermission("accessClipboard"));

			clipboard = true;
		} catch (SecurityException e) {
		}
		
	}

	public boolean canExitVM() {
		return exitVM;
	}

	public boolean canGetClipboard() {
		return clipboard;
	}

	public boolean canPrint() {
		return printable;
	}

	public boolean canWriteFiles() {
		return writableFS;
	}

	public String getCodeBase() {
		return codeBase;
	}

	public final String getCrlf() {
		return System.getProperty("line.separator");
	}
	
	public java.awt.Image getImage(String path) {
	    
        // In application mode path is a file name for the default toolkit; in applet mode it must
        // be a full URL, and any exception, such as a malformed URL, gives null.
        try {
	    
            if (app)
    	        return java.awt.Toolkit.getDefaultToolkit().getImage(path);
    		else
    	        return applet.getImage(new java.net.URL(path));
    	} catch (Exception e) {
    	    return null;
    	}

	}

	public boolean isApp() {
		return app;
	}
    
}
