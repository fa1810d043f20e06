package unnamed;

/**
 * Stand-in for FlycoTabLayout's tab select listener: told when a tab of
 * com.flyco.tablayout.CommonTabLayout is selected, or selected again.
 */
public interface TabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
