/*
 * Resets the given AdStyle's state to 0 when run, so the reset can be posted as deferred work.
 */
package app.ui.motion;

public final class CallbackRunnable implements Runnable
{
    public final AdStyle target;
    public CallbackRunnable(AdStyle adStyle)
    {
        this.target = adStyle;
    }
    @Override
    public final void run()
    {
        this.target.setState(0);
    }
}
