/*
 * Wraps a Swing file chooser so that constructing the object shows the dialog at once and records
 * the chosen absolute path. The static GetFileName helpers build one and return that path, which
 * stays the empty string when the user cancels or closes the dialog. Filters can be none, one set
 * as current, or several added as choices.
 */
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class DoFileDialog {

  JFileChooser fd = null;
  int mode = 0;
  Component parent = null;
  String fname = "";

  public DoFileDialog(Component parent) {
    this(parent, "Open a file", JFileChooser.OPEN_DIALOG);
  }

  public DoFileDialog(Component parent, String title) {
    this(parent, title, JFileChooser.OPEN_DIALOG);
  }

  public DoFileDialog(Component parent, String title, int mode) {
    fd = new JFileChooser();
    this.mode = mode;
    this.parent = parent;

    fd.setDialogTitle(title);
    showDialog();
  }

  public DoFileDialog(Component parent, String title, int mode,
		      FileFilter ff) {
    fd = new JFileChooser();
    this.mode = mode;
    this.parent = parent;

    fd.setFileFilter(ff);

    fd.setDialogTitle(title);
    showDialog();
  }

  public DoFileDialog(Component parent, String title, int mode,
		      FileFilter[] ffs) {
    fd = new JFileChooser();
    this.mode = mode;
    this.parent = parent;

    for (int i = 0; i < ffs.length; ++i) {
      fd.addChoosableFileFilter(ffs[i]);
    }

    fd.setDialogTitle(title);
    showDialog();
  }

  public static String GetFileName(Component parent, String title,
	   			   int mode) {
    return new DoFileDialog(parent, title, mode).getPath();
  }

  public static String GetFileName(Component parent, String title,
	   			   int mode, FileFilter ff) {
    return new DoFileDialog(parent, title, mode, ff).getPath();
  }

  public static String GetFileName(Component parent, String title,
	   			   int mode, FileFilter ffs[]) {
    return new DoFileDialog(parent, title, mode, ffs).getPath();
  }

  public static String getExtension(String path) {
    // Returns the tail from the last dot on, so "a.b.png" gives ".png"; a path with no dot makes
    // substring get -1 and throw.
    return path.substring(path.lastIndexOf('.'));
  }

  public FileFilter getFileFilter() {

    if (null == fd)
      return null;

    return fd.getFileFilter();
  }

  public String getPath() {
    return fname;
  }

  private String realGetPath() {
    if (null == fd)
      return "";

    File f = fd.getSelectedFile();
    String path = f.getAbsolutePath();

    if (null != path) {
      return path;
    }
    return "";
  }

  public boolean showDialog() {
    if (fd == null)
      return false;

    boolean ok = false;

    // Any mode other than OPEN_DIALOG shows a save dialog.
    if (mode == JFileChooser.OPEN_DIALOG)
      ok = (fd.showOpenDialog(parent)
	==
	JFileChooser.APPROVE_OPTION);
    else
      ok = (fd.showSaveDialog(parent)
	==
        JFileChooser.APPROVE_OPTION);

    // fname changes only on approval, so a cancelled second showDialog keeps the earlier path.
    if (ok) 
      fname = realGetPath();

    return ok;
  }
}
