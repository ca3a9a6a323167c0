/*
 * German bundle whose table pairs keys with values, both built from calls to Example3.F and
 * Example5.F each time an instance is created. Its own F uses the same alternating XOR walk as
 * DemoResources.F but with different constants. Like the other bundles, its constructor throws
 * once the clock passes a fixed instant. DemoResources_de_DE inherits both the table and this
 * check.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.tutorial.Example3;
import com.dlsc.djt.tutorial.Example5;

import java.util.Date;
import java.util.ListResourceBundle;

//-------------------------------------------------------------------------------------------------
// Class
//-------------------------------------------------------------------------------------------------

public class DemoResources_de extends ListResourceBundle
{
	//-------------------------------------------------------------------------
	// Members
	//-------------------------------------------------------------------------
	
	/**
	 * The contents of this object.
	 */
	public final Object[][] contents = {
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")},
	{Example3.F(""),Example5.F("")}
	};
	
	//-------------------------------------------------------------------------
	// Static
	//-------------------------------------------------------------------------

	/**
	 * Decodes an obfuscated string by XOR-ing its characters alternately
	 * with two keys, starting from the last character.
	 */
	public static String F(Object object) {
    	int offset=3<<3^2;
    	
    	// As in DemoResources.F, a non-String argument throws ClassCastException and null fails at
    	// length().
    	String string = (String) object; object = string;
    	
    	int len = string.length();
    	char[] buffer = new char[len];
    	int first = len-1;
		// These constants differ from those in DemoResources.F, while the index pattern is the
		// same.
		int grade1=5<<3^2;
		int grade2=3<<3^(3^5);
		int pos2=first;
    
		// For length 5, indexes 4, 2 and 0 are XOR-ed with grade1 and indexes 3 and 1 with grade2;
		// the break below ends the odd case at index 0.
		for(int pos1=first; pos1>=0; pos1=pos2) {
	    	char chr1 = ((String) object).charAt(pos1);
	    	buffer[pos1] = (char) (chr1 ^ grade1);
	    	if(--pos2<0) break;
	    	char chr2 = ((String) object).charAt(pos2);
	    	buffer[pos2]  = (char) (chr2 ^ grade2);
	    	--pos2;
		}
		// XOR is its own inverse, so applying this F twice to the same input returns that input.
		return new String(buffer);
	}

	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	
	/**
	 * Creates a new DemoResources_de object.
	 */
	public DemoResources_de()
	{
		try {
			{
	            Date expir = new Date(1585778400696l);
	            Date now = new Date();
	            // Field initializers run before this body, so the contents table is already built
	            // when this check throws.
	            if(now.after(expir))
	            throw new Throwable(Example3.F(""));
			}
        } catch (Throwable x) {
            // Passes the Throwable on without wrapping, so callers see the original object and
            // message.
            throw sneakyThrow(x);
        }
	}
	
	//-------------------------------------------------------------------------
	// Inherited methods
	//-------------------------------------------------------------------------
	
	/**
	 * @inheritDoc
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the field itself, so the array handed out is the instance's own table.
		return contents;
	}

	// Rethrows the given throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Lets the constructor throw a checked Throwable without a throws clause.
		throw (T) thrown;
	}
}
