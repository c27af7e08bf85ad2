package app.playlist;

import android.content.Context;
import android.os.Build;
import com.selrelix.zenneto.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import kr.co.raltalin.libraries.external.cryptor.CryptorUtil;
import logging.Logger;

/**
 * forcedReturnResult is a plain field shared with worker threads without synchronization.
 */
public class NetworkUtil {



    public String forcedReturnResult;

    /**
     * The listener, if not null, gets the response text (null after a failure) on the task's thread.
     */
    public void downloadStringPostType(final String url,
                                       final HashMap<String, String> params, final ResultListener listener,
                                       boolean urlEncoded) {
        HttpRequestTask t = new SimplePostTask(this, urlEncoded);
        t.mUrl = url;
        t.mParams = params;
        t.mListener = listener;
        (new Thread(t)).start();


    }

    public void downloadStringPostType(final String url,
                                       final HashMap<String, String> params, final ResultListener listener,
                                       boolean urlEncoded, boolean utf8) {
        HttpRequestTask t = new PostRequestTask(this, urlEncoded, utf8);
        t.mUrl = url;
        t.mParams = params;
        t.mListener = listener;
        (new Thread(t)).start();

    }

    public void setForcedReturnResult(String result) {
        this.forcedReturnResult = result;
    }

    public String getForcedReturnResult() {
        return this.forcedReturnResult;
    }

    public void clearForcedReturnResult() {
        this.forcedReturnResult = null;
    }

