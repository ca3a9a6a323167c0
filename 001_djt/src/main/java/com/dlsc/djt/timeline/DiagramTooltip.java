package com.dlsc.djt.timeline;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.JWindow;

/**
 * A window with a title row and text lines, painted by TooltipPanel and sized to its text.
 */
class DiagramTooltip extends JWindow {
	String text;			// The title and short text lines:
	String[] lines;				

	TooltipPanel content;	// The panel (inside) used for drawing
	final DiagramPanel panel;				// the panel displaying (outside)

	public DiagramTooltip(DiagramPanel p) {
		super();
		
		panel=p;
		content=new TooltipPanel(this);
		getContentPane().setLayout(new BorderLayout());
		
		getContentPane().add("Center", content);
	}
	
	public void showAt(int panelHeight, int x, int y, String title, String[] text) {
		this.text=title;
		this.lines=text;
		Dimension d=computeSize();
		
		// Compute the width, height and location:
		Dimension sd=Toolkit.getDefaultToolkit().getScreenSize();
		// If the window would run past the right screen edge, it is moved left until its right
		// edge sits one pixel inside the screen.
		if (x+d.width>sd.width)
			x=sd.width-d.width-1;
		// If the window would run past the bottom, it is flipped above the point by the panel
		// height plus its own height.
		if (y+d.height>sd.height)
			y=y-panelHeight-d.height;
		setBounds(x, y, d.width, d.height);

		// Show (without stealing the focus)
		if (!isVisible())
			show();
	}
	
	/**
	 * The width is the widest of the title (plus 30 for icon and gap) and the lines, then plus 10.
	 * For example, 3 lines of 15 px give 45+10, plus a row of max(20,15)=20, plus 5, for 80.
	 */
	private Dimension computeSize() {
		// The preferred size of the Tooltip window:

		// In pixels, get at the size of the title row:
		final FontMetrics fm=getFontMetrics(panel.titleFont);
		int h=fm.getHeight();
		int ascent=fm.getAscent();
		int w=20+10+fm.stringWidth(text);

		final FontMetrics fm2=getFontMetrics(panel.textFont);
		int h2=fm2.getHeight();
		int ascent2=fm2.getAscent();
		// lines must be non-null. An empty array leaves only the title row.
		for (int i=0; i<lines.length;i++)
			w=Math.max(w,fm2.stringWidth(lines[i]));
		int linesHeight=lines.length*h2;

		h=Math.max(20, h2);

		// Add the border and rounding NCS:
		w+=10;
		linesHeight+=10;
		
		return new Dimension(w, linesHeight+h+5);
	}

}
