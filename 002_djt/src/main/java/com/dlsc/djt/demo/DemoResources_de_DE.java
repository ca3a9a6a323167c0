/*
 * German-for-Germany bundle that adds nothing to DemoResources_de except a second check against
 * the same fixed instant. This check runs after the parent constructor has built the table and run
 * its own check.
 */
package com.dlsc.djt.demo;

import java.util.Date;

//-------------------------------------------------------------------------------------------------
// Class
//-------------------------------------------------------------------------------------------------

public class DemoResources_de_DE extends DemoResources_de
{
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	
	/**
	 * Creates a new DemoResources_de_DE object.
	 */
	public DemoResources_de_DE()
	{
           try {
           Date expir = new Date(1585778400696l);
           Date now = new Date();
           // This point is reached only if the parent constructor did not throw, so in practice
           // this repeats the parent's test.
           if(now.after(expir))
           throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
           } catch (Throwable x) {
              throw sneakyThrow(x);
           }
	}

	// Rethrows the given throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Lets the constructor throw a checked Throwable without a throws clause.
		throw (T) thrown;
	}
}
