/*
 * Int bit helpers: masks that isolate flag bits, and combiners that OR values together.
 */
package ads.video.dispatch;

public abstract class FlagHelper {

    /**
     * Mask 24 keeps bits 3 and 4. For example, 30 gives 24 and 7 gives 0.
     */
    public static int bits18(int value){
        return  value & 24;
    }

    /**
     * Always adds 128, so combine3(1, 2, 4) returns 1 | 2 | 4 | 128 = 135.
     */
    public static int combine3(int first, int second, int third){
        return  combine5(first,second,third, 0, 128);
    }

    public static int combine5(
            int first,
            int second,
            int third,
            int fourth,
            int fifth){

        return first | second | third | fourth | fifth;
    }

    /**
     * Equals value | 128, so 5 gives 133.
     */
    public static int combineDefaults(int value){
        return combine3(value, 0, 0);
    }

    public static int bit80(int value){
        return  value & 128;
    }

    public static int bit40(int value){
        return value & 64;
    }

    public static int bit20(int value){
        return value & 32;
    }

    public static int low3Bits(int value){
       return  value & 7;
    }
}
