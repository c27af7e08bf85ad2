/*
 * Decides whether the current time in the Asia/Seoul zone falls inside a time window. isBoraTime
 * takes daily "HH:mm" start and end times from a model that exists and is in use, widens them by a
 * minute on each side and handles windows that cross midnight. isOnairTime takes two full
 * twelve-digit timestamps instead. Both compare with strict after and before, so a moment exactly
 * on a bound counts as outside.
 */
package app.podcast2;

import app.playlist.NetworkUtil;

import com.selrelix.zenneto.models.home.ViewRadioModel;

import java.util.Calendar;
import java.util.TimeZone;

public class BoraTimeChecker {

    public static boolean isBoraTime(ViewRadioModel model) {
        if(model == null)
            return false;

        if(!model.getIsuse())
            return false;
        String start = model.getStart_time();
        String end = model.getEnd_time();
        if(NetworkUtil.isEmpty(start) || NetworkUtil.isEmpty(end))
            return false;

        String[] s_parse = start.split(":");
        String[] e_parse = end.split(":");
        // Each time must split into exactly two colon-separated parts, so "9:30" passes but
        // "09:30:00" returns false.
        if (s_parse == null || s_parse.length != 2 ||  e_parse == null || e_parse.length != 2)
            return false;

        // Non-numeric parts make parseInt throw NumberFormatException, which reaches the caller
        // rather than returning false.
        int s_hour = Integer.parseInt(s_parse[0]);
        int s_min  = Integer.parseInt(s_parse[1]);

        int e_hour = Integer.parseInt(e_parse[0]);
        int e_min  = Integer.parseInt(e_parse[1]);

        Calendar current = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));//현재 시간
        Calendar start_time   = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        Calendar end_time     = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        // Only hour and minute are set, so the day stays today and seconds and milliseconds stay
        // those of the current time.
        start_time.set(Calendar.HOUR_OF_DAY, s_hour);
        start_time.set(Calendar.MINUTE, s_min);

        end_time.set(Calendar.HOUR_OF_DAY, e_hour);
        end_time.set(Calendar.MINUTE, e_min);

        int current_hour = current.get(Calendar.HOUR_OF_DAY);

        // widen the window by one minute on each side; an overnight slot whose start is later than now began yesterday,
        // an end before the start means it ends tomorrow
        start_time.add(Calendar.MINUTE, -1);
        // Example: start 23:00, end 02:00, now 01:00; 23 > 1 and 2 < 23, so start becomes
        // yesterday 22:59 and end becomes tomorrow 02:01, and now lies between them, giving true.
        if( s_hour > current_hour && e_hour < s_hour ) {
            start_time.add(Calendar.DAY_OF_MONTH, -1);
        }

        if(e_hour < s_hour)
            end_time.add(Calendar.DAY_OF_MONTH, 1);

        end_time.add(Calendar.MINUTE, 1);

        if(!current.after(start_time) || !current.before(end_time))
            return false;

        return true;
    }

    //현재 시간과 파라미터 시간을 비교하여 bora 노출 여부 설정
    public static boolean isOnairTime(String startTime14, String endTime14){
        if(NetworkUtil.isEmpty(startTime14) || NetworkUtil.isEmpty(endTime14))
            return false;

        // Each value must be exactly twelve characters, read as four digits of year then two each
        // of month, day, hour and minute; any other length returns false.
        if(startTime14.length() != 12 || endTime14.length() != 12)
            return false;

        String starty = startTime14.substring(0,4);
        String startm = startTime14.substring(4,6);
        String startd = startTime14.substring(6,8);
        String starth = startTime14.substring(8,10);
        String startmin = startTime14.substring(10,12);

        String endy = endTime14.substring(0, 4);
        String endm = endTime14.substring(4, 6);
        String endd = endTime14.substring(6, 8);
        String endh = endTime14.substring(8, 10);
        String endmin = endTime14.substring(10, 12);

        int s_hour = Integer.parseInt(starth);
        int s_min  = Integer.parseInt(startmin);

        int e_hour = Integer.parseInt(endh);
        int e_min  = Integer.parseInt(endmin);

        Calendar current = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));//현재 시간
        Calendar start   = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        Calendar end     = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        // Calendar months count from zero, hence the minus one; seconds carry over from the
        // current time.
        start.set(Integer.parseInt(starty), Integer.parseInt(startm) - 1, Integer.parseInt(startd), s_hour, s_min);

        end.set(Integer.parseInt(endy), Integer.parseInt(endm) - 1, Integer.parseInt(endd), e_hour, e_min);

        // on air counts from 20 minutes before the start, on the dates that the times carry
        start.add(Calendar.MINUTE, -20);

        if(!current.after(start) || !current.before(end))
            return false;
        return true;
    }

}
