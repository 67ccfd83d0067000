/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss from one hour up, with two-digit fields.
 */
package com.misadex;

public class TimeFormat
{
    public static String formatDuration(long duration)
    {
        // Example: 3725000 ms gives 3725 s, so hour 1, min 2, sec 5 and the result 01:02:05; 59000
        // ms gives 00:59.
        int totalSec = (int) (duration / 1000);
        int sec = totalSec % 60;
        int min = totalSec / 60 % 60;
        int hour = totalSec / 60 / 60;

        StringBuilder sb = new StringBuilder("");
        // Hours above 99 print all their digits; zero hours prints no hour field.
        if (hour > 9)
        {
            sb.append(hour).append(":");
        }
        else if (hour > 0)
        {
            sb.append("0").append(hour).append(":");
        }

        if (min > 9)
        {
            sb.append(min).append(":");
        }
        else if (min > 0)
        {
            sb.append("0").append(min).append(":");
        }
        else
        {
            sb.append("00").append(":");
        }

        if (sec > 9)
        {
            sb.append(sec);
        }
        else if (sec > 0)
        {
            sb.append("0").append(sec);
        }
        else
        {
            sb.append("00");
        }
        return sb.toString();
    }
}
