/*
 * Writes a one-hour calendar event with an alert reminder into the device calendar through the
 * calendar content provider. saveEvent picks the first calendar returned, inserts the event, and
 * then inserts a reminder tied to the new event's id. Each step that yields nothing stops the
 * method silently. The singleton holds no state.
 */
package com.bridalia.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Date;
import java.util.TimeZone;

/**
 * 发布饭局后把报名提醒写进系统日历
 */
public class PublishEventUtils {
	private static PublishEventUtils instance;

	/** 日历提醒持续一小时 */
	private static final long EVENT_LENGTH = 60 * 60 * 1000L;

	private PublishEventUtils() {
	}

	public static synchronized PublishEventUtils getInstance() {
		if (instance == null) {
			instance = new PublishEventUtils();
		}
		return instance;
	}

	/**
	 * 在设备第一个日历里加一条 remindDay 当天的提醒，说明里写饭局id和开饭时间。
	 * 设备没有日历账户或没有日历权限时不保存。
	 */
	public void saveEvent(Activity activity, String eventId, long startTime, Date remindDay) {
		ContentResolver resolver = activity.getContentResolver();
		try {
			// Only the _ID column is needed; the first row of this unordered query decides which
			// calendar is used.
			Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
					new String[] { CalendarContract.Calendars._ID }, null, null, null);
			if (cursor == null) {
				return;
			}
			// -1 marks an empty result so the method returns without inserting anything.
			long calendarId = cursor.moveToFirst() ? cursor.getLong(0) : -1;
			// The cursor is closed before the inserts, so it is not held open across them.
			cursor.close();
			if (calendarId < 0) {
				return;
			}
			ContentValues event = new ContentValues();
			event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			event.put(CalendarContract.Events.TITLE, "饭局报名提醒");
			event.put(CalendarContract.Events.DESCRIPTION, "饭局" + eventId + "，开饭时间："
					+ DateUtil.format(new Date(startTime)));
			// The event starts at remindDay's exact time, not at the start of that day.
			event.put(CalendarContract.Events.DTSTART, remindDay.getTime());
			event.put(CalendarContract.Events.DTEND, remindDay.getTime() + EVENT_LENGTH);
			// The calendar provider needs a timezone on inserted events; the device default is
			// used.
			event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
			if (eventUri == null) {
				return;
			}
			ContentValues reminder = new ContentValues();
			// The reminder is linked to the event by the id at the end of the returned uri.
			reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
			// A value of 0 minutes alerts at the event start.
			reminder.put(CalendarContract.Reminders.MINUTES, 0);
			reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
			resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
