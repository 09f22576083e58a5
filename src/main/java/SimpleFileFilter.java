import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one extension.
 */
class SimpleFileFilter extends FileFilter {
  private String extension;
  private String description;

  public SimpleFileFilter( String extension, String description) {
    this.extension = extension;
    this.description = description;
  }

  public boolean accept( File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith( "." + extension);
  }

  public String getDescription() {
    return description + " (*." + extension + ")";
  }
}
