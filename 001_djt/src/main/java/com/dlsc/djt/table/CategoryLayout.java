/*
 * Places the TreeTable's header buttons in one row from left to right. It takes the buttons from
 * table.getHeaderButtons and the width from the table, not from the parent container. The
 * preferred size is the table's own, and the minimum is a fixed 10 by 10.
 */
package com.dlsc.djt.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JButton;

class CategoryLayout implements LayoutManager
{
	final TreeTable table;

	CategoryLayout (TreeTable treeTable)
	{
			table = treeTable;
	}
	public void addLayoutComponent (String name, Component comp)
	{
	}

	public void removeLayoutComponent (Component comp)
	{
	}

	public Dimension preferredLayoutSize (Container parent)
	{
		return table.getPreferredSize();
	}

	public Dimension minimumLayoutSize (Container parent)
	{
		return new Dimension (10, 10);
	}

	public void layoutContainer (Container parent)
	{
		JButton buttons[] = table.getHeaderButtons();
		if (buttons!=null)
		{
			CategoryButton button;
			CategoryButton lastButton = null;
			int currentX = 0;
			int maxCount = buttons.length;
			int currentWidth = 0;
			int currentHeight = 0;
			// All visible buttons share the height of the tallest visible preferred height. Each
			// width is clipped to the space left: in a 300-pixel table, preferred widths 100, 120
			// and 150 become 100, 120 and 80.
			int width = table.getWidth();
			// calculate the height for all buttons
			for (int i=0;i<maxCount;i++)
				if (buttons[i]==null)
					continue;
				else
				{
					button = (CategoryButton)buttons[i];
					if (button.getCategory().isVisible())
						currentHeight = Math.max(currentHeight, button.getPreferredSize().height);
				}
			// layout the buttons
			for (int i=0;i<maxCount;i++)
				if (buttons[i]==null)
					continue;
				else
				{
					button = (CategoryButton)buttons[i];
					if (button.getCategory().isVisible())
					{
						button.setPressed (false);
						button.setResizable (false);
						currentWidth = Math.min(button.getPreferredSize().width, width-currentX);
						button.setBounds (currentX, 0, currentWidth, currentHeight);
						currentX += currentWidth;
						lastButton = button;
					}
				}
			// The last visible button is stretched to fill the row: preferred widths 100 and 50 in
			// 300 pixels make the second button 200 wide at x=100. Null entries and hidden buttons
			// keep their old bounds.
			if (lastButton!=null)
			{
				if (lastButton.getX()+lastButton.getWidth()<width)
					lastButton.setBounds (lastButton.getX(), 0, width-lastButton.getX(), currentHeight);

			}
		}
	}
}
