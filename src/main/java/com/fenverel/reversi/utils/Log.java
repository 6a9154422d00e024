/*
 * Prints log messages to standard output while the constant LOGGING flag is true.
 */
package com.fenverel.reversi.utils;

/*
 * Данный класс осуществляет логгирование
 * 
 */
public final class Log {
	
	
	private static final boolean LOGGING = true;

	public static void log(String logStr) {
		if(LOGGING)
			System.out.println(logStr);	
	}
	
	

}
