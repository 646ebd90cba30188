/*
 * Immutable instant stored as seconds from the epoch plus nanoseconds, ordered by seconds then
 * nanos, and rendered as an ISO-8601 UTC string ending in Z. The constructor rejects seconds
 * outside the range bounded by MIN and MAX.
 */
package unnamed;

import java.io.Serializable;

public final class TimeInstant implements Comparable, Serializable {
	
	public static final TimeInstant MIN;
	public static final TimeInstant MAX;
	
	public final long epochSecond;
	public final int nanos;
	
	static {
		MIN = new TimeInstant(0, -31557014167219200L);
		MAX = new TimeInstant(999999999, 31556889864403199L);
	}
	
	/**
	 * Arguments come nanos first; only the seconds are range-checked, and nanos are stored as
	 * given.
	 */
	public TimeInstant(int nanos, long epochSecond) {
		this.epochSecond = epochSecond;
		this.nanos = nanos;
		if (-31557014167219200L > epochSecond || epochSecond >= 31556889864403200L) {
			ErrorHandler.fail("Instant exceeds minimum or maximum instant");
			throw null;
		}
	}
	
	@Override 
	public int compareTo(Object other) {
		TimeInstant this2 = (TimeInstant) other;
		int seconds = Equality.compareLong(this.epochSecond, this2.epochSecond);
		if (seconds != 0) {
			return seconds;
		}
		return Equality.compareInt(this.nanos, this2.nanos);
	}
	
	@Override 
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof TimeInstant) {
				TimeInstant this2 = (TimeInstant) other;
				if (this.epochSecond != this2.epochSecond || nanos != this2.nanos) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}
	
	@Override 
	public int hashCode() {
		int nanos = this.nanos;
		// Equal instants share both fields, so they hash alike.
		return Long.hashCode(this.epochSecond) + (nanos * 51);
	}
	
	@Override 
	public String toString() {
		StringBuilder sb = new StringBuilder();
		long seconds = this.epochSecond;
		// floorDiv and floorMod keep the time of day in 0..86399 for negative seconds: -1 gives
		// day -1 and 86399 seconds, that is 23:59:59.
		long epochDay = Math.floorDiv(seconds, 86400L);
		int secs = (int) Math.floorMod(seconds, 86400L);
		
		// Civil date from the epoch day, counted in years that start in March.
		long day2 = epochDay + 719468L;
		long erasFromZero;
		// Negative shifted days are raised by whole 146097-day cycles (400 Gregorian years), which
		// are added back as years later; day2 = -1 gives erasBack = -1, erasFromZero = -400 and
		// day2 = 146096.
		if (day2 < 0L) {
			long erasBack = (epochDay + 719469L) / 146097L - 1L;
			erasFromZero = erasBack * 400L;
			day2 += -erasBack * 146097L;
		} else {
			erasFromZero = 0L;
		}
		
		// Estimates the year and corrects once if it overshoots. For epochSecond 0: day2 = 719468,
		// yearEstimate = 1969, dayOfYear = 306, month3 = 10, so month 1, day 1 and year 1969 + 1 =
		// 1970.
		long yearEstimate = (400L * day2 + 591L) / 146097L;
		long dayOfYear = day2 - (365L * yearEstimate + yearEstimate / 4L - yearEstimate / 100L + yearEstimate / 400L);
		if (dayOfYear < 0L) {
			yearEstimate -= 1L;
			dayOfYear = day2 - (365L * yearEstimate + yearEstimate / 4L - yearEstimate / 100L + yearEstimate / 400L);
		}
		long marchYear = yearEstimate + erasFromZero;
		int doy0 = (int) dayOfYear;
		int month3 = (doy0 * 5 + 2) / 153;
		// month3 counts from March, so 10 and 11 are January and February, which fall in the next
		// calendar year.
		int month = (month3 + 2) % 12 + 1;
		int day = doy0 - (306 * month3 + 5) / 10 + 1;
		int year = (int) (marchYear + month3 / 10);
		int hour = secs / 3600;
		int secsOfHour = secs - 3600 * hour;
		int minute = secsOfHour / 60;
		int sec = secsOfHour - 60 * minute;
		
		// Years under 1000 in magnitude are padded to four digits by adding 10000 and dropping a
		// digit: 5 gives 10005 then 0005, -5 gives -10005 then -0005; years from 10000 up get a
		// leading plus.
		if (Math.abs(year) < 1000) {
			StringBuilder sb2 = new StringBuilder();
			if (year >= 0) {
				sb2.append(year + 10000);
				sb2.deleteCharAt(0);
			} else {
				sb2.append(year - 10000);
				sb2.deleteCharAt(1);
			}
			sb.append(sb2);
		} else {
			if (year >= 10000) {
				sb.append('+');
			}
			sb.append(year);
		}
		
		sb.append('-');
		Equality.appendPadded(sb, sb, month);
		sb.append('-');
		Equality.appendPadded(sb, sb, day);
		sb.append('T');
		Equality.appendPadded(sb, sb, hour);
		sb.append(':');
		Equality.appendPadded(sb, sb, minute);
		sb.append(':');
		Equality.appendPadded(sb, sb, sec);
		
		int v = nanos;
		if (v != 0) {
			sb.append('.');
			int[] powers = Equality.POWERS_OF_TEN;
			// Count trailing zero digits, then print in groups of three.
			int zeros = 0;
			while (true) {
				int next = zeros + 1;
				if (v % powers[next] != 0) {
					break;
				}
				zeros = next;
			}
			// Zeros are cut only in threes, so the fraction shows 3, 6 or 9 digits, and adding
			// 10^(9-groups3) then dropping the first character keeps leading zeros. With powers[k]
			// as 10^k, nanos 500000000 gives zeros 8, groups3 6, 500 + 1000 = 1500, printed as
			// .500.
			int groups3 = zeros - zeros % 3;
			String fracStr = String.valueOf(v / powers[groups3] + powers[9 - groups3]);
			sb.append(fracStr.substring(1));
		}
		sb.append('Z');
		return sb.toString();
	}
}
