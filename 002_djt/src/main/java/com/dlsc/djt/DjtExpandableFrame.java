/*
 * Arranges a frame's content as three stacked slots: top, center and bottom. Each slot is a hidden
 * BorderLayout panel; top and center are shown once a component is set, and bottom is shown only
 * while the frame is open. The panels sit in an inner container whose Layout stacks them
 * vertically. Its paintComponent draws outlines and, once a bottom component exists, a small
 * triangle under the center panel. Clicking that triangle calls close or open, which hide or show
 * the bottom panel and shrink or grow the frame's height by its size. setBottom must run first,
 * because open and close throw when they would change state on a frame that is not expandable.
 */
package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtDropEvent;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.util.Date;

public class DjtExpandableFrame extends DjtFrame
{

	/**
	 * Holders added once to layeredPanel. The public setters swap their child and toggle their
	 * visibility, and Layout skips any holder that is hidden.
	 */
	private DjtComponent			topPanel;
	private DjtComponent			centerPanel;
	private DjtComponent			bottomPanel;

	private MyContainer				layeredPanel;


	/**
	 * Components currently held by each panel, or null. The remove methods test these to decide
	 * whether there is anything to take out.
	 */
	private Component				top;
	private Component				center;
	private Component				bottom;

	/**
	 * True only while a bottom component is set. It gates open and close, and decides whether the
	 * container paints the triangle.
	 */
	private boolean					expandable;
	/**
	 * Whether the bottom section is currently shown. open and close flip it, and setBottom reads
	 * it to decide whether the new bottom panel starts visible.
	 */
	private boolean					opened	=	false;
	/**
	 * Optional text painted beside the closed triangle; null paints nothing.
	 */
	private String					infoText;

	public void removeTop()
	{

		// With no top component this does nothing.
		if(top != null)
		{
			topPanel.remove(top);
			top	=	null;
			// Hiding the panel makes Layout give the top zero height, so the center moves up to
			// the top inset.
			topPanel.setVisible(false);
		}

	}

	public Component getCenter()
	{
		return center;
	}

	public void open()
	{
		// An already open frame returns here without checking expandable, so a repeated open never
		// throws.
		if(opened == false)
		{
			if(expandable)
			{
				opened	=	true;
				bottomPanel.setVisible(true);
				// Grows the window by the bottom panel's preferred height so the center keeps its
				// size. For example, a 400x300 frame with a 50 pixel bottom becomes 400x350.
				setSize(getSize().width,getSize().height + bottomPanel.getPreferredSize().height);
			}
			else throw new IllegalArgumentException(DjtDropEvent.F(""));
		}
	}

	public void removeCenter()
	{
		if(center != null)
		{
			// Same steps as removeTop: detach the component, forget it, then hide the holder so
			// Layout skips it.
			centerPanel.remove(center);
			center	=	null;
			centerPanel.setVisible(false);
		}
	}


	public boolean isExpandable()
	{
		return expandable;
	}

	public DjtExpandableFrame()
	{
		super();

		expandable	=	false;
		// Builds the three hidden panels and installs them in the content pane, so they exist
		// before any setter or open runs.
		initComponents();

		// refuse to run after the licence expiry date
		try
		{
			// The check runs after the panels are built. When the current clock is past the fixed
			// instant, the Throwable leaves the constructor unchecked through rethrow.
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DjtGraphLimit.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}

	}

	public void setTop(Component top)
	{
		topPanel.add(DjtDropEvent.F(""),top);
		this.top	=	top;
		// Making the holder visible lets Layout give it its preferred height on the next layout
		// pass.
		topPanel.setVisible(true);

	}

	public void setInfoText(String infoText)
	{
		this.infoText	=	infoText;
	}

