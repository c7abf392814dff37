/*
 * Base for response parsers, with a helper that turns compact timestamps into short display text.
 */
package main.vn.nct.networks;

import java.util.Calendar;

public abstract class Parser {
	public abstract void parse(String response) throws ParseError;
	
	
	/*
	 * Convert date 19700101T12:00:00 to Thu 12:00, 01. Jan
	 */
	protected String convertDate(String inputDate){
		
		// Reads fixed positions: yyyyMMdd, one skipped separator, then HH:mm:ss. Shorter input
		// throws StringIndexOutOfBoundsException.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.valueOf(inputDate.substring(0, 4)));
		cal.set(Calendar.MONTH, Integer.valueOf(inputDate.substring(4, 6))-1);
		cal.set(Calendar.DATE,Integer.valueOf(inputDate.substring(6, 8)));
		
		cal.set(Calendar.HOUR_OF_DAY,Integer.valueOf(inputDate.substring(9, 11)));
		cal.set(Calendar.MINUTE,Integer.valueOf(inputDate.substring(12, 14)));
		cal.set(Calendar.SECOND,Integer.valueOf(inputDate.substring(15,17)));
		
		String strDate=cal.getTime().toString();
		
		// Date.toString has the fixed form EEE MMM dd HH:mm:ss zzz yyyy, so these slices pick the
		// weekday with its space, HH:mm, the day and the month.
		return strDate.substring(0, 4)+strDate.substring(11, 16)+", "+strDate.substring(8, 10) +". "+strDate.substring(4,7);
	}

}
