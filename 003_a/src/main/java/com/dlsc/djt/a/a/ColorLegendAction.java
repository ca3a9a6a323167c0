package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * 
 * Default action for the color legend.
 *
 */
public class ColorLegendAction extends a {

	/**
	 * 
	 * Constructor.
	 *
	 */
	public ColorLegendAction() {
		// Meta+L, unlike the Alt and Shift+Alt variants of L used by LinkAction and
		// AlignLeftAction.
		super(I.a("ACTION_COLOR_LEGEND"), B.a(15));
		// accelerator key
		this.a(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.META_MASK));
		// tooltip
		this.a(I.a("GANTT_TOOLBAR_COLOR_LEGEND"));
	}

	/**
	 *
	 * Invoked when an action occurs.
	 *
	 *@param e The ActionEvent
	 *
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a() the event does nothing but print to standard error.
		if( this.a() != null ){
			this.a().a_4().b();
		}else{
			System.err.println("DjtColorLegendAction: no sheet specified!");
		}
	}

} /* DjtColorLegendAction */