	public DjtExpandableFrame(String title)
	{
		// Same steps as the no-argument constructor, with the title passed on to the frame.
		super(title);
		expandable	=	false;
		initComponents();

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DjtGraphLimit.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}

	}

	public void close()
	{
		if(opened)
		{
			if(expandable)
			{
				opened	=	false;
				bottomPanel.setVisible(false);
				// Subtracts the panel's current laid-out height, whereas open added its preferred
				// height.
				setSize(getSize().width,getSize().height - bottomPanel.getSize().height);
			}
			else throw new IllegalArgumentException(DjtDropEvent.F(""));
		}

	}


	public void setCenter(Component center)
	{

		centerPanel.add(DjtGraphLimit.F(""),center);
		this.center	=	center;

		// Once shown, the center fills whatever is left between the top and bottom sections inside
		// the insets.
		centerPanel.setVisible(true);

	}

	public void setBottom(Component bottom)
	{
		// A null bottom is ignored, so this cannot clear the section; removeBottom does that.
		if(bottom != null)
		{
			bottomPanel.add(DjtDropEvent.F(""),bottom);
			this.bottom	=	bottom;
			// Marks the frame expandable, which lets open and close proceed and makes the
			// container paint the triangle on its next repaint.
			expandable	=	true;

			// The panel is shown only if the frame is already open; otherwise it stays hidden
			// until open is called.
			if(isOpen())
				bottomPanel.setVisible(true);

		}

	}

	public Component getTop()
	{
		return top;
	}

	private void initComponents()
	{
		topPanel	=	new DjtComponent(false);
		centerPanel	=	new DjtComponent(false);
		bottomPanel	=	new DjtComponent(false);

		// All three start hidden, so Layout places none of them until a setter shows one.
		topPanel.setVisible(false);
		centerPanel.setVisible(false);
		bottomPanel.setVisible(false);

		topPanel.setLayout(new BorderLayout());
		centerPanel.setLayout(new BorderLayout());
		bottomPanel.setLayout(new BorderLayout());

		// MyContainer adds the panels itself and hands the same three references to its Layout.
		layeredPanel	=	new MyContainer(topPanel,centerPanel,bottomPanel);

		getContentPane().add(layeredPanel,DjtGraphLimit.F(""));

	}

	public String getInfoText()
	{
		return infoText;
	}

	public void removeBottom()
	{
		if(bottom != null)
		{
			// Closing first shrinks the frame by the bottom height while the panel still has its
			// laid-out size.
			close();
			bottomPanel.remove(bottom);
			bottom	=	null;
			expandable	=	false;
			// Clearing the polygon stops clicks at the old triangle position from calling open,
			// which would now throw because the frame is no longer expandable.
			layeredPanel.expandTab	=	null;
			bottomPanel.setVisible(false);
			// The repaint removes the triangle, since paintComponent draws it only while the frame
			// is expandable.
			repaint();
		}
	}

	public boolean isOpen()
	{
		return opened;
	}

	public Component getBottom()
	{
		return bottom;
	}

	// throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so the original Throwable propagates unchanged. The
		// RuntimeException return type only lets callers write throw rethrow(...), so the compiler
		// sees the block ending there.
		throw (T)thrown;
	}




	/**
	 * Places the three panels inside MyContainer. The top spans the full width at the origin, the
	 * bottom is pinned above the bottom inset, and the center takes the space between them.
	 */
	class Layout implements java.awt.LayoutManager
	{
		/**
		 * Enclosing frame, read in layoutContainer to decide whether to leave room under the
		 * center for the triangle.
		 */
		final DjtExpandableFrame	owner;

		private DjtComponent			topPanel;
		private DjtComponent			centerPanel;
		private DjtComponent			bottomPanel;

		public Layout(DjtComponent topPanel,DjtComponent centerPanel,DjtComponent bottomPanel)
		{
			super();
			owner				=	DjtExpandableFrame.this;

			this.topPanel		=	topPanel;
			this.centerPanel	=	centerPanel;
			this.bottomPanel	=	bottomPanel;

			// refuse to run after the licence expiry date
			try
			{
				Date	expiry	=	new Date(1585778400696L);
				if(new Date().after(expiry))
					throw new Throwable("");
			}
			catch(Throwable thrown)
			{
				throw rethrow(thrown);
			}

		}

		public void addLayoutComponent(String name,Component comp)
		{

		}


		public void removeLayoutComponent(Component comp)
		{

		}


		/**
		 * Takes the widest child and sums all heights, counting hidden panels too, because
		 * getComponents returns every child. For example, children of 300x30, 400x200 and 350x50
		 * give 400x280.
		 */
		public java.awt.Dimension preferredLayoutSize(java.awt.Container target)
		{
			int 				width	=	0;
			int 				height	=	0;

			Component[] children	=	target.getComponents();

			if(children != null)
			{
				for(int i=0;i<children.length;i++)
				{
					width	=	Math.max(width,children[i].getPreferredSize().width);
					height	+=	children[i].getPreferredSize().height;
				}
			}

			Dimension result	=	new Dimension(width,height);
			return result;

		}


		public java.awt.Dimension minimumLayoutSize(java.awt.Container target)
		{

			// Reports the preferred size as the minimum, so the container never asks for less
			// space than that.
			return preferredLayoutSize(target);

		}



		public void layoutContainer(Container target)
		{

			Insets			insets				=	target.getInsets();
			int 			top					=	insets.top;
			int 			left				=	insets.left;
			int 			right				=	insets.right;
			int 			bottom				=	insets.bottom;
			int 			targetWidth			=	target.getSize().width;
			int 			targetHeight		=	target.getSize().height;
			int				x					=	0;
			int				y					=	0;
			int 			topComponentHeight	=	0;
			int 			bottomHeight		=	0;

			// The top panel ignores the insets and spans the full target width from the origin.
			if(topPanel.isVisible())
			{
				topComponentHeight	=	topPanel.getPreferredSize().height;
				topPanel.setBounds(x,y,targetWidth,topComponentHeight);
			}

			if(bottomPanel.isVisible())
			{
				bottomHeight	=	bottomPanel.getPreferredSize().height;
				// Example with a 400x300 container, insets 6,6,8,6 and a 50 pixel bottom: bounds
				// are x 6, y 242, width 387, height 50.
				bottomPanel.setBounds(x + left,y + targetHeight - bottom - bottomHeight,targetWidth - left - right - 1,bottomHeight);
			}

			if(centerPanel.isVisible())
			{
				// With a bottom component set, the center gives up another top inset plus 10
				// pixels, and the triangle is painted in that strip. Example: a 400x300 container
				// with a 30 pixel top and a 50 pixel bottom gives y 36 and height
				// 300-30-50-8-12-10 = 190. With no bottom component the height is 300-30-0-8-6 =
				// 256. A hidden bottom counts as zero height.
				if(owner.getBottom() != null)
					centerPanel.setBounds(x + left,y + topComponentHeight + top,targetWidth - left - right - 1,targetHeight - topComponentHeight - bottomHeight - bottom - 2 * top - 10);
				else
					centerPanel.setBounds(x + left,y + topComponentHeight + top,targetWidth - left - right - 1,targetHeight - topComponentHeight - bottomHeight - bottom - top);
			}

		}

	}


	/**
	 * Holds the three sections. It paints their outlines and the expand triangle, and toggles the
	 * bottom section when that triangle is clicked.
	 */
	class MyContainer extends DjtComponent
	{

		/**
		 * Enclosing frame, whose open state and info text drive painting and clicks.
		 */
		final DjtExpandableFrame	owner;

		private DjtComponent		topPanel;
		private DjtComponent		centerPanel;
		private DjtComponent		bottomPanel;


		public void processMouseEvent(MouseEvent event)
		{

			// Only clicks inside the last painted triangle count. expandTab is null before the
			// first paint with a bottom component and after removeBottom.
			if(event.getID() == MouseEvent.MOUSE_CLICKED && expandTab != null)
			{
				if(expandTab.contains(event.getX(),event.getY()))
				{
					if(owner.isOpen())
						owner.close();
					else
						owner.open();

					// Repaints so the triangle flips between its closed and open shapes.
					repaint();

				}
			}

		}



		public void processMouseMotionEvent(MouseEvent event)
		{

			// Shows the hand cursor over the triangle and the default cursor everywhere else.
			if(expandTab != null && expandTab.contains(event.getX(),event.getY()))
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			else
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}

		/**
		 * Last drawn triangle, rebuilt on every paint while the frame is expandable. It is shared
		 * between paintComponent and the two mouse handlers.
		 */
		private Polygon				expandTab;

		public Insets getInsets()
		{
			// Uses the larger bottom inset of 8 once bottomPanel is assigned, and 6 before that.
			if(bottomPanel != null)	return new Insets(6,6,8,6);
			else return new Insets(6,6,6,6);
		}

		public MyContainer(DjtComponent topPanel,DjtComponent centerPanel,DjtComponent bottomPanel)
		{
			super(false);
			owner			=	DjtExpandableFrame.this;
			this.topPanel	=	topPanel;
			this.centerPanel=	centerPanel;

			this.bottomPanel=	bottomPanel;

			add(topPanel);
			add(centerPanel);
			add(bottomPanel);
			// Layout gets the same panel references, so both classes act on the same visibility
			// flags.
			setLayout(new Layout(topPanel,centerPanel,bottomPanel));

			// this mask also covers mouse motion events
			enableEvents(500L);

			// refuse to run after the licence expiry date
			try
			{
				Date	expiry	=	new Date(1585778400696L);
				if(new Date().after(expiry))
					throw new Throwable("");
			}
			catch(Throwable thrown)
			{
				throw rethrow(thrown);
			}

		}

		private void drawOutline(Graphics g,Component component)
		{

			if(component != null)
			{

				g.setColor(Color.black);
				// Draws a black rectangle one pixel outside the component, then a lowered 3D
				// rectangle in the background colour one pixel further out.
				g.drawRect(component.getLocation().x - 1,component.getLocation().y - 1,component.getSize().width + 1,component.getSize().height + 1);

				g.setColor(getBackground());

				g.draw3DRect(component.getLocation().x - 2,component.getLocation().y - 2,component.getSize().width + 3,component.getSize().height + 3,false);

			}

		}

		public void paintComponent(Graphics g)
		{
			// With null graphics nothing is painted.
			if((g != null))
			{

				int 		width		=	getSize().width;
				int 		height		=	getSize().height;

				g.setColor(getBackground());
				g.setFont(getFont());

				super.paintComponent(g);

				int 		topHeight	=	topPanel.getSize().height;

				// Draws a raised border from just below the top panel to the container's edges, so
				// the top section sits outside it.
				g.draw3DRect(0,topHeight,width - 1,height - topHeight - 1,true);

				drawOutline(g,centerPanel);

				// The bottom outline is drawn only while the frame is open, since the panel is
				// hidden when closed.
				if(owner.isOpen())
					drawOutline(g,bottomPanel);

				if(owner.isExpandable())
				{

					int[]	x	=	new int[3];
					int[]	y	=	new int[3];

					// When closed, draws a right-pointing triangle 12 pixels tall starting 5
					// pixels under the center panel's lower left corner. Example: a center at
					// (6,36) sized 387x240 gives points (6,281), (12,287) and (6,293).
					if(owner.isOpen() == false)
					{
						x[0]	=	centerPanel.getLocation().x;
						x[1]	=	x[0] + 6;
						x[2]	=	x[0];


						y[0]	=	centerPanel.getLocation().y + centerPanel.getSize().height + 5;
						y[1]	=	y[0] + 6;
						y[2]	=	y[0] + 12;

						g.setColor(DjtSystem.getHighlight());

						g.fillPolygon(x,y,3);

						g.setColor(Color.black);
						g.drawPolygon(x,y,3);


						expandTab	=	new Polygon(x,y,3);

						if(owner.getInfoText() != null)
						{

							FontMetrics	fm	=	g.getFontMetrics();
							int 				height2	=	fm.getAscent();

							g.setColor(getForeground());
							// The text starts 8 pixels right of the triangle's tip, with its
							// baseline one ascent below the triangle's top, so their tops line up.
							g.drawString(owner.getInfoText(),x[1] + 8,y[0] + height2);
						}
					}
					else
					{
						// When open, draws a downward triangle 12 wide and 6 tall at the same
						// spot; the info text is not drawn in this state.
						x[0]	=	centerPanel.getLocation().x;
						x[1]	=	x[0] + 12;
						x[2]	=	x[0] + 6;

						y[0]	=	centerPanel.getLocation().y + centerPanel.getSize().height + 5;
						y[1]	=	y[0];
						y[2]	=	y[1] + 6;

						g.setColor(DjtSystem.getHighlight());

						g.fillPolygon(x,y,3);

						g.setColor(Color.black);
						g.drawPolygon(x,y,3);

						expandTab	=	new Polygon(x,y,3);

					}
				}

			}

		}


	}


}
