/*
 * Formats and parses date strings with a set of shared static SimpleDateFormat fields, most of
 * them given GMT+08:00 just before use. Text comes in through parse (or parseUnify) as a Date, and
 * the getFavoriteDate family formats it into display patterns, some with AM/PM turned into 上午/下午.
 * Failures are swallowed and surface as a null result. The shared formatters are changed on each
 * call, and parse may replace sdf itself, so they carry state from one call to the next.
 */
package com.bridalia.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

	private static SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	
	private static SimpleDateFormat sdfCountDate = new SimpleDateFormat("HH时mm分ss秒");
	
	private static SimpleDateFormat sdfCountDate2 = new SimpleDateFormat("dd天HH时mm分");

	private static SimpleDateFormat sdfCountDate3 = new SimpleDateFormat("MM月dd日(E) HH:mm a");
	
	private static SimpleDateFormat sdfCountDate4 = new SimpleDateFormat("yyyy-MM-dd,HH:mm");
	private static SimpleDateFormat sdfCountDate5 = new SimpleDateFormat("MM-dd,HH:mm");
	
	private static SimpleDateFormat sdfCountDate6 = new SimpleDateFormat("MM月dd日 HH:mm E");
	private static SimpleDateFormat sdfCountDate7 = new SimpleDateFormat("MM-dd, HH:mm a");
	
	public static SimpleDateFormat sdfCountDate9 = new SimpleDateFormat("MM月dd日HH时");
	private static SimpleDateFormat sdfCountDate8 = new SimpleDateFormat("yyyy-MM-dd, HH:mm a (E)", Locale.CHINA);
	
	private static SimpleDateFormat sdfCountDate10 = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * The weekday text comes from the default locale; replacing 周 with 星期 turns a short form such
	 * as 周三 into 星期三, and leaves other locales' names as they are.
	 */
	public static String getTableDate(Date date) {
		SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM-dd E");
		String ss = mdf.format(date);
		ss = ss.replace("周", "星期");
		return ss;
	}

	/**
	 * 格式化date
	 */
	public static String format(Object object) {
		String str = null;
		try {
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// format(Object) accepts a Date or a Number of milliseconds; anything else, or null,
			// throws, and the method returns null.
			str = sdf.format(object);
		} catch (Exception e) {
		}
		return str;
	}

	public static String formatUnity(Object object) {
		String str = null;
		try {
			// Unlike format, this uses a new formatter in the device's default zone and locale, so
			// it touches no shared state.
			str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(object);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * 格式化日期
	 */
	public static String formatDate(Object object) {
		String str = null;
		try {
			sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfDate.format(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// 格式化时间

	public static String formatTime(String obj, int type) {
		String str = null;
		try {
			sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// Type 1 prints the date part through sdfDate, whose zone is set only by formatDate;
			// any other type prints HH:mm in GMT+08:00. Unparseable input reaches format as null,
			// and the result is null.
			str = type == 1 ? sdfDate.format(parse(obj)) : sdfTime.format(parse(obj));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
		
	}
	
	public static String formatTimeHomeTime(String strDate) {
		String str = null;
		try {
			sdfCountDate9.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfCountDate9.format(parse(strDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
		
	}
	

	/**
	 * 获取最新时间，格式例如：08月16日14时
	 */
	public static String getTimeInMillisString(long timeInMillis) {
		// Uses the device's default time zone, not the GMT+08:00 of the shared formatters.
		Date date = new Date(timeInMillis);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时");
		String timeString = sdf.format(date);
		return timeString;
	}

	public static boolean isToday(String obj) {
		Date date = Calendar.getInstance().getTime();
		Date finalDate = parse(obj);
		// True when both dates print the same "yyyy-MM-dd" in sdfDate's time zone; false when obj
		// does not parse.
		if (finalDate != null && sdfDate.format(date).equals(sdfDate.format(finalDate))) {
			return true;
		} else {
			return false;
		}
	}

	public static String getFavoriteDate(String obj) {
		String str = null;
		try {
			Date finalDate = null;
			// A local formatter, so the shared sdf keeps its seconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date tmpDate = sdf.parse(obj);
			finalDate = tmpDate;
			sdfCountDate3.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// When the default locale prints AM/PM for the a field, these replacements give 上午/下午,
			// so 02:30 PM becomes 02:30 下午; each replace acts on every P, A and M in the string.
			str = sdfCountDate3.format(finalDate).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getDate6(String strDate) {
		String str = null;
		try {
			// A local formatter, as in getFavoriteDate.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date tmpDate = sdf.parse(strDate);
			sdfCountDate6.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfCountDate6.format(tmpDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getFavoriteDate2(String strDate) {
		String str = null;
		try {
			Date tmpDate = parse(strDate);
			sdfCountDate4.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfCountDate4.format(tmpDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getFavoriteDate3(String strDate) {
		String str = null;
		try {
			Date tmpDate = parse(strDate);
			sdfCountDate5.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfCountDate5.format(tmpDate).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getFavoriteDate7(String strDate) {
		String str = null;
		try {
			Date tmpDate = parse(strDate);
			sdfCountDate7.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfCountDate7.format(tmpDate).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getFavoriteDate8(String strDate) {
		// Text replacement only: every P, A and M in strDate is swapped, so AM becomes 上午 and PM
		// becomes 下午; a null strDate throws.
		return strDate.replace("P", "下").replace("A", "上").replace("M", "午");
	}
	
	public static String getFavoriteDateComment(String strDate) {
		String str = null;
		try {
			Date tmpDate = parse(strDate);
			sdfCountDate10.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			str = sdfCountDate10.format(tmpDate).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	
	public static Date parseUnify(String obj) {
		Date date = null;
		try {
			// Tries the full date-time pattern in the default zone first, then a date-only pattern
			// in GMT+08:00; null input fails both and returns null.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(obj);
		} catch (Exception e) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				date = sdf.parse(obj.toString());
			} catch (Exception e1) {
				e1.printStackTrace();
				date = null;
			}
		}
		return date;
	}

	/**
	 * 把字符串解析成date
	 */
	public static Date parse(String obj) {
		Date date = null;
		try {
			// Tries three shapes in turn: the shared sdf, then a fresh yyyy-MM-dd HH:mm:ss that
			// replaces sdf for all later calls, then a local HH:mm:ss. A time-only string such as
			// 14:30:00 lands on the epoch day in GMT+08:00, and null fails all three and returns
			// null.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			date = sdf.parse(obj);
		} catch (Exception e) {
			try {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				date = sdf.parse(obj.toString());
			} catch (Exception e1) {
				try {
					// A local formatter, so the shared sdf keeps its date.
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
					date = sdf.parse(obj.toString());
				} catch (Exception e2) {
					e2.printStackTrace();
					date = null;
				}
			}
		}
		return date;
	}

	public static Date getDate(long timeInMillis) {
		return new Date(timeInMillis);
	}

	/**
	 * days天之前的同一时刻
	 */
	public static Date getAheadDate(Date date, int days) {
		return addDays(date, -days);
	}

	/**
	 * 往前调days天：发布饭局时按最少人数(最多10)把提醒日往前挪
	 */
	public static Date getModifyDate(Date date, int days) {
		return addDays(date, -days);
	}

	/**
	 * 加一天
	 */
	public static Date addDate(Date date) {
		return addDays(date, 1);
	}

	/**
	 * 今天零点
	 */
	public static Date startOfToday() {
		Calendar calendar = Calendar.getInstance();
		// The fields are cleared in the device's default time zone, not GMT+08:00.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar rolls over month and year ends, so adding 1 to day 31 of a 31-day month gives
		// day 1 of the next; the time of day is kept.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
