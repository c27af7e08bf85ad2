/*
 * Plain holder for onboarding answers; -1 marks a number not chosen.
 */
package analytics.raas;

public class UserProfile {
    public String interestings = "";
    public int job = -1;
    public int location = -1;
    public int bornYear = -1;
    public int sexual = -1;
}
