import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * Class atom.
 * Provides services to draw the atom according to the Standard Model.
 */

class atom {
	int    AtomicNumber = -1; //Atomic number
	int            mass = 1	; //Mass number
	int           width = 100 ;//widht of the drawing area
	int          height = 100;//height of the drawing area
	double 		  radius = 100;//radius
	Electron[]	electrons = null;//Table of electrons
	int     max_Electron = 0;// Number of non empty valence rings
	int 		 electron_size;
	int 		 nucleon_size;

	int   		 start = 1;//Can begin drawing?
	int        iRadius;
	atom() {
		init();
	}
	
	atom (int _AtomicNumber, int _mass, int _width, int _height) {
		AtomicNumber = _AtomicNumber;
		mass = _mass;
		height = _height;
		width = _width;
		// The smaller side sets the radius: 200x100 gives 100.
		radius=Math.min(height,width);
		iRadius=Math.min(height,width);
	
		init();
	}
	
	/**
	 * width and heigth here are the center point. Rings and nucleus are drawn around it.
	 */
	public void draw(Graphics2D g, int width, int heigth){
			for (int i=0;i < max_Electron;i++) {
				g.draw( new Ellipse2D.Double(width-electrons[i].radius,heigth-electrons[i].radius,
																		 2*electrons[i].radius,2*electrons[i].radius));
				electrons[i].draw(g,width,heigth);
			}
			g.setColor(Color.red);	
			g.fill( new Ellipse2D.Double(width-nucleon_size/2,heigth-nucleon_size/2,
																	 nucleon_size,nucleon_size));
    }//draw

	public void init(){
		// The array must exist before initSystem, which fills all 7 slots.
		electrons= new Electron[7];
		AtomicNumber=Math.max(1,Math.min(AtomicNumber,118));
		initSystem();
		// radius/14 capped at 25: radius 100 gives 7.
		nucleon_size=Math.min((int)(radius/7/2),25);
		
	}// init

	private void initSystem(){
		/* To initialize each radius we scan the table for AN */
		// Remember the actually atomic number
		int _AtomicNumber = AtomicNumber;
		// Force the scan below to run even when the atomic number is already the last one
		AtomicNumber = 0;
		// Get the last atomic Number of the table
		int an = 118;
		// The 118 pass raises max_Electron to 7. Because it only grows, every atom gets the same
		// ring sizes.
		setAtomicNumber(an);
		setAtomicNumber(_AtomicNumber);
	}  
  
	public void setAtomicNumber(int _AtomicNumber) { 
		// If Atomic number is the actual atomic number no need to init
		if (AtomicNumber ==_AtomicNumber) return;
		AtomicNumber = _AtomicNumber;
		int i = 0;
		int j = 0;
		int e=0;
		int n=0;
		int m=0;
		// First Configure every ring excep for get max number of rings
		for (i=0;i < 7;i++) {
			// Position the electron at the point 0,0 & get dimensions
			e=0;
			// Create the electron at the point 0,0
			for (j= 0;j<=i;j++) {
				// Ring capacity sums 4j+2: rings 1..4 give 2, 8, 18, 32.
				e = e + (-2 + (j+1)*4);
			}
			electrons[i] = new Electron(this,e,0.0,0.1);
		}
		// Walks subshells in order 1s, 2s, 2p, 3s, 3p, 4s, 3d, 4p, 5s and so on. m is the ring and
		// e is the subshell index.
		while(n < _AtomicNumber) {
			if (m==0) {
				m=1;
				e=1;
			} else { // m != 0
				if (e>1) {
					m++;
					e--;
				} else {// e<=1
					j=m;
					// After 4s, m=4 gives m=3 and e=3, which is 3d.
					m = (m+1)/2 + 1;
					e = j/2+1;
				}
			}
			// at quantum mechanics "e" represent l : cuantum moment
			j = -2 + e*4; //j represents the max number of electrons that can be allocated on subring
			max_Electron = Math.max(m,max_Electron);
			// Stops mid-subshell once all electrons are placed.
			while (n<_AtomicNumber && j>0) {
				electrons[m-1].actual++;
				n++;
				j--;
			}
		}
		// Then use max_Electron to update the electrons
		for (i=0;i < max_Electron;i++) {
		 // With radius 100 and 7 rings, ring 0 gets 90/7/2 ≈ 6.4 and ring 6 gets 45. The second
		 // value is 100/49*1.5, giving 3, capped at 8.
		 electrons[i].set_settings((0.9*radius)/(max_Electron-i)/2f,Math.min((int)((radius/(max_Electron*max_Electron))*1.5),8));
		}
	}
}//atom
