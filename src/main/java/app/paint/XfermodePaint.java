/*
 * A Paint that can be given a PorterDuff transfer mode at construction and that ignores calls to
 * setTextLocales.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

/** 可在构造时设置 PorterDuff 混合模式的 Paint。 */
public class XfermodePaint extends Paint {
    // 禁用 setTextLocales：调用时不做任何事。
    @Override
    public void setTextLocales(LocaleList locales) { }
    public XfermodePaint() { super(); }
    public XfermodePaint(int flags) { super(flags); }
    /**
     * The mode constructors wrap the mode in a new PorterDuffXfermode. The flags variant first
     * passes the flags to Paint.
     */
    public XfermodePaint(PorterDuff.Mode mode) { super(); setXfermode(new PorterDuffXfermode(mode)); }
    public XfermodePaint(int flags, PorterDuff.Mode mode) { super(flags); setXfermode(new PorterDuffXfermode(mode)); }
}
