/*
 * Holds the orbiting electrons of one shell of an atom drawing and paints them as blue discs
 * around a given centre. move advances each angle and turns it into an integer offset on a circle
 * of the set radius. draw moves once on its first call and again on each call while the owner's
 * start field is positive.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

class Electron {
  int max = 1;
  int actual = 0;

  double radius = 100;
  double angles[] = null;
  double d_angles = 1;
  int x[] = null;
  int y[] = null;
  int electron_size;
  atom parent;
  int first = 1;

  Electron(atom owner, int n, double angle, double d_angle) {
    parent = owner;
    max = n;
    
    angles = new double[max];
    x = new int[max];
    y = new int[max];
    
    for (int i = 0; i < max; ++i) {
        angles[i] = angle;
        d_angles = d_angle * (1 + 0.2 * Math.random());
    }
  }

/**
 * 
 * @param g target graphics
 * @param cx centre x
 * @param cy centre y
 */
  public void draw(Graphics2D g, int cx, int cy) {
    int x_l = cx - electron_size / 2;
    int y_l = cy - electron_size / 2;

    if (first > 0) {
      move();
      first = 0;
    }
    if (parent.start > 0) {
      move();
      first = 0;
    }

    for (int i = 0; i < actual; i++) {
      g.setColor(Color.blue);
      g.fill(new Ellipse2D.Double(x_l + x[i], y_l + y[i], electron_size, electron_size));
      g.setColor(Color.white);
    }
  }

  public void move() {
    for (int i = 0; i < max; ++i) {
        angles[i] += d_angles;
        x[i] = (int)(radius * Math.cos(angles[i]));
        y[i] = (int)(radius * Math.sin(angles[i]));
    }
  }

/**
 * 
 * @param atom_radius
 * @param number
 */
   public void set_settings(double atom_radius, int number) {
    double delta;
    radius = atom_radius;
    electron_size = number;
    delta = Math.PI * 2;
    
    for (int i = 0; i < max; i++) {
        // Spreads the electrons evenly: with actual 4, electron i is offset by i * 2π / 4, a
        // quarter turn from its neighbour.
        angles[i] += i * delta / actual;
    }
  }
}