    /**
     * SHA256 으로 문자열을 digest 한다.
     *
     * @param plain digest 되지 않은 스트링
     * @return 입력된 문자열을 SHA256 으로 digest 한 결과
     */
    public static String getStringSHA256Digested(Context context, final String plain) {
        try {
            // Returns "" for null or empty input, and also on any exception.
            if (isEmpty(plain))
                return "";

            // A SHA-256 digest is always 32 bytes, so the hex string has 64 characters. The len
            // check and trim() never change the result.
            MessageDigest msgDest = MessageDigest.getInstance("SHA-256");
            msgDest.update(plain.getBytes("UTF-8"));
            byte byteData[] = msgDest.digest();

            int len = byteData == null ? 0 : byteData.length;

            if (len > 0) {
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < len; i++) {
                    sb.append(String.format("%02x", byteData[i]));
                }

                return sb.toString().trim();
            } else {
                return "";
            }
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * CryptorUtil 보안모듈 이용하여 암호화/복호화
     */
    public static String getStringWithCrypto(Context context, boolean bEncrypt, final String strData) {
        try {
            // Returns "" for empty input or on any exception, so a failure to decrypt looks the
            // same as an empty value.
            if (isEmpty(strData)) {
                return "";
            }

            if (bEncrypt) {
                return CryptorUtil.encryptMessage(context, 2, strData);
            } else {
                return CryptorUtil.decryptMessage(context, 2, strData);
            }
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    public static boolean isEmpty(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !"".equals(s);
    }

    /**
     * Url Decoding 처리 (대부분의 운영체제에서 지원되는 UTF-8 형식으로)
     */
    public static String urlDecoding(String sztext) {
        String url = null;
        try {
            url = URLDecoder.decode(sztext, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
        }
        return url;
    }

    /**
     * Throws if channel is null. Channels other than "RA02" and "RA03" fall back to the first
     * resource id.
     */
    public static String getChannelNameWithUI(Context context, String channel) {
        int resId = R.string.channel_name_lovefm;

        if (channel.contentEquals("RA02"))
            resId = R.string.channel_name_powerfm;
        else if (channel.contentEquals("RA03"))
            resId = R.string.channel_name_gorillam;

        return context.getString(resId);
    }

    public static Calendar isoTimeStringToCalendar(String dateInput) {
        Calendar cal = Calendar.getInstance();
        // Before API 26, the offset is parsed by hand. From API 26, java.time handles the full ISO
        // offset form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        try {
            /*
            SimpleDateFormat.parse(String str)은 '+' 기호가 있는 경우 OFFSET 병합을 미지원
            별도 처리 필요
             */
            String strDate            = "";
            String strOffsetSubString = "";
            int intOffsetHour         = 0;
            int intOffsetMinute       = 0;

            // indexOf("+") > 0 treats any '+' after the first character as the offset start.
            if(dateInput.indexOf("+") > 0){ // "+" 구분자로 2가지 분류
                /**
                 * 예시 1 ) "2019-04-18T08:08:15+09:00"   : "+" 이후의 시간 대별 OFFSET 시차 시간값 처리
                 */
                strOffsetSubString = dateInput.substring(dateInput.indexOf("+")+1); // "+" 이후 OFFSET 시차 시간값 추출
                if(strOffsetSubString.indexOf(":") > 0){ // ":" 기준으로 시, 분 배열 구분
                    String[] arrByte = strOffsetSubString.split(":");
                    if(arrByte.length==2) {
                        intOffsetHour   = Integer.parseInt(arrByte[0]);
                        intOffsetMinute = Integer.parseInt(arrByte[1]);
                    }
                    arrByte = null;
                }
            }else {
                // Character 19 is the first character after "yyyy-MM-ddTHH:mm:ss". This avoids
                // picking up the '-' characters in the date part.
                if(dateInput.length() > 19 && (dateInput.charAt(19) == '-')){ // "-" 구분자가 날짜 "-" 구문에서 1회, 시간대별 "-" 구문에서 1회
                    /**
                     * 예시 2 ) "2019-04-18T08:08:15-11:00"   : "-" 이후의 시간 대별 OFFSET 시차 시간값 처리 - 19 문자열 이후 시작
                     */
                    strOffsetSubString = dateInput.substring(20); // "yyyy-MM-ddThh:mm:ss" 이후 Offset 시간 정보 얻기, 날짜 "-" 가 인식되지 않기 위해서
                    if(strOffsetSubString.indexOf(":") > 0){ // 시간 정보 ":" : 기준으로 OFFSET 정보 추출
                        String[] arrByte = strOffsetSubString.split(":");
                        if(arrByte.length==2) {
                            // "-" OFFSET 은 음수로 처리
                            intOffsetHour   = (Integer.parseInt(arrByte[0]))*-1;
                            intOffsetMinute = (Integer.parseInt(arrByte[1]))*-1;
                        }
                        arrByte = null;
                    }
                }else { // Standard OFFSET 처리 > "yyyy-MM-ddThh:mm:ssZ"
                    // "Z" 표기는 UTC(OFFSET 0) 로 처리
                    if(dateInput.indexOf("Z") > 0) {
                        // "Z" is treated as UTC, the same as in the API 26+ branch.
                        intOffsetHour = 0;
                    }
                }
            }

            // The first 19 characters are parsed as UTC. The offset hours and minutes are then
            // subtracted to get the instant. Inputs shorter than 19
            // characters throw StringIndexOutOfBoundsException, which is not caught.
            strDate         = dateInput.substring(0, 19);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date       = sdf.parse(strDate);

            cal.setTime(date);

            // HOURS(시간대별 Offset), MINUTES(Minutes Offset)
            cal.add(Calendar.HOUR, -intOffsetHour);
            cal.add(Calendar.MINUTE, -intOffsetMinute);

        } catch (ParseException e) {
            // On a parse failure, an unchecked exception is thrown.
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        }else{
                // Throws DateTimeParseException, which is not caught, if the input has no offset.
                long epoch = OffsetDateTime.parse(dateInput, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                        .toInstant()
                        .toEpochMilli();

                cal.setTimeInMillis(epoch);
            }
        return cal;
    }

    public static String calendarToIsoTime(Calendar cal) {
        // Formats in the device's default zone with a numeric offset, e.g.
        // "2019-04-18T08:08:15.000+0900".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return formatter.format(cal.getTime());
    }

    /**
     * Turns "2014-08-29 01:17:56" into "20140829011756". Returns "" if parsing fails.
     */
    public static String convertRegateString(String strCalendar) {
        try {
            // 입력 포맷 (예: 2014-08-29 01:17:56)
            SimpleDateFormat sFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // 변환 포맷
            SimpleDateFormat dFormater = new SimpleDateFormat("yyyyMMddHHmmss");

            Date date = sFormater.parse(strCalendar);
            return dFormater.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * stringFromInputStream.
     *
     * @param in a {@link java.io.InputStream} object.
     * @return a {@link java.lang.String} object.
     */
    static synchronized public String stringFromInputStream(InputStream in) {

        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        StringBuilder total = new StringBuilder();
        String line;

        try {
            while ((line = r.readLine()) != null) {
                total.append(line + "\n");

            }
        } catch (IOException e) {
            Logger.error(e);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return total.toString();
    }

    public static boolean isInteger(String val) {
        if(isEmpty(val))
            return false;

        // Digits only, so a sign, decimal point or space fails. The value may still be too large
        // for Integer.parseInt.
        if (!val.matches("\\b[0-9]+\\b")) {
            return false;
        }
        return true;
    }

}
