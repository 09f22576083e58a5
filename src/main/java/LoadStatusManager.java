/**
 * Contract for a startup progress display: a maximum, a numeric position and a text message, set
 * together or separately, plus methods to show, hide and dispose of the display.
 */
interface LoadStatusManager {

  void setVisible( boolean v);
  
  void dispose();

  void setProgressNum( int num);
  
  void setProgressText( String text);
  
  int getProgressNum();
  
  int getMaximum();
  
  void setMaximum( int maximum);
  
  String getProgressText();
  
  void setProgress( String text, int num);
  
  void setProgress( String text);
  
}
