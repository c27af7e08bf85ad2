/*
 * Immutable pair of a reward type label and its amount.
 */
package ad.config;

public class RewardItem {

  public final String type;
  public final int amount;

  public RewardItem(String type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public int getAmount() {
    return amount;
  }

  public String getType() {
    return type;
  }

}
