/*
 * Builds a dialog around one component with a row of buttons below it. Updater buttons report to
 * the caller's listener, and the Close button disposes the dialog. The constructor also lays out,
 * places and shows the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog that shows one component, a button for each updater command, sent to the listener,
 * and a Close button.
 */
class JComponentDialog extends JDialog implements ActionListener {

  public JComponentDialog( Frame owner, String title, JComponent c, ActionListener l, String updaters[]) {
    super( owner, title);

    JPanel buttons = new JPanel();
    // Each button's action command is its own label, so the listener tells the updaters apart by
    // text.
    for ( int i = 0; i < updaters.length; i++) {
      JButton b = new JButton( updaters[ i]);
      b.setActionCommand( updaters[ i]);
      b.addActionListener( l);
      buttons.add( b);
    }
    JButton close = new JButton( "Close");
    // Close alone reports to this dialog, so actionPerformed only ever sees Close.
    close.addActionListener( this);
    buttons.add( close);

    getContentPane().setLayout( new BorderLayout());
    getContentPane().add( "Center", c);
    getContentPane().add( "South", buttons);
    pack();
    setLocationRelativeTo( owner);
    // The dialog is not modal, so showing it here returns to the caller at once.
    setVisible( true);
  }

  public void actionPerformed( ActionEvent ae) {
    dispose();
  }
}
