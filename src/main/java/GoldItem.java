/**
 * A contract with a single no-argument setGold() operation for implementers.
 */
public interface GoldItem {
    public void setGold();
}
