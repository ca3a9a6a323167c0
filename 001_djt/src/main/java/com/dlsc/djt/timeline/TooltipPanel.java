/*
 * Paints the tooltip window's contents into an off-screen image of the panel's size and copies
 * that image to the screen in one draw. Title, lines, fonts and colour are read from the owning
 * DiagramTooltip and its DiagramPanel, so showAt must set text and lines before painting.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import com.uvc.graphics.GraphicsUtil;

class TooltipPanel extends JPanel {
	DiagramTooltip tooltip;

	TooltipPanel(DiagramTooltip  tip) {
		super();
		tooltip=tip;
	}

	@Override
	public void paintComponent(Graphics g) {
		GraphicsUtil.prepare(g, false);
		if ((g == null))
			return;   // Precondition

		int w=getSize().width, h=getSize().height;
		if (w<=0 || h<=0)
			return;
		
		// createImage returns null while the panel is not displayable, and then nothing is
		// painted.
		final Image ib=this.createImage(w, h);
		if (ib == null)
			return;

		Graphics bg=ib.getGraphics();
		bg.setClip(0,0, getSize().width, getSize().height);
		bg.clearRect(0,0, getSize().width, getSize().height);

		// Compute the metrics, etc.:
		final FontMetrics fm=getFontMetrics(tooltip.panel.titleFont);
		int h1=fm.getHeight();
		int ascent1=fm.getAscent();
		int w1=20+10+fm.stringWidth(tooltip.text);

		int h2=h1;
		final FontMetrics fm2=getFontMetrics(tooltip.panel.textFont);
		int h3=fm2.getHeight();
		int ascent=fm2.getAscent();
		w=getSize().width;
		h=getSize().height;

		// The header is at least 26 pixels high, or one text line if that is taller.
		int title_h=Math.max(26, h3);
		
		// Paint the background:
		int x=0;
		int y=0;
		bg.setColor(tooltip.panel.annotationColor);
		bg.fillRect(x,y, w-1, h-1);

		// Make a filled header rectangle:
		bg.setColor(Color.lightGray);
		bg.fillRect(x, y, w-1, title_h);
		
		// Paint the image:
		bg.drawImage(DiagramPanel.defaultImage,  
					x+3, y+title_h/2-8, this);

		bg.setColor(Color.black);
		bg.drawRect(x,y, w-1, h-1);

		// Paint the title:
		bg.setFont(tooltip.panel.titleFont);
		bg.drawString(tooltip.text, x+20+5,y+title_h/2+ascent1/2-2);
		
		y=title_h;
		
		bg.setFont(tooltip.panel.textFont);
		// Each line takes h3 pixels below the header. A "-" line is drawn as a white-over-black
		// separator at its bottom: with h3=15 and y=26, these fall at 40 and 41.
		for (int i=0; i<tooltip.lines.length; i++) {
			if (tooltip.lines[i].equals("-")) {
				bg.setColor(Color.white);
				bg.drawLine(x+5, y+h3-1, x+w-5, y+h3-1);
				bg.setColor(Color.black);
				bg.drawLine(x+5, y+h3, x+w-5, y+h3);
			
			} else {
				bg.setColor(Color.black);
				bg.drawString(tooltip.lines[i], x+5, y+5+ascent);
			}
			y+=h3;
		}

		// The off-screen graphics are released before the finished image is copied to g.
		bg.dispose();
		g.drawImage(ib, 0,0, this);
	}
}
