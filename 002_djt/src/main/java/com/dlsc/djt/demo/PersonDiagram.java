package com.dlsc.djt.demo;

import com.dlsc.djt.gantt.DjtDiagram;

import java.util.Date;

/**
 * This class is for Demo purposes.
 */
public class PersonDiagram extends DjtDiagram {

	/**
	 * PersonDiagram-constructor.
	 *
	 * @param name java.lang.String
	 */
	public PersonDiagram(String name) {
		super(name);
		try {

			setDraggable(true);

			// expiry date of the demo
			Date date = new Date(1585778400696L);
			if (new Date().after(date)) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	/**
	 * PersonDiagram-constructor.
	 */
	public PersonDiagram() {
		try {
			// expiry date of the demo
			Date date = new Date(1585778400696L);
			if (new Date().after(date)) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
