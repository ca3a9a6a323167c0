package com.dlsc.djt.timeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.dlsc.djt.DjtResources;

/**
 * Lists the entries under a click. Choosing one selects it and opens that entry's own popup at the
 * original mouse position.
 */
class DiagramPopupMenu extends JPopupMenu implements ActionListener {
	Hashtable itemsByName;
	DiagramEntry[] elements;
	DiagramPanel invoker;
	MouseEvent event;
	final DiagramPanel panel;

public DiagramPopupMenu(DiagramPanel p, DiagramEntry[] elements, DiagramPanel invoker, MouseEvent event) {
	super(DjtResources.localize("DIAGRAM_PANEL_ENTRIES_POPUP" ));
	panel=p;
	itemsByName=new Hashtable();
	
	// Add an item for each of the diagrams entries:
	JMenuItem item=null;
	int counter=0;
	// Unnamed entries are labelled "#" plus their 1-based position, so an unnamed third entry is
	// "#3". Every entry is keyed by "#" plus its position, so entries with the same name stay apart.
	for (int i=0; i<elements.length; i++) {
		counter++;
		if (elements[i].getName()!=null) {
			item=new JMenuItem(elements[i].getName());
			item.setActionCommand("#"+counter);
			itemsByName.put("#"+counter, elements[i]);
		} else {
			item=new JMenuItem("#"+counter);
			itemsByName.put("#"+counter, elements[i]);
		}
		add(item);
		item.addActionListener(this);
	}
	
	this.elements=elements;
	this.invoker=invoker;
	this.event=event;
}

public void actionPerformed(ActionEvent evt) {
	// The action command is "#" plus the entry's position, which is the key used in itemsByName.
	String name=evt.getActionCommand();
	DiagramEntry element=null;
	Object el=itemsByName.get(name);
	if (el!=null) {
		element=(DiagramEntry) el;
		if (element!=null) {
				panel.showStatus(DjtResources.localize("DIAGRAM_PANEL_MENU_FOR")+" "+element.getName());
				panel.setSelectedBar(element);
				element.getPopupMenu().show(invoker, event.getX(), event.getY());
		}
	}	
}
}
